package app.core;

public final class HungarianStrings
{
	public static final String[] getStrings()
	{
		String strings[];
        (strings = new String[0x68])[0x00] = "Men\u00fc"; // Main menu
        strings[0x01] = "Szerkeszt";
        strings[0x02] = "Ment";
        strings[0x03] = "Ment m\u00e1sk\u00e9nt";
        strings[0x04] = "Megtekint";
        strings[0x05] = "Bez\u00e1r";
        strings[0x06] = "Szerkeszt\u00e9s";
        strings[0x07] = "V\u00e1ltoztat\u00e1sok mell\u0151z\u00e9se???";
        strings[0x08] = "Igen";
        strings[0x09] = "Nem";
        strings[0x0a] = "V\u00e9ge";
        strings[0x0b] = "OK";
        strings[0x0c] = "M\u00e9gse";
        strings[0x0d] = "Sz\u00edn";
        strings[0x0e] = "Vissza";
        strings[0x0f] = "Opci\u00f3k";
        strings[0x10] = "Megnyit"; // Open
        strings[0x11] = "\u00daj f\u00e1jl"; // New file
        strings[0x12] = "\u00daj k\u00f6nyvt\u00e1r"; // New dir
        strings[0x13] = "\u00c1tnevez"; // Rename
        strings[0x14] = "Beilleszt"; // Paste
        strings[0x15] = "M\u00e1sol"; // Copy
        strings[0x16] = "Kiv\u00e1g"; // Cut
        strings[0x17] = "Jellemz\u0151k"; // Properties
        strings[0x18] = "T\u00f6r\u00f6l"; // Delete
        strings[0x19] = "\u00daj f\u00e1jl"; // New file Label
        strings[0x1a] = "\u00daj k\u00f6nyvt\u00e1r"; // New dir Label
        strings[0x1b] = "K\u00f6nyvt\u00e1r neve:"; // Dir name
        strings[0x1c] = "F\u00e1jl neve:"; // File name
        strings[0x1d] = "Csak olvashat\u00f3"; // Read-Only
        // Entries 0x1e to 0x21 end in "\n", so the value appended after each label starts on a new
        // line.
        strings[0x1e] = "M\u00e9ret:\n"; // Size
        strings[0x1f] = "b\u00e1jtok\n"; // bytes
        strings[0x20] = "Utols\u00f3 m\u00f3dos\u00edt\u00e1s id\u0151pontja:\n"; 
        strings[0x21] = "Szabad hely:\n"; // Free Memory
        strings[0x22] = "K\u00f3dlap";    // "Codepage"
        strings[0x23] = "Hiba!!!";    // "Error"
        strings[0x24] = "Fel\u00fcl\u00edrod???"; // "Overwrite file???
        // "A " and 0x26 go on either side of a file name; the space at the end of this one and at
        // the start of 0x26 keep the name apart from the words.
        strings[0x25] = "A ";
        strings[0x26] = " f\u00e1jl m\u00e1r l\u00e9tezik. Fel\u00fcl\u00edrod???"; // "%file% exists. Overwrite???
        strings[0x27] = "Be\u00e1ll\u00edt\u00e1sok"; // "Settings"
        strings[0x28] = "H\u00e1tt\u00e9r"; // "Background"
        strings[0x29] = "Sz\u00f6veg"; // "Text"
        strings[0x2a] = "Bet\u0171";// "Font"
        strings[0x2b] = "Kicsi";// "Small"
        strings[0x2c] = "K\u00f6zepes";// "Medium"
        strings[0x2d] = "Nagy"; // "Large"
        strings[0x2e] = "Legut\u00f3bbi f\u00e1jlok"; // "Recent Files"
        strings[0x2f] = "\u00daj"; //"New"
        // The same word fills 0x10, 0x30 and 0x56 because each slot is looked up by its own index
        // and may be worded differently later.
        strings[0x30] = "Megnyit"; //"Open"
        strings[0x31] = "S\u00fag\u00f3"; // "Help"
        strings[0x32] = "N\u00e9vjegy"; // "Authors"
        strings[0x33] = "Kil\u00e9p"; // "Exit"

        strings[0x34] = "TextEditor - mobiltelefonokhoz k\u00e9sz\u00edtett sz\u00f6vegszerkeszt\u0151. Siemens x55/x60/x65/x70/x75, valamint JSR75 t\u00e1mogat\u00e1ssal rendelkez\u0151 k\u00e9sz\u00fcl\u00e9kekhez...\n\nVerzi\u00f3:1.1\nSzerz\u0151: bence\nbence@editor.example\nadmin@editor.example\nwww.editor.example\nwap.editor.example\nICQ:\n 123456789\nIRC:\n irc.run.net #j2me\n"; 
        
        strings[0x35] = ">>>>>>>>>>";
        strings[0x36] = "Vissza"; // "...Back"
        strings[0x37] = "\u00daj"; // "New"
        strings[0x38] = "T\u00f6r\u00f6l"; // "Clear"
        strings[0x39] = "WML-oldal";// "*.wml Document Model"
        strings[0x3a] = "HTML-oldal";// "*.html Document Model"
        strings[0x3b] = "T\u00f6r\u00f6l";// "Clear"
        strings[0x3c] = "Nyelv";// "Lang"
        strings[0x3d] = "Besz\u00far"; // "Insert"
        strings[0x3e] = "URL"; // "URL"
        strings[0x3f] = "K\u00e9p"; // "Img"
        strings[0x40] = "Sort\u00f6r\u00e9s";// "Line Break"
        strings[0x41] = "<p>"; // "<p>
        strings[0x42] = "F\u00e9lk\u00f6v\u00e9r bet\u0171"; // "Font Bold"
        strings[0x43] = "D\u0151lt bet\u0171";// "Font Italic"
        strings[0x44] = "Al\u00e1h\u00fazott sz\u00f6veg";// "Text Under line"
        strings[0x45] = "HEX"; // "HEX Code"
        strings[0x46] = "3 DEC";// "3 DEC Code"
        strings[0x47] = "DEC";// "DEC Code"
        strings[0x48] = "Rejtett";// "Hidden"
        strings[0x49] = "K\u00e9perny\u0151 t\u00f6rl\u00e9se ";// "Clear Screen"
        strings[0x4a] = "HTML kifejt\u00e9s";// "Strip HTML"
        strings[0x4b] = "Forr\u00f3billenty\u0171k";// "Shortkeys"
        strings[0x4c] = "HTML kifejt\u00e9se";// "Strip HTML"
        strings[0x4d] = "Fel";// "Up"
        strings[0x4e] = "Le";// "Down"
        strings[0x4f] = "Egy oldal fel";// "PageUp"
        strings[0x50] = "Egy oldal le";// "PageDown"
        strings[0x51] = "Szerkeszt";// "Edit"
        strings[0x52] = "Ment";// "Save"
        strings[0x53] = "K\u00e9perny\u0151 t\u00f6rl\u00e9se";// "Clear Screen"
        strings[0x54] = "Strip HTML";// "Strip HTML"
        strings[0x55] = "Bez\u00e1r";// "Close"
        strings[0x56] = "Megnyit";// "Open"
        strings[0x57] = "Men\u00fc";// "Menu"
        strings[0x58] = "K\u00f6vetkez\u0151 dokumentum";// "Next Document"
        strings[0x59] = "El\u0151z\u0151 dokumentum";// "Previous Document"
        strings[0x5a] = "Ment m\u00e1sk\u00e9nt";// "Save As"
        strings[0x5b] = "Nyomj meg egy gombot";// "Press Any Key"
        strings[0x5c] = "T\u00f6r\u00f6l";// "Clear"
       	// Indices 0x5d and 0x5e are never assigned in this table, so reading either one returns
       	// null.
       	strings[0x5f] = "Screen rotation";		//"Screen rotation"
		strings[0x60] = "None"; 				//"Screen rotation Values"
		strings[0x61] = "90\u00b0";
		strings[0x62] = "180\u00b0";
		strings[0x63] = "270\u00b0";
		strings[0x64] = "Mirror";
		strings[0x65] = "Mirror + 90\u00b0";
		strings[0x66] = "Mirror + 180\u00b0";
		strings[0x67] = "Mirror + 270\u00b0";
       return strings;
	}
}
