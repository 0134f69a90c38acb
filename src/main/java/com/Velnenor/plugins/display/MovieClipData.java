/*
 * Holds a clip's fixed blend mode, alpha, colour factors and name, plus a frame map keyed by frame
 * number. The constructor leaves the map empty, and it is package-visible so the package can add
 * frames.
 */
package com.Velnenor.plugins.display;

import java.util.HashMap;

/**
 * 一个mc文件的数据：混合方式、颜色和以帧号为key的帧
 */
public class MovieClipData {
	final String mBlendMode, mName;
	final float mAlpha, mRed, mGreen, mBlue;
	final HashMap<Integer, MovieClipFrameData> mData = new HashMap<>();

	MovieClipData(String blendMode, float alpha, float red, float green, float blue, String name) {
		mBlendMode = blendMode;
		mAlpha = alpha;
		mRed = red;
		mGreen = green;
		mBlue = blue;
		mName = name;
	}
}
