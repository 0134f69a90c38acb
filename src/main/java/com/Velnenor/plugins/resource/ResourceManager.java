/*
 * A lazily created singleton that owns one texture manager and one audio manager and caches
 * TextureRegion objects by path. getTextureRegion looks in its map first and otherwise calls
 * getTexture. getTexture rejects an empty path or one with no internal file before handing the
 * path to the texture manager. Only regions over a non-null texture are cached.
 */
package com.Velnenor.plugins.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.HashMap;

/**
 * 资源管理：图片从 assets 读取为纹理，声音交给 AudioManager
 */
public class ResourceManager {
	private static ResourceManager _mInstance;
	private final TextureManager _mTextureM = new TextureManager();
	private final AudioManager _mAudioM = new AudioManager();
	private final HashMap<String, TextureRegion> _mRegionMap = new HashMap<>();

	public static ResourceManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new ResourceManager();
		}
		return _mInstance;
	}

	private ResourceManager() {
	}

	/**
	 * Static, so it goes through getInstance and creates the manager on first use.
	 */
	public static AudioManager getAudioM() {
		return getInstance()._mAudioM;
	}

	/**
	 * A path with no file (or an empty path) answers null.
	 */
	public Texture getTexture(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		FileHandle fh = Gdx.files.internal(path);
		// A directory at the path also answers null.
		if (!fh.exists() || fh.isDirectory()) {
			return null;
		}
		return _mTextureM.getTextureFromAssets(path);
	}

	public TextureRegion getTextureRegion(String path) {
		TextureRegion region = _mRegionMap.get(path);
		if (region == null) {
			Texture texture = getTexture(path);
			if (texture != null) {
				// The region spans the whole texture. A failed load is not cached, so the next
				// call tries again.
				region = new TextureRegion(texture);
				_mRegionMap.put(path, region);
			}
		}
		return region;
	}

	public void reloadTexture() {
		_mTextureM.reLoad();
	}
}
