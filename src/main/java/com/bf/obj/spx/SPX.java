package com.bf.obj.spx;

public class SPX {
	/*SPX 状态*/
	public final static int SPX_A_0 = 0;
	public final static int SPX_A_1 = 1;
	public final static int SPX_A_2 = 2;
	
	/*SPX 方向*/
	public final static int SPX_D_U = 0;/*上*/
	public final static int SPX_D_D = 1;/*下*/
	public final static int SPX_D_L = 2;/*左*/
	public final static int SPX_D_R = 3;/*右*/
	
	public static int noAINum = -1;
	
	public static int[] ppManPPNum;
	
	public final static int SPX_S_0 = 0;/*可以随意走*/
	public final static int SPX_S_1 = 1;/*只能走路*/
	public final static int SPX_S_2 = 2;/*不能走路*/
	public final static int SPX_S_3 = 3;/*正在走路*/
	
	public final static int SPX_OBJ0 = 0;/*空气*/
	public final static int SPX_OBJ1 = 1;/*主角*/
	public final static int SPX_OBJ2 = 2;/*大怪*/
	public final static int SPX_OBJ3 = 3;/*小怪*/
	public final static int SPX_OBJ4 = 4;/*炸弹*/
	public final static int SPX_OBJ5 = 5;/*石头或者木头*/
	
	public final static int SPX_SPEED_MIN = 0;
	public final static int SPX_SPEED_MAX = 3;
}
