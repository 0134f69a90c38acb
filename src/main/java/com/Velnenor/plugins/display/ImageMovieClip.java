/*
 * Pooled frame-by-frame animation drawn as a sprite. init loads sequence data by id, and setState
 * picks a state's speed, frame count and first frame. After that, each onGameEnterFrame call
 * counts down time and moves to the next frame's texture. A loop count decides when playback
 * stops, and isEnd reports it.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.IOnGameEnterFrame;
import com.Velnenor.plugins.pool.ObjPool;
import com.Velnenor.plugins.resource.ResourceManager;

public class ImageMovieClip extends Sprite_m implements IOnGameEnterFrame{
	public static ImageMovieClip getImageMovieClip() {
		// Reuses a pooled instance when there is one, else builds a new one.
		ImageMovieClip obj = ObjPool.getInstance().getObjFromPool(ImageMovieClip.class);
		if(obj == null){
			obj = new ImageMovieClip();
		}
		return obj;
	}
	private ImageMovieClip (){
		// Bounds tracking is off, so frame changes never trigger rectangle updates.
		mIsCountRec = false ;
	}
//==============Data===============================
	private int _mCurrentIndex ;
	private String _mCurrentState ;
	private int _mSpeed ;
	private int _mFrameNum ;
	private SequenceData _mData;
	private String _mLastFileURL ;
	@Override
	public void objClean() {
		super.objClean();
		_mSpeed = 0 ;
		_mFrameNum = 0 ;
		_mUpdateSpeed = 0 ;
		_mCurrentIndex = 0 ;
		_mCurrentState = "" ;
		_mLastFileURL = "";
		_mLoopTime = -1 ;
		_mIsInit = false ;
		_mIsLoop = true ;
		_mIsEnd = false ;
		_mData = null ;
	}
	public ImageMovieClip init(int id){
		// Only loads the data; nothing animates until setState succeeds.
		_mData  = SequenceManager.getInstance().getDataByID(id);
		return this ;
	}
	public void setState(String stateStr){
		// An unknown state, or missing data, is ignored and the current state keeps playing.
		if(_mData!= null && _mData.hasState(stateStr)){
			_mCurrentState = stateStr ;
			_mSpeed = _mData.getSpeedByState(_mCurrentState);
			// Holds the last frame index, so a state with 4 frames stores 3.
			_mFrameNum = _mData.getFrameNumByState(_mCurrentState) - 1;
			_mUpdateSpeed = _mSpeed ;				
			resset();
			updateTexture();
			_mIsInit = true ;
		}
	}
	
	public void setLoopTime(int t){
		// Zero is treated as 1. Setting 3 plays three full cycles and stops on frame 0 at the
		// third wrap.
		_mLoopTime = t == 0 ? 1: t ;
		_mIsLoop = true ;
		resset();
	}
	private void resset(){
		_mCurrentIndex = 0 ;
		_mIsEnd = false ;
	}
	public ImageMovieClip init(int id,String stateStr){
		init(id);
		setState(stateStr);
		return this ;
	}
	private boolean _mIsInit = false ;
	@Override
	public void onGameEnterFrame(int IT) {
		if(_mIsInit && !_mIsEnd){
			// The countdown is reduced by IT; with speed 100 and IT 16, the frame changes on the
			// seventh call, and the leftover is dropped when the countdown is reset.
			_mUpdateSpeed -= IT ;
			if(_mUpdateSpeed <= 0){
				// After the last index it wraps to 0.
				_mCurrentIndex = (_mCurrentIndex < _mFrameNum) ? ++ _mCurrentIndex : 0 ;
				updateTexture();
				_mUpdateSpeed = _mSpeed ;
				// Each wrap to frame 0 counts one finished cycle.
				if(_mCurrentIndex == 0){
					if(!_mIsLoop){
						_mIsEnd = true ;
					}else{
						_mLoopTime -- ;
						if(_mLoopTime== 0){
							_mIsEnd = true ;
						}
					}
				}	
			}
		}
	}
	private int _mUpdateSpeed ;

	/**
	 * -1 means endless looping, because decrementing it never reaches 0.
	 */
	private int _mLoopTime = -1 ;
	private boolean _mIsLoop = true ;
	public void setLoop(boolean isLoop){
		// Passing false plays a single cycle through setLoopTime(1).
		setLoopTime(isLoop ? -1 : 1 );
	}

	private void updateTexture() {
		String fp = _mData.getFileUrlByStateAndIndex(_mCurrentState,_mCurrentIndex);
		// The texture is reloaded only when the URL changes, so frames that share a file cost
		// nothing; the data's base offsets are stored negated.
		if(!fp.equals(_mLastFileURL)){
			setTexture(ResourceManager.getInstance().getTexture(fp));
			mSpriteBaseX = _mData.getBaseX() * -1;
			mSpriteBaseY = _mData.getBaseY() * -1 ;
			_mLastFileURL = fp ;
		}
	}

	private boolean _mIsEnd ;
	public boolean isEnd(){
		return _mIsEnd ;
	}
}
