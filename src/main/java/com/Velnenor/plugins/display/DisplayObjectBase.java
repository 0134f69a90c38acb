/*
 * Common contract shared by the display actor and container: blend name, shader, rectangular mask,
 * tracked bounds and a short interim blending filter.
 */
package com.Velnenor.plugins.display;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;

public interface DisplayObjectBase {
	String getBlendName() ;
	void setBlendName(String blendName) ;
	
	ShaderProgram getShader() ;
	void setShader(ShaderProgram shader) ;
	
	Rectangle getMask() ;
	void removeMask() ;
	void setMask(int x,int y,int width,int height) ;
	
	Rectangle getRectangle() ;
	void updateRectangle() ;
	void setInterimFilter() ;
}
