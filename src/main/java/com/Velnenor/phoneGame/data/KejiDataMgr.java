/*
 * Loads upgrade rows into one table keyed by the text "id_level" and returns the bonus for an
 * upgrade at the level GameValue reports for it.
 */
package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.GameValue;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class KejiDataMgr {

	private HashMap<String, KejiData> _mKejiInfo;
	
	private static KejiDataMgr _mInstance;
	public static KejiDataMgr getInstance(){
		if(_mInstance == null){
			_mInstance = new KejiDataMgr();
		}
		return _mInstance;
	}
	public KejiDataMgr(){
		_mKejiInfo = new HashMap<String, KejiData>();
	}
	
	public void initConfigData(JsonValue sdata){
		int len = sdata.size;
		for(int i=0 ; i<len ; i++){
			KejiData data = new KejiData();
			data.mId = sdata.get(i).getInt(0);
			data.mLevel = sdata.get(i).getInt(1);
			data.mGoldConsum = sdata.get(i).getInt(2);
			data.mAddition = sdata.get(i).getInt(3);
			// Id 3 at level 2 is stored under "3_2"; a repeated pair overwrites the earlier row.
			_mKejiInfo.put(data.mId + "_" + data.mLevel, data);
		}
	}
	
	public KejiData getKejiDataBy(int id, int lv){
		return _mKejiInfo.get(id + "_" + lv);
	}
	
	/**
	 * Looks up the row for the current level and returns 0 when no row exists for that id and
	 * level.
	 */
	public int getKejiValue(int id) {
		int lv = GameValue.getInstance().getKejiLevelById(id);
		KejiData data = _mKejiInfo.get(id + "_" + lv);
		return (data == null)? 0 : data.mAddition;
	}
}
