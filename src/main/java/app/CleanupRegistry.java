/*
 * Routes a numeric (family, bank, slot) triple to the static reset method of one class, clearing
 * that class's static state. Family 15289 covers classes from app.core plus WMLEditor, and family
 * 15312 covers the wqy.a classes. Both families use only bank 0. A triple that matches no case
 * does nothing, and each call resets at most one class.
 */
package app;

import app.core.CodepageMenu;
import app.core.Document;
import app.core.FileSystem2;
import app.core.Icons;
import app.core.KeyCanvas;
import app.core.MainMenu;
import app.core.Messages;
import app.core.Registry;
import app.core.RecentFiles;
import app.core.SplashScreen;
import app.core.TagEditor;
import app.core.WaitScreen;
import app.core.OptionsMenu;
import wqb.a.main.WMLEditor;

import wqy.a.Main;
import wqy.a.Menu;
import wqy.a.Midlet;
import wqy.a.URICoder;
import wqy.a.multime.FakeDisplay;
import wqy.a.multime.MultiME;
import wqy.a.serial.SerialSupport;

/**
 * Abstract, so it cannot be instantiated directly; its dispatch method is static.
 */
public abstract class CleanupRegistry {
    // Resets the static state of the class picked by family, bank and slot.
    public static void dispatchCleanup(int family, int bank, int slot) {
        // Three nested switches pick the target. For example, (15289, 0, 4) calls
        // MainMenu.cleanup, while (15289, 1, 4) stops at the bank default and does nothing.
        switch (family) {
            // Slots 0 to 13 of bank 0 map to fourteen classes. A slot number is only a key here,
            // so renumbering a case moves that reset to a different class for callers that pass
            // the old number.
            case 15289:
                switch (bank) {
                    case 0:
                        switch (slot) {
                            case 0:
                                // This clears OptionsMenu's listener and flags and sets its initState back
                                // to 0, so the next ensureInit runs classInit again.
                                OptionsMenu.cleanup();
                                break;
                            case 1:
                                WaitScreen.cleanup();
                                break;
                            case 2:
                                KeyCanvas.cleanup();
                                break;
                            case 3:
                                FileSystem2.cleanup();
                                break;
                            case 4:
                                MainMenu.cleanup();
                                break;
                            case 5:
                                Registry.cleanup();
                                break;
                            case 6:
                                Messages.staticCleanup();
                                break;
                            case 7:
                                // WMLEditor and SplashScreen are reset through methods named
                                // reset, and Main further down through cleanupClass, instead of
                                // cleanup.
                                WMLEditor.reset();
                                break;
                            case 8:
                                RecentFiles.cleanup();
                                break;
                            case 9:
                                Icons.cleanup();
                                break;
                            case 10:
                                Document.cleanup();
                                break;
                            case 11:
                                TagEditor.cleanup();
                                break;
                            case 12:
                                SplashScreen.reset();
                                break;
                            case 13:
                                CodepageMenu.staticCleanup();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Second family: slots 0 to 6 of bank 0 reset seven classes from wqy.a and its
            // subpackages.
            case 15312:
                switch (bank) {
                    case 0:
                        switch (slot) {
                            case 0:
                                SerialSupport.cleanup();
                                break;
                            case 1:
                                FakeDisplay.cleanup();
                                break;
                            case 2:
                                MultiME.cleanup();
                                break;
                            case 3:
                                Midlet.cleanup();
                                break;
                            case 4:
                                Main.cleanupClass();
                                break;
                            case 5:
                                URICoder.cleanup();
                                break;
                            case 6:
                                Menu.cleanup();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                // The outer switch has no default, so an unknown family falls straight out.
                break;
        }
    }
}
