/*
 * Holds the touch buttons used by the menus as public fields on a shared instance. Every button
 * starts with the same arguments (0, 0, 2, 2) and is meant to be changed by other code.
 */
package com.bf.tool;

import com.jalnotia.bftool.plugin.TouchButton;

/**
 * 菜单可用按键管理
 */
public class UIB {
	/**
	 * The constructor assigns uib again, so the last instance built replaces this one.
	 */
	public static UIB uib = new UIB();
	
	//左
	public TouchButton tbsl = new TouchButton(0, 0, 2, 2);
	//右
	public TouchButton tbsr = new TouchButton(0, 0, 2, 2);

	/**
	 * All seventeen buttons in this group share the same starting arguments.
	 */
	public TouchButton tb_u = new TouchButton(0, 0, 2, 2),
			tb_d = new TouchButton(0, 0, 2, 2),
			tb_l = new TouchButton(0, 0, 2, 2),
			tb_r = new TouchButton(0, 0, 2, 2),
			tb_s = new TouchButton(0, 0, 2, 2),
			tb_0 = new TouchButton(0, 0, 2, 2),
			tb_1 = new TouchButton(0, 0, 2, 2),
			tb_2 = new TouchButton(0, 0, 2, 2),
			tb_3 = new TouchButton(0, 0, 2, 2),
			tb_4 = new TouchButton(0, 0, 2, 2),
			tb_pay = new TouchButton(0, 0, 2, 2),
			tb_pay1 = new TouchButton(0, 0, 2, 2),
			tb_pay2 = new TouchButton(0, 0, 2, 2),
			tb_pay3 = new TouchButton(0, 0, 2, 2),
			tb_pay4 = new TouchButton(0, 0, 2, 2),
			tb_pay5 = new TouchButton(0, 0, 2, 2),
			tb_pay6 = new TouchButton(0, 0, 2, 2);

	public UIB() {
		uib = this;
	}

}
