package app.core;

/**
 * Provides localized UI strings for the application.
 * Contains all menu items, labels, messages, and HTML tag names.
 */
public final class LocalizedStrings {

    /**
     * Creates a new LocalizedStrings instance.
     */
    public LocalizedStrings() {
    }

    /**
     * Returns the complete array of localized UI strings.
     */
    public final String[] getUiStrings() {
        // Every call builds a new array, and callers look entries up by position, so the order is
        // the contract: inserting or removing an entry shifts every later index and breaks each
        // lookup past that point. Repeated texts, such as "Redaguoti" at 1 and 81 or "Atidaryti"
        // at 16, 48 and 86, sit at separate indices that are read independently, so none can be
        // dropped without renumbering. Entries 30 to 33 end in a newline, so a value printed after
        // the label lands on its own line. Entries 37 and 38 carry a trailing and a leading space,
        // so placing a file name between them gives one sentence; for the name "a.txt" this reads
        // "Byla a.txt Jau Egzistuoja!!!. Perrašyti???". Entry 52 is a single multi-line text with
        // embedded line breaks. Entries 40 and 95 to 103 are not translated and appear as written.
        // The last index is 103, so the array holds 104 entries, and any index above 103 throws
        // ArrayIndexOutOfBoundsException.
        return new String[] {
            "Meniu",                        // 0: Menu
            "Redaguoti",                    // 1: Edit
            "Saugoti",                      // 2: Save
            "Saugoti Kaip",                 // 3: Save As
            "Žiūrėti",                      // 4: View
            "Uždaryti",                     // 5: Close
            "Redagavimas",                  // 6: Editing
            "Nepaisyti Paketimu???",        // 7
            "Taip",                         // 8: Yes
            "Ne",                           // 9: No
            "Pabaiga",                      // 10: End
            "OK",                           // 11: OK
            "Atšaukti",                     // 12: Cancel
            "Spalva",                       // 13: Color
            "Atgal",                        // 14: Back
            "Nustatymai",                   // 15: Settings
            "Atidaryti",                    // 16: Open
            "Sukurti Byla",                 // 17: Create File
            "Sukurti Aplanka",              // 18: Create Folder
            "Pervadinti",                   // 19: Rename
            "Įklijuoti",                    // 20: Paste
            "Kopijuti",                     // 21: Copy
            "Iškirpti",                     // 22: Cut
            "Atributai",                    // 23: Attributes
            "Trinti",                       // 24: Delete
            "Nauja Byla",                   // 25: New File
            "Naujas Aplankas",              // 26: New Folder
            "Aplanko Vardas:",              // 27: Folder Name:
            "Bylos Vardas:",                // 28: File Name:
            "Tik Skaityti",                 // 29: Read Only
            "Dydis:\n",                     // 30: Size:
            "bitai\n",                      // 31: bits
            "Paskutinį Kart Redaguota:\n",  // 32: Last Modified:
            "Laisva Disko Viet:\n",         // 33: Free Space:
            "Puslapio Kodavimas",           // 34: Page Encoding
            "Klaida!!!",                    // 35: Error
            "Perrašyti???",                 // 36: Overwrite???
            "Byla ",                        // 37: File
            " Jau Egzistuoja!!!. Perrašyti???", // 38: Already exists, overwrite???
            "Nustatymai",                   // 39: Settings (duplicate)
            "Background",                   // 40: Background
            "Tekastas",                     // 41: Text
            "Šriftas",                      // 42: Font
            "Mažas",                        // 43: Small
            "Vidutinis",                    // 44: Medium
            "Didelis",                      // 45: Large
            "Paskutinės Bylos",             // 46: Recent Files
            "Nauja",                        // 47: New
            "Atidaryti",                    // 48: Open (duplicate)
            "Pagalba",                      // 49: Help
            "Apie",                         // 50: About
            "Išeiti!",                      // 51: Exit

            // About dialog (index 52)
            "TextEditor - tekstu redaktorius mobiliems telefonams!. Veikia su x55/x60/x65/x70/x75 serijos Siemens Telefonais, bei palaikančiais JSR75 ...\n\nVersija:1.1\nAutorius: Nightjar\nnightjar@editor-site.example\nadmin@editor-site.example\nwww.editor-site.example\nwap.editor-site.example\nICQ:\n 123456789\nIRC:\n irc.run.net #j2me\n----------\nĮ LIetuvių Kalba Išverte:\nLinden\nlinden@mail.example\nhttp://translator-site.example\nSkype:linden",

            ">>>>>>>>>>",                   // 53: Divider
            "Grįžti į",                     // 54: Return to
            "Nauja",                        // 55: New (duplicate)
            "Valyti",                       // 56: Clear
            "WML Puslapis",                 // 57: WML Page
            "HTML Puslapis",                // 58: HTML Page
            "Tuščias",                      // 59: Empty
            "Kalba",                        // 60: Language
            "Įkelti Tag'ą",                 // 61: Insert Tag
            "Adresas",                      // 62: Address
            "Paveiksliukas",                // 63: Image
            "Linija",                       // 64: Line
            "<p>",                          // 65: <p> tag
            "Bold šriftas",                 // 66: Bold font
            "Italic šriftas",               // 67: Italic font
            "Pabrauktas šriftas",           // 68: Underlined font
            "HEX",                          // 69: HEX
            "3 DEC",                        // 70: 3 DEC
            "DEC",                          // 71: DEC
            "Pasleptas",                    // 72: Hidden
            "Išvalyti Ekraną ",             // 73: Clear Screen
            "Naikinti HTML",                // 74: Remove HTML
            "Greiti Mygtkai",               // 75: Quick Keys
            "HTML Naikinimas",              // 76: HTML Removal

            // Navigation (indices 77-78)
            "Aukštyn",                      // 77: Up
            "Žemyn",                        // 78: Down

            "Puslapiu Aukščiau",            // 79: Page Up
            "Puslapiu Žemiai",              // 80: Page Down
            "Redaguoti",                    // 81: Edit (duplicate)
            "Saugoti",                      // 82: Save (duplicate)
            "Išvalyti Ekraną",              // 83: Clear Screen (duplicate)
            "Naikinti HTML",                // 84: Remove HTML (duplicate)
            "Uždaryti",                     // 85: Close (duplicate)
            "Atidaryti",                    // 86: Open (duplicate)
            "Meniu",                        // 87: Menu (duplicate)
            "Sekanti Byla",                 // 88: Next File
            "Praėjusi Byla",                // 89: Previous File
            "Saugoti Kaip",                 // 90: Save As (duplicate)
            "SPAUSKITE MYGTUKĄ",            // 91: PRESS A KEY
            "Išvalyti",                     // 92: Clear
            "Prašome Perkrauti Programą...", // 93: Please Restart the Program...
            "Naikinti HTML?",               // 94: Remove HTML?

            // Screen rotation (indices 95-103)
            "Screen rotation",              // 95: Screen rotation
            "None",                         // 96: None
            "90°",                          // 97: 90°
            "180°",                         // 98: 180°
            "270°",                         // 99: 270°
            "Mirror",                       // 100: Mirror
            "Mirror + 90°",                 // 101: Mirror + 90°
            "Mirror + 180°",                // 102: Mirror + 180°
            "Mirror + 270°"                 // 103: Mirror + 270°
        };
    }
}
