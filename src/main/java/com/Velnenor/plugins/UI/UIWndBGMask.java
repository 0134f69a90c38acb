/*
 * Full-layer, half-transparent backdrop put under a window. Every touch-down, touch-up and mouse
 * move on it is forwarded to the owning UISprite's handlers, or consumed when there is no owner.
 */
package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

//------------------ 遮罩 -------------------------

//在所有元素上增加一层遮罩，并且背景有灰度
public class UIWndBGMask extends UISprite{
	private UISprite _mCurrUI;
	
	public UIWndBGMask(UISprite uisprite){
		_mCurrUI = uisprite;
		setName("UIWndMaskBGSprite");
		initMaskBg();
	}
	
	private void initMaskBg(){
		Sprite_m bg = Sprite_m.getSprite_m("backBG.png");
		bg.setName("UIWndMaskBG");
		bg.setOrigin(0, 0);
		// With origin at (0,0), the scale factors equal the layer size, so the image grows from
		// the bottom-left corner.
		bg.setScale(UIManager.UILayWidth, UIManager.UILayHeight);
		bg.setColor(1f, 1f, 1f, 0.5f);

		addActor(bg);
		addListener();
	}
 
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, final int pointer, int button)
	{ 
		// For a UIWnd owner, the target here is the mask image, not btnClose, so the call just
		// returns true and the touch stops at the mask.
		return _mCurrUI==null? true:_mCurrUI.onTouchDown(event, x, y, pointer, button);
	}
	@Override
	public boolean onTouchUp(InputEvent event, float x, float y, final int pointer, int button)
	{ 
		return _mCurrUI==null? true:_mCurrUI.onTouchUp(event, x, y, pointer, button);
	}
	@Override
	public boolean onMouseMoved(InputEvent event, float x, float y)
	{
		return _mCurrUI==null? true:_mCurrUI.onMouseMoved(event, x, y);
	}
}
