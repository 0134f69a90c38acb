/*
 * Holds one child's placement in one frame: image path, an optional name for replacement, blend,
 * position, scale, rotation, origin and RGBA tint, none of which changes after parsing.
 */
package com.Velnenor.plugins.display;

class MovieClipChildData{
	final String mName,mBlendName,mFileName;
	final float mX,mY,mscaleX,mscaleY,mRotation,mOx,mOy,mAlpha,mRed,mGreen,mBlue;
	
		MovieClipChildData(String name,String blend,float rotation,float scaleX,float scaleY,float x,float y,
							float alpha,float red,float green,float blue,String path,float ox,float oy){
		mName=name;
		mBlendName=blend;
		mFileName=path;
		mX=x;
		mY=y;
		mscaleX=scaleX;
		mscaleY=scaleY;
		mRotation=rotation;
		mOx=ox;
		mOy=oy;
		mAlpha=alpha;
		mRed=red;
		mGreen=green;
		mBlue=blue;
	}
};
