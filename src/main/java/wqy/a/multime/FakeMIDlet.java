package wqy.a.multime;

/**
 * The translator's own MIDlet base: the real MIDlet that MultiME holds runs it.
 */
public abstract class FakeMIDlet {
    public abstract void startApp();

    public abstract void pauseApp();

    public abstract void destroyApp(boolean unconditional);

    /** Has MultiME clean the translator's classes, then ends the real MIDlet. */
    public final void notifyDestroyed() {
        MultiME.exit();
    }

    public final String getAppProperty(String name) {
        return MultiME.getMIDlet().getAppProperty(name);
    }
}
