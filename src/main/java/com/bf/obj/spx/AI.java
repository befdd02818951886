package com.bf.obj.spx;

/**
 * Movement codes. 0 cannot move, and 1 to 4 are up, down, left and right.
 */
public class AI {
	/*0,空白不能走；1,上；2，下；3,左；4，右；5，判断周围是否全为空；6，判断不是空*/
	public final static int AI_S_0 = 0;//不能走
	public final static int AI_S_1 = 1;//上
	public final static int AI_S_2 = 2;//下
	public final static int AI_S_3 = 3;//左
	public final static int AI_S_4 = 4;//右
	
	public static int[][] aiData  ;
}
