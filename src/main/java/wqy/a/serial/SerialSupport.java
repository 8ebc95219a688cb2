package wqy.a.serial;

/**
 * Serialisation support of the translator's runtime. The translator stores nothing, so there is no
 * static state for cleanup() to put back.
 */
public final class SerialSupport {
    public static void cleanup() {
    }
}
