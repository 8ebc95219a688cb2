/*
 * Keeps a most-recent-first list of file names in a shared Vector and mirrors it into the record
 * store LASTLIST, one name per record. load rebuilds the list from the records in ID order.
 * addFile and clear rewrite the whole store through save, while cleanup resets only the in-memory
 * list.
 */
package app.core;

import app.Platform;

import java.util.Vector;

import javax.microedition.rms.RecordStore;

public final class RecentFiles
{
	public static Vector recentFiles;


	public static final void load()
	{
        RecordStore store = null;
        recentFiles = new Vector();
        Platform.classInitialized(8, -71, 0);
        try
        {
          store = Platform.openRecordStore("LASTLIST", true, -71, 0);
          // Reads IDs 1 to getNumRecords, matching the contiguous IDs that save produces. Any
          // exception stops reading and keeps the names read so far.
          for (int j = 1; j <= store.getNumRecords(); j++)
          {
            byte[] bytes = store.getRecord(j);
            recentFiles.addElement(new String(bytes));
          }
        } catch (Exception e)
        {
        } finally {
          try {
            store.closeRecordStore();
          } catch (Exception e)
          {
          }
        }
      }


	public static final void save()
	{
        try
        {
          // Deleting the store first makes record IDs restart at 1, so record j+1 holds element j.
          Platform.deleteRecordStore("LASTLIST", -71, 0);
        }  catch (Exception e) {
        }
        RecordStore store = null;
        try
        {
          store = Platform.openRecordStore("LASTLIST", true, -71, 0);
          for (int j = 0; j < recentFiles.size(); j++)
          {
            byte[] bytes = ((String)recentFiles.elementAt(j)).getBytes();
            store.addRecord(bytes, 0, bytes.length);
          }
        } catch (Exception e) {
        } finally {
          try {
            store.closeRecordStore();
          } catch (Exception e) {
          }
        }
	}


	public static final void clear()
	{
		recentFiles.setSize(0);
		save();
	}


	public static final void addFile(String fileName)
	{
		int j;
		// The list is trimmed to 5 before inserting, so it holds at most 6 names. For example,
		// adding c to [g,a,b,c,d,e] trims it to [g,a,b,c,d], removes c, and gives [c,g,a,b,d].
		if ((j = recentFiles.size()) > 5)
		{
			recentFiles.setSize(5);
			j = 5;
		}
		for (int i = 0; i < j; i++)
			if (((String)recentFiles.elementAt(i)).equals(fileName))
			{
				recentFiles.removeElementAt(i);
				// Only the first match is removed.
				break;
			}
	
		recentFiles.insertElementAt(fileName, 0);
		
		save();
	}

	public static final void cleanup()
	{
		recentFiles = new Vector();
	}

	static
	{
	    recentFiles = new Vector();
	  }
	}
