/*
 * A pooled actor that draws either a whole Texture or a TextureRegion looked up by path, shifted
 * by mSpriteBaseX and mSpriteBaseY. The factories take an instance from ObjPool or make a new one,
 * then set the texture, which sizes the actor and centres its origin. Positions are rounded to
 * whole pixels, and the stored path lets MovieClip cache sprites by image.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class Sprite_m extends DisplayObject{
	/**
	 * When set, this whole texture is drawn and takes priority over _mTextureRegion.
	 */
	private Texture _mTexture;
	/**
	 * An extra offset added to the position only when drawing; it does not move the actor.
	 */
	protected float mSpriteBaseX, mSpriteBaseY;
	private String _mTextureFilePath;
	private TextureRegion _mTextureRegion;

	static public Sprite_m getSprite_m(){
		Sprite_m obj=ObjPool.getInstance().getObjFromPool(Sprite_m.class);
		if(obj==null){
			obj=new Sprite_m();
		}
		return obj;
	}

	static public Sprite_m getSprite_m(Texture t){
		Sprite_m obj=getSprite_m();
		obj.setTexture(t);
		return obj;
	}

	static public Sprite_m getSprite_m(String textureFilePath){
		Sprite_m obj=getSprite_m();
		obj.setTexture(textureFilePath);
		return obj;
	}

	protected Sprite_m(){

	}

	@Override
	public void objClean() {
		remove();
		super.objClean();
		super.clear();
		_mTexture=null;
		_mTextureRegion=null;
		mSpriteBaseX=mSpriteBaseY=0;
		// An empty path, which MovieClip's sprite cache ignores.
		_mTextureFilePath="";
		mIsCountRec=false;

		setColor(1,1,1,1);
		setName("");
		setScale(1,1);
		setWidth(0);
		setHeight(0);
		setPosition(0,0);
		setSize(0, 0);
		setRotation(0);
		setOrigin(0, 0);

		// The flag ends up true, so a pooled sprite starts with it on, whereas MovieClip's
		// constructor turns it off.
		mIsCountRec=true;
		setTouchable(Touchable.enabled);
	}

	public final void setTexture(String textureFilePath){
		// The path is stored even when the lookup fails. In that case the sprite keeps its
		// previous region and size, but getTextureFilePath reports the new path.
		_mTextureFilePath=textureFilePath;
		TextureRegion tr=ResourceManager.getInstance().getTextureRegion(textureFilePath);
		if(tr==null||tr.getTexture()==null){
			return;
		}
		_mTextureRegion=tr;
		setWidth(_mTextureRegion.getRegionWidth());
		setHeight(_mTextureRegion.getRegionHeight());
		// The centred origin makes rotation and scale act around the middle of the image.
		setOrigin(getWidth()*0.5f,getHeight()*0.5f);
		updateRectangle();
	}

	public final void setTexture(Texture pTexture){
		if(pTexture==null){
			return;
		}

		_mTexture=pTexture;
		setWidth(pTexture.getWidth());
		setHeight(pTexture.getHeight());
		setOrigin(getWidth()*0.5f,getHeight()*0.5f);
		updateRectangle();
	}

	@Override
	protected void onDraw(Batch batch, float parentAlpha) {
		if(_mTexture!=null||_mTextureRegion!=null){
			if(_mTexture!=null){
				// The source rectangle is the actor's size cast to int, starting at the texture's
				// corner.
				batch.draw(_mTexture, getX() + mSpriteBaseX, getY() + mSpriteBaseY, getOriginX(), getOriginY()
						,getWidth(),getHeight(), getScaleX(), getScaleY(),getRotation(),0,0,(int)getWidth(),(int)getHeight(),false,false);
			}else if(_mTextureRegion!=null){
				batch.draw(_mTextureRegion, getX() + mSpriteBaseX, getY() + mSpriteBaseY, getOriginX(), getOriginY()
						,getWidth(),getHeight(), getScaleX(), getScaleY(),getRotation());
			}
		}
	}

	@Override
	protected void positionChanged() {
		// Keeps the bounds current after every move.
		updateRectangle();
	};

	/**下面三个方法将坐标取整到像素**/
	@Override
	public void setX(float x) {
		super.setX(Math.round(x));
	}

	@Override
	public void setY(float y) {
		super.setY(Math.round(y));
	}

	@Override
	public void setPosition(float x, float y) {
		// Math.round rounds halves upward, so 2.5 becomes 3 and -2.5 becomes -2.
		super.setPosition(Math.round(x), Math.round(y));
	}
	public String getTextureFilePath() {
		return _mTextureFilePath;
	}

};
