/*
 * Game state for picking a scene: entering shows SceneChangeWnd with TuHaoGift at (380, 0),
 * exiting hides both, and there is no per-frame work.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.xianguan.SceneChangeWnd;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.gameState.IGameState;

// 换场景
public class SceneChangeState implements IGameState {

	private static SceneChangeState _mInstance;

	public static SceneChangeState getInstance() {

		if (_mInstance == null) {
			_mInstance = new SceneChangeState();
		}

		return _mInstance;
	}

	/**
	 * The private constructor leaves getInstance as the only way to obtain the state.
	 */
	private SceneChangeState() {
	}

	@Override
	public void gameStateEnter() {
		SceneChangeWnd.getInstance().show();
		TuHaoGift.getInstance().setPosition(380, 0);
		TuHaoGift.getInstance().show();
	}

	@Override
	public void gameStateUpdate(int deltaTime) {

	}

	@Override
	public void gameStateExit() {
		SceneChangeWnd.getInstance().hide();
		TuHaoGift.getInstance().hide();
	}

	@Override
	public void gameStateEsc() {
		// Back returns to the welcome state, ProloadState.
		phoneGame.getInstance().setGameState(ProloadState.getInstance());
	}
}
