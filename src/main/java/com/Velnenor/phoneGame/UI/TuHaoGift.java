/*
 * Gift button on the top UI layer. If GameValue.mIsHaveTuhao is 1, the sprite hides as soon as it
 * is shown. Otherwise it builds a 112 by 112 touch area from the "hyLibaoBtn" and "hyGuan" clips,
 * whose own touch is turned off. A touch plays the click sound and a press animation, after which
 * the pay window opens with constant 7. onHide takes both clips off the sprite and returns them to
 * the pool.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class TuHaoGift extends UISprite {
	private static TuHaoGift _mInstance;
	private MovieClip _mGift;
	private MovieClip _mGiftguan;
	
	public static TuHaoGift getInstance() {
		if(_mInstance==null) {
			_mInstance = new TuHaoGift();
		}
			
		
		return _mInstance;
	}
	
	/**
	 * The constructor is public, so instances other than the shared one can be created.
	 */
	public TuHaoGift() {
		super(UIManager.getInstance().getTopLay());
		mIsCountRec = false;
		addListener();
	}
	
	@Override
	protected void onShow() {
		if(GameValue.mIsHaveTuhao==1) {
			hide();
		}
		else {
			_mGift = MovieClipManager.getInstance().getMovieClip("hyLibaoBtn");
			// With the clips untouchable, hits land on this sprite, so the press animation scales
			// the whole button.
			_mGift.setTouchable(Touchable.disabled);
			_mGift.setPosition(0, 0);
			_mGift.setOrigin(Align.center);
			addActor(_mGift);
			
			_mGiftguan = MovieClipManager.getInstance().getMovieClip("hyGuan");
			_mGiftguan.setPosition(54, 100);
			_mGiftguan.setSize(0, 0);
			_mGiftguan.setTouchable(Touchable.disabled);
			
			addActor(_mGiftguan);
			
			setSize(112,112);
			setTouchable(Touchable.enabled);
			// A centre origin makes the press scale shrink toward the middle rather than the
			// corner.
			setOrigin(Align.center);
		}
	}
	
	@Override
	protected void onHide() {
		if(_mGift!=null)
			_mGift.remove();
		if(_mGiftguan!=null)
			_mGiftguan.remove();
		
		MovieClipManager.getInstance().delMovie2Pool(_mGift);
		MovieClipManager.getInstance().delMovie2Pool(_mGiftguan);
		
		_mGift = null;
		_mGiftguan =null;
	}
	
	
	public boolean onTouchDown (InputEvent event, float x, float y, int pointer, int button) {
		
		AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
		
		event.getTarget().
		addAction(Actions.sequence(
				Actions.scaleTo(0.8f, 0.8f, 0.1f),
				Actions.scaleTo(1f, 1f, 0.1f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						PayConstantWnd.getInstance().showByConstant(7);
					}
				}))
		);
		
		// Returning true claims the touch for this sprite.
		return true;
	}
	

}
