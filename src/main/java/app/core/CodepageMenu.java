/*
 * Keeps the set of text codepages the editor offers, lets the user switch each one on or off in a
 * checked list, and converts between bytes and text in any of them. Six built-in encodings come
 * first, followed by names read from /codepage/codepage.cpd, whose 256-entry tables are read from
 * /codepage/codepage.cpm. The static fields names, enabled and builtinCount are shared by the
 * list, the settings and the codecs, so loadCodepageNames must run (through loadSettings) before
 * any of them. The enabled flags persist as one byte per codepage in record 1 of the CODEPAGES
 * record store. Most methods first call ensureInit, which sets up the static fields once.
 */
package app.core;

import app.Platform;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import wqb.a.main.WMLEditor;

public final class CodepageMenu implements CommandListener {

    /**
     * Listener of the list on screen; showList creates it if absent, and it is dropped when the
     * list is left with Back.
     */
    public static CodepageMenu instance;
    /**
     * Row to highlight when the list is rebuilt; commandAction stores the toggled row here so the
     * redrawn list keeps the cursor on it.
     */
    public static int selectedIndex = 0;

    /**
     * Display names in codepage order: indexes 0 to builtinCount-1 are the built-in encodings, and
     * later entries match the tables in codepage.cpm by position.
     */
    public static Vector names;
    public static byte builtinCount;
    /**
     * One flag per entry of names, at the same index; only flagged codepages appear in
     * buildCharList.
     */
    public static boolean[] enabled;

    /**
     * Initialization state for ensureInit (0 not started, 1 running, 2 done, 3 failed) and the
     * thread running it.
     */
    public static int initState = 0; public static Thread initThread = null;

    /**
     * Rebuilds the whole list on every call, so a toggle is shown by replacing the screen rather
     * than editing a row. Each row shows a checked or unchecked icon; if that icon is null the
     * state goes into the text instead, e.g. "(+)UTF-8" or "(-)UTF-8".
     */
    public final static void showList() {
        ensureInit();
        if (instance == null) instance = new CodepageMenu();
        Image checked = Icons.icons[25],
            unchecked = Icons.icons[26];
        List lst = new List(Messages.getMessage(34),
            List.IMPLICIT);
        for (int i = 0; i < enabled.length; i++) {
            if (enabled[i]) {
                if (checked != null) {
                    lst.append((String)names.elementAt(i), checked);
                } else {
                    lst.append("(+)" + names.elementAt(i), null);
                }
            } else {
                if (unchecked != null) {
                    lst.append((String)names.elementAt(i), unchecked);
                } else {
                    lst.append("(-)" + names.elementAt(i), null);
                }
            }
        }
        // selectedIndex has to be a valid row here, or List.setSelectedIndex throws.
        lst.setSelectedIndex(selectedIndex, true);
        lst.addCommand(new Command(Messages.getMessage(14),
            Command.BACK, 1));
        lst.setCommandListener(instance);
        WMLEditor.DISPLAY.setCurrent(lst);
    } // showList()


    public CodepageMenu() { ensureInit();
    }



    /**
     * Selecting a row toggles that codepage and redraws the list; any other command returns to the
     * options menu and saves the flags.
     */
    public final void commandAction(Command c, Displayable d) {
        // Platform.filterCommand may consume the command first, in which case nothing else
        // happens.
        if(Platform.filterCommand(this, c, d))return;
        if (c == List.SELECT_COMMAND) {
            selectedIndex = ((List)d).getSelectedIndex();
            enabled[selectedIndex] = !enabled[selectedIndex];
            // The loop makes oneChecked true once any flag is true and never resets it, so it ends
            // meaning "some codepage is still enabled" after the toggle.
            boolean oneChecked = false;
            for (int i = 0; i < enabled.length; i++) {
                oneChecked =
                    (!oneChecked && !enabled[i]) ? false : true;
            }
            // keep at least one codepage enabled
            if (!enabled[selectedIndex]) {
                // If the user just unchecked the last enabled codepage, oneChecked is false and
                // the row is switched back on; e.g. with only UTF-8 enabled, selecting it leaves
                // it enabled.
                enabled[selectedIndex] = !oneChecked;
            }
            showList();
            return;
        } // if select command
        // else
        OptionsMenu.showMainMenu();
        saveSettings();
        // Dropping the instance makes the next showList create a fresh listener.
        instance = null;
        return;
    } // commandAction()


    /**
     * Reloads names from the resources, turns every codepage on, then turns off each one whose
     * stored byte is 0. names is expected to be empty beforehand, since loadCodepageNames appends
     * to it.
     */
    public final static void loadSettings() { ensureInit();
        loadCodepageNames();
        for (int i = 0; i < enabled.length; i++) {
            enabled[i] = true;
        }
        RecordStore store = null;
        byte[] data = null;
        try {
            // Opened without create, so a first run with no store throws and falls into the catch.
            store = Platform.openRecordStore("CODEPAGES",
                false, -71, 0);
            data = store.getRecord(1);
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e2) { };
        } catch (Exception e) {
            Platform.out.println(e.toString());
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e2) { };
            // With no stored record, the all-enabled defaults just set are written so the store
            // exists next time.
            saveSettings();
        }
        if (data != null) {
            // Stored bytes match codepages by position: a shorter record leaves the extra
            // codepages enabled, and a longer one is cut to enabled.length.
            int len = data.length;
            if (len > enabled.length) {
                len = enabled.length;
            }
            for (int i = 0; i < len; i++) {
                if (data[i] == 0) enabled[i] = false;
            }
        }
    } // loadSettings()


    /**
     * Replaces the whole store instead of updating the record: deleting and recreating it gives
     * the single added record ID 1, which loadSettings reads.
     */
    public final static void saveSettings() { ensureInit();
        try {
            // The exception is ignored when no store exists yet.
            Platform.deleteRecordStore("CODEPAGES",
                -71, 0);
        } catch (Exception e) { };
        RecordStore store = null;
        // One byte per codepage, 1 for enabled and 0 for disabled; e.g. flags {true, false, true}
        // are stored as 1, 0, 1.
        byte[] data = new byte[enabled.length];
        for (int i = 0; i < enabled.length; i++) {
            if (enabled[i]) data[i] = 1; else data[i] = 0;
        }
        try {
            store = Platform.openRecordStore("CODEPAGES",
                true, -71, 0);
            store.addRecord(data, 0, data.length);
        } catch (Exception e) {
            Platform.out.println(e.toString());
        } finally {
            try {
                if (store != null) {
                    store.closeRecordStore();
                }
            } catch (Exception e2) { };
        }
    } // saveSettings()


    /**
     * Builds a selectable list holding only the enabled codepages, each added together with its
     * index in names, passed as a char.
     */
    public final static Displayable buildCharList() { ensureInit();
        CharSelectList d =
            new CharSelectList(Messages.getMessage(34));
        for (char i = 0; i < enabled.length; i++) {
            if (enabled[i]) d.addItem((String)names.elementAt(i), i);
        }
        d.addCommand(new Command(Messages.getMessage(14),
            Command.BACK, 2));
        return d;
    } // buildCharList()


    /**
     * d must be a list built by buildCharList, or the cast throws ClassCastException.
     */
    public final static char getSelectedChar(Displayable d) { ensureInit();
        return ((CharSelectList)d).getChar();
    }


    /**
     * Turns the inside of a reference into one char: a leading x or X means hex, otherwise
     * decimal, so "x41" and "65" both give "A". The number is cast to char, so values above 0xFFFF
     * keep only their low 16 bits. Text that does not parse, such as "abc", comes back rebuilt as
     * "&#abc;", so the input is kept.
     */
    public final static String decodeCharRef(String possibleRef) { ensureInit();
        try {
            int value = 0;
            if(possibleRef.toLowerCase().startsWith("x")) {
                value = Integer.valueOf(possibleRef.substring(1), 16).intValue();
            } else {
                value = Integer.valueOf(possibleRef).intValue();
            }
            return "" + (char)value;
        } catch (Exception e) { }
        return "&#" + possibleRef + ";";
    } // decodeCharRef()


    /** The index of the ';' that ends a character reference "&#...;" starting at i, or -1. */
    final static int charRefEnd(String s, int i) { ensureInit();
        // A missing ';' gives -1, and end - i is then negative, so -1 is returned; a ';' 12 or
        // more chars away is also rejected. For "&#x41;" at i = 0, end is 5 and is returned.
        int end = s.startsWith("&#", i) ? s.indexOf(';', i) : -1;
        return (end - i < 12) ? end : -1;
    }


    /**
     * ASCII other than '&' passes through unchanged. Every other char becomes an unpadded
     * lowercase hex reference: 0xE9 gives "&#xe9;" and '&' gives "&#x26;".
     */
    public final static String encodeCharRef(char c) { ensureInit();
        StringBuffer b = new StringBuffer();
        if (c <= 127 && c != '&') {
            b.append(c);
        } else {
            b.append("&#x");
            b.append(Integer.toHexString(c));
            b.append(";");
        }
        return b.toString();
    } // encodeCharRef()


    /**
     * Reads the lookup table of codepage n from codepage.cpm, where tables follow one another at
     * 512 bytes each (256 big-endian chars), the first belonging to index builtinCount. For n =
     * builtinCount + 1 the first 512 bytes are skipped. If reading fails, the entries not yet read
     * stay zero.
     */
    public final static char[] readCodepage(int n) { ensureInit();
        char[] pt = new char[256];
        InputStream is = null; DataInputStream dis = null;
        try {
            is = Platform.getResourceAsStream(
                CodepageMenu.class, "/codepage/codepage.cpm", -71, 0);
            dis = new DataInputStream(is);
            int skip = (n - builtinCount) * 512;
            if (skip != 0) {
                dis.skipBytes(skip);
            }
            for (int j = 0; j < 256; j++) {
                pt[j] = dis.readChar();
            }
        } catch (Exception e) {
            Platform.out.println("L\u00f4\u0303i ta\u0309i CP: " + e.toString());
        } finally {
            try { if (dis != null) dis.close(); } catch (Exception e2) { };
            try { if (is != null) is.close(); } catch (Exception e2) { };
        }
        return pt;
    }


    /**
     * Bytes to text in codepage n: 0 UTF-8, 1 ASCII with character references, 2 modified UTF-8
     * without the length, 3 UTF-16 after a byte-order mark, 4 UTF-16 BE, 5 UTF-16 LE, and from
     * builtinCount on the tables of codepage.cpm.
     */
    public final static String decode(byte[] data, int n) { ensureInit();
        StringBuffer b = new StringBuffer();
        try {
            switch (n) {
                case 0:
                    return new String(data, "UTF-8");
                case 1:
                    // ISO-8859-1 maps each byte to the char of the same value, so references can
                    // be searched as text; e.g. the bytes of "a&#xe9;b" give 'a', the char 0xE9
                    // and 'b'.
                    String ascii = new String(data, "ISO-8859-1");
                    int i = 0, end;
                    while (i < ascii.length()) {
                        // charRefEnd returns a positive index only for a well-formed reference;
                        // anything else, including a lone '&', is copied one char at a time.
                        if ((end = charRefEnd(ascii, i)) > 0) {
                            b.append(decodeCharRef(ascii.substring(i + 2, end)));
                            i = end + 1;
                        } else {
                            b.append(ascii.charAt(i++));
                        }
                    }
                    return b.toString();
                case 2:
                    // Decodes one- to three-byte sequences; e.g. 0xC3 0xA9 gives (0x03 << 6) |
                    // 0x29 = 0xE9, and 0xE2 0x82 0xAC gives 0x20AC. A lead byte whose continuation
                    // bytes are cut off at the end is appended as its own value.
                    for (int j = 0; j < data.length; j++) {
                        int c = data[j] & 0xff;
                        if ((c & 0xe0) == 0xc0 && j + 1 < data.length) {
                            c = ((c & 0x1f) << 6) | (data[++j] & 0x3f);
                        } else if ((c & 0xf0) == 0xe0 && j + 2 < data.length) {
                            c = ((c & 0x0f) << 12) | ((data[j + 1] & 0x3f) << 6) | (data[j + 2] & 0x3f);
                            j += 2;
                        }
                        b.append((char)c);
                    }
                    return b.toString();
                case 3:
                case 4:
                case 5:
                    // Case 3 checks for a byte-order mark: FF FE switches to little-endian, FE FF
                    // stays big-endian, and either mark is skipped; without a mark the data is
                    // read big-endian from the start.
                    int start = 0;
                    boolean little = n == 5;
                    if (n == 3 && data.length >= 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xfe) {
                        little = true;
                        start = 2;
                    } else if (n == 3 && data.length >= 2 && (data[0] & 0xff) == 0xfe && (data[1] & 0xff) == 0xff) {
                        start = 2;
                    }
                    // Pairs are read while two bytes remain, so an odd final byte is dropped; e.g.
                    // 0x00 0xE9 is 0xE9 in big-endian and 0xE900 in little-endian.
                    for (int j = start; j + 1 < data.length; j += 2) {
                        b.append(little ? (char)((data[j] & 0xff) | (data[j + 1] & 0xff) << 8)
                                        : (char)((data[j] & 0xff) << 8 | (data[j + 1] & 0xff)));
                    }
                    return b.toString();
            }
        } catch (Exception e) {
            Platform.out.println(e.toString());
        }
        // Codepages from builtinCount on arrive here: each byte, masked to 0..255, indexes the
        // table directly, e.g. byte -1 reads table[255].
        char[] table = readCodepage(n);
        for (int j = 0; j < data.length; j++) {
            b.append(table[data[j] & 0xff]);
        }
        return b.toString();
    } // decode()


    /** Text to bytes in codepage n; a char that a table lacks is written as '?'. */
    public final static byte[] encode(String text, int n) { ensureInit();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            switch (n) {
                case 0:
                    return text.getBytes("UTF-8");
                case 1:
                    // Every char goes through encodeCharRef, which keeps only ASCII other than
                    // '&', so the ISO-8859-1 bytes are plain ASCII; e.g. 'a' followed by 0xE9
                    // becomes "a&#xe9;".
                    StringBuffer b = new StringBuffer();
                    for (int i = 0; i < text.length(); i++) {
                        b.append(encodeCharRef(text.charAt(i)));
                    }
                    return b.toString().getBytes("ISO-8859-1");
                case 2:
                    // writeUTF takes at most 65535 bytes, so the text goes in pieces of 21845
                    // chars, each without its length.
                    for (int i = 0; i < text.length(); i += 21845) {
                        java.io.ByteArrayOutputStream piece = new java.io.ByteArrayOutputStream();
                        new java.io.DataOutputStream(piece).writeUTF(
                            text.substring(i, Math.min(text.length(), i + 21845)));
                        // For example char 0 is written as 0xC0 0x80, which case 2 of decode turns
                        // back into 0.
                        out.write(piece.toByteArray(), 2, piece.size() - 2);
                    }
                    return out.toByteArray();
                case 3:
                case 4:
                case 5:
                    // Only case 3 writes a byte-order mark, FE FF, followed by big-endian pairs as
                    // in case 4.
                    if (n == 3) {
                        out.write(0xfe);
                        out.write(0xff);
                    }
                    for (int i = 0; i < text.length(); i++) {
                        char c = text.charAt(i);
                        // High byte first except in case 5; e.g. 0x20AC is written 20 AC, or AC 20
                        // in case 5.
                        out.write(n == 5 ? c & 0xff : c >> 8);
                        out.write(n == 5 ? c >> 8 : c & 0xff);
                    }
                    return out.toByteArray();
            }
        } catch (Exception e) {
            Platform.out.println(e.toString());
        }
        // Linear search of the table for each char; the first matching index wins, so a char
        // listed twice is written with the lower byte value.
        char[] table = readCodepage(n);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int code = '?';
            for (int j = 0; j < 256; j++) {
                if (table[j] == c) {
                    code = j;
                    break;
                }
            }
            out.write(code);
        }
        return out.toByteArray();
    } // encode()


    /**
     * Appends the six built-in names, records their count in builtinCount, then appends each name
     * in codepage.cpd, read as writeUTF strings one after another. enabled is replaced with a new
     * all-false array matching names, so callers must set the flags afterwards, as loadSettings
     * does.
     */
    public final static void loadCodepageNames() { ensureInit();
        InputStream is = null; DataInputStream dis = null;
        names.addElement("UTF-8");
        names.addElement("UNICODE (&#xxxx)");
        names.addElement("UTF-8 MOD");
        names.addElement("UNICODE BOM");
        names.addElement("UNICODE BE");
        names.addElement("UNICODE LE");
        builtinCount = (byte)names.size();
        try {
            is = Platform.getResourceAsStream(
                CodepageMenu.class, "/codepage/codepage.cpd", -71, 0);
            dis = new DataInputStream(is);
            String s = "";
            // n adds each name's char count plus its 2-byte length prefix, and reading stops once
            // no more than two bytes remain by that count.
            int n = 0, max = dis.available();
            while (max > n+2) {
                s = dis.readUTF(); n += s.length() + 2;
                names.addElement(s);
            }
        } catch (Exception e) {
            Platform.out.println("L\u00f4\u0303i ta\u0309i CPM: " + e.toString());
        } finally {
            try { if (dis != null) dis.close(); } catch (Exception e2) { };
            try { if (is != null) is.close(); } catch (Exception e2) { };
        }
        enabled = new boolean[names.size()];
    } // loadCodepageNames()


    public final static CodepageMenu getInstance() { ensureInit();
        return instance;
    }

    public final static void setInstance(CodepageMenu instance) { ensureInit();
        CodepageMenu.instance = instance;
    }

    public final static int getSelectedIndex() { ensureInit();
        return selectedIndex;
    }

    public final static void setSelectedIndex(int selectedIndex) { ensureInit();
        CodepageMenu.selectedIndex = selectedIndex;
    }

    /**
     * Returns the shared Vector itself, so a caller's changes show up in showList and
     * buildCharList.
     */
    public final static Vector getNames() { ensureInit();
        return names;
    }

    public final static void setNames(Vector names) { ensureInit();
        CodepageMenu.names = names;
    }

    public final static byte getBuiltinCount() { ensureInit();
        return builtinCount;
    }

    public final static void setBuiltinCount(byte builtinCount) { ensureInit();
        CodepageMenu.builtinCount = builtinCount;
    }

    public final static boolean[] getEnabled() { ensureInit();
        return enabled;
    }

    /**
     * The array needs one entry per name, since showList and buildCharList index names with it.
     */
    public final static void setEnabled(boolean[] enabled) { ensureInit();
        CodepageMenu.enabled = enabled;
    }


    /**
     * Sets the starting values ensureInit installs once; enabled holds four flags until
     * loadCodepageNames replaces it with one per name, and builtinCount starts at 6, the count
     * loadCodepageNames recomputes.
     */
    public static void staticInit(){
        instance = null;
        selectedIndex = 0;
        names = new Vector();
        builtinCount = 6;
        enabled = new boolean[4];
    };
    // lazy static initialization, guarded against concurrent and recursive use
    public static void ensureInit(){
        try {
            // After state 2 is reached, every call returns at once without locking.
            if (!(initState == 2)) {
                // The initializing thread itself returns immediately, so a call back into the
                // class during staticInit does not wait on itself.
                if (initThread == Thread.currentThread())return;
                Class c=Platform.classForName("app.core.CodepageMenu", -71, 0);
                synchronized (c) {
                    // Other threads wait on the class object until the running initialization ends
                    // in state 2 or 3.
                    while (initState == 1) {
                        try {
                            c.wait();
                        }catch (InterruptedException e) {
                        }
                    }
                    if (initState == 2) return;
                    // A failed initialization is not retried; each later call throws until
                    // staticCleanup resets initState.
                    if (initState == 3) throw new Exception();
                    initState = 1; initThread = Thread.currentThread();
                }
                try {
                    staticInit();
                }catch (Exception e){
                    initState = 3;
                    e.printStackTrace();
                }
                // On failure the waiting threads are woken and then see state 3.
                if (initState == 3) {
                    synchronized ( c ) {
                        initThread = null;
                        c.notifyAll();
                    }
                    throw new RuntimeException();
                }
                synchronized ( c ) {
                    initState = 2;
                    c.notifyAll();
                }
                Platform.classInitialized(
                    13, -71, 0);
                initThread = null;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * Returns every static field to its empty value and initState to 0, so the next ensureInit
     * runs staticInit again.
     */
    public static void staticCleanup(){
        instance = null;
        selectedIndex = 0;
        names = null;
        builtinCount = 0;
        enabled = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Throws any Throwable unchanged; the generic cast is unchecked, so checked exceptions pass
     * through ensureInit without being declared or wrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
