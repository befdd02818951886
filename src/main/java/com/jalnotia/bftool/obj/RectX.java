/*
 * Holds a rectangle as x, y, width and height in one int array, with an optional fifth obj slot.
 */
package com.jalnotia.bftool.obj;

public class RectX {

	private int[] rectxs;
	
	public RectX(int x,int y,int w,int h,int obj)
	{
		rectxs=new int[5];
		rectxs[0]=x;rectxs[1]=y;rectxs[2]=w;rectxs[3]=h;rectxs[4]=obj;
	}
	
	public RectX(int x,int y,int w,int h)
	{
		rectxs=new int[4];
		rectxs[0]=x;rectxs[1]=y;rectxs[2]=w;rectxs[3]=h;
	}
	
	public RectX(int[] rectxs)
	{
		// The array is used as given, so the setters also write into the caller's array.
		this.rectxs=rectxs;
	}
	
	public int[] getRectXs()
	{
		return rectxs;
	}
	
	public void setX(int x)
	{
		this.rectxs[0]=x;
	}
	
	public void setY(int y)
	{
		this.rectxs[1]=y;
	}
	
	public void setW(int w)
	{
		this.rectxs[2]=w;
	}
	
	public void setH(int h)
	{
		this.rectxs[3]=h;
	}
	
	public void setObj(int obj)
	{
		// Rectangles built without obj have only four slots, so the write is skipped for them.
		if(rectxs.length>4){
			this.rectxs[4]=obj;
		}
		
	}
	
}
