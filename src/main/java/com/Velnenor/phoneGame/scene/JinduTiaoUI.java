/*
 * In-fight HUD showing a level bar whose slider marks wave progress, the gold count beside a coin
 * icon, the level number and a pause button. FightManager pushes wave, gold and level values into
 * it. Touching the pause button plays a click and a press animation, then pauses the fight, stops
 * WorldScene from receiving gestures and opens ZantingWnd.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.UI.ZantingWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class JinduTiaoUI extends UISprite {
	private static JinduTiaoUI _mInstance;

	public static JinduTiaoUI getInstance() {

		if (_mInstance == null) {
			_mInstance = new JinduTiaoUI();
		}
		return _mInstance;
	}

	private Sprite_m _mJinb;
	private Sprite_m _mbar;
	private Sprite_m _mHuadong;
	private Sprite_m _mZanting;

	private SeriesSprite _mGoldNum;
	private SeriesSprite _mGuanNum;

	/**
	 * The addActor order sets the drawing order, so the bar and slider sit above the bar
	 * background and the numbers draw last.
	 */
	public JinduTiaoUI() {
		Sprite_m barbg = Sprite_m.getSprite_m("guanwb.png");
		barbg.setPosition(66, 45);

		Sprite_m gfont = Sprite_m.getSprite_m("guanqj.png");
		gfont.setPosition(457, 50);

		_mJinb = Sprite_m.getSprite_m("jinb.png");
		_mJinb.setPosition(498, 0);

		_mbar = Sprite_m.getSprite_m("guanw.png");
		_mbar.setPosition(74, 59);

		_mHuadong = Sprite_m.getSprite_m("jindu.png");
		_mHuadong.setPosition(30, 8);

		_mZanting = Sprite_m.getSprite_m("zt.png");
		_mZanting.setPosition(2, 37);

		_mGoldNum = SeriesSprite.getObj();
		_mGoldNum.setPosition(470, 7);

		_mGuanNum = SeriesSprite.getObj();
		_mGuanNum.setPosition(517, 54);

		addActor(barbg);
		addActor(gfont);
		addActor(_mbar);
		addActor(_mJinb);
		addActor(_mHuadong);
		addActor(_mZanting);
		addActor(_mGoldNum);
		addActor(_mGuanNum);
		addListener();
	}

	@Override
	public void onShow() {
		super.onShow();

		// Pins the HUD to the top edge of the UI layer each time it is shown.
		this.setY(UIManager.UILayHeight - this.getHeight());
	}

	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		boolean isTouch = false;

		// Only the pause button consumes the touch; any other target returns false.
		if (event.getTarget() == _mZanting) {
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(
					Actions.sequence(
							Actions.scaleTo(0.8f, 0.8f, 0.1f),
							Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions
									.run(new Runnable() {
										// Runs after the two 0.1-second scale steps, so the press
										// animation finishes before the pause.
										public void run() {
											phoneGame.getInstance()
													.getGestureMultiplexer()
													.removeProcessor(
															WorldScene
																	.getInstance());

											FightManager.getInstance()
													.pauseGame();
											ZantingWnd.getInstance().show();
										}
									})));

			isTouch = true;
		}

		return isTouch;
	}

	public void updateWave(float currWave, float tolWave) {
		// Slider x goes from 60 on wave 1 to 400 on the last wave; example: wave 3 of 5 gives 60 +
		// 0.5 * 340 = 230.
		_mHuadong.setX(60 + ((currWave - 1) / (tolWave - 1)) * 340);

		// On the last wave the bar is hidden and the slider pinned at 400, which also covers a
		// single-wave level, where the ratio above is 0 / 0.
		if (currWave == tolWave) {
			_mbar.setVisible(false);
			_mHuadong.setX(400);
		} else {
			_mbar.setVisible(true);
			// The mask hides the part already passed: for wave 3 of 5 it starts at 196 and is 196
			// wide on the 393-wide bar.
			_mbar.setMask((int) (((currWave - 1) / (tolWave - 1)) * 393), 0,
					(int) (393 - ((currWave - 1) / (tolWave - 1)) * 393),
					(int) _mbar.getHeight());
		}
	}

	public void updateGuan(int guan) {
		_mGuanNum.setDisplay(GameUtils.getAssetUrl(3, guan));
	}

	public void updateGold(int gold) {
		_mGoldNum
				.setDisplay(GameUtils.getAssetUrl(6, gold));
		// Right-aligns the number against the coin icon: x = 498 - width + 2, so a 40-wide number
		// starts at 460.
		_mGoldNum.setX(_mJinb.getX() - _mGoldNum.getWidth() + 2);
	}
}
