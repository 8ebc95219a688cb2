/*
 * Shows a startup splash screen: it fills the screen with the editor's background color, centers
 * the editor logo, and shows one 16-pixel band of a vertically stacked spinner image through a
 * 101-by-16 window under the logo. start() makes the shared instance current and launches a new
 * animation thread that steps the frame 0,1,2,3,2,1,0 and repaints every 100 ms. stop() records
 * the screen to show next and clears running; the thread that start() launched last then hands the
 * display to that screen. All state is static and shared by every instance, and each accessor
 * first calls initClass(), which runs staticInit() once until reset() clears the guard.
 */
package app.core;

import app.AppDisplay;
import app.BaseCanvas;
import app.Platform;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import wqb.a.main.WMLEditor;

/**
 * Startup splash screen with background and spinning icons.
 */
public final class SplashScreen extends BaseCanvas implements Runnable {

    /** Cleared by paint(); run() waits while it is set. */
    private static boolean painted;

    /** If spinner is still running. */
    private static volatile boolean running;

    /** The animation thread that start() started last; an older one stops without switching screens. */
    private static volatile Thread animThread;

    /** Current spinner icon index. */
    private static char frame;

    /** Spinner image. */
    private static Image spinner;

    /** Screen to show once the spinner stops. */
    private static Displayable previous;

    private static AppDisplay display;

    private static SplashScreen instance;

    public SplashScreen(AppDisplay display) {
        // initClass() must run before the assignment below, because staticInit() sets display to
        // null and would otherwise wipe it.
        initClass();
        SplashScreen.display = display;

        // Only the first canvas built becomes the instance that start() shows and animates; later
        // constructions only replace the shared display.
        if (instance == null) {
            instance = this;
        }

        // The spinner is loaded at most once and not at all while OptionsMenu.isEnabled() is true;
        // a load failure leaves it null, so paint() draws the logo alone.
        if ((spinner == null) && (!OptionsMenu.isEnabled())) {
            try {
                spinner = Platform.loadImage("/images/wait.png", -71, 0);
            } catch (Exception e) {
                Platform.out.println(e.toString());
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(WMLEditor.getColor());
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xffffff);

        int x = (getWidth() - WMLEditor.getLogo().getWidth()) / 2;
        int y = (getHeight() - WMLEditor.getLogo().getHeight()) / 2;

        g.drawImage(WMLEditor.getLogo(), x, y, Graphics.LEFT | Graphics.TOP);
        // The window sits 63 px below the logo's top-left corner, so only the current spinner band
        // is visible.
        g.setClip(x, y + 63, 101, 16);

        if (spinner != null) {
            // Each frame is 17 px further down the strip; for frame 2 the image top lands at y+29,
            // so image rows 34 to 49 fill the window at y+63.
            g.drawImage(spinner, x + 1, y + 63 - frame * 17, Graphics.LEFT | Graphics.TOP);
        }
        // Restores the full clip so drawing after this paint is not confined to the spinner
        // window.
        g.setClip(0, 0, getWidth(), getHeight());

        painted = false;
    }

    public final void run() {
        boolean forward = true;

        // The loop ends when stop() clears running or when a later start() replaces animThread.
        while (running && animThread == Thread.currentThread()) {
            try {
                // Ensure paint() finished.
                while (painted) {
                    Thread.sleep(100);
                }

                // An interruption during either sleep is swallowed, so the frame still advances on
                // that pass.
                Thread.sleep(100);
            } catch (Exception e) {
            }

            if (forward) {
                frame++;
            } else {
                frame--;
            }

            // Reaching 3 reverses the direction and reaching 0 restores it, so frame never goes
            // below 0 and the char never wraps.
            if (frame >= 3) {
                forward = false;
            }
            if (frame <= 0) {
                forward = true;
            }

            repaint();
        }

        // Read only after the loop ends, which is why stop() stores previous before clearing
        // running. A thread that a later start() replaced leaves the screen to the new one.
        if (animThread != Thread.currentThread()) {
            return;
        }
        display.setCurrent(previous);
        // Cleared after use so the splash does not keep holding the next screen.
        previous = null;
    }

    public static final void start(boolean multi) {
        initClass();
        // The canvas is made current before the thread starts, and running is set before start()
        // so the new thread's loop test passes.
        display.setCurrent(instance);
        running = true;
        animThread = new Thread(instance);
        animThread.start();
    }

    public static final void stop(Displayable previous) {
        initClass();
        SplashScreen.previous = previous;
        running = false;
    }

    public static final boolean isPainted() {
        initClass();
        return painted;
    }

    public static final void setPainted(boolean painted) {
        initClass();
        SplashScreen.painted = painted;
    }

    public static final boolean isRunning() {
        initClass();
        return running;
    }

    public static final void setRunning(boolean running) {
        initClass();
        SplashScreen.running = running;
    }

    public static final char getFrame() {
        initClass();
        return frame;
    }

    public static final void setFrame(char frame) {
        initClass();
        SplashScreen.frame = frame;
    }

    public static final Image getSpinner() {
        initClass();
        return spinner;
    }

    public static final void setSpinner(Image spinner) {
        initClass();
        SplashScreen.spinner = spinner;
    }

    public static final Displayable getPrevious() {
        initClass();
        return previous;
    }

    public static final void setPrevious(Displayable previous) {
        initClass();
        SplashScreen.previous = previous;
    }

    public static final AppDisplay getDisplay() {
        initClass();
        return display;
    }

    public static final void setDisplay(AppDisplay display) {
        initClass();
        SplashScreen.display = display;
    }

    public static final SplashScreen getInstance() {
        initClass();
        return instance;
    }

    public static final void setInstance(SplashScreen instance) {
        initClass();
        SplashScreen.instance = instance;
    }

    /**
     * Unlike reset(), this leaves animThread untouched and sets running to true.
     */
    public static void staticInit() {
        painted = false;
        running = true;
        frame = 0;
        spinner = null;
        previous = null;
        display = null;
        instance = null;
    }


/**
 * State 0 means not yet run, 1 means running, 2 means done and 3 means failed. The thread running
 * staticInit() returns at once if it calls back in, other threads wait on the class lock until the
 * state leaves 1, and a failure wakes the waiters and makes this and every later call throw.
 */
public static void initClass() {
    try {
        if (initState == 2) return;
        if (initThread == Thread.currentThread()) return;

        java.lang.Class lock = app.Platform.classForName("app.core.SplashScreen", -71, 0);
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

        app.Platform.classInitialized(12, -71, 0);
        
        initThread = null;
        
    } catch (Throwable t) {
        throw rethrow(t);
    }
}

/**
 * The unchecked cast to T lets any Throwable, checked ones included, escape without a throws
 * clause; the return type lets callers write throw rethrow(t).
 */
private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
    throw (T)t;
}

/**
 * Putting initState back to 0 makes the next accessor call run staticInit() again.
 */
public static void reset() {
    painted = false;
    running = false;
    frame = 0;
    spinner = null;
    previous = null;
    display = null;
    instance = null;
    animThread = null;
    initState = 0;
    initThread = null;
}

public static int initState;

public static Thread initThread;

}
