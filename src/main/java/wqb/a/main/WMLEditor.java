/*
 * Acts as the MIDlet entry point and keeps the editor's shared state in static fields that other
 * screens read, such as the background color and logo that the splash screen draws. startApp()
 * does its setup only on the first call: it loads the language, initialises the document, creates
 * the display when the JAD name and vendor allow it, and then either calls init() or shows the
 * license screen. init() loads the logo, shows a wait screen and starts a thread whose run() reads
 * the platform profile and JAD properties, loads settings, registry, recent files and icons,
 * builds the file system, and finally replaces the wait screen with the main menu.
 */
package wqb.a.main;

import app.AppDisplay;
import app.BaseMIDlet;
import app.Platform;

import javax.microedition.lcdui.Image;

import app.core.LicenseScreen;
import app.core.OptionsMenu;
import app.core.WaitScreen;
import app.core.FileSystem2;
import app.core.MainMenu;
import app.core.Registry;
import app.core.CodepageMenu;
import app.core.Messages;
import app.core.RecentFiles;
import app.core.Icons;
import app.core.Document;
import app.core.TagEditor;

/**
 * MIDlet constructor, startApp(). Entry point for the editor.
 */
public final class WMLEditor extends BaseMIDlet implements Runnable {

    /** Display instance. */
    public static AppDisplay DISPLAY;

    /** File system. */
    public static FileSystem2 FILESYSTEM;

    /** Instance of the editor. */
    public static WMLEditor INSTANCE;

    /** Background color. */
    public static int COLOR;

    /** Mobile Information Device Profile 2.0. */
    public static boolean ISMIDP2;

    public static boolean PREVIEW;

    /** Logo image. */
    public static Image LOGO;

    public static String LOGONAME;

    public WMLEditor() {
    	super(-71, 0);
    	// After this, the static fields hold staticInit() defaults, including LOGONAME
    	// "/logo.png".
    	initClass();
    }

    public final void startApp() {
        // INSTANCE acts as the guard, so a later startApp() call, such as after a pause, repeats
        // none of this setup.
        if (INSTANCE == null) {
        	
            Messages.loadLanguage();

            INSTANCE = this;

            Document.init();

            // DISPLAY is created when either property is missing, or when both match the given
            // name and vendor exactly; in any other case it keeps its current value.
            if ((getAppProperty("MIDlet-Name", -71, 0) == null)
				|| (getAppProperty("MIDlet-Vendor", -71, 0) == null)) {
				DISPLAY = AppDisplay.create(this);
			} else if ((getAppProperty("MIDlet-Name", -71, 0).equals("TextEditor"))
                && (getAppProperty("MIDlet-Vendor", -71, 0).equals("examplesoft"))) {

                DISPLAY = AppDisplay.create(this);
            }

            // Is the license already accepted?
            if (LicenseScreen.isLicenseAccepted()) {
                init();
            } else {
                // Show License Screen first.
                LicenseScreen.showLicense();
            }
        }
    }

    public final void init() {
        // Load the logo image.
        try {
            // A load failure is ignored and leaves LOGO as it was.
            LOGO = Platform.loadImage(LOGONAME, -71, 0);
        } catch (Exception e) {
        }

        new WaitScreen(DISPLAY);
        WaitScreen.show(false);

        // The remaining setup runs on a separate thread, so startApp() returns while the wait
        // screen is showing.
        new Thread(this).start();
    }

    public final void run() {
        // Determine J2ME platform and set up PREVIEW flag.        
        ISMIDP2 = System.getProperty("microedition.profiles").equals("MIDP-2.0");
        PREVIEW = ISMIDP2;
        
        // Get the optional background color from a JAD property.
        String bg = getAppProperty("Background-Color", -71, 0);

        if (bg == null) {
            COLOR = 0x000000;
        } else {
            try {
                // The first character is dropped (such as the '#' in "#336699", which gives
                // 0x336699); a bad number or an empty value, where substring(1) throws, falls back
                // to black.
                COLOR = Integer.parseInt(bg.substring(1), 16);
            } catch (Exception e) {
                COLOR = 0x000000;
            }
        }

        String fastMode = getAppProperty("Fastboot-Mode", -71, 0);
        // Only the exact value "1" marks the options as dirty; any other value, or no property,
        // leaves them alone.
        if ((fastMode != null) && (fastMode.equals("1"))) {
            OptionsMenu.setDirty(true);
        }

        TagEditor.loadDelimiters();
        Registry.init();
        RecentFiles.load();

        CodepageMenu.loadSettings();
        OptionsMenu.loadOptions();

        Icons.loadIcons();

        // Initialize the file system object.
        FILESYSTEM = new FileSystem2(AppDisplay.create(this));

        new MainMenu();
        // The MainMenu object is built before createMainMenu() is called, and hide() moves from
        // the wait screen to the returned menu.
        WaitScreen.hide(MainMenu.createMainMenu());
    }

    public final void pauseApp() {
    }

    public final void destroyApp(boolean unconditional) {
    }

    public static final void exit() {
    	initClass();
        // Requires that startApp() has set INSTANCE; destroyApp() does nothing here, so
        // notifyDestroyed() alone ends the MIDlet.
        WMLEditor.INSTANCE.destroyApp(false);
        WMLEditor.INSTANCE.notifyDestroyed();
    }

    public static final AppDisplay getDisplay() {
        initClass();
        return DISPLAY;
    }

    public static final void setDisplay(AppDisplay display) {
        initClass();
        DISPLAY = display;
    }

    public static final FileSystem2 getFileSystem() {
        initClass();
        return FILESYSTEM;
    }

    public static final void setFileSystem(FileSystem2 fileSystem) {
        initClass();
        FILESYSTEM = fileSystem;
    }

    public static final WMLEditor getInstance() {
        initClass();
        return INSTANCE;
    }

    public static final void setInstance(WMLEditor editor) {
        initClass();
        INSTANCE = editor;
    }

    public static final int getColor() {
        initClass();
        return COLOR;
    }

    public static final void setColor(int color) {
        initClass();
        COLOR = color;
    }

    public static final boolean isMidp2() {
        initClass();
        return ISMIDP2;
    }

    public static final void setMidp2(boolean midp2) {
        initClass();
        ISMIDP2 = midp2;
    }

    public static final boolean isPreview() {
        initClass();
        return PREVIEW;
    }

    public static final void setPreview(boolean preview) {
        initClass();
        PREVIEW = preview;
    }

    public static final Image getLogo() {
        initClass();
        return LOGO;
    }

    public static final void setLogo(Image image) {
        initClass();
        LOGO = image;
    }

    public static final String getLogoName() {
        initClass();
        return LOGONAME;
    }

    public static final void setLogoName(String name) {
        initClass();
        LOGONAME = name;
    }

  	public static void staticInit() {
		DISPLAY = null;
		FILESYSTEM = null;
		INSTANCE = null;
		COLOR = 0;
		ISMIDP2 = false;
		PREVIEW = false;
		LOGO = null;
		LOGONAME = "/logo.png";
  	}
  
    
/**
 * Same one-time guard as SplashScreen.initClass(): states 0 to 3, waiting on the class lock, and re-entry by
 * the initializing thread.
 */
public static void initClass() {
    try {
        if (initState == 2) return;
        if (initThread == Thread.currentThread()) return;

        java.lang.Class lock = app.Platform.classForName("wqb.a.main.WMLEditor", -71, 0);
        synchronized (lock) {
            while (initState == 1) {
                try {
                    lock.wait();
                } catch (java.lang.InterruptedException ie) {
                }
            }

            if (initState == 2) return;
            if (initState == 3) {
                throw new java.lang.Exception();
            }

            initState = 1;
            initThread = Thread.currentThread();
        }
        
        try {
            staticInit();
        } catch (Exception e) {
            initState = 3;
            e.printStackTrace();
        }
        if (initState == 3) {
            synchronized (lock) {
                initThread = null;
                lock.notifyAll();
            }
            throw new java.lang.RuntimeException();
        }
        
        synchronized (lock) {
            initState = 2;
            lock.notifyAll();
        }

        app.Platform.classInitialized(7, -71, 0);
        
        initThread = null;
        
    } catch (Throwable t) {
        throw rethrow(t);
    }
}

/**
 * Lets any Throwable escape without a throws clause; the return type lets callers write throw
 * rethrow(t).
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
}

/**
 * LOGONAME becomes null here, but the next initClass() runs staticInit() again and restores
 * "/logo.png".
 */
public static void reset() {
    DISPLAY = null;
    FILESYSTEM = null;
    INSTANCE = null;
    COLOR = 0;
    ISMIDP2 = false;
    PREVIEW = false;
    LOGO = null;
    LOGONAME = null;
    initState = 0;
    initThread = null;
}

public static int initState;

public static Thread initThread;

}
