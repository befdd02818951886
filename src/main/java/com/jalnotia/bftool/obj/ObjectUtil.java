/*
 * Base for on-screen objects, holding a drawing position and an absolute position and declaring
 * run, key and paint hooks.
 */
package com.jalnotia.bftool.obj;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ObjectUtil {
	
	
	public int obj_x;
	public int obj_y;
	
	public int absX;
	public int absY;
	
	
	
	public abstract void runThreadX();
	public abstract void runX();
	public abstract void runX(Object object);
	public abstract void keyActionX();
	public abstract void paintX(Canvas g,Paint p);
}
