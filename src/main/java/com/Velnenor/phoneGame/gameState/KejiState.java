/*
 * Game state for the 科技 screen. It shows KejiStrongWnd and TuHaoGift at (220, 0) on entry, passes
 * each frame's deltaTime to the window, hides both on exit, and the back key always returns to
 * ProloadState.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.keji.KejiStrongWnd;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.gameState.IGameState;

// 科技界面
public class KejiState implements IGameState {

	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static KejiState _mInstance;

	public static KejiState getInstance() {

		if (_mInstance == null) {
			_mInstance = new KejiState();
		}

		return _mInstance;
	}

	@Override
	public void gameStateEnter() {
		KejiStrongWnd.getInstance().show();
		TuHaoGift.getInstance().setPosition(220, 0);
		TuHaoGift.getInstance().show();
	}

	@Override
	public void gameStateUpdate(int deltaTime) {
		KejiStrongWnd.getInstance().update(deltaTime);
	}

	@Override
	public void gameStateExit() {

		KejiStrongWnd.getInstance().hide();
		TuHaoGift.getInstance().hide();
	}

	@Override
	public void gameStateEsc() {
		phoneGame.getInstance().setGameState(ProloadState.getInstance());
	}

}
