/*
 * Holds an x, y pair in a two-element array; the array constructor and getter share that array
 * with the caller.
 */
package com.jalnotia.bftool.obj;

public class PointX {

	public int[] xy=new int[2];
	
	public PointX(int x,int y)
	{
		this.xy[0]=x;
		this.xy[1]=y;
	}
	
	public PointX(int [] xy)
	{
		this.xy=xy;
	}
	
	public int[] getPointXs()
	{
		return xy;
	}
	
	public void setX(int x)
	{
		this.xy[0]=x;
	}
	
	public void setY(int y)
	{
		this.xy[1]=y;
	}
}
