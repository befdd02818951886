/*
 * Loads sprite animation, image and optional collision tables from asset files into public arrays
 * that sprites read through the static instance sc. loadingData stores the requested sprite
 * indices, sizes the per-sprite arrays, then runs loadingA, loadingB and loadingC in that order,
 * because loadingA builds the sorted usedImage list that loadingB needs to pick which images to
 * decode. Each asset is first opened under the folder with T.resPathSuffix, falling back to the
 * plain spx folder. Read errors are logged, not thrown, so a failed load leaves partly filled
 * arrays.
 */
package com.jalnotia.bftool.spx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnotia.bftool.T;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

public class SpxCtrl {
    /**
     * Indexed by image number from ispx.jpg; entries not listed in usedImage stay null.
     */
    public Bitmap[] images;
    /**
     * One pair per entry: element 0 is an index into images and element 1 is the transform SpxUtil
     * passes when drawing.
     */
    public int[][] imageIndex;
    /**
     * Per sprite index, then action, then frame: a flat int list that SpxUtil reads as triples of
     * imageIndex entry, x offset and y offset.
     */
    public int[][][][] spxAction;
    /**
     * Per sprite index, two nested counts, then a list of four-int records; filled only when
     * isLoadSpxdb is true.
     */
    public int[][][][][] collis_spxdb;

    private int[] spxIndex;
    private int[] usedImage;

    public boolean isLoadSpxdb = false;
    /**
     * Every value in spxIndex must be below allSpxNum, or storing into spxAction or collis_spxdb
     * throws and the loader's catch ends loading for the remaining indices.
     */
    public void loadingData(int[] spxIndex,int allSpxNum) {
                this.spxIndex = spxIndex;

                spxAction = new int[allSpxNum][][][];
                collis_spxdb = new int[allSpxNum][][][][];

                loadingA(); loadingB(); loadingC();
    }
    public void disingData() {
                images = null;
                imageIndex = null;
                spxIndex = null;
                spxAction = null;
                usedImage = null;
                collis_spxdb = null;
    }

    /**
     * Scratch counters shared by all three loaders; they carry no state from one call to the next.
     */
    private int tempCount;
    private int tempLength;
    private int tempIndex;

    // loadingC: collision data, only when isLoadSpxdb is set
    private void loadingC() {
             // Because the try covers the whole loop, an exception in one file stops the remaining
             // indices, whose entries stay null.
             try {
                  if(isLoadSpxdb) {
                     for(int i = 0; i < spxIndex.length; i++) {
                               int spxingIndex = spxIndex[i];
                               InputStream ins;
                               try {
                                   ins = T.resources.getAssets().open(
                                     "spx" + T.resPathSuffix
                                   + "/spxdb" + spxingIndex + ".jpg"
                                   );
                               } catch (Exception e) {
                                   ins = T.resources.getAssets().open(
                                   "spx" + "/spxdb" + spxingIndex + ".jpg"
                                   );
                               }
                               DataInputStream dis = new DataInputStream(ins);
                                     // File layout: an int count of entries, each with an int
                                     // count of groups, each with an int count of records of four
                                     // ints.
                                     tempCount = dis.readInt();
                                     collis_spxdb[spxingIndex] = new int[tempCount][][][];
                                     for(int j  = 0; j < collis_spxdb[spxingIndex].length; j++) {
                                           tempCount = dis.readInt();
                                           collis_spxdb[spxingIndex][j] = new int[tempCount][][];
                                           for(int k = 0; k < collis_spxdb[spxingIndex][j].length; k++) {
                                                 tempCount = dis.readInt();
                                                 collis_spxdb[spxingIndex][j][k] = new int[tempCount][4];
                                                 for(int n = 0; n < collis_spxdb[spxingIndex][j][k].length; n++) {
                                                       collis_spxdb[spxingIndex][j][k][n][0] = dis.readInt();
                                                       collis_spxdb[spxingIndex][j][k][n][1] = dis.readInt();
                                                       collis_spxdb[spxingIndex][j][k][n][2] = dis.readInt();
                                                       collis_spxdb[spxingIndex][j][k][n][3] = dis.readInt();
                                                 }
                                           }
                                     }
                               dis.close();
                               ins.close();
                     }
                 }
             } catch (Exception e) { T.log("loading spxdb.jpg Error : " + e.getMessage());
             }
    }

    // loadingB: images and image index table
    private void loadingB() {
               try {
                                   InputStream ins;
                                   try {
                                       // ispx.jpg starts with an int image count, then for each
                                       // image an int byte length followed by that many encoded
                                       // bytes.
                                       ins = T.resources.getAssets().open(
                                         "spx" + T.resPathSuffix
                                       + "/ispx.jpg"
                                       );
                                   } catch (Exception e) {
                                       ins = T.resources.getAssets().open(
                                       "spx" + "/ispx.jpg"
                                       );
                                   }
                                   DataInputStream dis = new DataInputStream(ins);
                                         tempCount = dis.readInt();
                                         images = null;
                                         images = new Bitmap[tempCount];
                                         int index = 0;
                                         for(int j = 0; j < tempCount; j++) {
                                               int length = dis.readInt();//读取当前的长度
                                               byte[] by = new byte[length];//得到一个新的数组
                                               // The bytes are read even for images that are
                                               // skipped, so the stream stays aligned on the next
                                               // length field.
                                               dis.readFully(by, 0, by.length);
                                               // only decode images that are in use (usedImage is sorted ascending)
                                               if(index < usedImage.length) {
                                                     if(usedImage[index] == j) {
                                                           if(images[j] == null) {
                                                               images[j] = BitmapFactory.decodeByteArray(by, 0,
                                                               by.length);
                                                           }
                                                           index++;
                                                     }
                                               }
                                         }
                                         // After the images comes an int entry count and then two
                                         // ints per entry.
                                         tempCount = dis.readInt();
                                         imageIndex = new int[tempCount][];
                                         for(int j = 0; j < tempCount; j++) {
                                               imageIndex[j] = new int[2];
                                               for(int h = 0; h < 2; h++) {
                                                     imageIndex[j][h] = dis.readInt();
                                               }
                                         }
                                   dis.close();
                                   ins.close();
               } catch (Exception e) {
                   T.log("loadingdata B Error : " + e.getMessage());
               }
    }

    // loadingA: action frames and the set of used images
    private void loadingA() {
            try {
                                   // Collects each distinct image number referred to by any
                                   // requested sprite file.
                                   Vector vUsedImage = new Vector();
                                   for (int i = 0; i < spxIndex.length; i++){
                                         int spxingIndex = spxIndex[i];
                                         InputStream ins;

                                         try {
                                           ins = T.resources.getAssets().open(
                                             "spx" + T.resPathSuffix
                                           + "/ispx" + spxingIndex + ".jpg"
                                           );
                                         } catch (Exception e) {
                                           ins = T.resources.getAssets().open(
                                           "spx" + "/ispx" + spxingIndex + ".jpg"
                                           );
                                         }

                                         DataInputStream dis = new DataInputStream(ins);

                                         // Each ispx file holds an int action count; each action
                                         // an int frame count; each frame an int length followed
                                         // by that many ints.
                                         tempCount = dis.readInt();
                                         spxAction[spxingIndex] = new int[tempCount][][];
                                         for(int j = 0; j < tempCount; j++) {
                                               tempIndex = dis.readInt();
                                               spxAction[spxingIndex][j] = new int[tempIndex][];
                                               for(int h = 0; h < tempIndex; h++) {
                                                     tempLength = dis.readInt();
                                                     spxAction[spxingIndex][j][h] = new int[tempLength];
                                                     for(int k = 0; k < tempLength; k++) {
                                                           spxAction[spxingIndex][j][h][k] = dis.readInt();
                                                     }
                                               }
                                         }
                                         // The file ends with an int count and that many image
                                         // numbers; indexOf skips ones already collected, so the
                                         // vector holds no duplicates.
                                         tempCount = dis.readInt();
                                         for(int j = 0; j < tempCount; j++){
                                               tempIndex = dis.readInt();
                                               Integer integer = new Integer(tempIndex);
                                               if(vUsedImage.indexOf(integer) == -1) {
                                                     vUsedImage.addElement(integer);
                                               }
                                         }
                                   dis.close();
                                   ins.close();
                             }
                             tempCount = vUsedImage.size();
                             // false selects ascending order, which the matching loop in loadingB
                             // depends on.
                             this.sortSizeInt(vUsedImage,false);
                             usedImage = new int[tempCount];
                             for(int i = 0; i < tempCount; i++) {
                                   usedImage[i] =
                                   ((Integer)vUsedImage.elementAt(i)).intValue();
                             }
             } catch (Exception e) {
                   T.log("loadingdata A Error : " + e.getMessage());
             }
    }

    /**
     * Sorts a Vector of Integer in place; an empty vector is left as is, and elements that are not
     * Integer cause a ClassCastException.
     */
    public void sortSizeInt(Vector vInt, boolean desc) {
                if (vInt.size() > 0){
                        if (desc) {
                                this.quickSortDesc(vInt, 0, vInt.size()-1);
                        } else {
                                this.quickSortAsc(vInt, 0, vInt.size()-1);
                        }
                }
    }

    /**
     * Mirror of quickSortAsc with the comparisons reversed, giving largest values first.
     */
    private void quickSortDesc(Vector vInt, int nLeft, int nRight) {
                int i, j;
                int middleObj;
                i = nLeft;
                j = nRight;
                middleObj = ((Integer)(vInt.elementAt((i+j)/2))).intValue();
                do {
                        while (((Integer)(vInt.elementAt(i))).intValue()-middleObj > 0
                          && i < nRight) { i++;//right
                        }
                        while (((Integer)(vInt.elementAt(j))).intValue()-middleObj < 0
                          && j > nLeft) { j--;//left
                        }
                        if (i <= j){
                                Object obj = vInt.elementAt(i);
                                vInt.setElementAt(vInt.elementAt(j), i);
                                vInt.setElementAt(obj, j);++i;--j;
                        }
                } while (!(i > j));
                if (i < nRight) { this.quickSortDesc(vInt, i, nRight); }
                if (j > nLeft) { this.quickSortDesc(vInt, nLeft, j); }
    }

    /**
     * Partitions around the value at the middle position: i stops at the first value not below the
     * pivot, j at the first not above it, the pair is swapped and both move inward until they
     * cross, then each side that still holds more than one element is sorted recursively. Example:
     * [3, 1, 2] with pivot 1 swaps to [1, 3, 2]; the call on positions 1..2 with pivot 3 swaps to
     * [1, 2, 3].
     */
    private void quickSortAsc(Vector vInt, int nLeft, int nRight) {
                int i, j;
                int middleObj;
                i = nLeft;
                j = nRight;
                middleObj = ((Integer)(vInt.elementAt((i+j)/2))).intValue();
                do {
                        while (((Integer)(vInt.elementAt(i))).intValue()-middleObj < 0 && i < nRight) { i++;//right
                        }
                        while (((Integer)(vInt.elementAt(j))).intValue()-middleObj > 0 && j > nLeft) { j--;//left
                        }
                        if (i <= j){
                                Object obj = vInt.elementAt(i);
                                vInt.setElementAt(vInt.elementAt(j), i);
                                vInt.setElementAt(obj, j);++i;--j;
                        }
                } while (!(i > j));
                if (i < nRight) { this.quickSortAsc(vInt, i, nRight); }
                if (j > nLeft) { this.quickSortAsc(vInt, nLeft, j); }
    }

    /**
     * The static initializer creates a first instance; the constructor reassigns sc, so sc always
     * points to the most recently constructed SpxCtrl.
     */
    public static SpxCtrl sc = new SpxCtrl();
    public SpxCtrl() {
                sc = this;
    }
}
