/*
 * Callback taking one string; each implementation decides what accepting means.
 */
package app.core;

public interface StringConsumer {
    void accept(String string);
}
