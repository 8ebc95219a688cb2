/*
 * PrintStream that forwards every single written byte to its parent unchanged.
 */
package wqy.a.misc;

import java.io.OutputStream;
import java.io.PrintStream;

public class LogPrintStream extends PrintStream {

	public LogPrintStream(OutputStream os, String str) {
		super(os);
	}
	public void write(int i){
		super.write(i);
	}

}
