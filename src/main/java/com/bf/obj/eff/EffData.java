/*
 * Stores the given effect index in the inherited actionDatIndex and leaves every frame and key
 * hook empty.
 */
package com.bf.obj.eff;

import com.jalnotia.bftool.eff.EffUtil;

/**
 * 特效对象: 播放EffCtrl的第effIndex个特效
 */
public class EffData extends EffUtil {

	public EffData(int effIndex) {
		actionDatIndex = effIndex;
	}

	@Override
	public void runThreadX() {
	}

	@Override
	public void runX() {
	}

	@Override
	public void runX(Object object) {
	}

	@Override
	public void keyActionX() {
	}
}
