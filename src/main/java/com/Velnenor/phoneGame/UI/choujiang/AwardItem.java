/*
 * A container showing one reward: an icon, a digit count with a plus sign, and an extra name label
 * used only for one reward id. setData fills these from an AwardInfoData and keeps it for touch
 * handling, where the item with id 102 opens the pay window with 6.
 */
package com.Velnenor.phoneGame.UI.choujiang;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.data.AwardInfoData;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class AwardItem extends DisplayObjectContainer {
	private Sprite_m _mAwardIcon = Sprite_m.getSprite_m();
	private SeriesSprite _mNumSprite;
	private Sprite_m _mPlus;
	private AwardInfoData _mCurrData;
	private Sprite_m _mJiJiaName ;
	public AwardItem(){
		_mAwardIcon.setPosition(0, 0);
		addActor(_mAwardIcon);
		_mNumSprite = SeriesSprite.getObj();
		addActor(_mNumSprite);
		_mPlus = Sprite_m.getSprite_m("plus.png");
		addActor(_mPlus);
		_mJiJiaName = Sprite_m.getSprite_m();
		addActor(_mJiJiaName);
		
		// Registers this container for input so that onTouchDown below can receive touches.
		addListener();
	}
	public void setData(AwardInfoData data){
		// A null argument is ignored, so the item keeps whatever it showed before.
		if(data!=null){
			_mCurrData = data;
			_mAwardIcon.setX(0);
			_mAwardIcon.setTexture(data.mTextture);
			_mNumSprite.setDisplay(GameUtils.getAssetUrl(7,data.mCount), 0);
			_mNumSprite.setVisible(true);
			// A count of 0 or 1 hides both the digits and the plus sign, so only the icon remains.
			if(data.mCount<=1)
			{
				_mPlus.setVisible(false);
				_mNumSprite.setVisible(false);
			}
			
			// For id 106 the label is centered horizontally, 15 units up, and the icon is nudged 3
			// units right.
			if(data.mId==106)//机甲名称
			{
				_mJiJiaName.setTexture("cjjijia.png");
				_mAwardIcon.setX(3);
				_mJiJiaName.setX((getWidth()-_mJiJiaName.getWidth())/2);
				_mJiJiaName.setY(15);
				
			}
			
			// Example: item width 100 and digits width 30 give x = (100 - 30) / 2 + 5 = 40, and
			// the plus sign sits directly left at 40 minus its own width.
			_mNumSprite.setPosition((getWidth()-_mNumSprite.getWidth())/2+5, -1);
			_mPlus.setPosition(_mNumSprite.getX() - _mPlus.getWidth(), 1);

		}
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		
		// Only the reward with id 102 reacts with a bounce and then the pay window; every touch is
		// still passed to the superclass.
		if(_mCurrData.mId == 102){
			addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							PayConstantWnd.getInstance().showByConstant(6);
						}
					})));
		}
		return super.onTouchDown(event, x, y, pointer, button);
	}
	
	
}
