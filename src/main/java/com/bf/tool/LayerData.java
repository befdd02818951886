package com.bf.tool;

/**
 * 界面层数据: 方向键盘的位置
 */
public class LayerData {
	/** 方向键盘偏移 */
	public static int buttonX = 0, buttonY = 0;
	/** 方向键盘绘制中心 */
	public static int btnPaintX = 702, btnPaintY = 385;
}
