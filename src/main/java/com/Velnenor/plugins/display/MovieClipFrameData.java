/*
 * One frame's fixed index and event string, with a child list that starts empty.
 */
package com.Velnenor.plugins.display;

import java.util.ArrayList;

/**
 * 一帧的数据：帧号、帧事件和子对象
 */
class MovieClipFrameData {
	final int mIndex;
	final String mEventStr;
	final ArrayList<MovieClipChildData> mChildData = new ArrayList<>();

	MovieClipFrameData(int index, String eventStr) {
		mIndex = index;
		mEventStr = eventStr;
	}
}
