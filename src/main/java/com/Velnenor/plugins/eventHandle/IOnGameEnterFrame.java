/*
 * A single frame-update callback taking an int named IT.
 */
package com.Velnenor.plugins.eventHandle;

/**
 * 帧更新
 */
public interface IOnGameEnterFrame {
	void onGameEnterFrame(int IT);
}
