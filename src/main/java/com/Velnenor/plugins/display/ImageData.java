/*
 * Immutable image entry: a file name plus two origin coordinates.
 */
package com.Velnenor.plugins.display;

/**
 * 第二版mc数据中的图片：文件名和原点
 */
class ImageData {
	final String mName;
	final float mOx, mOy;

	ImageData(String name, float ox, float oy) {
		mName = name;
		mOx = ox;
		mOy = oy;
	}
}
