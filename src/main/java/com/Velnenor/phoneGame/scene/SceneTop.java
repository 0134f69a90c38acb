/*
 * Top display layer of WorldScene; on creation it adds the main player from CharacterManager as
 * its first child.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.plugins.display.DisplayObjectContainer;

public class SceneTop extends DisplayObjectContainer {

	/**
	 * 添加角色
	 */
	SceneTop(){
		addActor(CharacterManager.getInstance().getMainPlayer());
	}
}
