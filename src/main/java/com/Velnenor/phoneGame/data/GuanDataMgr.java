/*
 * Keeps level configs keyed by scene id and star, wave configs keyed by wave id, and the scene and
 * star currently selected. initConfigData builds the level table and the highest scene id, and
 * initConfigData2 builds the wave table. GuanData asks this singleton for waves by id.
 * getCurrGuanData needs the current scene and star to name a loaded pair.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class GuanDataMgr {

	private static GuanDataMgr _mInstance;
	public static GuanDataMgr getInstance(){
		if(_mInstance == null){
			_mInstance = new GuanDataMgr();
		}
		return _mInstance;
	}
	
	private HashMap<Integer, HashMap<Integer, GuanData>> _mGuanMap;
	private HashMap<Integer, WaveData> _mWaveMap;
	/**
	 * Highest scene id seen in loaded rows, used as the cap in setCurrSceneId.
	 */
	private int _mMaxSceneId;
	private int _mCurrSceneId;
	private int _mCurrStar;
	
	public void initConfigData(JsonValue obj){
		_mGuanMap = new HashMap<Integer, HashMap<Integer,GuanData>>();
		
		int len = obj.size;
		for(int i = 0; i < len; i ++){
			GuanData data = new GuanData();
			JsonValue val = obj.get(i);
			data.mId = val.getInt(0);
			data.mStar = val.getInt(1);
			data.mResGold = val.getInt(2);
			// Columns 3 to 8 hold up to six wave ids; ids of zero or below are dropped, and the
			// rest keep their column order.
			data.setWaveList(val.getInt(3));
			data.setWaveList(val.getInt(4));
			data.setWaveList(val.getInt(5));
			data.setWaveList(val.getInt(6));
			data.setWaveList(val.getInt(7));
			data.setWaveList(val.getInt(8));
			setGuanData(data);
		}
	}
	
	private void setGuanData(GuanData data) {
		HashMap<Integer, GuanData> datas;
		if(_mGuanMap.containsKey(data.mId)) {
			datas = _mGuanMap.get(data.mId);
		} else {
			datas = new HashMap<Integer, GuanData>();
			_mGuanMap.put(data.mId, datas);
		}
		// A repeated scene id and star pair replaces the earlier row.
		datas.put(data.mStar, data);
		
		_mMaxSceneId = Math.max(_mMaxSceneId, data.mId);
	}
	
	/**
	 * Replaces the whole wave table; WaveData parses column 4 into monster groups.
	 */
	public void initConfigData2(JsonValue obj){
		_mWaveMap = new HashMap<Integer, WaveData>();
		
		int len = obj.size;
		for(int i = 0; i < len; i ++){
			WaveData data = new WaveData();
			JsonValue val = obj.get(i);
			data.mId = val.getInt(0);
			data.mName = val.getString(1);
			data.mType = val.getInt(2);
			data.mStartTime = val.getInt(3);
			data.setMonsterList(val.getString(4));
			_mWaveMap.put(data.mId, data);
		}
	}
	
	public GuanData getGuanDataById(int id, int star){
		return _mGuanMap.get(id).get(star);
	}
	public GuanData getCurrGuanData(){
		return getGuanDataById(_mCurrSceneId, _mCurrStar);
	}
	public int getMaxSceneId(){
		return _mMaxSceneId;
	}
	public void setCurrSceneId(int id){
		// Caps only from above: with a max of 12, 15 becomes 12, while 0 or negative ids pass
		// through unchanged. If this is called before initConfigData, the max is still 0, so any
		// positive id becomes 0.
		_mCurrSceneId = (id > _mMaxSceneId)?_mMaxSceneId:id;
	}
	public int getCurrSceneId(){
		return _mCurrSceneId;
	}
	public void setCurrStar(int star){
		_mCurrStar = star;
	}
	public int getCurrStar(){
		return _mCurrStar;
	}
	
	public WaveData getWaveDataById(int id) {
		return _mWaveMap.get(id);
	}
}
