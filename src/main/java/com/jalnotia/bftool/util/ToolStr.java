/*
 * Draws text into fixed boxes on an Android Canvas in three modes, each keeping its own state for
 * up to five independent slots chosen by syncStatus (0 to 4). The `_H` family shows one line and
 * scrolls it sideways when it is too wide. The `_V` family wraps text into lines and scrolls them
 * up pixel by pixel, with timed pauses. The unsuffixed `paintStringX` family wraps text into
 * pages; `showPage` turns the pages and `getStrTextStatus` reports them. Public wrappers set
 * `fgStatus` (and `fgColors` or per-slot colours) before delegating to a private painter, and each
 * mode re-wraps or resets only when the text or box changes.
 */
package com.jalnotia.bftool.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.T;

import java.util.Vector;

/**
 * All state lives in fixed arrays of five entries indexed by syncStatus, so any syncStatus outside
 * 0..4 throws ArrayIndexOutOfBoundsException. Fields ending in 3 belong to the single-line mode,
 * fields ending in 2 to the upward-scrolling mode, and fields ending in 1 to the paged mode.
 */
public class ToolStr {
    /**
     * Last trimmed text seen per slot in the single-line mode; it is compared with each new call
     * to decide whether the scroll must restart.
     */
    private String[] strTexts3 = {"", "", "", "", ""};
    private int[] x_3 = new int[5];
    private int[] y_3 = new int[5];
    private int[] w_3 = new int[5];
    private int[] h_3 = new int[5];
    /**
     * Per-slot pause between scroll steps in milliseconds; while an entry is 0 the text advances
     * on every call, otherwise only once that many milliseconds have passed since the last step.
     */
    private int waitDelay3[] = new int[5];
    private long waitTime3[] = new long[5];
    private long waitTimeLast3[] = new long[5];
    /**
     * Pixels the single-line text moves per scroll step.
     */
    private int wordSpeed3 = 3;

    /**
     * Horizontal scroll offset: the text is drawn at x minus this value, so it starts at -w (text
     * just past the right edge) and grows toward the text width.
     */
    private int wordStartNum[] = new int[5];
    private int strTextW[] = new int[5];
    private int inr3[] = new int[5];
    private int ing3[] = new int[5];
    private int inb3[] = new int[5];
    private int outr3[] = new int[5];
    private int outg3[] = new int[5];
    private int outb3[] = new int[5];
    /**
     * Per-slot flag telling whether the single-line text scrolls or is drawn centred.
     */
    private boolean isRockH[] = new boolean[5];

    /**
     * Wrapped lines for the upward-scrolling mode, one Vector per slot, created in initData.
     */
    private Vector strTextsV2[] = new Vector[5];
    private String strTexted2[] = {"", "", "", "", ""};
    private int x_2[] = new int[5];
    private int y_2[] = new int[5];
    private int w_2[] = new int[5];
    private int h_2[] = new int[5];
    /**
     * Current vertical scroll offset in pixels from the top of the wrapped text.
     */
    private int strLineStartNum2[] = new int[5];
    /**
     * Offset at which the last line's bottom meets the box bottom; zero or negative when all lines
     * fit.
     */
    private int strLineEndNum2[] = new int[5];
    /**
     * The three delays mark the scroll phases: pause at the top, pause at the bottom, and the step
     * interval while moving. The current phase is found by comparing waitDelay2 with them, so the
     * three values must stay distinct.
     */
    private int waitDelayU2 = 3000;
    private int waitDelayD2 = 5000;
    private int waitDelayM2 = 100;
    /**
     * Delay currently in force for each slot, always one of waitDelayU2, waitDelayM2 or
     * waitDelayD2 after the first reset.
     */
    private int waitDelay2[] = new int[5];
    private long waitTime2[] = new long[5];
    private long waitTimeLast2[] = new long[5];
    private int inr2[] = new int[5];
    private int ing2[] = new int[5];
    private int inb2[] = new int[5];

    private int outr2[] = new int[5];
    private int outg2[] = new int[5];
    private int outb2[] = new int[5];

    /**
     * Wrapped lines for the paged mode, one Vector per slot.
     */
    private Vector<String> strTextsV1[] = new Vector[5];
    private String strTexted1[] = {"", "", "", "", ""};
    /**
     * Lines per page, total pages and current page index for each slot of the paged mode, as
     * returned by getStrTextStatus.
     */
    private int strPageLine1[] = new int[5];
    private int strPageAll1[] = new int[5];
    private int strcPage1[] = new int[5];
    private int x_1[] = new int[5];
    private int y_1[] = new int[5];
    private int w_1[] = new int[5];
    private int h_1[] = new int[5];
    private int inr1[] = new int[5];
    private int ing1[] = new int[5];
    private int inb1[] = new int[5];

    private int outr1[] = new int[5];
    private int outg1[] = new int[5];
    private int outb1[] = new int[5];

    /**
     * Width in pixels taken from the right of the box for the page scroll bar when strStatus bit 2
     * is set.
     */
    private int scrollbar = 5;
    /**
     * Scroll bar thumb fill colour and track outline colour as {r, g, b}; replaced by
     * setScoRGBColor.
     */
    private int textScoInRGB[] = {255, 255, 255};
    private int textScoOutRGB[] = {255, 255, 0};

    /**
     * Drawing style chosen by the last wrapper called: 0 plain, 1 and 2 gradient via drawStringCV
     * and drawStringCH, 3 inner and outer colours, 4 and 5 gradient with outline. It is shared by
     * all slots and modes, so it is only valid for the call that set it.
     */
    private int fgStatus;
    /**
     * Gradient colours shared by all slots; each gradient wrapper stores its argument here just
     * before painting.
     */
    private int[][] fgColors;

    /**
     * The Vectors must exist before any paint call, because the painters call removeAllElements on
     * them without creating them.
     */
    public ToolStr() {
        initData();
    }

    private void initData() {
        int i;
        for (i = 0; i < strTextsV1.length; i++) {
            strTextsV1[i] = new Vector<String>();
        }
        for (i = 0; i < strTextsV2.length; i++) {
            strTextsV2[i] = new Vector();
        }
    }

    /**
     * Splits s at each occurrence of token and keeps empty pieces, including a trailing one. For
     * example "a,b,,c" gives ["a","b","","c"], "a," gives ["a",""] and "" gives [""].
     */
    public String[] split(String s, String token) {
        Vector chips = new Vector();
        int len = token.length();
        int form;
        int start;
        // indexOf only returns values at or after form, or -1, so the loop runs while another
        // token remains. Each pass moves form just past the token it found.
        for (form = 0; s.indexOf(token, form) >= form; form = start + len) {
            start = s.indexOf(token, form);
            // Two adjacent tokens, or a token at the start, yield an empty piece.
            if (start == form) {
                chips.addElement("");
            } else {
                chips.addElement(s.substring(form, start));
            }
        }
        // The text after the last token is added, or an empty piece when s ends with the token.
        if (form < s.length()) {
            chips.addElement(s.substring(form));
        } else {
            chips.addElement("");
        }
        String strs[] = new String[chips.size()];
        chips.copyInto(strs);
        return strs;
    }

    /***
     * 替换
     *
     * @param src    源字符串
     * @param neetStr 需要替换的字符串
     * @param rep    替换成的字符串
     */
    public String replace(String src, String neetStr, String rep) {
        // Cuts src at every occurrence of neetStr and joins the pieces with rep between them. For
        // example replace("a-b-c", "-", "+") gives "a+b+c"; when neetStr is absent, src comes back
        // unchanged.
        Vector v = this.spit(src, neetStr);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < v.size(); i++) {
            sb.append(v.elementAt(i));
            // rep goes between pieces only, so n pieces receive n-1 copies.
            if (i != v.size() - 1) {
                sb.append(rep);
            }
        }
        return sb.toString();
    }

    // 拆分工具
    private Vector spit(String src, String sp) {
        // Repeatedly cuts off the part before the first sp and continues with the rest. "x--y"
        // with "-" gives ["x", "", "y"].
        Vector v = new Vector();
        String s = src;
        String s2;
        while (s.indexOf(sp) != -1) {
            s2 = s.substring(0, s.indexOf(sp));
            s = s.substring(s.indexOf(sp) + sp.length());
            v.addElement(s2);
        }
        // Whatever follows the last separator, possibly empty, is always the final element.
        v.addElement(s);
        return v;
    }

    // 指定内外颜色
    public void paintStringX_H(Canvas g, Paint p, String strText, int x, int y, int w, int inRGBColor_[], int outRGBColor_[], int strStatus, int syncStatus) {
        // Single-line mode with fixed inner and outer colours: the colours are stored per slot, so
        // they persist for that slot until the next call of this wrapper.
        fgStatus = 3;
        inr3[syncStatus] = inRGBColor_[0];
        ing3[syncStatus] = inRGBColor_[1];
        inb3[syncStatus] = inRGBColor_[2];
        outr3[syncStatus] = outRGBColor_[0];
        outg3[syncStatus] = outRGBColor_[1];
        outb3[syncStatus] = outRGBColor_[2];
        paintStringX_H(g, p, strText, x, y, w, true, strStatus, syncStatus);
    }

    // 纵向渐变带描边
    public void paintStringX_H_SV(Canvas g, Paint p, String strText, int x, int y, int w, int fgColors[][], int outRGBColor_[], int strStatus, int syncStatus) {
        // Single-line mode with a gradient fill and an outline colour; fgColors is kept by
        // reference, not per slot.
        fgStatus = 4;
        this.fgColors = fgColors;
        outr3[syncStatus] = outRGBColor_[0];
        outg3[syncStatus] = outRGBColor_[1];
        outb3[syncStatus] = outRGBColor_[2];
        paintStringX_H(g, p, strText, x, y, w, true, strStatus, syncStatus);
    }

    // 水平渐变
    public void paintStringX_H_SH(Canvas g, Paint p, String strText, int x, int y, int w, int fgColors[][], int outRGBColor_[], int strStatus, int syncStatus) {
        fgStatus = 5;
        this.fgColors = fgColors;
        outr3[syncStatus] = outRGBColor_[0];
        outg3[syncStatus] = outRGBColor_[1];
        outb3[syncStatus] = outRGBColor_[2];
        paintStringX_H(g, p, strText, x, y, w, true, strStatus, syncStatus);
    }

    // 纯色
    public void paintStringX_H(Canvas g, Paint p, String strText, int x, int y, int w, int strStatus, int syncStatus) {
        // Plain single-line mode; fgColors and the per-slot colours are left untouched.
        fgStatus = 0;
        paintStringX_H(g, p, strText, x, y, w, false, strStatus, syncStatus);
    }

    // 纵向渐变
    public void paintStringX_H_V(Canvas g, Paint p, String strText, int x, int y, int w, int strStatus, int syncStatus, int fgColors[][]) {
        fgStatus = 1;
        this.fgColors = fgColors;
        paintStringX_H(g, p, strText, x, y, w, false, strStatus, syncStatus);
    }

    /**
     * 横向渐变
     */
    public void paintStringX_H_H(Canvas g, Paint p, String strText, int x, int y, int w, int strStatus, int syncStatus, int fgColors[][]) {
        fgStatus = 2;
        this.fgColors = fgColors;
        paintStringX_H(g, p, strText, x, y, w, false, strStatus, syncStatus);
    }

    /**
     * @param strStatus
     * <li>第三位有:强制滚动</li>
     * @param syncStatus 0-4
     */
    private void paintStringX_H(Canvas g, Paint p, String strText, int x, int y, int w, boolean isINOUT, int strStatus, int syncStatus) {
        // Canvas state is saved so that the clip set below is undone by the restore at the end and
        // does not affect later drawing.
        g.save();
        // The layout is recomputed only when the trimmed text, x, y or w change. Changing only the
        // Paint's text size keeps the old height and width for this slot.
        if (!strTexts3[syncStatus].trim().equals(strText.trim()) || x_3[syncStatus] != x || y_3[syncStatus] != y || w_3[syncStatus] != w) {
            strTexts3[syncStatus] = strText.trim();
            x_3[syncStatus] = x;
            y_3[syncStatus] = y;
            w_3[syncStatus] = w;
            // getHeight is used as the box height, so the clip covers one line.
            h_3[syncStatus] = T.FG.getHeight(p);
            // Starting at -w places the text at x + w, so it enters from the right edge.
            wordStartNum[syncStatus] = -w_3[syncStatus];
            waitTime3[syncStatus] = System.currentTimeMillis();
            // This value is compared with w: text wider than the box scrolls, narrower text is
            // centred.
            strTextW[syncStatus] = T.FG.stringWidth(p, strTexts3[syncStatus]);
            if (strTextW[syncStatus] > w_3[syncStatus]) {
                isRockH[syncStatus] = true;
            } else {
                isRockH[syncStatus] = false;
            }
        }
        // Bit value 4 of strStatus forces scrolling even when the text fits. The flag is only
        // reset when the layout is recomputed, so scrolling continues after the bit is cleared
        // until the text or box changes.
        if ((strStatus & 4) != 0) { //强制滚动
            isRockH[syncStatus] = true;
        }
        if (isRockH[syncStatus]) {
            // With a pause of 0 the offset moves wordSpeed3 pixels on every call. With w=100 and
            // width 250 the offset goes from -100 to 250 in 117 steps, then wraps back to -100.
            if (waitDelay3[syncStatus] == 0) {
                wordStartNum[syncStatus] += wordSpeed3;
                // Once the offset reaches the text width, the text's right end has passed the
                // box's left edge, and it restarts from the right.
                if (wordStartNum[syncStatus] >= strTextW[syncStatus]) {
                    wordStartNum[syncStatus] = -w_3[syncStatus];
                }
            } else {
                // Timed stepping: waitTime3 is moved to now on each step, so at most one step of
                // wordSpeed3 pixels happens per call, however much time has passed.
                waitTimeLast3[syncStatus] = System.currentTimeMillis();
                if (waitTimeLast3[syncStatus] - waitTime3[syncStatus] >= waitDelay3[syncStatus]) {
                    waitTime3[syncStatus] = waitTimeLast3[syncStatus];
                    wordStartNum[syncStatus] += wordSpeed3;
                    if (wordStartNum[syncStatus] >= strTextW[syncStatus]) {
                        wordStartNum[syncStatus] = -w_3[syncStatus];
                    }
                }
            }
        }

        // The clip extends one pixel past the box on each side; Rect takes left, top, right,
        // bottom.
        g.clipRect(new Rect(x_3[syncStatus] - 1, y_3[syncStatus] - 1, x_3[syncStatus] + w_3[syncStatus] + 1, y_3[syncStatus] + h_3[syncStatus] + 1));
        // Each branch draws the same text, either at the scroll offset or centred at x + w/2 -
        // width/2. For w=100 and width 60 that is x + 20.
        switch (fgStatus) {
            case 0:
                //纯色
                if (isRockH[syncStatus]) {
                    T.FG.drawString(g, p, strTexts3[syncStatus], x_3[syncStatus] - wordStartNum[syncStatus],
                            y_3[syncStatus], 5);

                } else {
                    T.FG.drawString(g, p, strTexts3[syncStatus], x_3[syncStatus] + w_3[syncStatus] / 2 - strTextW[syncStatus] / 2,
                            y_3[syncStatus], 5);

                }
                break;
            case 1:
                if (isRockH[syncStatus]) {
                    T.FG.drawStringCV(g, p, strTexts3[syncStatus], x_3[syncStatus] - wordStartNum[syncStatus],
                            y_3[syncStatus], 5, fgColors);

                } else {
                    T.FG.drawStringCV(g, p, strTexts3[syncStatus], x_3[syncStatus] + w_3[syncStatus] / 2 - strTextW[syncStatus] / 2,
                            y_3[syncStatus], 5, fgColors);

                }
                break;
            case 2:
                if (isRockH[syncStatus]) {
                    T.FG.drawStringCH(g, p, strTexts3[syncStatus], x_3[syncStatus] - wordStartNum[syncStatus],
                            y_3[syncStatus], 5, fgColors);

                } else {
                    T.FG.drawStringCH(g, p, strTexts3[syncStatus], x_3[syncStatus] + w_3[syncStatus] / 2 - strTextW[syncStatus] / 2,
                            y_3[syncStatus], 5, fgColors);

                }
                break;
            case 3:
                if (isRockH[syncStatus]) {
                    T.FG.drawString(g, p, strTexts3[syncStatus], x_3[syncStatus] - wordStartNum[syncStatus],
                            y_3[syncStatus], 5, new int[]{inr3[syncStatus], ing3[syncStatus], inb3[syncStatus]},
                            new int[]{outr3[syncStatus], outg3[syncStatus], outb3[syncStatus]});

                } else {
                    T.FG.drawString(g, p, strTexts3[syncStatus], x_3[syncStatus] + w_3[syncStatus] / 2 - strTextW[syncStatus] / 2,
                            y_3[syncStatus], 5, new int[]{inr3[syncStatus], ing3[syncStatus], inb3[syncStatus]},
                            new int[]{outr3[syncStatus], outg3[syncStatus], outb3[syncStatus]});

                }

                break;
            case 4:
                if (isRockH[syncStatus]) {
                    T.FG.drawStringV(g, p, strTexts3[syncStatus], x_3[syncStatus] - wordStartNum[syncStatus],
                            y_3[syncStatus], 5, fgColors, new int[]{outr3[syncStatus], outg3[syncStatus], outb3[syncStatus]});

                } else {
                    T.FG.drawStringV(g, p, strTexts3[syncStatus], x_3[syncStatus] + w_3[syncStatus] / 2 - strTextW[syncStatus] / 2,
                            y_3[syncStatus], 5, fgColors, new int[]{outr3[syncStatus], outg3[syncStatus], outb3[syncStatus]});

                }
                break;
            case 5:
                if (isRockH[syncStatus]) {
                    T.FG.drawStringH(g, p, strTexts3[syncStatus], x_3[syncStatus] - wordStartNum[syncStatus],
                            y_3[syncStatus], 5, fgColors, new int[]{outr3[syncStatus], outg3[syncStatus], outb3[syncStatus]});

                } else {
                    T.FG.drawStringH(g, p, strTexts3[syncStatus], x_3[syncStatus] + w_3[syncStatus] / 2 - strTextW[syncStatus] / 2,
                            y_3[syncStatus], 5, fgColors, new int[]{outr3[syncStatus], outg3[syncStatus], outb3[syncStatus]});

                }
                break;
        }
        g.restore();

    }

    /**
     * Upward-scrolling mode with inner and outer colours stored per slot before delegating.
     */
    public void paintStringX_V(Canvas g, Paint p, String strText, int x, int y, int w, int h, int inRGBColor_[], int outRGBColor_[], int syncStatus) {
        fgStatus = 3;
        inr2[syncStatus] = inRGBColor_[0];
        ing2[syncStatus] = inRGBColor_[1];
        inb2[syncStatus] = inRGBColor_[2];
        outr2[syncStatus] = outRGBColor_[0];
        outg2[syncStatus] = outRGBColor_[1];
        outb2[syncStatus] = outRGBColor_[2];
        paintStringX_V(g, p, strText, x, y, w, h, true, syncStatus);
    }

    /**
     * Upward-scrolling mode with gradient fill and an outline colour per slot.
     */
    public void paintStringX_V_SV(Canvas g, Paint p, String strText, int x, int y, int w, int h, int fgColors[][], int outRGBColor_[], int syncStatus) {
        fgStatus = 4;
        this.fgColors = fgColors;
        outr2[syncStatus] = outRGBColor_[0];
        outg2[syncStatus] = outRGBColor_[1];
        outb2[syncStatus] = outRGBColor_[2];
        paintStringX_V(g, p, strText, x, y, w, h, true, syncStatus);
    }

    // 水平渐变
    public void paintStringX_V_SH(Canvas g, Paint p, String strText, int x, int y, int w, int h, int fgColors[][], int outRGBColor_[], int syncStatus) {
        fgStatus = 5;
        this.fgColors = fgColors;
        outr2[syncStatus] = outRGBColor_[0];
        outg2[syncStatus] = outRGBColor_[1];
        outb2[syncStatus] = outRGBColor_[2];
        paintStringX_V(g, p, strText, x, y, w, h, true, syncStatus);
    }

    // 纯色
    public void paintStringX_V(Canvas g, Paint p, String strText, int x, int y, int w, int h, int syncStatus) {
        fgStatus = 0;
        paintStringX_V(g, p, strText, x, y, w, h, false, syncStatus);
    }

    // 纵向渐变
    public void paintStringX_V_V(Canvas g, Paint p, String strText, int x, int y, int w, int h, int syncStatus, int fgColors[][]) {
        fgStatus = 1;
        this.fgColors = fgColors;
        paintStringX_V(g, p, strText, x, y, w, h, false, syncStatus);
    }

    public void paintStringX_V_H(Canvas g, Paint p, String strText, int x, int y, int w, int h, int syncStatus, int fgColors[][]) {
        fgStatus = 2;
        this.fgColors = fgColors;
        paintStringX_V(g, p, strText, x, y, w, h, false, syncStatus);
    }

    /**
     * Wraps the text into lines, then scrolls them up one pixel at a time. It pauses at the top
     * and at the bottom, then jumps back to the top.
     */
    private void paintStringX_V(Canvas g, Paint p, String strText, int x, int y, int w, int h, boolean isINOUT, int syncStatus) {
        g.save();
        // Unlike the single-line mode, the height is part of the cache check, because it sets
        // where scrolling stops.
        if (!strTexted2[syncStatus].trim().equals(strText.trim()) || x_2[syncStatus] != x || y_2[syncStatus] != y || w_2[syncStatus] != w
                || h_2[syncStatus] != h) {
            x_2[syncStatus] = x;
            y_2[syncStatus] = y;
            w_2[syncStatus] = w;
            h_2[syncStatus] = h;
            // A reset puts the text back at the top and starts the top pause from now.
            strLineStartNum2[syncStatus] = 0;
            waitTime2[syncStatus] = System.currentTimeMillis();
            waitDelay2[syncStatus] = waitDelayU2;
            strTexted2[syncStatus] = strText.trim();
            // The Vector is reused, so it must be emptied before re-wrapping.
            strTextsV2[syncStatus].removeAllElements();
            int start = 0;
            for (int i = 0; i < strTexted2[syncStatus].length(); i++) {
                // '*' forces a line break and is not drawn; two '*' in a row give an empty line.
                if (strTexted2[syncStatus].charAt(i) == '*') {
                    strTextsV2[syncStatus].addElement(strTexted2[syncStatus].substring(start, i));
                    start = i + 1;
                } else {
                    // When adding the current character would exceed w, the line ends before it
                    // and that character starts the next line. If w fits three characters,
                    // "abcdef" becomes ["abc", "def"].
                    if (T.FG.stringWidth(p, strTexted2[syncStatus].substring(start, i + 1)) > w_2[syncStatus]) {
                        strTextsV2[syncStatus].addElement(strTexted2[syncStatus].substring(start, i));
                        start = i;
                    }
                    // The last character flushes the remaining line. A string ending in '*' adds
                    // no empty line, since that character takes the '*' branch.
                    if (i == strTexted2[syncStatus].length() - 1) {
                        strTextsV2[syncStatus].addElement(strTexted2[syncStatus].substring(start));
                    }
                }
            }
            // Example: 5 lines at height 20 in a box 60 high give 100 - 60 = 40, so scrolling
            // stops at offset 40.
            strLineEndNum2[syncStatus] = strTextsV2[syncStatus].size() * T.FG.getHeight(p) - h_2[syncStatus];
        }
        // Empty text produces no lines, so nothing is clipped or drawn and the timers stay as they
        // are.
        if (strTextsV2[syncStatus] != null && strTextsV2[syncStatus].size() > 0) {
            g.clipRect(new Rect(x_2[syncStatus] - 1, y_2[syncStatus] - 1, x_2[syncStatus] + w_2[syncStatus] + 1, y_2[syncStatus] + h_2[syncStatus] + 1));
            // Time is checked once per call, so the state advances only while this slot is being
            // painted.
            waitTimeLast2[syncStatus] = System.currentTimeMillis();
            if (waitTimeLast2[syncStatus] - waitTime2[syncStatus] >= waitDelay2[syncStatus]) {
                waitTime2[syncStatus] = waitTimeLast2[syncStatus];
                // Phase change: after the top pause the delay becomes the step interval, without
                // moving on that call. Each later interval moves the text up one pixel.
                if (waitDelay2[syncStatus] == waitDelayU2) {
                    waitDelay2[syncStatus] = waitDelayM2;
                } else if (waitDelay2[syncStatus] == waitDelayM2) {
                    strLineStartNum2[syncStatus]++;
                }
                // At or past the end offset, moving switches to the bottom pause, and the bottom
                // pause then resets to the top. When all lines fit (end offset 0 or less), the
                // offset stays 0 and the slot just cycles through the pauses.
                if (strLineStartNum2[syncStatus] >= strLineEndNum2[syncStatus]) {
                    if (waitDelay2[syncStatus] == waitDelayM2) {
                        waitDelay2[syncStatus] = waitDelayD2;
                    } else if (waitDelay2[syncStatus] == waitDelayD2) {
                        strLineStartNum2[syncStatus] = 0;
                        waitDelay2[syncStatus] = waitDelayU2;
                    }
                }
            }

            // Line i covers offsets i*H to (i+1)*H, where H is the getHeight value. It is drawn
            // only if part of it lies between the current offset and offset + h.
            for (int i = 0; i < strTextsV2[syncStatus].size(); i++) {
                if (strLineStartNum2[syncStatus] - (i + 1) * T.FG.getHeight(p) <= 0
                        && h_2[syncStatus] >= (T.FG.getHeight(p) * (i) - strLineStartNum2[syncStatus])) {
                    switch (fgStatus) {
                        case 0:
                            T.FG.drawString(g, p, (String) strTextsV2[syncStatus].elementAt(i), x_2[syncStatus],
                                    (y_2[syncStatus] - strLineStartNum2[syncStatus] + T.FG.getHeight(p) * i),
                                    5);
                            break;
                        case 1:
                            T.FG.drawStringCV(g, p, (String) strTextsV2[syncStatus].elementAt(i), x_2[syncStatus],
                                    (y_2[syncStatus] - strLineStartNum2[syncStatus] + T.FG.getHeight(p) * i),
                                    5, fgColors);
                            break;
                        case 2:
                            T.FG.drawStringCH(g, p, (String) strTextsV2[syncStatus].elementAt(i), x_2[syncStatus],
                                    (y_2[syncStatus] - strLineStartNum2[syncStatus] + T.FG.getHeight(p) * i),
                                    5, fgColors);
                            break;
                        case 3:
                            T.FG.drawString(g, p, (String) strTextsV2[syncStatus].elementAt(i), x_2[syncStatus],
                                    (y_2[syncStatus] - strLineStartNum2[syncStatus] + T.FG.getHeight(p) * i),
                                    5, new int[]{inr2[syncStatus], ing2[syncStatus], inb2[syncStatus]},
                                    new int[]{outr2[syncStatus], outg2[syncStatus], outb2[syncStatus]});
                            break;
                        case 4:
                            T.FG.drawStringV(g, p, (String) strTextsV2[syncStatus].elementAt(i), x_2[syncStatus],
                                    (y_2[syncStatus] - strLineStartNum2[syncStatus] + T.FG.getHeight(p) * i),
                                    5, fgColors, new int[]{outr2[syncStatus], outg2[syncStatus], outb2[syncStatus]});
                            break;
                        case 5:
                            T.FG.drawStringH(g, p, (String) strTextsV2[syncStatus].elementAt(i), x_2[syncStatus],
                                    (y_2[syncStatus] - strLineStartNum2[syncStatus] + T.FG.getHeight(p) * i),
                                    5, fgColors, new int[]{outr2[syncStatus], outg2[syncStatus], outb2[syncStatus]});
                            break;
                    }
                }
            }
        }
        g.restore();
    }

    /**
     * Returns {current page, total pages, lines per page, total lines} for a slot of the paged
     * mode. The values come from the last paintStringX layout for that slot.
     */
    public int[] getStrTextStatus(int syncStatus) {
        int[] status = new int[]{strcPage1[syncStatus], strPageAll1[syncStatus], strPageLine1[syncStatus], strTextsV1[syncStatus].size()};
        return status;
    }

    /**
     * Paged mode with inner and outer colours stored per slot before delegating.
     */
    public void paintStringX(Canvas g, Paint p, String strText, int x, int y, int w, int h, int inRGBColor_[], int outRGBColor_[], int strStatus,
                             int syncStatus) {
        fgStatus = 3;
        inr1[syncStatus] = inRGBColor_[0];
        ing1[syncStatus] = inRGBColor_[1];
        inb1[syncStatus] = inRGBColor_[2];
        outr1[syncStatus] = outRGBColor_[0];
        outg1[syncStatus] = outRGBColor_[1];
        outb1[syncStatus] = outRGBColor_[2];
        paintStringX(g, p, strText, x, y, w, h, true, strStatus, syncStatus);
    }

    public void paintStringXSV(Canvas g, Paint p, String strText, int x, int y, int w, int h, int fgColors[][], int outRGBColor_[],
                               int strStatus, int syncStatus) {
        fgStatus = 4;
        this.fgColors = fgColors;
        outr1[syncStatus] = outRGBColor_[0];
        outg1[syncStatus] = outRGBColor_[1];
        outb1[syncStatus] = outRGBColor_[2];
        paintStringX(g, p, strText, x, y, w, h, true, strStatus, syncStatus);
    }

    public void paintStringXSH(Canvas g, Paint p, String strText, int x, int y, int w, int h, int fgColors[][], int outRGBColor_[],
                               int strStatus, int syncStatus) {
        fgStatus = 5;
        this.fgColors = fgColors;
        outr1[syncStatus] = outRGBColor_[0];
        outg1[syncStatus] = outRGBColor_[1];
        outb1[syncStatus] = outRGBColor_[2];
        paintStringX(g, p, strText, x, y, w, h, true, strStatus, syncStatus);
    }

    /**
     * Plain paged mode; fgColors and per-slot colours are left untouched.
     */
    public void paintStringX(Canvas g, Paint p, String strText, int x, int y, int w, int h, int strStatus, int syncStatus) {

        fgStatus = 0;
        paintStringX(g, p, strText, x, y, w, h, false, strStatus, syncStatus);
    }

    public void paintStringXV(Canvas g, Paint p, String strText, int x, int y, int w, int h, int strStatus, int syncStatus, int fgColors[][]) {
        fgStatus = 1;
        this.fgColors = fgColors;
        paintStringX(g, p, strText, x, y, w, h, false, strStatus, syncStatus);
    }

    public void paintStringXH(Canvas g, Paint p, String strText, int x, int y, int w, int h, int strStatus, int syncStatus, int fgColors[][]) {
        fgStatus = 2;
        this.fgColors = fgColors;
        paintStringX(g, p, strText, x, y, w, h, false, strStatus, syncStatus);
    }

    /**
     * @param strStatus
     * <br>第一位 --居中  0,无            1,有
     * <br>第二位 --滚动条 0,无       1,有
     * @param syncStatus 位置不同,状态不同
     */
    private void paintStringX(Canvas g, Paint p, String strText, int x, int y, int w, int h, boolean isINOUT, int strStatus, int syncStatus) {
        // Bit value 1 of strStatus centres each line in the box, and bit value 2 reserves room for
        // a scroll bar.
        boolean isCenter = false;
        boolean isScroll = false;
        if ((strStatus & 1) != 0) {
            isCenter = true;
        }
        if ((strStatus & 2) != 0) {
            isScroll = true;
        }
        // The bar's width is taken off w before the cache check, so toggling bit 2 changes w and
        // resets the slot to page 0.
        if (isScroll) {
            w -= scrollbar;
        }

        int i;
        // Any change of trimmed text, x, y, w or h re-wraps the text and returns to page 0.
        if (!strTexted1[syncStatus].trim().equals(strText.trim()) || x_1[syncStatus] != x || y_1[syncStatus] != y || w_1[syncStatus] != w
                || h_1[syncStatus] != h) {
            x_1[syncStatus] = x;
            y_1[syncStatus] = y;
            w_1[syncStatus] = w;
            h_1[syncStatus] = h;
            strPageLine1[syncStatus] = 0;
            strPageAll1[syncStatus] = 0;
            strcPage1[syncStatus] = 0;
            strTexted1[syncStatus] = strText.trim();
            strTextsV1[syncStatus].removeAllElements();
            int start = 0;
            // Line wrapping follows the same rules as the upward-scrolling mode: '*' breaks the
            // line, and a character that would overflow w starts the next line.
            for (i = 0; i < strTexted1[syncStatus].length(); i++) {
                if (strTexted1[syncStatus].charAt(i) == '*') {
                    strTextsV1[syncStatus].addElement(strTexted1[syncStatus].substring(start, i));
                    start = i + 1;
                } else {
                    if (T.FG.stringWidth(p, strTexted1[syncStatus].substring(start, i + 1)) > w_1[syncStatus]) {
                        strTextsV1[syncStatus].addElement(strTexted1[syncStatus].substring(start, i));
                        start = i;
                    }
                    if (i == strTexted1[syncStatus].length() - 1) {
                        strTextsV1[syncStatus].addElement(strTexted1[syncStatus].substring(start));
                    }
                }
            }
            // Lines per page is ceil(h / H) - 1, where H is the getHeight value. h=60 and H=20
            // give 2, and h=70 gives 3.
            strPageLine1[syncStatus] = h_1[syncStatus] / T.FG.getHeight(p);
            strPageLine1[syncStatus]--;
            if (h_1[syncStatus] % T.FG.getHeight(p) != 0) {
                strPageLine1[syncStatus]++;
            }
            // A box lower than one line still shows one line per page, which also keeps the
            // divisions below from dividing by zero.
            if (strPageLine1[syncStatus] < 1) {
                strPageLine1[syncStatus] = 1; // 每页至少一行
            }
            // Total pages is the ceiling of lines / lines per page; 7 lines at 3 per page give 3
            // pages.
            strPageAll1[syncStatus] = strTextsV1[syncStatus].size() / strPageLine1[syncStatus];
            if (strTextsV1[syncStatus].size() % strPageLine1[syncStatus] != 0) {
                strPageAll1[syncStatus]++;
            }
        }
        if (strTextsV1[syncStatus] != null && strTextsV1[syncStatus].size() > 0) {
            // Draws the current page's lines from index page * linesPerPage, stopping early on a
            // short last page. No clip is set in this mode.
            for (i = 0; i < strPageLine1[syncStatus]; i++) {
                if (strcPage1[syncStatus] * strPageLine1[syncStatus] + i < strTextsV1[syncStatus].size()) {
                    // Centred lines start at x + (w - width) / 2; otherwise every line starts at
                    // x.
                    if (isCenter) {
                        switch (fgStatus) {
                            case 0:
                                T.FG.drawString(g, p, strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus]
                                                + (w_1[syncStatus] - T.FG.stringWidth(p,
                                                strTextsV1[syncStatus]
                                                        .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i))) / 2,
                                        y_1[syncStatus] + T.FG.getHeight(p) * i, 5);
                                break;
                            case 1:
                                T.FG.drawStringCV(g, p, strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus]
                                                + (w_1[syncStatus] - T.FG.stringWidth(p,
                                                strTextsV1[syncStatus]
                                                        .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i))) / 2,
                                        y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors);
                                break;
                            case 2:
                                T.FG.drawStringCH(g, p, strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus]
                                                + (w_1[syncStatus] - T.FG.stringWidth(p,
                                                strTextsV1[syncStatus]
                                                        .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i))) / 2,
                                        y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors);
                                break;
                            case 3:

                                T.FG.drawString(g, p, strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus]
                                                + (w_1[syncStatus] - T.FG.stringWidth(p,
                                                strTextsV1[syncStatus]
                                                        .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i))) / 2,
                                        y_1[syncStatus] + T.FG.getHeight(p) * i, 5,
                                        new int[]{inr1[syncStatus], ing1[syncStatus], inb1[syncStatus]},
                                        new int[]{outr1[syncStatus], outg1[syncStatus], outb1[syncStatus]});
                                break;
                            case 4:

                                T.FG.drawStringV(g, p, strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus]
                                                + (w_1[syncStatus] - T.FG.stringWidth(p,
                                                strTextsV1[syncStatus]
                                                        .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i))) / 2,
                                        y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors,
                                        new int[]{outr1[syncStatus], outg1[syncStatus], outb1[syncStatus]});
                                break;
                            case 5:

                                T.FG.drawStringH(g, p, strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus]
                                                + (w_1[syncStatus] - T.FG.stringWidth(p,
                                                strTextsV1[syncStatus]
                                                        .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i))) / 2,
                                        y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors,
                                        new int[]{outr1[syncStatus], outg1[syncStatus], outb1[syncStatus]});
                                break;
                        }
                    } else {
                        switch (fgStatus) {
                            case 0:
                                T.FG.drawString(g, p,
                                        strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus], y_1[syncStatus] + T.FG.getHeight(p) * i, 5);
                                break;
                            case 1:
                                T.FG.drawStringCV(g, p,
                                        strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus], y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors);
                                break;
                            case 2:
                                T.FG.drawStringCH(g, p,
                                        strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus], y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors);
                                break;
                            case 3:
                                T.FG.drawString(g, p,
                                        strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus], y_1[syncStatus] + T.FG.getHeight(p) * i, 5,
                                        new int[]{inr1[syncStatus], ing1[syncStatus], inb1[syncStatus]},
                                        new int[]{outr1[syncStatus], outg1[syncStatus], outb1[syncStatus]});
                                break;
                            case 4:

                                T.FG.drawStringV(g, p,
                                        strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus], y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors,
                                        new int[]{outr1[syncStatus], outg1[syncStatus], outb1[syncStatus]});
                                break;
                            case 5:

                                T.FG.drawStringH(g, p,
                                        strTextsV1[syncStatus]
                                                .elementAt(strcPage1[syncStatus] * strPageLine1[syncStatus] + i),
                                        x_1[syncStatus], y_1[syncStatus] + T.FG.getHeight(p) * i, 5, fgColors,
                                        new int[]{outr1[syncStatus], outg1[syncStatus], outb1[syncStatus]});
                                break;
                        }

                    }

                }
            }
        }
        // The bar is drawn only when there is more than one page. It sits in the strip from x + w
        // to x + w + scrollbar that was taken off w earlier.
        if (isScroll) {
            if (strPageAll1[syncStatus] > 1) {
                p.setColor(Color.rgb(textScoInRGB[0], textScoInRGB[1], textScoInRGB[2]));

                p.setStyle(Paint.Style.FILL);
                // The thumb starts at page * h / pages and is h / pages + h % pages tall, so the
                // last thumb reaches the bottom. With h=70 and 3 pages, page 2 spans y+46 to y+70.
                g.drawRect(new Rect(x_1[syncStatus] + w_1[syncStatus],
                        y_1[syncStatus] + strcPage1[syncStatus] * h_1[syncStatus] / strPageAll1[syncStatus],
                        x_1[syncStatus] + w_1[syncStatus] + scrollbar,
                        y_1[syncStatus] + strcPage1[syncStatus] * h_1[syncStatus] / strPageAll1[syncStatus] + h_1[syncStatus] / strPageAll1[syncStatus]
                                + h_1[syncStatus] % strPageAll1[syncStatus]), p);
                // The track outline is drawn over the whole bar height. The caller's Paint is left
                // with STROKE style and the outline colour.
                p.setStyle(Paint.Style.STROKE);
                p.setColor(Color.rgb(textScoOutRGB[0], textScoOutRGB[1], textScoOutRGB[2]));

                g.drawRect(new Rect(x_1[syncStatus] + w_1[syncStatus], y_1[syncStatus], x_1[syncStatus] + w_1[syncStatus] + scrollbar,
                        y_1[syncStatus] + h_1[syncStatus]), p);

            }
        }
    }

    /**
     * Both arrays are stored as given, not copied; each needs three entries, read as r, g, b when
     * the bar is drawn.
     */
    public void setScoRGBColor(int rgbIn[], int rgbOut[]) {
        textScoInRGB = rgbIn;
        textScoOutRGB = rgbOut;
    }

    /**
     * Moves the current page of a slot by i, wrapping at both ends. Returns true only when moving
     * past the last page wrapped back to page 0.
     */
    public boolean showPage(int syncStatus, int i) {
        boolean z = false;
        // Wrapping is not modular: from page 0 of 3, i=5 lands on page 0, not page 2.
        strcPage1[syncStatus] += i;
        // With total 3 at page 2, i=1 gives 3, which wraps to 0 and returns true. When there are
        // no pages, any i of 0 or more also returns true.
        if (strcPage1[syncStatus] >= strPageAll1[syncStatus]) {
            strcPage1[syncStatus] = 0;
            z = true;
        } else if (strcPage1[syncStatus] < 0) {
            // Going below page 0 jumps to the last page, or stays at 0 when there are no pages;
            // this direction never returns true.
            if (strPageAll1[syncStatus] - 1 >= 0) {
                strcPage1[syncStatus] = strPageAll1[syncStatus] - 1;
            } else {
                strcPage1[syncStatus] = 0;
            }
        }
        return z;
    }

    /**
     * 将String转为int数组
     */
    public int[] getInts(String str, String spl) {
        // Each piece must be a plain integer, otherwise Integer.parseInt throws
        // NumberFormatException.
        String strTemp[] = T.TS.split(str, spl);
        int[] intTemp = new int[strTemp.length];
        for (int i = 0; i < intTemp.length; i++) {
            intTemp[i] = Integer.parseInt(strTemp[i]);
        }
        return intTemp;
    }

    /**
     * 将int数组转为String
     */
    public String getStrs(int ints[], String spl) {

        // Joins the numbers with spl between them: {1, 2, 3} with "," gives "1,2,3", and an empty
        // array gives "".
        String strTemp = "";
        for (int i = 0; i < ints.length; i++) {
            // The separator is added after every number except the last.
            if (i < ints.length - 1) {
                strTemp = strTemp + ints[i] + spl;
            } else {
                strTemp = strTemp + ints[i];
            }
        }
        return strTemp;
    }
}
