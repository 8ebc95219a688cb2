/*
 * Wraps the MIDP Display of one MIDlet: create looks it up once with Display.getDisplay, and
 * setCurrent and getCurrent pass straight through to that Display.
 */
package app;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/** The Display of one MIDlet. */
public final class AppDisplay {
    private final Display display;

    private AppDisplay(Display display) {
        this.display = display;
    }

    public static AppDisplay create(MIDlet midlet) {
        return new AppDisplay(Display.getDisplay(midlet));
    }

    public void setCurrent(Displayable d) {
        display.setCurrent(d);
    }

    public Displayable getCurrent() {
        return display.getCurrent();
    }
}
