/*
 * A package-private Texture built from a Pixmap through Texture's own constructor.
 */
package com.Velnenor.plugins.resource;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * TextureManager 从 Pixmap 生成的纹理
 */
class TextureM extends Texture {
	TextureM(Pixmap pixmap) {
		super(pixmap);
	}
}
