package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import wqy.a.misc.LogPrintStream;

/**
 * The runtime services the MIDlets call. Each call names the MIDlet by id and instance: -71 is the
 * editor, -48 (0xffffffd0) the translator.
 */
public final class Platform {
    /** The log stream the code prints to. */
    public static PrintStream out = new LogPrintStream(System.out, "app");

    /** MIDlet id -> Vector of the CleanupRegistry slots whose classes have initialised. */
    private static final Hashtable initialized = new Hashtable();

    /** The Class whose monitor a class's init guard locks. */
    public static Class classForName(String name, int id, int inst) throws ClassNotFoundException {
        return Class.forName(name);
    }

    /** Records that the class in this slot of MIDlet id has initialised. */
    public static synchronized void classInitialized(int slot, int id, int inst) {
        Integer key = new Integer(id);
        Vector slots = (Vector) initialized.get(key);
        if (slots == null) {
            slots = new Vector();
            initialized.put(key, slots);
        }
        Integer s = new Integer(slot);
        if (!slots.contains(s)) {
            slots.addElement(s);
        }
    }

    /**
     * Puts back to clean statics every class that an earlier instance of MIDlet id initialised, then
     * forgets them.
     */
    public static void resetClasses(int id, int inst) {
        Vector slots;
        synchronized (Platform.class) {
            slots = (Vector) initialized.remove(new Integer(id));
        }
        for (int i = 0; slots != null && i < slots.size(); i++) {
            CleanupRegistry.dispatchCleanup(0x3C00 + id, inst, ((Integer) slots.elementAt(i)).intValue());
        }
    }

    public static Image loadImage(String path, int id, int inst) throws IOException {
        return Image.createImage(getResourceAsStream(Platform.class, path, id, inst));
    }

    public static RecordStore openRecordStore(String name, boolean create, int id, int inst)
            throws RecordStoreException {
        return RecordStore.openRecordStore(name, create);
    }

    public static void deleteRecordStore(String name, int id, int inst) throws RecordStoreException {
        RecordStore.deleteRecordStore(name);
    }

    /**
     * A resource of the program's own JAR, whatever class is passed, read whole so that available()
     * gives its full length.
     */
    public static InputStream getResourceAsStream(Class cls, String path, int id, int inst) throws IOException {
        InputStream in = Platform.class.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }

    /** The runtime takes no command of its own: every command goes to the screen's listener. */
    public static boolean filterCommand(CommandListener listener, Command c, Displayable d) {
        return false;
    }
}
