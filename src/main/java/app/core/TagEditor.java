/*
 * Keeps fifty editable strings, an opening and a closing value for each of twenty-five tags, as
 * static fields, and stores them as one record in a record store named "delimiter". Every static
 * entry point first calls ensureInitialized, which runs initialize once to fill the fields with
 * defaults; loadDelimiters then overwrites them from storage, or rewrites storage when reading
 * fails. Editing runs from showTagList through a list whose row index is the field's number, to
 * showTagEditor with a text box, and back through commandAction, which copies the text into the
 * field on OK and saves everything when the list itself is left. The field order in
 * loadDelimiters, saveDelimiters, the list rows and both switch statements is one and the same
 * sequence, so changing any one of them means changing all.
 */
package app.core;

import app.Platform;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import wqb.a.main.WMLEditor;

public final class TagEditor implements CommandListener
{
	/**
	 * Index 0..49 of the field being edited, in list order: even numbers are opening values and
	 * odd numbers closing ones, so 14 is blockquoteOpen and 15 is blockquoteClose. showTagEditor
	 * sets it and commitEdit reads it to know which field to overwrite.
	 */
	public static int selectedTag;
	/**
	 * Listener shared by the list and every text box; showTagList replaces it each time and
	 * commandAction clears it when the list is left with its back command.
	 */
	public static TagEditor instance;
	/**
	 * From here to imgClose, each pair holds the text kept for one tag's opening and closing form;
	 * the pairs appear in the same order everywhere they are read, written, listed or switched on.
	 */
	public static String h1Open;
	public static String h1Close;
	public static String h2Open;
	public static String h2Close;
	public static String h3Open;
	public static String h3Close;
	public static String h4Open;
	public static String h4Close;
	public static String h5Open;
	public static String h5Close;
	public static String h6Open;
	public static String h6Close;
	public static String spanOpen;
	public static String spanClose;
	public static String blockquoteOpen;
	public static String blockquoteClose;
	public static String pOpen;
	public static String pClose;
	public static String brOpen;
	public static String brClose;
	public static String olOpen;
	public static String olClose;
	public static String ulOpen;
	public static String ulClose;
	public static String liOpen;
	public static String liClose;
	public static String preOpen;
	public static String preClose;
	public static String hrOpen;
	public static String hrClose;
	public static String trOpen;
	public static String trClose;
	public static String tdOpen;
	public static String tdClose;
	public static String thOpen;
	public static String thClose;
	public static String codeOpen;
	public static String codeClose;
	public static String dlOpen;
	public static String dlClose;
	public static String dtOpen;
	public static String dtClose;
	public static String ddOpen;
	public static String ddClose;
	public static String titleOpen;
	public static String titleClose;
	public static String aOpen;
	public static String aClose;
	public static String imgOpen;
	public static String imgClose;

	/**
	 * Lifecycle values for initState as driven by ensureInitialized: NONE before the first call or
	 * after cleanup, INITIALIZING while one thread runs initialize, INITIALIZED afterwards, FAILED
	 * once initialize has thrown.
	 */
	private final static int STATE_NONE = 0;
	private final static int STATE_INITIALIZING = 1;
	private final static int STATE_INITIALIZED = 2;
	private final static int STATE_FAILED = 3;

	/**
	 * Read without a lock on the fast path of ensureInitialized; the waiting and publishing of its
	 * states happen under the class monitor.
	 */
	public static int initState;
	/**
	 * Thread currently running initialize, so a nested call on that same thread returns at once
	 * instead of waiting on itself forever.
	 */
	public static Thread initThread;

	/**
	 * Replaces all fifty fields with the values in record 1 of the store; on any failure it falls
	 * back to writing the current field values as a fresh store through saveDelimiters.
	 */
	public static final void loadDelimiters()
	{
		ensureInitialized();

		RecordStore rs = null;
		try
		{
			rs = Platform.openRecordStore ("delimiter", false, -71, 0);
			// Only record 1 is read, because saveDelimiters deletes the store and adds exactly one
			// record to the new store, and the first record added to a new store receives id 1.
			byte[] data = rs.getRecord (1);
			ByteArrayInputStream bais = new ByteArrayInputStream (data);
			DataInputStream dis = new DataInputStream (bais);
			// Each readUTF consumes a two-byte length and the string bytes, so the reads must
			// follow the writeUTF order in saveDelimiters exactly; a shorter record throws
			// partway, leaving the earlier fields loaded and the later ones unchanged.
			h1Open = dis.readUTF();
			h1Close = dis.readUTF();
			h2Open = dis.readUTF();
			h2Close = dis.readUTF();
			h3Open = dis.readUTF();
			h3Close = dis.readUTF();
			h4Open = dis.readUTF();
			h4Close = dis.readUTF();
			h5Open = dis.readUTF();
			h5Close = dis.readUTF();
			h6Open = dis.readUTF();
			h6Close = dis.readUTF();
			spanOpen = dis.readUTF();
			spanClose = dis.readUTF();
			blockquoteOpen = dis.readUTF();
			blockquoteClose = dis.readUTF();
			pOpen = dis.readUTF();
			pClose = dis.readUTF();
			brOpen = dis.readUTF();
			brClose = dis.readUTF();
			olOpen = dis.readUTF();
			olClose = dis.readUTF();
			ulOpen = dis.readUTF();
			ulClose = dis.readUTF();
			liOpen = dis.readUTF();
			liClose = dis.readUTF();
			preOpen = dis.readUTF();
			preClose = dis.readUTF();
			hrOpen = dis.readUTF();
			hrClose = dis.readUTF();
			trOpen = dis.readUTF();
			trClose = dis.readUTF();
			tdOpen = dis.readUTF();
			tdClose = dis.readUTF();
			thOpen = dis.readUTF();
			thClose = dis.readUTF();
			codeOpen = dis.readUTF();
			codeClose = dis.readUTF();
			dlOpen = dis.readUTF();
			dlClose = dis.readUTF();
			dtOpen = dis.readUTF();
			dtClose = dis.readUTF();
			ddOpen = dis.readUTF();
			ddClose = dis.readUTF();
			titleOpen = dis.readUTF();
			titleClose = dis.readUTF();
			aOpen = dis.readUTF();
			aClose = dis.readUTF();
			imgOpen = dis.readUTF();
			imgClose = dis.readUTF();
			dis.close();
			bais.close();
		}
		catch (Exception e)
		{
			try
			{
				// The store is closed before saveDelimiters reopens it under the same name; the
				// finally block below closes it once more and ignores whatever that second close
				// throws.
				if (rs != null)
				{
					rs.closeRecordStore();
				}
			}
			catch (Exception e2)
			{
			}
			// Writes whatever the fields hold at this point, so after a read that failed midway
			// the new record mixes loaded values with the ones from before.
			saveDelimiters();
		}
		finally
		{
			try
			{
				if (rs != null)
				{
					rs.closeRecordStore();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Persists the fifty fields by deleting the whole store and writing them as a single record
	 * into a newly created one, which keeps that record at id 1 for loadDelimiters.
	 */
	public static final void saveDelimiters()
	{
		ensureInitialized();

		RecordStore rs = null;
		try
		{
			// A failed delete, for example when no store exists yet, is ignored so the create
			// below still runs.
			Platform.deleteRecordStore ("delimiter", -71, 0);
		}
		catch (Exception e2)
		{
		}
		try
		{
			rs = Platform.openRecordStore ("delimiter", true, -71, 0);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream (baos);
			// Written in the exact order loadDelimiters reads; each value goes out as a two-byte
			// length plus modified UTF-8 bytes, and a null value makes writeUTF throw, which ends
			// the save in the empty catch below.
			dos.writeUTF (h1Open);
			dos.writeUTF (h1Close);
			dos.writeUTF (h2Open);
			dos.writeUTF (h2Close);
			dos.writeUTF (h3Open);
			dos.writeUTF (h3Close);
			dos.writeUTF (h4Open);
			dos.writeUTF (h4Close);
			dos.writeUTF (h5Open);
			dos.writeUTF (h5Close);
			dos.writeUTF (h6Open);
			dos.writeUTF (h6Close);
			dos.writeUTF (spanOpen);
			dos.writeUTF (spanClose);
			dos.writeUTF (blockquoteOpen);
			dos.writeUTF (blockquoteClose);
			dos.writeUTF (pOpen);
			dos.writeUTF (pClose);
			dos.writeUTF (brOpen);
			dos.writeUTF (brClose);
			dos.writeUTF (olOpen);
			dos.writeUTF (olClose);
			dos.writeUTF (ulOpen);
			dos.writeUTF (ulClose);
			dos.writeUTF (liOpen);
			dos.writeUTF (liClose);
			dos.writeUTF (preOpen);
			dos.writeUTF (preClose);
			dos.writeUTF (hrOpen);
			dos.writeUTF (hrClose);
			dos.writeUTF (trOpen);
			dos.writeUTF (trClose);
			dos.writeUTF (tdOpen);
			dos.writeUTF (tdClose);
			dos.writeUTF (thOpen);
			dos.writeUTF (thClose);
			dos.writeUTF (codeOpen);
			dos.writeUTF (codeClose);
			dos.writeUTF (dlOpen);
			dos.writeUTF (dlClose);
			dos.writeUTF (dtOpen);
			dos.writeUTF (dtClose);
			dos.writeUTF (ddOpen);
			dos.writeUTF (ddClose);
			dos.writeUTF (titleOpen);
			dos.writeUTF (titleClose);
			dos.writeUTF (aOpen);
			dos.writeUTF (aClose);
			dos.writeUTF (imgOpen);
			dos.writeUTF (imgClose);
			// The record is built entirely in memory first, so an exception during any writeUTF
			// adds nothing to the store.
			byte[] data = baos.toByteArray();
			rs.addRecord (data, 0, data.length);
			dos.close();
			baos.close();
		}
		catch (Exception e2)
		{
		}
		finally
		{
			try
			{
				if (rs != null)
				{
					rs.closeRecordStore();
				}
			}
			catch (Exception e)
			{
			}
		}
	}

	/**
	 * Shows a list of the fifty tag labels, row i standing for the field that case i handles in
	 * showTagEditor and commitEdit, and makes a new listener instance for it.
	 */
	public final static void showTagList()
	{
		ensureInitialized();

		instance = new TagEditor();
		List list = new List (Messages.getMessage (76), Choice.IMPLICIT);
		// The rows must stay in field order, because the selected row index is passed straight to
		// showTagEditor as the field number.
		list.append ("<h1>", null);
		list.append ("</h1>", null);
		list.append ("<h2>", null);
		list.append ("</h2>", null);
		list.append ("<h3>", null);
		list.append ("</h3>", null);
		list.append ("<h4>", null);
		list.append ("</h4>", null);
		list.append ("<h5>", null);
		list.append ("</h5>", null);
		list.append ("<h6>", null);
		list.append ("</h6>", null);
		list.append ("<span>", null);
		list.append ("</span>", null);
		list.append ("<blockquote>", null);
		list.append ("</blockquote>", null);
		list.append ("<p>", null);
		list.append ("</p>", null);
		list.append ("<br>", null);
		list.append ("</br>", null);
		list.append ("<ol>", null);
		list.append ("</ol>", null);
		list.append ("<ul>", null);
		list.append ("</ul>", null);
		list.append ("<li>", null);
		list.append ("</li>", null);
		list.append ("<pre>", null);
		list.append ("</pre>", null);
		list.append ("<hr>", null);
		list.append ("</hr>", null);
		list.append ("<tr>", null);
		list.append ("</tr>", null);
		list.append ("<td>", null);
		list.append ("</td>", null);
		list.append ("<th>", null);
		list.append ("</th>", null);
		list.append ("<code>", null);
		list.append ("</code>", null);
		list.append ("<dl>", null);
		list.append ("</dl>", null);
		list.append ("<dt>", null);
		list.append ("</dt>", null);
		list.append ("<dd>", null);
		list.append ("</dd>", null);
		list.append ("<title>", null);
		list.append ("</title>", null);
		list.append ("<a>", null);
		list.append ("</a>", null);
		list.append ("<img>", null);
		list.append ("</img>", null);
		// Restores the highlight to the last edited row, so returning from a text box lands on the
		// same tag; selectedTag must be 0..49 here, otherwise List rejects the index with an
		// exception.
		list.setSelectedIndex (selectedTag, true);
		list.addCommand (new Command (Messages.getMessage (14), Command.BACK, 1));
		// The same instance also becomes the listener of each text box opened from this list,
		// through showTagEditor.
		list.setCommandListener (instance);
		WMLEditor.DISPLAY.setCurrent (list);
	}

	/**
	 * Handles commands from both screens: selecting on the list opens a text box, OK on a text box
	 * stores its text and returns to the list, back on a text box returns without storing, and
	 * back on the list saves and leaves.
	 */
	public final void commandAction (Command c, Displayable d)
	{
		// When Platform.filterCommand returns true, the command counts as handled and nothing below
		// runs.
		if (Platform.filterCommand (this, c, d))
		{
			return;
		}
		// True for the list's implicit select command and for the text box's OK command, whose
		// type is Command.OK.
		if (c == List.SELECT_COMMAND | c.getCommandType() == Command.OK)
		{
			// The displayable's type tells the two screens apart: only the tag list is a List
			// here, everything else is the text box from showTagEditor.
			if (d instanceof List)
			{
				final int selectedIndex = ((List) d).getSelectedIndex();
				showTagEditor (selectedIndex);
			}
			else
			{
				// commitEdit reads the text box from DISPLAY.getCurrent(), so it has to run before
				// showTagList puts the list on screen in its place.
				commitEdit();
				showTagList();
			}
		}
		else
		{
			if (d instanceof List)
			{
				// Leaving the list drops the listener and writes all fifty values to storage
				// before the main menu appears; edits committed earlier exist only in memory until
				// this point.
				instance = null;
				saveDelimiters();
				OptionsMenu.showMainMenu();
			}
			else
			{
				// Back on a text box discards the typed text; the field keeps its old value
				// because commitEdit is not called.
				showTagList();
			}
		}
	}

	/**
	 * Opens a text box titled with the tag label and holding the current value of the field
	 * numbered tagIndex, limited to 50 characters.
	 */
	public static final void showTagEditor (final int tagIndex)
	{
		ensureInitialized();

		// Stored before the switch so that commitEdit, called when OK arrives, writes back into
		// this same field.
		selectedTag = tagIndex;
		TextBox textbox = null;
		// An index outside 0..49 matches no case and leaves textbox null for the calls below; a
		// current value longer than the 50-character limit makes the TextBox constructor throw.
		switch (selectedTag)
		{
			case 0:
			{
				textbox = new TextBox ("<h1>", h1Open, 50, TextField.ANY);
				break;
			}
			case 1:
			{
				textbox = new TextBox ("</h1>", h1Close, 50, TextField.ANY);
				break;
			}
			case 2:
			{
				textbox = new TextBox ("<h2>", h2Open, 50, TextField.ANY);
				break;
			}
			case 3:
			{
				textbox = new TextBox ("</h2>", h2Close, 50, TextField.ANY);
				break;
			}
			case 4:
			{
				textbox = new TextBox ("<h3>", h3Open, 50, TextField.ANY);
				break;
			}
			case 5:
			{
				textbox = new TextBox ("</h3>", h3Close, 50, TextField.ANY);
				break;
			}
			case 6:
			{
				textbox = new TextBox ("<h4>", h4Open, 50, TextField.ANY);
				break;
			}
			case 7:
			{
				textbox = new TextBox ("</h4>", h4Close, 50, TextField.ANY);
				break;
			}
			case 8:
			{
				textbox = new TextBox ("<h5>", h5Open, 50, TextField.ANY);
				break;
			}
			case 9:
			{
				textbox = new TextBox ("</h5>", h5Close, 50, TextField.ANY);
				break;
			}
			case 10:
			{
				textbox = new TextBox ("<h6>", h6Open, 50, TextField.ANY);
				break;
			}
			case 11:
			{
				textbox = new TextBox ("</h6>", h6Close, 50, TextField.ANY);
				break;
			}
			case 12:
			{
				textbox = new TextBox ("<span>", spanOpen, 50, TextField.ANY);
				break;
			}
			case 13:
			{
				textbox = new TextBox ("</span>", spanClose, 50, TextField.ANY);
				break;
			}
			case 14:
			{
				textbox = new TextBox ("<blockquote>", blockquoteOpen, 50, TextField.ANY);
				break;
			}
			case 15:
			{
				textbox = new TextBox ("</blockquote>", blockquoteClose, 50, TextField.ANY);
				break;
			}
			case 16:
			{
				textbox = new TextBox ("<p>", pOpen, 50, TextField.ANY);
				break;
			}
			case 17:
			{
				textbox = new TextBox ("</p>", pClose, 50, TextField.ANY);
				break;
			}
			case 18:
			{
				textbox = new TextBox ("<br>", brOpen, 50, TextField.ANY);
				break;
			}
			case 19:
			{
				textbox = new TextBox ("</br>", brClose, 50, TextField.ANY);
				break;
			}
			case 20:
			{
				textbox = new TextBox ("<ol>", olOpen, 50, TextField.ANY);
				break;
			}
			case 21:
			{
				textbox = new TextBox ("</ol>", olClose, 50, TextField.ANY);
				break;
			}
			case 22:
			{
				textbox = new TextBox ("<ul>", ulOpen, 50, TextField.ANY);
				break;
			}
			case 23:
			{
				textbox = new TextBox ("</ul>", ulClose, 50, TextField.ANY);
				break;
			}
			case 24:
			{
				textbox = new TextBox ("<li>", liOpen, 50, TextField.ANY);
				break;
			}
			case 25:
			{
				textbox = new TextBox ("</li>", liClose, 50, TextField.ANY);
				break;
			}
			case 26:
			{
				textbox = new TextBox ("<pre>", preOpen, 50, TextField.ANY);
				break;
			}
			case 27:
			{
				textbox = new TextBox ("</pre>", preClose, 50, TextField.ANY);
				break;
			}
			case 28:
			{
				textbox = new TextBox ("<hr>", hrOpen, 50, TextField.ANY);
				break;
			}
			case 29:
			{
				textbox = new TextBox ("</hr>", hrClose, 50, TextField.ANY);
				break;
			}
			case 30:
			{
				textbox = new TextBox ("<tr>", trOpen, 50, TextField.ANY);
				break;
			}
			case 31:
			{
				textbox = new TextBox ("</tr>", trClose, 50, TextField.ANY);
				break;
			}
			case 32:
			{
				textbox = new TextBox ("<td>", tdOpen, 50, TextField.ANY);
				break;
			}
			case 33:
			{
				textbox = new TextBox ("</td>", tdClose, 50, TextField.ANY);
				break;
			}
			case 34:
			{
				textbox = new TextBox ("<th>", thOpen, 50, TextField.ANY);
				break;
			}
			case 35:
			{
				textbox = new TextBox ("</th>", thClose, 50, TextField.ANY);
				break;
			}
			case 36:
			{
				textbox = new TextBox ("<code>", codeOpen, 50, TextField.ANY);
				break;
			}
			case 37:
			{
				textbox = new TextBox ("</code>", codeClose, 50, TextField.ANY);
				break;
			}
			case 38:
			{
				textbox = new TextBox ("<dl>", dlOpen, 50, TextField.ANY);
				break;
			}
			case 39:
			{
				textbox = new TextBox ("</dl>", dlClose, 50, TextField.ANY);
				break;
			}
			case 40:
			{
				textbox = new TextBox ("<dt>", dtOpen, 50, TextField.ANY);
				break;
			}
			case 41:
			{
				textbox = new TextBox ("</dt>", dtClose, 50, TextField.ANY);
				break;
			}
			case 42:
			{
				textbox = new TextBox ("<dd>", ddOpen, 50, TextField.ANY);
				break;
			}
			case 43:
			{
				textbox = new TextBox ("</dd>", ddClose, 50, TextField.ANY);
				break;
			}
			case 44:
			{
				textbox = new TextBox ("<title>", titleOpen, 50, TextField.ANY);
				break;
			}
			case 45:
			{
				textbox = new TextBox ("</title>", titleClose, 50, TextField.ANY);
				break;
			}
			case 46:
			{
				textbox = new TextBox ("<a>", aOpen, 50, TextField.ANY);
				break;
			}
			case 47:
			{
				textbox = new TextBox ("</a>", aClose, 50, TextField.ANY);
				break;
			}
			case 48:
			{
				textbox = new TextBox ("<img>", imgOpen, 50, TextField.ANY);
				break;
			}
			case 49:
			{
				textbox = new TextBox ("</img>", imgClose, 50, TextField.ANY);
				break;
			}
		}
		textbox.addCommand (new Command (Messages.getMessage (11), Command.OK, 0));
		textbox.addCommand (new Command (Messages.getMessage (14), Command.BACK, 1));
		// Uses the instance created by showTagList, so the list must have been shown at least once
		// before this is called.
		textbox.setCommandListener (instance);
		WMLEditor.DISPLAY.setCurrent (textbox);
	}

	/**
	 * Copies the text of the box on screen into the field chosen by selectedTag, using the same
	 * index-to-field mapping as showTagEditor.
	 */
	public static final void commitEdit()
	{
		ensureInitialized();

		// The cast assumes the text box from showTagEditor is still the current displayable;
		// calling this while another screen shows throws ClassCastException.
		final TextBox t = (TextBox) WMLEditor.DISPLAY.getCurrent();
		switch (selectedTag)
		{
			case 0:
			{
				h1Open = t.getString();
				break;
			}
			case 1:
			{
				h1Close = t.getString();
				break;
			}
			case 2:
			{
				h2Open = t.getString();
				break;
			}
			case 3:
			{
				h2Close = t.getString();
				break;
			}
			case 4:
			{
				h3Open = t.getString();
				break;
			}
			case 5:
			{
				h3Close = t.getString();
				break;
			}
			case 6:
			{
				h4Open = t.getString();
				break;
			}
			case 7:
			{
				h4Close = t.getString();
				break;
			}
			case 8:
			{
				h5Open = t.getString();
				break;
			}
			case 9:
			{
				h5Close = t.getString();
				break;
			}
			case 10:
			{
				h6Open = t.getString();
				break;
			}
			case 11:
			{
				h6Close = t.getString();
				break;
			}
			case 12:
			{
				spanOpen = t.getString();
				break;
			}
			case 13:
			{
				spanClose = t.getString();
				break;
			}
			case 14:
			{
				blockquoteOpen = t.getString();
				break;
			}
			case 15:
			{
				blockquoteClose = t.getString();
				break;
			}
			case 16:
			{
				pOpen = t.getString();
				break;
			}
			case 17:
			{
				pClose = t.getString();
				break;
			}
			case 18:
			{
				brOpen = t.getString();
				break;
			}
			case 19:
			{
				brClose = t.getString();
				break;
			}
			case 20:
			{
				olOpen = t.getString();
				break;
			}
			case 21:
			{
				olClose = t.getString();
				break;
			}
			case 22:
			{
				ulOpen = t.getString();
				break;
			}
			case 23:
			{
				ulClose = t.getString();
				break;
			}
			case 24:
			{
				liOpen = t.getString();
				break;
			}
			case 25:
			{
				liClose = t.getString();
				break;
			}
			case 26:
			{
				preOpen = t.getString();
				break;
			}
			case 27:
			{
				preClose = t.getString();
				break;
			}
			case 28:
			{
				hrOpen = t.getString();
				break;
			}
			case 29:
			{
				hrClose = t.getString();
				break;
			}
			case 30:
			{
				trOpen = t.getString();
				break;
			}
			case 31:
			{
				trClose = t.getString();
				break;
			}
			case 32:
			{
				tdOpen = t.getString();
				break;
			}
			case 33:
			{
				tdClose = t.getString();
				break;
			}
			case 34:
			{
				thOpen = t.getString();
				break;
			}
			case 35:
			{
				thClose = t.getString();
				break;
			}
			case 36:
			{
				codeOpen = t.getString();
				break;
			}
			case 37:
			{
				codeClose = t.getString();
				break;
			}
			case 38:
			{
				dlOpen = t.getString();
				break;
			}
			case 39:
			{
				dlClose = t.getString();
				break;
			}
			case 40:
			{
				dtOpen = t.getString();
				break;
			}
			case 41:
			{
				dtClose = t.getString();
				break;
			}
			case 42:
			{
				ddOpen = t.getString();
				break;
			}
			case 43:
			{
				ddClose = t.getString();
				break;
			}
			case 44:
			{
				titleOpen = t.getString();
				break;
			}
			case 45:
			{
				titleClose = t.getString();
				break;
			}
			case 46:
			{
				aOpen = t.getString();
				break;
			}
			case 47:
			{
				aClose = t.getString();
				break;
			}
			case 48:
			{
				imgOpen = t.getString();
				break;
			}
			case 49:
			{
				imgClose = t.getString();
				break;
			}
		}
	}

	/**
	 * Every accessor below runs ensureInitialized first, so a read before any other call returns a
	 * default value rather than null.
	 */
	public static final int getSelectedTag() {
		ensureInitialized();
		return selectedTag;
	}

	public static final void setSelectedTag(int value) {
		ensureInitialized();
		selectedTag = value;
	}

	/**
	 * Null until showTagList has run and again after the list is left with its back command.
	 */
	public static final TagEditor getInstance() {
		ensureInitialized();
		return instance;
	}

	public static final void setInstance(TagEditor value) {
		ensureInitialized();
		instance = value;
	}

	/**
	 * Each pair from here on reads or replaces one of the fifty fields directly; a replaced value
	 * only reaches storage on the next saveDelimiters.
	 */
	public static final String getH1Open() {
		ensureInitialized();
		return h1Open;
	}

	public static final void setH1Open(String value) {
		ensureInitialized();
		h1Open = value;
	}

	public static final String getH1Close() {
		ensureInitialized();
		return h1Close;
	}

	public static final void setH1Close(String value) {
		ensureInitialized();
		h1Close = value;
	}

	public static final String getH2Open() {
		ensureInitialized();
		return h2Open;
	}

	public static final void setH2Open(String value) {
		ensureInitialized();
		h2Open = value;
	}

	public static final String getH2Close() {
		ensureInitialized();
		return h2Close;
	}

	public static final void setH2Close(String value) {
		ensureInitialized();
		h2Close = value;
	}

	public static final String getH3Open() {
		ensureInitialized();
		return h3Open;
	}

	public static final void setH3Open(String value) {
		ensureInitialized();
		h3Open = value;
	}

	public static final String getH3Close() {
		ensureInitialized();
		return h3Close;
	}

	public static final void setH3Close(String value) {
		ensureInitialized();
		h3Close = value;
	}

	public static final String getH4Open() {
		ensureInitialized();
		return h4Open;
	}

	public static final void setH4Open(String value) {
		ensureInitialized();
		h4Open = value;
	}

	public static final String getH4Close() {
		ensureInitialized();
		return h4Close;
	}

	public static final void setH4Close(String value) {
		ensureInitialized();
		h4Close = value;
	}

	public static final String getH5Open() {
		ensureInitialized();
		return h5Open;
	}

	public static final void setH5Open(String value) {
		ensureInitialized();
		h5Open = value;
	}

	public static final String getH5Close() {
		ensureInitialized();
		return h5Close;
	}

	public static final void setH5Close(String value) {
		ensureInitialized();
		h5Close = value;
	}

	public static final String getH6Open() {
		ensureInitialized();
		return h6Open;
	}

	public static final void setH6Open(String value) {
		ensureInitialized();
		h6Open = value;
	}

	public static final String getH6Close() {
		ensureInitialized();
		return h6Close;
	}

	public static final void setH6Close(String value) {
		ensureInitialized();
		h6Close = value;
	}

	public static final String getSpanOpen() {
		ensureInitialized();
		return spanOpen;
	}

	public static final void setSpanOpen(String value) {
		ensureInitialized();
		spanOpen = value;
	}

	public static final String getSpanClose() {
		ensureInitialized();
		return spanClose;
	}

	public static final void setSpanClose(String value) {
		ensureInitialized();
		spanClose = value;
	}

	public static final String getBlockquoteOpen() {
		ensureInitialized();
		return blockquoteOpen;
	}

	public static final void setBlockquoteOpen(String value) {
		ensureInitialized();
		blockquoteOpen = value;
	}

	public static final String getBlockquoteClose() {
		ensureInitialized();
		return blockquoteClose;
	}

	public static final void setBlockquoteClose(String value) {
		ensureInitialized();
		blockquoteClose = value;
	}

	public static final String getPOpen() {
		ensureInitialized();
		return pOpen;
	}

	public static final void setPOpen(String value) {
		ensureInitialized();
		pOpen = value;
	}

	public static final String getPClose() {
		ensureInitialized();
		return pClose;
	}

	public static final void setPClose(String value) {
		ensureInitialized();
		pClose = value;
	}

	public static final String getBrOpen() {
		ensureInitialized();
		return brOpen;
	}

	public static final void setBrOpen(String value) {
		ensureInitialized();
		brOpen = value;
	}

	public static final String getBrClose() {
		ensureInitialized();
		return brClose;
	}

	public static final void setBrClose(String value) {
		ensureInitialized();
		brClose = value;
	}

	public static final String getOlOpen() {
		ensureInitialized();
		return olOpen;
	}

	public static final void setOlOpen(String value) {
		ensureInitialized();
		olOpen = value;
	}

	public static final String getOlClose() {
		ensureInitialized();
		return olClose;
	}

	public static final void setOlClose(String value) {
		ensureInitialized();
		olClose = value;
	}

	public static final String getUlOpen() {
		ensureInitialized();
		return ulOpen;
	}

	public static final void setUlOpen(String value) {
		ensureInitialized();
		ulOpen = value;
	}

	public static final String getUlClose() {
		ensureInitialized();
		return ulClose;
	}

	public static final void setUlClose(String value) {
		ensureInitialized();
		ulClose = value;
	}

	public static final String getLiOpen() {
		ensureInitialized();
		return liOpen;
	}

	public static final void setLiOpen(String value) {
		ensureInitialized();
		liOpen = value;
	}

	public static final String getLiClose() {
		ensureInitialized();
		return liClose;
	}

	public static final void setLiClose(String value) {
		ensureInitialized();
		liClose = value;
	}

	public static final String getPreOpen() {
		ensureInitialized();
		return preOpen;
	}

	public static final void setPreOpen(String value) {
		ensureInitialized();
		preOpen = value;
	}

	public static final String getPreClose() {
		ensureInitialized();
		return preClose;
	}

	public static final void setPreClose(String value) {
		ensureInitialized();
		preClose = value;
	}

	public static final String getHrOpen() {
		ensureInitialized();
		return hrOpen;
	}

	public static final void setHrOpen(String value) {
		ensureInitialized();
		hrOpen = value;
	}

	public static final String getHrClose() {
		ensureInitialized();
		return hrClose;
	}

	public static final void setHrClose(String value) {
		ensureInitialized();
		hrClose = value;
	}

	public static final String getTrOpen() {
		ensureInitialized();
		return trOpen;
	}

	public static final void setTrOpen(String value) {
		ensureInitialized();
		trOpen = value;
	}

	public static final String getTrClose() {
		ensureInitialized();
		return trClose;
	}

	public static final void setTrClose(String value) {
		ensureInitialized();
		trClose = value;
	}

	public static final String getTdOpen() {
		ensureInitialized();
		return tdOpen;
	}

	public static final void setTdOpen(String value) {
		ensureInitialized();
		tdOpen = value;
	}

	public static final String getTdClose() {
		ensureInitialized();
		return tdClose;
	}

	public static final void setTdClose(String value) {
		ensureInitialized();
		tdClose = value;
	}

	public static final String getThOpen() {
		ensureInitialized();
		return thOpen;
	}

	public static final void setThOpen(String value) {
		ensureInitialized();
		thOpen = value;
	}

	public static final String getThClose() {
		ensureInitialized();
		return thClose;
	}

	public static final void setThClose(String value) {
		ensureInitialized();
		thClose = value;
	}

	public static final String getCodeOpen() {
		ensureInitialized();
		return codeOpen;
	}

	public static final void setCodeOpen(String value) {
		ensureInitialized();
		codeOpen = value;
	}

	public static final String getCodeClose() {
		ensureInitialized();
		return codeClose;
	}

	public static final void setCodeClose(String value) {
		ensureInitialized();
		codeClose = value;
	}

	public static final String getDlOpen() {
		ensureInitialized();
		return dlOpen;
	}

	public static final void setDlOpen(String value) {
		ensureInitialized();
		dlOpen = value;
	}

	public static final String getDlClose() {
		ensureInitialized();
		return dlClose;
	}

	public static final void setDlClose(String value) {
		ensureInitialized();
		dlClose = value;
	}

	public static final String getDtOpen() {
		ensureInitialized();
		return dtOpen;
	}

	public static final void setDtOpen(String value) {
		ensureInitialized();
		dtOpen = value;
	}

	public static final String getDtClose() {
		ensureInitialized();
		return dtClose;
	}

	public static final void setDtClose(String value) {
		ensureInitialized();
		dtClose = value;
	}

	public static final String getDdOpen() {
		ensureInitialized();
		return ddOpen;
	}

	public static final void setDdOpen(String value) {
		ensureInitialized();
		ddOpen = value;
	}

	public static final String getDdClose() {
		ensureInitialized();
		return ddClose;
	}

	public static final void setDdClose(String value) {
		ensureInitialized();
		ddClose = value;
	}

	public static final String getTitleOpen() {
		ensureInitialized();
		return titleOpen;
	}

	public static final void setTitleOpen(String value) {
		ensureInitialized();
		titleOpen = value;
	}

	public static final String getTitleClose() {
		ensureInitialized();
		return titleClose;
	}

	public static final void setTitleClose(String value) {
		ensureInitialized();
		titleClose = value;
	}

	public static final String getAOpen() {
		ensureInitialized();
		return aOpen;
	}

	public static final void setAOpen(String value) {
		ensureInitialized();
		aOpen = value;
	}

	public static final String getAClose() {
		ensureInitialized();
		return aClose;
	}

	public static final void setAClose(String value) {
		ensureInitialized();
		aClose = value;
	}

	public static final String getImgOpen() {
		ensureInitialized();
		return imgOpen;
	}

	public static final void setImgOpen(String value) {
		ensureInitialized();
		imgOpen = value;
	}

	public static final String getImgClose() {
		ensureInitialized();
		return imgClose;
	}

	public static final void setImgClose(String value) {
		ensureInitialized();
		imgClose = value;
	}

	/**
	 * Sets the defaults: mostly a newline or an empty string, with bracketed text for a few tags,
	 * for example tdOpen " [" and tdClose "] " around a cell's text. These values reach storage
	 * only when saveDelimiters runs, either explicitly or as the fallback in loadDelimiters.
	 */
	public static void initialize() {
		selectedTag = 0;
		instance = null;
		h1Open = "\n";
		h1Close = "\n";
		h2Open = "\n";
		h2Close = "\n";
		h3Open = "\n";
		h3Close = "\n";
		h4Open = "\n";
		h4Close = "\n";
		h5Open = "\n";
		h5Close = "\n";
		h6Open = "\n";
		h6Close = "\n";
		spanOpen = "";
		spanClose = "";
		blockquoteOpen = "\n";
		blockquoteClose = "\n";
		pOpen = "\n";
		pClose = "";
		brOpen = "\n";
		brClose = "";
		olOpen = "\n";
		olClose = "\n";
		ulOpen = "\n";
		ulClose = "\n";
		liOpen = "\n";
		liClose = "";
		preOpen = "\n";
		preClose = "\n";
		hrOpen = "\n";
		hrClose = "";
		trOpen = "\n";
		trClose = "\n";
		tdOpen = " [";
		tdClose = "] ";
		thOpen = " [";
		thClose = " ]";
		codeOpen = "\n";
		codeClose = "\n";
		dlOpen = "\n";
		dlClose = "\n";
		dtOpen = "[";
		dtClose = "]\n";
		ddOpen = "";
		ddClose = "";
		titleOpen = "\n..::";
		titleClose = "::..\n";
		aOpen = " [LINK: ";
		aClose = "] ";
		imgOpen = " [IMAGE: ";
		imgClose = "] ";
	}

	// Runs initialize() once; other threads wait on the class object until it has finished.
	public static void ensureInitialized() {
		try {
			// Fast path: once initialization has finished, no lock is taken.
			if (initState == STATE_INITIALIZED) {
				return;
			}
			// A call made on the initializing thread itself, before initThread is cleared, returns
			// even though the state is not yet INITIALIZED.
			if (initThread == Thread.currentThread()) {
				return;
			}
			// The class object returned by Platform.classForName is the monitor for the waiting and
			// notifying below.
			Class clazz = Platform.classForName("app.core.TagEditor", -71, 0);
			synchronized (clazz) {
				// Waits while another thread runs initialize; an interrupt is swallowed and the
				// loop checks the state again.
				while (initState == STATE_INITIALIZING) {
					try {
						clazz.wait();
					} catch (InterruptedException e) {
					}
				}
				if (initState == STATE_INITIALIZED) {
					return;
				}
				// A failure is sticky: every later caller throws, and rethrow passes the exception
				// on unchanged until cleanup resets the state.
				if (initState == STATE_FAILED) {
					throw new Exception();
				}
				// Claiming the work under the lock means only one thread gets past this point
				// while the state is NONE.
				initState = STATE_INITIALIZING;
				initThread = Thread.currentThread();
			}
			try {
				// initialize runs outside the lock, so waiting threads sit in wait() rather than
				// blocking on the monitor.
				initialize();
			} catch (Exception ex) {
				initState = STATE_FAILED;
				ex.printStackTrace();
			}
			// Waiters are woken so they can see FAILED and throw too; this thread then throws
			// RuntimeException itself.
			if (initState == STATE_FAILED) {
				synchronized (clazz) {
					initThread = null;
					clazz.notifyAll();
				}
				throw new RuntimeException();
			}
			// Publishing INITIALIZED under the lock, together with notifyAll, releases every
			// thread waiting in the loop above.
			synchronized (clazz) {
				initState = STATE_INITIALIZED;
				clazz.notifyAll();
			}
			// classInitialized runs after INITIALIZED is published, and initThread still names this
			// thread while it runs.
			Platform.classInitialized(11, -71, 0);
			initThread = null;
		} catch (Throwable thrown) {
			throw rethrow(thrown);
		}
	}

	/**
	 * Returns all static state to its first-load condition: fields null and the state NONE, so the
	 * next ensureInitialized runs initialize again and loadDelimiters is needed to bring stored
	 * values back. Between this call and the next initialization, direct reads of the public
	 * fields see null.
	 */
	public static void cleanup() {
		selectedTag = 0;
		instance = null;
		h1Open = null;
		h1Close = null;
		h2Open = null;
		h2Close = null;
		h3Open = null;
		h3Close = null;
		h4Open = null;
		h4Close = null;
		h5Open = null;
		h5Close = null;
		h6Open = null;
		h6Close = null;
		spanOpen = null;
		spanClose = null;
		blockquoteOpen = null;
		blockquoteClose = null;
		pOpen = null;
		pClose = null;
		brOpen = null;
		brClose = null;
		olOpen = null;
		olClose = null;
		ulOpen = null;
		ulClose = null;
		liOpen = null;
		liClose = null;
		preOpen = null;
		preClose = null;
		hrOpen = null;
		hrClose = null;
		trOpen = null;
		trClose = null;
		tdOpen = null;
		tdClose = null;
		thOpen = null;
		thClose = null;
		codeOpen = null;
		codeClose = null;
		dlOpen = null;
		dlClose = null;
		dtOpen = null;
		dtClose = null;
		ddOpen = null;
		ddClose = null;
		titleOpen = null;
		titleClose = null;
		aOpen = null;
		aClose = null;
		imgOpen = null;
		imgClose = null;
		initState = STATE_NONE;
		initThread = null;
	}

	// Throws any throwable unchanged without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to the type parameter is unchecked and erased, so checked exceptions pass
		// through without being declared; the RuntimeException return type lets callers write
		// throw rethrow(x) so the compiler sees the branch end.
		throw (T) thrown;
	}

	/**
	 * Creating an instance also triggers static initialization; showTagList makes a new one each
	 * time it runs.
	 */
	public TagEditor() {
		ensureInitialized();
	}
}
