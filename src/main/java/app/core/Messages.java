/*
 * Holds the user-interface strings for one of four languages and looks them up by number. The
 * language code is read from record 1 of the LANGUAGE record store; when that fails it is taken
 * from the microedition.locale property and written back, and saveLanguage stores a code and
 * reloads the strings. loadLanguage has to run before getMessage, which reads the array it fills.
 * ensureInit guards the static fields as in CodepageMenu.
 */
package app.core;

import app.Platform;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

import wqb.a.main.WMLEditor;

public final class Messages {

    private static String[] msgArray; // Массив сообщений на
                                      // текущем языке
    public static String languageFile; // Файл с сообщениями

    public static int initState = 0; public static Thread initThread = null;

    public Messages() { ensureInit();
    }
    public static void staticInit(){
        msgArray = null;
        languageFile = null;
    };




    /**
     * Each case sets msgArray and languageFile together and returns, so both always describe the
     * same language.
     */
    public final static void loadLanguage() { ensureInit();
        switch (detectLanguage()) {
            case 0: { // Русский
                msgArray = new UiStrings().getStrings();
                languageFile = "/ru.txt";
                return;
            }
            case 1: { // Английский
                msgArray = new EnglishStrings().getStrings();
                languageFile = "/en.txt";
                return;
            }
            case 2: { // Венгерский
                msgArray = HungarianStrings.getStrings();
                languageFile = "/HU.txt";
                return;
            }
            case 3: { // Литовский
                msgArray = new LocalizedStrings().getUiStrings();
                languageFile = "/lt.txt";
                return;
            }
        } // switch
        // Если ничего не угадали, пусть будет русский
        msgArray = new UiStrings().getStrings();
        languageFile = "/ru.txt";
    } // loadLanguage()


    /**
     * Returns the stored code if record 1 exists. Otherwise the code comes from the locale:
     * English (1) by default, then RU, HU and LT are checked in turn on the upper-cased locale,
     * each later match overriding the earlier, so "ru_LT" gives 3. That code is then saved through
     * saveLanguage.
     */
    public final static byte detectLanguage() { ensureInit();
        RecordStore store = null;
        byte[] data = new byte[1]; data[0] = 0;
        try {
            store = Platform.openRecordStore("LANGUAGE",
            false, -71, 0);
            data = store.getRecord(1);
        } catch (Exception e) {
            // store is still null when opening failed, so this close throws and is ignored.
            try {
                store.closeRecordStore();
            } catch (Exception e2) { };
            String locale = System.getProperty("microedition.locale");
            Platform.out.println(locale);
            byte language = 1;
            if (locale.toUpperCase().indexOf("RU") != -1) {
                language = 0;
            }
            if (locale.toUpperCase().indexOf("HU") != -1) {
                language = 2;
            }
            if (locale.toUpperCase().indexOf("LT") != -1) {
                language = 3;
            }
            data[0] = language;
            // saveLanguage calls loadLanguage, which calls detectLanguage again; that nested call
            // finds the record just written.
            saveLanguage(language);
        } finally {
            try {
                store.closeRecordStore();
            } catch (Exception e) { };
        }
        try {
            // Errors here, such as a missing logo, are ignored and the logo name is left
            // unchanged.
            InputStream is = Platform.getResourceAsStream(store.getClass(), "/logo.png", -71, 0);
            int len = is.available();
            if (len != 1847) { // logo.png of another size: use the alternative logo resource
                WMLEditor.setLogoName("/codepage/codepage.cpi");
            }
            is.close();
        } catch (Exception e) { }
        return data[0];
    } // detectLanguage() -> byte


    /**
     * Deletes and recreates the store so the single one-byte record gets ID 1, the record
     * detectLanguage reads, then reloads the strings for the new code.
     */
    public final static void saveLanguage(byte language) { ensureInit();
        RecordStore store = null;
        Platform.out.println("SetId " + language);
        try {
            Platform.deleteRecordStore("LANGUAGE",
            -71, 0);
        } catch (Exception e) { };
        try {
            store = Platform.openRecordStore("LANGUAGE",
            true, -71, 0);
            byte[] data = new byte[1]; data[0] = language;
            store.addRecord(data, 0, data.length);
        } catch (Exception e) {
            Platform.out.println(e.toString());
        } finally {
            try {
                store.closeRecordStore();
            } catch (Exception e) { };
        }
        loadLanguage();
    } // saveLanguage()


    /**
     * An id past the end gives a placeholder instead of an exception, e.g. id 500 with 300 strings
     * gives "Message_500"; msgArray must already be filled by loadLanguage.
     */
    public final static String getMessage(int id) { ensureInit();
        if (id < msgArray.length) {
            return msgArray[id];
        } else {
            return "Message_" + id;
        }
    } // getMessage()


    /**
     * Names in the order of the language codes, so entry i names code i.
     */
    public final static String[] getLanguageNames() { ensureInit();
        return new String[] {
            "Русский",
            "English",
            "Magyar",
            "Lietuvių"
        };
    } // getLanguageNames()


    public final static String[] getMessages() { ensureInit();
        return msgArray;
    }

    public final static void setMessages(String[] msgArray) { ensureInit();
        Messages.msgArray = msgArray;
    }

    public final static String getLanguageFile() { ensureInit();
        return languageFile;
    }

    public final static void setLanguageFile(String languageFile) { ensureInit();
        Messages.languageFile = languageFile;
    }

    // lazy static initialization, guarded against concurrent and recursive use
    public static void ensureInit(){
        try {
            // Same states as in CodepageMenu: 0 before initialization, 1 running, 2 done, 3 failed.
            if (!(initState == 2)) {
                // A call from inside staticInit on the initializing thread returns at once instead
                // of waiting on itself.
                if (initThread == Thread.currentThread())return;
                Class c=Platform.classForName("app.core.Messages", -71, 0);
                synchronized (c) {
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
                    6, -71, 0);
                initThread = null;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }
    /**
     * Clears the strings and resets initState to 0, so the next ensureInit runs staticInit again.
     */
    public static void staticCleanup(){
        msgArray = null;
        languageFile = null;
        initState = 0;
        initThread = null;
    }

    /**
     * Throws any Throwable unchanged; the unchecked generic cast lets checked exceptions leave
     * ensureInit undeclared and unwrapped.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
