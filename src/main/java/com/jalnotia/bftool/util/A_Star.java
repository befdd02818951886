/*
 * Finds a four-neighbour grid path with A*, treating each moveSpace value as a step cost and a
 * value of exactly 1 as a wall. AAsterisk copies the map, resets openList and closeList and seeds
 * the start's neighbours. AAsteriskStep then recursively closes the open cell with the lowest F
 * and opens or relaxes its neighbours until it reaches the target or runs out of open cells. Each
 * cell stores the direction of its parent, and getASData follows those links back from the target
 * to fill asData. All state lives in fields, so getFather answers for the last search.
 */
package com.jalnotia.bftool.util;

import android.graphics.Point;

import com.jalnotia.bftool.T;

import java.util.ArrayList;

public class A_Star {

	/**
	 * After AAsterisk returns, that search's duration in milliseconds.
	 */
	public long asTime;

	private int[][] moveSpace;

	private int mapWidth, mapHeight;

	/**
	 * 寻路数据
	 * 
	 * @comment [X轴坐标][Y轴坐标]
	 */
	public int[][] asData;

	/**
	 * 3维动态数组
	 * [Y轴坐标][X轴坐标][开或关(1或0), G值, H值, F值, 父节点方向(1北2南3西4东)]
	 */
	public int[][][] openList;

	private boolean[][] closeList;

	// 以下是临时保存起点与终点（X,Y）坐标的变量
	private int begin_x = 0;
	private int begin_y = 0;
	private int end_x = 0;
	private int end_y = 0;

	private int openListLength = 0;

	public A_Star() {
		super();
	}

	/**
	 * Scratch list for backtracking; getASData clears it before and after use.
	 */
	ArrayList<Point> vAS = new ArrayList<Point>();

	/**
	 * 初始化数据
	 * 
	 * @param ms
	 */
	private void initData(int[][] ms) {
		moveSpace = null;
		moveSpace = new int[ms.length][];
		for (int y = 0; y < ms.length; y++) {
			moveSpace[y] = new int[ms[y].length];
			for (int x = 0; x < ms[y].length; x++) {
				moveSpace[y][x] = ms[y][x];
			}
		}
		// Width comes from row 0, so ms needs at least one row and every row as long as the first.
		mapWidth = moveSpace[0].length;
		mapHeight = moveSpace.length;
	}
	
	// 格子在closeList里标记，证明已经走过这个格子
	private void addInCloseList(final int x, final int y) {
		closeList[y][x] = true;
	}

	// 格子在openList里标记，并记录相关参数记录到openList里面
	private void addInOpenList(final int x, final int y) {
		openList[y][x][0] = 1;
		openListLength++;
	}

	// 将一个格子从openlist中移除
	private void removeFromOpenList(final int x, final int y) {
		openList[y][x][0] = 0;
		openListLength--;
	}

	// 判断格子是否为阻碍物，或者已经走过
	private boolean isBalk(int x, int y) {
		
		// Off-map neighbours count as blocked, which keeps the neighbour checks inside the arrays.
		if (x < 0 || x >= mapWidth || y < 0 || y >= mapHeight) {
			return true;
		}
		if (closeList[y][x]) {
			return true;
		} else if (moveSpace[y][x] == 1) {
			// Any value other than 1 is walkable and added to G as that cell's cost.
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置一个格子的父节点标记，用于回溯
	 * 
	 * @comment 1北2南3西4东
	 */
	private void setFather(final int x, final int y, int f) {
		// The code tells where the parent lies: 1 at y - 1, 2 at y + 1, 3 at x - 1, 4 at x + 1; 0
		// means none.
		openList[y][x][4] = f;
	}

	private void getGHF(final int x, final int y, final int targetX, final int targetY) {
		openList[y][x][1] = getG(x, y);
		openList[y][x][2] = getH(x, y, targetX, targetY);
		openList[y][x][3] = openList[y][x][1] + openList[y][x][2];
	}

	/**
	 * 计算G值，源自父节点
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int getG(final int x, final int y) {
		int g = 0;
		// G is the parent's G plus this cell's own cost; a cell with no parent, such as the start,
		// costs just its own value.
		switch (openList[y][x][4]) {
		case 1:
			g = openList[y - 1][x][1] + moveSpace[y][x];
			break;
		case 2:
			g = openList[y + 1][x][1] + moveSpace[y][x];
			break;
		case 3:
			g = openList[y][x - 1][1] + moveSpace[y][x];
			break;
		case 4:
			g = openList[y][x + 1][1] + moveSpace[y][x];
			break;
		default:
			g = moveSpace[y][x];
			break;
		}
		return g;
	}

	/**
	 * 计算任意一点到目标点的评估值
	 * 
	 * @param x
	 * @param y
	 * @param targetX
	 * @param targetY
	 * @return
	 */
	private int getH(final int x, final int y, final int targetX,
			final int targetY) {
		int dx = Math.abs(x - targetX);
		int dy = Math.abs(y - targetY);
		// Manhattan distance, since moves are only horizontal or vertical: cell (2, 3) to target
		// (5, 1) gives 3 + 2 = 5.
		return dx + dy;
	}

	// 寻路函数
	private void AAsteriskStep(final int x, final int y, final int targetX,final int targetY) {
		// Stopping leaves all parent links in place for getASData to follow.
		if (x == targetX && y == targetY) {// 如果当前格子已经是目标格子，则结束寻路过程
			return;
		} else {
			if (openListLength == 0) {// 如果OpenList已经设置完毕，并且仍然啊没有到达目标格子，则返回，此时说明已经完全找不到与目标格子中间存在的可能路径，寻路失败
				return;
			}
		}

		// 以下为寻找当前格子相邻的格子标记并加入openList,并设置父亲节点方向（主要用于后来的回溯）
		removeFromOpenList(x, y);
		addInCloseList(x, y);
		////////////////////////////////////////////////////////右//////////////////////////////////
		if (false == isBalk(x + 1, y)) {// 如果右边格子不是阻碍物或者已经走过
			if (openList[y][x + 1][0] == 0) { // 如果右边格子不存在于openList中,则将之加入openList并设置父亲节点方向，以便回溯

				addInOpenList(x + 1, y);
				setFather(x + 1, y, 3);
				getGHF(x + 1, y, targetX, targetY);
			} else {// 如果右边格子已经存在于openList中，则判断是否应该成为father
				// If reaching the neighbour through this cell gives a lower G, its parent is
				// switched and G, H and F are recomputed.
				if (openList[y][x + 1][0] == 1
						&& openList[y][x][1] + moveSpace[y][x + 1] < openList[y][x + 1][1]) {// 以当前测试节点为father的G值是否小于原G值，是，则将自身设置为当前测试节点的father，否则不加以处理
					setFather(x + 1, y, 3);
					getGHF(x + 1, y, targetX, targetY);
				}
			}
		}
		////////////////////////////////////////////////////////左//////////////////////////////////
		if (false == isBalk(x - 1, y)) {// 左边格子
			if (openList[y][x - 1][0] == 0) {
				addInOpenList(x - 1, y);
				setFather(x - 1, y, 4);
				getGHF(x - 1, y, targetX, targetY);
			} else {
				if (openList[y][x - 1][0] == 1
						&& openList[y][x][1] + moveSpace[y][x - 1] < openList[y][x - 1][1]) {// 以当前测试节点为father的G值是否小于原G值，是，则将自身设置为当前测试节点的father，否则不加以处理
					setFather(x - 1, y, 4);
					getGHF(x - 1, y, targetX, targetY);
				}
			}
		}
		////////////////////////////////////////////////////////下//////////////////////////////////
		if (false == isBalk(x, y + 1)) {// 下边格子
			if (openList[y + 1][x][0] == 0) {
				addInOpenList(x, y + 1);
				setFather(x, y + 1, 1);
				getGHF(x, y + 1, targetX, targetY);
			} else {
				if (openList[y + 1][x][0] == 1
						&& openList[y][x][1] + moveSpace[y + 1][x] < openList[y + 1][x][1]) {// 以当前测试节点为father的G值是否小于原G值，是，则将自身设置为当前测试节点的father，否则不加以处理
					setFather(x, y + 1, 1);
					getGHF(x, y + 1, targetX, targetY);
				}
			}
		}
		////////////////////////////////////////////////////////上//////////////////////////////////
		if (false == isBalk(x, y - 1)) {// 上边格子
			if (openList[y - 1][x][0] == 0) {
				addInOpenList(x, y - 1);
				setFather(x, y - 1, 2);
				getGHF(x, y - 1, targetX, targetY);
			} else {
				if (openList[y - 1][x][0] == 1
						&& openList[y][x][1] + moveSpace[y - 1][x] < openList[y - 1][x][1]) {// 以当前测试节点为father的G值是否小于原G值，是，则将自身设置为当前测试节点的father，否则不加以处理
					setFather(x, y - 1, 2);
					getGHF(x, y - 1, targetX, targetY);
				}
			}
		}

		// Scans the whole grid for the open cell with the lowest F; the strict comparison gives
		// ties to the first cell in row-major order.
		int len = Integer.MAX_VALUE;
		int testX = x;
		int testY = y;

		for (int ty = 0; ty < mapHeight; ty++) {
			for (int tx = 0; tx < mapWidth; tx++) {
				if (1 == openList[ty][tx][0]) {
					if (len > openList[ty][tx][3]) {
						len = openList[ty][tx][3];
						// 设置测试点坐标
						testX = tx;
						testY = ty;
					}
				}
			}
		}
		// One recursion level per closed cell, so large maps can exhaust the stack; AAsterisk
		// catches StackOverflowError and sets asData to null.
		AAsteriskStep(testX, testY, targetX, targetY);
		return;
	}

	/**
	 * 寻路函数
	 * 
	 * @param x 起点X坐标
	 * @param y 起点Y坐标
	 * @param targetX 终点X坐标
	 * @param targetY 终点Y坐标
	 */
	public void AAsterisk(int[][] ms, int x, int y, int targetX, int targetY) {
		try {
			asTime = System.currentTimeMillis();
			initData(ms);
			asData = null;
			// 临时保存起点与终点坐标
			begin_x = x;
			begin_y = y;
			end_x = targetX;
			end_y = targetY;
			
			closeList = null;
			openList = null;
			closeList = new boolean[mapHeight][mapWidth];
			// Every cell is filled before searching: G starts as its own cost, H as its distance
			// to the target.
			openList = new int[mapHeight][mapWidth][5];
			openListLength = 0;
			for (int ty = 0; ty < mapHeight; ty++) {
				for (int tx = 0; tx < mapWidth; tx++) {
					openList[ty][tx][0] = 0;// 开或关
					openList[ty][tx][1] = moveSpace[ty][tx];// g值
					openList[ty][tx][2] = Math.abs(ty - targetY)
							+ Math.abs(tx - targetX);// h值
					// 以该点到终点的距离作为H的评估值
					openList[ty][tx][3] = openList[ty][tx][1] + openList[ty][tx][2];// f值
					openList[ty][tx][4] = 0;// 父亲方向
				}
			}
			// 将起点加入openList
			addInOpenList(x, y);
			if (false == isBalk(x + 1, y)) {// 右边
				addInOpenList(x + 1, y);
				setFather(x + 1, y, 3);
				getGHF(x + 1, y, targetX, targetY);
			}
			if (false == isBalk(x - 1, y)) {// 左边
				addInOpenList(x - 1, y);
				setFather(x - 1, y, 4);
				getGHF(x - 1, y, targetX, targetY);
			}
			if (false == isBalk(x, y + 1)) {// 下边格子
				addInOpenList(x, y + 1);
				setFather(x, y + 1, 1);
				getGHF(x, y + 1, targetX, targetY);
			}
			if (false == isBalk(x, y - 1)) {// 上边
				addInOpenList(x, y - 1);
				setFather(x, y - 1, 2);
				getGHF(x, y - 1, targetX, targetY);
			}
			// The start is closed after its neighbours are seeded with it as parent, so later
			// steps never reopen it.
			removeFromOpenList(x, y);
			addInCloseList(x, y);
			int len = Integer.MAX_VALUE;
			int testX = x;
			int testY = y;
			for (int ty = 0; ty < mapHeight; ty++) {
				for (int tx = 0; tx < mapWidth; tx++) {
					if (1 == openList[ty][tx][0]) {
						if (len > openList[ty][tx][3]) {
							len = openList[ty][tx][3];
							testX = tx;// 设置测试点坐标
							testY = ty;
						}
					}
				}
			}
			AAsteriskStep(testX, testY, targetX, targetY);
			// Runs even when the target was never reached; getASData recognises that from the
			// chain's end.
			getASData();
		} catch (StackOverflowError e) {
			asData = null;
		}
		asTime = System.currentTimeMillis() - asTime;
		T.log("A* TIME: " + asTime);
	}

	private void getASData() {
		vAS.clear();
		vAS.add(new Point(end_x, end_y));
		getFatherData(end_x, end_y);
		// 创建路径导航数据(回溯不到起点时寻路失败)
		if (vAS.size() == 0 || vAS.get(vAS.size() - 1).x == -1) {
			// The chain ends at (-1, -1) when a cell on it has no parent, which means the start
			// was not reached.
			asData = null;
		} else {
			asData = new int[vAS.size()][2];

			int p = 0;
			// vAS runs from target to start, so it is copied in reverse: asData[0] is the start,
			// the last row the target, each row x then y.
			for (int i = vAS.size() - 1; i >= 0; i--) {
				Point asp = vAS.get(i);
				asData[p][0] = asp.x;
				asData[p][1] = asp.y;
				p++;
			}
		}
		vAS.clear();
	}

	private void getFatherData(int x, int y) {
		int[] fatherXY = new int[2];
		if (null == openList)
			return;
		// Appends one parent per call and stops once the start or the (-1, -1) marker has been
		// appended.
		if (!(x == begin_x && y == begin_y) 
				&& !(x == -1)
				&& !(y == -1)) {// 终点在openlist的位置就取到了，然后查到此点的father，保存到数组里，直到点的坐标等于起点的，跳出循环
			switch (openList[y][x][4]) {
			case 1:
				fatherXY[0] = x;
				fatherXY[1] = y - 1;
				break;
			case 2:
				fatherXY[0] = x;
				fatherXY[1] = y + 1;
				break;
			case 3:
				fatherXY[0] = x - 1;
				fatherXY[1] = y;
				break;
			case 4:
				fatherXY[0] = x + 1;
				fatherXY[1] = y;
				break;
			default:
				fatherXY[0] = -1;
				fatherXY[1] = -1;
				break;
			}
			vAS.add(new Point(fatherXY[0], fatherXY[1]));
			getFatherData(fatherXY[0], fatherXY[1]);
		}
	}

	/**
	 * 得到目标点的父节点坐标 如为起点(开始行动点)或无寻路数据就返回(-1, -1)
	 * @return
	 */
	public int[] getFather(int x, int y) {
		// Gives (-1, -1) before any search, for the start, and for cells the last search never
		// opened.
		int[] fatherXY = new int[2];
		if (null == openList) {
			fatherXY[0] = -1;
			fatherXY[1] = -1;
		} else if (x == begin_x && y == begin_y) {
			fatherXY[0] = -1;
			fatherXY[1] = -1;
		} else {
			switch (openList[y][x][4]) {
			case 1:
				fatherXY[0] = x;
				fatherXY[1] = y - 1;
				break;
			case 2:
				fatherXY[0] = x;
				fatherXY[1] = y + 1;
				break;
			case 3:
				fatherXY[0] = x - 1;
				fatherXY[1] = y;
				break;
			case 4:
				fatherXY[0] = x + 1;
				fatherXY[1] = y;
				break;
			default:
				fatherXY[0] = -1;
				fatherXY[1] = -1;
				break;
			}
		}
		return fatherXY;
	}

}
