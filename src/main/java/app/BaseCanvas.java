package app;

import javax.microedition.lcdui.Canvas;

/** A Canvas that hands key presses and releases to pressKey and releaseKey. */
public abstract class BaseCanvas extends Canvas {
    protected final void keyPressed(int keyCode) {
        pressKey(keyCode);
    }

    protected final void keyReleased(int keyCode) {
        releaseKey(keyCode);
    }

    public void pressKey(int keyCode) {
    }

    public void releaseKey(int keyCode) {
    }
}
