/*
 * Builds one page of up to eight level tiles in a two-column grid. It starts at the given level id
 * and skips ids past the last level. It can restyle every tile on demand.
 */
package com.Velnenor.phoneGame.UI.xianguan;

import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** 一页的数据 */
public class SceneChangePage extends DisplayObjectContainer {

	public SceneChangePage(int startSceneId) {
		startSceneId += maxCount;
		for (int i = maxCount - 1; i >= 0; i--) {
			// Example for start 1: i = 0 gives id 1 at (39, 356) and i = 7 gives id 8 at (291,
			// -178), so ids rise left to right and top to bottom.
			int j = i / 2;
			j = 2 - j;
			
			int k = i % 2;
			startSceneId--;
			if(startSceneId <= GuanDataMgr.getInstance().getMaxSceneId()){
				SceneItem item = new SceneItem(startSceneId);
				item.setPosition(k * 252 + 39, j * 178);
				addActor(item);
			}
		}
	}
	
	public void updateShow(){
		for(Actor ac:getChildren()){
			if(ac instanceof SceneItem){
				((SceneItem) ac).updateShow();
			}
		}
	}
	
	/** 每页最多显示8个关卡 */
	public static final int maxCount = 8;
}
