/*
 * Draws Android bitmaps onto a Canvas and loads them from assets. Drawing covers anchored
 * placement, the seven rotate/mirror transforms, cropped regions, frames of a sprite strip, digit
 * strips, scaling and rotation about a pivot. Each transform painter builds a Matrix that rotates
 * or mirrors the bitmap about the origin, then translates it so the chosen anchor point of the new
 * footprint lands on the target point. Frame and number painters reduce to paintRegionImage, which
 * clips the canvas to the region's footprint. Loading reads the status and name/length table
 * stored by setEncryption, so that call must precede encrypted loads, and it shares a one-bitmap
 * cache and a sticky black flag across calls.
 */
package com.jalnotia.bftool.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalnotia.bftool.T;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every instance keeps mutable state: the loader stream, a one-bitmap cache, the black flag and
 * scratch numbers written while drawing. Each call therefore overwrites values left by the
 * previous call on the same instance.
 */
public class ToolPic {

	public final String LOGKEY = "ToolPic";

	/**
	 * createImage switches on this value. Only setEncryption changes it, and it pairs with
	 * encryptionData, which that method stores at the same time.
	 */
	private int encryptionStatus = 0;// 加密状态
	/** 加密文件信息 */
	private String[] encryptionData = null;

	/** 拖层路径 */
	private final String urlSrc = "icons";
	/**
	 * Folder prefix used by the latest createImage call. The plain and length-checked modes copy
	 * the caller's path into it, while the .bf mode copies urlSrc, so the path argument has no
	 * effect there.
	 */
	private String urlTemp = "pic";

	/**
	 * Last opened asset stream. It is kept as a field and closed in the finally block of each
	 * loading mode.
	 */
	private InputStream is = null;
	/**
	 * Holds the decrypted bytes of the last .bf load. It is closed in the same finally blocks as
	 * is, but the field keeps the reference.
	 */
	private ByteArrayInputStream bsArrayInputStream = null;

	/**
	 * One-entry cache for the .bf mode, keyed by imagesStr. Asking again for the same name returns
	 * this bitmap without reopening the asset.
	 */
	private Bitmap images = null;
	private String imagesStr = "";

	/** 文件头长度 */
	private final int fileHeader = 12;

	/** 黑图标记 */
	private boolean isBlack = false;

	// anchor：0 中心，1 上中，2 下中，3 左中，4 右中，6 右上，7 左下，8 右下，其他 左上
	public void paintImage(Canvas g, Paint p, Bitmap b, int x, int y, int anchor) {
		// Offsets come from the full bitmap size, with halves truncated by integer division. For
		// example, a 41×21 bitmap centred on (100,100) is drawn with its top-left at (80,90).
		switch (anchor) {
		case T.ANCHOR_CHV:
			paintImageSrcA(g, p, b, (x - b.getWidth() / 2), (y - b.getHeight() / 2));
			break;
		case T.ANCHOR_CHU:
			paintImageSrcA(g, p, b, (x - b.getWidth() / 2), (y));
			break;
		case T.ANCHOR_CHD:
			paintImageSrcA(g, p, b, (x - b.getWidth() / 2), (y - b.getHeight()));
			break;
		case T.ANCHOR_CVL:
			paintImageSrcA(g, p, b, (x), (y - b.getHeight() / 2));
			break;
		case T.ANCHOR_CVR:
			paintImageSrcA(g, p, b, (x - b.getWidth()), (y - b.getHeight() / 2));
			break;
		case T.ANCHOR_RU:
			paintImageSrcA(g, p, b, (x - b.getWidth()), (y));
			break;
		case T.ANCHOR_LD:
			paintImageSrcA(g, p, b, (x), (y - b.getHeight()));
			break;
		case T.ANCHOR_RD:
			paintImageSrcA(g, p, b, (x - b.getWidth()), (y - b.getHeight()));
			break;
		default:
			paintImageSrcA(g, p, b, (x), (y));
			break;
		}
	}

	// transform：1 旋转90，2 旋转180，3 旋转270，4 镜像，5 镜像旋转90，6 镜像旋转180，7 镜像旋转270，其他 不变换
	public void paintImage(Canvas g, Paint p, Bitmap b, int x, int y, int anchor,
			int transform) {

		// Pairs with the restore at the end of the method, which runs for every transform value,
		// so the canvas state is the same after the call as before it.
		g.save();

		// The Matrix is allocated only for the seven listed transforms. Any other value leaves it
		// null and reaches only the default branch, which draws without it.
		Matrix mtx = null;

		switch (transform) {
		case T.TRANS_ROT90:
		case T.TRANS_ROT180:
		case T.TRANS_ROT270:
		case T.TRANS_MIRROR:
		case T.TRANS_MIRROR_ROT90:
		case T.TRANS_MIRROR_ROT180:
		case T.TRANS_MIRROR_ROT270:
			mtx = new Matrix();
			break;
		default:
			break;
		}

		// Each case rotates or mirrors about the origin, which moves the footprint into negative
		// coordinates, and then postTranslate shifts it back. For example, ROT90 maps (px,py) to
		// (-py,px), so a w×h bitmap covers x in [-h,0] and y in [0,w]. The default shift of (x+h,
		// y) puts its top-left at (x,y); with w=40, h=20 and (100,50) it covers 100..120 by
		// 50..90.
		switch (transform) {
		case T.TRANS_ROT90:
			mtx.setRotate(90);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x + b.getHeight() / 2, y - b.getWidth() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x + b.getHeight() / 2, y);
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x + b.getHeight() / 2, y - b.getWidth());
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x + b.getHeight(), y - b.getWidth() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x, y - b.getWidth() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x, y);
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x + b.getHeight(), y - b.getWidth());
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x, y - b.getWidth());
				break;
			default:
				mtx.postTranslate(x + b.getHeight(), y);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// A 180° rotation maps (px,py) to (-px,-py), giving [-w,0]×[-h,0]. Adding w and h in the
		// default branch moves the corner back to (x,y).
		case T.TRANS_ROT180:
			mtx.setRotate(180);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x + b.getWidth() / 2, y + b.getHeight() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x + b.getWidth() / 2, y + b.getHeight());
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x + b.getWidth() / 2, y);
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x + b.getWidth(), y + b.getHeight() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x, y + b.getHeight() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x, y + b.getHeight());
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x + b.getWidth(), y);
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x, y);
				break;
			default:
				mtx.postTranslate(x + b.getWidth(), y + b.getHeight());
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// A 270° rotation maps (px,py) to (py,-px), giving [0,h]×[-w,0]. Only y needs +w for
		// top-left placement, and the other anchors subtract h or w/2 from that.
		case T.TRANS_ROT270:
			mtx.setRotate(270);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x - b.getHeight() / 2, y + b.getWidth() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x - b.getHeight() / 2, y + b.getWidth());
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x - b.getHeight() / 2, y);
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x, y + b.getWidth() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x - b.getHeight(), y + b.getWidth() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x - b.getHeight(), y + b.getWidth());
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x, y);
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x - b.getHeight(), y);
				break;
			default:
				mtx.postTranslate(x, y + b.getWidth());
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Mirroring maps (px,py) to (-px,py), giving [-w,0]×[0,h]. The default shift of x+w
		// restores left-edge placement at x.
		case T.TRANS_MIRROR:
			mtx.setScale(-1, 1);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x + b.getWidth() / 2, y - b.getHeight() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x + b.getWidth() / 2, y);
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x + b.getWidth() / 2, y - b.getHeight());
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x + b.getWidth(), y - b.getHeight() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x, y - b.getHeight() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x, y);
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x + b.getWidth(), y - b.getHeight());
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x, y - b.getHeight());
				break;
			default:
				mtx.postTranslate(x + b.getWidth(), y);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Mirror first, then rotate: (px,py) becomes (-px,py) and then (-py,-px), so the footprint
		// is [-h,0]×[-w,0]. Both axes need a positive shift, x+h and y+w, in the default branch.
		case T.TRANS_MIRROR_ROT90:
			mtx.setScale(-1, 1);
			mtx.postRotate(90);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x + b.getHeight() / 2, y + b.getWidth() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x + b.getHeight() / 2, y + b.getWidth());
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x + b.getHeight() / 2, y);
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x + b.getHeight(), y + b.getWidth() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x, y + b.getWidth() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x, y + b.getWidth());
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x + b.getHeight(), y);
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x, y);
				break;
			default:
				mtx.postTranslate(x + b.getHeight(), y + b.getWidth());
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Mirror then 180° gives (px,-py), so the footprint is [0,w]×[-h,0] and the default branch
		// adds h to y only.
		case T.TRANS_MIRROR_ROT180:
			mtx.setScale(-1, 1);
			mtx.postRotate(180);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x - b.getWidth() / 2, y + b.getHeight() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x - b.getWidth() / 2, y + b.getHeight());
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x - b.getWidth() / 2, y);
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x, y + b.getHeight() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x - b.getWidth(), y + b.getHeight() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x - b.getWidth(), y + b.getHeight());
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x, y);
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x - b.getWidth(), y);
				break;
			default:
				mtx.postTranslate(x, y + b.getHeight());
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Mirror then 270° gives (py,px), so the footprint already starts at the origin,
		// [0,h]×[0,w], and the default branch translates by (x,y) alone.
		case T.TRANS_MIRROR_ROT270:
			mtx.setScale(-1, 1);
			mtx.postRotate(270);
			switch (anchor) {
			case T.ANCHOR_CHV:
				mtx.postTranslate(x - b.getHeight() / 2, y - b.getWidth() / 2);
				break;
			case T.ANCHOR_CHU:
				mtx.postTranslate(x - b.getHeight() / 2, y);
				break;
			case T.ANCHOR_CHD:
				mtx.postTranslate(x - b.getHeight() / 2, y - b.getWidth());
				break;
			case T.ANCHOR_CVL:
				mtx.postTranslate(x, y - b.getWidth() / 2);
				break;
			case T.ANCHOR_CVR:
				mtx.postTranslate(x - b.getHeight(), y - b.getWidth() / 2);
				break;
			case T.ANCHOR_RU:
				mtx.postTranslate(x - b.getHeight(), y);
				break;
			case T.ANCHOR_LD:
				mtx.postTranslate(x, y - b.getWidth());
				break;
			case T.ANCHOR_RD:
				mtx.postTranslate(x - b.getHeight(), y - b.getWidth());
				break;
			default:
				mtx.postTranslate(x, y);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Unlisted transform values draw through the anchor-only paintImage, without a matrix.
		default:
			paintImage(g, p, b, x, y, anchor);
			break;
		}

		// This switch has only a default branch, so restore always runs and matches the save
		// above.
		switch (transform) {
		default:
			g.restore();
			break;
		}
	}

	public void paintRegionImage(Canvas g, Paint p, Bitmap b, int srcx, int srcy,
			int srcw, int srch, int transform, int absx, int absy, int anchor) {

		// clipRect only narrows the canvas clip. The matching restore is what stops the clip from
		// cutting off every later draw on this canvas.
		g.save();

		Matrix mtx = null;

		switch (transform) {
		case T.TRANS_ROT90:
		case T.TRANS_ROT180:
		case T.TRANS_ROT270:
		case T.TRANS_MIRROR:
		case T.TRANS_MIRROR_ROT90:
		case T.TRANS_MIRROR_ROT180:
		case T.TRANS_MIRROR_ROT270:
			mtx = new Matrix();
			break;
		default:
			break;
		}

		// The whole bitmap is drawn through the matrix, but the translation also cancels srcx and
		// srcy, so only the chosen region falls inside the clip. For 90° and 270° the clip is srch
		// wide and srcw tall. In ROT90 default with region (32,0,32,48) at (10,20), the clip is
		// 10..58 by 20..52 and the shift is (58,-12), which maps region x 32..64 to y 20..52.
		switch (transform) {
		case T.TRANS_ROT90:
			mtx.setRotate(90);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw / 2, absx + srch
						/ 2, absy + srcw / 2));
				mtx.postTranslate(absx + srcy + srch / 2, absy - srcx - srcw / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srch / 2, absy, absx + srch / 2, absy
						+ srcw));
				mtx.postTranslate(absx + srcy + srch / 2, absy - srcx);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw, absx + srch
						/ 2, absy));
				mtx.postTranslate(absx + srcy + srch / 2, absy - srcx - srcw);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srcw / 2, absx + srch, absy
						+ srcw / 2));
				mtx.postTranslate(absx + srcy + srch, absy - srcx - srcw / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srch, absy - srcw / 2, absx,
						absy + srcw / 2));
				mtx.postTranslate(absx + srcy, absy - srcx - srcw / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srch, absy, absx, absy + srcw));
				mtx.postTranslate(absx + srcy, absy - srcx);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srcw, absx + srch, absy));
				mtx.postTranslate(absx + srcy + srch, absy - srcx - srcw);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srch, absy - srcw, absx, absy));
				mtx.postTranslate(absx + srcy, absy - srcx - srcw);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srch, absy + srcw));
				mtx.postTranslate(absx + srcy + srch, absy - srcx);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Under 180° the region's x range [srcx, srcx+srcw] becomes [-srcx-srcw, -srcx]. Adding
		// absx+srcx+srcw in the default branch lands it on [absx, absx+srcw], matching the clip.
		case T.TRANS_ROT180:
			mtx.setRotate(180);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srcw / 2, absy - srch / 2, absx
						+ srcw / 2, absy + srch / 2));
				mtx.postTranslate(absx + srcx + srcw / 2, absy + srcy + srch / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srcw / 2, absy, absx + srcw / 2, absy
						+ srch));
				mtx.postTranslate(absx + srcx + srcw / 2, absy + srcy + srch);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srcw / 2, absy - srch, absx + srcw
						/ 2, absy));
				mtx.postTranslate(absx + srcx + srcw / 2, absy + srcy);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srch / 2, absx + srcw, absy
						+ srch / 2));
				mtx.postTranslate(absx + srcx + srcw, absy + srcy + srch / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srcw, absy - srch / 2, absx, absy
						+ srch / 2));
				mtx.postTranslate(absx + srcx, absy + srcy + srch / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srcw, absy, absx, absy + srch));
				mtx.postTranslate(absx + srcx, absy + srcy + srch);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srch, absx + srcw, absy));
				mtx.postTranslate(absx + srcx + srcw, absy + srcy);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srcw, absy - srch, absx, absy));
				mtx.postTranslate(absx + srcx, absy + srcy);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srcw, absy + srch));
				mtx.postTranslate(absx + srcx + srcw, absy + srcy + srch);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Under 270° the region's y range maps to x, so subtracting srcy (and srch for right
		// anchors) aligns the rotated region with the clip box.
		case T.TRANS_ROT270:
			mtx.setRotate(270);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw / 2, absx
						+ srch / 2, absy + srcw / 2));
				mtx.postTranslate(absx - srcy - srch / 2, absy + srcx + srcw / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srch / 2, absy, absx + srch / 2, absy
						+ srcw));
				mtx.postTranslate(absx - srcy - srch / 2, absy + srcx + srcw);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw, absx + srch
						/ 2, absy));
				mtx.postTranslate(absx - srcy - srch / 2, absy + srcx);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srcw / 2, absx + srch, absy
						+ srcw / 2));
				mtx.postTranslate(absx - srcy, absy + srcx + srcw / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srch, absy - srcw / 2, absx, absy
						+ srcw / 2));
				mtx.postTranslate(absx - srcy - srch, absy + srcx + srcw / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srch, absy, absx, absy + srcw));
				mtx.postTranslate(absx - srcy - srch, absy + srcx + srcw);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srcw, absx + srch, absy));
				mtx.postTranslate(absx - srcy, absy + srcx);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srch, absy - srcw, absx, absy));
				mtx.postTranslate(absx - srcy - srch, absy + srcx);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srch, absy + srcw));
				mtx.postTranslate(absx - srcy, absy + srcx + srcw);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Mirroring keeps y but negates x. The shift adds srcx+srcw on x and subtracts srcy on y,
		// so the region lands on [absx, absx+srcw]×[absy, absy+srch] in the default branch.
		case T.TRANS_MIRROR:
			mtx.setScale(-1, 1);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srcw / 2, absy - srch / 2, absx
						+ srcw / 2, absy + srch / 2));
				mtx.postTranslate(absx + srcx + srcw / 2, absy - srcy - srch / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srcw / 2, absy, absx + srcw / 2, absy
						+ srch));
				mtx.postTranslate(absx + srcx + srcw / 2, absy - srcy);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srcw / 2, absy - srch, absx + srcw
						/ 2, absy));
				mtx.postTranslate(absx + srcx + srcw / 2, absy - srcy - srch);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srch / 2, absx + srcw, absy
						+ srch / 2));
				mtx.postTranslate(absx + srcx + srcw, absy - srcy - srch / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srcw, absy - srch / 2, absx, absy
						+ srch / 2));
				mtx.postTranslate(absx + srcx, absy - srcy - srch / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srcw, absy, absx, absy + srch));
				mtx.postTranslate(absx + srcx, absy - srcy);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srch, absx + srcw, absy));
				mtx.postTranslate(absx + srcx + srcw, absy - srcy - srch);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srcw, absy - srch, absx, absy));
				mtx.postTranslate(absx + srcx, absy - srcy - srch);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srcw, absy + srch));
				mtx.postTranslate(absx + srcx + srcw, absy - srcy);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		case T.TRANS_MIRROR_ROT90:
			mtx.setScale(-1, 1);
			mtx.postRotate(90);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw / 2, absx
						+ srch / 2, absy + srcw / 2));
				mtx.postTranslate(absx + srcy + srch / 2, absy + srcx + srcw / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srch / 2, absy, absx + srch / 2, absy
						+ srcw));
				mtx.postTranslate(absx + srcy + srch / 2, absy + srcx + srcw);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw, absx + srch
						/ 2, absy));
				mtx.postTranslate(absx + srcy + srch / 2, absy + srcx);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srcw / 2, absx + srch, absy
						+ srcw / 2));
				mtx.postTranslate(absx + srcy + srch, absy + srcx + srcw / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srch, absy - srcw / 2, absx, absy
						+ srcw / 2));
				mtx.postTranslate(absx + srcy, absy + srcx + srcw / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srch, absy, absx, absy + srcw));
				mtx.postTranslate(absx + srcy, absy + srcx + srcw);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srcw, absx + srch, absy));
				mtx.postTranslate(absx + srcy + srch, absy + srcx);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srch, absy - srcw, absx, absy));
				mtx.postTranslate(absx + srcy, absy + srcx);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srch, absy + srcw));
				mtx.postTranslate(absx + srcy + srch, absy + srcx + srcw);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		case T.TRANS_MIRROR_ROT180:
			mtx.setScale(-1, 1);
			mtx.postRotate(180);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srcw / 2, absy - srch / 2, absx
						+ srcw / 2, absy + srch / 2));
				mtx.postTranslate(absx - srcx - srcw / 2, absy + srcy + srch / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srcw / 2, absy, absx + srcw / 2, absy
						+ srch));
				mtx.postTranslate(absx - srcx - srcw / 2, absy + srcy + srch);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srcw / 2, absy - srch, absx + srcw
						/ 2, absy));
				mtx.postTranslate(absx - srcx - srcw / 2, absy + srcy);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srch / 2, absx + srcw, absy
						+ srch / 2));
				mtx.postTranslate(absx - srcx, absy + srcy + srch / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srcw, absy - srch / 2, absx, absy
						+ srch / 2));
				mtx.postTranslate(absx - srcx - srcw, absy + srcy + srch / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srcw, absy, absx, absy + srch));
				mtx.postTranslate(absx - srcx - srcw, absy + srcy + srch);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srch, absx + srcw, absy));
				mtx.postTranslate(absx - srcx, absy + srcy);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srcw, absy - srch, absx, absy));
				mtx.postTranslate(absx - srcx - srcw, absy + srcy);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srcw, absy + srch));
				mtx.postTranslate(absx - srcx, absy + srcy + srch);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		case T.TRANS_MIRROR_ROT270:
			mtx.setScale(-1, 1);
			mtx.postRotate(270);
			switch (anchor) {
			case T.ANCHOR_CHV:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw / 2, absx
						+ srch / 2, absy + srcw / 2));
				mtx.postTranslate(absx - srcy - srch / 2, absy - srcx - srcw / 2);
				break;
			case T.ANCHOR_CHU:
				g.clipRect(new Rect(absx - srch / 2, absy, absx + srch / 2, absy
						+ srcw));
				mtx.postTranslate(absx - srcy - srch / 2, absy - srcx);
				break;
			case T.ANCHOR_CHD:
				g.clipRect(new Rect(absx - srch / 2, absy - srcw, absx + srch
						/ 2, absy));
				mtx.postTranslate(absx - srcy - srch / 2, absy - srcx - srcw);
				break;
			case T.ANCHOR_CVL:
				g.clipRect(new Rect(absx, absy - srcw / 2, absx + srch, absy
						+ srcw / 2));
				mtx.postTranslate(absx - srcy, absy - srcx - srcw / 2);
				break;
			case T.ANCHOR_CVR:
				g.clipRect(new Rect(absx - srch, absy - srcw / 2, absx, absy
						+ srcw / 2));
				mtx.postTranslate(absx - srcy - srch, absy - srcx - srcw / 2);
				break;
			case T.ANCHOR_RU:
				g.clipRect(new Rect(absx - srch, absy, absx, absy + srcw));
				mtx.postTranslate(absx - srcy - srch, absy - srcx);
				break;
			case T.ANCHOR_LD:
				g.clipRect(new Rect(absx, absy - srcw, absx + srch, absy));
				mtx.postTranslate(absx - srcy, absy - srcx - srcw);
				break;
			case T.ANCHOR_RD:
				g.clipRect(new Rect(absx - srch, absy - srcw, absx, absy));
				mtx.postTranslate(absx - srcy - srch, absy - srcx - srcw);
				break;
			default:
				g.clipRect(new Rect(absx, absy, absx + srch, absy + srcw));
				mtx.postTranslate(absx - srcy, absy - srcx);
				break;
			}
			paintImageSrcB(g, p, b, mtx);
			break;
		// Without a transform, drawing goes through the src/dst overload, which sets no clip. The
		// restore below still runs.
		default:
			paintRegionImage(g, p, b, srcx, srcy, srcw, srch, absx, absy, anchor);
			break;
		}

		switch (transform) {
		default:
			g.restore();
			break;
		}
	}

	/**
	 * The region is copied without scaling because src and dst have the same size, and the anchor
	 * only shifts dst. For example, region (32,0,32,48) centred on (100,100) yields dst left 84,
	 * top 76, right 116, bottom 124.
	 */
	public void paintRegionImage(Canvas g, Paint p, Bitmap b, int srcx, int srcy,
			int srcw, int srch, int absx, int absy, int anchor) {
		// 声明Rect对象
		Rect src = new Rect();
		Rect dst = new Rect();

		switch (anchor) {
		case T.ANCHOR_CHV:
			absx = absx - srcw / 2;
			absy = absy - srch / 2;
			break;
		case T.ANCHOR_CHU:
			absx = absx - srcw / 2;
			break;
		case T.ANCHOR_CHD:
			absx = absx - srcw / 2;
			absy = absy - srch;
			break;
		case T.ANCHOR_CVL:
			absy = absy - srch / 2;
			break;
		case T.ANCHOR_CVR:
			absx = absx - srcw;
			absy = absy - srch / 2;
			break;
		case T.ANCHOR_RU:
			absx = absx - srcw;
			break;
		case T.ANCHOR_LD:
			absy = absy - srch;
			break;
		case T.ANCHOR_RD:
			absx = absx - srcw;
			absy = absy - srch;
			break;
		default:
			break;
		}
		// src 是对图片进行裁取，参数是（左，上，右，下）
		src.left = srcx;
		src.top = srcy;
		src.right = srcx + srcw;
		src.bottom = srcy + srch;

		// dst 是绘制到屏幕上的区域，参数是（左，上，右，下）四个顶点的坐标，以屏幕左上角为
		// （0,0）
		dst.left = absx;
		dst.top = absy;
		dst.right = absx + srcw;
		dst.bottom = absy + srch;

		// 画出来
		g.drawBitmap(b, src, dst, p);
	}

	/**
	 * Anchored drawing from paintImage and every matrix draw of the transform painters pass
	 * through these two helpers.
	 */
	private void paintImageSrcA(Canvas g, Paint p, Bitmap b, int x, int y) {
		g.drawBitmap(b, x, y, p);
	}

	private void paintImageSrcB(Canvas g, Paint p, Bitmap b, Matrix mtx) {
		g.drawBitmap(b, mtx, p);
	}

	public void paintImageX_FH(Canvas g, Paint p, Bitmap b, int x, int y, int frame,
			int frameNum, int anchor) {
		paintImageX_FH(g, p, b, x, y, frame, frameNum, anchor, 0);
	}

	public void paintImageX_FH(Canvas g, Paint p, Bitmap b, int x, int y, int frame,
			int frameNum, int anchor, int transform) {

		// The strip holds frameNum frames side by side, each width/frameNum pixels, so a 200-wide
		// strip with 10 frames gives frame 3 at x 60, 20 wide. A frameNum of 0 throws
		// ArithmeticException from the integer division.
		srcwTempA = b.getWidth() / frameNum;
		srchTempA = b.getHeight();
		srcxTempA = srcwTempA * frame;
		srcyTempA = 0;

		paintRegionImage(g, p, b, srcxTempA, srcyTempA, srcwTempA, srchTempA, transform, x, y, anchor);
	}

	public void paintImageX_FV(Canvas g, Paint p, Bitmap b, int x, int y, int frame,
			int frameNum, int anchor) {
		paintImageX_FV(g, p, b, x, y, frame, frameNum, anchor, 0);
	}

	/*
	 * frame 第几帧 frameNum 总帧
	 */
	public void paintImageX_FV(Canvas g, Paint p, Bitmap b, int x, int y, int frame,
			int frameNum, int anchor, int transform) {
		// Frames are stacked vertically, so a 300-tall strip with 5 frames gives frame 2 at y 120,
		// 60 tall.
		srcwTempA = b.getWidth();
		srchTempA = b.getHeight() / frameNum;
		srcxTempA = 0;
		srcyTempA = srchTempA * frame;

		paintRegionImage(g, p, b, srcxTempA, srcyTempA, srcwTempA, srchTempA,
				transform, x, y, anchor);
	}

	public void paintNumberX(Canvas g, Paint p, Bitmap b, int num, int x, int y,
			int offset, int anchor) {
		// Passes limit 0, which the limit > 0 check skips, so the digits are drawn with no padding
		// or capping.
		paintNumberX(g, p, b, num, x, y, offset, 0, anchor);
	}

	public void paintNumberX(Canvas g, Paint p, Bitmap b, int num, int x, int y,
			int offset, int limit, int anchor) {
		int offset_w = 0;
		// The bitmap is read as ten equal cells. Each digit's value is used as its frame index in
		// paintImageX_FH with frameNum 10.
		int w = b.getWidth() / 10;

		// 转换成绝对值
		String tmpStr = Math.abs(num) + "";
		String tmp = "";
		// 对齐
		// limit<=0 或 limit>11 不处理
		// limit>0 且limit>n.length 采用0向右对齐
		// limit>0 且limit<n.length 采用9向右对齐
		if (limit > 0 && limit <= 11) {
			// A value longer than limit is capped to limit nines: 12345 with limit 3 draws 999. A
			// shorter value is zero-padded on the left: 42 with limit 5 draws 00042.
			if (limit < tmpStr.length()) {// 采用9向右对齐
				tmpStr = "";
				for (int i = 0; i < limit; i++) {
					tmpStr += "9";
				}
			} else if (limit > tmpStr.length()) {// 采用0向右对齐
				for (int i = 0; i < limit - tmpStr.length(); i++) {
					tmp = "0" + tmp;
				}
				tmpStr = tmp + tmpStr;
			}
		}

		// Digit i is drawn at x + i*(w+offset), less the full run width len*(w+offset) or half of
		// it. For w=20, offset=2 and three digits centred on 100, the digits start at 67, 89 and
		// 111. Right-side anchors also add offset back, so the last digit ends exactly at x: 36,
		// 58 and 80 for x=100.
		for (int i = 0; i < tmpStr.length(); i++) {
			switch (anchor) {
			case T.ANCHOR_CHV:
				paintImageX_FH(g, p, b, i * w + x + offset_w
						- tmpStr.length() * (w + offset) / 2, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 3);
				break;
			case T.ANCHOR_CHU:
				paintImageX_FH(g, p, b, i * w + x + offset_w
						- tmpStr.length() * (w + offset) / 2, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 5);
				break;
			case T.ANCHOR_CHD:
				paintImageX_FH(g, p, b, i * w + x + offset_w
						- tmpStr.length() * (w + offset) / 2, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 7);
				break;
			case T.ANCHOR_CVL:
				paintImageX_FH(g, p, b, i * w + x + offset_w, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 3);
				break;
			case T.ANCHOR_CVR:
				paintImageX_FH(g, p, b, i * w + x + offset_w - tmpStr.length()
						* (w + offset) + offset, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 3);
				break;
			case T.ANCHOR_RU:
				paintImageX_FH(g, p, b, i * w + x + offset_w - tmpStr.length()
						* (w + offset) + offset, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 5);
				break;
			case T.ANCHOR_LD:
				paintImageX_FH(g, p, b, i * w + x + offset_w, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 7);
				break;
			case T.ANCHOR_RD:
				paintImageX_FH(g, p, b, i * w + x + offset_w - tmpStr.length()
						* (w + offset) + offset, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 7);
				break;
			default:
				paintImageX_FH(g, p, b, i * w + x + offset_w, y, Integer
						.parseInt(tmpStr.charAt(i) + ""), 10, 5);
				break;
			}

			// Grows after each digit, so digit i is always shifted i*offset past tight packing.
			offset_w += offset;
		}
	}

	/**
	 * Written only by the two zoom painters. The rotate-zoom painters declare locals with the same
	 * names, which hide these fields.
	 */
	private float scaleWidth;
	private float scaleHeight;

	// 缩放绘制
	public void paintImageZoom(Canvas g, Paint p, Bitmap b, int x, int y, int w, int h) {
		g.save();

		Matrix mtx = new Matrix();

		// Target size divided by bitmap size gives the factors; a 50×20 bitmap drawn at 100×10
		// scales by 2.0 and 0.5. Scaling happens about the origin before the translate, so the
		// top-left lands at (x,y).
		scaleWidth = (float) w / b.getWidth();
		scaleHeight = (float) h / b.getHeight();

		mtx.postScale(scaleWidth, scaleHeight);
		mtx.postTranslate(x, y);

		g.drawBitmap(b, mtx, p);

		g.restore();
	}

	// 水平镜像缩放绘制
	public void paintImageZoomMIRROR(Canvas g, Paint p, Bitmap b, int x, int y,
			int w, int h) {
		g.save();
		Matrix mtx = new Matrix();

		scaleWidth = (float) w / b.getWidth();
		scaleHeight = (float) h / b.getHeight();

		// The negative x factor puts the scaled image on [-w,0]. Translating by x+w moves it onto
		// [x, x+w], flipped horizontally.
		mtx.postScale(-scaleWidth, scaleHeight);
		mtx.postTranslate(x + w, y);

		g.drawBitmap(b, mtx, p);

		g.restore();
	}

	public void paintImageRotate(Canvas g, Paint p, Bitmap b, int srcRotx, int srcRoty,
			int roteNum, int x, int y) {
		g.save();

		Matrix mtx = new Matrix();

		// Rotating about the pivot leaves the bitmap point (srcRotx,srcRoty) fixed. The translate
		// then carries that point to (x,y), so the image turns around the given screen point by
		// roteNum degrees.
		mtx.setRotate(roteNum, srcRotx, srcRoty);
		mtx.postTranslate(x - srcRotx, y - srcRoty);

		g.drawBitmap(b, mtx, p);

		g.restore();
	}

	//水平镜像旋转
	public void paintImageRotateMIRROR(Canvas g, Paint p, Bitmap b, int srcRotx,
			int srcRoty, int roteNum, int x, int y) {
		g.save();

		Matrix mtx = new Matrix();

		// After the pivot rotation the mirror sends the pivot to (-srcRotx, srcRoty), so
		// translating by x+srcRotx and y-srcRoty puts it back on (x,y).
		mtx.setRotate(roteNum, srcRotx, srcRoty);
		mtx.postScale(-1, 1);
		mtx.postTranslate(x + srcRotx, y - srcRoty);

		g.drawBitmap(b, mtx, p);

		g.restore();
	}

	public void paintImageRotateZoom(Canvas g, Paint p, Bitmap b, int srcRotx,
			int srcRoty, int roteNum, int x, int y, int w, int h) {
		g.save();

		Matrix mtx = new Matrix();

		mtx.setRotate(roteNum, srcRotx, srcRoty);

		float scaleWidth = (float) w / b.getWidth();
		float scaleHeight = (float) h / b.getHeight();

		// The scale is applied after rotation, so it stretches along screen axes. When the two
		// factors differ and the angle is not a multiple of 90, the bitmap's own axes are not kept
		// perpendicular.
		mtx.postScale(scaleWidth, scaleHeight);

		// Scaling moves the pivot to (srcRotx*scaleWidth, srcRoty*scaleHeight), and this translate
		// subtracts exactly that so the pivot lands on (x,y).
		mtx.postTranslate(x - srcRotx * scaleWidth, y - srcRoty * scaleHeight);

		g.drawBitmap(b, mtx, p);

		g.restore();
	}

	public void paintImageRotateZoomMIRROR(Canvas g, Paint p, Bitmap b,
			int srcRotx, int srcRoty, int roteNum, int x, int y, int w, int h) {
		g.save();

		Matrix mtx = new Matrix();

		mtx.setRotate(roteNum, srcRotx, srcRoty);

		float scaleWidth = (float) w / b.getWidth();
		float scaleHeight = (float) h / b.getHeight();

		mtx.postScale(-scaleWidth, scaleHeight);

		// The mirrored scale sends the pivot to (-srcRotx*scaleWidth, srcRoty*scaleHeight), hence
		// the plus sign on x to bring it to (x,y).
		mtx.postTranslate(x + srcRotx * scaleWidth, y - srcRoty * scaleHeight);

		g.drawBitmap(b, mtx, p);

		g.restore();
	}

	/*
	 * 图像加密信息：如图片名为12345.png，加密文件名为12345.bf；
	 * encryptionData 依次存放文件名和文件长度
	 */
	public void setEncryption(int encryptionStatus, String[] encryptionData) {
		// Stores the caller's array itself. Even indexes hold asset names compared with the
		// trimmed png argument, and odd indexes hold expected lengths as decimal strings.
		this.encryptionStatus = encryptionStatus;
		this.encryptionData = encryptionData;
	}

	/**
	 * 创建图片
	 * 
	 * @return Bitmap
	 */
	public Bitmap createImage(String path, String png) {

		Bitmap bi = null;

		// Once any length check fails, this flag stays true and every later call returns null,
		// because nothing in this class sets it back to false.
		if (isBlack) {
			return bi;
		}

		// ENC_1ENC returns only from its try block. An exception there falls through into
		// ENC_2ENC, and a failure in ENC_2ENC falls into default, which returns null.
		switch (encryptionStatus) {
		case T.ENC_NONE:
			urlTemp = path;
			try {
				T.log("|  |" + urlTemp + "/" + png);
				// The folder with T.resPathSuffix appended is tried first. If opening it throws,
				// the plain folder is used.
				try {
					is = T.resources.getAssets().open(
							urlTemp + T.resPathSuffix + "/" + png);
				} catch (Exception e) {
					is = T.resources.getAssets().open(urlTemp + "/" + png);
				}
				bi = BitmapFactory.decodeStream(is);
				return bi;
			} catch (Exception e) {
				T.log("T.java createImage() " + urlTemp + png + " = null : \n"
						+ e.getMessage());
				// Any failure returns null after logging. The finally block still closes the
				// stream, including after a successful decode.
				return bi;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					T.log("T.java createImage finally \n" + e.getMessage());
				}
			}
		case T.ENC_1ENC:
			urlTemp = path;
			T.log("|* |" + urlTemp + "/" + png);
			try {
				// The table is walked in name/length pairs. An odd-length array makes
				// encryptionData[i+1] throw, which the catch turns into the fall-through to
				// ENC_2ENC.
				for (int i = 0; i < encryptionData.length; i += 2) {
					if (encryptionData[i].equals(png.trim())) {// 找到相应图片
						try {
							is = T.resources.getAssets().open(
									urlTemp + T.resPathSuffix + "/" + png);
						} catch (Exception e) {
							is = T.resources.getAssets().open(urlTemp + "/" + png);
						}
						// A stream size that differs from the stored length sets isBlack, but this
						// call still decodes and returns the bitmap. Only later calls are blocked.
						int fileLengthc = is.available();
						if (!(fileLengthc + "").equals(encryptionData[i + 1])) { // 校验文件长度
							// 校验失败，直接设置为黑图
							isBlack = true;
						}
					}
				}
				bi = BitmapFactory.decodeStream(is);
				return bi;
			} catch (Exception e) {
				T.log("T.java createImage catch " + png + " = null : \n" + e.getMessage());
			} finally {
				try {
					if (bsArrayInputStream != null) {
						bsArrayInputStream.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					T.log("T.java createImage finally \n" + e.getMessage());
				}
			}
			// 出错时按加密文件方式继续读取
		case T.ENC_2ENC:
			// This mode always reads from urlSrc, whatever path was passed in.
			urlTemp = urlSrc;
			T.log("|**|" + urlTemp + "/" + png);
			// A repeated name returns the cached bitmap. A new name drops the old one first, so at
			// most one decoded .bf bitmap is held at a time.
			if (imagesStr.equals(png)) {
				if (images != null) {
					return images;
				}
			} else {
				imagesStr = png.trim();
				images = null;
				// This is only a request to the runtime and does not guarantee the dropped bitmap
				// is reclaimed before decoding.
				System.gc();
			}
			// Everything before the first dot becomes the .bf name, so hero.png is read from
			// hero.bf. A name without a dot makes substring throw here, outside the try, so the
			// exception reaches the caller.
			String fileName = png.substring(0, png.indexOf("."));
			try {
				for (int i = 0; i < encryptionData.length; i += 2) {
					if (encryptionData[i].equals(png.trim())) {// 找到相应解密文件
						try {
							is = T.resources.getAssets().open(
									urlTemp + T.resPathSuffix + "/" + fileName
											+ ".bf");
						} catch (Exception e) {
							is = T.resources.getAssets().open(
									urlTemp + "/" + fileName + ".bf");
						}
						// The stored length excludes the 12-byte header, so a 1012-byte .bf file
						// must be listed as 1000.
						int fileLengthc = is.available() - fileHeader;
						if ((fileLengthc + "").equals(encryptionData[i + 1])) { // 校验文件长度
							byte[] array = new byte[fileLengthc];
							// The header is skipped, the remaining bytes are read into memory, and
							// the bitmap is decoded from that copy and cached.
							is.skip(fileHeader);
							is.read(array);
							bsArrayInputStream = new ByteArrayInputStream(array);

							images = BitmapFactory.decodeStream(bsArrayInputStream);
							bi = images;
							return bi;
						} else {
							// 未解密成功，直接设置为黑图
							isBlack = true;
							return bi;
						}
					}
				}
				// A name absent from the table yields null without touching the cache contents.
				return bi;
			} catch (Exception e) {
				T.log("T.java createImage catch " + png + " = null : \n" + e.getMessage());
			} finally {
				try {
					if (bsArrayInputStream != null) {
						bsArrayInputStream.close();
					}
					if (is != null) {
						is.close();
					}
				} catch (IOException e) {
					T.log("T.java createImage finally \n" + e.getMessage());
				}
			}
		default:
			return bi;
		}
	}

	public void paintImageXCED(Canvas g, Paint p, Bitmap b, int x, int y, int anc,
			int trans) {
		// For the two quarter-turn transforms, the point is moved by half the width/height
		// difference before drawing. For example, a 60×20 bitmap gives an offset of 20, so it is
		// painted as if placed at (x-20, y+20).
		switch (trans) {
		case T.TRANS_ROT90:
		case T.TRANS_ROT270:
			intCedImageW = b.getWidth();
			intCedImageH = b.getHeight();
			intCedTempOffset = (intCedImageW - intCedImageH) / 2;
			paintImage(g, p, b, x - intCedTempOffset, y + intCedTempOffset, anc, trans);

			break;
		default:
			paintImage(g, p, b, x, y, anc, trans);
			break;
		}
	}

	/**
	 * Scratch values are stored on the instance rather than in locals and are overwritten by each
	 * paintImageXCED or frame-painter call.
	 */
	private int intCedImageW;
	private int intCedImageH;
	private int intCedTempOffset;

	private int srcwTempA;
	private int srchTempA;
	private int srcxTempA;
	private int srcyTempA;
}
