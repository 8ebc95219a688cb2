/*
 * Shows one text as wrapped lines and edits it. The text is split into lineStarts for the current
 * width, and paintTo draws the lines from topLine down. Key presses map through Registry to
 * actions, and commands do the same. Those actions scroll, edit the text in a TextBox, save or
 * open through DocumentView, switch between open documents, or strip HTML after a yes/no Alert.
 * init must run before any Document is built, because the constructor uses the shared commands and
 * the documents Vector; cleanup nulls them again.
 */
package app.core;

import app.Platform;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;

import wqb.a.main.WMLEditor;

/**
 * The editor's screen for one text. The open documents are kept in order in documents, and the one
 * shown is currentIndex. Colours, font and rotation are shared by every document.
 */
public final class Document extends KeyCanvas implements CommandListener {
    /**
     * The constructor appends each new document, and the next and previous actions cycle through
     * this order.
     */
    public static Vector documents;
    /**
     * Stored as an unsigned char; close and showDocument keep it within documents.size() when
     * there is at least one document.
     */
    public static char currentIndex;

    /**
     * color1 fills the background and color2 draws the text in paintTo.
     */
    private static int color1;
    private static int color2;
    private static Font font;
    /**
     * Used by paint as an index into PAINTER_CODES, so only 0 to 7 are valid; 0 paints directly
     * without the painter.
     */
    private static byte rotation;
    private static RotatedPainter painter;
    /** RotatedPainter's code for each rotation of the Options list: none, 90, 180, 270, then mirrored. */
    private static final int[] PAINTER_CODES = { 0, 7, 5, 6, 1, 4, 2, 3 };

    private static Command editCommand;
    private static Command saveCommand;
    private static Command openCommand;
    private static Command tagsCommand;
    private static Command optionsCommand;
    private static Command backCommand;
    private static Command exitCommand;

    /** The 25 tags whose delimiters TagEditor edits, in its order; br, hr and img have no closing form. */
    private static final String[] TAGS = { "h1", "h2", "h3", "h4", "h5", "h6", "span", "blockquote", "p", "br",
        "ol", "ul", "li", "pre", "hr", "tr", "td", "th", "code", "dl", "dt", "dd", "title", "a", "img" };

    /** The file's name, or null for an untitled page. */
    public String title;
    public String fileName;
    /** The codepage index the file is read and written in. */
    public int codepage;

    private String text = "";
    /**
     * May be longer than lineCount; only the first lineCount entries belong to the current layout.
     */
    private int[] lineStarts;
    private int lineCount;
    /**
     * -1 marks the lines as stale; paintTo and dispatchKey lay out again whenever this differs
     * from the width they use.
     */
    private int layoutWidth = -1;
    private int topLine;
    /**
     * Lines that fit on the last painted screen, at least 1; page scrolling and deleteScreen step
     * by this count.
     */
    private int pageLines = 1;
    private TextBox editor;
    /** The message of the question shown in the Alert: 7 (drop the edit) or 94 (strip HTML). */
    private int question;

    /**
     * The new document becomes currentIndex but is not displayed here.
     */
    public Document() {
        addCommand(editCommand);
        addCommand(saveCommand);
        addCommand(openCommand);
        addCommand(tagsCommand);
        addCommand(optionsCommand);
        addCommand(backCommand);
        addCommand(exitCommand);
        setCommandListener(this);
        documents.addElement(this);
        currentIndex = (char)(documents.size() - 1);
    }

    /** Run once at start, after the language is loaded. */
    public static void init() {
        documents = new Vector();
        currentIndex = 0;
        color1 = 0xffffff;
        color2 = 0x000000;
        font = Font.getDefaultFont();
        rotation = 0;
        painter = new RotatedPainter();
        editCommand = new Command(Messages.getMessage(1), Command.SCREEN, 1);
        saveCommand = new Command(Messages.getMessage(2), Command.SCREEN, 2);
        openCommand = new Command(Messages.getMessage(16), Command.SCREEN, 3);
        tagsCommand = new Command(Messages.getMessage(74), Command.SCREEN, 4);
        optionsCommand = new Command(Messages.getMessage(15), Command.SCREEN, 5);
        backCommand = new Command(Messages.getMessage(14), Command.BACK, 6);
        exitCommand = new Command(Messages.getMessage(5), Command.EXIT, 7);
        // Records slot 10 for MIDlet -71, so Platform.resetClasses hands this slot to
        // CleanupRegistry when the MIDlet is created again.
        Platform.classInitialized(10, -71, 0);
    }

    /** The open documents take the current colours, font and rotation. */
    public static void reset() {
        for (int i = 0; i < documents.size(); i++) {
            ((Document)documents.elementAt(i)).render();
        }
    }

    /**
     * After this call init has to run again before a Document can be constructed.
     */
    public static void cleanup() {
        documents = null;
        currentIndex = 0;
        color1 = 0;
        color2 = 0;
        font = null;
        rotation = 0;
        painter = null;
        editCommand = null;
        saveCommand = null;
        openCommand = null;
        tagsCommand = null;
        optionsCommand = null;
        backCommand = null;
        exitCommand = null;
    }

    public static int getColor1() { return color1; }
    public static void setColor1(int color) { color1 = color; }
    public static int getColor2() { return color2; }
    public static void setColor2(int color) { color2 = color; }
    public static Font getFont() { return font; }
    public static void setFont(Font f) { font = f; }
    public static int getRotation() { return rotation; }
    /**
     * Only the low 8 bits are kept, and paint needs 0 to 7.
     */
    public static void setRotation(int r) { rotation = (byte)r; }

    public static Command getEditCommand() { return editCommand; }
    public static Command getSaveCommand() { return saveCommand; }
    public static Command getOpenCommand() { return openCommand; }
    public static Command getTagsCommand() { return tagsCommand; }
    public static Command getOptionsCommand() { return optionsCommand; }
    public static Command getBackCommand() { return backCommand; }
    public static Command getExitCommand() { return exitCommand; }

    /** Keeps the path; the title is its last part, and null leaves the page untitled. */
    public void setFileName(String path) {
        fileName = path;
        // "dir/page.wml" gives the title "page.wml"; a path without '/' gives lastIndexOf -1, so
        // the whole path is the title.
        title = (path == null) ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    public String getText() {
        return text;
    }

    public void setText(char[] chars) {
        text = new String(chars);
        // render marks the layout stale, so the old lineStarts are never used with the new text.
        render();
    }

    public void appendText(char[] chars, int off, int len) {
        text = text + new String(chars, off, len);
        render();
    }

    public void appendChars(char[] chars) {
        appendText(chars, 0, chars.length);
    }

    /** Lays the text out again and repaints. */
    public void render() {
        // Layout is deferred to the next paint or key press, which know the width.
        layoutWidth = -1;
        repaint();
    }

    public void paint(Graphics g) {
        if (rotation == 0) {
            paintTo(g, getWidth(), getHeight());
        } else {
            painter.paintRotated(g, PAINTER_CODES[rotation], this);
        }
    }

    /** Background colour1, text colour2 in the font, lines wrapped to w, from the top line shown. */
    public void paintTo(Graphics g, int w, int h) {
        g.setColor(color1);
        g.fillRect(0, 0, w, h);
        g.setColor(color2);
        g.setFont(font);
        // The layout is redone only when the width changes or render has reset layoutWidth, so
        // repeated repaints cost only drawing.
        if (layoutWidth != w) {
            layout(w);
        }
        int fh = font.getHeight();
        // For example, a height of 200 and a font height of 16 give 12 lines per page.
        pageLines = Math.max(1, h / fh);
        // layout always produces at least one line, so lineCount - 1 is never negative; this clamp
        // keeps topLine valid after the text shrinks.
        topLine = Math.max(0, Math.min(topLine, lineCount - 1));
        for (int k = topLine, y = 0; k < lineCount && y < h; k++, y += fh) {
            g.drawString(text.substring(lineStarts[k], lineEnd(k)), 0, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Splits the text into lines at newlines and, at the last space that fits, at the width w. */
    private void layout(int w) {
        int n = text.length();
        int[] starts = new int[16];
        int count = 0;
        int i = 0;
        // A do-while, so even empty text gets one line starting at 0.
        do {
            // The array doubles when it is full, 16, 32, 64 and so on, and is never shrunk.
            if (count == starts.length) {
                int[] grown = new int[count * 2];
                System.arraycopy(starts, 0, grown, 0, count);
                starts = grown;
            }
            starts[count++] = i;
            int width = 0;
            int end = i;
            int space = -1;
            while (end < n && text.charAt(end) != '\n') {
                char c = text.charAt(end);
                width += font.charWidth(c);
                // end > i keeps at least one char on every line, so a char wider than w still
                // moves the loop forward.
                if (width > w && end > i) {
                    // The break goes after the last space on this line, which stays at the end of
                    // the line. With 6-pixel chars and w = 30, "ab cdef" overflows at 'e' (36 >
                    // 30) and breaks after the space at index 2, giving "ab " and "cdef".
                    if (space >= i) {
                        end = space + 1;
                    }
                    break;
                }
                if (c == ' ') {
                    space = end;
                }
                end++;
            }
            // A newline is consumed here and begins no line of its own. A text ending in '\n'
            // therefore gets no empty last line.
            i = (end < n && text.charAt(end) == '\n') ? end + 1 : end;
        } while (i < n);
        lineStarts = starts;
        lineCount = count;
        layoutWidth = w;
    }

    /** The end of line k, without its newline. */
    private int lineEnd(int k) {
        int end = (k + 1 < lineCount) ? lineStarts[k + 1] : text.length();
        // A line ended by a newline draws without it. A wrapped line keeps its trailing space.
        if (end > lineStarts[k] && text.charAt(end - 1) == '\n') {
            end--;
        }
        return end;
    }

    /** A press does the action that Registry binds to the key. */
    public synchronized void dispatchKey(final int key, final int type, final int appKey) {
        // Only type 0 is handled; every other type returns at once.
        if (type != 0) {
            return;
        }
        if (layoutWidth < 0) {
            // Lays out before acting so that scrolling and deleteScreen use current lines even if
            // no paint came first. Odd rotations lay out along the canvas height.
            layout((rotation % 2 == 0) ? getWidth() : getHeight());
        }
        switch (Registry.getAction(key)) {
            case 0: scrollTo(topLine - 1); break;
            case 1: scrollTo(topLine + 1); break;
            case 2: scrollTo(topLine - pageLines); break;
            case 3: scrollTo(topLine + pageLines); break;
            case 4: edit(); break;
            case 5: DocumentView.save(this, false); break;
            case 6: deleteScreen(); break;
            case 7: askStrip(); break;
            case 8: close(); break;
            case 9: new DocumentView(); break;
            case 10: WMLEditor.DISPLAY.setCurrent(MainMenu.createMainMenu()); break;
            case 11: showDocument(currentIndex + 1); break;
            // Adding size - 1 steps back without a negative value: with 3 documents, index 0 gives
            // (0 + 2) % 3 = 2.
            case 12: showDocument(currentIndex + documents.size() - 1); break;
            case 13: DocumentView.save(this, true); break;
        }
    }

    private void scrollTo(int line) {
        topLine = Math.max(0, Math.min(line, lineCount - 1));
        repaint();
    }

    /** Deletes the text shown on the screen. */
    private void deleteScreen() {
        int last = topLine + pageLines;
        // With topLine 2, pageLines 5 and 10 lines, the text from lineStarts[2] up to
        // lineStarts[7] is removed; past the last line it cuts to the end of the text.
        int end = (last < lineCount) ? lineStarts[last] : text.length();
        text = text.substring(0, lineStarts[topLine]) + text.substring(end);
        render();
    }

    private static void showDocument(int index) {
        // Wraps around, so one past the last document is the first.
        currentIndex = (char)(index % documents.size());
        WMLEditor.DISPLAY.setCurrent((Document)documents.elementAt(currentIndex));
    }

    /** Takes the document out of documents and shows the main menu. */
    public void close() {
        documents.removeElement(this);
        // Clamps the index after the removal: closing the last of 3 documents while index 2 is
        // current leaves index 1.
        if (currentIndex >= documents.size()) {
            currentIndex = (char)Math.max(0, documents.size() - 1);
        }
        WMLEditor.DISPLAY.setCurrent(MainMenu.createMainMenu());
    }

    private void edit() {
        // The maximum size is always at least the text length, so the current text fits. For
        // example, 10000 chars give a limit of 14096, and short texts get 8192.
        editor = new TextBox(Messages.getMessage(6), text, Math.max(text.length() + 4096, 8192), 0);
        editor.addCommand(new Command(Messages.getMessage(11), Command.OK, 1));
        editor.addCommand(new Command(Messages.getMessage(12), Command.CANCEL, 2));
        editor.setCommandListener(this);
        WMLEditor.DISPLAY.setCurrent(editor);
    }

    private void ask(int message) {
        // commandAction reads this to tell which question the Alert's answer belongs to.
        question = message;
        askYesNo(Messages.getMessage(message), Messages.getMessage(message), this);
    }

    /** Shows the question with Yes (8, an OK command) and No (9). */
    static void askYesNo(String title, String text, CommandListener listener) {
        Alert a = new Alert(title, text, null, null);
        a.setTimeout(Alert.FOREVER);
        a.addCommand(new Command(Messages.getMessage(8), Command.OK, 1));
        a.addCommand(new Command(Messages.getMessage(9), Command.CANCEL, 2));
        a.setCommandListener(listener);
        WMLEditor.DISPLAY.setCurrent(a);
    }

    private void askStrip() {
        ask(94);
    }

    public void commandAction(Command c, Displayable d) {
        // Platform.filterCommand returns false, so every command reaches the branches below.
        if (Platform.filterCommand(this, c, d)) {
            return;
        }
        if (d == editor) {
            // The OK command copies the edited string in. Any other editor command counts as
            // cancel.
            if (c.getCommandType() == Command.OK) {
                text = editor.getString();
                render();
                WMLEditor.DISPLAY.setCurrent(this);
            } else if (editor.getString().equals(text)) {
                WMLEditor.DISPLAY.setCurrent(this);
            } else {
                ask(7);
            }
        } else if (d instanceof Alert) {
            if (c.getCommandType() != Command.OK) {
                // No on question 7 returns to the same TextBox, with the typed text still in it;
                // No on 94 returns to the document.
                WMLEditor.DISPLAY.setCurrent(question == 7 ? (Displayable)editor : this);
                return;
            }
            // Yes on question 7 shows the document without copying the editor's text, so the edit
            // is dropped.
            if (question == 94) {
                text = stripHtml(text);
                render();
            }
            WMLEditor.DISPLAY.setCurrent(this);
        } else if (c == editCommand) {
            edit();
        } else if (c == saveCommand) {
            DocumentView.save(this, false);
        } else if (c == openCommand) {
            new DocumentView();
        } else if (c == tagsCommand) {
            askStrip();
        } else if (c == optionsCommand) {
            OptionsMenu.showMainMenu();
        } else if (c == backCommand) {
            WMLEditor.DISPLAY.setCurrent(MainMenu.createMainMenu());
        } else if (c == exitCommand) {
            // Exit closes only this document, then shows the main menu.
            close();
        }
    }

    /**
     * Puts TagEditor's delimiters in place of its 25 tags, drops every other tag and turns character
     * references into characters.
     */
    public static String stripHtml(String html) {
        // The TagEditor delimiter statics are read just below, so they have to be initialised
        // first.
        TagEditor.ensureInitialized();
        String[] delimiters = { TagEditor.h1Open, TagEditor.h1Close, TagEditor.h2Open, TagEditor.h2Close,
            TagEditor.h3Open, TagEditor.h3Close, TagEditor.h4Open, TagEditor.h4Close, TagEditor.h5Open,
            TagEditor.h5Close, TagEditor.h6Open, TagEditor.h6Close, TagEditor.spanOpen, TagEditor.spanClose,
            TagEditor.blockquoteOpen, TagEditor.blockquoteClose, TagEditor.pOpen, TagEditor.pClose,
            TagEditor.brOpen, TagEditor.brClose, TagEditor.olOpen, TagEditor.olClose, TagEditor.ulOpen,
            TagEditor.ulClose, TagEditor.liOpen, TagEditor.liClose, TagEditor.preOpen, TagEditor.preClose,
            TagEditor.hrOpen, TagEditor.hrClose, TagEditor.trOpen, TagEditor.trClose, TagEditor.tdOpen,
            TagEditor.tdClose, TagEditor.thOpen, TagEditor.thClose, TagEditor.codeOpen, TagEditor.codeClose,
            TagEditor.dlOpen, TagEditor.dlClose, TagEditor.dtOpen, TagEditor.dtClose, TagEditor.ddOpen,
            TagEditor.ddClose, TagEditor.titleOpen, TagEditor.titleClose, TagEditor.aOpen, TagEditor.aClose,
            TagEditor.imgOpen, TagEditor.imgClose };
        StringBuffer out = new StringBuffer();
        int i = 0;
        int n = html.length();
        while (i < n) {
            char c = html.charAt(i);
            int end;
            // indexOf returns at least i + 1 when found, so > 0 means a '>' follows. A '<' with no
            // '>' after it is copied as text.
            if (c == '<' && (end = html.indexOf('>', i)) > 0) {
                String tag = html.substring(i + 1, end).trim().toLowerCase();
                boolean closing = tag.startsWith("/");
                String name = closing ? tag.substring(1).trim() : tag;
                int stop = 0;
                // The name is the run of lowercase letters and digits at the start. "a href=x"
                // gives "a", "br/" gives "br", and "H1 class=t" gives "h1" after lowercasing.
                while (stop < name.length() && Character.isLowerCase(name.charAt(stop))
                        || stop < name.length() && Character.isDigit(name.charAt(stop))) {
                    stop++;
                }
                name = name.substring(0, stop);
                for (int t = 0; t < TAGS.length; t++) {
                    if (TAGS[t].equals(name)) {
                        // br, hr and img, or any tag ending in "/", emit the open delimiter
                        // followed at once by the close delimiter.
                        boolean single = t == 9 || t == 14 || t == 24 || tag.endsWith("/");
                        if (!closing) {
                            out.append(delimiters[2 * t]);
                        }
                        if (closing || single) {
                            out.append(delimiters[2 * t + 1]);
                        }
                        break;
                    }
                }
                // Unknown tags are dropped entirely, from '<' through '>'.
                i = end + 1;
            } else if (c == '&' && (end = CodepageMenu.charRefEnd(html, i)) > 0) {
                out.append(CodepageMenu.decodeCharRef(html.substring(i + 2, end)));
                i = end + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }
}
