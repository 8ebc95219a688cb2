/*
 * Supplies the English interface texts as a table indexed by message number. The positions match
 * the numbers that DocumentView passes to Messages.getMessage: 14 is "Back", 17 to 24 are the file
 * actions from "New file" to "Delete", 35 is "Error!!!", and 37 and 38 enclose a file name in the
 * overwrite question.
 */
package app.core;

/**
 * Each call builds a new array, so a caller that changes its copy affects no other caller.
 */
public final class EnglishStrings {
    // English UI texts, at the same positions as the other tables
    public String[] getStrings() {
        // Spaces and newlines at the ends of texts matter because callers join texts with values.
        // "Size:\n" + 120 + " " + "bytes\n" shows the size on its own line, and "File " + "a.txt"
        // + " already exists. Overwrite it???" forms one sentence. A text may appear more than
        // once, at several positions, because each position is its own slot; removing or inserting
        // an entry shifts every later number.
        return new String[]{
                "Menu",
                "Edit",
                "Save",
                "Save as",
                "View",
                "Close",
                "Editing",
                "Ignore changes???",
                "Yes",
                "No",
                "To the end",
                "OK",
                "Cancel",
                "Colour",
                "Back",
                "Options",
                "Open",
                "New file",
                "New folder",
                "Rename",
                "Paste","Copy","Cut","Attributes","Delete",
                "New file",
                "New folder",
                "Folder name:",
                "File name:",
                "Read only",
                "Size:\n",
                "bytes\n",
                "Last modified:\n",
                "Free:\n",
                "Codepage",
                "Error!!!",
                "Overwrite???",
                "File ",
                " already exists. Overwrite it???",
                "Settings",
                "Background colour",
                "Text colour",
                "Font",
                "Small",
                "Medium",
                "Large",
                "Recent",
                "New",
                "Open",
                "Help",
                "About",
                "Exit",

                "TextEditor edits text files on Siemens x55/x60/x65/x70/x75 mobile phones " +
                        "and phones with JSR75 support...\n\n"+
                        "Version:1.1\n" +
                        "Author: j2me_dev\n"+
                        " E-mail:\n"+
                        " j2me_dev@textedit.example\n "+
                        "admin@textedit.example\n" +
                        "WWW:\n"+
                        " www.textedit.example\n" +
                        "WAP:\n"+
                        " wap.textedit.example\n" +
                        "ICQ:\n"+
                        " 123456789\n" +
                        "IRC:\n"+
                        " irc.run.net #j2me\n",
                ">>>>>>>>>>",
                "Back to",
                "New",
                "Empty",
                "WML page",
                "HTML page",

                "Clear",
                "Language",
                "Insert",
                "Link",
                "Image",
                "Line break",
                "Paragraph",
                "Bold text",
                "Italic text",
                "Underlined text",
                "HEX",
                "3 DEC",
                "DEC",
                "Hidden",
                "Clear screen",
                "Strip HTML",
                "Hotkeys",
                "Tag stripping",
                "Up",
                "Down",
                "Page up",
                "Page down",
                "Edit",
                "Save",
                "Clear screen",
                "Strip HTML",
                "Close",
                "Open",
                "Menu",
                "Next document",
                "Previous document",
                "Save as",
                "Press a key",
                "Clear",
                "Restart the application to change the language completely...",
                "Strip HTML?",
                "Screen rotation",
                "None",
                "90°",
                "180°",
                "270°",
                "Mirror",
                "Mirror + 90°",
                "Mirror + 180°",
                "Mirror + 270°"

        };

    }


}
