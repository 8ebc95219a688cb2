/*
 * Turns raw device key codes into the editor's numbered keys and forwards press and release events
 * to dispatchKey, tagging each event with a type and an offset copy of the raw code. The
 * constructor, mapKey, getInstance and setInstance first call initClass, which runs initStatics
 * once under a lock on the class object and tracks progress in initState. mapKey creates the
 * shared instance on demand because game-action lookup needs a canvas object, and setInstance or
 * cleanup can replace or clear it.
 */
package app.core;

import app.BaseCanvas;
import app.Platform;

import javax.microedition.lcdui.Graphics;

public class KeyCanvas extends BaseCanvas {

    public static KeyCanvas instance;

    public KeyCanvas() {
        initClass();
    }

    public void paint(Graphics g) {}

    // Maps a raw key code to the editor's key number: digits 0-9, '*' 10, '#' 11, directions 14-17
    public static final int mapKey(int keyCode) {
        initClass();
        switch (keyCode) {
            case 0x30: // '0'
                return keyCode - 48;

            case 49: // '1'
            case 50: // '2'
            case 51: // '3'
            case 52: // '4'
            case 53: // '5'
            case 54: // '6'
            case 55: // '7'
            case 56: // '8'
            case 57: // '9'
                return keyCode - 48;

            case 42: // '*'
                return 10;

            case 35: // '#'
                return 11;
        }
        // getGameAction is an instance method, so a canvas is built here when none was set; this
        // is reached only for codes other than digits, star and hash.
        if (instance == null)
            instance = new KeyCanvas();
        switch (instance.getGameAction(keyCode)) {
            case UP:
                return 16;

            case LEFT:
                return 14;

            case RIGHT:
                return 15;

            case DOWN:
                return 17;
        }
        // Codes with no mapping are shifted past the editor's small key numbers, e.g. keyCode 65
        // gives 16383 + 65 = 16448.
        return 0x3fff + keyCode;
    }

    public void pressKey(int keyCode) {
	int key = mapKey(keyCode);
	// Type 0 marks a press; the third argument carries the raw code offset by 0x3fff even when
	// mapKey found a named key.
	dispatchKey(key, 0, keyCode + 0x3fff);
    }

    public final void releaseKey(int keyCode) {
	int key = mapKey(keyCode);
	// Type 2 marks a release, mirroring pressKey.
	dispatchKey(key, 2, keyCode + 0x3fff);
    }
    public synchronized void dispatchKey(final int key, final int type, final int appKey) {}
    public static KeyCanvas getInstance() {
        initClass();
        return instance;
    }

    public static final void setInstance(KeyCanvas _instance) {
        initClass();
        instance = _instance;
    }
    public static void initStatics() {
        instance = null;
    }
    /**
     * initState is 0 when not started, 1 while running, 2 when done and 3 after a failure;
     * initThread lets the running thread's own nested calls return at once instead of waiting on
     * itself.
     */
    public static int 			initState;
    public static Thread	initThread;


    // Runs the static initializer once; other threads wait while it is in progress
    public static void initClass() {
        try {
            if (initState == 2) {
                return;
            }
            if (initThread == Thread.currentThread()) {
                return;
            }
            Class initLock = Platform.classForName("app.core.KeyCanvas",-71,0);
            synchronized(initLock) {
                // Loops because wait can return before the running thread has set a final state.
                while (initState == 1) {
                    try {
                        initLock.wait();
                    } catch (InterruptedException e) {}
                }
                if (initState == 2) {
                    return;
                }
                // After a failed run, every later call fails rather than retrying.
                if (initState == 3) {
                    throw new Exception();
                }
                initState = 1;
                initThread = Thread.currentThread();
            }

            try {
                initStatics();
            } catch (Exception e) {
                // The failure is recorded before waiters are woken, so they throw too instead of
                // starting again.
                initState = 3;
                e.printStackTrace();
            }
            if (initState == 3) {
                synchronized(initLock) {
                    initThread = null;
                    initLock.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized(initLock) {
                initState = 2;
                initLock.notifyAll();
            }

            Platform.classInitialized(2,-71,0);

            initThread = null;
        } catch (Throwable undeclared) {
            // rethrow's unchecked generic cast lets checked exceptions escape without a throws
            // clause.
            throw rethrow(undeclared);
        }
    }
    public static void cleanup() {
        instance = null;
        // Resetting to 0 makes the next initClass call run initStatics again.
        initState = 0;
        initThread = null;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
