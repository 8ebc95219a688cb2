package wqy.a.multime;

import app.Platform;

import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/**
 * Holds the real MIDlet and the names of the translator's classes that have initialised, so that
 * they can be cleaned when it exits.
 */
public final class MultiME {
    private static MIDlet midlet;
    private static Vector loaded = new Vector();

    public static void setMIDlet(MIDlet m) {
        midlet = m;
        Platform.classInitialized(2, 0xffffffd0, 0);
    }

    public static MIDlet getMIDlet() {
        return midlet;
    }

    public static void classLoaded(String name) {
        if (!loaded.contains(name)) {
            loaded.addElement(name);
        }
    }

    /** Cleans each recorded class, then ends the real MIDlet. */
    public static void exit() {
        for (int i = 0; i < loaded.size(); i++) {
            ClassManager.cleanClass((String)loaded.elementAt(i));
        }
        loaded.removeAllElements();
        midlet.notifyDestroyed();
    }

    public static void cleanup() {
        midlet = null;
        loaded = new Vector();
    }
}
