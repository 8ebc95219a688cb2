/*
 * Hands every FakeMIDlet one shared wrapper around the real MIDlet's Display, made on the first
 * getDisplay call, which needs MultiME.setMIDlet to have run.
 */
package wqy.a.multime;

import app.Platform;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

/** The display of the real MIDlet, for a FakeMIDlet. */
public final class FakeDisplay {
    private static FakeDisplay instance;

    private final Display display;

    private FakeDisplay(Display display) {
        this.display = display;
    }

    public static FakeDisplay getDisplay(FakeMIDlet midlet) {
        // The midlet argument is not used, so each caller gets the same instance until cleanup
        // drops it and the next call builds another.
        if (instance == null) {
            instance = new FakeDisplay(Display.getDisplay(MultiME.getMIDlet()));
            Platform.classInitialized(1, 0xffffffd0, 0);
        }
        return instance;
    }

    public void setCurrent(Displayable d) {
        display.setCurrent(d);
    }

    public Displayable getCurrent() {
        return display.getCurrent();
    }

    public static void cleanup() {
        instance = null;
    }
}
