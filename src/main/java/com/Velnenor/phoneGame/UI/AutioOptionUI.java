/*
 * Singleton sound toggle holding one sprite. Touching the sprite plays a short shrink-and-restore
 * animation. When the animation ends, the shared music flag flips, the sprite texture switches
 * between the on and off images, and background music starts or stops to match.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class AutioOptionUI extends DisplayObjectContainer {
	private static AutioOptionUI _mInstance;
	
	private Sprite_m _mAudio;//音效
	
	
	
	public static AutioOptionUI getInstance(){
		if(_mInstance==null)_mInstance=new AutioOptionUI();
		return _mInstance;
	}
	private AutioOptionUI() {
		super();
		_mAudio=Sprite_m.getSprite_m("sy.png");
		
		addActor(_mAudio);
		addListener();
	}
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if(event.getTarget()==_mAudio)//音乐点击按钮
		{
			// The toggle runs inside the action sequence, so music changes only after the two 0.1
			// s scale steps finish.
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f),
					Actions.scaleTo(1, 1,0.1f),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							AudioPlayer.getInstance().mMusicState=!AudioPlayer.getInstance().mMusicState;
							if(AudioPlayer.getInstance().mMusicState){
								_mAudio.setTexture("sy.png");
								AudioPlayer.getInstance().playBgMusic();
							}else{
								_mAudio.setTexture("sygb.png");
								AudioPlayer.getInstance().stopBgMusic();
							}
							
						}
					})));
		}
		// The event is still passed on to the container's own touch handling.
		return super.onTouchDown(event, x, y, pointer, button);
	}
	

}
