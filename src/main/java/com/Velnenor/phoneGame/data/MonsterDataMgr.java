/*
 * Loads monster rows from a JSON array of arrays into a table keyed by monster id and looks them
 * up by id. Each initConfigData call replaces the table, so a lookup before the first call throws
 * NullPointerException.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class MonsterDataMgr {

	private static MonsterDataMgr _mInstance;
	public static MonsterDataMgr getInstance(){
		if(_mInstance == null){
			_mInstance = new MonsterDataMgr();
		}
		return _mInstance;
	}
	
	private HashMap<Integer, MonsterData> _mMonsterMap;
	
	public void initConfigData(JsonValue obj){
		_mMonsterMap = new HashMap<Integer, MonsterData>();
		
		int len = obj.size;
		for(int i = 0; i < len; i ++){
			MonsterData data = new MonsterData();
			JsonValue val = obj.get(i);
			// Columns are read out of field order: 8 to 10 are pao ids, 11 to 14 the hit box, 15
			// mAttHp and 16 mRendId, so the config must keep these positions.
			data.mId = val.getInt(0);
			data.mName = val.getString(1);
			data.mType = val.getInt(2);
			data.mMaxHp = val.getInt(3);
			data.mMoveSpeed = val.getFloat(4);
			data.mAttSpeed = val.getInt(5);
			data.mAttStep = val.getFloat(6);
			data.mGold = val.getInt(7);
			data.savePao(val.getInt(8));
			data.savePao(val.getInt(9));
			data.savePao(val.getInt(10));
			data.mHitPointX = val.getFloat(11);
			data.mHitPointY = val.getFloat(12);
			data.mHitWidth = val.getFloat(13);
			data.mHitHeight = val.getFloat(14);
			data.mAttHp = val.getInt(15);
			data.mRendId = val.getInt(16);
			_mMonsterMap.put(data.mId, data);
		}
	}
	
	/**
	 * Returns null for an id not in the table.
	 */
	public MonsterData getMonsterById(int id){
		return _mMonsterMap.get(id);
	}
}
