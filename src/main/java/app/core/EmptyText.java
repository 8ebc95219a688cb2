/*
 * Object whose toString always returns an empty string.
 */
package app.core;

public class EmptyText {
    public String toString() {
        return "";
    }
}
