/*
 * One row of the upgrade screen. It shows an icon, up to three stars, the gold cost, the value
 * added by the next level and the current value, plus an upgrade button. KejiStrongWnd builds the
 * row with a fixed id and calls setAndPlay to fill it and slide it in. It then calls update every
 * frame for a spring motion, and updateData after purchases. _mKejiData normally holds the next
 * level's data, so the cost and value shown describe the upgrade. The button's grey colour also
 * acts as its disabled state.
 */
package com.Velnenor.phoneGame.UI.keji;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.data.KejiData;
import com.Velnenor.phoneGame.data.KejiDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public class KejiSmallUI extends DisplayObjectContainer{

	/**
	 * Spring constants for update: each frame the velocity gains spring times the distance to x 0,
	 * plus gravity, and is then damped by friction.
	 */
	private float spring = 0.3f;
	private float vx = 0;
	private float friction = 0.75f;
	private float gravity = 5;
	/**
	 * True while the setAndPlay slide action runs, so update does not move the row during the
	 * moveTo.
	 */
	private boolean bCount = false;//作用时不计算
	
	/**
	 * Highest level; it also equals the number of stars built by initXX.
	 */
	private int _mMaxLevel = 3;
	
	private boolean _mIsUp = false;
	private int _mId;
	private ArrayList<Sprite_m> _mArrXXBg;
	private ArrayList<Sprite_m> _mArrXX;
	
	private Sprite_m _mBg;
	private Sprite_m _mKejiIcon;
	private Sprite_m _mBtnUp;
	private Sprite_m _mPlus;
	private Sprite_m _mGoldIcon;
	private Sprite_m _mPct;
	
	private Sprite_m _mPctLeft;
	private Sprite_m _mPlusLeft;
	private SeriesSprite _mGoldNum;
	private SeriesSprite _mStoNum;
	private SeriesSprite _mStoNumLeft;
	
	private KejiData _mKejiData;
	
	public KejiSmallUI(int id) {
		_mId = id;
		
		_mBg = Sprite_m.getSprite_m("ditu.png");
		_mKejiIcon = Sprite_m.getSprite_m();
		_mBtnUp = Sprite_m.getSprite_m("sj.png");
		_mPlus = Sprite_m.getSprite_m("plus.png");
		_mGoldIcon = Sprite_m.getSprite_m("jinb.png");
		_mPct = Sprite_m.getSprite_m("%.png");
		
		_mPctLeft = Sprite_m.getSprite_m("%.png");
		_mPlusLeft = Sprite_m.getSprite_m("plus.png");
		_mGoldNum = SeriesSprite.getObj();
		_mStoNum = SeriesSprite.getObj();
		_mStoNumLeft = SeriesSprite.getObj();
		
		addActor(_mBg);
		addActor(_mKejiIcon);
		addActor(_mBtnUp);
		addActor(_mPlus);
		addActor(_mPct);
		addActor(_mGoldIcon);
		addActor(_mPlusLeft);
		addActor(_mPctLeft);
		addActor(_mStoNumLeft);
		
		_mBg.setPosition(0, 0);
		_mKejiIcon.setPosition(40, 27);
		_mBtnUp.setPosition(415, 44);
		_mPlus.setPosition(255, 62);
		_mGoldIcon.setPosition(168, 12);
		_mPlus.setOrigin(_mPlus.getWidth() / 2, _mPlus.getHeight() / 2);
		_mPlus.setRotation(46f);
		
		_mPlusLeft.setOrigin(_mPlusLeft.getWidth() / 2, _mPlusLeft.getHeight() / 2);
		_mPlusLeft.setRotation(46f);
		_mPlusLeft.setPosition(43, 100);
		_mPctLeft.setScale(0.6f);
		_mPlusLeft.setScale(0.8f);
		_mPctLeft.setScale(0.8f);
		
		addActor(_mGoldNum);
		addActor(_mStoNum);
		
		_mGoldNum.setPosition(204, 20);
		
		// The number is placed 5 px right of the plus sign, using the sign's current width.
		_mStoNum.setPosition(_mPlus.getX() + _mPlus.getWidth() + 5, 60);
		
		initXX();
		
		init(id);
		
		addListener();
	}
	
	public void init(int id) {
		String kejiIcon = "kjitubiao" + id + ".png";
		_mKejiIcon.setTexture(kejiIcon);
	}
	
	private void initXX() {
		_mArrXXBg = new ArrayList<Sprite_m>();
		_mArrXX = new ArrayList<Sprite_m>();
		
		for (int i = 0; i < 3; i++) {
			Sprite_m starBg = Sprite_m.getSprite_m("flashRes_xxh.png");
			Sprite_m star = Sprite_m.getSprite_m("flashRes_xx.png");
			_mArrXXBg.add(starBg);
			_mArrXX.add(star);
			starBg.setPosition(i * 40 + 33, 9);
			star.setPosition(i * 40 + 33, 12);
			addActor(starBg);
			addActor(star);
		}
	}
	
	/**
	 * Shows the first num stars and hides the rest. For example, num 2 shows stars 0 and 1 and
	 * hides star 2, and num 0 hides all three. The background stars always stay visible.
	 */
	private void setXXLed(int num) {
		for (int i = 0; i < 3; i++) {
			if (i < num) {
				_mArrXX.get(i).setVisible(true);
			} else {
				_mArrXX.get(i).setVisible(false);
			}
		}
	}
	
	/**
	 * The delay grows with _mId (id 1 waits 0.3 s, id 4 waits 0.6 s), so the rows slide to x 100
	 * one after another. After the move, the spring in update takes over.
	 */
	public void setAndPlay(int lv) {
		if (getKeJiData(lv) != null) {
			updateData(lv);
			
			bCount = true;
			addAction(Actions.sequence(
					Actions.delay(0.2f + _mId * 0.1f),
					Actions.moveTo(100, getY(), 0.35f),
					Actions.run(new Runnable() {
				
				@Override
				public void run() {
					bCount = false;
				}
			})));
		}
	}
	
	/**
	 * Level 0 is looked up as level 1, so an unlearned row still has data to display.
	 */
	private KejiData getKeJiData(int lv) {
		if (lv == 0) {
			lv = 1;
		}
		return KejiDataMgr.getInstance().getKejiDataBy(_mId, lv);
	}
	
	public void updateData(int lv) {

		if (getKeJiData(lv) != null) {
			_mKejiData = getKeJiData(lv);
			setXXLed(lv);//刷新小星星
			
			// Below max, _mKejiData moves to lv+1 so the cost and addition shown are for the next
			// purchase; for example, lv 1 shows the level-2 data. At max it stays on the current
			// level.
			if (lv == 0 || GameValue.getInstance().getKejiLevelById(_mKejiData.mId) < _mMaxLevel) {
				_mIsUp = true;
				
				_mKejiData = getKeJiData(lv + 1);
			} else {
				_mIsUp = false;
			}
			
			setNum();
		}
	}
	
	public void update(int IT) {
		if (!bCount) {
			// With the velocity at rest, the balance is 0.3 × (0 − x) + 5 = 0, so the row settles
			// near x ≈ 16.7 rather than exactly at 0.
			float dx = 0 - this.getX();
			float ax = dx * spring;
			vx += ax;
			vx += gravity;
			vx *= friction;
			float posx = this.getX() + vx;
			
			this.setX(posx);
		}
	}
	
	public void setNum() {
		_mGoldNum.setDisplay(GameUtils.getAssetUrl(4, _mKejiData.mGoldConsum));
		_mStoNum.setDisplay(GameUtils.getAssetUrl(7, _mKejiData.mAddition));
		// The percent sign is placed from the number's measured width, so it follows a number of
		// any length.
		_mPct.setPosition(_mStoNum.getX() + _mStoNum.getWidth() + 2, _mStoNum.getY());
		
		_mStoNumLeft.setDisplay(GameUtils.getAssetUrl(7, KejiDataMgr.getInstance().getKejiValue(_mKejiData.mId)));
		_mStoNumLeft.setPosition(_mPlusLeft.getX() + _mPlusLeft.getWidth() + 2, _mPlusLeft.getY() - 3);
		_mPctLeft.setPosition(_mStoNumLeft.getX() + _mStoNumLeft.getWidth() + 2, _mStoNumLeft.getY() - 3);
		
		// The max-level check runs last, so it greys the button even when there is enough gold.
		if (GameValue.gold >= _mKejiData.mGoldConsum) {
			_mBtnUp.setColor(Color.WHITE);
		} else {
			_mBtnUp.setColor(Color.GRAY);
		}
		
		if (GameValue.getInstance().getKejiLevelById(_mKejiData.mId) >= _mMaxLevel) {
			_mBtnUp.setColor(Color.GRAY);
		}
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		
		// A grey button rejects every touch on the row, returning false before the parent handler
		// runs.
		if (_mBtnUp.getColor().equals(Color.GRAY)) {
			return false;
		}
		
		if (event.getTarget() == _mBtnUp) {
			if (_mIsUp) {
				event.getTarget().addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f, 0.1f),
						Actions.scaleTo(1, 1, 0.1f),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								// Gold is checked again after the animation. On success the gold
								// is spent, the stored level becomes _mKejiData.mLevel (the next
								// level), and refresh redraws every row. Short gold opens the pay
								// window instead.
								if (GameValue.gold >= _mKejiData.mGoldConsum) {
									if (_mKejiData.mLevel <= _mMaxLevel) {
										GameValue.gold -= _mKejiData.mGoldConsum;
										KejiStrongWnd.getInstance().setGoldNum();
										GameValue.setKejiInfo(_mKejiData.mId, _mKejiData.mLevel);
										
										KejiStrongWnd.getInstance().refresh();
									} else {
										_mIsUp = false;
									}
								} else {
									PayConstantWnd.getInstance().showByConstant(2);
								}
							}
						})));
			}
		}
		
		return super.onTouchDown(event, x, y, pointer, button);
	}
	
	public void clean() {
		// Clears pending actions so a slide-in still in progress stops when the window hides.
		this.clearActions();
	}
	
}
