/*
 * Drives the editor's document canvas through the emulator as a user would: most tests open a
 * fresh page from the main menu's New list, work its commands, keys or painting, check the text,
 * colours or scroll position, and close the page. Helpers make a page from a template index, run
 * Strip HTML with a Yes answer, and count the painted pixels of one colour in a band of the
 * canvas. Tests share the editor started once for the class and the static Document settings, so a
 * test that changes colours or rotation sets them back before it ends.
 */
package app.core;

import static org.junit.Assert.*;

import app.Phone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.Test;

import wqb.a.main.Editor;

/** The document screen: new pages, the page list, edit, strip HTML, close, hotkeys, rotation. */
public class DocumentTest {
    /**
     * Runs once before any test; the screen-driving tests rely on the editor already running in
     * the emulator.
     */
    @BeforeClass
    public static void start() throws Exception {
        Editor.start();
    }

    /** Main menu, New, then the template of that index: 0 blank, 1 WML, 2 HTML. */
    static Document newPage(int template) throws Exception {
        // Putting the main menu on the display first makes the New entry reachable whatever screen
        // the previous test left showing.
        WMLEditor().setCurrent(MainMenu.createMainMenu());
        Phone.select(Editor.menu(), Messages.getMessage(47));
        // The template list carries the same title as the New entry, and the template is picked by
        // index, not by label.
        Phone.select(Editor.shown(List.class, Messages.getMessage(47)), template);
        return Editor.shown(Document.class);
    }

    /** The document's Strip HTML command, answered Yes. */
    static void stripHtml(Document doc) throws Exception {
        Phone.press(doc, Document.getTagsCommand());
        // Strip HTML asks first in an alert; message 8 is pressed as Yes, and the document screen
        // must come back before the caller reads the text.
        Phone.press(Editor.shown(Alert.class, Messages.getMessage(94)), Messages.getMessage(8));
        Editor.shown(Document.class);
    }

    static app.AppDisplay WMLEditor() {
        return wqb.a.main.WMLEditor.DISPLAY;
    }

    /** The number of pixels of the colour in the rows from y0 to y1 of the document as painted. */
    static int pixels(Document doc, int colour, int y0, int y1) {
        return pixels(doc, colour, 0, doc.getWidth(), y0, y1);
    }

    static int pixels(Document doc, int colour, int x0, int x1, int y0, int y1) {
        // Paints into an off-screen image of the document's size, so counts come from what paint
        // draws rather than from the emulator's screen.
        Image image = Image.createImage(doc.getWidth(), doc.getHeight());
        doc.paint(image.getGraphics());
        // One buffer of x1 - x0 pixels is reused for each row from y0 up to, but not including,
        // y1.
        int[] row = new int[x1 - x0];
        int n = 0;
        for (int y = y0; y < y1; y++) {
            image.getRGB(row, 0, row.length, x0, y, row.length, 1);
            // The mask drops the alpha byte, so colour is compared as 0xRRGGBB.
            for (int x = 0; x < row.length; x++) if ((row[x] & 0xffffff) == colour) n++;
        }
        return n;
    }

    @Test
    public void wmlPageShowsTheTemplateInTheColours() throws Exception {
        Document doc = newPage(1);
        assertTrue(doc.getText().startsWith("<?xml version=\"1.0\"?>"));
        assertTrue(doc.getText().contains("Hello, World!"));
        Document.setColor1(0x204060);
        Document.setColor2(0xffff00);
        Document.reset();
        int h = doc.getHeight();
        // The last four rows must be all colour 1, width times four pixels, so colour 1 fills the
        // background; colour 2 only needs to appear somewhere in the top half, where the
        // template's text is.
        assertEquals(doc.getWidth() * 4, pixels(doc, 0x204060, h - 4, h));
        assertTrue(pixels(doc, 0xffff00, 0, h / 2) > 0);
        // Puts the colours back to 0xffffff and 0x000000, because the rotation test counts colour
        // 0 pixels as ink.
        Document.setColor1(0xffffff);
        Document.setColor2(0x000000);
        doc.close();
    }

    @Test
    public void editChangesTheTextAndCancelAsksFirst() throws Exception {
        Document doc = newPage(0);
        Phone.press(doc, Document.getEditCommand());
        TextBox box = Editor.shown(TextBox.class, Messages.getMessage(6));
        box.setString("first words");
        // Message 11 confirms the box, after which the document holds the box's string.
        Phone.press(box, Messages.getMessage(11));
        Editor.shown(Document.class);
        assertEquals("first words", doc.getText());

        // Cancel on a changed text asks message 7: No goes back to the editor, Yes drops the change.
        Phone.press(doc, Document.getEditCommand());
        box = Editor.shown(TextBox.class, Messages.getMessage(6));
        box.setString("dropped");
        Phone.press(box, Messages.getMessage(12));
        Alert ask = Editor.shown(Alert.class, Messages.getMessage(7));
        Phone.press(ask, Messages.getMessage(9));
        // assertSame shows that No returns to the very same box instead of opening a new editor.
        assertSame(box, Editor.shown(TextBox.class));
        Phone.press(box, Messages.getMessage(12));
        Phone.press(Editor.shown(Alert.class, Messages.getMessage(7)), Messages.getMessage(8));
        assertSame(doc, Editor.shown(Document.class));
        assertEquals("first words", doc.getText());
        doc.close();
    }

    @Test
    public void stripHtmlOnTheHtmlTemplate() throws Exception {
        Document doc = newPage(2);
        stripHtml(doc);
        // The expected string pins the whole output, including the newlines and delimiters the
        // template's tags become, so any change to the template or the tag table fails here.
        assertEquals("\n\n\n\n\n..::.:Title of page:.::..\n\n\n\nHello,World!!!\n\n", doc.getText());
        doc.close();
    }

    @Test
    public void stripHtmlRules() {
        // Called first because stripHtml is used here without any page being opened.
        TagEditor.ensureInitialized();
        // Tags with no closing form get both delimiters; others their open or close one; unknown
        // tags go; character references become characters; a lone & stays.
        assertEquals("a\n b  [IMAGE: ]  c", Document.stripHtml("a<br/> b <IMG src=\"x.png\"> c"));
        assertEquals(" [LINK: x]  [y] ", Document.stripHtml("<a href=\"u\">x</a><TD>y</td>"));
        // &#65; is decimal and &#x42; hex, giving A and B.
        assertEquals("AB & z;", Document.stripHtml("<font color=red>&#65;&#x42;</font> & z;"));
        // A < with no closing > stays as text.
        assertEquals("x < y", Document.stripHtml("x < y"));
        // A reference with no valid hex digits stays as written.
        assertEquals("&#xzz;", Document.stripHtml("&#xzz;"));
    }

    @Test
    public void pageListShowsAndCloseRemoves() throws Exception {
        // Other tests may leave pages open, so the two new pages appear in the list at before and
        // before + 1.
        int before = Document.documents.size();
        Document one = newPage(0);
        Document two = newPage(1);
        // Only the first page gets a file name: the list shows its last path segment, while the
        // unnamed page shows message 55.
        one.setFileName("file:///c/one.txt");
        // Back from the document leads to the main menu, where message 53 opens the page list.
        Phone.press(two, Document.getBackCommand());
        Phone.select(Editor.menu(), Messages.getMessage(53));
        List pages = Editor.shown(List.class, Messages.getMessage(54));
        assertEquals(before + 2, pages.size());
        assertEquals("one.txt", pages.getString(before));
        assertEquals(Messages.getMessage(55), pages.getString(before + 1));
        Phone.select(pages, before);
        assertSame(one, Editor.shown(Document.class));

        Phone.press(one, Document.getExitCommand());
        // Waiting for the menu makes the checks run only after Exit has taken the page out of
        // Document.documents.
        Editor.menu();
        assertFalse(Document.documents.contains(one));
        assertTrue(Document.documents.contains(two));
        two.close();
    }

    static int topLine(Document doc) throws Exception {
        // Reads the private topLine field by reflection: the index of the first line shown.
        java.lang.reflect.Field f = Document.class.getDeclaredField("topLine");
        f.setAccessible(true);
        return f.getInt(doc);
    }

    @Test
    public void defaultHotkeysScroll() throws Exception {
        Document doc = newPage(0);
        StringBuffer text = new StringBuffer();
        // A hundred short lines are far more than one screen, so scrolling down is not stopped by
        // the end of the text.
        for (int i = 0; i < 100; i++) text.append("line ").append(i).append('\n');
        doc.setText(text.toString().toCharArray());
        Phone.key(doc, doc.getKeyCode(Canvas.DOWN));
        Phone.key(doc, doc.getKeyCode(Canvas.DOWN));
        assertEquals(2, topLine(doc));
        Phone.key(doc, doc.getKeyCode(Canvas.UP));
        assertEquals(1, topLine(doc));
        // A page is the number of whole font lines the canvas height holds; for example, a
        // 280-pixel canvas with a 20-pixel font gives 14, so RIGHT goes from 1 to 15 and LEFT back
        // to 1.
        int page = doc.getHeight() / Document.getFont().getHeight();
        Phone.key(doc, doc.getKeyCode(Canvas.RIGHT));
        assertEquals(1 + page, topLine(doc));
        Phone.key(doc, doc.getKeyCode(Canvas.LEFT));
        assertEquals(1, topLine(doc));
        doc.close();
    }

    @Test
    public void rotationChosenInOptionsTurnsThePage() throws Exception {
        Document doc = newPage(1);
        int h = doc.getHeight();
        int w = doc.getWidth();
        // Counting colour 0 pixels as ink, the template's text, with its lines starting at the
        // left and top, gives more ink in the top half and in the left quarter.
        assertTrue(pixels(doc, 0, 0, h / 2) > pixels(doc, 0, h / 2, h));
        assertTrue(pixels(doc, 0, 0, w / 4, 0, h) > pixels(doc, 0, w * 3 / 4, w, 0, h));
        Phone.press(doc, Document.getOptionsCommand());
        // Message 95 opens the rotation choice inside options; message 98 picks the turn that
        // getRotation reports as 2, after which the options list shows again.
        Phone.select(Editor.shown(List.class, Messages.getMessage(39)), Messages.getMessage(95));
        Phone.select(Editor.shown(List.class, Messages.getMessage(95)), Messages.getMessage(98));
        Editor.shown(List.class, Messages.getMessage(39));
        assertEquals(2, Document.getRotation());
        // Turned, not flipped: the lines' starts are now on the right, at the bottom.
        assertTrue(pixels(doc, 0, 0, h / 2) < pixels(doc, 0, h / 2, h));
        assertTrue(pixels(doc, 0, 0, w / 4, 0, h) < pixels(doc, 0, w * 3 / 4, w, 0, h));
        Phone.select(Editor.shown(List.class, Messages.getMessage(39)), Messages.getMessage(95));
        // Choosing message 96 puts rotation back so later pages paint unturned.
        Phone.select(Editor.shown(List.class, Messages.getMessage(95)), Messages.getMessage(96));
        doc.close();
    }
}
