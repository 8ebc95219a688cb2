/*
 * Callbacks receiving a key code on press, release and repeat.
 */
package wqy.a.multime.misc;

public interface PublicKeys {
    public void __keyPressed(int keyCode);
    public void __keyReleased(int keyCode);
    public void __keyRepeated(int keyCode);
}
