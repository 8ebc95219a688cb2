/*
 * Provides three independent text filters. Each copies its input one character at a time into a
 * StringBuffer, and they share no state. The static block reports the class load to MultiME.
 */
package wqy.a;

import wqy.a.multime.MultiME;

public class Parser {

	static {
		MultiME.classLoaded("Parser");
	}

	public Parser() {
	}

	/**
	 * Drops each "n" along with the character after it: "anbc" gives "ac", and a trailing "n" is
	 * simply removed.
	 */
	public String chinese(String txt) {
		StringBuffer s = new StringBuffer();
		int i;
		for (i = 0; i < txt.length(); i++) {
			if (txt.substring(i, i + 1).equals("n")) {
				i++;
			} else {
				s.append(txt.substring(i, i + 1));
			}
		}
		return s.toString();
	}

	public String parseukr(String txt) {
		StringBuffer s = new StringBuffer();
		int i;
		for (i = 0; i < txt.length(); i++) {
			if (txt.substring(i, i + 1).equals("\u0456")) {
				s.append('i');
			} else if (txt.substring(i, i + 1).equals("\u0406")) {
				s.append('I');
			} else {
				s.append(txt.substring(i, i + 1));
			}
		}
		return s.toString();
	}

	/**
	 * Returns the text between the first and second double quotes, so x"hi"y gives hi. With one
	 * quote it returns everything after it, and with none it returns an empty string.
	 */
	public String parseanswer(String txt) {
		StringBuffer s = new StringBuffer();
		int i;
		int n = 0;
		boolean write = false;
		for (i = 0; i < txt.length(); i++) {
			if (txt.substring(i, i + 1).equals("\"")) {
				n++;
				if (n < 2) {
					write = true;
					continue;
				} else {
					break;
				}
			}
			if (write) {
				s.append(txt.substring(i, i + 1));
			}
		}
		return s.toString();
	}

	public static void staticSuperCleaningRoutine() {
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("Parser");
	}

}
