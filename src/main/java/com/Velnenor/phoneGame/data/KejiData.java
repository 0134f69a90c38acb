/*
 * Holds one upgrade row: id, level, gold cost and the bonus it grants.
 */
package com.Velnenor.phoneGame.data;

public class KejiData {
	public int mId;
	public int mLevel;
	public int mGoldConsum;
	public int mAddition;
}
