/*
 * Loads UI animation data and the bitmaps it needs from assets, and keeps them in one shared
 * instance that UIUtil reads while painting. loadingData runs loadingA, which reads one file per
 * id into uiStatus and collects the image numbers those files use. It then runs loadingB, which
 * reads the single image pack, decodes only those images and reads imageIndex. Each asset is tried
 * under the resPathSuffix folder first, then the plain ui folder, and read errors are only logged,
 * so arrays can be left partly filled.
 */
package com.jalnotia.bftool.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotia.bftool.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class UICtrl {

	/**
	 * The constructor reassigns this, so the most recently created UICtrl is the one UIUtil draws
	 * from.
	 */
	public static UICtrl uic = new UICtrl();

	/*
	 * 图像索引
	 * [索引编号][图片编号, 绘制参数]
	 */
	public int[][] imageIndex;

	/**
	 * Ids of the UI files to load; each value is also the uiStatus slot it fills, so it must be
	 * below the uiNum given to loadingData.
	 */
	private int[] uiIndex;

	/*
	 * UI数据
	 * 4维数组
	 * [ui编号][动作状态][该状态下第几帧][图像索引, 平面坐标X, 平面坐标Y, ...]
	 */
	public int[][][][] uiStatus;

	/**
	 * Distinct image numbers used by the loaded files, sorted ascending so loadingB can match them
	 * with one forward pointer.
	 */
	private int[] usedImage;

	private int tempA, tempB, tempC;

	public Bitmap[] images;

	public UICtrl() {
		uic = this;
	}

	/**
	 * loadingA must come first because loadingB reads usedImage, which loadingA builds.
	 */
	public void loadingData(int[] UIA, int uiNum) {
		uiIndex = UIA;
		uiStatus = new int[uiNum][][][];
		loadingA();
		loadingB();
	}

	/**
	 * UIUtil.paint reads images and imageIndex, so loadingData must run again before any UI is
	 * painted.
	 */
	public void disingData() {
		images = null;
		imageIndex = null;
		uiIndex = null;
		uiStatus = null;
		usedImage = null;
	}

	private void loadingB() {
		try {
			InputStream is;
			try {
				is = T.resources.getAssets().open(
						"ui" + T.resPathSuffix + "/iui" + ".jpg");
			} catch (Exception e) {
				is = T.resources.getAssets().open("ui/iui" + ".jpg");
			}
			DataInputStream dis = new DataInputStream(is);

			tempA = dis.readInt();
			images = null;
			images = new Bitmap[tempA];
			int p = 0;
			for (int i = 0; i < tempA; i++) {
				// Each image record is a length and then its bytes; skipped images are still read
				// to keep the stream aligned.
				byte[] b = new byte[dis.readInt()];
				dis.readFully(b, 0, b.length);
				// 仅解码用到的图片
				if (p < usedImage.length && usedImage[p] == i) {
					// With usedImage [1, 4] and five images, images 1 and 4 are decoded and p ends
					// at 2, while 0, 2 and 3 stay null.
					if (images[i] == null)
						images[i] = BitmapFactory.decodeByteArray(b, 0,
								b.length);
					p++;
				}
			}

			// The index table follows: a count, then per entry an image number and a draw
			// parameter that UIUtil.paint passes on.
			tempA = dis.readInt();
			imageIndex = new int[tempA][];
			for (int i = 0; i < tempA; i++) {
				imageIndex[i] = new int[2];
				for (int j = 0; j < 2; j++) {
					imageIndex[i][j] = dis.readInt();
				}
			}

			dis.close();
			is.close();
		} catch (Exception e) {
			T.log("loadingdata B Error : " + e.getMessage());
		}

		// 载入完成
	}

	private void loadingA() {
		try {
			Vector usedImageVec = new Vector();
			for (int u = 0; u < uiIndex.length; u++) {
				int disIndex = uiIndex[u];

				InputStream is;
				try {
					is = T.resources.getAssets().open(
							"ui" + T.resPathSuffix + "/iui" + disIndex
									+ ".jpg");
				} catch (Exception e) {
					is = T.resources.getAssets().open(
							"ui/iui" + disIndex + ".jpg");
				}
				DataInputStream dis = new DataInputStream(is);

				// Nested count-prefixed lists: status count, then per status a frame count, then
				// per frame an int count and its ints.
				tempA = dis.readInt();
				uiStatus[disIndex] = new int[tempA][][];
				for (int i = 0; i < tempA; i++) {
					tempB = dis.readInt();
					uiStatus[disIndex][i] = new int[tempB][];
					for (int j = 0; j < tempB; j++) {
						tempC = dis.readInt();
						uiStatus[disIndex][i][j] = new int[tempC];
						for (int k = 0; k < tempC; k++) {
							uiStatus[disIndex][i][j][k] = dis.readInt();
						}
					}
				}

				// 填充vector
				tempA = dis.readInt();
				for (int i = 0; i < tempA; i++) {
					tempB = dis.readInt();
					Integer usedImageNum = new Integer(tempB);
					// Duplicates are dropped because with [1, 1, 3] loadingB's pointer would stop
					// at the second 1 and never decode image 3.
					if (usedImageVec.indexOf(usedImageNum) == -1)
						usedImageVec.addElement(usedImageNum);
				}

				dis.close();
				is.close();
			}

			tempA = usedImageVec.size();
			sortSizeInt(usedImageVec, false);
			usedImage = new int[tempA];
			for (int i = 0; i < tempA; i++)
				usedImage[i] = (Integer) (usedImageVec.elementAt(i));
		} catch (Exception e) {
			T.log("loadingdata A Error : " + e.getMessage());
		}
	}

	/*
	 * sortSizeInt 对Vector 内仅含 int 对象排序
	 * 
	 * @param v Vector，desc 是否降序 当desc = true 时按 降序排, 否则按升序排序
	 */
	public void sortSizeInt(Vector v, boolean desc) {
		// An empty Vector is skipped because the recursive sorts read its middle element.
		if (v.size() > 0) {
			if (desc)
				sortDescending(v, 0, v.size() - 1);
			else
				sortAscending(v, 0, v.size() - 1);
		}
	}

	// 降序排序
	private void sortDescending(Vector tv, int left, int right) {
		// In-place quicksort: middle value as pivot, i skips larger values, j skips smaller ones,
		// swaps misplaced pairs, then recurses on both sides.
		int p, i, j, tmp;
		i = left;
		j = right;
		p = ((Integer) (tv.elementAt((i + j) / 2))).intValue();
		do {
			while (((Integer) (tv.elementAt(i))).intValue() - p > 0
					&& (i < right))
				i++;
			while (((Integer) (tv.elementAt(j))).intValue() - p < 0
					&& (j > left))
				j--;
			if (i <= j) {
				tmp = ((Integer) (tv.elementAt(i))).intValue();
				tv.setElementAt(tv.elementAt(j), i);
				tv.setElementAt(Integer.valueOf(tmp), j);
				i++;
				j--;
			}
		} while (i <= j);

		if (i < right)
			sortDescending(tv, i, right);
		if (j > left)
			sortDescending(tv, left, j);
	}

	// 升序排序
	private void sortAscending(Vector tv, int left, int right) {
		// For [3, 1, 2] the pivot 1 swaps with 3 giving [1, 3, 2], then the range 1..2 swaps 3 and
		// 2 giving [1, 2, 3].
		int p, i, j, tmp;
		i = left;
		j = right;
		p = ((Integer) (tv.elementAt((i + j) / 2))).intValue();
		do {
			while (((Integer) (tv.elementAt(i))).intValue() - p < 0
					&& (i < right))
				i++;
			while (((Integer) (tv.elementAt(j))).intValue() - p > 0
					&& (j > left))
				j--;
			if (i <= j) {
				tmp = ((Integer) (tv.elementAt(i))).intValue();
				tv.setElementAt(tv.elementAt(j), i);
				tv.setElementAt(Integer.valueOf(tmp), j);
				i++;
				j--;
			}
		} while (i <= j);

		if (i < right)
			sortAscending(tv, i, right);
		if (j > left)
			sortAscending(tv, left, j);
	}
}
