/*
 * Three per-channel factors, fixed once by the constructor and readable within the package.
 */
package com.Velnenor.plugins.display;

/**
 * 颜色滤镜：按通道乘以的系数
 */
public class ColorFilter {
	final float mRed, mGreen, mBlue;

	public ColorFilter(float red, float green, float blue) {
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}
}
