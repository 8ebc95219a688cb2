/*
 * Builds a fresh table of 104 Vietnamese interface texts on each call, one entry for every index
 * from 0x00 to 0x67. It uses the same index layout as the other language tables, so callers look
 * up a label by its fixed number. getStrings is an instance method here, unlike in the Hungarian
 * table, so a VietnameseStrings object is needed to call it.
 */
package app.core;

public final class VietnameseStrings
{
	public final String[] getStrings()
	{
		String[] strings = new String[0x68];
		strings[0x00] = "Menu";
		strings[0x01] = "S\u01b0\u0309a";
		strings[0x02] = "L\u01b0u la\u0323i";
		strings[0x03] = "L\u01b0u tha\u0300nh";
		strings[0x04] = "Xem";
		strings[0x05] = "\u0110o\u0301ng";
		strings[0x06] = "\u0110ang chi\u0309nh s\u01b0\u0309a";
		strings[0x07] = "L\u01b0u thay \u0111\u00f4\u0309i ?";
		strings[0x08] = "Co\u0301";
		strings[0x09] = "Kh\u00f4ng";
		strings[0x0a] = "Cu\u00f4\u0301i cu\u0300ng";
		strings[0x0b] = "OK";
		strings[0x0c] = "Hu\u0309y bo\u0309";
		strings[0x0d] = "Ma\u0300u";
		strings[0x0e] = "Tr\u01a1\u0309 v\u00ea\u0300";
		strings[0x0f] = "Tu\u0300y cho\u0323n";
		strings[0x10] = "M\u01a1\u0309";
		strings[0x11] = "Ta\u0323o file";
		strings[0x12] = "Ta\u0323o th\u01b0 mu\u0323c";
		strings[0x13] = "\u0110\u00f4\u0309i t\u00ean";
		strings[0x14] = "Da\u0301n";
		strings[0x15] = "Sao che\u0301p";
		strings[0x16] = "C\u0103\u0301t";
		strings[0x17] = "Thu\u00f4\u0323c ti\u0301nh";
		strings[0x18] = "Xo\u0301a";
		strings[0x19] = "File m\u01a1\u0301i";
		strings[0x1a] = "Ta\u0323o th\u01b0 mu\u0323c";
		strings[0x1b] = "T\u00ean th\u01b0 mu\u0323c:";
		strings[0x1c] = "T\u00ean file:";
		strings[0x1d] = "\u0110o\u0323c m\u00f4\u0323t l\u00e2\u0300n";
		// Entries 0x1e, 0x20 and 0x21 end in a newline, so a value appended after the label starts
		// on its own line. 0x1f also ends in one, after the unit.
		strings[0x1e] = "Ki\u0301ch th\u01b0\u01a1\u0301c:\n";
		strings[0x1f] = "bytes\n";
		strings[0x20] = "Nga\u0300y chi\u0309nh s\u01b0\u0309a g\u00e2\u0300n \u0111\u00e2y:\n";
		strings[0x21] = "B\u00f4\u0323 nh\u01a1\u0301 tr\u00f4\u0301ng:\n";
		strings[0x22] = "Ma\u0303 trang";
		strings[0x23] = "L\u00f4\u0303i r\u00f4\u0300i !!!";
		strings[0x24] = "Ghi \u0111e\u0300 ch\u01b0\u0301 ???";
		// 0x25 ends in a space and 0x26 begins with one, so when joined around a file name they
		// read as one sentence with a space on each side.
		strings[0x25] = "File ";
		strings[0x26] = " Ba\u0323n co\u0301 mu\u00f4\u0301n ghi \u0111e\u0300 l\u00ean kh\u00f4ng ?";
		strings[0x27] = "Tu\u0300y cho\u0323n";
		strings[0x28] = "Ma\u0300u n\u00ea\u0300n";
		strings[0x29] = "V\u0103n ba\u0309n";
		strings[0x2a] = "Font";
		strings[0x2b] = "Nho\u0309";
		strings[0x2c] = "Trung bi\u0300nh";
		strings[0x2d] = "L\u01a1\u0301n";
		strings[0x2e] = "S\u01b0\u0309a la\u0323i file";
		strings[0x2f] = "Soa\u0323n m\u01a1\u0301i";
		strings[0x30] = "M\u01a1\u0309";
		strings[0x31] = "Tr\u01a1\u0323 giu\u0301p";
		strings[0x32] = "Ta\u0301c gia\u0309";
		strings[0x33] = "Thoa\u0301t";
		strings[0x34] = "Text Editor v1.1 Di\u0323ch sang ti\u00ea\u0301ng vi\u00ea\u0323t b\u01a1\u0309i Minh , Email : minh@mail.example . M\u01a1\u0300i ba\u0323n ghe\u0301 th\u0103m http://wap.portal.example . Ca\u0309m \u01a1n ba\u0323n \u0111a\u0303 s\u01b0\u0309 du\u0323ng ch\u01b0\u01a1ng tri\u0300nh!!!";
		strings[0x35] = ">>>>>>>>>>";
		strings[0x36] = "Quay la\u0323i \u0111\u00ea\u0301n";
		strings[0x37] = "Soa\u0323n m\u01a1\u0301i";
		strings[0x38] = "La\u0300m m\u01a1\u0301i";
		strings[0x39] = "Trang WML";
		strings[0x3a] = "Trang HTML";
		strings[0x3b] = "La\u0300m m\u01a1\u0301i";
		strings[0x3c] = "Ng\u00f4n ng\u01b0\u0303";
		strings[0x3d] = "Nh\u00e2\u0323p va\u0300o";
		strings[0x3e] = "URL";
		strings[0x3f] = "Hi\u0300nh a\u0309nh";
		strings[0x40] = "Ng\u0103\u0301t do\u0300ng";
		// Literal markup, the same in each language table.
		strings[0x41] = "<p>";
		// 0x42 and 0x43 keep English text.
		strings[0x42] = "Font Bold";
		strings[0x43] = "Font Italic";
		strings[0x44] = "\u0110\u01b0\u01a1\u0300ng vi\u00ea\u0300n v\u0103n ba\u0309n";
		strings[0x45] = "Ma\u0303 HEX";
		strings[0x46] = "3 DEC";
		strings[0x47] = "DEC";
		strings[0x48] = "\u00c2\u0309n";
		strings[0x49] = "Xo\u0301a hi\u00ea\u0309n thi\u0323";
		strings[0x4a] = "Ma\u0303 HTML";
		strings[0x4b] = "Phi\u0301m no\u0301ng";
		strings[0x4c] = "Ma\u0303 HTML";
		strings[0x4d] = "L\u00ean";
		strings[0x4e] = "Xu\u00f4\u0301ng";
		strings[0x4f] = "Tr\u00ean trang";
		strings[0x50] = "D\u01b0\u01a1\u0301i trang";
		strings[0x51] = "S\u01b0\u0309a";
		strings[0x52] = "L\u01b0u la\u0323i";
		strings[0x53] = "Xo\u0301a hi\u00ea\u0309n thi\u0323";
		strings[0x54] = "Ma\u0303 HTML";
		strings[0x55] = "\u0110o\u0301ng";
		strings[0x56] = "M\u01a1\u0309";
		strings[0x57] = "Menu";
		strings[0x58] = "Ba\u0309n tha\u0309o tr\u01b0\u01a1\u0301c";
		strings[0x59] = "Ba\u0309n tha\u0309o sau";
		strings[0x5a] = "L\u01b0u tha\u0300nh";
		strings[0x5b] = "\u00c2\u0301n phi\u0301m";
		strings[0x5c] = "La\u0300m m\u01a1\u0301i";
		// 0x5d and 0x5e are filled here, so no slot in this table is null.
		strings[0x5d] = "Vui lo\u0300ng kh\u01a1\u0309i \u0111\u00f4\u0323ng la\u0323i \u01b0\u0301ng du\u0323ng...";
		strings[0x5e] = "Ma\u0303 HTML ?";
		// 0x5f is the rotation heading, and 0x60 to 0x67 are eight option labels, the same count
		// as the codes 0 to 7 that RotatedPainter receives.
		strings[0x5f] = "\u0110i\u0323nh h\u01b0\u01a1\u0301ng ma\u0300n hi\u0300nh";
		strings[0x60] = "Kh\u00f4ng cho\u0323n";
		strings[0x61] = "90\ufffd";
		strings[0x62] = "180";
		strings[0x63] = "270";
		strings[0x64] = "Mirror";
		strings[0x65] = "Mirror + 90";
		strings[0x66] = "Mirror + 180";
		strings[0x67] = "Mirror + 270";
		return strings;
	}


}
