package app.core;

import static org.junit.Assert.*;

import app.Phone;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import wqb.a.main.Editor;
import wqb.a.main.WMLEditor;

/** Files: the browser, codepages, open, save and recent files, on the emulator's root c/. */
public class FilesTest {
    static File dir;

    @BeforeClass
    public static void start() throws Exception {
        dir = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/filestest");
        for (File f : dir.exists() ? dir.listFiles() : new File[0]) {
            if (f.isDirectory()) for (File g : f.listFiles()) g.delete();
            f.setWritable(true);
            f.delete();
        }
        dir.mkdirs();
        Files.write(new File(dir, "cyr.txt").toPath(), "Привет, мир".getBytes("windows-1251"));
        Editor.start();
    }

    @Before
    public void atTheRoots() {
        WMLEditor.FILESYSTEM.setCurrentPath("");
    }

    /** The browser, from the main menu's Open, in the test folder. */
    static DocumentView browse() throws Exception {
        WMLEditor.DISPLAY.setCurrent(MainMenu.createMainMenu());
        Phone.select(Editor.menu(), Messages.getMessage(48));
        DocumentView view = Editor.shown(DocumentView.class);
        Phone.select(view, "c/");
        Phone.select(view, "filestest/");
        return view;
    }

    static boolean lists(List l, String item) {
        for (int i = 0; i < l.size(); i++) if (l.getString(i).equals(item)) return true;
        return false;
    }

    /** Answers the form that asks for a name. */
    static void name(String name) throws Exception {
        Form form = Editor.shown(Form.class);
        ((TextField)form.get(0)).setString(name);
        Phone.press(form, Messages.getMessage(11));
    }

    static Document chooseCodepage(String name) throws Exception {
        Phone.select(Editor.shown(CharSelectList.class, Messages.getMessage(34)), name);
        return Editor.shown(Document.class);
    }

    @Test
    public void openInWindows1251AndAgainFromRecent() throws Exception {
        DocumentView view = browse();
        Phone.select(view, "cyr.txt");
        Document doc = chooseCodepage("WINDOWS-1251");
        assertEquals("Привет, мир", doc.getText());
        assertEquals("cyr.txt", doc.title);
        assertEquals("file:///c/filestest/cyr.txt", RecentFiles.recentFiles.elementAt(0));
        doc.close();

        Phone.select(Editor.menu(), Messages.getMessage(46));
        Phone.select(Editor.shown(List.class, Messages.getMessage(46)), "file:///c/filestest/cyr.txt");
        assertEquals("Привет, мир", chooseCodepage("WINDOWS-1251").getText());
        ((Document)Editor.current()).close();

        // Clear empties the recent list, and it stays empty in the store.
        Phone.select(Editor.menu(), Messages.getMessage(46));
        Phone.press(Editor.shown(List.class, Messages.getMessage(46)), Messages.getMessage(59));
        RecentFiles.load();
        assertEquals(0, RecentFiles.recentFiles.size());
    }

    @Test
    public void saveAsUtf8UnderANewNameAndAskBeforeOverwriting() throws Exception {
        Document doc = DocumentTest.newPage(0);
        doc.setText("Grüße, Привет\n".toCharArray());
        Phone.press(doc, Document.getSaveCommand());
        DocumentView view = Editor.shown(DocumentView.class);
        Phone.select(view, "c/");
        Phone.select(view, "filestest/");
        Phone.press(view, Messages.getMessage(2));
        name("saved.txt");
        chooseCodepage("UTF-8");
        assertEquals("Grüße, Привет\n", new String(Files.readAllBytes(new File(dir, "saved.txt").toPath()), "UTF-8"));
        assertEquals("saved.txt", doc.title);
        doc.close();

        // Saving another page under that name asks first; No writes nothing, Yes overwrites.
        Document other = DocumentTest.newPage(0);
        other.setText("other".toCharArray());
        Phone.press(other, Document.getSaveCommand());
        Phone.press(Editor.shown(DocumentView.class), Messages.getMessage(2));
        name("saved.txt");
        Alert ask = Editor.shown(Alert.class, Messages.getMessage(3));
        assertEquals(Messages.getMessage(37) + "saved.txt" + Messages.getMessage(38), ask.getString());
        Phone.press(ask, Messages.getMessage(9));
        DocumentView again = Editor.shown(DocumentView.class);
        assertEquals("Grüße, Привет\n", new String(Files.readAllBytes(new File(dir, "saved.txt").toPath()), "UTF-8"));
        Phone.press(again, Messages.getMessage(2));
        name("saved.txt");
        Phone.press(Editor.shown(Alert.class, Messages.getMessage(3)), Messages.getMessage(8));
        chooseCodepage("UNICODE BE");
        assertArrayEquals("other".getBytes("UTF-16BE"), Files.readAllBytes(new File(dir, "saved.txt").toPath()));
        other.close();
    }

    @Test
    public void fileManagerCommands() throws Exception {
        DocumentView view = browse();
        Phone.press(view, Messages.getMessage(18));
        name("sub");
        Phone.waitFor("the folder", () -> lists(view, "sub/"));
        assertTrue(new File(dir, "sub").isDirectory());

        Phone.select(view, "cyr.txt");
        Editor.shown(CharSelectList.class);
        WMLEditor.DISPLAY.setCurrent(view);
        Phone.press(view, Messages.getMessage(21));
        Phone.select(view, "sub/");
        Phone.press(view, Messages.getMessage(20));
        assertTrue(new File(dir, "sub/cyr.txt").exists());
        assertTrue(new File(dir, "cyr.txt").exists());
        // Copied and pasted over itself, after the question, the file keeps its content.
        view.setSelectedIndex(indexOf(view, "cyr.txt"), true);
        Phone.press(view, Messages.getMessage(21));
        Phone.press(view, Messages.getMessage(20));
        Phone.press(Editor.shown(Alert.class, Messages.getMessage(20)), Messages.getMessage(8));
        assertEquals(11, new File(dir, "sub/cyr.txt").length());

        // Rename, Attributes (read only), Delete on the copy.
        view.setSelectedIndex(view.size() - 1, true);
        Phone.press(view, Messages.getMessage(19));
        name("copy.txt");
        Phone.waitFor("the new name", () -> lists(view, "copy.txt"));
        assertTrue(new File(dir, "sub/copy.txt").exists());
        view.setSelectedIndex(indexOf(view, "copy.txt"), true);
        Phone.press(view, Messages.getMessage(23));
        Form attributes = Editor.shown(Form.class, Messages.getMessage(23));
        String size = ((javax.microedition.lcdui.StringItem)attributes.get(0)).getText();
        assertTrue(size, size.startsWith(Messages.getMessage(30) + "11 "));
        ((ChoiceGroup)attributes.get(3)).setSelectedIndex(0, true);
        Phone.press(attributes, Messages.getMessage(11));
        // As root canWrite() answers true whatever the mode, so the mode is read.
        assertFalse(Files.getPosixFilePermissions(new File(dir, "sub/copy.txt").toPath())
            .contains(java.nio.file.attribute.PosixFilePermission.OWNER_WRITE));
        new File(dir, "sub/copy.txt").setWritable(true);
        Editor.shown(DocumentView.class);
        view.setSelectedIndex(indexOf(view, "copy.txt"), true);
        Phone.press(view, Messages.getMessage(24));
        assertFalse(new File(dir, "sub/copy.txt").exists());

        // Cut and Paste moves the file.
        Phone.select(view, "..");
        Phone.waitFor("the test folder", () -> lists(view, "saved.txt") || lists(view, "cyr.txt"));
        view.setSelectedIndex(indexOf(view, "cyr.txt"), true);
        Phone.press(view, Messages.getMessage(22));
        Phone.select(view, "sub/");
        Phone.press(view, Messages.getMessage(20));
        assertTrue(new File(dir, "sub/cyr.txt").exists());
        assertFalse(new File(dir, "cyr.txt").exists());
        Files.move(new File(dir, "sub/cyr.txt").toPath(), new File(dir, "cyr.txt").toPath());
    }

    static int indexOf(List l, String item) {
        for (int i = 0; i < l.size(); i++) if (l.getString(i).equals(item)) return i;
        return -1;
    }

    @Test
    public void everyBuiltInCodepageAndATableRoundTrip() throws Exception {
        String text = "Aa &<\u0000 é Привет \u4e2d";
        for (int cp = 0; cp < 6; cp++) {
            assertEquals("codepage " + cp, text, CodepageMenu.decode(CodepageMenu.encode(text, cp), cp));
        }
        assertEquals("A&#x26;&#x44f;", new String(CodepageMenu.encode("A&я", 1), "ISO-8859-1"));
        byte[] mod = CodepageMenu.encode("\u0000", 2);
        assertEquals(2, mod.length);
        assertEquals((byte)0xc0, mod[0]);
        assertArrayEquals(new byte[] { (byte)0xfe, (byte)0xff, 0, 'A' }, CodepageMenu.encode("A", 3));
        assertEquals("A", CodepageMenu.decode(new byte[] { (byte)0xff, (byte)0xfe, 'A', 0 }, 3));
        assertArrayEquals(new byte[] { 'A', 0 }, CodepageMenu.encode("A", 5));

        int cp1251 = CodepageMenu.names.indexOf("WINDOWS-1251");
        assertTrue(cp1251 >= 6);
        assertEquals("Привет, мир", CodepageMenu.decode("Привет, мир".getBytes("windows-1251"), cp1251));
        assertArrayEquals("Привет?".getBytes("windows-1251"), CodepageMenu.encode("Привет\u4e2d", cp1251));
        int koi8 = CodepageMenu.names.indexOf("KOI8-R");
        assertEquals("Жук", CodepageMenu.decode(CodepageMenu.encode("Жук", koi8), koi8));
    }
}
