/*
 * Loads gift definitions whose second column is a colon-separated list of item id and count pairs.
 * Each item id becomes a texture file name, and the result is stored under its gift id. PayGiftMgr
 * reads these arrays back and matches on the names.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class GiftManager {
	private static GiftManager _mInstance;
	private HashMap<Integer, GiftInfoData> _mGiftDataMap;
	
	public static GiftManager getInstance(){
		if(_mInstance == null){
			_mInstance = new GiftManager();
		}
		return _mInstance;
	}
	
	public void initConfigData(JsonValue sdata){
		_mGiftDataMap = new HashMap<Integer, GiftInfoData>();
		
		int len = sdata.size;
		for(int i=0; i<len; i++){
			GiftInfoData data = new GiftInfoData();
			data.mId = sdata.get(i).getInt(0);
			// For "90001:500:90004:2" this gives [yiduijb.png, 500, jn-2.png, 2]; the loop
			// rewrites only even positions and leaves counts as text.
			String[] infos = sdata.get(i).getString(1).split(":");
			int lens = infos.length;
			for(int j=0;j<lens;j = j+2)
			{
				infos[j] = getItemParth(infos[j]);
			}
			data.mInfo = infos;
			_mGiftDataMap.put(data.mId, data);
		}
	}
	public String[] getGiftDataById(int id){
		return _mGiftDataMap.get(id).mInfo;
	}
	
	/**
	 * Maps seven known item ids to texture names and any other id to an empty string; text that is
	 * not an integer makes parseInt throw NumberFormatException.
	 */
	public static String getItemParth(String strId){
		int id = Integer.parseInt(strId);
		return id == 90001?"yiduijb.png":
			   id == 90002?"qicj.png":
				id == 90003?"qifh.png":
					id == 90004?"jn-2.png":
						id == 90005?"jn-1.png":
						id == 90006?"jijia3.png":
							id == 90007?"jijia5.png":"";
	}
}
