/*
 * Static program settings for sound, joystick and image lists; initDebug copies the private
 * constant isDebug, false here, into T.isDebug.
 */
package com.bf.status;

import com.jalnotia.bftool.T;

/**
 * 程序设置
 */
public class PS {
	/** 音乐开关 */
	public static boolean IS_SoundMU = true;
	/** 音效开关 */
	public static boolean IS_SoundAU = true;
	/** 摇杆操作开关 */
	public static boolean isrock = false;
	/** 加密图数据 (图片名,文件长度,...) */
	public static String[] picEnData = {};
	/** 无需释放的图片ids */
	public static int[] imageSrcsNoDis = {};
	/** 调试开关 */
	private static final boolean isDebug = false;

	public static void initDebug() {
		T.isDebug = isDebug;
	}
}
