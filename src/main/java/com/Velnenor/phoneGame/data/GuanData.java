/*
 * Holds one level at one star rating: its reward gold and up to six wave ids, plus a lookup of a
 * wave's monster groups.
 */
package com.Velnenor.phoneGame.data;

import java.util.ArrayList;

public class GuanData {
	public int mId;
	public int mStar;
	public int mResGold;	// 奖励金币
	
	public ArrayList<Integer> mWavesArr;
	
	void setWaveList(int waveId) {
		if(mWavesArr == null) mWavesArr = new ArrayList<Integer>();
		if(waveId > 0) mWavesArr.add(waveId);
	}
	
	/**
	 * index counts from 1, so index 1 reads the first wave id; GuanDataMgr's wave table must
	 * already be loaded.
	 */
	public ArrayList<ArrayList<Integer>> getWaveMonsterList(int index) {
		WaveData data = GuanDataMgr.getInstance().getWaveDataById(mWavesArr.get(index-1));
		return data.mMonsterList;
	}
}
