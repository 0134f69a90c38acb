/*
 * Health bar made of a background sprite and a fill sprite placed 4 and 6 pixels inside it.
 * setRole and setData pick the texture pair, and setBlood scales the fill horizontally to show
 * remaining health.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.data.MonsterData;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;

//血条
public class BloodBar extends DisplayObjectContainer{
	private MonsterData _mData;
	private Sprite_m _mHpBarBg;
	private Sprite_m _mHpBar;
	
	public BloodBar(){
		super();
		_mHpBarBg=Sprite_m.getSprite_m();
		_mHpBar  =Sprite_m.getSprite_m();
		
		addActor(_mHpBarBg);
		addActor(_mHpBar);
		
		//血条相对底框的偏移
		_mHpBar.setY(_mHpBarBg.getY()+ 6);
		_mHpBar.setX(_mHpBarBg.getX()+ 4);
	}
	
	public void setRole(){
		String str = "bloodBar/xue4.png";
		String str2 = "bloodBar/xuedi4.png";
		//血条
		this.setWidth(_mHpBarBg.getWidth());
		this.setHeight(_mHpBarBg.getHeight());
		_mHpBarBg.setTexture(str2);
		_mHpBar.setTexture(str);
		_mHpBar.setOrigin(0, 0);
	}
	
	
	
	
	
	public void setData(MonsterData $monsterData) {
		_mData=$monsterData;
		String str = "bloodBar/xue1.png";
		String str2 = "bloodBar/xuedi1.png";
		//由小兵类型配置
		if (_mData.mRendId == 2) 
		{
			str = "bloodBar/xue1.png";
			str2 = "bloodBar/xuedi1.png";
		}
		else if (_mData.mRendId == 3) 
		{
			str = "bloodBar/xue2.png";
			str2 = "bloodBar/xuedi2.png";
		}else if(_mData.mRendId==4){
			str="bloodBar/xue1.png";
			str2="bloodBar/xuedi1.png";
		}else if(_mData.mRendId==5){
			str = "bloodBar/xue4.png";
			str2 = "bloodBar/xuedi4.png";
		}
		//血条
		this.setWidth(_mHpBarBg.getWidth());
		this.setHeight(_mHpBarBg.getHeight());
		_mHpBarBg.setTexture(str2);
		_mHpBar.setTexture(str);
		// With the origin at the left edge, scaling shrinks the fill toward its left side.
		_mHpBar.setOrigin(0, 0);
		
		
	}

	/**
	 * val is a fraction of full width: 0.25 shows a quarter bar. Negative values clamp to 0, but
	 * values above 1 are not capped.
	 */
	public void setBlood(float val){
		val=val <= 0 ? 0.0f : val;
		 //按比例缩放血条
		_mHpBar.setScaleX(val);
	}
	
	
}
