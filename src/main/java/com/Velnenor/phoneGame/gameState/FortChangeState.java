/*
 * Game state for choosing a fort: entering shows ChooseFortWnd with TuHaoGift placed at (380, 0),
 * exiting hides both, and no work happens per frame.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.UI.ChooseFortWnd;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.plugins.gameState.IGameState;

// 换炮台
public class FortChangeState implements IGameState {

	private static FortChangeState _mInstance;

	public static FortChangeState getInstance() {

		if (_mInstance == null) {
			_mInstance = new FortChangeState();
		}

		return _mInstance;
	}

	private FortChangeState() {
	}

	@Override
	public void gameStateEnter() {
		ChooseFortWnd.getInstance().show();
		TuHaoGift.getInstance().setPosition(380, 0);
		TuHaoGift.getInstance().show();
	}

	@Override
	public void gameStateUpdate(int deltaTime) {
	}

	@Override
	public void gameStateExit() {
		ChooseFortWnd.getInstance().hide();
		TuHaoGift.getInstance().hide();
	}

	@Override
	public void gameStateEsc() {
		// Back does not switch state directly; it goes through LoadingWnd with SceneChangeState as
		// the target.
		LoadingWnd.getInstance().show(SceneChangeState.getInstance());
	}
}
