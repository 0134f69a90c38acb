/*
 * Game state for the 抽奖 screen. Entering shows ChouJiangWnd, each frame passes deltaTime to it,
 * and exiting hides it. The back key returns to whatever state phoneGame recorded as the previous
 * one.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.choujiang.ChouJiangWnd;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.gameState.IGameState;

// 抽奖
public class ChouJiangState implements IGameState {

	/**
	 * Created on the first getInstance call and then reused on every switch to this state.
	 */
	private static ChouJiangState _mInstance;

	public static ChouJiangState getInstance() {

		if (_mInstance == null) {
			_mInstance = new ChouJiangState();
		}

		return _mInstance;
	}

	@Override
	public void gameStateEnter() {
		ChouJiangWnd.getInstance().show();
	}

	@Override
	public void gameStateUpdate(int deltaTime) {
		ChouJiangWnd.getInstance().update(deltaTime);
	}

	@Override
	public void gameStateExit() {
		ChouJiangWnd.getInstance().hide();
	}

	@Override
	public void gameStateEsc() {
		phoneGame.getInstance().setGameState(
				phoneGame.getInstance().getLastGameState());
	}
}
