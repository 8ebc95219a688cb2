/*
 * Keeps the editor's display preferences and drives the options screens. The settings themselves
 * live behind Document's getters and setters. saveOptions writes them to the OPTIONS record store
 * as a one-byte marker record followed by a data record, and loadOptions reads them back and then
 * calls Document.reset. The build and show methods create LCDUI lists, forms and dialogs that
 * report to the shared commandListener, and commandAction routes each command by screen type and
 * list title. Most static entry points first call ensureInit, which creates that listener lazily.
 */
package app.core;

import app.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import wqb.a.main.WMLEditor;

public final class OptionsMenu implements CommandListener {
    /**
     * Set by classInit to a new OptionsMenu and nulled by cleanup. The options screens register
     * it, except the language alert, which uses the instance handling the command.
     */
    public static CommandListener commandListener;
    /**
     * Set to false by classInit and cleanup; in this class it is otherwise only read and written
     * through its accessors, as is dirty below.
     */
    public static boolean enabled;
    public static boolean dirty;
    /**
     * Init progress: 0 not started, 1 running, 2 done, 3 failed. ensureInit advances it, and
     * cleanup puts it back to 0.
     */
    public static int initState;
    /**
     * The thread now running classInit, so a nested call from that same thread returns at once
     * instead of waiting on itself.
     */
    public static Thread initThread;

    /**
     * classInit constructs this while initState is 1, and the initThread check in ensureInit lets
     * this call return without blocking.
     */
    public OptionsMenu() {
        ensureInit();
    }

    public static final void loadOptions() {
        ensureInit();
        RecordStore store = null;
        try {
            // Opened without creating. A missing store throws, and the catch then writes the
            // current settings to a new store.
            store = Platform.openRecordStore("OPTIONS", false, -71, 0);
            byte[] data = store.getRecord(1);
            // Record 1 is the marker written by saveOptions, and only the value 0 means record 2
            // holds settings.
            if (data[0] == 0) {
                data = store.getRecord(2);

                ByteArrayInputStream is = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(is);

                // Fields are read in the exact order saveOptions writes them: two ints, the font
                // byte, then the rotation byte, ten bytes in all.
                Document.setColor1(dis.readInt());
                Document.setColor2(dis.readInt());
                Document.setFont(decodeFont(dis.readByte()));
                Document.setRotation(dis.readByte());

                Platform.out.println("Loaded...");
            } else {
                // With an unknown marker the store is closed and rewritten from the current
                // settings, and Document.reset runs before the early return.
                store.closeRecordStore();
                saveOptions();
                Document.reset();
                return;
            }
        } catch (Exception e) {
            Platform.out.println(e.toString());
            try {
                store.closeRecordStore();
            } catch (Exception e1) {
            }
            saveOptions();
        } finally {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }

        // Reached after a successful load and after a failed one alike.
        Document.reset();
    }

    public static final void saveOptions() {
        ensureInit();
        RecordStore store = null;
        try {
            // Deleting first gives the new store fresh record IDs, so the marker gets ID 1 and the
            // data ID 2, matching what loadOptions reads. If no store exists, the exception is
            // ignored.
            Platform.deleteRecordStore("OPTIONS", -71, 0);
        } catch (Exception e) {
        }

        try {
            store = Platform.openRecordStore("OPTIONS", true, -71, 0);

            byte[] data = new byte[1];
            data[0] = 0;
            // Marker record, ID 1.
            store.addRecord(data, 0, data.length);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            dos.writeInt(Document.getColor1());
            dos.writeInt(Document.getColor2());
            dos.writeByte(encodeFont(Document.getFont()));
            dos.writeByte(Document.getRotation());

            data = baos.toByteArray();
            // Data record, ID 2. For example, colours 0xFFFFFF and 0x000000 take eight bytes,
            // followed by one font byte and one rotation byte.
            store.addRecord(data, 0, data.length);

            Platform.out.println("Saved...");
        } catch (Exception e) {
            Platform.out.println(e.toString());
        } finally {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /**
     * ORs face, style and size into one byte. MIDP keeps these constants in separate bits (face 0,
     * 32 or 64; size 0, 8 or 16; style bits 1, 2 and 4), so monospace 32, small 8 and bold 1 give
     * 41.
     */
    public static final byte encodeFont(Font f) {
        ensureInit();
        byte result = 0;

        result = (byte)(result | f.getFace());
        result = (byte)(result | f.getStyle());
        result = (byte)(result | f.getSize());

        return result;
    }

    /**
     * Splits the byte back with bit masks: 41 yields face 32, size 8 and style 1, which
     * Font.getFont turns back into the same font.
     */
    public static final Font decodeFont(byte b) {
        ensureInit();
        int face = 0;
        int style = 0;
        int size = 0;

        face |= b & 64;
        face |= b & 32;

        size |= b & 16;
        size |= b & 8;

        style |= b & 4;
        style |= b & 2;
        style |= b & 1;

        return Font.getFont(face,
                            style,
                            size);
    }

    /**
     * Builds a fresh list on each call, so the colour swatches show the current colours.
     */
    public static final void showMainMenu() {
        ensureInit();
        Displayable d = buildMainMenu();
        WMLEditor.DISPLAY.setCurrent(d);
    }

    public static final Displayable buildMainMenu() {
        ensureInit();
        Image image = null;
        Graphics g = null;
        List l = new List(Messages.getMessage(39), List.IMPLICIT);
        // Each colour entry gets a 14 by 14 swatch filled with the current colour, and
        // Image.createImage(image) turns it into an immutable copy for the list.
        Image img_color1 = Image.createImage(14, 14);
        (g = img_color1.getGraphics()).setColor(Document.getColor1());
        g.fillRect(0, 0, 14, 14);
        l.append(Messages.getMessage(40), Image.createImage(img_color1));
        image = Image.createImage(14, 14);
        (g = image.getGraphics()).setColor(Document.getColor2());
        g.fillRect(0, 0, 14, 14);
        l.append(Messages.getMessage(41), Image.createImage(image));
        // An icon that fails to load is replaced by the previous item's image.
        try {
            image = Platform.loadImage("/images/font.png", -71, 0);
        } catch (Exception e) {}
        l.append(Messages.getMessage(42), image);

        try {
            image = Platform.loadImage("/images/locale.png", -71, 0);
        } catch (Exception e) {}
        l.append(Messages.getMessage(60), image);
        l.addCommand(new Command(Messages.getMessage(14), Command.BACK, 1));

        try {
            image = Platform.loadImage("/images/hotkeys.png", -71, 0);
        } catch (Exception e) {}
        l.append(Messages.getMessage(75), image);

        try {
            image = Platform.loadImage("/images/htmpstripping.png", -71, 0);
        } catch (Exception e) {}
        l.append(Messages.getMessage(76), image);

        try {
            image = Platform.loadImage("/images/codepage.png", -71, 0);
        } catch (Exception e) {}
        l.append(Messages.getMessage(34), image);

        // The rotation entry is appended only on MIDP 2, so index 7 in commandAction exists only
        // there.
        if (WMLEditor.isMidp2()) {
            try {
                image = Platform.loadImage("/images/rotate.png", -71, 0);
            } catch (Exception e) {}
            l.append(Messages.getMessage(95), image);
        }
        // Selections and the back command go to commandListener, which recognises this list by its
        // title, message 39.
        l.setCommandListener(commandListener);
        return l;
    }

    public static final void showLanguageMenu() {
        ensureInit();
        List l = new List(Messages.getMessage(60), List.IMPLICIT);

        // Items follow the order of getLanguageNames, because commandAction saves the selected
        // index as the language byte.
        String[] items = Messages.getLanguageNames();
        for (int i = 0; i < items.length; i++) {
            l.append(items[i], null);
        }

        l.addCommand(new Command(Messages.getMessage(14), Command.BACK, 1));
        l.setCommandListener(commandListener);
        WMLEditor.DISPLAY.setCurrent(l);
    }

    public static final void showFontForm() {
        ensureInit();
        Form f = new Form(Messages.getMessage(42));

        ChoiceGroup p_face = new ChoiceGroup("\ufffd\ufffd\ufffd", ChoiceGroup.EXCLUSIVE);
        p_face.append("SYSTEM",       null);
        p_face.append("MONOSPACE",    null);
        p_face.append("PROPORTIONAL", null);

        boolean[] flags = null;
        // Preselects the current face. A face matching none of the three cases leaves every flag
        // false.
        int currentFace = Document.getFont().getFace();
        flags = new boolean[3];
        switch (currentFace) {
            case Font.FACE_SYSTEM: flags[0] =  true; flags[1] = false; flags[2] = false; break;
            case Font.FACE_MONOSPACE: flags[0] =  false; flags[1] = true; flags[2] = false; break;
            case Font.FACE_PROPORTIONAL: flags[0] =  false; flags[1] = false; flags[2] = true; break;
        }
        p_face.setSelectedFlags(flags);
        // The face group must stay item 0 and the size group item 1, because commandAction fetches
        // them by those positions.
        f.append(p_face);

        ChoiceGroup p_size = new ChoiceGroup("\ufffd\ufffd\ufffd", ChoiceGroup.EXCLUSIVE);

        // Size items are small, medium and large in that order, matching the flag indexes read
        // back in commandAction.
        p_size.append(Messages.getMessage(43), null);
        p_size.append(Messages.getMessage(44),   null);
        p_size.append(Messages.getMessage(45),  null);

        int currentSize = Document.getFont().getSize();
        flags = new boolean[3];
        switch (currentSize) {
            case Font.SIZE_MEDIUM:  flags[0] = false; flags[1] =  true; flags[2] = false; break;
            case Font.SIZE_SMALL:  flags[0] =  true; flags[1] = false; flags[2] = false; break;
            case Font.SIZE_LARGE: flags[0] = false; flags[1] = false; flags[2] =  true; break;
        }
        p_size.setSelectedFlags(flags);
        f.append(p_size);

        f.addCommand(new Command(Messages.getMessage(11),
                                 Command.OK,
                                 1));
        f.addCommand(new Command(Messages.getMessage(14),
                                 Command.BACK,
                                 1));
        f.setCommandListener(commandListener);

        WMLEditor.DISPLAY.setCurrent(f);
    }

    public final void commandAction(Command c, Displayable d) {
        // When Platform.filterCommand returns true, the command is treated as handled and ignored
        // here.
        if (Platform.filterCommand(this, c, d)) {
            return;
        }
        if (d instanceof List) {
            List l = (List)d;
            // Lists are told apart by title, so each title must equal the message used when that
            // list was built.
            String title = l.getTitle();
            int selected = l.getSelectedIndex();

            if (title.equals(Messages.getMessage(39))) {
                // SELECT_COMMAND is the implicit list selection, and the indexes follow the append
                // order in buildMainMenu.
                if (c == List.SELECT_COMMAND) {
                    switch (selected) {
                        case 0:
                            {
                            // Splits 0xRRGGBB into channels, so 0x336699 opens the dialog at 51,
                            // 102 and 153.
                            ColorDialog rgbdialog = new ColorDialog(Document.getColor1() >> 16 & 255, Document.getColor1() >> 8 & 255, Document.getColor1() & 255);
                            // mode tells the OK branch further down which of the two colours to
                            // replace.
                            rgbdialog.mode = 0;
                            rgbdialog.addCommand(new Command(Messages.getMessage(11),
                                                         Command.OK,
                                                         0));
                            rgbdialog.addCommand(new Command(Messages.getMessage(14),
                                                             Command.BACK,
                                                             1));
                            rgbdialog.setCommandListener(commandListener);
                            WMLEditor.DISPLAY.setCurrent(rgbdialog);
                            };
                            break;
                        case 1:
                            {
                            ColorDialog rgbdialog = new ColorDialog(Document.getColor2() >> 16 & 255, Document.getColor2() >> 8 & 255, Document.getColor2() & 255);
                            rgbdialog.mode = 1;
                            rgbdialog.addCommand(new Command(Messages.getMessage(11),
                                                         Command.OK,
                                                         0));
                            rgbdialog.addCommand(new Command(Messages.getMessage(14),
                                                             Command.BACK,
                                                             1));
                            rgbdialog.setCommandListener(commandListener);
                            WMLEditor.DISPLAY.setCurrent(rgbdialog);
                            };
                            break;
                        case 2:
                            showFontForm();
                            break;
                        case 3:
                            showLanguageMenu();
                            break;
                        case 4:
                            Registry.show();
                            break;
                        case 5:
                            TagEditor.showTagList();
                            break;
                        case 6:
                            CodepageMenu.showList();
                            break;
                        case 7:
                            showRotateMenu();
                            break;
                    }
                } else {
                    // Any other command, such as back, saves the settings, resets Document and
                    // returns to the main menu.
                    saveOptions();
                    Document.reset();
                    WMLEditor.DISPLAY.setCurrent(MainMenu.createMainMenu());
                }
            } else if (title.equals(Messages.getMessage(60))) {
                if (c == List.SELECT_COMMAND) {
                    // The choice is stored at once. The alert then offers EXIT to close the app or
                    // OK to return to the options.
                    Messages.saveLanguage((byte)selected);

                    Alert a = new Alert(Messages.getMessage(60));
                    a.setString(Messages.getMessage(93));
                    a.setTimeout(Alert.FOREVER);
                    a.addCommand(new Command(Messages.getMessage(51),
                                             Command.EXIT,
                                             1));
                    a.addCommand(new Command(Messages.getMessage(11),
                                             Command.OK,
                                             0));
                    // This alert reports to this instance, and the Alert branch below handles its
                    // commands.
                    a.setCommandListener(this);
                    WMLEditor.DISPLAY.setCurrent(a);
                } else {
                    showMainMenu();
                }
            }
            if (title.equals(Messages.getMessage(95))) {
                // Any command other than back stores the selected index as the rotation and saves
                // straight away.
                if (c.getCommandType() != Command.BACK) {
                    Document.setRotation((byte)selected);
                    saveOptions();
                }
                showMainMenu();
            }
        } else if (d instanceof ColorDialog) {
            int type = c.getCommandType();
            if (type == Command.OK) {
                ColorDialog rgbdialog = (ColorDialog)d;
                // Rebuilds 0xRRGGBB from the channels, so 51, 102 and 153 give 0x336699.
                int newcolor = rgbdialog.red << 16 | rgbdialog.green << 8 | rgbdialog.blue;
                switch (rgbdialog.mode) {
                    case 0:
                        Document.setColor1(newcolor);
                        break;
                    case 1:
                        Document.setColor2(newcolor);
                        break;
                }
            }
            // Both OK and back lead to a rebuilt main menu, which shows the new swatch.
            showMainMenu();
        } else if (d instanceof Form) {
            if (c.getCommandType() == Command.OK) {
                Form f = (Form)d;
                ChoiceGroup p_face = (ChoiceGroup)f.get(0);
                ChoiceGroup p_size = (ChoiceGroup)f.get(1);

                // One array serves both groups, since each holds three items.
                boolean[] flags = new boolean[3];
                p_face.getSelectedFlags(flags);
                // 0 equals Font.FACE_SYSTEM, and the size default of 0 below equals
                // Font.SIZE_MEDIUM, so a group with no selection falls back to those.
                int face = 0;
                if (flags[0]) {
                    face = Font.FACE_SYSTEM;
                }
                if (flags[1]) {
                    face = Font.FACE_MONOSPACE;
                }
                if (flags[2]) {
                    face = Font.FACE_PROPORTIONAL;
                }

                p_size.getSelectedFlags(flags);
                int size = 0;
                if (flags[0]) {
                    size = Font.SIZE_SMALL;
                }
                if (flags[1]) {
                    size = Font.SIZE_MEDIUM;
                }
                if (flags[2]) {
                    size = Font.SIZE_LARGE;
                }
                Platform.out.println("Face: " + face);
                // Style is fixed at plain, so style bits of the previous font are dropped.
                Document.setFont(Font.getFont(face,
                                              Font.STYLE_PLAIN,
                                              size));
            }
            showMainMenu();
        } else if (d instanceof Alert) {
            // EXIT on the language alert ends the app, while OK returns to the options.
            if (c.getCommandType() == Command.EXIT) {
                WMLEditor.exit();
            } else {
                showMainMenu();
            }
        }
    }

    /**
     * Offers eight rotation choices with the current rotation preselected, so the stored rotation
     * has to lie in 0 to 7. Unlike the static builders, it calls no ensureInit and relies on
     * commandListener already being set.
     */
    public final void showRotateMenu() {
        List l = new List(Messages.getMessage(95), List.IMPLICIT);
        l.append(Messages.getMessage(96), null);
        l.append(Messages.getMessage(97), null);
        l.append(Messages.getMessage(98), null);
        l.append(Messages.getMessage(99), null);
        l.append(Messages.getMessage(100), null);
        l.append(Messages.getMessage(101), null);
        l.append(Messages.getMessage(102), null);
        l.append(Messages.getMessage(103), null);

        l.setSelectedIndex(Document.getRotation(), true);
        l.addCommand(new Command(Messages.getMessage(14), Command.BACK, 1));
        l.setCommandListener(commandListener);
        WMLEditor.DISPLAY.setCurrent(l);
    }

    public static final CommandListener getCommandListener() {
        ensureInit();
        return commandListener;
    }

    /**
     * Screens built afterwards use the new listener, while screens already created keep the one
     * they were given.
     */
    public static final void setCommandListener(CommandListener _commandListener) {
        ensureInit();
        commandListener = _commandListener;
    }

    public static final boolean isEnabled() {
        ensureInit();
        return enabled;
    }

    public static final void setEnabled(boolean _enabled) {
        ensureInit();
        enabled = _enabled;
    }

    public static final boolean isDirty() {
        ensureInit();
        return dirty;
    }

    public static final void setDirty(boolean _dirty) {
        ensureInit();
        dirty = _dirty;
    }

    /**
     * Runs under ensureInit with initState 1. The constructor's own ensureInit call returns early
     * through the initThread check.
     */
    public static void classInit() {
        commandListener = new OptionsMenu();
        enabled = false;
        dirty = false;
    }

    // Runs classInit once; other threads wait on the class object until it is done.
    public static void ensureInit() {
        try {
            // Fast path once init has finished, taken without locking.
            if (initState == 2) {
                return;
            }
            // A nested call from the initialising thread, such as the constructor call in
            // classInit, returns here instead of waiting on itself.
            if (initThread == Thread.currentThread()) {
                return;
            }
            // The class object, fetched through Platform.classForName, serves as the lock for
            // waiting and notifying.
            Class lock = Platform.classForName("app.core.OptionsMenu", -71, 0);
            synchronized (lock) {
                // Another thread is running classInit, so this one waits until state 2 or 3 is set
                // and notifyAll wakes it.
                while (initState == 1) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {}
                }
                if (initState == 2) {
                    return;
                }
                // A failed init is not retried. Each later call throws until cleanup sets state 0.
                if (initState == 3) {
                    throw new Exception();
                }
                // Claims the init under the lock, while classInit itself runs outside it.
                initState = 1;
                initThread = Thread.currentThread();
            }
            try {
                classInit();
            } catch (Exception _e) {
                initState = 3;
                _e.printStackTrace();
            }
            // On failure, waiting threads are woken to see state 3 and throw, and this call throws
            // as well.
            if (initState == 3) {
                synchronized (lock) {
                    initThread = null;
                    lock.notifyAll();
                }
                throw new RuntimeException();
            }
            // Success publishes state 2 under the lock and wakes all waiters.
            synchronized (lock) {
                initState = 2;
                lock.notifyAll();
            }
            Platform.classInitialized(0, -71, 0);
            // initThread is cleared only after Platform.classInitialized has been called.
            initThread = null;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Also clears a failed state 3, so a later ensureInit can run classInit again.
     */
    public static void cleanup() {
        commandListener = null;
        enabled = false;
        dirty = false;
        initState = 0;
        initThread = null;
    }

    /**
     * The cast to T is unchecked and erased, so the original Throwable, checked or not, is thrown
     * unchanged. The RuntimeException return type only lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
