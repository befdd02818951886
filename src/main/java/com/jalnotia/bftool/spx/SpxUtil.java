/*
 * Animated sprite on top of ObjectUtil: each paintX copies the absolute position into obj_x and
 * obj_y, looks up this sprite's frames in SpxCtrl.sc.spxAction, draws the current frame and then
 * advances frame timing, so the frame drawn is the one before the advance.
 */
package com.jalnotia.bftool.spx;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class SpxUtil extends ObjectUtil {
	public int actionDelay = 50;
	public int actionDirNum = 4;
	public int actionlv = 0;

	public int actionStatus;
	public int actionDirect;
	public int actionLoop;
	public int actionWait;

	public int actionDatIndex;
	public int actionStatusIndex;
	public int actionFrameIndex;
	public int[][] actionCollis;
	public boolean actionFrameo;
	public boolean visible;
	private long actionTimeo;

	private int[][][] actionFrames;
	/**
	 * Must run before paint, since paint reads actionFrames and actionIndex set here.
	 */
	private void refData4paintSpxAllinOne() {
	    actionFrames = SpxCtrl.sc.spxAction[actionDatIndex];
	    actionStatusIndex = refActionFraIndex();
	    actionIndex = actionStatusIndex;
	}
	// each frame entry is a triple: image index, x offset, y offset
	public void paint(Canvas g, Paint p) {
	    if(visible) {//isVisible
	        // Steps by three through the frame's flat list; j indexes imageIndex, which supplies
	        // the image and its transform.
	        for(int i = 0, j = 0; i < actionFrames[actionIndex][actionFrameIndex].length; i += 3) {
	                j = actionFrames[actionIndex][actionFrameIndex][i];
	                T.TP.paintImageXCED(
	                  g,
	                  p,
	                  SpxCtrl.sc.images[
	                    SpxCtrl.sc.imageIndex[j][0]//imginx
	                  ],
	                  obj_x + actionFrames[actionIndex][actionFrameIndex][i + 1],
	                  obj_y + actionFrames[actionIndex][actionFrameIndex][i + 2],
	                  T.ANCHOR_CHV,SpxCtrl.sc.imageIndex[j][1]//transform
	                );
	        }
	    }
	}

	public boolean isNewFrame;
	private int lastActionIndex;
	private int lastFrameIndex;
	public void refXY() {
	    this.obj_x = this.absX; this.obj_y = this.absY;
	}
	public void updataFrame() {
	    if(visible) {//isVisible
	        actionFrameo = false;
	        // Advances one frame once at least actionDelay has passed on T.getTimec() since the
	        // last advance.
	        if(T.getTimec() - actionTimeo >= actionDelay) {
	            actionTimeo = T.getTimec();
	            // actionFrameo flags reaching the last frame while actionLoop is 1.
	            if(++actionFrameIndex == actionFrames[actionIndex].length - 1 && actionLoop == 1) {actionFrameo = true;}
	            if(actionFrameIndex >= actionFrames[actionIndex].length) {
	                actionFrameIndex = 0;
	                // On wrap, a non-wait status spends one loop; when actionLoop falls to zero or
	                // below, the wait status takes over.
	                if(actionWait != actionStatus) { if(--actionLoop <= 0) { actionStatus = actionWait; }}
	            }
	        }
	        // isNewFrame is true when the action row or frame differs from the previous call.
	        if(lastActionIndex == actionStatusIndex && lastFrameIndex == actionFrameIndex) {
	            isNewFrame = false;
	        } else {
	            lastActionIndex = actionStatusIndex; lastFrameIndex = actionFrameIndex;
	            isNewFrame = true;
	        }
	    }
	}

	private int actionIndex;
	public int refActionFraIndex() {
	              // Rows are grouped by status, actionDirNum directions each: direct 2 and status
	              // 1 with the default 4 directions give row 6.
	              return actionDirect + actionStatus * actionDirNum;
	}

	public void setActionDirect(int direct) {
	              if(actionDirect != direct) { actionDirect = direct; actionFrameIndex = 0; }
	}
	public void setActionStatus(int status, int loop) {
	              // The frame resets only when the status changes, but the loop count is always
	              // replaced.
	              if(actionStatus != status) { actionStatus = status; actionFrameIndex = 0; } actionLoop = loop;
	}
	public boolean isWaitStatus() {return actionWait == actionStatus;}
	public void setAbsXY(int absX, int absY) { setAbsX(absX); setAbsY(absY); }
	public void setAbsX(int absX) { this.absX = absX; }
	public void setAbsY(int absY) { this.absY = absY; }

	@Override
	public void paintX(Canvas g, Paint p) {
	           refXY();
	           refData4paintSpxAllinOne();
	           paint(g, p);
	           updataFrame();
	}
}
