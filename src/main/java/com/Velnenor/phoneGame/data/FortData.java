/*
 * Holds one fort's stats at one level and the ids of the pao it carries.
 */
package com.Velnenor.phoneGame.data;

import com.badlogic.gdx.utils.Array;

public class FortData {

	public int mId;
	public int mLevel;
	public int mHp;
	public int mUpConsume;
	public int mAttack;
	public int mSpeed;
	public float mCritRate;
	public Array<Integer> mPaoList;

	/**
	 * Creates the list on the first call even when the id is not positive; ids of zero or below
	 * are dropped.
	 */
	void savePao(int paoId) {
		if(mPaoList == null) mPaoList = new Array<Integer>();
		if(paoId > 0) mPaoList.add(paoId);
	}
}
