/*
 * Scene2d Group counterpart of the display actor, which applies blend mode, shader and clip mask
 * around drawing its children. Its bounds are the union of its DisplayObjectBase children's
 * rectangles, offset by its own position. They are recomputed whenever children or position
 * change, and then pushed to a DisplayObjectBase parent. Touches reach the overridable onTouchDown
 * and onTouchUp hooks only after addListener() attaches the internal listener. The key, touch and
 * gesture hooks all return false unless a subclass overrides them.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.IOnInputHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

public class DisplayObjectContainer extends Group implements IOnInputHandle,DisplayObjectBase,GestureDetector.GestureListener {
	private String _mBlendName ;
	/**
	 * Union of the children's bounds, moved into parent coordinates by updateRectangle.
	 */
	protected Rectangle mRec ;
	protected Boolean mIsCountRec ;
	private Rectangle _mMask ;
	private ShaderProgram _mShader ;
	private int _mHasInterimFilter ;
	
	@Override
	public ShaderProgram getShader() {
		return _mShader;
	}
	@Override
	public void setShader(ShaderProgram _mShader) {
		this._mShader = _mShader;
	}
	@Override
	public String getBlendName() {
		return _mBlendName;
	}
	@Override
	public void setBlendName(String _mBlendName) {
		this._mBlendName = _mBlendName;
	}
	@Override
	public void updateRectangle() {
		// Example: children at (0,0,10,10) and (20,5,10,10) merge to (0,0,30,15); with the
		// container at (100,50) it becomes (100,50,30,15) and the size is set to 30 by 15. Since
		// the rectangle is rebuilt from the children on each call, the offset is not added twice.
		if(mIsCountRec == false)return ;
		Array<Actor> arr = getChildren(); 
		if(arr.size > 0){
			boolean isset = false ;
			for(int i = 0,l = arr.size ; i < l ; i ++){
				// Children that do not implement DisplayObjectBase add nothing to the bounds.
				if(arr.get(i) instanceof DisplayObjectBase){
					DisplayObjectBase obj = (DisplayObjectBase)arr.get(i) ;
					if(obj != null){
						if(!isset){
							mRec.set(obj.getRectangle());
							isset = true ;
						}else{
							mRec.merge(obj.getRectangle());
						}
					}
				}
			}
			// Without a DisplayObjectBase child there is nothing to measure, and the rectangle
			// keeps its last bounds instead of being offset again.
			if(!isset)return ;
			mRec.setX(getX() + mRec.x);
			mRec.setY(getY() + mRec.y);
			// Size follows the union so that hit testing and layout use the children's extent.
			setWidth(mRec.width);
			setHeight(mRec.height);
		}	
	}
	@Override
	public Rectangle getRectangle() {
		return mRec ;
	}

	@Override
	public Rectangle getMask() {
		return _mMask;
	}
	@Override
	public void removeMask() {
		if(_mMask != null){
			Pools.free(_mMask);
			_mMask = null ;
		}	
	}
	@Override
	public void setMask(int x, int y, int width, int height) {
		if(width > 0 && height > 0){
			if(_mMask == null){
				_mMask = Pools.obtain(Rectangle.class);
			}
			_mMask.set(x, y, width, height);
		}else{
			removeMask();
		}
	}

	@Override
	public void setInterimFilter() {
		_mHasInterimFilter = 2 ;
	}

	@Override
	protected void childrenChanged() {
		// Recomputes its own bounds first so that the parent's recompute reads the new rectangle.
		super.childrenChanged();
		updateRectangle();	
		Actor p = getParent();
		if(p != null && p instanceof DisplayObjectBase){
			((DisplayObjectBase)p).updateRectangle();
		}
	}
	@Override
	protected void positionChanged() {
		super.positionChanged();
		updateRectangle();
		Actor p = getParent();
		if(p != null && p instanceof DisplayObjectBase){
			((DisplayObjectBase)p).updateRectangle();
		}
	}
	
	/**
	 * This group's color times every ancestor's color, taken from the pool in the constructor; it
	 * is only recomputed when setColor is called on this group.
	 */
	private Color _mMulColor ;
	
	@Override
	public void setColor(float r, float g, float b, float a) {
		super.setColor(r, g, b, a);
		_mMulColor.set(getColor());
		Group p = getParent();
		while(p != null){
			_mMulColor.mul(p.getColor());
			p = p.getParent(); 
		}
	}

	/**
	 * Subclasses call this to route scene2d touches into onTouchDown and onTouchUp; the
	 * constructor does not attach it.
	 */
	protected void addListener(){
		addListener(_mInputListener);
	}
	protected void removeListener() {
		removeListener(_mInputListener);
	}
	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		int src = 0 ;
		int dst = 0 ;
		boolean isBlend = false ;
		// Unlike the display actor, the interim count is only decremented while positive, so it
		// never goes below zero.
		if(!_mBlendName.equals("normal") || _mHasInterimFilter > 0){
			src = batch.getBlendSrcFunc();
			dst = batch.getBlendDstFunc();		
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			isBlend = true ;
			if(_mHasInterimFilter > 0){
				_mHasInterimFilter -- ;
			}
		}
		ShaderProgram oldShader = batch.getShader();
		if(_mShader != null ){
			batch.setShader(_mShader);
		}
		// Unlike DisplayObject, this mask is not offset by the position. The batch is flushed
		// around the clip, and a clip outside the current one pushes nothing to pop.
		boolean isClip = false;
		if(_mMask != null ){
			batch.flush();
			isClip = clipBegin(_mMask.x, _mMask.y,_mMask.width,_mMask.height);	
		}	
		// Group draws the children here, so blending, shader and clip apply to all of them.
		super.drawChildren(batch, parentAlpha);
		if(isBlend){
			batch.setBlendFunction(src, dst);
		}
		if(_mShader != null ){
			batch.setShader(oldShader);
		}
		if(isClip){
			batch.flush();
			clipEnd();
		}
	}

	/**
	 * Removes children from start to end inclusive; with five children, (1,3) leaves two. It does
	 * nothing if end is past the last index or before start.
	 */
	public void clearChildrenRange(int start,int end){
		int l = getChildren().size - 1;
		if(l >= start && l >= end && end >= start){	
			// begin and end keep the snapshot array steady while the children are read.
			Actor[] actors = getChildren().begin();
			int i = start ;
			while(i <= end){
				Actor child = actors[i];
				// Only DisplayObject children have their parent and stage cleared; other actors
				// keep those references.
				if(child instanceof DisplayObject){
					((DisplayObject)child).clearParterAndStage();
				}
				i ++ ;
			}
			getChildren().end();
			getChildren().removeRange(start, end);
			// Called once for the whole range, so bounds are recomputed once rather than per
			// child.
			childrenChanged();
		}
	}
	//================IOnInputHandle===============
	@Override
	public boolean onKeyDown(InputEvent event, int keycode) {
		// Every input hook returns false unless overridden, which leaves the event unhandled.
		return false;
	}
	@Override
	public boolean onKeyUp(InputEvent event, int keycode) {
		return false;
	}
	@Override
	public boolean onKeyTyped(InputEvent event, char character) {
		return false;
	}
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		return false;
	}
	@Override
	public boolean onTouchUp(InputEvent event, float x, float y,
			int pointer, int button) {
		return false;
	}
	@Override
	public boolean onTouchDragged(InputEvent event, float x, float y,
			int pointer) {
		return false;
	}
	@Override
	public boolean onMouseMoved(InputEvent event, float x, float y) {
		return false;
	}
	@Override
	public boolean onScrolled(InputEvent event, float x, float y, int amount) {
		return false;
	}
	//========GestureListener==============
	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// The gesture hooks return false so that a detector using this class passes gestures on.
		return false;
	}
	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}
	@Override
	public boolean longPress(float x, float y) {
		return false;
	}
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}
	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
	@Override
	public void pinchStop() {
	}

	/**
	 * The mask and shader start as null and no input listener is attached.
	 */
	protected DisplayObjectContainer(){
		_mMulColor = Pools.obtain(Color.class);
		mRec = new Rectangle();
		mIsCountRec = true ;
		_mBlendName = "normal";	
		_mHasInterimFilter = 0 ;
	}
	private InputListener _mInputListener = new InputListener() {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			// If this returns false, the stage sends no touchUp for that pointer to this listener.
			return onTouchDown(event, x, y, pointer, button);
		}		
		@Override
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			onTouchUp(event, x, y, pointer, button);
		}
	};
}
