/*
 * Keeps the app's icon images in one shared static array of 27 slots, indexed by fixed numbers.
 * loadIcons fills it and cleanup empties it. Each slot is filled through loadIcon, which either
 * loads the resource through Platform or, when OptionsMenu.enabled is set, stores a blank 1x1
 * image. OptionsMenu.dirty chooses between a reduced set with shared images and the full set.
 * Callers read icons directly, so loadIcons has to run again after cleanup before any slot is
 * drawn.
 */
package app.core;

import app.Platform;

import javax.microedition.lcdui.Image;

public final class Icons
{
	/**
	 * Slots 0x00 to 0x1a; 0x1a is the highest index loadIcons uses.
	 */
	public static Image icons[];

  static
  {
    icons = new Image[27];
  }



	public static final void loadIcons()
	{
        // Runs before any image is loaded, in both branches.
        Platform.classInitialized(9, -71, 0);
        // The reduced set loads only five images and points the other file-type slots at the
        // generic file image, so those slots share one Image object. Slot 0x02 shares the folder
        // image. Slots 0x19 and 0x1a are left untouched in this branch.
        if (OptionsMenu.dirty)
        {
          try
          {
            loadIcon("/icons/disk.png", 0x00); // MediaRoot
            loadIcon("/icons/folder.png", 0x01); // MediaFolder
            icons[0x02] = icons[0x01]; // MediaFolderHidden
            loadIcon("/icons/folder_up.png", 0x03); // MediaFolderUp
            loadIcon("/icons/file.png", 0x04); //MediaFileUnknown
            icons[0x05] = icons[0x04];
            icons[0x06] = icons[0x04];
            icons[0x07] = icons[0x04];
            icons[0x08] = icons[0x04];
            icons[0x09] = icons[0x04];
            icons[0x0a] = icons[0x04];
            icons[0x0b] = icons[0x04];
            icons[0x15] = icons[0x04]; //MediaPkiFile
            icons[0x16] = icons[0x04]; //MediaSmsFile
            icons[0x17] = icons[0x04]; //MediaDbrFile
          }
          catch (Exception e) 
          {
          }
        }
        else
        {
          loadIcon("/icons/disk.png", 0x00); // MediaRoot
          loadIcon("/icons/folder.png", 0x01); // MediaFolder
          loadIcon("/icons/folder_hidden.png", 0x02); // MediaFolderHidden
          loadIcon("/icons/folder_up.png", 0x03); // MediaFolderUp
          loadIcon("/icons/file.png", 0x04); //MediaFileUnknown
          loadIcon("/icons/colorscm.png", 0x05);
          loadIcon("/icons/text.png", 0x06);
          loadIcon("/icons/web.png", 0x07);
          loadIcon("/icons/sound.png", 0x08);
          loadIcon("/icons/image.png", 0x09);
          loadIcon("/icons/archive.png", 0x0a);
          loadIcon("/icons/video.png", 0x0b);
          loadIcon("/icons/sertif.png", 0x15); //MediaPkiFile
          loadIcon("/icons/message.png", 0x16); //MediaSmsFile
          loadIcon("/icons/db.png", 0x17); //MediaDbrFile
          loadIcon("/images/on.png", 0x19); 
          loadIcon("/images/off.png", 0x1a); 
       }
       // The action icons below load whichever branch ran.
       loadIcon("/actions/ok.png", 0x0c); //OkButton
       loadIcon("/actions/newfile.png", 0x0d); // NewFileIcon
       loadIcon("/actions/newfolder.png", 0x0e); // NewFolderIcon
       loadIcon("/actions/rename.png", 0x0f); // RenameIcon
       loadIcon("/actions/copy.png", 0x10); // CopyIcon
       loadIcon("/actions/cut.png", 0x11); // CutIcon
       loadIcon("/actions/paste.png", 0x12); // PasteIcon
       loadIcon("/actions/delete.png", 0x13); // DeleteIcon
       loadIcon("/actions/info.png", 0x14); // InfoIcon
       loadIcon("/actions/menu.png", 0x18);  // MenuIcon
	}

  public static final void cleanup()
  {
    // Drops every loaded image; the array length stays 27.
    icons = new Image[27];
  }

  public static final void loadIcon(String path, int index)
  {
    try
    {
      // With enabled set, a blank mutable 1x1 image is copied into an immutable one, so each slot
      // gets a placeholder instead of the resource.
      if (!OptionsMenu.enabled) 
        icons[index] = Platform.loadImage(path, -71, 0);
      else 
         icons[index] = Image.createImage(Image.createImage(1, 1));
    } catch (Exception e) {
      Platform.out.println(e);
    }
    // A failed load keeps whatever the slot held before, so this message appears only when the
    // slot was still null, for example right after cleanup.
    if (icons[index] == null) Platform.out.println("NULL: " + path); 
  }



}
