package app.core;

import app.AppDisplay;
import app.Platform;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import wqb.a.main.WMLEditor;

/**
 * Wait/loading screen with animated indicator.
 * Displays animated progress indicator on screen.
 */
public final class WaitScreen extends KeyCanvas implements Runnable {

    // Static UI state
    private static boolean paused;
    /**
     * Starts true, show sets it true again and hide sets it false, which ends the loop in run.
     */
    private static volatile boolean running = true;
    /** The animation thread that show started last; an older one stops without switching screens. */
    private static volatile Thread animThread;
    /**
     * A char serves as an unsigned counter; run keeps it in 0..3 by reversing at both ends, so it
     * never drops below zero.
     */
    private static char animFrame;        // Animation frame counter
    /**
     * Static, so it is loaded once and shared by every instance; it stays null when images are
     * disabled or loading fails.
     */
    private static Image waitImage;       // Loaded animation image

    // Navigation
    private static Displayable returnDisplay;
    private static AppDisplay display;

    // Singleton instance
    private static WaitScreen instance;

    /**
     * Constructor. Loads wait/loading animation image.
     * @param display Reference to the application display controller
     */
    public WaitScreen(AppDisplay display) {
        Platform.classInitialized(1, -71, 0);
        WaitScreen.display = display;
        // Only the first instance built is the one show displays; later constructions only replace
        // the display reference.
        if (instance == null) {
            instance = this;
        }

        // Setup wait image if not already set
        if (waitImage == null && !OptionsMenu.isEnabled()) {
            try {
                waitImage = Platform.loadImage("/images/wait.png", -71, 0);
            } catch (Exception e) {
                Platform.out.println(e.toString());
            }
        }
    }

    /**
     * Renders the wait/loading screen with animated indicator.
     * Paints:
     * - Background in the editor's color
     * - Logo centered on screen
     * - Animation strip below the logo (frames 17 pixels apart, 101x16 visible)
     * - Clears the paused flag
     *
     * @param g The Graphics context for drawing
     */
    public final void paint(Graphics g) {
        try {
            // Fill background
            g.setColor(WMLEditor.getColor());
            g.fillRect(0, 0, getWidth(), getHeight());

            // Draw centered logo
            g.setColor(16777215);
            int logoW = WMLEditor.getLogo().getWidth();
            int logoH = WMLEditor.getLogo().getHeight();
            int logoX = (getWidth() - logoW) / 2;
            int logoY = (getHeight() - logoH) / 2;

            g.drawImage(WMLEditor.getLogo(), logoX, logoY, Graphics.LEFT | Graphics.TOP);

            // Draw animation frame (17 pixels per frame)
            // Clip to show only current animation frame
            int animX = logoX + 1;
            // The strip starts 63 px below the top of the logo, one pixel right of it.
            int animY = logoY + 63;
            int animW = 101;
            int animH = 16;

            // The clip exposes one 101x16 frame. The image is shifted up by animFrame*17, so frame
            // 2 is drawn at animY-34 and shows image rows 34..49.
            g.setClip(logoX, animY, animW, animH);
            if (waitImage != null) {
                g.drawImage(waitImage, animX, animY - (animFrame * 17), Graphics.LEFT | Graphics.TOP);
            }
            // Restore the full clip so later drawing is not confined to the strip.
            g.setClip(0, 0, getWidth(), getHeight());

            // This is reached only after a paint completes, so a caller that sets paused makes run
            // wait until the next successful paint.
            paused = false;
        }
        catch (Exception e) {
            Platform.out.println(e.toString());
        }
    }

    /**
     * Animation thread runnable.
     * Continuously updates animation frame counter and repaints screen.
     * Runs while 'running' flag is true (until hide is called).
     */
    public final void run() {
        boolean isForward = true;

        while (running && animThread == Thread.currentThread()) {
            try {
                // Wait while paused
                while (paused) {
                    // While paused, the wait happens in 100 ms steps; after that, each frame step
                    // takes about 100 ms, so a full 0->3->0 cycle takes about 600 ms.
                    Thread.sleep(100L);
                }
                Thread.sleep(100L);
            }
            catch (Exception e) {
            }

            // Update animation frame (cycles 0->3->0)
            if (isForward) {
                animFrame++;
            } else {
                animFrame--;
            }

            // Reverse direction at boundaries
            if (animFrame >= 3) {
                // Reverse at 3 and at 0 so the strip moves back and forth instead of wrapping.
                isForward = false;
            }
            if (animFrame <= 0) {
                isForward = true;
            }

            // Repaint
            repaint();
        }

        // When animation stops, return to previous screen, unless a later show took over
        if (animThread != Thread.currentThread()) {
            return;
        }
        display.setCurrent(returnDisplay);
        // Cleared after use, so a later run without a hide has no stale target.
        returnDisplay = null;
    }

    /**
     * Shows wait screen and starts animation.
     * @param flag Unused parameter
     */
    public static final void show(boolean flag) {
        // The constructor must have run first, because both display and instance are set only
        // there; each call starts a new animation thread.
        display.setCurrent(instance);
        running = true;

        // Start animation thread with high priority
        animThread = new Thread(instance);
        animThread.setPriority(Thread.MAX_PRIORITY);
        animThread.start();
    }

    /**
     * Hides wait screen and stops animation.
     * @param displayable The Displayable to return to after animation stops
     */
    public static final void hide(Displayable displayable) {
        // Set the target before clearing running, because run reads returnDisplay as soon as it
        // sees running go false.
        returnDisplay = displayable;
        running = false;  // Signal animation thread to stop
    }

    /**
     * Gets paused state.
     * @return true if animation is paused
     */
    public static final boolean getPaused() {
        return paused;
    }

    /**
     * Sets paused state.
     * @param value true to pause animation
     */
    public static final void setPaused(boolean value) {
        paused = value;
    }

    /**
     * Gets running state.
     * @return true if animation is running
     */
    public static final boolean getRunning() {
        return running;
    }

    /**
     * Sets running state.
     * @param value true to run animation
     */
    public static final void setRunning(boolean value) {
        running = value;
    }

    /**
     * Gets animation frame counter.
     * @return Current animation frame (0-3)
     */
    public static final char getAnimFrame() {
        return animFrame;
    }

    /**
     * Sets animation frame counter.
     * @param value Frame number (0-3)
     */
    public static final void setAnimFrame(char value) {
        animFrame = value;
    }

    /**
     * Gets wait animation image.
     * @return The loaded waiting animation image
     */
    public static final Image getWaitImage() {
        return waitImage;
    }

    /**
     * Sets wait animation image.
     * @param img The image to set for animation
     */
    public static final void setWaitImage(Image img) {
        waitImage = img;
    }

    /**
     * Gets return display.
     * @return The display to return to after animation stops
     */
    public static final Displayable getReturnDisplay() {
        return returnDisplay;
    }

    /**
     * Sets return display.
     * @param disp The display to return to
     */
    public static final void setReturnDisplay(Displayable disp) {
        returnDisplay = disp;
    }

    /**
     * Gets AppDisplay reference.
     * @return AppDisplay controller
     */
    public static final AppDisplay getDisplay() {
        return display;
    }

    /**
     * Sets AppDisplay reference.
     * @param disp AppDisplay controller
     */
    public static final void setDisplay(AppDisplay disp) {
        display = disp;
    }

    /**
     * Gets singleton instance.
     * @return The WaitScreen instance
     */
    public static final WaitScreen getInstance() {
        return instance;
    }

    /**
     * Sets singleton instance.
     * @param instance The WaitScreen instance to set
     */
    public static final void setInstance(WaitScreen instance) {
        WaitScreen.instance = instance;
    }

    /**
     * Puts the statics back to their first values.
     */
    public static void cleanup() {
        paused = false;
        running = true;
        animFrame = 0;
        waitImage = null;
        returnDisplay = null;
        display = null;
        instance = null;
        animThread = null;
    }

}
