/*
 * Builds the translator form with a text field and a four-way language choice, and handles its
 * commands as the listener. Translate rejects blank text with an alert, shows a placeholder
 * screen, and starts a thread that runs run(). run() reads the text and selected pair, calls
 * Main.translator, and shows the translation or the error on a new form with Back. Back returns to
 * the form kept in the static field, so start() must run before any command arrives.
 */
package wqy.a;

import app.Platform;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import wqy.a.multime.MultiME;

/** The translator's screen: the text, the language pair, Translate and Exit. */
public class Menu implements CommandListener, Runnable {
    /**
     * Indexed by the choice's selected index, so order must match the appends in start();
     * selecting the third item (index 2) sends "en-uk".
     */
    public static final String[] PAIRS = { "en-ru", "ru-en", "en-uk", "uk-en" };
    public static Form form;

    private TextField text;
    private ChoiceGroup pair;
    private final Command translate = new Command("Translate", Command.SCREEN, 1);
    private final Command exit = new Command("Exit", Command.EXIT, 2);
    private final Command back = new Command("Back", Command.BACK, 1);

    public Menu() {
        MultiME.classLoaded("Menu");
        Platform.classInitialized(6, 0xffffffd0, 0);
    }

    public void start() {
        form = new Form("Translator");
        text = new TextField("Text", "", 500, TextField.ANY);
        pair = new ChoiceGroup("Languages", ChoiceGroup.EXCLUSIVE);
        pair.append("English \u2192 Russian", null);
        pair.append("Russian \u2192 English", null);
        pair.append("English \u2192 Ukrainian", null);
        pair.append("Ukrainian \u2192 English", null);
        form.append(text);
        form.append(pair);
        form.addCommand(translate);
        form.addCommand(exit);
        form.setCommandListener(this);
        Main.disp.setCurrent(form);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == translate) {
            // Trimming makes whitespace-only input count as empty, so no request is made for it.
            if (text.getString().trim().length() == 0) {
                Alert a = new Alert("Translator", "Enter the text to translate", null, AlertType.WARNING);
                a.setTimeout(Alert.FOREVER);
                Main.disp.setCurrent(a);
                return;
            }
            Main.disp.setCurrent(new Form("Translating..."));
            // The worker thread keeps the network-bound translation off the command callback,
            // which would otherwise stall the UI.
            new Thread(this).start();
        } else if (c == exit) {
            Main.main.destroyApp(true);
        } else {
            // Only Back, added to result forms, reaches here; it restores the saved form with the
            // text and selection still in place.
            Main.disp.setCurrent(form);
        }
    }

    /** Translates on a background thread and shows the result, or the error. */
    public void run() {
        Form result;
        try {
            // Any exception from the translation becomes an error form instead of leaving the
            // placeholder screen showing.
            String translation = Main.translator.translate(text.getString(), PAIRS[pair.getSelectedIndex()]);
            result = new Form("Translation");
            result.append(translation);
        } catch (Exception e) {
            result = new Form("Error");
            result.append(e.toString());
        }
        result.addCommand(back);
        result.setCommandListener(this);
        Main.disp.setCurrent(result);
    }

    public static void cleanup() {
        form = null;
    }

    public static void staticSuperCleaningRoutine() {
        cleanup();
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("Menu");
    }
}
