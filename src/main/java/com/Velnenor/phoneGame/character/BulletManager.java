/*
 * Keeps the bullet table loaded from JSON and the list of live bullets. getBullet takes a Bullet
 * from the object pool or makes one, initialises it, lists it and adds its clip to a scene layer;
 * update ticks every listed bullet, and removeBullet takes one off the list and returns it to the
 * pool.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

public class BulletManager {

	private static BulletManager _mInstance;
	public static BulletManager getInstance()
	{
		if(_mInstance == null)
			_mInstance = new BulletManager();
		return _mInstance;
	}
	//---------------------------------
	private ArrayList<Bullet> _mBulletArr;
	
	/**
	 * Keyed by id; a later row with a repeated id replaces the earlier one.
	 */
	private HashMap<Integer,BulletData> _mBulletDataArr;
	
	
	private BulletManager()
	{
		_mBulletArr = new ArrayList<Bullet>();
		_mBulletDataArr = new HashMap<Integer,BulletData>();
	}
	
	
	/**
	 * 用json数据初始化子弹数据
	 */
	public void initBullerData(JsonValue data)
	{
		// Each row is a positional array: id, base angle, attack type, time type, range width,
		// range height, render name, speed and bruise effect name.
		int count = data.size;
		for(int i = 0;i<count;i++)
		{
			BulletData obj = new BulletData();
			obj.mID = data.get(i).getInt(0);
			obj.mBaseAngle  = data.get(i).getInt(1);
			obj.mAttackType = data.get(i).getInt(2);
			obj.mTimeType = data.get(i).getInt(3);
			obj.mActionRangeWidth = data.get(i).getInt(4);
			obj.mActionRangeHeigh = data.get(i).getInt(5);
			obj.mRenderStr = data.get(i).getString(6);
			obj.mSpeed = data.get(i).getInt(7);
			obj.mBruiseEffStr = data.get(i).getString(8);
			_mBulletDataArr.put(obj.mID, obj);
		}
		
	}
	
	
	public void  update(int IT)
	{
		
		// Runs backwards because a bullet may remove itself during its update, which shifts only
		// indices already visited.
		for(int i = _mBulletArr.size()-1;i>=0;i--)
		{
			_mBulletArr.get(i).update(IT);
		}
	}
	
	
	/**
	 * 发射子弹
	 */
	public Bullet  getBullet(int id,float ox,float oy,Character ch)
	{
		return getBullet(id,ox,oy,ch,false);
	}
	
	public Bullet  getBullet(int id,float ox,float oy,Character ch ,boolean isOnce)
	{
		Bullet obj = ObjPool.getInstance().getObjFromPool(Bullet.class);
		if(obj==null)
		obj = new Bullet();
		
		// If init throws for an unknown id, the bullet is neither listed nor returned to the pool.
		obj.init(id, ox, oy, ch,isOnce);
		
		_mBulletArr.add(obj);
		
		//渲染层接口
		if(ch instanceof Monster )
		{
			WorldScene.getInstance().getSceneTop().addActor(obj.getRender());
		}
		else
		{
			WorldScene.getInstance().getSceneEffect().addActor(obj.getRender());
		}
		return obj;
	}
	
	
	/**
	 * 删除子弹
	 */
	public void removeBullet(Bullet obj)
	{
		if(obj==null) return;
		// Not found is harmless, and the pool takes a bullet it already holds only once.
		_mBulletArr.remove(obj);
		
		//垃圾回收
		ObjPool.getInstance().addPool(obj);
	}
	
	public void reMoveAll()
	{
		for(int i = _mBulletArr.size()-1;i>=0;i--)
		{
			removeBullet(_mBulletArr.get(i));
		}
	}
	
	public BulletData getBulletData(int id)
	{
		return _mBulletDataArr.get(id);
	}
}
