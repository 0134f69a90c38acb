/*
 * Holds one monster type's stats, hit box and the ids of its pao.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.utils.Array;

public class MonsterData {
	public int mId;
	public String mName;
	public int mType;  //怪物类型
	public int mMaxHp;
	public int mAttHp;
	public float mMoveSpeed;
	public int mAttSpeed;
	public float mAttStep;
	public int mGold;
	public int mRendId;
	public float mHitPointX;
	public float mHitPointY;
	public float mHitWidth;
	public float mHitHeight;
	public Array<Integer> mPaoList;
	
	/**
	 * Creates the list on the first call and keeps only ids above zero.
	 */
	void savePao(int paoId) {
		if(mPaoList == null) mPaoList = new Array<Integer>();
		if(paoId > 0) mPaoList.add(paoId);
	}
}
