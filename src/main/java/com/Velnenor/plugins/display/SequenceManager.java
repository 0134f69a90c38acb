/*
 * A lazily created singleton that turns an integer id into sequence data. It reads the matching
 * file only on a cache miss and keeps each successful parse in a map, so later calls for that id
 * get the same object.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

/**
 * 序列帧数据管理：按id从 sequence/<id>.fz 读取一次并缓存
 */
public class SequenceManager {
	private static SequenceManager _mInstance;
	private final HashMap<Integer, SequenceData> _mDataMap = new HashMap<>();
	final static String SequencePath = "sequence/";

	public static SequenceManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new SequenceManager();
		}
		return _mInstance;
	}

	private SequenceManager() {
	}

	/**
	 * A missing file answers null and is not cached, as ImageMovieClip.setState expects.
	 */
	public SequenceData getDataByID(int id) {
		SequenceData data = _mDataMap.get(id);
		if (data == null) {
			// For id 12 the path is sequence/12.fz.
			JsonValue root = UtilRes.loadJsonByteFile(SequencePath + id + ".fz");
			if (root != null) {
				data = new SequenceData(root);
				_mDataMap.put(id, data);
			}
		}
		return data;
	}
}
