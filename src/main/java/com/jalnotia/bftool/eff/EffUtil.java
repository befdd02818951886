/*
 * Animates an object by drawing frames from EffCtrl's shared effect data. Each paintX call copies
 * the absolute position into the drawing position, picks the effect's status table and a status
 * row, and draws every image of the current frame. It then advances the frame once actionDelay
 * milliseconds have passed. setActionStatus and the public action fields choose what plays, and
 * EffCtrl.effc must already hold loaded data for actionDatIndex.
 */
package com.jalnotia.bftool.eff;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.obj.ObjectUtil;

/**
 * 图片动作工具
 * [状态][帧][图片index,x,y...]
 */
public abstract class EffUtil extends ObjectUtil {

    private int statusIndex;
    private int lastStatusIndex;
    private int lastFrameIndex;

    private int[][][] frameData;

    /*动作*/
    public int actionStatus;
    public int actionFrameIndex;
    public int actionStatusIndex;

    public boolean actionFrameo;
    public boolean isNewFrame;

    private boolean actionLoop;
    private long actionTimeo;

    /**
     * 图片动作用--激活的或消枝的
     */
    public boolean visible;
    public int actionDatIndex; //数值列表的index值
    public int actionDelay = 50;
    public int actionDirect;
    public int actionDirNum = 1;

    @Override
    public void paintX(Canvas graphics, Paint pen) {
        refXY();
        /*角色有多张一起的图片*/
        refData4paintEffAllinOne();
        paint(graphics, pen);
        /*角色有多张一起的图片*/
        updataFrame();
    }

    private void refData4paintEffAllinOne() {
        frameData = EffCtrl.effc.effStatus[this.actionDatIndex];
        // The row is the direction plus the status times the direction count: status 2 with 4
        // directions and direction 1 gives row 9.
        actionStatusIndex = refActionFraIndex();
        statusIndex = actionStatusIndex;
    }

    public void paint(Canvas graphics, Paint pen) {
        if (visible) {

			/*角色有多张一起的图片*/
            for (int i = 0; i < frameData[statusIndex][actionFrameIndex].length; i += 3) {
                // Each frame is a flat run of triples: an entry into imageIndex, an x offset and a
                // y offset. The entry supplies the bitmap and its transform, drawn centred on
                // obj_x and obj_y plus the offset.
                T.TP.paintImageXCED(graphics, pen,
                        EffCtrl.effc.images[EffCtrl.effc.imageIndex[frameData[statusIndex][actionFrameIndex][i]][0]],
                        obj_x + frameData[statusIndex][actionFrameIndex][i + 1],
                        obj_y + frameData[statusIndex][actionFrameIndex][i + 2],
                        T.ANCHOR_CHV,
                        EffCtrl.effc.imageIndex[frameData[statusIndex][actionFrameIndex][i]][1]);
            }


        }
    }

    public void refXY() {
        obj_x = absX;
        obj_y = absY;
    }


    private void updataFrame() {
        if (visible) {
            actionFrameo = false;
            if (T.getTimec() - actionTimeo >= actionDelay) {
                actionTimeo = T.getTimec();
                actionFrameIndex++;
                // Set only on the tick that reaches the last frame and cleared on every update, so
                // it reads true for a single paint; a status with one frame never sets it.
                if (actionFrameIndex == frameData[statusIndex].length - 1) {
                    actionFrameo = true;
                }
                if (actionFrameIndex >= frameData[statusIndex].length) {
                    // A looping status wraps to the first frame; otherwise the last frame is held.
                    if (actionLoop) {
                        actionFrameIndex = 0;
                    } else {
                        actionFrameIndex = frameData[statusIndex].length - 1;
                    }
                }
            }
            // isNewFrame tells callers whether the status row or the frame changed since the
            // previous update.
            if (lastStatusIndex == actionStatusIndex && lastFrameIndex == actionFrameIndex) {
                isNewFrame = false;
            } else {
                lastStatusIndex = actionStatusIndex;
                lastFrameIndex = actionFrameIndex;
                isNewFrame = true;
            }
        }
    }

    private int refActionFraIndex() {
        return this.actionDirect + (this.actionStatus * this.actionDirNum);
    }

    //状态,是否循环
    public void setActionStatus(int as, boolean isLoop) {
        // The frame restarts only on a real status change, so repeated calls keep the animation
        // running, while the loop flag is updated on every call.
        if (this.actionStatus != as) {
            this.actionStatus = as;
            this.actionFrameIndex = 0;
        }
        this.actionLoop = isLoop;
    }

    public void setAbsXY(int x, int y) {
        setAbsX(x);
        setAbsY(y);
    }

    public void setAbsX(int x) {
        absX = x;
    }

    public void setAbsY(int y) {
        absY = y;
    }


}
