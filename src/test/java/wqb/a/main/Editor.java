package wqb.a.main;

import app.Phone;
import app.core.Document;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/** The editor in MicroEmulator, for the tests: its screens as the user sees them. */
public final class Editor {
    public static Displayable current() {
        return WMLEditor.DISPLAY == null ? null : WMLEditor.DISPLAY.getCurrent();
    }

    public static <T> T shown(Class<T> type, String title) throws Exception {
        return Phone.shown(Editor::current, type, title);
    }

    public static <T> T shown(Class<T> type) throws Exception {
        return Phone.shown(Editor::current, type, null);
    }

    public static Document licence() throws Exception {
        Phone.waitFor("the licence", () -> current() instanceof Document
            && ((Document)current()).getText().startsWith("TextEditor - licence agreement"));
        return (Document)current();
    }

    public static List menu() throws Exception {
        return shown(List.class, "TextEditor");
    }

    /** Starts the editor and, when the licence is shown, accepts it; returns the main menu. */
    public static List start() throws Exception {
        Phone.start("wqb.a.main.WMLEditor");
        Phone.waitFor("the licence or the menu", () -> current() instanceof List
            || current() instanceof Document && ((Document)current()).getText().startsWith("TextEditor - licence"));
        if (current() instanceof Document) {
            Phone.press(current(), "OK");
        }
        return menu();
    }
}
