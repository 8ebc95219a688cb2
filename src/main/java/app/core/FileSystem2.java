/*
 * Carries out file operations on JSR-75 FileConnections. Each operation opens a new connection for
 * its path and closes it in a finally block. Queries and changes share one method each, chosen by
 * a small code. Streams are the exception: openHandle stores the connection and stream in the
 * static handles Vector and returns the slot's index. The caller then reads or writes through that
 * index and must finish with closeHandle. Failures in void operations raise an Alert on the
 * AppDisplay; queries and booleans return a fallback and at most log.
 */
package app.core;

import app.AppDisplay;
import app.Platform;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * FileSystem over JSR-75. Paths are file URLs such as "file:///c/notes/a.txt"; a folder's path ends
 * in '/', and the current path "" stands for the list of roots. A void operation that fails shows
 * an Alert with message 35 and the exception's text.
 */
public final class FileSystem2 implements FileSystem {
    /**
     * Also serves getFileType, whose search for a '/' after this prefix tells a root from a deeper
     * folder.
     */
    public static final String PREFIX = "file:///";

    /** Open handles: each slot holds {FileConnection, stream} or null once closed. */
    private static Vector handles = new Vector();

    private final AppDisplay display;
    /**
     * "" stands for the list of roots rather than a folder.
     */
    private String currentPath = "";

    public FileSystem2(AppDisplay display) {
        this.display = display;
        Platform.classInitialized(3, -71, 0);
    }

    /**
     * Logs the exception, then shows an error Alert that stays until the user dismisses it.
     */
    private void fail(Exception e) {
        Platform.out.println(e.toString());
        Alert a = new Alert(Messages.getMessage(35), e.toString(), null, AlertType.ERROR);
        a.setTimeout(Alert.FOREVER);
        display.setCurrent(a);
    }

    private static FileConnection open(String path) throws java.io.IOException {
        return (FileConnection)Connector.open(path, Connector.READ_WRITE);
    }

    /**
     * Errors while closing are ignored, since this runs in finally blocks after the real work.
     */
    private static void close(Connection c) {
        try {
            c.close();
        } catch (Exception e) {
        }
    }

    /** Empties the file, or creates it, and opens it for writing. */
    private static OutputStream rewrite(FileConnection fc) throws java.io.IOException {
        // Truncating an existing file stops a shorter new content from leaving old bytes behind
        // it.
        if (fc.exists()) {
            fc.truncate(0);
        } else {
            fc.create();
        }
        return fc.openOutputStream();
    }

    public String[] listRoots() {
        Vector v = new Vector();
        for (Enumeration e = FileSystemRegistry.listRoots(); e.hasMoreElements();) {
            v.addElement(e.nextElement());
        }
        String[] roots = new String[v.size()];
        v.copyInto(roots);
        return roots;
    }

    /** The names in the current folder, hidden ones included; a folder's name ends in '/'. */
    public String[] listFiles() {
        Vector v = new Vector();
        FileConnection fc = null;
        try {
            fc = open(currentPath);
            // The true argument includes hidden entries in the listing.
            for (Enumeration e = fc.list("*", true); e.hasMoreElements();) {
                v.addElement(e.nextElement());
            }
        } catch (Exception e) {
            // A failure is only logged, so the caller gets whatever names were gathered, possibly
            // none.
            Platform.out.println(e.toString());
        } finally {
            if (fc != null) close(fc);
        }
        String[] names = new String[v.size()];
        v.copyInto(names);
        return names;
    }

    public String getCurrentPath() {
        return currentPath;
    }

    /** Makes path, a folder ending in '/' or "" for the roots, the current folder. */
    public void setCurrentPath(String path) {
        currentPath = path;
    }

    /**
     * Codes for query; HIDDEN is reached through the default branch.
     */
    private static final int EXISTS = 0, DIRECTORY = 1, READABLE = 2, READ_ONLY = 3, SIZE = 4, MODIFIED = 5,
        FREE = 6, HIDDEN = 7;

    /** One fact of the file at path, or fallback when it can't be had. */
    private static long query(String path, int fact, long fallback) {
        // Any exception returns fallback, so for the boolean wrappers, whose fallback is 0, a
        // failed query reads as false.
        FileConnection fc = null;
        try {
            fc = open(path);
            switch (fact) {
                case EXISTS: return fc.exists() ? 1 : 0;
                case DIRECTORY: return fc.isDirectory() ? 1 : 0;
                case READABLE: return fc.canRead() ? 1 : 0;
                // A file that does not exist is never reported as read-only.
                case READ_ONLY: return fc.exists() && !fc.canWrite() ? 1 : 0;
                // A folder's size counts its subfolders too, through directorySize(true).
                case SIZE: return fc.isDirectory() ? fc.directorySize(true) : fc.fileSize();
                case MODIFIED: return fc.lastModified();
                case FREE: return fc.availableSize();
                default: return fc.isHidden() ? 1 : 0;
            }
        } catch (Exception e) {
            return fallback;
        } finally {
            if (fc != null) close(fc);
        }
    }

    /**
     * Codes for change; SET_HIDDEN is reached through the default branch.
     */
    private static final int MKDIR = 0, CREATE = 1, DELETE = 2, WRITABLE = 3, SET_HIDDEN = 4;

    /** Changes the file at path; a failure shows the Alert. */
    private void change(String path, int operation, boolean flag) {
        FileConnection fc = null;
        try {
            fc = open(path);
            switch (operation) {
                case MKDIR: fc.mkdir(); break;
                case CREATE: fc.create(); break;
                case DELETE: fc.delete(); break;
                case WRITABLE: fc.setWritable(flag); break;
                default: fc.setHidden(flag); break;
            }
        } catch (Exception e) {
            fail(e);
        } finally {
            if (fc != null) close(fc);
        }
    }

    public boolean exists(String path) {
        return query(path, EXISTS, 0) == 1;
    }

    public boolean isDirectory(String path) {
        return query(path, DIRECTORY, 0) == 1;
    }

    public boolean canRead(String path) {
        return query(path, READABLE, 0) == 1;
    }

    public boolean isReadOnly(String path) {
        return query(path, READ_ONLY, 0) == 1;
    }

    public void createDirectory(String path) {
        // mkdir needs a folder URL ending in '/', so one is added when missing.
        change(path.endsWith("/") ? path : path + "/", MKDIR, false);
    }

    public void createFile(String path) {
        change(path, CREATE, false);
    }

    public void deleteFile(String path) {
        change(path, DELETE, false);
    }

    /**
     * Unlike the void operations, a failed rename is only logged and shows no Alert; it returns
     * false.
     */
    public boolean rename(String oldPath, String newName) {
        FileConnection fc = null;
        try {
            fc = open(oldPath);
            fc.rename(newName);
            return true;
        } catch (Exception e) {
            Platform.out.println(e.toString());
            return false;
        } finally {
            if (fc != null) close(fc);
        }
    }

    /** Copies the file src to dst, replacing dst's content when it exists; a file is not copied onto itself. */
    public void copy(String src, String dst) {
        // Copying a file onto itself would empty it in rewrite before it is read, so it returns at
        // once.
        if (src.equals(dst)) {
            return;
        }
        FileConnection in = null;
        FileConnection out = null;
        try {
            in = open(src);
            out = open(dst);
            OutputStream os = rewrite(out);
            InputStream is = in.openInputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte blocks until read returns -1 at the end of the source.
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            os.close();
            is.close();
        } catch (Exception e) {
            fail(e);
        } finally {
            if (in != null) close(in);
            if (out != null) close(out);
        }
    }

    public void move(String src, String dst) {
        if (src.equals(dst)) {
            return;
        }
        // The source is deleted only when dst exists after the copy, so a copy that created
        // nothing leaves the source in place.
        copy(src, dst);
        if (exists(dst)) {
            deleteFile(src);
        }
    }

    public void setReadOnly(String path, boolean readOnly) {
        // Read-only is the inverse of writable, so the flag is negated.
        change(path, WRITABLE, !readOnly);
    }

    public void setHidden(String path, boolean hidden) {
        change(path, SET_HIDDEN, hidden);
    }

    public long getSize(String path) {
        return query(path, SIZE, -1);
    }

    public long getLastModified(String path) {
        return query(path, MODIFIED, 0);
    }

    public long getFreeSpace(String path) {
        return query(path, FREE, -1);
    }

    /** The Icons slot for the path. */
    public int getFileType(String path) {
        if (path.endsWith("/")) {
            if (path.indexOf('/', PREFIX.length()) == path.length() - 1) {
                return 0x00;
            }
            return query(path, HIDDEN, 0) == 1 ? 0x02 : 0x01;
        }
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        if (path.lastIndexOf('.') < path.lastIndexOf('/')) {
            return 0x04;
        }
        String[][] types = {
            { "col", "scm" }, { "txt", "ini", "log", "csv" }, { "wml", "htm", "html", "xhtml", "xml", "css", "js" },
            { "mp3", "wav", "mid", "midi", "amr", "aac", "ogg" }, { "png", "jpg", "jpeg", "gif", "bmp" },
            { "zip", "jar", "rar", "gz", "7z" }, { "3gp", "mp4", "avi", "mpg" } };
        // Group t maps to slot 0x05 + t: "txt" in group 1 gives 0x06, and "png" in group 4 gives
        // 0x09.
        for (int t = 0; t < types.length; t++) {
            for (int i = 0; i < types[t].length; i++) {
                if (types[t][i].equals(ext)) {
                    return 0x05 + t;
                }
            }
        }
        if (ext.equals("cer") || ext.equals("crt") || ext.equals("der")) return 0x15;
        if (ext.equals("sms") || ext.equals("msg")) return 0x16;
        if (ext.equals("db") || ext.equals("dbr")) return 0x17;
        // Extensions not listed get the plain file slot 0x04.
        return 0x04;
    }

    /**
     * Opens a handle on path for reading (Connector.READ) or writing (Connector.WRITE: the file is
     * created or emptied first); -1 when it can't be opened.
     */
    public int openHandle(String path, int mode) {
        FileConnection fc = null;
        try {
            fc = open(path);
            Object stream;
            // Any mode other than Connector.READ opens the file for writing.
            if (mode == Connector.READ) {
                stream = fc.openInputStream();
            } else {
                stream = rewrite(fc);
            }
            // Adding and reading size() under one lock ensures the index returned is the slot just
            // added.
            synchronized (handles) {
                handles.addElement(new Object[] { fc, stream, new Integer(mode) });
                return handles.size() - 1;
            }
        } catch (Exception e) {
            Platform.out.println(e.toString());
            // On failure the connection is closed here because no handle will own it.
            if (fc != null) close(fc);
            return -1;
        }
    }

    public void closeHandle(int handle) {
        Object[] h = (Object[])handles.elementAt(handle);
        // The slot is set to null rather than removed, so the indices of other open handles stay
        // valid.
        handles.setElementAt(null, handle);
        try {
            if (h[1] instanceof InputStream) {
                ((InputStream)h[1]).close();
            } else {
                ((OutputStream)h[1]).close();
            }
        } catch (Exception e) {
            // A failed stream close shows the Alert, but the connection below is closed anyway.
            fail(e);
        }
        close((Connection)h[0]);
    }

    /** Reads up to length bytes; -1 at the end or on failure. */
    public int readBytes(int handle, byte[] buffer, int offset, int length) {
        // May return fewer bytes than length, which is why callers loop.
        try {
            return ((InputStream)((Object[])handles.elementAt(handle))[1]).read(buffer, offset, length);
        } catch (Exception e) {
            Platform.out.println(e.toString());
            return -1;
        }
    }

    public void writeBytes(int handle, byte[] data, int offset, int length) {
        try {
            ((OutputStream)((Object[])handles.elementAt(handle))[1]).write(data, offset, length);
        } catch (Exception e) {
            fail(e);
        }
    }

    /** The mode the handle was opened in. */
    public int getStreamFlags(int handle) {
        return ((Integer)((Object[])handles.elementAt(handle))[2]).intValue();
    }

    public int getStreamLength(int handle) {
        try {
            // The file size is cast to int, with -1 when it can't be had.
            return (int)((FileConnection)((Object[])handles.elementAt(handle))[0]).fileSize();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Handle numbers start again from 0; this call does not close the connections of handles still
     * open.
     */
    public static void cleanup() {
        handles = new Vector();
    }
}
