/*
 * Opens each options screen from the options list, changes one setting through the keys, forms and
 * lists a user would use, and checks its effect on a document, on a stored record or after a
 * restart. Options are saved when the list is left with Back, so tests go through leave before
 * checking. The first test restarts the editor and checks that colour, hotkey and language come
 * back; the codepage test turns off every codepage it can, then turns them all back on and saves.
 */
package app.core;

import static org.junit.Assert.*;

import app.Phone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import wqb.a.main.Editor;
import wqb.a.main.WMLEditor;

/** Options: each screen reaching its effect. */
public class OptionsTest {
    @BeforeClass
    public static void start() throws Exception {
        Editor.start();
    }

    static List options() throws Exception {
        // Shows the options list from wherever the editor is; its title is message 39.
        OptionsMenu.showMainMenu();
        return Editor.shown(List.class, Messages.getMessage(39));
    }

    /** Leaves the options list with Back, which saves the options. */
    static void leave(List options) throws Exception {
        // Back is message 14; waiting for the main menu means the options are saved before the
        // caller looks at any result.
        Phone.press(options, Messages.getMessage(14));
        Editor.menu();
    }

    @Test
    public void settingsSurviveARestart() throws Exception {
        // Background colour through the RGB dialog.
        Phone.select(options(), Messages.getMessage(40));
        ColorDialog dialog = Editor.shown(ColorDialog.class, Messages.getMessage(13));
        // Red: the digit 1 gives 28, left twice 26; green: 9 gives 255; blue: up from red, 0 then right.
        Phone.key(dialog, '1');
        Phone.key(dialog, dialog.getKeyCode(Canvas.LEFT));
        Phone.key(dialog, dialog.getKeyCode(Canvas.LEFT));
        Phone.key(dialog, dialog.getKeyCode(Canvas.DOWN));
        Phone.key(dialog, '9');
        // UP from green reaches red, and UP again wraps round to blue at the bottom.
        Phone.key(dialog, dialog.getKeyCode(Canvas.UP));
        Phone.key(dialog, dialog.getKeyCode(Canvas.UP));
        Phone.key(dialog, '0');
        // LEFT on 0 leaves blue at 0, so the RIGHT after it gives 1: the value stops at zero
        // rather than wrapping.
        Phone.key(dialog, dialog.getKeyCode(Canvas.LEFT));
        Phone.key(dialog, dialog.getKeyCode(Canvas.RIGHT));
        assertEquals(26, dialog.red);
        assertEquals(255, dialog.green);
        assertEquals(1, dialog.blue);
        Phone.press(dialog, Messages.getMessage(11));
        leave(Editor.shown(List.class, Messages.getMessage(39)));
        Document doc = DocumentTest.newPage(0);
        // Colour 1 is now 0x1aff01, built from 26, 255 and 1, and a blank page must be that colour
        // in every one of its width times height pixels.
        assertEquals(doc.getWidth() * doc.getHeight(), DocumentTest.pixels(doc, 0x1aff01, 0, doc.getHeight()));

        // Next document on the key 5.
        Phone.select(options(), Messages.getMessage(75));
        // Row 11 of the hotkeys list is the next-document action, whose row reads message 88
        // followed by the key once it is bound.
        Phone.select(Editor.shown(List.class, Messages.getMessage(75)), 11);
        Registry capture = Editor.shown(Registry.class);
        // The Registry screen takes the next key pressed; here that is the character code of 5.
        Phone.key(capture, '5');
        List hotkeys = Editor.shown(List.class, Messages.getMessage(75));
        assertEquals(Messages.getMessage(88) + ": 5", hotkeys.getString(11));
        Phone.press(hotkeys, Messages.getMessage(14));
        leave(Editor.shown(List.class, Messages.getMessage(39)));

        // Magyar, then Exit on the restart alert.
        Phone.select(options(), Messages.getMessage(60));
        Phone.select(Editor.shown(List.class, Messages.getMessage(60)), "Magyar");
        Alert restart = Editor.shown(Alert.class);
        // The old instance is kept so that running can be asked about it after Exit has ended it.
        WMLEditor before = WMLEditor.INSTANCE;
        Phone.press(restart, HungarianStrings.getStrings()[51]);
        assertFalse(Phone.running(before));

        // Starts the MIDlet again in the same emulator, so the Hungarian label, colour 1 and key 5
        // checked next must have come back from storage.
        List menu = Editor.start();
        assertEquals(HungarianStrings.getStrings()[48], menu.getString(0));
        assertEquals(0x1aff01, Document.getColor1());
        Document one = DocumentTest.newPage(0);
        Document two = DocumentTest.newPage(0);
        assertSame(two, Editor.current());
        // Pressing 5 on the newer page must switch to the other one; the switch can land after the
        // key returns, hence the wait.
        Phone.key(two, '5');
        Phone.waitFor("the next document", () -> Editor.current() == one);

        // Clear unbinds it.
        Phone.select(options(), Messages.getMessage(75));
        List list = Editor.shown(List.class, Messages.getMessage(75));
        list.setSelectedIndex(11, true);
        // Clear is message 92; it stores -1 for row 11.
        Phone.press(list, Messages.getMessage(92));
        assertEquals(-1, Registry.keys[11]);
    }

    @Test
    public void largeMonospaceFont() throws Exception {
        Phone.select(options(), Messages.getMessage(42));
        Form form = Editor.shown(Form.class, Messages.getMessage(42));
        ((ChoiceGroup)form.get(0)).setSelectedIndex(1, true);
        ((ChoiceGroup)form.get(1)).setSelectedIndex(2, true);
        // Index 1 of the first group and index 2 of the second give a monospace face and large
        // size, as the asserts check after Back.
        Phone.press(form, Messages.getMessage(11));
        leave(Editor.shown(List.class, Messages.getMessage(39)));
        assertEquals(Font.FACE_MONOSPACE, Document.getFont().getFace());
        assertEquals(Font.SIZE_LARGE, Document.getFont().getSize());
    }

    @Test
    public void changedH1DelimiterInStripHtml() throws Exception {
        Phone.select(options(), Messages.getMessage(76));
        Phone.select(Editor.shown(List.class, Messages.getMessage(76)), "<h1>");
        TextBox box = Editor.shown(TextBox.class, "<h1>");
        // Giving <h1> the delimiter [H1] changes only its opening form: <h1>Title</h1> becomes
        // [H1]Title, and the closing tag still becomes a newline.
        box.setString("[H1]");
        Phone.press(box, Messages.getMessage(11));
        Phone.press(Editor.shown(List.class, Messages.getMessage(76)), Messages.getMessage(14));
        Editor.shown(List.class, Messages.getMessage(39));
        Document doc = DocumentTest.newPage(0);
        doc.setText("<h1>Title</h1>".toCharArray());
        DocumentTest.stripHtml(doc);
        assertEquals("[H1]Title\n", doc.getText());
        doc.close();
    }

    @Test
    public void codepageTurnedOffLeavesTheChoiceAndOneStaysOn() throws Exception {
        Phone.select(options(), Messages.getMessage(34));
        List codepages = Editor.shown(List.class, Messages.getMessage(34));
        int koi8 = CodepageMenu.names.indexOf("KOI8-R");
        // Selecting a codepage in this list turns it off, and its entry is redrawn with a (-)
        // prefix, which may come after select returns, hence the wait.
        Phone.select(codepages, koi8);
        assertFalse(CodepageMenu.enabled[koi8]);
        Phone.waitFor("(-)KOI8-R", () -> Editor.shown(List.class, Messages.getMessage(34)).getString(koi8).equals("(-)KOI8-R"));
        Phone.press(Editor.shown(List.class, Messages.getMessage(34)), Messages.getMessage(14));
        Editor.shown(List.class, Messages.getMessage(39));
        // Record 1 of the CODEPAGES store holds one byte per codepage, in the same order as names;
        // 0 is stored for the one turned off.
        assertEquals(0, app.Platform.openRecordStore("CODEPAGES", false, -71, 0).getRecord(1)[koi8]);
        // The built choice list leaves out disabled codepages, so it has one entry fewer than
        // names.
        List choice = (List)CodepageMenu.buildCharList();
        for (int i = 0; i < choice.size(); i++) assertNotEquals("KOI8-R", choice.getString(i));
        assertEquals(CodepageMenu.names.size() - 1, choice.size());

        // Turning every codepage off keeps the last one on.
        CodepageMenu.showList();
        // Selects each codepage still on in turn; the count afterwards shows that the last one was
        // kept on.
        for (int i = 0; i < CodepageMenu.enabled.length; i++) {
            if (CodepageMenu.enabled[i]) Phone.select(Editor.shown(List.class, Messages.getMessage(34)), i);
        }
        int on = 0;
        for (int i = 0; i < CodepageMenu.enabled.length; i++) if (CodepageMenu.enabled[i]) on++;
        assertEquals(1, on);
        // Turns every codepage back on and saves, so the stored record does not leave later tests
        // or runs with codepages off.
        for (int i = 0; i < CodepageMenu.enabled.length; i++) CodepageMenu.enabled[i] = true;
        CodepageMenu.saveSettings();
    }
}
