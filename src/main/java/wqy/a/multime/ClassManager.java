/*
 * Dispatches a class name to the static reset or cleanup routine of one of six application
 * classes, letting callers re-run or tear down their static state by name.
 */
package wqy.a.multime;

import wqy.a.Main;
import wqy.a.Menu;
import wqy.a.Midlet;
import wqy.a.Parser;
import wqy.a.Translator;
import wqy.a.URICoder;

public abstract class ClassManager {
    /**
     * Names must match exactly and case-sensitively; an unrecognised name does nothing, and a null
     * name throws NullPointerException.
     */
    public static void reinitClass (String className) {
        if (className.equals("Midlet")) Midlet.staticClinitSuperClone();
        else if (className.equals("Main")) Main.staticClinitSuperClone();
        else if (className.equals("Parser")) Parser.staticClinitSuperClone();
        else if (className.equals("URICoder")) URICoder.staticClinitSuperClone();
        else if (className.equals("Menu")) Menu.staticClinitSuperClone();
        else if (className.equals("Translator")) Translator.staticClinitSuperClone();
    }
    /**
     * Same name matching as reinitClass, but calls each class's cleaning routine instead.
     */
    public static void cleanClass (String className) {
        if (className.equals("Midlet")) Midlet.staticSuperCleaningRoutine();
        else if (className.equals("Main")) Main.staticSuperCleaningRoutine();
        else if (className.equals("Parser")) Parser.staticSuperCleaningRoutine();
        else if (className.equals("URICoder")) URICoder.staticSuperCleaningRoutine();
        else if (className.equals("Menu")) Menu.staticSuperCleaningRoutine();
        else if (className.equals("Translator")) Translator.staticSuperCleaningRoutine();
    }
}
