package app.core;

import java.util.Vector;

import javax.microedition.lcdui.List;

/** A List whose items each carry a char. */
public final class CharSelectList extends List {
    private final Vector chars = new Vector();

    public CharSelectList(String title) {
        super(title, List.IMPLICIT);
    }

    public void addItem(String item, char c) {
        append(item, null);
        chars.addElement(new Character(c));
    }

    /** The char stored with the selected item. */
    public char getChar() {
        return ((Character)chars.elementAt(getSelectedIndex())).charValue();
    }
}
