/*
 * Holds mutable static tables: colour triples, picture indexes, screen points and five-row numeric
 * tables, all public and changeable at run time.
 */
package com.bf.tool;

public class GameData {
	// 游戏标题选项颜色
	public static int[] strRGBin = { 0, 255, 240 };
	public static int[] strRGBout = { 12, 67, 118 };
	public static int[] strRGBin_A = { 225, 198, 61 };
	public static int[] strRGBout_A = { 126, 29, 20 };
	public static int[] strRGBin_B = { 225, 225, 146 };
	public static int[] strRGBout_B = { 126, 29, 20 };
	public static int[] npc_1_objs = { 2, 3, 6, 5, 7, 4, 8 };

	// 炮炮炸弹人
	public static int[] ppmansPic = { 31, 32, 33, 34 };
	/**
	 * Four x, y pairs, matching the four entries of ppmansPic.
	 */
	public static int[][] manShowPoint = { { 90, 100 }, { 630, 100 },
			{ 90, 460 }, { 630, 460 } };

	/**
	 * 道具
	 */
	public static int ppNum = 1; // 1~5

	public static int attackRange = 1;// 破坏范围 1~5 1-1 *1 1-1格子左右各一

	// 自身属性界面,控制人物start
	public static int[][] manSpeedLayer = { { 100, 50, 8 }, { 80, 50, 9 },
			{ 60, 50, 11 }, { 40, 50, 13 }, { 20, 50, 16 } };

	/**
	 * Same five rows of three values as manSpeedLayer, with different numbers.
	 */
	public static int[][] manSpeedLayer1 = { { 110, 60, 6 }, { 80, 60, 7 },
			{ 60, 60, 9 }, { 40, 60, 11 }, { 20, 60, 14 } };

	// 自身属性界面,控制人物end

	// 道具开始
	public static int[] boxIndex = { 6, 6, 6, 4, 13, 12, 10, 9, 6, 10, 10, 11,
			11, 12, 12 };
	// 道具结束

}
