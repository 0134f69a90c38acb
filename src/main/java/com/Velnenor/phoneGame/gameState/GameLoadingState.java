/*
 * Game state that shows ProLoadingWnd on entry, calls its update every frame without passing
 * deltaTime, and hides it on exit.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.ProLoadingWnd;
import com.Velnenor.plugins.gameState.IGameState;

// 进度条界面
public class GameLoadingState implements IGameState {

	private static GameLoadingState _mInstance = null;

	public static GameLoadingState getInstance() {
		if (_mInstance == null)
			_mInstance = new GameLoadingState();

		return _mInstance;
	}

	@Override
	public void gameStateEnter() {
		ProLoadingWnd.getInstance().show();
	}

	@Override
	public void gameStateUpdate(int deltaTime) {
		ProLoadingWnd.getInstance().update();
	}

	@Override
	public void gameStateExit() {
		ProLoadingWnd.getInstance().hide();
	}

	@Override
	public void gameStateEsc() {

	}

}
