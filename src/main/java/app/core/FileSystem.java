/*
 * Declares what a file-system backend offers: path-based queries and changes to files and folders,
 * then reads, writes and flag or length queries on streams identified by an int handle.
 */
package app.core;

public interface FileSystem {
    String[] listFiles();

    String[] listRoots();

    String getCurrentPath();

    boolean exists(String path);

    boolean isDirectory(String path);

    boolean canRead(String path);

    void createDirectory(String path);

    void deleteFile(String path);

    /**
     * Unlike the other two-argument methods, the second argument here is named as a new name
     * rather than a destination path.
     */
    boolean rename(String oldPath, String newName);

    void copy(String src, String dst);

    void move(String src, String dst);

    void createFile(String path);

    void setReadOnly(String path, boolean readOnly);

    void setHidden(String path, boolean hidden);

    boolean isReadOnly(String path);

    long getSize(String path);

    long getLastModified(String path);

    long getFreeSpace(String path);

    int getFileType(String path);

    /**
     * The stream methods take an int handle instead of a path, with a byte array, offset and
     * length giving the span.
     */
    int readBytes(int handle, byte[] buffer, int offset, int length);

    void writeBytes(int handle, byte[] data, int offset, int length);

    int getStreamFlags(int handle);

    int getStreamLength(int handle);
}
