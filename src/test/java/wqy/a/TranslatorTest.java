/*
 * Drives the translator MIDlet through its screens against a translation service run as a separate
 * Java process on a free local port. start picks the port, launches the service, waits until it
 * accepts connections, starts the MIDlet and points Translator.url at the service; stop kills the
 * process. translate fills the form, presses Translate and returns the answer screen's title and
 * first item. Tests run in name order, so zExitQuits, which ends the MIDlet, runs last.
 */
package wqy.a;

import static org.junit.Assert.*;

import app.Phone;

import java.io.File;
import java.net.ServerSocket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import wqy.a.multime.MultiME;

/** The translator MIDlet against the stand-in service of stubs/, started as the README says; Exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TranslatorTest {
    static Process service;
    static int port;

    static Displayable current() {
        return Main.disp == null ? null : Main.disp.getCurrent();
    }

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 makes the OS choose a free port; the socket is closed before the service starts
        // so that the service can bind that same port.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        service = startService(port);
        Phone.start("wqy.a.Midlet");
        Phone.shown(TranslatorTest::current, Form.class, "Translator");
        // Started by class name the suite has no JAD: the test gives the Translator-URL.
        Translator.url = "http://localhost:" + port + "/translate";
    }

    static Process startService(int port) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        Process p = new ProcessBuilder(java, "stubs/TranslatorServer.java", String.valueOf(port))
            .redirectErrorStream(true).redirectOutput(new File("target/stub.log")).start();
        // Polls until a TCP connect succeeds, so no test sends a request before the service
        // listens; a refused connection counts as not yet ready.
        Phone.waitFor("the stand-in", () -> {
            try (java.net.Socket s = new java.net.Socket("localhost", port)) {
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        });
        return p;
    }

    @AfterClass
    public static void stop() {
        service.destroy();
    }

    static String translate(String text, int pair) throws Exception {
        Form form = Phone.shown(TranslatorTest::current, Form.class, "Translator");
        ((TextField)form.get(0)).setString(text);
        ((javax.microedition.lcdui.ChoiceGroup)form.get(1)).setSelectedIndex(pair, true);
        Phone.press(form, "Translate");
        // The answer form is titled Translation on success and Error on failure, so waiting for
        // either covers both; for example "hello world" with pair 0 gives "Translation: привет
        // мир". Back then returns to the Translator form.
        Phone.waitFor("the answer", () -> current() instanceof Form
            && ("Translation".equals(current().getTitle()) || "Error".equals(current().getTitle())));
        Form answer = (Form)current();
        String shown = answer.getTitle() + ": " + ((StringItem)answer.get(0)).getText();
        Phone.press(answer, "Back");
        return shown;
    }

    @Test
    public void translatesThroughTheService() throws Exception {
        assertEquals("Translation: привет мир", translate("hello world", 0));
        // A Ukrainian target: і becomes i.
        assertEquals("Translation: привiт свiт", translate("Hello world", 2));
    }

    @Test
    public void emptyTextAsksForText() throws Exception {
        Form form = Phone.shown(TranslatorTest::current, Form.class, "Translator");
        ((TextField)form.get(0)).setString("  ");
        Phone.press(form, "Translate");
        Alert a = Phone.shown(TranslatorTest::current, Alert.class, null);
        assertEquals("Enter the text to translate", a.getString());
        Phone.press(a, Alert.DISMISS_COMMAND);
    }

    @Test
    public void serviceDownShowsTheErrorAndBackReturns() throws Exception {
        // waitFor makes sure the process has ended, so the request fails and the Error form shows
        // a java exception; finally restarts the service on the same port even when an assertion
        // fails.
        service.destroy();
        service.waitFor();
        try {
            String shown = translate("hello", 0);
            assertTrue(shown, shown.startsWith("Error: java."));
            Phone.shown(TranslatorTest::current, Form.class, "Translator");
        } finally {
            service = startService(port);
        }
    }

    @Test
    public void answerWithAnEmptyOrOpenQuote() {
        assertEquals("", Main.parser.parseanswer("[\"\"]"));
        assertEquals("", Main.parser.parseanswer("[\""));
    }

    @Test
    public void uriCoderEncodesUtf8() {
        assertEquals("a-Z_0.~%20%D0%BF%C3%A9%26%3D", new URICoder().encode("a-Z_0.~ пé&="));
    }

    @Test
    public void zExitQuits() throws Exception {
        // The MIDlet instance is kept before Exit so that running can be checked on it after it
        // has quit.
        javax.microedition.midlet.MIDlet real = MultiME.getMIDlet();
        Phone.press(Phone.shown(TranslatorTest::current, Form.class, "Translator"), "Exit");
        assertFalse(Phone.running(real));
        assertNull(Main.menu);
    }
}
