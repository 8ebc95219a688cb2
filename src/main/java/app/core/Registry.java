/*
 * Keeps one key binding per action in the static array keys and saves it as a single record of
 * fourteen ints. init or getAction loads the array before anything reads it. show lists the
 * bindings. Choosing a row shows this canvas, and dispatchKey binds the next key to that row.
 * commandAction clears a binding, or saves and leaves. The static fields are shared by the one
 * listener instance and by all the static methods.
 */
package app.core;

import app.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import wqb.a.main.WMLEditor;

/**
 * The hotkeys: fourteen actions, messages 77 to 90, each bound to at most one key as numbered by
 * KeyCanvas.mapKey, kept in the record store "HOTKEYS". An instance is the screen that waits for the
 * key to bind.
 */
public final class Registry extends KeyCanvas implements CommandListener {
    public static final int ACTIONS = 14;
    /** The key bound to each action, or -1. */
    public static int[] keys;
    /**
     * Row last chosen in the list, 0..13. show reselects it, and dispatchKey and Clear write to
     * it.
     */
    private static int selected;
    /**
     * The one instance, created by the first show. It is both the key capture screen and the
     * listener for every list that show builds.
     */
    private static Registry listener;
    private static Command clearCommand;

    /** Loads the bindings, or the defaults: Up, Down, Page up, Page down on the direction keys. */
    public static void init() {
        keys = new int[ACTIONS];
        for (int i = 0; i < ACTIONS; i++) {
            keys[i] = -1;
        }
        // Defaults are set before the load, so a missing store or record leaves them in place.
        keys[0] = 16;
        keys[1] = 17;
        keys[2] = 14;
        keys[3] = 15;
        RecordStore store = null;
        try {
            store = Platform.openRecordStore("HOTKEYS", false, -71, 0);
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            // A record with fewer than fourteen ints throws EOFException here. Slots read before
            // that keep their stored values, and the rest keep their defaults.
            for (int i = 0; i < ACTIONS; i++) {
                keys[i] = dis.readInt();
            }
        } catch (Exception e) {
        } finally {
            try {
                // store is null when opening failed, and the resulting exception is swallowed.
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
        // This runs whether the load succeeded or not.
        Platform.classInitialized(5, -71, 0);
    }

    public static void save() {
        RecordStore store = null;
        try {
            // The store is recreated so that the single added record gets ID 1, the ID init reads.
            Platform.deleteRecordStore("HOTKEYS", -71, 0);
        } catch (Exception e) {
        }
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            for (int i = 0; i < ACTIONS; i++) {
                dos.writeInt(keys[i]);
            }
            byte[] data = baos.toByteArray();
            store = Platform.openRecordStore("HOTKEYS", true, -71, 0);
            store.addRecord(data, 0, data.length);
        } catch (Exception e) {
            Platform.out.println(e.toString());
        } finally {
            try {
                store.closeRecordStore();
            } catch (Exception e) {
            }
        }
    }

    /** The action bound to the key, or -1; before the start has loaded them (the licence), the bindings load here. */
    public static int getAction(int key) {
        if (keys == null) {
            init();
        }
        for (int i = 0; i < ACTIONS; i++) {
            if (keys[i] == key) {
                return i;
            }
        }
        return -1;
    }

    private static String keyName(int key) {
        switch (key) {
            case -1: return "-";
            case 10: return "*";
            case 11: return "#";
            case 14: return "<";
            case 15: return ">";
            case 16: return "^";
            case 17: return "v";
        }
        // Digits show as themselves. A larger unnamed key shows its offset from 0x3fff, so key
        // 0x4005 shows as "[6]".
        return (key < 10) ? String.valueOf(key) : "[" + (key - 0x3fff) + "]";
    }

    /** The list of the actions with their keys. */
    public static void show() {
        if (listener == null) {
            listener = new Registry();
            // Back on the capture canvas reaches commandAction with d == this and returns to the
            // list without binding.
            listener.addCommand(new Command(Messages.getMessage(14), Command.BACK, 1));
            listener.setCommandListener(listener);
            clearCommand = new Command(Messages.getMessage(92), Command.SCREEN, 1);
        }
        // A fresh List is built on each call so every label shows the current binding. keys must
        // already be loaded.
        List l = new List(Messages.getMessage(75), List.IMPLICIT);
        for (int i = 0; i < ACTIONS; i++) {
            l.append(Messages.getMessage(77 + i) + ": " + keyName(keys[i]), null);
        }
        l.setSelectedIndex(selected, true);
        l.addCommand(clearCommand);
        l.addCommand(new Command(Messages.getMessage(14), Command.BACK, 2));
        l.setCommandListener(listener);
        WMLEditor.DISPLAY.setCurrent(l);
    }

    public void commandAction(Command c, Displayable d) {
        if (Platform.filterCommand(this, c, d)) {
            return;
        }
        // Back pressed on the capture canvas cancels the capture.
        if (d == this) {
            show();
            return;
        }
        // Any other command comes from the list.
        selected = ((List)d).getSelectedIndex();
        if (c == List.SELECT_COMMAND) {
            WMLEditor.DISPLAY.setCurrent(this);
        } else if (c == clearCommand) {
            keys[selected] = -1;
            show();
        } else {
            // Only leaving the list saves, so clears and rebindings persist only at this point.
            save();
            OptionsMenu.showMainMenu();
        }
    }

    public void paint(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0);
        g.drawString(Messages.getMessage(91), getWidth() / 2, getHeight() / 2, Graphics.TOP | Graphics.HCENTER);
    }

    /** The next key pressed becomes the selected action's binding; a key bound elsewhere moves. */
    public synchronized void dispatchKey(final int key, final int type, final int appKey) {
        // Only events of type 0 bind a key; every other type is ignored.
        if (type != 0) {
            return;
        }
        // For example, if key 16 is bound to action 0 and action 5 is selected, pressing 16 leaves
        // keys[0] = -1 and keys[5] = 16.
        int other = getAction(key);
        if (other >= 0) {
            keys[other] = -1;
        }
        keys[selected] = key;
        show();
    }

    public static void cleanup() {
        // After this, getAction reloads the bindings, but show needs keys to be loaded again
        // first.
        keys = null;
        selected = 0;
        listener = null;
        clearCommand = null;
    }
}
