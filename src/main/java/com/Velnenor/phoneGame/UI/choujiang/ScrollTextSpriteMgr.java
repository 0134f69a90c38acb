/*
 * Manages floating captions for the draw window with two lists: a free pool and the captions on
 * screen. The shorter showScrollTextSprite overloads fill in defaults (empty paths, and a hidden
 * number with type 1 and value 0) and all of them call getScrollTextSprite1. That method reuses or
 * creates a sprite, configures it, centres it, starts its animation and adds it to ChouJiangWnd.
 * The sprite's final action calls delecteScrollText, which moves it back to the pool.
 */
package com.Velnenor.phoneGame.UI.choujiang;

import com.Velnenor.plugins.display.DisplayObjectContainer;

import java.util.ArrayList;

public class ScrollTextSpriteMgr extends DisplayObjectContainer{
	private static ScrollTextSpriteMgr _mInstance;
	private ArrayList<ScrollTextSprite> _mArrScrollTextPool;
	private ArrayList<ScrollTextSprite> _mArrScrollText;
	public static ScrollTextSpriteMgr getInstance() {
		if(_mInstance == null) {
			_mInstance = new ScrollTextSpriteMgr();
		}
		return _mInstance;
	}
	
	// NOTE - Singleton conf
	private ScrollTextSpriteMgr() {
		_mArrScrollTextPool = new ArrayList<ScrollTextSprite>();
		_mArrScrollText = new ArrayList<ScrollTextSprite>();
	}
	
	public ScrollTextSprite showScrollTextSprite(String parth1){
		return getScrollTextSprite1(parth1, "", "", false, 1, 0);
	}
	public ScrollTextSprite showScrollTextSprite(String parth1, String parth2){
		return getScrollTextSprite1(parth1, parth2, "", false, 1, 0);
	}
	public ScrollTextSprite showScrollTextSprite(String parth1, String parth2, String parth3){
		return getScrollTextSprite1(parth1, parth2, parth3, false, 1, 0);
	}
	public ScrollTextSprite showScrollTextSprite(String parth1, int numType, int num){
		return getScrollTextSprite1(parth1, "", "", true, numType, num);
	}
	public ScrollTextSprite showScrollTextSprite(String parth1, String parth2, int numType, int num){
		return getScrollTextSprite1(parth1, parth2, "", true, numType, num);
	}
	public ScrollTextSprite showScrollTextSprite(String parth1, String parth2, String parth3, boolean isShowNb, int numType, int num){
		return getScrollTextSprite1(parth1, parth2, parth3, isShowNb, numType, num);
	}
	
	// NOTE 获得一个flytext
	private ScrollTextSprite getScrollTextSprite1(String parth1, String parth2, String parth3, boolean isShowNb, int numType, int num) {
		ScrollTextSprite temp;
		// Takes the last pooled sprite, so reuse is last-in first-out; a new sprite is made only
		// when the pool is empty.
		if(_mArrScrollTextPool.size() > 0) {
			temp = _mArrScrollTextPool.remove(_mArrScrollTextPool.size() - 1);
		} else {
			temp = new ScrollTextSprite();
		}
		temp.setTexture(parth1, parth2, parth3, isShowNb, numType, num);
		_mArrScrollText.add(temp);//放在当前动画的数组中
		// Centres the caption on x=270 using its width after setTexture, at y=530.
		temp.setPosition(270-temp.getWidth()/2, 530);//流程一样默认位置一样
		temp.addActions1();
		ChouJiangWnd.getInstance().addActor(temp);
		return temp;
	}

	//删除
	public void delecteScrollText(ScrollTextSprite sts){
		// Null is ignored. The sprite is cleaned, moved from the on-screen list to the pool and
		// detached from the window, ready for the next caption.
		if (sts != null) {
			sts.objClean();
			_mArrScrollText.remove(sts);
			_mArrScrollTextPool.add(sts);
			ChouJiangWnd.getInstance().removeActor(sts);
		}
	}
}
