/*
 * Base for animated sprites drawn from MapCtrl data. Each paintX call copies the absolute position
 * to the drawing position, picks the frame set from MapCtrl.mc.mapC by direction and status, draws
 * the current frame, then advances the frame by elapsed time. A non-wait status plays for
 * actionLoop passes and then reverts to actionWait. MapCtrl data must be loaded before painting.
 */
package com.jalnotia.bftool.npc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.map.MapCtrl;
import com.jalnotia.bftool.obj.ObjectUtil;

public abstract class NpcUtil extends ObjectUtil{

	
	public boolean visible;
	public int actionStatusIndex;
	public int actionDatIndex;
	public int actionStatus;
	public int actionLoop;
	public int actionWait;
	public int actionFrameIndex;
	public int actionDirect;//动作方向
	public boolean actionFrameo;//action是否完成当前的循环
	private long actionTimeo;
	public int actionDelay = 50;// 动作帧的时间差
	public int actionDirNum = 1;// 该物体含有动作的方向量
	public int actionlv = 0;
	public int actionCollis[][];
	
	
	private int[][][] frames;
	private int statusIdx;
	private int lastStatusIdx;
	private int lastFrameIdx;
	public boolean isNewFrame;
	
	
	private void refData4paintSpxAllinOne()
	{
		frames=MapCtrl.mc.mapC[actionDatIndex];
		// Recomputed on every paint, so changes made by setActionDirect or setActionStatus take
		// effect on the next draw.
		actionStatusIndex = refActionFraIndex();
		statusIdx = actionStatusIndex;
	}
	
	public void paint(Canvas g,Paint paint)
	{
		if(visible)
		{
			// A frame is a flat list of triples: imageIndex row, x offset and y offset from the
			// drawing position.
			for(int i=0; i < frames[statusIdx][actionFrameIndex].length; i+=3)
			{
				T.TP.paintImageXCED(g,paint,
						MapCtrl.mc.images[MapCtrl.mc.imageIndex[frames[statusIdx][actionFrameIndex][i]][0]], 
						obj_x+frames[statusIdx][actionFrameIndex][i+1] ,
						obj_y +frames[statusIdx][actionFrameIndex][i+2],
						T.ANCHOR_CHV,
						MapCtrl.mc.imageIndex[frames[statusIdx][actionFrameIndex][i]][1]);
			}
		}
	}
	
	public void refXY()
	{
		obj_x = absX;
		obj_y = absY;
	}
	
	public void updataFrame()
	{
		if(visible)
		{
			actionFrameo = false;
			if (T.getTimec() - actionTimeo >= actionDelay) {
				actionTimeo = T.getTimec();
				actionFrameIndex++;
				// Set on the last frame of the final loop pass, so callers can react before the
				// status reverts.
				if (actionFrameIndex == frames[statusIdx].length - 1 && actionLoop == 1) {
					actionFrameo = true;
				}
				// With 4 frames, actionLoop 2 and a non-wait status, the first wrap drops
				// actionLoop to 1 and the second drops it to 0, switching the status to
				// actionWait.
				if (actionFrameIndex   >= frames[statusIdx].length) {
					actionFrameIndex = 0;
					if (actionWait != actionStatus) {
						actionLoop--;
						if (actionLoop <= 0) {
							actionStatus = actionWait;
						}
					}
				}
			}
			// isNewFrame is true only on calls where the status index or frame differs from the
			// previous call.
			if (lastStatusIdx == actionStatusIndex && lastFrameIdx == actionFrameIndex) {
				isNewFrame = false;
			} else {
				lastStatusIdx = actionStatusIndex;
				lastFrameIdx = actionFrameIndex;
				isNewFrame = true;
			}
		
		}
	}
	
	public int refActionFraIndex() {
        // Frame sets are grouped by status, then direction; with 4 directions, status 2 and
        // direction 1 the index is 9.
        return actionDirect + actionStatus * actionDirNum;
    }
	
	public void setActionDirect(int dir) {
        if (actionDirect != dir) {
            actionDirect = dir;
            actionFrameIndex = 0;
        }
    }
	
	/**
	 * loop is always updated, but the frame restarts only when the status actually changes.
	 */
	public void setActionStatus(int as, int loop) {
        if (actionStatus != as) {
            actionStatus = as;
            actionFrameIndex = 0;
        }
        actionLoop  = loop;
    }
	
	public boolean isWaitStatus()
	{
		return actionWait == actionStatus;
	}
	
	public void setAbsXY(int x,int y)
	{
		setAbsX(x);
		setAbsY(y);
	}
	
	public void setAbsX(int x)
	{
		absX = x;
	}
	
	public void setAbsY(int y)
	{
		absY = y;
	}
	
	@Override
	public void paintX(Canvas g,Paint p)
	{
		// The frame is drawn before it advances, so each call shows the frame chosen on the
		// previous call.
		refXY();
		refData4paintSpxAllinOne();
		paint(g,p);
		updataFrame();
	}

}
