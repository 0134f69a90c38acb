/*
 * Loads award rows from a JSON array of arrays into two lookup tables, one keyed by award id and
 * one by slot index, which share the same AwardInfoData objects. It also picks a random award by
 * weighted draw over slots 1 to 8. initConfigData must run before any lookup or draw.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class AwardChouMgr {

	private HashMap<Integer, AwardInfoData> _mAwardInfo;
	private HashMap<Integer, AwardInfoData> _mAwardInfo2;
	
	private static AwardChouMgr _mInstance;
	public static AwardChouMgr getInstance(){
		if(_mInstance == null){
			_mInstance = new AwardChouMgr();
		}
		return _mInstance;
	}
	public AwardChouMgr(){
		_mAwardInfo = new HashMap<Integer, AwardInfoData>();
		_mAwardInfo2 = new HashMap<Integer, AwardInfoData>();
	}
	
	public void initConfigData(JsonValue sdata){
		int len = sdata.size;
		for(int i=0 ; i<len ; i++){
			AwardInfoData data = new AwardInfoData();
			data.mIndex = sdata.get(i).getInt(0);
			data.mId = sdata.get(i).getInt(1);
			data.mProbability = sdata.get(i).getInt(2);
			data.mTextture = sdata.get(i).getString(3);
			data.mCount = sdata.get(i).getInt(4);
			data.mTipsTextture = sdata.get(i).getString(5);
			// A later row with the same id, or the same index, replaces the earlier one in that
			// table only.
			_mAwardInfo.put(data.mId, data);
			_mAwardInfo2.put(data.mIndex, data);
		}
	}
	public AwardInfoData getAwardInfoById(int id){
		return _mAwardInfo.get(id);
	}
	public AwardInfoData getAwardInfoByIndex(int index){
		return _mAwardInfo2.get(index);
	}
	
	/**
	 * Draws a number from 1 to 10000 and subtracts each slot's weight in index order until the
	 * result reaches zero or below. With weights 4000 and 3000, a draw of 6500 leaves 2500 and
	 * then -500, so slot 2 wins. It returns null if slots 1 to 8 together weigh less than the
	 * draw, and each of those indices must be loaded.
	 */
	public AwardInfoData goProbability(){
		AwardInfoData data = null;
		int luckNum = MathUtils.random(1, 10000);
		for(int i=1 ; i<=8 ;i++){
			luckNum = luckNum - getAwardInfoByIndex(i).mProbability;
			if(luckNum <= 0) {
				data = getAwardInfoByIndex(i);
				break;
			}
		}
		return data;
	}
}
