/*
 * Contract for objects that save and restore their state via binary data streams.
 */
package app.serial;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface Storable {
    public abstract void write(DataOutputStream os) throws IOException;
    public abstract void read(DataInputStream is) throws IOException;
}
