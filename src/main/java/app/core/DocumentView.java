/*
 * Browses the file system through FileSystem2 and either opens a file as a Document after a
 * codepage choice or picks the folder and name a Document is saved to. The list items and the
 * paths Vector grow in step, so the selected index finds the path. commandAction routes each
 * command by the Displayable that raised it: the codepage list, the name or attributes form, a
 * yes/no Alert, or the browser itself. The fields pending and target carry what a form or question
 * is about from the command that opened it to its answer. The static clipboard and cutting let a
 * copied or cut path outlive one browser and be pasted from another.
 */
package app.core;

import java.util.Date;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

import wqb.a.main.WMLEditor;

/**
 * The file browser over FileSystem2: the roots, then folders and files. Selecting a file asks for its
 * codepage and opens it as a Document; in save mode the browser picks the folder and name that a
 * Document is written to.
 */
public final class DocumentView extends List implements CommandListener {
    /**
     * The path last copied or cut, shared by every browser; null until Copy or Cut is used, and
     * set back to null once a cut has been pasted.
     */
    private static String clipboard;
    /**
     * True when clipboard came from Cut, so paste moves the file and then forgets it instead of
     * copying.
     */
    private static boolean cutting;

    private final FileSystem2 fs = WMLEditor.FILESYSTEM;
    /** The document to write, in save mode; null when opening. */
    private final Document saving;
    /** The path of each item: a folder's ends in '/', and ".." is the folder above. */
    private final Vector paths = new Vector();
    /** The file that is opened, written, pasted to, renamed or shown. */
    private String target;
    /** The message of the command that the form or the question answers. */
    private int pending;
    /**
     * The form now on screen, for a name or for attributes; commandAction compares the Displayable
     * with it to route the answer.
     */
    private Form form;
    private TextField nameField;
    private ChoiceGroup readOnly;

    private final Command back = new Command(Messages.getMessage(14), Command.BACK, 1);
    private final Command save = new Command(Messages.getMessage(2), Command.SCREEN, 1);
    private final Command ok = new Command(Messages.getMessage(11), Command.OK, 1);
    /**
     * The eight item commands; commandAction tells them apart by index, so slot i must keep
     * message 17 + i.
     */
    private final Command[] actions = new Command[8];

    /** The browser, in the current folder. */
    public DocumentView() {
        // The cast picks the private Document constructor; a bare null would match both
        // constructors and not compile.
        this((Document)null);
    }

    /** Opens the file at path: the codepage choice, then the document. */
    public DocumentView(String path) {
        // This browser gets no commands and no listener of its own and is never filled, so
        // cancelling the codepage list finds it empty and returns to the main menu.
        super(Messages.getMessage(16), List.IMPLICIT);
        saving = null;
        target = path;
        chooseCodepage();
    }

    private DocumentView(Document doc) {
        // The title is message 3 (Save as) in save mode and 16 (Open) otherwise.
        super(Messages.getMessage(doc == null ? 16 : 3), List.IMPLICIT);
        saving = doc;
        addCommand(back);
        if (doc != null) {
            addCommand(save);
        }
        // New file, New folder, Rename, Paste, Copy, Cut, Attributes, Delete: messages 17 to 24.
        for (int i = 0; i < actions.length; i++) {
            actions[i] = new Command(Messages.getMessage(17 + i), Command.ITEM, 2 + i);
            addCommand(actions[i]);
        }
        setCommandListener(this);
        refresh();
        WMLEditor.DISPLAY.setCurrent(this);
    }

    /** Writes the document to its file in its codepage, or asks where when it has none or as is set. */
    public static void save(Document doc, boolean as) {
        if (as || doc.fileName == null) {
            new DocumentView(doc);
        } else {
            write(doc, doc.fileName, doc.codepage);
        }
    }

    private void refresh() {
        deleteAll();
        paths.removeAllElements();
        String current = fs.getCurrentPath();
        if (current.length() == 0) {
            String[] roots = fs.listRoots();
            for (int i = 0; i < roots.length; i++) {
                add(roots[i], FileSystem2.PREFIX + roots[i], Icons.icons[0x00]);
            }
            return;
        }
        add("..", "..", Icons.icons[0x03]);
        String[] names = fs.listFiles();
        for (int i = 0; i < names.length; i++) {
            add(names[i], current + names[i], Icons.icons[fs.getFileType(current + names[i])]);
        }
    }

    /**
     * Appending the item and its path together keeps item i and path i in step.
     */
    private void add(String name, String path, Image icon) {
        append(name, icon);
        paths.addElement(path);
    }

    private void show() {
        refresh();
        WMLEditor.DISPLAY.setCurrent(this);
    }

    private static String nameOf(String path) {
        String p = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /**
     * The list's commands come back to commandAction, which recognises them because the
     * Displayable is a CharSelectList.
     */
    private void chooseCodepage() {
        Displayable list = CodepageMenu.buildCharList();
        list.setCommandListener(this);
        WMLEditor.DISPLAY.setCurrent(list);
    }

    /**
     * command is a message number that serves as both the form title and the pending action; label
     * is the field caption (27 for a folder name, 28 for a file name).
     */
    private void askName(int command, int label, String name) {
        pending = command;
        form = new Form(Messages.getMessage(command));
        nameField = new TextField(Messages.getMessage(label), name, 256, TextField.ANY);
        form.append(nameField);
        form.addCommand(ok);
        form.addCommand(back);
        form.setCommandListener(this);
        WMLEditor.DISPLAY.setCurrent(form);
    }

    /**
     * pending tells the Alert's answer what to carry on with: 3 continues a save, any other value
     * continues a paste.
     */
    private void ask(int command, String question) {
        pending = command;
        Document.askYesNo(Messages.getMessage(command), question, this);
    }

    private static void error(String text) {
        Alert a = new Alert(Messages.getMessage(35), text, null, null);
        a.setTimeout(Alert.FOREVER);
        WMLEditor.DISPLAY.setCurrent(a);
    }

    /**
     * pending 23 tells commandAction this form has no name field. The check box starts from the
     * file's present read-only state, and OK writes it back.
     */
    private void showAttributes() {
        pending = 23;
        form = new Form(Messages.getMessage(23));
        form.append(Messages.getMessage(30) + fs.getSize(target) + " " + Messages.getMessage(31));
        form.append(Messages.getMessage(32) + new Date(fs.getLastModified(target)).toString() + "\n");
        form.append(Messages.getMessage(33) + fs.getFreeSpace(target) + " " + Messages.getMessage(31));
        readOnly = new ChoiceGroup(null, ChoiceGroup.MULTIPLE);
        readOnly.append(Messages.getMessage(29), null);
        readOnly.setSelectedIndex(0, fs.isReadOnly(target));
        form.append(readOnly);
        form.addCommand(ok);
        form.addCommand(back);
        form.setCommandListener(this);
        WMLEditor.DISPLAY.setCurrent(form);
    }

    /**
     * The whole file is read into one array whose size is the stream length. A length of -1 from a
     * failed query becomes 0 through Math.max. The loop runs until the array is full or readBytes
     * returns 0 or -1, because one read may return fewer bytes than asked for.
     */
    private void read(int codepage) {
        int h = fs.openHandle(target, Connector.READ);
        if (h < 0) {
            error(target);
            return;
        }
        byte[] data = new byte[Math.max(0, fs.getStreamLength(h))];
        int off = 0;
        int n;
        while (off < data.length && (n = fs.readBytes(h, data, off, data.length - off)) > 0) {
            off += n;
        }
        fs.closeHandle(h);
        Document doc = new Document();
        doc.setFileName(target);
        doc.codepage = codepage;
        doc.setText(CodepageMenu.decode(data, codepage).toCharArray());
        RecentFiles.addFile(target);
        WMLEditor.DISPLAY.setCurrent(doc);
    }

    /**
     * The text is encoded before the file is opened. If opening fails, only an error is shown and
     * the document keeps its old file name and codepage.
     */
    private static void write(Document doc, String path, int codepage) {
        FileSystem2 fs = WMLEditor.FILESYSTEM;
        byte[] data = CodepageMenu.encode(doc.getText(), codepage);
        int h = fs.openHandle(path, Connector.WRITE);
        if (h < 0) {
            error(path);
            return;
        }
        WMLEditor.DISPLAY.setCurrent(doc);
        fs.writeBytes(h, data, 0, data.length);
        fs.closeHandle(h);
        doc.setFileName(path);
        doc.codepage = codepage;
        RecentFiles.addFile(path);
    }

    /**
     * target already holds the destination path. A cut clears clipboard, so a second Paste does
     * nothing, while a copy stays available for further pastes.
     */
    private void paste() {
        WMLEditor.DISPLAY.setCurrent(this);
        if (cutting) {
            fs.move(clipboard, target);
            clipboard = null;
        } else {
            fs.copy(clipboard, target);
        }
        refresh();
    }

    public void commandAction(Command c, Displayable d) {
        // SELECT on the codepage list writes in save mode and reads otherwise. Any other command
        // goes back to the browser, or to the main menu when the browser was never filled.
        if (d instanceof CharSelectList) {
            if (c == List.SELECT_COMMAND) {
                int codepage = CodepageMenu.getSelectedChar(d);
                if (saving != null) {
                    write(saving, target, codepage);
                } else {
                    read(codepage);
                }
            } else if (size() > 0) {
                show();
            } else {
                WMLEditor.DISPLAY.setCurrent(MainMenu.createMainMenu());
            }
        } else if (d == form) {
            String current = fs.getCurrentPath();
            // The attributes form has no name field, so no name is read for pending 23.
            String name = (pending == 23) ? null : nameField.getString();
            if (c != ok) {
                show();
            } else if (pending == 3) {
                target = current + name;
                if (fs.exists(target)) {
                    ask(3, Messages.getMessage(37) + name + Messages.getMessage(38));
                } else {
                    chooseCodepage();
                }
            } else {
                WMLEditor.DISPLAY.setCurrent(this);
                if (pending == 17) {
                    fs.createFile(current + name);
                } else if (pending == 18) {
                    fs.createDirectory(current + name + "/");
                } else if (pending == 19) {
                    // rename gets only the new name, not a path.
                    fs.rename(target, name);
                } else if (pending == 23) {
                    fs.setReadOnly(target, readOnly.isSelected(0));
                }
                refresh();
            }
        } else if (d instanceof Alert) {
            // Any command whose type is not OK counts as No and returns to the browser.
            if (c.getCommandType() != Command.OK) {
                show();
            } else if (pending == 3) {
                chooseCodepage();
            } else {
                paste();
            }
        } else if (c == back) {
            WMLEditor.DISPLAY.setCurrent(saving != null ? (Displayable)saving : MainMenu.createMainMenu());
        } else if (c == save) {
            askName(3, 28, saving.title == null ? "" : saving.title);
        } else if (size() == 0) {
            return;
        } else {
            String path = (String)paths.elementAt(getSelectedIndex());
            String current = fs.getCurrentPath();
            if (c == List.SELECT_COMMAND) {
                if (path.equals("..")) {
                    int up = current.lastIndexOf('/', current.length() - 2);
                    fs.setCurrentPath(fs.getFileType(current) == 0x00 ? "" : current.substring(0, up + 1));
                    refresh();
                } else if (path.endsWith("/")) {
                    fs.setCurrentPath(path);
                    refresh();
                } else if (saving != null) {
                    // In save mode, choosing an existing file offers its name for the new file.
                    askName(3, 28, nameOf(path));
                } else {
                    target = path;
                    chooseCodepage();
                }
                return;
            }
            // target is set for every item action; New file and New folder ignore it and use the
            // current folder instead.
            target = path;
            if (c == actions[0]) {
                askName(17, 28, "");
            } else if (c == actions[1]) {
                askName(18, 27, "");
            } else if (c == actions[2]) {
                askName(19, path.endsWith("/") ? 27 : 28, nameOf(path));
            } else if (c == actions[3]) {
                if (clipboard != null) {
                    // A paste always lands in the current folder under the clipboard's own name;
                    // if that name is taken, message 36 asks first.
                    target = current + nameOf(clipboard);
                    if (fs.exists(target)) {
                        ask(20, Messages.getMessage(36));
                    } else {
                        paste();
                    }
                }
            } else if (c == actions[4] || c == actions[5]) {
                // Copy and Cut only record the path; nothing on disk changes until Paste.
                clipboard = path;
                cutting = c == actions[5];
            } else if (c == actions[6]) {
                showAttributes();
            } else if (c == actions[7]) {
                // The selected item is deleted at once, then the list is rebuilt.
                fs.deleteFile(path);
                refresh();
            }
        }
    }
}
