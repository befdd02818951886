/*
 * Splits a packed 0xRRGGBB int into red, green and blue, each 0 to 255.
 */
package com.jalnotia.bftool.util;

public class ToolColor {

	public int[] getRGB(int colorA) {
		int[] c = new int[3];
		int a = colorA & (0xff << 16);
		int b = colorA & (0xff << 8);
		int d = colorA & 0xff;
		a = a >> 16;
		b = b >> 8;
		c[0] = a;
		c[1] = b;
		c[2] = d;
		return c;
	}

}
