/*
 * Holds one gift: its id and the parsed config entries, alternating texture name and count.
 */
package com.Velnenor.phoneGame.data;

public class GiftInfoData {
	public int mId;
	public String[] mInfo;
}
