/*
 * Draws a row of page dots 34 units apart. One highlighted dot moves to the current page, and the
 * plain dots fill the remaining slots in order.
 */
package com.Velnenor.phoneGame.UI.xianguan;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;

import java.util.ArrayList;

/** 页码显示 */
public class ScenePagePoint extends DisplayObjectContainer {

	public ScenePagePoint(int pageTotal) {
		_mTotal = pageTotal;
		_mIndex = 0;
		_mCurr = Sprite_m.getSprite_m("dangq.png");
		addActor(_mCurr);
		
		_mOther = new ArrayList<Sprite_m>();
		for(int i = 1 ;i < pageTotal;i++){
			Sprite_m o = Sprite_m.getSprite_m("xiayiye.png");
			o.setX(i * _mSpace);
			_mOther.add(o);
			addActor(o);
		}
	}
	
	/** 更换显示页 */
	public void updatePage(int index){
		// Repeating the shown index or passing one out of range changes nothing; the constructor's
		// layout already matches index 0.
		if(_mIndex != index && index >= 0 && index < _mTotal){
			_mIndex = index;
			
			_mCurr.setX(index * _mSpace);
			int oIndex = 0;
			// Example: with 3 pages, index 1 puts the current dot at 34 and the two plain dots at
			// 0 and 68.
			for(int i=0;i<_mTotal;i++){
				if(i != index){
					_mOther.get(oIndex).setX(i*_mSpace);		// 其他点
					oIndex++;
				}
			}
		}
	}
	
	/** 页数 */
	private int _mTotal;
	/** 当前页数下标 */
	private int _mIndex;
	/** 当前页点 */
	private Sprite_m _mCurr;
	/** 其他页点 */
	private ArrayList<Sprite_m> _mOther;
	
	private static final int _mSpace = 34;		// 间距
}
