/*
 * Loads effect animation data and images from assets into shared arrays, which EffUtil subclasses
 * read through the static effc instance. loadingData drives the load. loadingA reads one status
 * file per requested effect into effStatus and collects the distinct image positions those files
 * list, sorted ascending into usedImage. loadingB then reads the single image pack, decoding only
 * those positions, plus the table that maps entries to an image and a transform. loadingB depends
 * on usedImage, so the two steps cannot be swapped; read errors are caught and only logged,
 * leaving whatever was filled so far.
 */
package com.jalnotia.bftool.eff;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotia.bftool.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

/**
 * 特效数据载入,显示控制类
 */
public class EffCtrl {
    /**
     * Static handle used by the drawing code; each construction replaces it with the newest
     * instance.
     */
    public static EffCtrl effc = new EffCtrl();
    /**
     * Sparse array: only positions named in usedImage get a Bitmap, and the rest stay null.
     */
    public Bitmap[] images;//图片
    /**
     * [特效][状态][帧][图片index,x,y...]
     */
    public int[][][][] effStatus;
    /**
     * 0:图片index 1:贴图参数
     */
    public int[][] imageIndex;
    private int tempCount;
    private int tempSub;
    /*临时值*/
    private int tempPart;
    /**
     * 对象数值列表
     */
    private int[] effIndex;
    /*索引*/
    private int[] usedImage;

    public EffCtrl() {
        effc = this;//单例模式
    }

    /**
     * 加戴对象图片数据
     *
     * @param index 对象索引号
     * @param objectTypeNum 特效总数
     */
    public void loadingData(int[] index, int objectTypeNum) {
        /*图片索引号*/
        this.effIndex = index;
        // The outer size must exceed every value in index, because each effect is stored at its
        // own number, not at its position in index.
        effStatus = new int[objectTypeNum][][][];

        /*载入动作状态数据及所用图片索引*/
        loadingA();
        /*载入图片及图片索引*/
        loadingB();
    }

    /**
     * Drops the references to all loaded data; effc itself stays set, and loadingData must run
     * again before anything paints.
     */
    public void disingData() {
        images = null;
        imageIndex = null;
        effIndex = null;
        effStatus = null;
        usedImage = null;
    }

    /**
     * 加戴图片数据
     */
    private void loadingB() {
        try { /*ieff.jpg*/
            InputStream is = null;
            try {
                /*资源路径*/
                is = T.resources.getAssets().open("eff" + T.resPathSuffix + "/ieff.jpg");
            } catch (Exception e) {
                /*资源路径(备)*/
                is = T.resources.getAssets().open("eff/ieff.jpg");
            }
            // Pack layout: an image count, then for each image a length and that many bytes, then
            // an entry count and two ints per entry.
            DataInputStream dis = new DataInputStream(is);
            tempCount = dis.readInt();
            images = null;
            images = new Bitmap[tempCount];
            int i = 0;
            int ii = 0;

            byte[] byt = null;
            for (i = 0; i < tempCount; i++) {
                byt = new byte[dis.readInt()];
                // The bytes of every image are read, even unused ones, so that the stream reaches
                // the next record.
                dis.readFully(byt, 0, byt.length);

                // Walks usedImage in step with i, which relies on it being sorted ascending with
                // no duplicates. With usedImage {1, 4} and six images, only images 1 and 4 are
                // decoded.
                if (ii < usedImage.length)
                    if (usedImage[ii] == i) {
                        if (images[i] == null) {
                            images[i] = BitmapFactory.decodeByteArray(byt, 0, byt.length);
                        }
                        ii++;
                    }
            }

            tempCount = dis.readInt();
            imageIndex = new int[tempCount][];
            for (i = 0; i < tempCount; i++) {
                imageIndex[i] = new int[2];
                for (ii = 0; ii < 2; ii++) {
                    imageIndex[i][ii] = dis.readInt();
                }
            }
            dis.close();
            is.close();
        } catch (Exception e) {
            T.log("loadingdata B Error : " + e.getMessage());
        }
    }

    /**
     * 加戴特效动作数据 ieff*
     */
    private void loadingA() {
        try { /*ieff?.jpg*/
            InputStream is = null;
            Vector vUsedImage = new Vector();
            for (int i = 0; i < effIndex.length; i++) {
                try {/*资源路径*/
                    is = T.resources.getAssets().open("eff" + T.resPathSuffix + "/ieff" + effIndex[i] + ".jpg");
                } catch (Exception e) {/*资源路径(备)*/
                    is = T.resources.getAssets().open("eff/ieff" + effIndex[i] + ".jpg");
                }


				/*状态*/
                DataInputStream dis = new DataInputStream(is);
                // Status file layout: a status count, then for each status a frame count, then for
                // each frame a length and that many ints.
                tempCount = dis.readInt();
                effStatus[effIndex[i]] = new int[tempCount][][];
                for (int ii = 0; ii < tempCount; ii++) {
                    tempSub = dis.readInt();
                    effStatus[effIndex[i]][ii] = new int[tempSub][];
                    for (int iii = 0; iii < tempSub; iii++) {
                        tempPart = dis.readInt();
                        effStatus[effIndex[i]][ii][iii] = new int[tempPart];
                        for (int iiii = 0; iiii < tempPart; iiii++) {
                            effStatus[effIndex[i]][ii][iii][iiii] = dis.readInt();
                        }
                    }
                }


				/*索引*/
                tempCount = dis.readInt();
                // After the statuses come a count and that many image positions; the indexOf check
                // keeps each position only once across all files.
                for (int ii = 0; ii < tempCount; ii++) {
                    tempSub = dis.readInt();
                    Integer vs = new Integer(tempSub);
                    if (vUsedImage.indexOf(vs) == -1) {
                        vUsedImage.addElement(vs);
                    }
                }

                dis.close();
                is.close();
            }

            tempCount = vUsedImage.size();
            // Ascending order is what loadingB's single forward pass needs.
            sortSizeInt(vUsedImage, false);
            usedImage = new int[tempCount];
            for (int i = 0; i < tempCount; i++) {
                usedImage[i] = ((Integer) vUsedImage.elementAt(i)).intValue();
            }
        } catch (Exception e) {
            T.log("loadingdata A Error : " + e.getMessage());
        }
    }

    /**
     * sort用方法
     */
    public void sortSizeInt(Vector vInt, boolean desc) {
        // An empty Vector is left alone, because both sorts read the middle element
        // unconditionally.
        if (vInt.size() > 0) {
            if (desc) {
                quickSortDesc(vInt, 0, vInt.size() - 1);
            } else {
                quickSortAsc(vInt, 0, vInt.size() - 1);
            }
        }
    }

    /**
     * Hoare-style quicksort around the middle element's value: i and j move inward past elements
     * already on the correct side, swap when both stop, and then each unsorted side is sorted
     * recursively.
     */
    private void quickSortDesc(Vector vInt, int start, int end) {// 从大到小
        int i = start;
        int j = end;
        int m = ((Integer) vInt.elementAt((i + j) / 2)).intValue();
        do {
            while (((Integer) vInt.elementAt(i)).intValue() - m > 0 && i < end) {
                i++;
            }
            while (((Integer) vInt.elementAt(j)).intValue() - m < 0 && j > start) {
                j--;
            }
            if (i <= j) {
                Object o = vInt.elementAt(i);
                vInt.setElementAt(vInt.elementAt(j), i);
                vInt.setElementAt(o, j);
                i++;
                j--;
            }
        } while (i <= j);
        if (i < end) {
            quickSortDesc(vInt, i, end);
        }
        if (j > start) {
            quickSortDesc(vInt, start, j);
        }
    }

    /**
     * Same scheme as quickSortDesc with the comparisons reversed. For {5, 1, 3} the pivot is 1, i
     * stops at 5 and j stops at 1, giving {1, 5, 3} after the swap, and sorting the range from
     * index 1 then gives {1, 3, 5}.
     */
    private void quickSortAsc(Vector vInt, int start, int end) {// 从小到大
        int i = start;
        int j = end;
        int m = ((Integer) vInt.elementAt((i + j) / 2)).intValue();
        do {
            while (((Integer) vInt.elementAt(i)).intValue() - m < 0 && i < end) {
                i++;
            }
            while (((Integer) vInt.elementAt(j)).intValue() - m > 0 && j > start) {
                j--;
            }
            if (i <= j) {
                Object o = vInt.elementAt(i);
                vInt.setElementAt(vInt.elementAt(j), i);
                vInt.setElementAt(o, j);
                i++;
                j--;
            }
        } while (i <= j);
        if (i < end) {
            quickSortAsc(vInt, i, end);
        }
        if (j > start) {
            quickSortAsc(vInt, start, j);
        }
    }
}
