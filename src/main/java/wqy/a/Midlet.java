/*
 * Hands the MIDlet lifecycle to one Main instance held in a static field.
 */
package wqy.a;

import app.BaseMIDlet;
import app.Platform;

import wqy.a.multime.MultiME;

/** The translator's real MIDlet: it runs Main. */
public class Midlet extends BaseMIDlet {
    public static Main main;

    public Midlet() {
        super(0xffffffd0, 0);
        MultiME.setMIDlet(this);
        MultiME.classLoaded("Midlet");
        Platform.classInitialized(3, 0xffffffd0, 0);
    }

    protected void startApp() {
        // The null check creates and starts Main only once, so a resume after pause reuses it.
        if (main == null) {
            main = new Main();
            main.startApp();
        }
    }

    protected void pauseApp() {
        main.pauseApp();
    }

    protected void destroyApp(boolean unconditional) {
        if (main != null) {
            main.destroyApp(unconditional);
        }
    }

    public static void cleanup() {
        // Clearing the field lets a later startApp build a fresh Main.
        main = null;
    }

    public static void staticSuperCleaningRoutine() {
        cleanup();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("Midlet");
    }
}
