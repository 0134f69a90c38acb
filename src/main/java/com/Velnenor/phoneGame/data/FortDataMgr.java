/*
 * Loads fort rows from a JSON array of arrays into a table keyed first by fort id and then by
 * level. It tracks the highest level seen for each fort and remembers which fort is current. init
 * fills both tables through setFortData. getCurrFortData combines the current fort id with the
 * level GameValue reports for it. A lookup for a fort id that was never loaded throws
 * NullPointerException.
 */
package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.GameValue;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class FortDataMgr {

	private HashMap<Integer, HashMap<Integer, FortData>> _mDatas;
	private HashMap<Integer, Integer> _mMaxLevel;
	/**
	 * Starts at fort 1 until setCurrFortId changes it; nothing checks that the id exists.
	 */
	private int _mCurrFortId = 1;
	
	private static FortDataMgr _instance;
	public static FortDataMgr getInstance() {
		if(_instance == null) {
			_instance = new FortDataMgr();
		}
		return _instance;
	}
	private FortDataMgr() {
		_mDatas = new HashMap<Integer, HashMap<Integer, FortData>>();
		_mMaxLevel = new HashMap<Integer, Integer>();
	}
	
	public int getCurrFortId() {
		return _mCurrFortId;
	}
	public void setCurrFortId(int id) {
		_mCurrFortId = id;
	}
	
	public void init(JsonValue sdata) {
		int len = sdata.size;
		for(int i = 0; i < len; i ++) {
			FortData data = new FortData();
			data.mId = sdata.get(i).getInt(0);
			data.mLevel = sdata.get(i).getInt(1);
			data.mHp = sdata.get(i).getInt(2);
			data.mUpConsume = sdata.get(i).getInt(3);
			data.mAttack = sdata.get(i).getInt(4);
			data.mSpeed = sdata.get(i).getInt(5);
			data.mCritRate = sdata.get(i).getFloat(6);
			// Columns 7 to 9 hold up to three pao ids, and savePao skips any that are zero or
			// negative.
			data.savePao(sdata.get(i).getInt(7));
			data.savePao(sdata.get(i).getInt(8));
			data.savePao(sdata.get(i).getInt(9));
			setFortData(data);
		}
	}
	
	/**
	 * Reuses the level table for a known id or creates one, then stores the row under its level; a
	 * repeated id and level pair overwrites the earlier row.
	 */
	private void setFortData(FortData data) {
		HashMap<Integer, FortData> datas;
		if(_mDatas.containsKey(data.mId)) {
			datas = _mDatas.get(data.mId);
		} else {
			datas = new HashMap<Integer, FortData>();
			_mDatas.put(data.mId, datas);
		}
		datas.put(data.mLevel, data);
		
		setMaxLevel(data.mId, data.mLevel);
	}
	
	/**
	 * Keeps a running maximum, so rows may arrive in any order: levels 3 and then 1 for fort 2
	 * leave 3 stored.
	 */
	private void setMaxLevel(int id, int level) {
		int maxLevel = 0;
		if(_mMaxLevel.containsKey(id)) {
			maxLevel = _mMaxLevel.get(id);
		}
		maxLevel = Math.max(maxLevel, level);
		_mMaxLevel.put(id, maxLevel);
	}
	
	public int getMaxLevel(int id) {
		return _mMaxLevel.get(id);
	}
	
	public FortData getFortData(int id, int level) {
		return _mDatas.get(id).get(level);
	}
	
	public FortData getCurrFortData() {
		return getFortData(_mCurrFortId, GameValue.getFortLevel(_mCurrFortId));
	}
	
	/**
	 * Counts distinct fort ids, not rows.
	 */
	public int getFortCount() {
		return _mDatas.size();
	}
}
