/*
 * Shows a wave banner: a fixed background sprite, with a second sprite chosen by setWave drawn
 * over it and centred vertically.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class WavePromptUI extends DisplayObjectContainer {

	private Sprite_m _mBg = Sprite_m.getSprite_m("bobj.png");
	private Sprite_m _mWave;

	public WavePromptUI(){
		addActor(_mBg);
	}
	
	public void setWave(String mcName){
		// The first call creates the wave sprite; later calls detach and clear that same instance
		// so it can be reused for the new texture.
		if(_mWave == null){
			_mWave = Sprite_m.getSprite_m();
		}else{
			_mWave.remove();
			_mWave.clear();
		}
		_mWave.setTexture(mcName);
		// Example: a background 300 wide and a wave 200 wide give x = 50.
		if(_mBg.getWidth() >= _mWave.getWidth()){
			_mWave.setPosition((_mBg.getWidth() - _mWave.getWidth()) * 0.5f,
				(_mBg.getHeight()  - _mWave.getHeight())*0.5f);
		}else{
			_mWave.setPosition((_mWave.getWidth() - _mBg.getWidth()) * 0.5f,
					(_mBg.getHeight()  - _mWave.getHeight())*0.5f);
		}
		addActor(_mWave);
	}
	
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,
			int button) {

		return super.onTouchDown(event, x, y, pointer, button);
	}
	
}
