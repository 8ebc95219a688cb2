package app;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/** Starts a MIDlet in MicroEmulator in this JVM and works its screens as a user would. */
public final class Phone {
    private static boolean started;

    /** Starts the MIDlet: the first time through Headless, later again in the same emulator. */
    public static void start(String midlet) throws Exception {
        if (!started) {
            started = true;
            Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", midlet });
        } else {
            Field f = Common.class.getDeclaredField("instance");
            f.setAccessible(true);
            Common common = (Common)f.get(null);
            Field name = Common.class.getDeclaredField("midletClassOrUrl");
            name.setAccessible(true);
            name.set(common, midlet);
            common.initMIDlet(true);
        }
    }

    /** Whether the emulator still runs the MIDlet: false once it has quit. */
    public static boolean running(MIDlet m) {
        return MIDletBridge.getMIDletContext(m) != null;
    }

    public interface Check {
        boolean ok() throws Exception;
    }

    /** Waits up to ten seconds for the check to hold. */
    public static void waitFor(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try {
                if (check.ok()) return;
            } catch (RuntimeException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    public interface Screen {
        Displayable get();
    }

    /** Waits for the screen to show a displayable of the type, with the title when one is given. */
    public static <T> T shown(Screen screen, Class<T> type, String title) throws Exception {
        waitFor(type.getSimpleName() + " " + title, () -> type.isInstance(screen.get())
            && (title == null || title.equals(screen.get().getTitle())));
        return type.cast(screen.get());
    }

    /** The command of the screen whose label is given. */
    public static Command command(Displayable d, String label) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector)m.invoke(d);
        for (int i = 0; i < commands.size(); i++) {
            Command c = (Command)commands.elementAt(i);
            if (c.getLabel().equals(label)) return c;
        }
        throw new AssertionError("no command " + label + " on " + d.getTitle());
    }

    /** Fires the command as its soft key would. */
    public static void press(Displayable d, Command c) throws Exception {
        Method m = Displayable.class.getDeclaredMethod("getCommandListener");
        m.setAccessible(true);
        ((CommandListener)m.invoke(d)).commandAction(c, d);
    }

    public static void press(Displayable d, String label) throws Exception {
        press(d, command(d, label));
    }

    /** Selects the item of the list, as the select key does. */
    public static void select(List l, int index) throws Exception {
        l.setSelectedIndex(index, true);
        press(l, List.SELECT_COMMAND);
    }

    public static void select(List l, String item) throws Exception {
        for (int i = 0; i < l.size(); i++) {
            if (l.getString(i).equals(item)) {
                select(l, i);
                return;
            }
        }
        throw new AssertionError("no item " + item + " in " + l.getTitle());
    }

    /** Presses and releases a key on the canvas. */
    public static void key(Canvas c, int keyCode) throws Exception {
        Method press = Canvas.class.getDeclaredMethod("keyPressed", int.class);
        Method release = Canvas.class.getDeclaredMethod("keyReleased", int.class);
        press.setAccessible(true);
        release.setAccessible(true);
        press.invoke(c, keyCode);
        release.invoke(c, keyCode);
    }
}
