/*
 * Bit masks for keys: each constant is one distinct bit, so several keys can be OR'd into a single
 * int and tested with &.
 */
package com.jalnotia.bftool.i;

public interface IConstance {
	/**
	 * POUND down to LEFT take bits 19 through 12, one bit each.
	 */
	int KEY_POUND = 0x00080000;
	
	
	int KEY_STAR = 0x00040000;
	
	
	int KEY_SPACE = 0x00020000;
	  
	
	int KEY_SOFT_RIGHT = 0x00010000;
	
	  
	int KEY_SOFT_LEFT = 0x00008000;
	
	
  /** player button*/
	int KEY_SELECT = 0x00004000;
	
	
	int KEY_RIGHT = 0x00002000;
	
	
	int KEY_LEFT =  0x00001000;
	  
  /** game button*/
  public static final int KEY_UP    = 0x00000400;

  
  /**
   * UP and DOWN take bits 10 and 11, just above the digits, which use bits 0 to 9.
   */
  public static final int KEY_DOWN  = 0x00000800;
  
  /**
   * VOL_UP, VOL_DOWN, BACK and MENU take bits 26 to 29, the top of the used range, so the sign bit
   * stays clear and every mask is positive; keyNums equals these 30 bits.
   */
  public static final int KEY_VOL_UP  = 0x04000000;
  
  public static final int KEY_VOL_DOWN  = 0x08000000;
  
  public static final int KEY_BACK  = 0x10000000;
  
  public static final int KEY_MENU  = 0x20000000;
  
  public static final int KEY_NUM0  = 1;
  
  public static final int KEY_NUM1  = KEY_NUM0 << 1;

  public static final int KEY_NUM2  = KEY_NUM0 << 2;
  public static final int KEY_NUM3  = KEY_NUM0 << 3;

  public static final int KEY_NUM4  = KEY_NUM0 << 4;
  public static final int KEY_NUM5  = KEY_NUM0 << 5;
  public static final int KEY_NUM6  = KEY_NUM0 << 6;
  public static final int KEY_NUM7  = KEY_NUM0 << 7;
  public static final int KEY_NUM8  = KEY_NUM0 << 8;
  public static final int KEY_NUM9  = KEY_NUM0 << 9;
  
  /**
   * A to F take bits 20 to 25, just above POUND.
   */
  public final static int KEY_A  = KEY_NUM0 << 20;
  public final static int KEY_B  = KEY_NUM0 << 21;
  public final static int KEY_C  = KEY_NUM0 << 22;
  public final static int KEY_D  = KEY_NUM0 << 23;
  public final static int KEY_E  = KEY_NUM0 << 24;
  public final static int KEY_F  = KEY_NUM0 << 25;
	  
	//支持按键数量
	  public static final  int keyNums = 30;
}
