/*
 * Lazily created singleton that holds three named scene2d groups, one each for the background, top
 * and tip layers, together with a static UI layer width and height that other classes read for
 * layout.
 */
package com.Velnenor.plugins.UI;

import com.badlogic.gdx.scenes.scene2d.Group;

public class UIManager {
	private static UIManager _mInstance;
	public static UIManager getInstance(){
		if(_mInstance == null){
			_mInstance = new UIManager();
		}
		return _mInstance;
	}
	
	private final Group _mBGLay;
	private final Group _mTopLay;
	private final Group _mTipLayer;
	/**
	 * Both start at 0 and are not assigned in this class.
	 */
	public  static int UILayHeight;
	public  static int UILayWidth;
	
	private UIManager(){
		_mBGLay = new Group();
		_mBGLay.setName("Lay_BG");
		
		
		_mTopLay = new Group();
		_mTopLay.setName("Lay_Top");
		
		_mTipLayer = new Group();
		_mTipLayer.setName("Lay_Tips");
	}
	
	/**
	 * 背景层
	 */
	public Group getBgLay(){
		return _mBGLay;
	}
	/**
	 * 顶层
	 */
	public Group getTopLay(){
		return _mTopLay;
	}
	/**
	 * 提示层
	 */
	public Group getTipLay(){
		return _mTipLayer;
	}
	
}
