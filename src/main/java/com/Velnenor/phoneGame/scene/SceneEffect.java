/*
 * Empty container that WorldScene stacks between its content and top layers.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.plugins.display.DisplayObjectContainer;

public class SceneEffect extends DisplayObjectContainer{

	SceneEffect(){
	}
	
}
