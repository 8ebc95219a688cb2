package wqb.a.main;

import static org.junit.Assert.*;

import app.Phone;
import app.core.Document;
import app.core.Messages;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;

import org.junit.Test;

/** The editor's start behind its licence, the main menu's Help, About and Exit, and the restart. */
public class WMLEditorTest {
    @Test
    public void startsBehindTheLicenceAndAgain() throws Exception {
        // First start: the licence; EXIT quits.
        Phone.start("wqb.a.main.WMLEditor");
        WMLEditor first = WMLEditor.INSTANCE;
        Phone.press(Editor.licence(), "EXIT");
        assertFalse(Phone.running(first));

        // The licence is shown again, as it was not accepted; OK shows the wait screen, then the menu.
        Phone.start("wqb.a.main.WMLEditor");
        Phone.press(Editor.licence(), "OK");
        List menu = Editor.menu();
        String[] items = { Messages.getMessage(48), Messages.getMessage(47), Messages.getMessage(39),
            Messages.getMessage(49), Messages.getMessage(50), Messages.getMessage(51) };
        for (int i = 0; i < items.length; i++) {
            boolean found = false;
            for (int j = 0; j < menu.size(); j++) found |= menu.getString(j).equals(items[i]);
            assertTrue(items[i], found);
        }
        for (int j = 0; j < menu.size(); j++) assertNotEquals(Messages.getMessage(53), menu.getString(j));
        // The locale "en" gives English, the language id 1: its texts are English too.
        assertEquals("Exit", items[5]);

        // About shows the about text.
        Phone.select(menu, Messages.getMessage(50));
        Alert about = Phone.shown(Editor::current, Alert.class, null);
        assertEquals(Messages.getMessage(52), about.getString());
        Phone.press(about, Alert.DISMISS_COMMAND);

        // Help opens the help text of the current language as a document.
        Phone.select(Editor.menu(), Messages.getMessage(49));
        Document help = Phone.shown(Editor::current, Document.class, null);
        assertNull(help.title);
        assertTrue(help.getText().startsWith("TextEditor - help"));
        assertTrue(help.getText().contains("Hotkeys"));

        // Exit quits; the next start, in the same VM, goes straight to the menu.
        Phone.press(help, Document.getBackCommand());
        WMLEditor second = WMLEditor.INSTANCE;
        Phone.select(Editor.menu(), Messages.getMessage(51));
        assertFalse(Phone.running(second));
        Phone.start("wqb.a.main.WMLEditor");
        assertNotSame(second, WMLEditor.INSTANCE);
        Editor.menu();
        assertEquals(0, Document.documents.size());
    }
}
