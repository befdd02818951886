/*
 * Integer codes for screens UI_0 to UI_3 and their sub-states; sub-state values restart at 0 under
 * each screen, so they are distinct only within one screen.
 */
package com.bf.obj.ui;

public class UI {
	/*USER_INTERFACE用户界面*/
	public static final int UI_0 = 0; /*开始界面*/
	public static final int UI_0_0 = 0;/*开始界面无任何操作*/
	public static final int UI_0_1 = 1;
	public static final int UI_0_2 = 2;
	public static final int UI_0_3 = 3;
	public static final int UI_0_4 = 4;
	
	public static final int UI_1 = 1;/*游戏界面*/
	public static final int UI_1_0 = 0;/*开始动画*/
	public static final int UI_1_1 = 1;
	public static final int UI_1_2 = 2;
	/**
	 * The names skip 3, so from here each value is one less than its suffix: UI_1_4 is 3 and
	 * UI_1_9 is 8.
	 */
	public static final int UI_1_4 = 3;
	public static final int UI_1_5 = 4;
	public static final int UI_1_6 = 5;
	public static final int UI_1_7 = 6;
	public static final int UI_1_8 = 7;
	public static final int UI_1_9 = 8;
	
	
	

	public static final int UI_2 = 2;/*选关界面*/
	
	
	public static final int UI_3 = 3;/*加载界面*/
	public static final int UI_3_0 = 0;/*loading*/
	public static final int UI_3_1 = 1;
}
