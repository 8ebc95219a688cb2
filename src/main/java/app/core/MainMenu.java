/*
 * Builds the editor's main menu and its sub-lists (open pages, new-page templates, recent files)
 * as MIDP Lists, and routes their commands through one shared static listener. The constructor
 * stores itself in that listener and fills the static icon slots the lists draw from; cleanup
 * clears both. commandAction tells the lists apart by title and tells main-menu items apart by
 * their message text. It then opens documents, templates, help, options or an about alert.
 * loadHelp streams a bundled resource into a new Document and rejoins UTF-8 sequences that are
 * split across read chunks.
 */
package app.core;

import app.Platform;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import wqb.a.main.WMLEditor;

public final class MainMenu implements CommandListener {
    /**
     * Shared by every list built here; lists built while it is null get no command handler.
     */
    public static CommandListener listener;

    /**
     * Seven slots in the constructor's load order, read by createMainMenu and createPageList; the
     * template and recent lists use Icons.icons instead.
     */
    public static Image[] icons = new Image[7];

    public MainMenu() {
        listener = this;
        Platform.classInitialized(4, -71, 0);
        // Each icon is loaded on its own, so a missing image leaves only that slot null and the
        // item shows text alone. With OptionsMenu.enabled set, every slot stays null.
        if (!OptionsMenu.enabled) {
			try {icons[0] = Platform.loadImage("/images/arrow.png", -71, 0);}
			catch (Exception e) {}

 			try {icons[1] = Platform.loadImage("/images/new.png", -71, 0);}
			catch (Exception e) {}

			try {icons[2] = Platform.loadImage("/images/open.png", -71, 0);}
			catch (Exception e) {}

			try {icons[3] = Platform.loadImage("/images/options.png", -71, 0);}
			catch (Exception e) {}

			try {icons[4] = Platform.loadImage("/images/about.png", -71, 0);}
			catch (Exception e) {}

			try {icons[5] = Platform.loadImage("/images/exit.png", -71, 0);}
			catch (Exception e) {}

			try {icons[6] = Platform.loadImage("/images/help.png", -71, 0);}
			catch (Exception e) {}
		}
    }

    public static final Displayable createMainMenu() {
        System.gc();
        // commandAction recognises this menu by this literal title, so both must stay in step.
        List l = new List("TextEditor", Choice.IMPLICIT);

        l.append(Messages.getMessage(48), icons[2]);
        // The page-switch item and the BACK command appear only while a document is open, since
        // both lead to Document.documents entries.
        if(Document.documents.size() > 0) {
            l.append(Messages.getMessage(53), icons[0]);
            l.addCommand(new Command(Messages.getMessage(14), Command.BACK, 2));
        }
        if(RecentFiles.recentFiles.size() > 0) {
            l.append(Messages.getMessage(46), icons[0]);
        }
        l.append(Messages.getMessage(47), icons[1]);
        l.append(Messages.getMessage(39), icons[3]);
        l.append(Messages.getMessage(49), icons[6]);
        l.append(Messages.getMessage(50), icons[4]);
        l.append(Messages.getMessage(51), icons[5]);
        l.setCommandListener(listener);
        return l;
    }
    
    public final void commandAction (Command c, Displayable d) {

        // When Platform.filterCommand returns true, the command is consumed and no menu logic
        // runs.
        if (Platform.filterCommand(this, c, d)) return;
        if(d instanceof List) {
			List menu = (List)d;
            int index = menu.getSelectedIndex();
			String item = menu.getString(index);
			// Main-menu items are matched by comparing their text with the same messages used to
			// build them, so items that are left out or reordered still dispatch correctly.
			if(menu.getTitle().equals("TextEditor")) {
				// The only other command on this list is the BACK added when documents exist,
				// which returns to the current document.
				if(c != List.SELECT_COMMAND) {
					WMLEditor.DISPLAY.setCurrent((Document)Document.documents.elementAt(Document.currentIndex));
					return;
				}
				if(item.equals(Messages.getMessage(51))) { WMLEditor.exit(); return; }
				if(item.equals(Messages.getMessage(50))) {
                    Alert about = new Alert(Messages.getMessage(50));
                    about.setString(Messages.getMessage(52));
                    about.setTimeout(Alert.FOREVER);
                    WMLEditor.DISPLAY.setCurrent(about);
                    return;
                }
				if(item.equals(Messages.getMessage(39))) { OptionsMenu.showMainMenu(); return; }
                if(item.equals(Messages.getMessage(48))) { new DocumentView(); return; }
                if(item.equals(Messages.getMessage(47))) { WMLEditor.DISPLAY.setCurrent(createTemplateMenu()); return; }
                if(item.equals(Messages.getMessage(53))) { WMLEditor.DISPLAY.setCurrent(createPageList()); return; }
				if(item.equals(Messages.getMessage(46))) { WMLEditor.DISPLAY.setCurrent(createRecentList()); return; }
				if(item.equals(Messages.getMessage(49))) { loadHelp(); return; }
			}
			else if(menu.getTitle().equals(Messages.getMessage(54))) {
				if(c != List.SELECT_COMMAND) {
					WMLEditor.DISPLAY.setCurrent(createMainMenu());
					return;
				}
                // Page-list rows were appended in Document.documents order, so the row index is
                // the document index.
                Document.currentIndex = (char)index;
                WMLEditor.DISPLAY.setCurrent((Document)Document.documents.elementAt(Document.currentIndex));
                return;
            }
            else if(menu.getTitle().equals(Messages.getMessage(47))) {
                if(c == List.SELECT_COMMAND) {
                    Document file = new Document();
                    try {
                        // Row 0 matches no case and gives an empty document; rows 1 and 2 get the
                        // WML and HTML starters, in createTemplateMenu's order.
                        switch(index) {
                            case 1:
                                String xml = "<?xml version=\"1.0\"?>\n<!DOCTYPE wml PUBLIC \"-//WAPFORUM//DTD WML 1.1//EN\" " + 
                                "\"http://www.wapforum.org/DTD/wml_1.1.xml\">\n<wml>\n<card id=\"main\" " + 
                                "title=\".:Title of page:.\">\nHello, World!\n</card></wml>";
                                char []chars = new char[xml.length()];
                                xml.getChars(0, xml.length(), chars, 0);
                                file.appendChars(chars);
                                break;
                            case 2:
                                String htmldoc = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<html>\n<head>\n<META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html; charset=utf-8\">" +
                                "\n<title>.:Title of page:.</title>\n</head>\n<body>\nHello,World!!!\n</body>\n</html>";
                                chars = new char[htmldoc.length()];
                                htmldoc.getChars(0, htmldoc.length(), chars, 0);
                                file.appendChars(chars);
                                break;
                        }
                    }
                    catch(Exception exception) {
                        // A failure while filling is only logged; the document is still shown,
                        // possibly partly filled.
                        Platform.out.println(exception.toString());
                    }

                    WMLEditor.DISPLAY.setCurrent(file);
                }
                else WMLEditor.DISPLAY.setCurrent(createMainMenu());
                return;
            }
			else if(menu.getTitle().equals(Messages.getMessage(46))) {
				if(c != List.SELECT_COMMAND) {
                    // BACK just returns, while the other command on this list (message 59) clears
                    // the recent files first.
                    if(c.getCommandType() == Command.BACK){}
					else RecentFiles.clear();
					WMLEditor.DISPLAY.setCurrent(createMainMenu());
					return;
				}
				// Rows follow RecentFiles.recentFiles order, so the index picks the matching path.
				String file = (String)RecentFiles.recentFiles.elementAt(index);
				new DocumentView(file);
				return;
			}
        }
    }
    
    public static void cleanup() {
        // Lists built after this get no handler or icons until a new MainMenu is constructed.
        listener = null;
        icons = new Image[7];
    }

    // return list of open pages
    public static final Displayable createPageList() {
        // create new list
        List pages = new List(Messages.getMessage(54), List.IMPLICIT);
        // get pages count
        int size = Document.documents.size();
        // pages listing by title
        String text = null;
        for(int i = 0; i < size; i++) {
            text = ((Document)Document.documents.elementAt(i)).title;
            // An untitled document is listed under message 55.
            if(text == null) pages.append(Messages.getMessage(55), icons[0]);
            else pages.append(text, icons[0]);
        }
        pages.addCommand(new Command(Messages.getMessage(14), Command.BACK, 2));
        pages.setCommandListener(listener);
        return pages;
    }

    // return template page menu
    public static final Displayable createTemplateMenu() {
        List menu = new List(Messages.getMessage(47), Choice.IMPLICIT);
        // Row order sets the index that commandAction's template switch uses: 0 empty, 1 WML, 2
        // HTML.
        menu.append(Messages.getMessage(56), Icons.icons[6]);
        menu.append(Messages.getMessage(57), Icons.icons[7]);
        menu.append(Messages.getMessage(58), Icons.icons[7]);
        menu.addCommand(new Command(Messages.getMessage(14), Command.BACK, 2));
        menu.setCommandListener(listener);
        return menu;
    }

    /**
        Returns list with recently viewed files
    */
    public static final Displayable createRecentList() {
        List recent = new List(Messages.getMessage(46), Choice.IMPLICIT);
        int size = RecentFiles.recentFiles.size();
        for(int i = 0; i < size; i++) {
            recent.append((String)RecentFiles.recentFiles.elementAt(i), Icons.icons[6]);
        }
        // BACK and SCREEN types are what commandAction uses to tell return from clear.
        recent.addCommand(new Command(Messages.getMessage(14), Command.BACK, 3));
        recent.addCommand(new Command(Messages.getMessage(59), Command.SCREEN, 2));
        recent.setCommandListener(listener);
        return recent;
    }

    // loads the bundled help resource into a new document, decoding it chunk by chunk as UTF-8
    public final void loadHelp(){
        Document file = new Document();
        file.setFileName(null);
        // The document is shown before reading, so text appears as chunks are appended; an open
        // failure switches back to the main menu.
        WMLEditor.DISPLAY.setCurrent(file);

        // Bytes 0-1 hold readUTF's length prefix and data starts at index 2, so a chunk carries at
        // most 5118 bytes, which fits the 16-bit prefix.
        byte []b = new byte[1024 * 5];
        int av = 0;
        int rd = 0;
        int acc = 0;

        // Holds up to two bytes of an incomplete trailing sequence between iterations.
        byte[] carry = new byte[2];
        carry[0] = (byte)0;
        carry[1] = (byte)0;
        InputStream in = null;
        try {
            in = Platform.getResourceAsStream(this.getClass(), Messages.languageFile, -71, 0);
        }
        catch(Exception e) {
            WMLEditor.DISPLAY.setCurrent(createMainMenu());
            try {
                if(in != null) in.close();
            }    
            catch(Exception close_ex) {}
            return;
        }

        // Reading stops once the total reaches this count; if available() throws, av stays 0 and
        // nothing is read.
        try { av = in.available(); }
        catch(Exception available_ex) {}
        int total = 0;

        while(av > total) {
            // Carried bytes go right after the prefix and the read starts past them (2 + acc), so
            // a split sequence is rejoined with its continuation bytes.
            System.arraycopy(carry, 0, b, 2, 2);
            try { rd = in.read(b, 2 + acc, (b.length - 2) - acc); }
            catch(Exception read_ex) {
                WMLEditor.DISPLAY.setCurrent(createMainMenu());
                try {
                    if(in != null) in.close();
                }    
                catch(Exception close_ex) {}
                return;
            }
            total += rd;
            // Payload starts at index 2, so the last byte is b[offset + 1]; for example, acc 0 and
            // rd 5118 give offset 5118 and last byte b[5119].
            int offset = (rd + acc);
            acc = 0;
            // keep an incomplete trailing UTF-8 sequence for the next chunk
            if((b[offset + 1] & 0x80) != 0) {
                // A final 110xxxxx lead has no continuation yet, so it moves to carry and is cut
                // from this chunk; for example, 0xD0 & 0xE0 = 0xC0, so acc becomes 1 and offset
                // drops from 5118 to 5117.
                if((((b[offset + 1]) & 0xE0) ^ 0xC0) == 0) {
                    carry[0] = b[offset + 1];
                    carry[1] = (byte)0;
                    acc = 1;
                    offset--;
                }
                else if((((b[offset + 1]) & 0xF0) ^ 0xE0) == 0) {
                    carry[0] = b[offset + 1];
                    carry[1] = (byte)0;
                    acc = 1;
                    offset--;
                }
                else if((((b[offset]) & 0xF0) ^ 0xE0) == 0) {
                    carry[0] = b[offset];
                    carry[1] = b[offset + 1];
                    acc = 2;
                    offset -= 2;
                }
            }
            // length prefix expected by readUTF
            b[0] = (byte)((offset >> 8) & 0xFF);
            // The length is written big-endian; for example, offset 5117 = 0x13FD gives b[0] =
            // 0x13 and b[1] = 0xFD.
            b[1] = (byte)(offset & 0xFF);
            try {
                ByteArrayInputStream bais = new ByteArrayInputStream(b);
                DataInputStream dis = new DataInputStream(bais);
                // readUTF reads exactly offset bytes after the prefix, so stale bytes beyond them
                // from an earlier chunk are ignored; malformed input throws into the catch below.
                String ch = dis.readUTF();
                dis.close();
                bais.close();
                char []chars = new char[ch.length()];
                ch.getChars(0, ch.length(), chars, 0);
                file.appendChars(chars);
            }
            catch(Throwable err) {
                // A decode error shows message 35 with the error text and stops reading; text
                // already appended stays in the document.
                Alert error = new Alert(Messages.getMessage(35));
                error.setTimeout(Alert.FOREVER);
                error.setString(err.toString());
                WMLEditor.DISPLAY.setCurrent(error);
                break;
            }
        }
        // The stream is closed both after the last chunk and after a decode error.
        try { in.close(); }
        catch(Exception close_ex) {}
        return;
    }
}
