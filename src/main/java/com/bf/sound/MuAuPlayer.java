/*
 * Owns the single looping background track. loadMAData creates it once, mupStart plays it only
 * while PS.IS_SoundMU is set, mupStop rewinds it, and disMAData releases it so that loadMAData can
 * create it again.
 */
package com.bf.sound;

import android.media.MediaPlayer;

import com.bf.aabu_pptdzz.BFFAActivity;
import com.bf.paopaozhadanren.R;
import com.bf.status.PS;

/**
 * 音乐音效播放
 */
public class MuAuPlayer {
	public static MuAuPlayer muaup = new MuAuPlayer();

	/** 背景音乐 */
	public MediaPlayer mup;

	public MuAuPlayer() {
		// Each construction replaces the static instance, so muaup always refers to the latest
		// player built.
		muaup = this;
	}

	/** 载入背景音乐 */
	public void loadMAData() {
		if (mup == null) {
			mup = MediaPlayer.create(BFFAActivity.bffa, R.raw.mu0);
			// create returns null when the track can't be prepared, which is why every later
			// method checks mup for null.
			if (mup != null)
				mup.setLooping(true);
		}
	}

	/** 播放背景音乐 */
	public void mupStart() {
		if (mup != null && PS.IS_SoundMU && !mup.isPlaying())
			mup.start();
	}

	/** 停止背景音乐(暂停并回到开头,mupStart可再次播放) */
	public void mupStop() {
		if (mup != null && mup.isPlaying()) {
			mup.pause();
			mup.seekTo(0);
		}
	}

	/** 停止所有音效(游戏暂无音效) */
	public void aupStopAll() {
	}

	/** 释放 */
	public void disMAData() {
		if (mup != null) {
			mupStop();
			mup.release();
			mup = null;
		}
	}
}
