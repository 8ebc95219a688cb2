package app;

import javax.microedition.midlet.MIDlet;

/**
 * A MIDlet known to the runtime by id and instance. Creating it again in the same VM puts back the
 * statics that the earlier instance initialised.
 */
public abstract class BaseMIDlet extends MIDlet {
    public BaseMIDlet(int id, int inst) {
        Platform.resetClasses(id, inst);
    }

    public final String getAppProperty(String name, int id, int inst) {
        return getAppProperty(name);
    }
}
