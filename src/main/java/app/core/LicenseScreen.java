/*
 * Shows a licence text and records whether the user accepted it. isLicenseAccepted and
 * acceptLicense share the LICENSE record store, whose record 1 holds one byte, with 0 meaning
 * accepted. showLicense first displays a placeholder document. It then builds a second document
 * with only OK and EXIT commands, fills it from /license.txt and makes it current, with an
 * instance of this class listening for its commands. OK stores acceptance and runs WMLEditor's
 * init, while EXIT or a failed read ends the app.
 */
package app.core;

import app.Platform;

import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import wqb.a.main.WMLEditor;

public final class LicenseScreen implements CommandListener {
    /**
     * Any failure, such as a missing store or record, counts as not accepted, and so does a first
     * byte other than 0.
     */
    public static final boolean isLicenseAccepted() {
        RecordStore store = null;
        try {
            // Opened with create set to false, so merely checking does not create the store.
            store = Platform.openRecordStore("LICENSE", false, -71, 0);
            byte[] data = store.getRecord(1);
            if (data[0] == 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Record 1 is overwritten when present and otherwise added. In a fresh store addRecord gives
     * it ID 1, the ID that isLicenseAccepted reads.
     */
    public static final void acceptLicense() {
        RecordStore store = null;
        try {
            store = Platform.openRecordStore("LICENSE", true, -71, 0);
            byte[] data = new byte[1];
            data[0] = 0;
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
        }
    }

    public static final void showLicense() {
        Document dummy = null;
        char[] waitText = null;
        Document t = null;
        try {
            Document.reset();
            dummy = new Document();
            // The placeholder keeps none of the default commands, so the user has nothing to act
            // on while the text loads.
            dummy.removeCommand(Document.getEditCommand());
            dummy.removeCommand(Document.getSaveCommand());
            dummy.removeCommand(Document.getOpenCommand());
            dummy.removeCommand(Document.getTagsCommand());
            dummy.removeCommand(Document.getOptionsCommand());
            dummy.removeCommand(Document.getBackCommand());
            dummy.removeCommand(Document.getExitCommand());

            // Placeholder text, built one char at a time.
            waitText = new char[7];
            waitText[0] = 87;
            waitText[1] = 97;
            waitText[2] = 105;
            waitText[3] = 116;
            waitText[4] = 46;
            waitText[5] = 46;
            waitText[6] = 46;
            dummy.setText(waitText);

            WMLEditor.DISPLAY.setCurrent(dummy);
        } catch (Exception e) {
            Platform.out.println(e.toString());
        }

        try {
            t = new Document();
            t.removeCommand(Document.getEditCommand());
            t.removeCommand(Document.getSaveCommand());
            t.removeCommand(Document.getOpenCommand());
            t.removeCommand(Document.getTagsCommand());
            t.removeCommand(Document.getOptionsCommand());
            t.removeCommand(Document.getBackCommand());
            t.removeCommand(Document.getExitCommand());
            // Type 4 is Command.OK and type 7 is Command.EXIT, and commandAction tells them apart
            // by that type.
            t.addCommand(new Command("OK", 4, 1));
            t.addCommand(new Command("EXIT", 7, 2));
            t.setCommandListener(new LicenseScreen());
        } catch (Exception e) {
            Platform.out.println(e.toString());
        }

        try {
            // The resource is looked up through the placeholder's class, so a failure in the first
            // block leaves dummy null and lands in the catch below.
            InputStream is = Platform.getResourceAsStream(dummy.getClass(), "/license.txt", -71, 0);
            byte[] buffer = new byte[2048];
            char[] chars = new char[2048];
            int read = 0;
            // Reads up to 2048 bytes per pass while available() reports data. Each byte becomes
            // the char with the same 0 to 255 code, so the file is treated as a single-byte
            // Latin-1 text. The chars array is reused, and only its first read entries are
            // appended.
            while ((is.available() > 0) && ((read = is.read(buffer)) > 0)) {
                for (int i = 0; i < read; i++) {
                    chars[i] = (char)(buffer[i] & 255);
                }
                t.appendText(chars, 0, read);
            }

            WMLEditor.DISPLAY.setCurrent(t);

            dummy.render();
        } catch (Exception e) {
            // Any failure here, a missing file included, ends the app.
            Platform.out.println("LIC " + e.toString());
            WMLEditor.exit();
        }
    }

    public final void commandAction(Command c, Displayable d) {
        if (Platform.filterCommand(this, c, d)) {
            return;
        }
        if (c.getCommandType() == 4) {
            // Saved before init runs, so isLicenseAccepted returns true from now on.
            acceptLicense();
            ((Document)d).render();
            // The licence's two screens are not pages the user opened.
            Document.documents.removeAllElements();

            WMLEditor.getInstance().init();
        } else {
            WMLEditor.exit();
        }
    }
}
