/*
 * Base for the game's characters, kept in a display container: it holds hit points, the render
 * clip, a bruise effect, a rotation and a list of Pao objects, and drives behaviour through one
 * swappable AI state. update hands each tick to that state, and a frame event tagged "2" from the
 * character's own clip calls shoot while the state is AttackState. objClean hands the clips and
 * Pao objects back to their pools and resets the fields for reuse.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.phoneGame.AIState.AttackState;
import com.Velnenor.phoneGame.AIState.IAIState;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;

import java.util.ArrayList;

public abstract class Character extends DisplayObjectContainer implements IPool,IEventCallBack<Event>
{
	//------------
	public int mHp;
	//渲染
	protected MovieClip _mRender;
	//受击特效
	protected MovieClip _mBruiseEff;
	protected String mRendStateStr;
	
	public int mShootTime;
	
	/**
	 * Added to a bullet's base angle when the bullet sets its course.
	 */
	protected float mRotation = 0.0f;
	
	//攻击产生的pao的数组
	private ArrayList<Pao> _mPaoList = new ArrayList<Pao>();
	
	
	
	public void update(int IT)
	{
		//AI更新
		if(_mAIState!=null)
		_mAIState.AIStateUpdate(this,IT);
	}
	
	
	//———————————AI状态 策略模式————————————
	
	private IAIState _mAIState;
	
	public void setAIstate(IAIState  state)
	{
		// The old state exits before the new one enters, and the field changes only afterwards, so
		// during AIStateEnter getAIstate still returns the old state.
		if(_mAIState == state || state == null)return;
		//退出之前的状态
		if(_mAIState!=null)
		_mAIState.AIStateExit(this);
		//进入现在的状态
		state.AIStateEnter(this);
		//更改AI
		_mAIState = state;
	}
	//----------------------------
	@Override
	public void objClean()
	{
		MovieClipManager.getInstance().delMovie2Pool(_mRender);
		_mRender = null;
		
		MovieClipManager.getInstance().delMovie2Pool(_mBruiseEff);
		_mBruiseEff = null;
		
		_mAIState = null;
		
		mRendStateStr = "";
		
		for(Pao pao :_mPaoList)
		{
			ObjPool.getInstance().addPool(pao);
		}
		_mPaoList.clear();
		
		mRotation = 0f;
		
		mHp = 0;
		
	}

	
	//---------------
	public IAIState getAIstate()
	{
		return _mAIState;
	}
	
	public MovieClip getRender()
	{
		return _mRender;
	}
	
	public ArrayList<Pao> getPaos()
	{
		return _mPaoList;
	}
	//----------子类重载接口--------
	
	public abstract void setRendState(String state);
	
	public abstract void shoot();
	
	public abstract void onAttack(Bullet obj);
	
	public abstract boolean hitBullet(Bullet obj);
	
	
	public float  getCharacterRotation()
	{
		return mRotation;
	}
	
	public float getCharacterX()
	{
		return getX();
	}
	
	public float getCharacterY()
	{
		return getY();
	}
	
	
	@Override
	public void onEventCallBack(Event obj) 
	{
				if(obj.getTarget() == _mRender)
				{
					if(_mAIState == AttackState.getInstance() && 
							obj.getType() == EventType.MC_PlayingEvent)
					{
						// String.valueOf turns null data into "null", so a frame without data
						// never calls shoot.
						if(String.valueOf(obj.getData()).equals("2"))
						{
							shoot();
						}
					}
					
				}
	}
}
