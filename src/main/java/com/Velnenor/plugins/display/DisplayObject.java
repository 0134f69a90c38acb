/*
 * Base actor for drawable objects that adds blend mode, shader, rectangular clip mask, tracked
 * bounds, pool reset and a string-keyed event dispatcher to a scene2d Actor. draw is final: it
 * sets tint, blending, clip and shader, calls the onDraw hook that subclasses fill in, then
 * restores the batch state. updateRectangle stores this actor's bounds and asks a
 * DisplayObjectBase parent to recompute its own, so changes move up the tree. Scene2d touches
 * reach registered callbacks through an internal input listener that is attached once a touch type
 * is registered.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.IEventDispatcher;
import com.Velnenor.plugins.eventHandle.TouchEvent;
import com.Velnenor.plugins.pool.IPool;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Pools;

import java.util.ArrayList;
import java.util.HashMap;

public class DisplayObject extends Actor implements IPool,DisplayObjectBase,IEventDispatcher{
	/**
	 * Any value other than "normal" switches draw to additive blending; no other name is told
	 * apart.
	 */
	private String _mBlendName ;	
	private Rectangle _mRec ;
	private Rectangle _mMask ;
	private ShaderProgram _mShader ; 
	/**
	 * Countdown set to 2 by setInterimFilter; while positive, draw uses additive blending and
	 * decrements it.
	 */
	private int _mHasInterimFilter ;

	@Override
	public final void draw (Batch batch, float parentAlpha) {
		boolean IsBlend = false;
		int Src = 0 ;
		int Dst = 0;
		// The batch color is saved so the tint applied below does not leak into later actors.
		float oldColor = batch.getPackedColor();
		Color temp = Pools.obtain(Color.class);
		// The tint is this actor's color times its direct parent's color only; parentAlpha is
		// passed to onDraw but not multiplied in here.
		temp.set(getColor());
		if(getParent() != null){
			temp.mul(getParent().getColor());
		}
		batch.setColor(temp);
		if(!_mBlendName.equals("normal") || _mHasInterimFilter > 0){
			Src = batch.getBlendSrcFunc();
			Dst = batch.getBlendDstFunc();		
			// GL_SRC_ALPHA, GL_ONE adds the source color, weighted by its alpha, onto what is
			// already drawn, which brightens overlaps.
			batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE);
			IsBlend = true ;
			_mHasInterimFilter -- ;
		}
		boolean isClip = false;
		if(_mMask != null ){
			// Flushing first keeps sprites batched before this actor from being cut by the new
			// scissor.
			batch.flush();
			// The mask rectangle is relative to this actor's position. A clip outside the current
			// one pushes nothing, so nothing is popped after it.
			isClip = clipBegin(_mMask.x + getX(), _mMask.y + getY(),_mMask.width,_mMask.height);	
		}
		ShaderProgram oldShader = batch.getShader();
		if(_mShader != null ){
			batch.setShader(_mShader);
		}
		onDraw(batch,parentAlpha);
		// The pooled Color is returned only after onDraw, since the batch tint was set from it.
		Pools.free(temp);
		batch.setPackedColor(oldColor);
		if(IsBlend){
			batch.setBlendFunction(Src, Dst);
		}
		if(_mShader != null ){
			batch.setShader(oldShader);
		}
		if(isClip){
			// Flushing before clipEnd makes the sprites queued inside the clip get drawn under the
			// scissor before it is removed.
			batch.flush();
			clipEnd();
		}
	}

	/**
	 * While false, updateRectangle does nothing and the stored bounds stay as they were.
	 */
	protected Boolean mIsCountRec ;
	public  Boolean getIsCountRec() {
		return mIsCountRec;
	}

	public void setIsCountRec(Boolean IsCountRec) {
		if(IsCountRec != mIsCountRec){
			mIsCountRec = IsCountRec;
			// Switching tracking on recomputes the bounds at once; switching it off keeps the last
			// bounds.
			if(mIsCountRec){
				updateRectangle();			
			}
		}	
	}

	public void clearParterAndStage(){
		// Clears the actor's own parent and stage references without touching the parent's child
		// list; the container's clearChildrenRange calls this before removing the range itself.
		setParent(null);
		setStage(null);
	}
	
	/**
	 * Empty by default; subclasses draw here while draw has the blend, clip and shader already set
	 * up.
	 */
	protected void onDraw(Batch batch, float parentAlpha){
		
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
	public ShaderProgram getShader() {
		return _mShader;
	}
	@Override
	public void setShader(ShaderProgram _mShader) {
		this._mShader = _mShader;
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
		// A non-positive width or height removes the mask, so setMask(0, 0, 0, 10) clears it; the
		// Rectangle comes from the pool and removeMask hands it back.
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
	public void updateRectangle() {
		if(mIsCountRec == false)return ;
		// Stores position and size in parent coordinates, then asks the parent to recompute, which
		// lets a container's union include this actor.
		_mRec.set(getX(),getY(),getWidth(),getHeight());
		if(getParent()instanceof DisplayObjectBase){
			((DisplayObjectBase)getParent()).updateRectangle();
		}
	}
	@Override
	public Rectangle getRectangle() {
		return _mRec;
	}
	@Override
	public void setInterimFilter() {
		// Gives additive blending for the next two draws, since draw decrements the count each
		// time.
		_mHasInterimFilter = 2 ;
	}
	//=============DisplayObject====================
	protected DisplayObject(){
		_mBlendName = "normal";
		_mHasInterimFilter = 0 ;
		_mRec = new Rectangle();
		mIsCountRec = true ;
	}
	//============IPool============================
	@Override
	public void objClean() {
		// Resets bounds, tracking, blend, shader, interim count and mask to their constructor
		// values so a pooled instance starts fresh; position and color are not reset.
		_mRec.set(0,0,0,0);
		mIsCountRec = true ;
		_mBlendName = "normal";
		_mShader = null ;	
		_mHasInterimFilter = 0 ;
		removeMask();
		// Both the scene2d listeners and every registered callback list are dropped, so a reused
		// object fires none of its old handlers.
		getListeners().clear();
		if(_mListenerMap != null){
			_mListenerMap.clear();
		}
	}
//======================Event================================
	private InputListener _mInputListener = new InputListener() {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			// Returns whether a callback list exists for TouchDown; true makes the stage send this
			// pointer's later events to this listener.
			return dispatchEvent(TouchEvent.getObj(this,event,EventType.TouchDown, x, y));
		}		
		@Override
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
		}
	};

	private HashMap<String , ArrayList<IEventCallBack>> _mListenerMap ;
	//========IEventDispatcher===================
	@Override
	public final void addEventListener(String type, IEventCallBack listener) {
		if (listener == null) return ;
		if(_mListenerMap == null){
			_mListenerMap = new HashMap<String, ArrayList<IEventCallBack>>();
		}
		ArrayList<IEventCallBack> arr = _mListenerMap.get(type);
		if(arr == null){
			arr = new ArrayList<IEventCallBack>();
			_mListenerMap.put(type, arr);
		}
		if(!arr.contains(listener)){
			arr.add(listener);
		}
		if(EventType.TouchDown.equals(type) || EventType.TouchUp.equals(type)){
			addListener(_mInputListener);
		}
	}
	@Override
	public final Boolean hasEventListener(String type) {
		// Stays true after every callback of a type has been removed, because removeEventListener
		// keeps the key with an empty list.
		return (_mListenerMap != null && _mListenerMap.containsKey(type)) ? true : false ;
	}
	@Override
	public final void removeEventListener(String type, IEventCallBack listener) {
		if(listener == null) return;
		if(_mListenerMap == null)return ;
		if(!_mListenerMap.containsKey(type)){
			return ;
		}
		_mListenerMap.get(type).remove(listener);	
	}
	@Override
	public final boolean dispatchEvent(Event e) {
		// _mListenerMap is null until the first addEventListener call. The listeners are copied, so
		// those added or removed during dispatch leave this dispatch as it began.
		ArrayList<IEventCallBack> arr = _mListenerMap == null ? null : _mListenerMap.get(e.getType());
		if(arr != null){
			arr = new ArrayList<IEventCallBack>(arr);
			int l = arr.size();
			for(int i = 0 ; i < l ; i ++){
				arr.get(i).onEventCallBack(e);
			}
			// Returns true whenever a list exists for the type, even an empty one.
			return true;
		}
		return false ;
	}
}
