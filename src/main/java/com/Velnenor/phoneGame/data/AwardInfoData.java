/*
 * Holds one award row: its slot index, id, draw weight out of 10000, count and two texture names.
 */
package com.Velnenor.phoneGame.data;

public class AwardInfoData {
	public int mIndex;
	public int mId;
	public int mProbability;
	public int mCount;
	public String mTextture;
	public String mTipsTextture;
}
