/*
 * Row of star slots. Three empty-star images are laid out once, and the filled stars for the
 * current count are drawn over them. The filled stars are rebuilt whenever the count changes.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;

import java.util.ArrayList;

public class StarSprite extends DisplayObjectContainer {
	private int _mStar;
	private ArrayList<Sprite_m> _mSprites = new ArrayList<Sprite_m>();
	
	public StarSprite() {
		initStarBg();
		updateShow();
	}
	
	private void initStarBg() {
		Sprite_m obj;
		for(int i=0; i<3; i++) {
			obj = Sprite_m.getSprite_m("xxh.png");
			obj.setPosition(i * 45, 0);
			addActor(obj);
		}
	}
	
	public int getStar() {
		return _mStar;
	}
	
	public void setStar(int star) {
		// An unchanged count skips the rebuild.
		if(star==_mStar)
			return;
		
		_mStar = star;
		updateShow();
	}
	
	private void updateShow() {
		Sprite_m obj;
		
		for(Sprite_m s: _mSprites) {
			s.remove();
			// Old filled stars go back to the object pool before new ones are taken.
			ObjPool.getInstance().addPool(s);
		}
		
		_mSprites.clear();
		
		// setStar(2) puts filled stars at x 0 and 45, with a y offset of 3.
		for(int i=0; i<_mStar; i++) {
			obj =  Sprite_m.getSprite_m("xx.png");
			obj.setPosition(i*45, 3);
			addActor(obj);
			
			_mSprites.add(obj);
		}
	}
}
