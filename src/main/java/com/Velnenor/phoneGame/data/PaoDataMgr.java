/*
 * Loads pao rows into a table keyed by id and hands out Pao instances, reusing a pooled one when
 * ObjPool returns one.
 */
package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.character.Pao;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class PaoDataMgr {

	private static PaoDataMgr _mInstance;
	public static PaoDataMgr getInstance(){
		if(_mInstance == null){
			_mInstance = new PaoDataMgr();
		}
		return _mInstance;
	}
	
	private HashMap<Integer, PaoData> _mPaoMap;
	
	public void initConfigData(JsonValue obj){
		_mPaoMap = new HashMap<Integer, PaoData>();
		
		int len = obj.size;
		for(int i = 0; i < len; i ++){
			PaoData data = new PaoData();
			JsonValue val = obj.get(i);
			data.mId = val.getInt(0);
			data.mPostionX = val.getFloat(1);
			data.mPostionY = val.getFloat(2);
			data.mZiDanId = val.getInt(3);
			_mPaoMap.put(data.mId, data);
		}
	}
	
	public PaoData getPaoDataById(int id){
		return _mPaoMap.get(id);
	}
	
	/**
	 * Falls back to a new Pao when the pool returns null, so the result is never null.
	 */
	public Pao CreatePao() {
		Pao obj = ObjPool.getInstance().getObjFromPool(Pao.class);
		if(obj == null) {
			obj = new Pao();
		}
		return obj;
	}
}
