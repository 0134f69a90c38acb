/*
 * Lazily created singleton that spawns coin animations, keeps the live ones in a list and polls
 * them. creatMoreFlyGold spreads several coins around a start point using eight shuffled offsets
 * and sends all of them to one fixed target. creatFlyGold reuses a pooled FlyGold or makes one,
 * starts it and adds its clip to the world scene. Coins are only collected while update is called,
 * and removeFlyGod takes each one out of the list.
 */
package com.Velnenor.phoneGame.UI.flyGold;

import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Collections;

public class FlyGoldManager{
	
	private static FlyGoldManager _mInstance;
	private ArrayList<FlyGold> _mGoldLst = new ArrayList<FlyGold>();
	
	/**
	 * Eight ring offsets that creatMoreFlyGold indexes modulo 8, so the list has to hold exactly
	 * eight entries.
	 */
	private ArrayList<Vector2> _mPointBias = new ArrayList<Vector2>(8);
	
	public static FlyGoldManager getInstance() {

		if (_mInstance == null) {

			_mInstance = new FlyGoldManager();
		}

		return _mInstance;
	}
	
	
	public FlyGoldManager() {
		
		_mPointBias.add(0,new Vector2(-30, 0));
		_mPointBias.add(1,new Vector2(-28, 30));
		_mPointBias.add(2,new Vector2(0, 30));
		_mPointBias.add(3,new Vector2(26, 26));
		_mPointBias.add(4,new Vector2(30, 0));
		_mPointBias.add(5,new Vector2(30, -30));
		_mPointBias.add(6,new Vector2(0, -30));
		_mPointBias.add(7,new Vector2(-25, -25));		
		
	}
	
	//循环调用creatFlyGold
	public void creatMoreFlyGold(float startX, float startY,int creatNum){
		
		// The shuffle is in place, so the direction order changes on each call and carries over to
		// the next one.
		Collections.shuffle(_mPointBias);
		
		for(int i = 0; i < creatNum; i++){
			
			float xx = _mPointBias.get(i%8).x;
			float yy = _mPointBias.get(i%8).y;
			
			//每满8个，偏移向外再扩一圈
			float biasX = (i/8)*xx + xx;
			float biasY = (i/8)*yy + yy;
		
			creatFlyGold(startX, startY, biasX, biasY, 503f, 885f);
			
		}
	}

	public FlyGold creatFlyGold(float startX, float startY,float bias_x, float bias_y ,float endX, float endY){
		
		FlyGold mGlod = ObjPool.getInstance().getObjFromPool(FlyGold.class);
		
		// A null from the pool falls back to a new object.
		if(mGlod == null){
			mGlod = new FlyGold();
		}		
		
		mGlod.init(startX, startY, bias_x, bias_y, endX, endY);
		
		_mGoldLst.add(mGlod);
		
		WorldScene.getInstance().getSceneContent().addActor(mGlod.getGold());

		return mGlod;
	}
	
	public void update( int IT) {
		
		int lastIndex = _mGoldLst.size() -1;
		if(lastIndex >= 0){
			// Goes backwards because check may call removeFlyGod, which removes the current
			// element; counting down keeps the lower indices valid.
			for(int i = lastIndex; i >= 0; i--){
				
				_mGoldLst.get(i).check();			
			}			
		}		
	}
	
	public void removeFlyGod(FlyGold mGoldObj){
		
		if(mGoldObj != null){
			
			_mGoldLst.remove(mGoldObj);		
			ObjPool.getInstance().addPool(mGoldObj);
		}
	}
}
