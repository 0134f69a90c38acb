/*
 * Game state for the welcome screen that other screens return to. It shows WeColmeWnd with
 * TuHaoGift at (410, 10), hides both on exit and does no per-frame work.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.gameState.IGameState;

// 加载界面.
public class ProloadState implements IGameState {

	private static ProloadState _mInstance;

	public static ProloadState getInstance() {

		if (_mInstance == null) {
			_mInstance = new ProloadState();
		}

		return _mInstance;
	}

	private ProloadState() {

	}

	@Override
	public void gameStateEnter() {
		WeColmeWnd.getInstance().show();
		TuHaoGift.getInstance().setPosition(410, 10);
		TuHaoGift.getInstance().show();
	}

	@Override
	public void gameStateUpdate(int deltaTime) {
	}

	@Override
	public void gameStateExit() {
		WeColmeWnd.getInstance().hide();
		TuHaoGift.getInstance().hide();
	}

	@Override
	public void gameStateEsc() {
		// Back from this screen leaves the game entirely, while the other states move to another
		// state.
		phoneGame.getInstance().exitGame();
	}

}
