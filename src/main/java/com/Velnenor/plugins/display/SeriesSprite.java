/*
 * Draws a row of texture regions from left to right with a fixed gap between them, and sizes the
 * actor to fit the row. Instances come from ObjPool through getObj and go back through removeObj.
 * setDisplay loads the regions and sets the size, onDraw lays them out, and objClean empties them
 * for reuse.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class SeriesSprite extends DisplayObject{
	private ArrayList<TextureRegion> _mTextureArr=new ArrayList<>();
	private int _mMargin;

	public static SeriesSprite getObj(){
		return getObj(null, 0);
	}

	public static SeriesSprite getObj(ArrayList<String> imagePathArr,int margin){
		// A pooled object gets its new content through setDisplay; a new object gets it in the
		// constructor.
		SeriesSprite obj=ObjPool.getInstance().getObjFromPool(SeriesSprite.class);
		if(obj==null){
			obj=new SeriesSprite(imagePathArr, margin);
		}else{
			obj.setDisplay(imagePathArr, margin);
		}
		return obj;
	}

	public static void removeObj(SeriesSprite obj){
		ObjPool.getInstance().addPool(obj);
	}

	private SeriesSprite(ArrayList<String> imagePathArr,int margin){
		setDisplay(imagePathArr, margin);
	}

	public void setDisplay(ArrayList<String> imagePathArr){
		setDisplay(imagePathArr, _mMargin);
	}

	public void setDisplay(ArrayList<String> imagePathArr,int margin){
		// A null or empty list leaves the previous images, margin and size unchanged.
		if(imagePathArr==null||imagePathArr.size()<=0){
			return ;
		}
		_mTextureArr.clear();
		_mMargin=margin;
		int w=0;
		int h=0;
		int count=imagePathArr.size();
		for(int i=0;i<count;i++){
			TextureRegion tr=ResourceManager.getInstance().getTextureRegion(imagePathArr.get(i));
			// A region that is not found is skipped and adds no width.
			if(tr!=null){
				_mTextureArr.add(tr);
				// The width counts a margin after every image, including the last: two 40-pixel
				// images with margin 5 give 90.
				w+=tr.getRegionWidth()+_mMargin;
				h=Math.max(h, tr.getRegionHeight());
			}
		}
		setWidth(w);
		setHeight(h);
	}

	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		if(_mTextureArr==null||_mTextureArr.size()==0){
			return;
		}
		float originX=getX();
		int count=_mTextureArr.size();
		for(int i=0;i<count;i++){
			TextureRegion t=_mTextureArr.get(i);
			int tw=t.getRegionWidth();
			int th=t.getRegionHeight();
			// Spacing uses unscaled widths, and each image is scaled and rotated around the
			// actor's origin, measured from that image's own draw position.
			batch.draw(t,originX,getY(),getOriginX(),getOriginY(),tw,th,getScaleX(),getScaleY(),getRotation());
			originX+=tw+_mMargin;
		}
	}

	@Override
	public void objClean() {
		super.objClean();
		_mTextureArr.clear();
		_mMargin=0;
	}

};
