/*
 * Acts as the MIDlet entry point and holds the app's shared objects (menu, display, parser,
 * translator, URI coder) in static fields that the constructor fills. startApp hands control to
 * the menu. Every static accessor calls initClass first, so class setup runs before any shared
 * field is read or written. initClass moves initState from 0 to running, then to finished or
 * failed, and uses the class object's monitor so only one thread runs classInit while the others
 * wait. cleanupClass clears the fields and resets that state.
 */
package wqy.a;

import app.Platform;

import wqy.a.multime.FakeDisplay;
import wqy.a.multime.FakeMIDlet;
import wqy.a.multime.MultiME;

public class Main extends FakeMIDlet {

	public static Menu menu;
	public static FakeDisplay disp;
	public static Main main;
	public static Parser parser;
	public static Translator translator;
	public static URICoder uriCoder;

	/**
	 * Runs class setup before assigning the fields, so classInit has completed before any shared
	 * object exists.
	 */
	public Main() {
		initClass();
		main = this;
		disp = FakeDisplay.getDisplay(this);
		menu = new Menu();
		parser=new Parser();
		translator=new Translator();
		uriCoder = new URICoder();
	}

	@Override
	public void startApp() {
		menu.start();
	}

	@Override
	public void pauseApp() {
			
	}
	
	@Override
	public void destroyApp(boolean b) {
		notifyDestroyed();
	}

	
	/**
	 * Each getter and setter below triggers class setup first, even when called before any
	 * instance is constructed.
	 */
	public static final Menu getMenu() {
		initClass();
		return menu;
	}
	public static final void setMenu(final Menu menu) {
		initClass();
		Main.menu = menu;
	}
	public static final FakeDisplay getDisp() {
		initClass();
		return disp;
	}
	public static final void setDisp(final FakeDisplay disp) {
		initClass();
		Main.disp = disp;
	}
	public static final Main getMain() {
		initClass();
		return main;
	}
	public static final void setMain(final Main main) {
		initClass();
		Main.main = main;
	}
	public static final Parser getParser() {
		initClass();
		return parser;
	}
	public static final void setParser(final Parser parser) {
		initClass();
		Main.parser = parser;
	}
	public static final Translator getTranslator() {
		initClass();
		return translator;
	}
	public static final void setTranslator(final Translator translator) {
		initClass();
		Main.translator = translator;
	}
	public static final URICoder getUriCoder() {
		initClass();
		return uriCoder;
	}
	public static final void setUriCoder(final URICoder uriCoder) {
		initClass();
		Main.uriCoder = uriCoder;
	}
	public static void classInit() {
		MultiME.classLoaded("Main");		
	}

	// Lazily runs the class initializer once; other threads wait until it has finished.
	public static void initClass() {
		try {
		// Fast path: once setup has finished, no lock is taken.
		if (initState == INIT_FINISHED) {
			return;
		}
		// The initializing thread itself returns at once, so accessors called from inside
		// classInit do not wait on their own setup.
		if (initThread == Thread.currentThread()) {
			return;
		}
		Class cl = Platform.classForName("wqy.a.Main", 0xffffffd0, 0);
		synchronized (cl) {
			// Another thread is running setup, so this one waits until it is notified of success
			// or failure.
			while(initState == INIT_RUNNING) {
				try {
					cl.wait();
				} catch (InterruptedException e) {
				}
			}
			if (initState == INIT_FINISHED) {
				return;
			}
			if (initState == INIT_FAILED) {
				// An earlier failure makes every later call throw; the outer catch passes this
				// exception on unchanged.
				throw new Exception();
			}
			initState = INIT_RUNNING;
			initThread = Thread.currentThread();
		}
		try {
			classInit();
		} catch (Exception e) {
			// Records the failure so that woken waiters reach the failed branch and throw instead
			// of retrying.
			initState = INIT_FAILED;
			e.printStackTrace();
		}
		if (initState == INIT_FAILED) {
			synchronized (cl) {
				initThread = null;
				cl.notifyAll();
			}
			throw new RuntimeException();
		}
		synchronized (cl) {
			initState = INIT_FINISHED;
			cl.notifyAll();
		}
		Platform.classInitialized(4, 0xffffffd0, 0);
		initThread = null;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	/**
	 * Resetting initState to 0 lets the next initClass call run classInit again;
	 * staticSuperCleaningRoutine clears the same fields but leaves the state finished.
	 */
	public static void cleanupClass() {
		menu = null;
		disp = null;
		main = null;
		parser = null;
		translator = null;
		uriCoder = null;
		initState = 0;
		initThread = null;
	}

	public static void staticSuperCleaningRoutine() {
		initClass();
		menu = null;
		disp = null;
		main = null;
		parser = null;
		translator = null;
		uriCoder = null;
	}
	public static void staticClinitSuperClone() {
		initClass();
		MultiME.classLoaded("Main");
	}

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * 0 means not started; the constants below give the other three states.
	 */
	public static int initState;
	private static final byte INIT_FINISHED = 2;
	private static final byte INIT_RUNNING = 1;
	public static Thread initThread;
	private static final byte INIT_FAILED = 3;

}
