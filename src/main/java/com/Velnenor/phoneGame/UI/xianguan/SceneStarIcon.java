/*
 * Shows three difficulty icons 90 units apart and keeps the chosen difficulty in GuanDataMgr as
 * its current star. A touch on an icon calls setCurrStar. Only on a change, that stores the value,
 * stops every pulse, gives the chosen icon the selected texture and the others the plain one, then
 * starts an endless pulse on the chosen icon. setLevelOpen hides icons 2 and 3 until the window
 * reports progress past level 1.
 */
package com.Velnenor.phoneGame.UI.xianguan;

import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Align;

/** 难度 */
public class SceneStarIcon extends DisplayObjectContainer {

	public SceneStarIcon() {
		_mStar1Icon = Sprite_m.getSprite_m();
		_mStar2Icon = Sprite_m.getSprite_m();
		_mStar2Icon.setPosition(90, 0);
		_mStar3Icon = Sprite_m.getSprite_m();
		_mStar3Icon.setPosition(180, 0);
		
		addActor(_mStar1Icon);
		addActor(_mStar2Icon);
		addActor(_mStar3Icon);
		
		// setCurrStar styles the icons only on a change, so the stored star is cleared first: the
		// icons get their textures and the pulse on 1 even when it already holds 1.
		GuanDataMgr.getInstance().setCurrStar(0);
		setCurrStar(1);
		
		addListener();
	}
	
	/** 更新难度 */
	public void setLevelOpen(boolean b){
		// Hiding icons 2 and 3 leaves star 1 as the only choice on screen, but the stored star is
		// not changed here.
		_mStar2Icon.setVisible(b);
		_mStar3Icon.setVisible(b);
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,int button) {
		if(event.getTarget() == _mStar1Icon){		// 星星1
			setCurrStar(1);
		}else if(event.getTarget() == _mStar2Icon){		// 星星2
			setCurrStar(2);
		}else if(event.getTarget() == _mStar3Icon){		// 星星3
			setCurrStar(3);
		}
		// Returning true marks any touch on this group as handled, including touches that miss all
		// three icons.
		return true;
	}
	
	/** 设置当前难度 */
	private void setCurrStar(int star ){
		// A touch on the icon already chosen does nothing, so its running pulse is not restarted.
		if(GuanDataMgr.getInstance().getCurrStar() != star ){
			GuanDataMgr.getInstance().setCurrStar(star);
			reset();
			switch(star){
				case 1:		// 改变星级
					_mStar1Icon.setTexture("1xingxz.png");
					_mStar2Icon.setTexture("2xingxza.png");
					_mStar3Icon.setTexture("3xingxza.png");
					_mStar1Icon.setOrigin(Align.center);
					// Each pulse cycle grows the icon to 1.3 and back, 0.8 s each way (1.6 s in
					// all), around its center.
					_mStar1Icon.addAction(Actions.repeat(RepeatAction.FOREVER,
							Actions.sequence(Actions.scaleTo(1.3f,1.3f,0.8f),Actions.scaleTo(1.0f,1.0f,0.8f))));
					break;
				case 2:
					_mStar1Icon.setTexture("1xingxza.png");
					_mStar2Icon.setTexture("2xingxz.png");
					_mStar3Icon.setTexture("3xingxza.png");
					_mStar2Icon.setOrigin(Align.center);
					_mStar2Icon.addAction(Actions.repeat(RepeatAction.FOREVER,
							Actions.sequence(Actions.scaleTo(1.3f,1.3f,0.8f),Actions.scaleTo(1.0f,1.0f,0.8f))));
					break;
				case 3:
					_mStar1Icon.setTexture("1xingxza.png");
					_mStar2Icon.setTexture("2xingxza.png");
					_mStar3Icon.setTexture("3xingxz.png");
					_mStar3Icon.setOrigin(Align.center);
					_mStar3Icon.addAction(Actions.repeat(RepeatAction.FOREVER,
							Actions.sequence(Actions.scaleTo(1.3f,1.3f,0.8f),Actions.scaleTo(1.0f,1.0f,0.8f))));
					break;
			}
		}
	}
	
	private void reset(){
		// Stopping the pulses alone would leave an icon at whatever scale it had reached, so every
		// scale is also reset to 1.
		_mStar1Icon.clearActions();
		_mStar2Icon.clearActions();
		_mStar3Icon.clearActions();
		_mStar1Icon.setScale(1);
		_mStar2Icon.setScale(1);
		_mStar3Icon.setScale(1);
	}
	
	/** 一星级 */
	private Sprite_m _mStar1Icon;
	/** 二星级 */
	private Sprite_m _mStar2Icon;
	/** 三星级 */
	private Sprite_m _mStar3Icon;
}
