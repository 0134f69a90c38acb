/*
 * Empty display container with a package-private constructor and no added behavior.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.plugins.display.DisplayObjectContainer;

public class SceneContent extends DisplayObjectContainer {
	
	SceneContent() {
	}
}
