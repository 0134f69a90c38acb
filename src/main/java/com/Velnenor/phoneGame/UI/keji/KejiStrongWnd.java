/*
 * Singleton upgrade window on the background layer. It holds four KejiSmallUI rows for ids 1 to 4
 * and a gold counter. onShow parks each row off screen and starts its slide-in, and update drives
 * the rows' spring motion for a limited number of frames. The rows call back into setGoldNum and
 * refresh after spending gold, and refresh re-reads every level from GameValue.
 */
package com.Velnenor.phoneGame.UI.keji;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public class KejiStrongWnd extends UIWnd {
	
	private static KejiStrongWnd _mInstance;
	public static KejiStrongWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new KejiStrongWnd();
		}
		return _mInstance;
	}
	
	private SeriesSprite _mGoldNum;
	private Sprite_m _mGoldIcon;
	
	private int count = 0;
	
	private ArrayList<KejiSmallUI> _mListUI;
	
	public KejiStrongWnd() {
		super(UIManager.getInstance().getBgLay(), "kejiWnd", UIShowType.NONE, UILayFixType.Custom, false);
		_mListUI = new ArrayList<KejiSmallUI>();
		for (int i = 1; i <= 4; i++) {
			KejiSmallUI smallui = new KejiSmallUI(i);
			
			addActor(smallui);
			_mListUI.add(smallui);
		}
		
		_mGoldNum = SeriesSprite.getObj();
		addActor(_mGoldNum);
		_mGoldIcon = Sprite_m.getSprite_m("dajinbi.png");
		addActor(_mGoldIcon);
	}

	@Override
	protected void onShow() {
		count = 0;
		for (int i = 0; i < _mListUI.size(); i++) {
			KejiSmallUI smallui = _mListUI.get(i);
			// Rows start at x -600 and are stacked 170 apart from y 735, so row 0 sits at 735 and
			// row 3 at 225.
			smallui.setPosition(-600, - i * 170 + 735);

			// Row i shows upgrade id i+1, matching the ids given to the rows in the constructor.
			int lv = GameValue.getInstance().getKejiLevelById(i + 1);
			smallui.setAndPlay(lv);
		}
		
		setGoldNum();
	}

	@Override
	protected void onHide() {
		for (int i = 0; i < _mListUI.size(); i++) {
			KejiSmallUI smallui = _mListUI.get(i);
			smallui.clean();
		}
	}
	
	public void setGoldNum() {
		_mGoldNum.setDisplay(GameUtils.getAssetUrl(1, GameValue.gold));
		// The gold number is centred on x 290, with the icon 5 px to its left and 10 px lower.
		_mGoldNum.setPosition(290 - _mGoldNum.getWidth()/2, 910);
		_mGoldIcon.setPosition(_mGoldNum.getX() - _mGoldIcon.getWidth() - 5, _mGoldNum.getY() - 10);
	}
	
	public void refresh() {
		setGoldNum();
		
		for (int i = 0; i < _mListUI.size(); i++) {
			KejiSmallUI smallui = _mListUI.get(i);
			
			int lv = GameValue.getInstance().getKejiLevelById(i + 1);
			smallui.updateData(lv);
		}
	}
	
	public void update(int IT) {
		// Spring updates stop after 1000 calls per showing; onShow resets count to 0.
		if (count < 1000) {
			count++;
			for (int i = 0; i < _mListUI.size(); i++) {
				KejiSmallUI smallui = _mListUI.get(i);
				smallui.update(IT);
			}
		}
	}
	
	public void upAllMax() {
		// Sets every id to level 3, the rows' _mMaxLevel, and then redraws all rows.
		for (int i = 1; i <= _mListUI.size(); i++) {
			GameValue.setKejiInfo(i, 3);
		}
		
		refresh();
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button) {
		if (equalsTouchName(event, "btnUp")) {
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							PayConstantWnd.getInstance().showByConstant(15);
						}
					})));
		} else if (equalsTouchName(event, "btnBack")) {
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							// Progress is saved before leaving through the loading window.
							GameValue.getInstance().savePreferencesData();
							LoadingWnd.getInstance().show(ProloadState.getInstance());
						}
					})));
		}
		
		return super.onTouchDown(event, x, y, pointer, button);
	}
}
