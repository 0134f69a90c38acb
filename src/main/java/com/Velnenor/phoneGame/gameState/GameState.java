/*
 * Game state for an actual fight. Entering shows the world scene and its HUD, starts FightManager
 * and switches to fight music, and each frame drives FightManager. Exiting tears all of that down
 * and restores the normal background music. The back key pauses the fight through the same steps
 * as the HUD pause button.
 */
package com.Velnenor.phoneGame.gameState;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.ZantingWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.JinduTiaoUI;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.gameState.IGameState;

// 游戏状态
public class GameState implements IGameState {

	private static GameState _mInstance;

	public static GameState getInstance() {

		if (_mInstance == null) {
			_mInstance = new GameState();
		}

		return _mInstance;
	}

	private GameState() {
	}

	@Override
	public void gameStateEnter() {
		TuHaoGift.getInstance().hide();
		WorldScene.getInstance().show();
		JinduTiaoUI.getInstance().show(WorldScene.getInstance().getSceneTop());
		FightManager.getInstance().begin();
		AudioPlayer.getInstance().stopBgMusic();
		AudioPlayer.getInstance().playFightBgMusic(
				GuanDataMgr.getInstance().getCurrSceneId());
		
		// A payment window opens automatically: constant 0 while mIsGetNewbieGift is still 0,
		// otherwise constant 2 from scene id 3 onward; once the gift is taken, lower scene ids get
		// no window.
		if (GameValue.mIsGetNewbieGift == 0) {
			PayConstantWnd.getInstance().showByConstantAuto(0);
		}
		else if (GuanDataMgr.getInstance().getCurrSceneId() >= 3) {
			PayConstantWnd.getInstance().showByConstantAuto(2);
		}
	}

	@Override
	public void gameStateUpdate(int deltaTime) {
		FightManager.getInstance().onGameEnterFrame(deltaTime);
	}

	@Override
	public void gameStateExit() {
		WorldScene.getInstance().hide();
		JinduTiaoUI.getInstance().hide();
		FightManager.getInstance().exit();
		AudioPlayer.getInstance().playBgMusic();
		AudioPlayer.getInstance().stopFightBgMusic();
	}

	@Override
	public void gameStateEsc() {
		// State 3 is the delay before the result window, so pausing is refused at that point.
		if (FightManager.getInstance().mFightState != 3) {
			// as the pause button does: continue adds the scene's gestures back
			phoneGame.getInstance().getGestureMultiplexer().removeProcessor(WorldScene.getInstance());
			FightManager.getInstance().pauseGame();
			ZantingWnd.getInstance().show();
		}
	}
}
