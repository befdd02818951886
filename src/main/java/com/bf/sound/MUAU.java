/*
 * Static integer codes for music types and sound-effect types; both sets start at zero.
 */
package com.bf.sound;

public class MUAU {
	// 配置音乐类型表
	public static int DIS = 0;
	public static int LOAD = 1;
	// 配置音效类型表
	public static int AU_0 = 0;
	public static int AU_1 = 1;
	public static int AU_2 = 2;
}
