/*
 * Holds one wave and parses its monster groups from config text.
 */
package com.Velnenor.phoneGame.data;

import java.util.ArrayList;

public class WaveData {
	public int mId;				// 波次id
	public String mName;		// 波次名称
	public int mType;			// 波次类型
	public int mStartTime;		// 波次开始时间
	public ArrayList<ArrayList<Integer>> mMonsterList;
	
	/**
	 * Splits on ';' into groups and on ',' into integers, so "101,3;102,5" becomes
	 * [[101,3],[102,5]]. Each call appends to any groups already present, and each piece must be
	 * an integer or parseInt throws NumberFormatException.
	 */
	void setMonsterList(String dataStr) {
		if(mMonsterList == null){
			mMonsterList = new ArrayList<ArrayList<Integer>>();
		}
		String[] strArr = dataStr.split(";");
		for(String s : strArr){
			String[] strArr2 = s.split(",");
			ArrayList<Integer> waveData = new ArrayList<Integer>();
			for(String s2 : strArr2){
				waveData.add(Integer.parseInt(s2));
			}
			mMonsterList.add(waveData);
		}
	}
}
