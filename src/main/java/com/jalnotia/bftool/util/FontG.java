/*
 * Draws text on an Android Canvas in one of two ways. Once loaderFont has read a packed 1-bit
 * glyph file from the assets, each character is rendered into a padded ARGB_4444 bitmap in the
 * requested color mode, cached per glyph in the static vs table, and drawn left to right. Until
 * then every call falls back to Canvas.drawText with the caller's Paint. The public draw methods
 * set the shared mode and color fields (fontS, rgbIn, rgbOut, colorsVH) and then call one private
 * renderer, so those fields hold only for the call that set them. The width and height helpers
 * follow the same split, and clearVSFont empties the glyph cache without unloading the font.
 */
package com.jalnotia.bftool.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalnotia.bftool.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * Each instance holds its own font metrics and glyph bits, but the bitmap cache vs and the
 * isAllowShow switch are static. Loading a font in any instance therefore replaces the cache that
 * every instance indexes into.
 */
public class FontG {
    /**
     * Characters the font file provides, in file order; a character's position in this string is
     * its glyph index into fontAllData and vs.
     */
    private String strTemp;
    /**
     * Format byte read first from the file; loading stops unless it equals vTemp.
     */
    private int version;
    /**
     * Number of glyphs, read from the file as a big-endian 16-bit count.
     */
    private int size;
    // per-character cache of rendered glyph bitmaps
    public static Vector<FontUtil>[] vs;
    /**
     * When false, drawStringSrc returns without drawing, which affects only the bitmap-font path;
     * the drawText fallback ignores it.
     */
    public static boolean isAllowShow = true;
    /**
     * Bytes per glyph row; each byte holds eight pixels with the most significant bit leftmost,
     * and bits past fontWidth are skipped, so a 12-pixel-wide font needs at least 2 bytes per row
     * with 4 bits unused.
     */
    private int byteW;
    /**
     * Cell width in pixels, used both for every glyph bitmap and as the advance of characters at
     * or above 127.
     */
    private int fontWidth;
    private int fontHeight;
    /**
     * Advance for characters below 127; their bitmaps are still built fontWidth wide.
     */
    private int asciiWidth;

    /**
     * Scratch buffer for one glyph's fontHeight * byteW bytes, refilled by getCharFontData before
     * each render.
     */
    private int[] fontOneData;
    /**
     * All glyphs back to back, glyph n starting at n * fontHeight * byteW.
     */
    private int[] fontAllData;

    // drawing mode: 0 plain, 1/2 vertical/horizontal gradient, 3 outlined solid, 4/5 outlined gradient
    private int fontS = 0;
    // gradient colors
    private int[][] colorsVH;

    /**
     * Fill color as an RGB triple; only indexes 0 to 2 are read.
     */
    private int[] rgbIn;
    /**
     * Outline color for modes 3 to 5 as an RGB triple.
     */
    private int[] rgbOut;
    /**
     * Outline thickness and padding: each cached bitmap has linew transparent pixels on every
     * side, and the fallback offsets its outline copies by this many pixels. Bitmaps already
     * cached keep the size they were built with.
     */
    public int linew = 1;
    /**
     * Extra spacing added after every character, the last included, in all width sums and
     * advances.
     */
    public int offsetW = 1;
    /**
     * Vertical adjustment: added to the reported height and subtracted from the drawText baseline.
     */
    public int offsetH = 2;
    /**
     * Set only after the whole font file has been read; it selects the bitmap path over drawText
     * in every draw and measure method.
     */
    private boolean isLoading = false;
    /**
     * Font file version this code accepts.
     */
    private int vTemp = 0;

    /**
     * Plain text in the Paint's color. The bitmap path turns p.getColor() into the triple that
     * keys the cache, so each distinct Paint color gets its own cached bitmaps.
     */
    public void drawString(Canvas g, Paint p, String string, int x, int y, int anchor) {
        if (isLoading) {
            fontS = 0;
            rgbIn = T.TC.getRGB(p.getColor());
            drawStringSrc(g, p, string, x, y, anchor);
        } else {
            drawStringSysSrc(g, p, string, x, y, anchor);
        }
    }

    /**
     * Canvas.drawText takes y as the baseline, so each anchor turns the requested point into a
     * baseline. In the default case the baseline is y - offsetH + getHeight(p), and since
     * getHeight adds offsetH, that is y + ceil(descent - ascent), putting the top of the text near
     * y.
     */
    private void drawStringSysSrc(Canvas g, Paint p, String string, int x, int y, int anchor) {
        // anchor selects which point of the text the (x, y) position refers to
        switch (anchor) {
            // Centered both ways: half the measured width to the left and the baseline half the
            // height below y.
            case T.ANCHOR_CHV:
                g.drawText(string, x - stringWidth(p, string) / 2, y - offsetH + getHeight(p) / 2, p);
                break;
            case T.ANCHOR_CHU:
                g.drawText(string, x - stringWidth(p, string) / 2, y - offsetH + getHeight(p), p);
                break;
            case T.ANCHOR_CHD:
                // Horizontally centered with the baseline offsetH above y.
                g.drawText(string, x - stringWidth(p, string) / 2, y - offsetH, p);
                break;
            case T.ANCHOR_CVL:
                g.drawText(string, x, y - offsetH + getHeight(p) / 2, p);
                break;
            case T.ANCHOR_CVR:
                g.drawText(string, x - stringWidth(p, string), y - offsetH + getHeight(p) / 2, p);
                break;
            case T.ANCHOR_RU:
                g.drawText(string, x - stringWidth(p, string), y - offsetH + getHeight(p), p);
                break;
            case T.ANCHOR_LD:
                g.drawText(string, x, y - offsetH, p);
                break;
            case T.ANCHOR_RD:
                g.drawText(string, x - stringWidth(p, string), y - offsetH, p);
                break;
            default:
                g.drawText(string, x, y - offsetH + getHeight(p), p);
                break;
        }
    }

    /**
     * Outlined text, rgbIn inside an rgbOut border. The bitmap path uses mode 3. The fallback
     * draws the string in rgbOut at the point and linew up, right, down and left, then draws the
     * fill on top, and it leaves p set to the fill color afterwards.
     */
    public void drawString(Canvas g, Paint p, String string, int x, int y, int anchor,
                           int[] rgbIn, int[] rgbOut) {
        if (isLoading) {
            fontS = 3;
            this.rgbIn = rgbIn;
            this.rgbOut = rgbOut;
            drawStringSrc(g, p, string, x, y, anchor);
        } else {
            p.setColor(Color.rgb(rgbOut[0], rgbOut[1], rgbOut[2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
            drawStringSysSrc(g, p, string, x, y - linew, anchor);
            drawStringSysSrc(g, p, string, x + linew, y, anchor);
            drawStringSysSrc(g, p, string, x, y + linew, anchor);
            drawStringSysSrc(g, p, string, x - linew, y, anchor);
            p.setColor(Color.rgb(rgbIn[0], rgbIn[1], rgbIn[2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
        }
    }

    /**
     * Outlined text with a vertical gradient fill (mode 4). The fallback has no gradient, so after
     * the outline passes it fills with colorsMiddle[length / 2], which is index 2 for both 5 and 4
     * entries.
     */
    public void drawStringV(Canvas g, Paint p, String string, int x, int y, int anchor,
                            int[][] colorsMiddle, int[] rgbOut) {
        if (isLoading) {
            fontS = 4;
            colorsVH = colorsMiddle;
            this.rgbOut = rgbOut;
            drawStringSrc(g, p, string, x, y, anchor);
        } else {
            p.setColor(Color.rgb(rgbOut[0], rgbOut[1], rgbOut[2]));
            // outline passes
            drawStringSysSrc(g, p, string, x, y, anchor);
            drawStringSysSrc(g, p, string, x, y - linew, anchor);
            drawStringSysSrc(g, p, string, x + linew, y, anchor);
            drawStringSysSrc(g, p, string, x, y + linew, anchor);
            drawStringSysSrc(g, p, string, x - linew, y, anchor);
            int intTempA = colorsMiddle.length / 2;
            p.setColor(Color.rgb(colorsMiddle[intTempA][0], colorsMiddle[intTempA][1], colorsMiddle[intTempA][2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
        }
    }

    /**
     * Same as drawStringV but with a horizontal gradient (mode 5); the fallback likewise fills
     * with only the middle color.
     */
    public void drawStringH(Canvas g, Paint p, String string, int x, int y, int anchor,
                            int[][] colorsMiddle, int[] rgbOut) {
        if (isLoading) {
            fontS = 5;
            colorsVH = colorsMiddle;
            this.rgbOut = rgbOut;
            drawStringSrc(g, p, string, x, y, anchor);
        } else {
            p.setColor(Color.rgb(rgbOut[0], rgbOut[1], rgbOut[2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
            drawStringSysSrc(g, p, string, x, y - linew, anchor);
            drawStringSysSrc(g, p, string, x + linew, y, anchor);
            drawStringSysSrc(g, p, string, x, y + linew, anchor);
            drawStringSysSrc(g, p, string, x - linew, y, anchor);
            int intTempA = colorsMiddle.length / 2;
            p.setColor(Color.rgb(colorsMiddle[intTempA][0], colorsMiddle[intTempA][1], colorsMiddle[intTempA][2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
        }
    }

    /**
     * Vertical gradient text; with bitmap fonts a null color array falls back to plain text.
     */
    public void drawStringCV(Canvas g, Paint p, String string, int x, int y, int anchor,
                             int[][] colorsVar) {
        if (isLoading) {
            // In mode 1, glyph row i gets colorsVar[i] when the bitmap is rendered.
            fontS = 1;
            colorsVH = colorsVar;
            if (colorsVH == null) {
                fontS = 0;
                rgbIn = T.TC.getRGB(p.getColor());
            }
            drawStringSrc(g, p, string, x, y, anchor);
        } else {
            // On this path colorsVar must be non-null; the text is filled flat with its middle
            // entry.
            p.setColor(Color.rgb(colorsVar[colorsVar.length/2][0],
                    colorsVar[colorsVar.length/2][1],
                            colorsVar[colorsVar.length/2][2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
        }
    }

    /**
     * Horizontal gradient text; with bitmap fonts a null color array falls back to plain text.
     */
    public void drawStringCH(Canvas g, Paint p, String string, int x, int y, int anchor,
                             int[][] colorsHor) {
        if (isLoading) {
            // In mode 2, glyph pixel column c gets colorsHor[c] when the bitmap is rendered.
            fontS = 2;
            colorsVH = colorsHor;
            if (colorsVH == null) {
                fontS = 0;
                rgbIn = T.TC.getRGB(p.getColor());
            }
            drawStringSrc(g, p, string, x, y, anchor);
        } else {
            // On this path colorsHor must be non-null; the text is filled flat with its middle
            // entry.
            p.setColor(Color.rgb(colorsHor[colorsHor.length/2][0],
                    colorsHor[colorsHor.length/2][1],
                    colorsHor[colorsHor.length/2][2]));
            drawStringSysSrc(g, p, string, x, y, anchor);
        }
    }

    /**
     * Bitmap renderer. It moves (x, y) to the top-left of the text according to anchor, using
     * stringWidth and getHeight, then walks the string. Each character maps to a glyph index, and
     * that glyph's cache list is searched for an entry with the current mode and colors. On a miss
     * the glyph is rendered, appended and drawn. nOffsetX accumulates the advances so each glyph
     * lands after the one before.
     */
    private void drawStringSrc(Canvas g, Paint p, String string, int x, int y, int anchor) {
        if (isAllowShow) {
            int nLength = string.length();
            int nOffsetX = 0;
            int stringW = stringWidth(p, string);
            // There is no baseline here: the default case keeps (x, y) as the top-left corner.
            // With stringW 40 and the centered anchor, x moves 20 left and y moves up by half of
            // fontHeight + offsetH.
            switch (anchor) {
                case T.ANCHOR_CHV:
                    x -= stringW / 2;
                    y -= getHeight(p) / 2;
                    break;
                case T.ANCHOR_CHU:
                    x -= stringW / 2;
                    break;
                case T.ANCHOR_CHD:
                    x -= stringW / 2;
                    y -= getHeight(p);
                    break;
                case T.ANCHOR_CVL:
                    y -= getHeight(p) / 2;
                    break;
                case T.ANCHOR_CVR:
                    x -= stringW;
                    y -= getHeight(p) / 2;
                    break;
                case T.ANCHOR_RU:
                    x -= stringW;
                    break;
                case T.ANCHOR_LD:
                    y -= getHeight(p);
                    break;
                case T.ANCHOR_RD:
                    x -= stringW;
                    y -= getHeight(p);
                    break;
                default:
                    break;
            }
            for (int i = 0; i < nLength; i++) {
                boolean isNeedA = true;
                char c = string.charAt(i);
                // A character missing from strTemp falls back to glyph 0, so unknown text still
                // draws and advances instead of failing.
                int indexTempA = strTemp.indexOf(c);
                indexTempA = indexTempA == -1 ? 0 : indexTempA;
                switch (fontS) {
                    case 0:
                        // Mode 0 keys the cache on rgbIn in both color slots.
                        for (int vi = 0; vi < vs[indexTempA].size(); vi++) {
                            FontUtil fuTempA = vs[indexTempA].elementAt(vi);
                            if (fuTempA.isMeet(fontS, rgbIn, rgbIn)) {
                                isNeedA = false;
                                // The position moves linew up and left, the width of the
                                // transparent border drawOneFont leaves around each glyph.
                                T.TP.paintImage(g, p, fuTempA.getImage(), x - linew + nOffsetX,
                                            y - linew, 5);
                                // Advance by cell type: below 127 uses asciiWidth, anything else
                                // fontWidth, each plus offsetW. These are the same values
                                // stringWidth sums, so the anchoring above matches what is drawn.
                                if (c < 127) {
                                    nOffsetX += asciiWidth + offsetW;
                                } else {
                                    nOffsetX += fontWidth + offsetW;
                                }
                            }
                        }
                        if (isNeedA) {
                            // On a miss, copy the glyph's bits and paint them into a zero-filled,
                            // and so fully transparent, padded buffer, then wrap it as an
                            // ARGB_4444 bitmap with 4 bits per channel. For fontWidth 16,
                            // fontHeight 16 and linew 1 the buffer is 18 * 18 = 324 pixels.
                            getCharFontData(indexTempA);
                            int[] imgData = new int[(fontWidth + linew * 2) * (fontHeight + linew * 2)];
                            drawOneFont(imgData);
                            Bitmap immutableImg = Bitmap.createBitmap(imgData,
                                    fontWidth + linew * 2, fontHeight + linew * 2, Bitmap.Config.ARGB_4444);
                            imgData = null;
                            vs[indexTempA].addElement(new FontUtil(fontS, immutableImg, rgbIn, rgbIn));
                        }
                        break;
                    case 1:
                    case 2:
                        // Gradient modes key on the mode plus the first and last gradient colors
                        // only, so two gradients that share both ends reuse one cached bitmap.
                        for (int vi = 0; vi < vs[indexTempA].size(); vi++) {
                            FontUtil fuTempA = vs[indexTempA].elementAt(vi);
                            if (fuTempA.isMeet(fontS, colorsVH[0], colorsVH[colorsVH.length - 1])) {
                                isNeedA = false;
                                T.TP.paintImage(g, p, fuTempA.getImage(), x - linew + nOffsetX,
                                            y - linew, 5);
                                if (c < 127) {
                                    nOffsetX += asciiWidth + offsetW;
                                } else {
                                    nOffsetX += fontWidth + offsetW;
                                }
                            }
                        }
                        if (isNeedA) {
                            getCharFontData(indexTempA);
                            int[] imgData = new int[(fontWidth + linew * 2) * (fontHeight + linew * 2)];
                            drawOneFont(imgData);
                            Bitmap immutableImg = Bitmap.createBitmap(imgData,
                                    fontWidth + linew * 2, fontHeight + linew * 2, Bitmap.Config.ARGB_4444);
                            imgData = null;
                            vs[indexTempA].addElement(new FontUtil(fontS, immutableImg, colorsVH[0], colorsVH[colorsVH.length - 1]));
                        }
                        break;
                    case 3:
                        for (int vi = 0; vi < vs[indexTempA].size(); vi++) {
                            FontUtil fuTempA = vs[indexTempA].elementAt(vi);
                            // Outlined solid mode keys on both the fill and outline colors.
                            if (fuTempA.isMeet(fontS, rgbIn, rgbOut)) {
                                isNeedA = false;
                                T.TP.paintImage(g, p, fuTempA.getImage(), x - linew + nOffsetX,
                                            y - linew, 5);

                                if (c < 127) {
                                    nOffsetX += asciiWidth + offsetW;
                                } else {
                                    nOffsetX += fontWidth + offsetW;
                                }
                            }
                        }
                        if (isNeedA) {
                            getCharFontData(indexTempA);
                            int[] imgData = new int[(fontWidth + linew * 2) * (fontHeight + linew * 2)];
                            drawOneFont(imgData);
                            Bitmap immutableImg = Bitmap.createBitmap(imgData,
                                    fontWidth + linew * 2, fontHeight + linew * 2, Bitmap.Config.ARGB_4444);
                            imgData = null;
                            vs[indexTempA].addElement(new FontUtil(fontS, immutableImg, rgbIn, rgbOut));
                        }
                        break;
                    case 4:
                    case 5:
                        for (int vi = 0; vi < vs[indexTempA].size(); vi++) {
                            FontUtil fuTempA = vs[indexTempA].elementAt(vi);
                            // Outlined gradient modes key on the gradient ends as modes 1 and 2
                            // do; rgbOut is not part of the match.
                            if (fuTempA.isMeet(fontS, colorsVH[0], colorsVH[colorsVH.length - 1])) {
                                isNeedA = false;
                                T.TP.paintImage(g, p, fuTempA.getImage(),x - linew + nOffsetX,
                                            y - linew, 5);
                                if (c < 127) {
                                    nOffsetX += asciiWidth + offsetW;
                                } else {
                                    nOffsetX += fontWidth + offsetW;
                                }
                            }
                        }
                        if (isNeedA) {
                            getCharFontData(indexTempA);
                            int[] imgData = new int[(fontWidth + linew * 2) * (fontHeight + linew * 2)];
                            drawOneFont(imgData);
                            Bitmap immutableImg = Bitmap.createBitmap(imgData,
                                    fontWidth + linew * 2, fontHeight + linew * 2, Bitmap.Config.ARGB_4444);
                            imgData = null;
                            vs[indexTempA].addElement(new FontUtil(fontS, immutableImg, colorsVH[0], colorsVH[colorsVH.length - 1]));
                        }
                        break;
                }
                if (isNeedA) { // 首次用到的字: 缓存后即绘制
                    // lastElement is the bitmap appended by the miss branch in this same
                    // iteration.
                    T.TP.paintImage(g, p, vs[indexTempA].lastElement().getImage(), x - linew + nOffsetX, y - linew, 5);
                    nOffsetX += c < 127 ? asciiWidth + offsetW : fontWidth + offsetW;
                }
            }
        }
    }

    /**
     * Paints the glyph in fontOneData into imgData, a row-major buffer (fontWidth + 2 * linew)
     * pixels wide, in the way fontS selects. Source pixel (row i, column j * 8 + k) is set when
     * bit 0x80 >> k of byte j in row i is 1, and it lands at row linew + i, column linew + j * 8 +
     * k. Written pixels are opaque with each channel masked to 8 bits, and pixels left unset stay
     * 0, which is transparent.
     */
    private void drawOneFont(int[] imgData) {
        switch (fontS) {
            case 0: {
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbIn[0] << 16) & 0x00FF0000) | ((rgbIn[1] << 8) & 0X0000FF00) | (rgbIn[2] & 0X000000FF);
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Vertical gradient: glyph row i takes colorsVH[i], and rows past the array reuse the
            // last color, so 3 colors on a 16-row glyph paint rows 3 to 15 with colorsVH[2].
            case 1: {
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    if (i < colorsVH.length) {
                                        imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[i][0] << 16) & 0x00FF0000) | ((colorsVH[i][1] << 8) & 0X0000FF00) | (colorsVH[i][2] & 0X000000FF);
                                    } else {
                                        imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[colorsVH.length - 1][0] << 16) & 0x00FF0000) | ((colorsVH[colorsVH.length - 1][1] << 8) & 0X0000FF00) | (colorsVH[colorsVH.length - 1][2] & 0X000000FF);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Horizontal gradient: the color index is the pixel column instead of the row, clamped
            // to the last entry in the same way.
            case 2: {
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    if (intTemp < colorsVH.length) {
                                        imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[intTemp][0] << 16) & 0x00FF0000) | ((colorsVH[intTemp][1] << 8) & 0X0000FF00) | (colorsVH[intTemp][2] & 0X000000FF);
                                    } else {
                                        imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[colorsVH.length - 1][0] << 16) & 0x00FF0000) | ((colorsVH[colorsVH.length - 1][1] << 8) & 0X0000FF00) | (colorsVH[colorsVH.length - 1][2] & 0X000000FF);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            case 3: {
                // outline pixels first, then the fill on top
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    // Each set pixel gets four outline copies, linew above, below,
                                    // left and right of where its fill goes. With fontWidth 12 and
                                    // linew 1 (a row stride of 14), source pixel (0, 0) is filled
                                    // at index 15 and outlined at 1, 29, 14 and 16.
                                    imgData[(fontWidth + linew * 2) * i +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew * 2 + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew * 2)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                }
                            }
                        }
                    }
                }
                // A separate second pass lets the fill overwrite every set pixel. Done in one
                // pass, the outline of a later pixel could cover the fill of an earlier neighbor.
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbIn[0] << 16) & 0x00FF0000) | ((rgbIn[1] << 8) & 0X0000FF00) | (rgbIn[2] & 0X000000FF);
                                }
                            }
                        }
                    }
                }

            }
            break;
            // Outline as in mode 3, followed by the vertical gradient fill of mode 1.
            case 4: {
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    imgData[(fontWidth + linew * 2) * i +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew * 2 + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew * 2)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    if (i < colorsVH.length) {
                                        imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[i][0] << 16) & 0x00FF0000) | ((colorsVH[i][1] << 8) & 0X0000FF00) | (colorsVH[i][2] & 0X000000FF);
                                    } else {
                                        imgData[(linew + i) * (fontWidth + linew * 2) + (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[colorsVH.length - 1][0] << 16) & 0x00FF0000) | ((colorsVH[colorsVH.length - 1][1] << 8) & 0X0000FF00) | (colorsVH[colorsVH.length - 1][2] & 0X000000FF);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            break;
            // Outline as in mode 3, followed by the horizontal gradient fill of mode 2.
            case 5:
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    imgData[(fontWidth + linew * 2) * i +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew * 2 + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                    imgData[(linew + i) * (fontWidth + linew * 2) +
                                            (j * 8 + k + linew * 2)] =
                                            (0xFF << 24) | ((rgbOut[0] << 16) & 0x00FF0000) | ((rgbOut[1] << 8) & 0X0000FF00) | (rgbOut[2] & 0X000000FF);
                                }
                            }
                        }
                    }
                }
                for (int i = 0; i < fontHeight; i++) {
                    for (int j = 0; j < byteW; j++) {
                        for (int k = 0; k < 8; k++) {
                            int intTemp = j * 8 + k;
                            if (intTemp < fontWidth) {
                                if ((fontOneData[byteW * i + j] & (0X80 >> k)) != 0) {
                                    if (intTemp < colorsVH.length) {
                                        imgData[(linew + i) * (fontWidth + linew * 2) +
                                                (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[intTemp][0] << 16) & 0x00FF0000) | ((colorsVH[intTemp][1] << 8) & 0X0000FF00) | (colorsVH[intTemp][2] & 0X000000FF);
                                    } else {
                                        imgData[(linew + i) * (fontWidth + linew * 2) +
                                                (j * 8 + k + linew)] =
                                                (0xFF << 24) | ((colorsVH[colorsVH.length - 1][0] << 16) & 0x00FF0000) | ((colorsVH[colorsVH.length - 1][1] << 8) & 0X0000FF00) | (colorsVH[colorsVH.length - 1][2] & 0X000000FF);
                                    }
                                }
                            }
                        }
                    }
                }

                break;
        }
    }

    /**
     * The bitmap font gives a fixed fontHeight + offsetH. In Paint metrics ascent is negative, so
     * descent - ascent is the full line extent: ascent -28.5 and descent 7.3 give ceil(35.8) = 36,
     * plus offsetH 2 = 38.
     */
    public int getHeight(Paint p) {
        if (isLoading) {
            return fontHeight + offsetH;
        }
        Paint.FontMetrics fm = p.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent) + offsetH;
    }

    /**
     * Single-character advance, the same amount stringWidth adds per character; the fallback
     * truncates measureText to int.
     */
    public int charWidth(Paint p, char c) {
        int strW = 0;
        return isLoading ? (c < 127 ? strW + (asciiWidth + offsetW) : strW + (fontWidth + offsetW)) : (int) p.measureText(c + "");
    }

    /**
     * With the bitmap font, a null or empty array or a length of 0 returns 0 before any range
     * check. Otherwise offset must lie in 0..c.length - 1 and offset + length must not exceed
     * c.length, or IllegalArgumentException is thrown. For an array of 5, offset 3 with length 2
     * sums c[3] and c[4], while length 3 throws. The fallback hands the range to measureText
     * directly.
     */
    public int charsWidth(Paint p, char[] c, int offset, int length) {
        int strW = 0;
        if (isLoading) {
            if (c == null || c.length == 0 || length == 0) {
                return strW;
            }
            int charLength = c.length;
            if (offset < 0 || offset > charLength - 1) {
                throw new IllegalArgumentException();
            }
            if (length < 0 || (length + offset) > charLength) {
                throw new IllegalArgumentException();
            }
            for (int i = offset; i < (offset + length); i++) {
                if (c[i] < 127) {
                    strW += asciiWidth + offsetW;
                } else {
                    strW += fontWidth + offsetW;
                }
            }
        } else {
            strW = (int) p.measureText(c, offset, length);
        }
        return strW;
    }

    /**
     * With the bitmap font the width is the sum of per-character advances, trailing offsetW
     * included. With asciiWidth 8, fontWidth 16 and offsetW 1, one ASCII letter plus one character
     * at or above 127 measures 9 + 17 = 26. The fallback truncates measureText to int.
     */
    public int stringWidth(Paint p, String string) {
        int strW = 0;
        if (isLoading) {
            int strLength = string.length();
            for (int i = 0; i < strLength; i++) {
                if (string.charAt(i) < 127) {
                    strW += asciiWidth + offsetW;
                } else {
                    strW += fontWidth + offsetW;
                }
            }
        } else {
            strW = (int) p.measureText(string);
        }
        return strW;
    }

    /**
     * Copies glyph indexTempA's block into fontOneData. The source offset is the index times the
     * per-glyph length fontHeight * byteW, so glyph 3 with 16 rows of 2 bytes starts at 96.
     */
    private void getCharFontData(int indexTempA) {
        System.arraycopy(fontAllData, fontOneData.length * indexTempA, fontOneData, 0,
                    fontOneData.length);
    }

    public void loaderFont() {
        loaderFont("font");
    }


    /**
     * Opens path + T.resPathSuffix + "/font.fbf" from the assets and falls back to path +
     * "/font.fbf" if that open throws. The file holds a version byte, then width, height and bytes
     * per row, a 16-bit big-endian glyph count, that many 2-byte chars, fontHeight * byteW bytes
     * per glyph, and last the ASCII advance byte. Any exception is only logged and leaves
     * isLoading unchanged.
     */
    public void loaderFont(String path) {
        try {
            InputStream is;
            try {
                is = T.resources.getAssets().open(path + T.resPathSuffix + "/" + "font.fbf");
            } catch (Exception ex) {
                is = T.resources.getAssets().open(path  + "/" + "font.fbf");
            }
            DataInputStream dis = new DataInputStream(is);
            version = dis.read();
            // Any version other than vTemp returns before the metrics are read, leaving isLoading
            // unchanged.
            if (version != vTemp) {
                dis.close();
                return;
            }
            fontWidth = dis.read();
            fontHeight = dis.read();
            byteW = dis.read();
            int size0 = dis.read();
            int size1 = dis.read();
            // High byte first: bytes 0x01 and 0x2C give 256 + 44 = 300 glyphs.
            size = (size0 << 8) + size1;
            strTemp = "";
            for (int i = 0; i < size; i++) {
                // DataInputStream.readChar consumes two bytes per character, high byte first.
                strTemp += dis.readChar();
            }
            fontAllData = new int[size * fontHeight * byteW];
            fontOneData = new int[fontHeight * byteW];
            // A new array replaces the static cache, with one empty list per glyph, dropping the
            // bitmaps cached for any earlier font.
            vs = new Vector[size];
            int indexTempB = 0;
            for (int i = 0; i < size; i++) {
                vs[i] = new Vector<FontUtil>();
                for (int j = 0; j < fontHeight; j++) {
                    for (int k = 0; k < byteW; k++) {
                        // Each byte that read() returns is kept in its own int, in row-major order
                        // per glyph.
                        fontAllData[indexTempB] = dis.read();
                        indexTempB++;
                    }
                }
            }
            asciiWidth = dis.read();
            // Reached only when every read above completed without an exception.
            isLoading = true;
            dis.close();
            is.close();
        } catch (Exception e) {
            T.log("FontG loading error : " + e.getMessage());
        }
    }

    /**
     * Empties every glyph's list of cached bitmaps but keeps the font data and the vs array, so
     * glyphs are re-rendered with the current settings on next use. Does nothing until a font has
     * loaded.
     */
    public void clearVSFont() {
        if (isLoading && vs.length > 0) {
            for (int i = 0; i < vs.length; i++) {
                vs[i].removeAllElements();
            }
            return;
        }
    }
    /**
     * Cache entry: one rendered glyph bitmap plus the mode and two color triples it was rendered
     * with. It keeps the array references it is given, so changing those arrays later changes what
     * the entry matches.
     */
    class FontUtil {
        private Bitmap image;
        private int fontStatus;
        private int[] rgbA;
        private int[] rgbB;

        public FontUtil(int fontStatus, Bitmap image, int[] rgbA, int[] rgbB) {
            this.fontStatus = fontStatus;
            this.image = image;
            this.rgbA = rgbA;
            this.rgbB = rgbB;
        }

        public Bitmap getImage() {
            return image;
        }

        /**
         * Matches when the mode is equal and the first three components of both color arrays are
         * equal; longer arrays are compared only on those three.
         */
        public boolean isMeet(int fontS, int[] rgbA, int[] rgbB) {
            return (this.fontStatus == fontS && this.rgbA[0] == rgbA[0] && this.rgbA[1] == rgbA[1] && this.rgbA[2] == rgbA[2] && this.rgbB[0] == rgbB[0] && this.rgbB[1] == rgbB[1] && this.rgbB[2] == rgbB[2]);
        }
    }

}
