/*
 * Container holding one background sprite whose texture alternates between two images by scene id
 * parity.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;

public class SceneBg extends DisplayObjectContainer {
	private Sprite_m _mbg;

	SceneBg() {
		_mbg = Sprite_m.getSprite_m();
		addActor(_mbg);
	}

	void setSceneBg(int id) {
		// Even ids use bg2 and odd ids use bg1; example: id 3 gives scene/bg1.jpg.
		_mbg.setTexture("scene/bg" + (id % 2==0 ? "2":"1") + ".jpg");
	}
}
