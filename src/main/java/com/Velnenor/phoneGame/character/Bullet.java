/*
 * Moves one projectile, tests it against characters and reports hits through each character's
 * onAttack. BulletManager takes a Bullet from the object pool and calls init, which loads its
 * BulletData by id, builds its hit rectangle and sets its starting course. It then calls update
 * each frame, which moves only time type 1 bullets and removes a bullet once check reports a hit,
 * its distance runs out or y leaves 0 to 960. The bullet's animation sends events to
 * onEventCallBack, which can deal damage on a frame, shake the scene or end a one-shot bullet.
 * objClean resets the fields before the pool hands the object out again.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.math.Polygon;

import java.util.ArrayList;

public class Bullet implements IPool,IEventCallBack<Event>
{

/**
 * Shared by all bullets: a 150 by 150 square centred on the origin that checkPointAndRec moves
 * onto the struck character for the splash test.
 */
private static Polygon _mRecBoundPloygon = null;
private static float[] _mRecFloatArr1 = {-75,-75,75,-75,75,75,-75,75};


private float mCurrentX;
private float mCurrentY;

private int mWidth;
private int mHeight;

float[] boundRec;

private float mAngle;
private float mIncrementY;
private float mIncrementX;

private MovieClip _mRender;

/**
 * Travel left before removal; updateFly lowers it by mSpeed times the elapsed step.
 */
private double mDistance;

private Polygon _mBoundPolygon;

public Polygon getBoundPolygon() 
{
	return _mBoundPolygon;
}
private int mSpeed;

private BulletData _mData;

private boolean _mIsinit;

private Character _mAttackChar;

/**
 * When the clip finishes, this raises _mIsStop, and the next update removes the bullet.
 */
private boolean _mIsOnce = false;

private boolean _mIsStop = false;


Bullet()
{
		_mBoundPolygon = new Polygon(new float[8]);
		if(_mRecBoundPloygon==null)
		_mRecBoundPloygon = new Polygon(_mRecFloatArr1);
}

	@Override
	public void objClean() 
	{
		MovieClipManager.getInstance().delMovie2Pool(_mRender);
		_mRender = null;
		mDistance = 0;
		_mIsStop = false;
		_mData = null;
		_mAttackChar = null;
		_mIsinit = false;
		_mIsOnce = false;
		mCurrentX = 0;
		mCurrentY = 0;
		mWidth = 0;
		mHeight = 0;
		// Only the rectangle check turns the hit box; a reused bullet starts unturned.
		_mBoundPolygon.setRotation(0);
	}
	
	void init(int id,float ox,float oy,Character ch ,boolean isOnce)	
	{
		//得到子弹数据
		_mData = BulletManager.getInstance().getBulletData(id);
		if(_mData==null) throw new RuntimeException("load bulletData by ID fail");
		
		mSpeed = _mData.mSpeed;
		
		boolean loop = true;
		// Only a monster bullet whose mTimeType is 2 plays its clip once; every other bullet
		// loops, and passing this as listener routes the clip's frame events to onEventCallBack.
		if(ch instanceof Monster)//如果怪物发射的子弹
		{
			//判定子弹是否单次播放
			if(_mData.mTimeType == 2)
			{
				loop = false;//单次播放
			}
		}
		_mRender = MovieClipManager.getInstance().getMovieClip(_mData.mRenderStr,loop,this);
		
		_mAttackChar = ch;
		_mIsOnce = isOnce;
		
		_mIsinit = true;
		
		mWidth = _mData.mActionRangeWidth;
		mHeight = _mData.mActionRangeHeigh;
		
		
		// The rectangle's bottom edge is centred on the origin and it extends upward: width 40 and
		// height 100 give corners (-20,0), (20,0), (20,100) and (-20,100).
		float[] temp = _mBoundPolygon.getVertices();
		temp[0] = mWidth*-0.5f;
		temp[1] = 0;
		temp[2] = mWidth*0.5f;
		temp[3] = 0;
		temp[4] = mWidth*0.5f;
		temp[5] = mHeight;
		temp[6] = mWidth*-0.5f;
		temp[7] = mHeight;
		_mBoundPolygon.setVertices(temp);
		
		updatePosition(ox, oy,ch.getCharacterRotation());
		
		
	}
	
	public void updatePosition(float ox,float oy,float rotation)
	{
		if(_mRender==null || _mAttackChar==null || _mData==null) return;
		
		mAngle = _mData.mBaseAngle + rotation;
		
		
		mCurrentX = ox;
		mCurrentY = oy;
		_mRender.setPosition(mCurrentX, mCurrentY);
		_mRender.setRotation(mAngle);
		
		// The angle is treated as degrees; this is the angle from horizontal, e.g. mAngle 30
		// gives 60 degrees, so cos 0.5 and sin about 0.87 scale the speed.
		double radians=Math.toRadians(90-Math.abs(mAngle));
		
		// A straight monster shot travels down to y 0, so its distance is mCurrentY; a straight
		// player shot starting at y 200 gets 960 - 200 + 10 = 770.
		if(mAngle==0)//子弹直飞
		{
			if(_mAttackChar instanceof Monster)//怪物打主角
			{
				mDistance = mCurrentY;
			}
			else						//主角打怪物
			{
				mDistance = 960.0f-mCurrentY+10.0f;
			}
			mIncrementX = 0;
			mIncrementY = (_mAttackChar instanceof Monster)?mSpeed*-1:mSpeed;
			
		}
		else
		{
			// For a slanted shot, ex is the horizontal run: mAngle 30 at x 100 gives ex 110, and
			// dividing by cos(60°) = 0.5 sets mDistance to 220. For |mAngle| up to 90 both
			// increments are non-negative, and updateFly picks the x direction from the sign of
			// mAngle.
			double ex = mAngle > 0?mCurrentX+10.0f:550.0f-mCurrentX;
			mDistance = ex / Math.cos(radians);
			mIncrementX = (float) (mSpeed*Math.cos(radians));
			mIncrementY = (float) (mSpeed*Math.sin(radians));
		}
		
		
	}

	void update(int it)
	{
		if(_mIsStop)//如果准备停止，就在下一帧的时候删除进行垃圾回收
		{
			BulletManager.getInstance().removeBullet(this);
			return;
		}
		
		if(!_mIsinit || _mData==null)
			return;
		
		
		// Only time type 1 moves; a type 2 bullet stays where init placed it and ends through its
		// animation events.
		if(_mData.mTimeType == 1)//每次update都更新
		{
			updateFly(it);
		}
		
		
	}
	
	private void updateFly(int it)
	{
		
		// The step is it times 0.001, so with mSpeed 500 and it 16 the bullet moves 8 units and
		// mDistance drops by 8.
		double temp =  it * 0.001;
		
		mDistance -= mSpeed * temp;
		
		if(mAngle > 0)//从右边往左边打
		{
			mCurrentX -= mIncrementX * temp;
		}
		else
		{
			mCurrentX += mIncrementX * temp;
		}
		
		mCurrentY += mIncrementY * temp;
		
		_mRender.setPosition(mCurrentX, mCurrentY);
		
		//检测
		if(check())
		{
			// removeBullet can run twice in one frame after a hit near the edge; the second call
			// does nothing, as the list no longer holds the bullet and the pool already does.
			BulletManager.getInstance().removeBullet(this);
		}
		
		if((mDistance<=0 )|| (mCurrentY>960.0f || mCurrentY<0))
		{
			BulletManager.getInstance().removeBullet(this);
		}
		
	}
	
	//检测攻击范围
	private boolean check()
	{
		// Type 1 stops at the first character hit; type 2 damages every monster it touches yet
		// returns false, so the bullet keeps flying; type 3 returns true only when its point test
		// hits. Any other type never hits.
		if(_mData.mAttackType == 1)
		{
			Character ch = checkPoint();
			if(ch!=null)
			{
				ch.onAttack(this);
				return true;
			}
		}
		else if(_mData.mAttackType == 2)
		{
			
			return checkRec();
		}
		else if(_mData.mAttackType == 3)
		{
			return checkPointAndRec();
			
		}
		return false;
	}
	

	/**
	 * A monster attacker is tested against the main player only; a MainPlayer attacker is tested
	 * against monsters from the end of the list, and only the first hit is returned. Any other
	 * attacker gets null.
	 */
	private Character checkPoint()
	{
		
		//怪物对人物的检测
		if(_mAttackChar instanceof Monster)//NPC打主角
		{	if(CharacterManager.getInstance().getMainPlayer().hitBullet(this))
				return CharacterManager.getInstance().getMainPlayer();
		}
		else if(_mAttackChar instanceof MainPlayer)
		{
			_mBoundPolygon.setPosition(mCurrentX, mCurrentY);
			boundRec = _mBoundPolygon.getTransformedVertices();
			ArrayList<Monster> arr = CharacterManager.getInstance()._mMonsterArr;
			for(int i=arr.size()-1;i>=0;i--)
			{
				if(arr.get(i).hitBullet(this))
				{
					return arr.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Every monster the rotated rectangle touches takes onAttack in this same call, whoever fired;
	 * the false result keeps check from removing the bullet.
	 */
	private boolean checkRec()
	{
		
		_mBoundPolygon.setPosition(mCurrentX, mCurrentY);
		_mBoundPolygon.setRotation(mAngle);
		boundRec = _mBoundPolygon.getTransformedVertices();
		
	
					//判断所有的敌人
			ArrayList<Monster> arr = CharacterManager.getInstance()._mMonsterArr;
			for(int i=arr.size()-1;i>=0;i--)
			{
				Character ch = arr.get(i);
				if(ch.hitBullet(this))
				{
					ch.onAttack(this);
				}
			}
	
	return false;
	}
	
	private boolean checkPointAndRec()
	{
		Character ch = checkPoint();
		if(ch != null)
		{
			// The character found by checkPoint gets the bruise effect but no separate onAttack;
			// damage reaches monsters only through the square test below.
			MovieClip temp = MovieClipManager.getInstance().getMovieClip(_mData.mBruiseEffStr,false);
			ch.addActor(temp);
			//碰撞特效
			_mRecBoundPloygon.setPosition(ch.getCharacterX(), ch.getCharacterY());
			boundRec = _mRecBoundPloygon.getTransformedVertices();
			
			ArrayList<Monster> arr = CharacterManager.getInstance()._mMonsterArr;
			for(int i=arr.size()-1;i>=0;i--)
			{
				Character ch1 = arr.get(i);
				if(ch1.hitBullet(this))
				{
					ch1.onAttack(this);
				}
			}
			
			return true;
		}
		
		return false;
	
	}
	
	@Override
	public void onEventCallBack(Event obj)
	{
		if(obj.getType() == EventType.MC_PlayingEvent)
		{
			// Frame data "1" is the damage frame: a main-player rectangle bullet runs checkRec
			// again, while a monster bullet whose owner still has data damages the main player
			// directly, with no geometry test.
			if(obj.getData().equals("1"))
			{
					if(_mData!=null && _mAttackChar!=null)
					{
						//主角大招
						if(_mAttackChar instanceof MainPlayer && _mData.mAttackType == 2)
						{
							checkRec();
						}
						else if(_mAttackChar instanceof Monster)//怪物攻击
						{
							if(((Monster)_mAttackChar).getData()!=null)
							{
								CharacterManager.getInstance().getMainPlayer().onAttack(this);
							}
						}
					}
					
			}
			else if(obj.getData().equals("3"))
			{
				//震屏特效
				WorldScene.getInstance().setActiveShake();
					
			}
			
		}
		else if(obj.getType() == EventType.MC_Played)//播放完毕
		{
			if(_mIsOnce)
				_mIsStop = true;
		}
		
	}
	
	
	public Character getAttackChar() 
	{
		return _mAttackChar;
	}
	
	public MovieClip getRender() 
	{
		return _mRender;
	}
	
	public BulletData getBullerData() 
	{
		return _mData;
	}
	
	public float getX()
	{
		return mCurrentX;
	}
	
	public float getY()
	{
		return mCurrentY;
	}
	
	
	
	
}
