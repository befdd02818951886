package com.jalnotia.bftool.util;

import android.graphics.Point;

/** <p>文 件 名:	ToolMath.java</p>
 *  <p>描    述:	本类中存放常用的数学计算处理</p>
 **/
public class ToolMath {
	/**
	 * <p>简    述:根据角度求一点坐标。以轴心为参考</p>
	 * <p>详    述:</p>
	 * @param angle[0~360]
	 * @param offset
	 * @return Point(x,y)
	 */	
	public Point getMxyORangle(int angle,int offset){
		// Angle is clockwise from straight up, with y growing downward: 0 gives (0,-offset), 90
		// gives (offset,0). Results are truncated toward zero, e.g. 45 with offset 10 gives
		// (7,-7). Negative angles match no branch and give (0,0).
		Point result=new Point();
		if(angle==0){
			result.x=0;
			result.y=-offset;
		}else if(angle==90){
			result.x=offset;
			result.y=0;
		}else if(angle==180){
			result.x=0;
			result.y=offset;
		}else if(angle==270){
			result.x=-offset;
			result.y=0;
		}else if(angle>0 && angle<90){
			//第一象限
			//借助正弦和余弦函数，Math采用的是弧度单位 
			result.x=(int)(Math.sin(Math.toRadians(angle))*offset);
			result.y=(int)(-Math.cos(Math.toRadians(angle))*offset);
		}else if(90<angle && angle<180){
			//第二象限
			result.x=(int)(Math.cos(Math.toRadians(angle-90))*offset);
			result.y=(int)(Math.sin(Math.toRadians(angle-90))*offset);
		}else if(180<angle && angle<270){
			//第三象限
			result.x=(int)(-Math.sin(Math.toRadians(angle-180))*offset);
			result.y=(int)(Math.cos(Math.toRadians(angle-180))*offset);
		}else if(270<angle){
			//第四象限
			result.x=(int)(-Math.cos(Math.toRadians(angle-270))*offset);
			result.y=(int)(-Math.sin(Math.toRadians(angle-270))*offset);
		}
		return result;
	}
	/**
	 * <p>简    述:根据一点坐标求角度</p>
	 * <p>详    述:</p>
	 * @param Point(dx,dy)
	 * @return angle[0~360]
	 */
	public int getAngle(Point V) {
		// Same convention as getMxyORangle: up is 0, clockwise, degrees truncated to int. A zero
		// vector returns -1. Example: (3,-4) gives asin(0.8)=53, so 90-53=37; (-4,-3) gives
		// 270+36=306.
		int angle=0;
		 double tempX = V.x;
		 double tempY = V.y;
		 if(tempX == 0 && tempY == 0 ) {
			angle =-1;
		 }else if(tempX < 0 && tempY < 0) {
				double _tempX = Math.abs(tempX);
				double _tempY = Math.abs(tempY);
				double tanX= Math.sqrt(_tempX*_tempX+_tempY*_tempY);
				int nAngle = (int)Math.toDegrees(Math.asin(_tempY/tanX));
				angle =270+nAngle;
		 }else if(tempX < 0 && tempY > 0) {
				double _tempX = Math.abs(tempX);
				double _tempY = Math.abs(tempY);
				double tanX= Math.sqrt(_tempX*_tempX+_tempY*_tempY);
				int nAngle = (int)Math.toDegrees(Math.asin(_tempY/tanX));
				angle =90-nAngle+180;
		 }else if(tempX > 0 && tempY < 0) {
				double _tempX = Math.abs(tempX);
				double _tempY = Math.abs(tempY);
				double tanX= Math.sqrt(_tempX*_tempX+_tempY*_tempY);
				int nAngle = (int)Math.toDegrees(Math.asin(_tempY/tanX));
				angle = 0+90-nAngle;
		 }else if(tempX > 0 && tempY > 0) {
				double _tempX = Math.abs(tempX);
				double _tempY = Math.abs(tempY);
				double tanX= Math.sqrt(_tempX*_tempX+_tempY*_tempY);
				int nAngle = (int)Math.toDegrees(Math.asin(_tempY/tanX));
				angle = 90+nAngle;
		 }else if(tempX == 0 && tempY < 0) {
			angle = 0;
		 }else if(tempX == 0 && tempY > 0) {
			angle = 180;
		 }else if(tempX < 0 && tempY == 0) {
			angle = 270;
		 }else if(tempX > 0 && tempY == 0) {
			angle = 90;
		 }
		return angle; 
	}
	/**
	 * <p>简    述:根据线段两点之间的位置求线段两点之间的每一个点</p>
	 * <p>详    述:</p>
	 * @param int x1  线段起点X
	 * @param int y1  线段起点Y
	 * @param int x2  线段终点X
	 * @param int y2  线段终点Y
	 * @return 线段上的点的集合
	 */
	public int[][] getLine(int x1, int y1, int x2, int y2) {
		// Returns max(|dx|,|dy|)+1 points from (x1,y1) to (x2,y2), stepping one unit along the
		// longer axis; ties use the y branch. Example (0,0)-(4,2): (0,0),(1,0),(2,1),(3,1),(4,2).
		// Equal endpoints give one point.
		int dx, dy, flag, temp, half;
		int[][] points=null;
		boolean bRev=false;
		dx = x2 - x1;
		dy = y2 - y1;
		if (Math.abs(dy) < Math.abs(dx)) {// y == dy * (x - x1) / dx + y1
			if (dx < 0) {
				// Endpoints are swapped so the walk always increases; bRev then fills the array
				// from the back, so the output still starts at the caller's start point.
				bRev=true;
				flag = x1; x1 = x2; x2 = flag;
				flag = y1; y1 = y2; y2 = flag;
				dx = -dx; dy = -dy;
			}
			flag = dy < 0 ? -1 : 1;
			dy = Math.abs(dy);
				half = dx >> 1;
				temp = 0;
				points=new int[dx+1][2];
				for (int step = 0; step < dx; step++) {
					if(bRev){
						points[dx-step][0]=x1;
						points[dx-step][1]=y1;
					}else{
						points[step][0]=x1;
						points[step][1]=y1;
					}
					x1++;
					temp += dy;
					if (temp > half) {
						temp -= dx;
						y1+=flag;
					}
				}
		} else {// 使用 "x == dx * (y - y1) / dy + x1" 来画线
			if (dy < 0) {
				bRev=true;
				flag = x1; x1 = x2; x2 = flag;
				flag = y1; y1 = y2; y2 = flag;
				dx = -dx; dy = -dy;
			}
			flag = dx < 0 ? -1 : 1;
			dx = Math.abs(dx);
				half = dy >> 1;
				temp = 0;
				points=new int[dy+1][2];
				for (int step = 0; step < dy; step++) {
					if(bRev){
						points[dy-step][0]=x1;
						points[dy-step][1]=y1;
					}else{
						points[step][0]=x1;
						points[step][1]=y1;
					}
					y1++;
					temp += dx;
					if (temp > half) {
						temp -= dy;
						x1+=flag;
					}
				}
		}
		// The loop fills only dx or dy entries, so the end point is written here.
		if(bRev){
			points[0][0]=x2;
			points[0][1]=y2;
		}else{
			points[points.length-1][0]=x2;
			points[points.length-1][1]=y2;
		}
		return points;
	}
	
	/**
	 * <p>简    述:求线段与矩形是否相交的</p>
	 * <p>详    述:</p>
	 * @param lx1 线段起点x
	 * @param ly1 线段起点y
	 * @param lx2 线段终点x
	 * @param ly2 线段终点y
	 * @param ux  矩形坐标x
	 * @param uy  矩形坐标y
	 * @param uw  矩形宽度
	 * @param uh  矩形高度
	 * @return 是否相交
	 */
	public boolean intersectLineWithRect(int lx1,int ly1,int lx2,int ly2,int ux,int uy,int uw,int uh){
		// The four edges are tested first; the last check catches a segment that lies wholly
		// inside by testing its start point as a zero-size rectangle.
		if(intersectLineWithLine(lx1,ly1,lx2,ly2,ux,uy,ux+uw,uy)==true){
			return true;
		}
		if(intersectLineWithLine(lx1,ly1,lx2,ly2,ux,uy,ux,uy+uh)==true){
			return true;
		}
		if(intersectLineWithLine(lx1,ly1,lx2,ly2,ux+uw,uy+uh,ux+uw,uy)==true){
			return true;
		}
		if(intersectLineWithLine(lx1,ly1,lx2,ly2,ux+uw,uy+uh,ux,uy+uh)==true){
			return true;
		}
		if(inclusionRectWithRect(ux,uy,uw,uh,lx1,ly1,0,0)==true){// 线段在矩形内
			return true;
		}
		return false;
	}
	/**
	 * <p>简    述:求矩形是否相交的</p>
	 * <p>详    述:</p>
	 * @param x1 矩形1坐标x
	 * @param y1 矩形1坐标y
	 * @param w1 矩形1宽度
	 * @param h1 矩形1高度
	 * @param x2 矩形2坐标x
	 * @param y2 矩形2坐标y
	 * @param w2 矩形2宽度
	 * @param h2 矩形2高度
	 * @return 是否相交
	 */
	public boolean intersectRectWithRect(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2){
		// Bounds are inclusive, so rectangles that only touch edges count as intersecting.
		if((y2+h2>=y1)&&(y2<=(y1+h1))&&(x2+w2>=x1)&&(x2<=(x1+w1))){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * <p>简    述:求矩形是否被矩形包含</p>
	 * <p>详    述:</p>
	 * @param x1 矩形1坐标x
	 * @param y1 矩形1坐标y
	 * @param w1 矩形1宽度
	 * @param h1 矩形1高度
	 * @param x2 矩形2坐标x
	 * @param y2 矩形2坐标y
	 * @param w2 矩形2宽度
	 * @param h2 矩形2高度
	 * @return 是否包含
	 */
	public boolean inclusionRectWithRect(int x1,int y1,int w1,int h1,int x2,int y2,int w2,int h2){
		// True when rectangle 2 lies inside rectangle 1, shared edges included.
		if((y2>=y1)&&(y2+h2<=(y1+h1))&&(x2>=x1)&&(x2+w2<=(x1+w1))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * <p>描    述: 线段相交判断</p>
	 */
	public static final boolean intersectLineWithLine(int px1, int py1, int px2, int py2, int px3, int py3, int px4, int py4){ 
	    // Bounding boxes must overlap, then each segment must straddle the other's line; >= 0
	    // counts touching and collinear endpoints as intersecting.
	    return     (max(px1, px2) >= min(px3, px4)) 
	            && (max(px3, px4) >= min(px1, px2)) 
	            && (max(py1, py2) >= min(py3, py4)) 
	            && (max(py3, py4) >= min(py1, py2)) 
	            && (multiply(px3, py3, px2, py2, px1, py1) * multiply(px2, py2, px4, py4, px1, py1) >= 0)  
	            && (multiply(px1, py1, px4, py4, px3, py3) * multiply(px4, py4, px2, py2, px3, py3) >= 0); 
	}

	public static final int max(int a, int b){ 
	    return (a >= b) ? a : b; 
	} 

	public static final int min(int a, int b){ 
	    return (a <= b) ? a : b; 
	} 

	public static final long multiply(int x0, int y0, int x1, int y1, int x2, int y2){ 
	   // Cross product of (p1-p0) and (p2-p0); its sign tells which side of line p0-p1 the point
	   // p2 lies on, and 0 means collinear.
	   return (x1 - x0) * (y2 - y0) - (x2 - x0) * (y1 - y0); 
	}
}
