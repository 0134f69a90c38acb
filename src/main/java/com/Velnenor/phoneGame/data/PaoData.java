/*
 * Holds one pao: its id, position offsets and bullet type.
 */
package com.Velnenor.phoneGame.data;

public class PaoData {
	public int mId;
	public float mPostionX;
	public float mPostionY;
	public int mZiDanId;	// 子弹类型
}
