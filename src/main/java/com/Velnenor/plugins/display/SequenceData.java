/*
 * Reads a sequence JSON tree once, in the constructor, into two maps keyed by state name: one
 * holds each state's speed and the other its frame file names. Base offsets default to 0, and
 * every getter only reads what the constructor stored.
 */
package com.Velnenor.plugins.display;

import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

/**
 * 序列帧数据：每个状态的播放间隔(毫秒)和帧图片，以及整体的基准偏移
 */
public class SequenceData {
	private final float _mBaseX, _mBaseY;
	private final HashMap<String, Integer> _mSpeedMap = new HashMap<>();
	private final HashMap<String, String[]> _mFileMap = new HashMap<>();

	SequenceData(JsonValue root) {
		_mBaseX = root.getFloat("baseX", 0);
		_mBaseY = root.getFloat("baseY", 0);
		for (JsonValue state = root.get("states").child; state != null; state = state.next) {
			_mSpeedMap.put(state.name, state.getInt("speed"));
			_mFileMap.put(state.name, state.get("frames").asStringArray());
		}
	}

	public boolean hasState(String state) {
		return _mFileMap.containsKey(state);
	}

	public int getSpeedByState(String state) {
		// An unknown state gets null from the map, and unboxing it throws NullPointerException;
		// call hasState first, as for the two lookups below.
		return _mSpeedMap.get(state);
	}

	public int getFrameNumByState(String state) {
		return _mFileMap.get(state).length;
	}

	public String getFileUrlByStateAndIndex(String state, int index) {
		return _mFileMap.get(state)[index];
	}

	public float getBaseX() {
		return _mBaseX;
	}

	public float getBaseY() {
		return _mBaseY;
	}
}
