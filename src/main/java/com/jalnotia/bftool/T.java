/*
 * Holds global constants and shared static state for the toolkit: anchor, transform, touch and
 * string flags, the shared helper instances, the Android Resources handle and the debug switch. It
 * also has small helpers for vibration, timing, debug logging, random numbers and filling a
 * rectangle. Other code reads these static fields directly, so setResources must run before
 * anything opens assets through T.resources. isDebug gates every log helper. getRandom and cls
 * keep no state of their own apart from the one shared Random and the Paint passed in.
 */
package com.jalnotia.bftool;

import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.Log;

import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.util.FontG;
import com.jalnotia.bftool.util.ToolColor;
import com.jalnotia.bftool.util.ToolMath;
import com.jalnotia.bftool.util.ToolPic;
import com.jalnotia.bftool.util.ToolStr;

import java.util.Random;

/**
 * 工具类
 */
public class T {

    public static final int FONTG_0 = 0;
    public static final int FONTG_1 = 1;
    public static final int FONTG_2 = 2;
    public static final int FONTG_3 = 3;
    public static final int FONTG_4 = 4;
    public static final int FONTG_5 = 5;

    /*对象用工具锚点*/
    public static final int ANCHOR_CHV = 0;
    public static final int ANCHOR_CHU = 1;
    public static final int ANCHOR_CHD = 2;
    public static final int ANCHOR_CVL = 3;
    public static final int ANCHOR_CVR = 4;
    public static final int ANCHOR_LU = 5;
    public static final int ANCHOR_RU = 6;
    public static final int ANCHOR_LD = 7;
    public static final int ANCHOR_RD = 8;
    public static final int SCR_TYPE_0 = 0;
    public static final int SCR_TYPE_1 = 1;
    /*字符串用工具锚点*/
    public static final int STR_TNONE = 0;
    public static final int STR_TCENTER = 1;
    public static final int STR_TSCROLL = 2;
    public static final int STR_TROCK = 4;

    public static final int STR_NUM01 = 0;
    public static final int STR_NUM02 = 1;
    public static final int STR_NUM03 = 2;
    public static final int STR_NUM04 = 3;
    public static final int STR_NUM05 = 4;
    public static final int TOUCHB_U = 0;
    public static final int TOUCHB_D = 1;
    public static final int TOUCHB_L = 2;
    public static final int TOUCHB_R = 3;
    public static final int TOUCHB_LU = 4;
    public static final int TOUCHB_RU = 5;
    public static final int TOUCHB_LD = 6;
    public static final int TOUCHB_RD = 7;
    public final static int TOUCHB_STOP = -1;
    /**
     * 贴图旋转用,水平转
     */
    public final static int TRANS_MIRROR = 4;
    /**
     * 贴图旋转用,垂直转
     */
    public final static int TRANS_MIRROR_ROT180 = 6;
    /**
     * 贴图旋转用,斜对角转
     */
    public final static int TRANS_MIRROR_ROT90 = 5;
    public static final int ENC_NONE = 0;
    public static final int ENC_1ENC = 1;
    public static final int ENC_2ENC = 2;
    public static final int TRANS_NONE = 0;
    /**
     * 贴图旋转用,顺旋转90D
     */
    public static final int TRANS_ROT90 = 1;
    /**
     * 贴图旋转用,顺旋转180D
     */
    public static final int TRANS_ROT180 = 2;
    /**
     * 贴图旋转用,顺旋转270D
     */
    public static final int TRANS_ROT270 = 3;
    public static final int TRANS_MIRROR_ROT270 = 7;
    /**
     * One Random shared by both getRandom overloads; it is unseeded, so the numbers differ from
     * run to run.
     */
    private static Random rand = new Random();
    /**
     * Asset source for loaders such as EffCtrl; it stays null until setResources is called, and
     * asset opens made through it fail until then.
     */
    public static Resources resources = null;
    public static CanvasView cv = null;
    public static ToolPic TP = new ToolPic();
    public static ToolStr TS = new ToolStr();
    public static ToolColor TC = new ToolColor();
    public static ToolMath TM = new ToolMath();
    public static FontG FG = new FontG();
    /**是否调试模式**/
    public static boolean isDebug = false;
    public static boolean isAlive = false;
    public static boolean isLoadDefFont = false;
    public static int fontSize = 20;
    public static boolean isAdaTouchPoint = false; //是否自动适配触屏坐标

    public static float SENSOR_X = 0, SENSOR_Y = 0, SENSOR_Z = 0;
    public static Vibrator vib = null;
    /**
     * 资源路径的后缀
     */
    public static String resPathSuffix = "";

    /**
     * 震动
     */
    public static void playVibrator(long millis) {
        // The pattern lists off and on durations: no start delay, vibrate for millis, then two
        // zero-length steps, and repeat index -1 plays it once. With no Vibrator set, the call
        // does nothing.
        if (vib != null) {
            vib.vibrate(new long[]{0, millis, 0, 0}, -1);
        }
    }

    /**
     * 获取毫秒时间
     */
    public static long getTimec() {
        return System.currentTimeMillis();
    }

    /**
     * Prints without a newline, and only in debug mode; the one isDebug flag silences log, log_
     * and logTag together.
     */
    public static void log_(String value) {
        if (isDebug)
            System.out.print(value);
    }

    public static void log(String value) {
        if (isDebug)
            System.out.println(value);
    }

    /**
     * Uses Android's error level for every message, whatever its real severity.
     */
    public static void logTag(String LOGKEY, String value) {
        if (isDebug)
            Log.e(LOGKEY, value);
    }

    /**
     * 获取Rand值
     *
     */
    public static int getRandom(int begin, int end) {
        // With begin below end, the result runs from begin inclusive to end exclusive: begin 3 and
        // end 7 give abs(r) % 4 + 3, so 3 to 6. Equal bounds return 0 rather than begin, which
        // also avoids a modulo by zero.
        return (Math.abs(begin - end) == 0) ? (0) : (Math.abs(rand.nextInt()) % Math.abs(end - begin) + begin);
    }

    public static int getRandom(int end) {
        // For a positive end the result lies in 0 to end - 1; an end of zero throws
        // ArithmeticException from the modulo.
        return Math.abs(rand.nextInt()) % end;
    }

    /**
     * 清屏
     */
    public static void cls(android.graphics.Canvas graphics, android.graphics.Paint pen, android.graphics.Rect r) {
        // Defaults the fill colour to black.
        cls(graphics, pen, r, android.graphics.Color.rgb(0, 0, 0));
    }

    /**
     * 清屏
     *
     * @param color 清屏颜色
     */
    public static void cls(android.graphics.Canvas graphics, android.graphics.Paint pen, android.graphics.Rect r, int color) {
        // Leaves the caller's Paint in FILL style with the given colour, so later drawing with the
        // same pen inherits both.
        pen.setStyle(Paint.Style.FILL);
        pen.setColor(color);
        graphics.drawRect(r, pen);
    }

    public static void setResources(Resources resources) {
        T.resources = resources;
    }

}// end class
