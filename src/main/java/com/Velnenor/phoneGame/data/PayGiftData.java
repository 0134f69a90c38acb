/*
 * Holds one paid gift slot: its index, a show flag and the gift id it grants.
 */
package com.Velnenor.phoneGame.data;

public class PayGiftData {
	public int mIndex;
	public int mIsShow;
	public int mGiftId;
}
