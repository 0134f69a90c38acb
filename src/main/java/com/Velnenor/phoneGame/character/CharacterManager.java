/*
 * Owns the single MainPlayer, made with the manager, and the list of live monsters. createMonster
 * reuses a pooled Monster when there is one; update ticks the player first and then the monsters
 * from the end of the list; removal calls remove() on a monster before returning it to the pool.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.plugins.pool.ObjPool;

import java.util.ArrayList;

///管理类的例子
public class CharacterManager 
{

	private static CharacterManager _mInstance;
	public static CharacterManager getInstance()
	{
		if(_mInstance == null)
			_mInstance = new CharacterManager();
		return _mInstance;
	}
	//--------------------------
	private MainPlayer _mMainPlay;
	/**
	 * Package-visible so Bullet reads the list directly for hit tests.
	 */
	ArrayList<Monster> _mMonsterArr;
	
	
	private CharacterManager()
	{
		_mMainPlay = new MainPlayer();
		_mMonsterArr = new ArrayList<Monster>();
	}
	
	public Monster createMonster()
	{
		Monster mon = ObjPool.getInstance().getObjFromPool(Monster.class);
		if(mon==null)
		mon = new Monster();
		_mMonsterArr.add(mon);
		return mon;
	}
	
	public void update(int IT)
	{
		_mMainPlay.update(IT);
		for(int i = _mMonsterArr.size()-1;i>=0;i--)
		{
			_mMonsterArr.get(i).update(IT);
		}
	}
	
	public ArrayList<Monster> getMonsters()
	{
		return _mMonsterArr;
	}
	public MainPlayer getMainPlayer()
	{
		return _mMainPlay;
	}
	
	public void removeMonster(Monster mon)
	{
		if(mon==null)return;
		mon.remove();
		_mMonsterArr.remove(mon);
		ObjPool.getInstance().addPool(mon);
	}
	
	public void removeAllMonster()
	{
		for(Monster temp : _mMonsterArr)
		{
			temp.remove();
			ObjPool.getInstance().addPool(temp);
		}
		// Clearing after the loop, not inside it, keeps the for-each from failing on a changed
		// list.
		_mMonsterArr.clear();
	}
	
	
	
	
	
	
	
}
