/*
 * Builds a pooled floating caption: up to three images in a row followed by a digit sprite,
 * configured by setTexture and then animated by addActions1 through addActions3. It fades in over
 * 0.5 s, rises 100 px over 0.4 s and fades out over 1 s. It then hands itself to
 * ScrollTextSpriteMgr, which puts it back in the pool.
 */
package com.Velnenor.phoneGame.UI.choujiang;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ScrollTextSprite extends DisplayObjectContainer implements IPool {

	/**
	 * Lets the Runnable in addActions3 pass this sprite, since inside the anonymous class this
	 * refers to the Runnable.
	 */
	private ScrollTextSprite _mInstance = this;
	private Sprite_m _mSpFont1;
	private Sprite_m _mSpFont2;
	private Sprite_m _mSpFont3;
	private SeriesSprite _mNum;
	public boolean mIsFadeing;

	public ScrollTextSprite(){
		_mSpFont1 = Sprite_m.getSprite_m();
		_mSpFont2 = Sprite_m.getSprite_m();
		_mSpFont3 = Sprite_m.getSprite_m();
		_mNum = SeriesSprite.getObj();
		addActor(_mSpFont1);
		addActor(_mSpFont2);
		addActor(_mSpFont3);
		addActor(_mNum);
	}
	public void setTexture(String parth1, String parth2, String parth3, boolean isShowNb, int numType, int num){
		mIsFadeing = true;
		// Starts the caption fully transparent so that addActions1 can fade it in.
		addAction(Actions.alpha(0));
		// An empty second or third path empties that image, since instances are reused from the
		// pool: its old texture is drawn at no size and takes no room in the row.
		if(!"".equals(parth1)){
			_mSpFont1.setTexture(parth1);
		}
		if(!"".equals(parth2)){
			_mSpFont2.setTexture(parth2);
		}else{
			_mSpFont2.setSize(0, 0);
			_mSpFont2.updateRectangle();
		}
		if(!"".equals(parth3)){
			_mSpFont3.setTexture(parth3);
		}else{
			_mSpFont3.setSize(0, 0);
			_mSpFont3.updateRectangle();
		}
		_mNum.setDisplay(GameUtils.getAssetUrl(numType, num));
		_mNum.setVisible(isShowNb);
		
		
		// Lays the parts out left to right, each starting at the previous one's right edge; for
		// example, widths 40 and 30 put the third image at x=70 and the number after it.
		_mSpFont1.setPosition(0, 0);
		_mSpFont2.setPosition(_mSpFont1.getWidth(), 0);
		_mSpFont3.setPosition(_mSpFont2.getX()+_mSpFont2.getWidth(), 0);
		_mNum.setPosition(_mSpFont3.getX()+_mSpFont3.getWidth(), 0);

		
	}
	@Override
	public void objClean() {
		// Pool hook: drops pending actions so that a reused caption does not run an old sequence.
		clearActions();
	}
	
	public void addActions1(){

		addAction(Actions.sequence(
				Actions.alpha(1, 0.5f),
				Actions.run(new Runnable() {	
					@Override
					public void run() {
						addActions2(0.4f);
					}
				})));
	}
	public void addActions2(float duration){

		// Forces full opacity before the rise; the rise target is taken from the position at the
		// moment this runs.
		addAction(Actions.alpha(1));
		addAction(Actions.sequence(
				Actions.moveTo(this.getX(), this.getY()+100,duration),
				Actions.run(new Runnable() {	
					@Override
					public void run() {
						addActions3();
					}
				})));
	}
	public void addActions3(){
		addAction(Actions.sequence(
				Actions.alpha(0,1),
				Actions.run(new Runnable() {	
					@Override
					public void run() {
						ScrollTextSpriteMgr.getInstance().delecteScrollText(_mInstance);
					}
				})));
	}

}
