/*
 * Display cell for a reward item. It holds a centred background, an icon set slightly off centre,
 * and a plus sign followed by a number drawn from digit images, grouped below centre. show sets
 * the icon and the count and recentres the number group; setBg swaps the background and recentres
 * it.
 */
package com.Velnenor.phoneGame.UI.fufeiUi;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;

public class Item extends DisplayObjectContainer {

	private DisplayObjectContainer _mSpNum;
	private Sprite_m _mItemBg;

	private SeriesSprite _mNum;
	private Sprite_m _mPlus; 
	private Sprite_m _mItemIcon;
	
	private int _mBaisY;
	
	public Item() {
		
		_mSpNum = new DisplayObjectContainer()
        {
			
        };
		
		// Vertical offset of the number group below the item's origin.
		_mBaisY = -40;
		
		_mItemBg = Sprite_m.getSprite_m("choujiangk.png");
		addActor(_mItemBg);
		
		_mItemIcon = Sprite_m.getSprite_m();
		addActor(_mItemIcon);
		
		_mPlus = Sprite_m.getSprite_m("plus.png");		
		_mPlus.setPosition(0, 0);
		_mSpNum.addActor(_mPlus);
		
		_mNum = SeriesSprite.getObj();
		_mNum.setPosition(_mPlus.getWidth(), 0);
		_mSpNum.addActor(_mNum);
		
		addActor(_mSpNum);
		
		// Centres the background on the origin; setBg repeats this because a new texture can
		// change its size.
		_mItemBg.setPosition(-_mItemBg.getWidth()/2, -_mItemBg.getHeight()/2);
	}

	public void setBg(String mParth){
		
		_mItemBg.setTexture(mParth);
		
		_mItemBg.setPosition(-_mItemBg.getWidth()/2, -_mItemBg.getHeight()/2);
	}
	
	public void show(String mParth,int num){
		
		_mItemIcon.setTexture(mParth);
		
		_mItemIcon.setPosition(-_mItemIcon.getWidth()/2 - 9, -_mItemIcon.getHeight()/2 + 8);
		
		_mNum.setDisplay(GameUtils.getAssetUrl(7, num));
		
		// The width is read after setDisplay because it depends on the digits just shown.
		_mSpNum.setPosition(-_mNum.getWidth()/2 - 12 , _mBaisY);
	}
	
	@Override
	public void setPosition(float x, float y) {
		// Adds half of this container's own width and height, so the given point acts as a corner
		// while the children stay centred on the origin.
		super.setPosition(x+getWidth()/2, y+getHeight()/2);
	}
}
