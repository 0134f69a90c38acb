/*
 * Animates one pooled gold coin clip. init takes a clip from the clip manager and bursts it to an
 * offset over 0.5 s. It then holds for a random 0.8 to 1.4 s and flies to the target over 0.8 s.
 * check, polled by the manager, credits one gold and hands the object back once the clip is close
 * to the target. objClean returns the clip and drops it, so getX and getY need an init since then.
 */
package com.Velnenor.phoneGame.UI.flyGold;

import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FlyGold implements IPool {

	private MovieClip glod;	
	float startX, startY, endX, endY, scaleX, scaleY;
	
	
	/**
	 * Set by init and cleared by objClean, so check credits nothing for an object that is no
	 * longer flying.
	 */
	private boolean _mIsFlying;
	
	public void init(float _startX, float _startY, float bias_x, float bias_y, float _endX, float _endY){

		_mIsFlying = true;
		
		glod = MovieClipManager.getInstance().getMovieClip("flyGold", true);
		
		startX = _startX;
		startY = _startY;
		endX = _endX;
		endY = _endY;

        glod.setPosition(startX, startY);
	    glod.setScale(MathUtils.random(0.4f, 0.8f));  
	   
	    // The final moveTo lands exactly on the target, which is what check detects; the alpha
	    // step only follows that move.
	    glod.addAction(Actions.sequence(Actions.moveTo(startX + bias_x, startY + bias_y, 0.5f), Actions.delay(MathUtils.random(0.8f, 1.4f)),
	        		Actions.moveTo(endX, endY, 0.8f), Actions.alpha(0f)));
	}
	
	@Override
	public void objClean(){
		
		_mIsFlying = false;
		
		glod.clearActions();
		
		MovieClipManager.getInstance().delMovie2Pool(glod);
		glod = null;	

		endX = endY = 0f;
	}
	
	public void check(){
		
			//到达终点附近（10像素以内）即算收到
			if(_mIsFlying && Math.abs(glod.getX() - endX) < 10 && Math.abs(glod.getY() - endY) < 10){
					
					FightManager.getInstance().goldAddSelf();
					
					// This hands the object back to the pool, so nothing after this call should
					// touch glod.
					FlyGoldManager.getInstance().removeFlyGod(this);
				}
	}
	
	public MovieClip getGold(){
		
		return glod;
	}
	
	public float getX(){
		
		return glod.getX();
	}
	
	public float getY(){
		
		return glod.getY();
	}

}
