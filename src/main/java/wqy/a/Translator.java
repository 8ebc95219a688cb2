package wqy.a;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

import wqy.a.multime.MultiME;

/** Asks the translation service of the suite's Translator-URL for a translation. */
public class Translator {
    /** The service's URL, read from the Translator-URL property on the first translation. */
    public static String url;

    public Translator() {
        MultiME.classLoaded("Translator");
    }

    /** Translates text for the language pair, such as "en-ru"; a Ukrainian target goes through parseukr. */
    public String translate(String text, String lang) throws IOException {
        if (url == null) {
            url = Main.main.getAppProperty("Translator-URL");
        }
        HttpConnection c = (HttpConnection)Connector.open(url + "?lang=" + lang + "&text=" + Main.uriCoder.encode(text));
        try {
            c.setRequestMethod(HttpConnection.GET);
            int code = c.getResponseCode();
            if (code != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            InputStream in = c.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String translation = Main.parser.parseanswer(new String(bytes.toByteArray(), "UTF-8"));
            return lang.endsWith("uk") ? Main.parser.parseukr(translation) : translation;
        } finally {
            c.close();
        }
    }

    public static void staticSuperCleaningRoutine() {
        url = null;
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("Translator");
    }
}
