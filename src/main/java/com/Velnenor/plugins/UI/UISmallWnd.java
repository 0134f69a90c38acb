/*
 * Builds a small window from a JSON layout file, adding one named, positioned sprite for each
 * listed entry, and hands those sprites back to the object pool in clean.
 */
package com.Velnenor.plugins.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;

public class UISmallWnd extends DisplayObjectContainer{
	private ArrayList<Sprite_m> _mSpList = new ArrayList<Sprite_m>();
	
	public UISmallWnd(String uiName) {
		init(uiName);
		addListener();
	}
	
	private void init(String uiName){
		// A null or empty name gives an empty window with no name set.
		if(uiName != null && !uiName.isEmpty()){
			setName(uiName);
			JsonValue root = UtilRes.loadJsonByteFile("wnd/"+uiName+".ui");
			// Reads numchild entries from list by index, so list must hold at least that many; for
			// example, numchild 3 loads list[0] through list[2], each placed at its own x and y.
			int numchild = root.get("uiConfig").getInt("numchild");
			JsonValue mcList = root.get("list");
			for(int i = 0;i < numchild;i++){
				JsonValue mc = mcList.get(i);
				Sprite_m temp =Sprite_m.getSprite_m(mc.getString("image"));
				temp.setName(mc.getString("name"));
				temp.setPosition(mc.getFloat("x"), mc.getFloat("y"));
				_mSpList.add(temp);
				this.addActor(temp); 
			}
		}
	}
	
	public void clean(){
		this.removeListener();
		// Walks backwards so that removals do not shift entries still to be visited; afterwards
		// the list is null, so clean must run at most once.
		for(int i = _mSpList.size()-1;i>=0;i--){
			Sprite_m temp = _mSpList.get(i);
			ObjPool.getInstance().addPool(temp);
			_mSpList.remove(temp);
		}
		_mSpList = null;
	}
}
