/*
 * Plays a frame-by-frame animation from shared, parsed frame data. init gets that data from
 * MovieClipManager, and goToAndPlay sets the frame range and builds the first frame at once. After
 * that, each onGameEnterFrame tick counts down MCFrameInterval and then rebuilds the next frame in
 * updateShow. On each rebuild the previous children go into a cache keyed by image path and are
 * reused, so sprites are recycled between frames instead of being created again. objClean hands
 * the cached sprites to ObjPool and restores defaults, so MovieClipManager can give the clip out
 * again.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.eventHandle.IOnGameEnterFrame;
import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieClip extends DisplayObjectContainer implements IPool,IOnGameEnterFrame{
	/**
	 * Actors set through swapMcByName, keyed by child name. When a frame child has that name,
	 * updateShow uses this actor instead of a sprite loaded by path, and cleanChildren never
	 * caches it.
	 */
	private final HashMap<String,Actor> _mNameSpriteArr=new HashMap<>();
	/**
	 * Spare Sprite_m children keyed by texture path. cleanChildren fills it and
	 * getSpriteByFilePath takes from the end of each list.
	 */
	private final HashMap<String,ArrayList<Sprite_m>> _mSpriteCache=new HashMap<>();
	/**
	 * Keyed by each frame's "index" value from the file; updateShow reads the entry for
	 * _mCurrentFrame.
	 */
	private HashMap<Integer,MovieClipFrameData> _mFramesData;
	private IEventCallBack<Event> _mCallBack;
	/**
	 * Countdown to the next frame. It restarts at MCFrameInterval, and each tick subtracts that
	 * tick's IT from it.
	 */
	private int _mCurrentTimer;
	/**
	 * After goToAndPlay, _mCustomEndFrames lies between _mCurrentFrame and _mTotalFrames; it is
	 * the last frame shown before playback wraps to 1.
	 */
	private int _mCurrentFrame,_mTotalFrames,_mCustomEndFrames;
	private Boolean _mIsLoop=true;
	private boolean _mIsPause=false,_mIsStop=false,_mIsAutoClean=true;
	/**
	 * MovieClipManager sets this flag, so delMovie2Pool pools a clip at most once even if it is
	 * called again.
	 */
	boolean mIsInPool;
	private MovieClipData _mMCData;
	
	/**
	 * Called by MovieClipManager on a new or reused clip before the clip is handed out. Frame data
	 * is shared per xmlPath through the manager's cache.
	 */
	void init(String xmlPath,final boolean isLoop,IEventCallBack<Event> callBack){
		_mMCData=MovieClipManager.getInstance().getMCXmlData(xmlPath);
		setName(xmlPath);
		_mFramesData=_mMCData.mData;
		_mCustomEndFrames=_mTotalFrames=_mFramesData.size();
		
		setColor(_mMCData.mRed, _mMCData.mGreen, _mMCData.mBlue, _mMCData.mAlpha);
		setBlendName(_mMCData.mBlendMode);
		
		_mIsLoop=isLoop;
		_mCallBack=callBack;
		// Frame 1 is built here, so the clip has children before its first tick.
		goToAndPlay(1, _mCustomEndFrames,_mIsLoop);
	}
	
	public void goToAndPlay(int frameNum){
		goToAndPlay(frameNum, _mTotalFrames);
	}
	
	public void goToAndPlay(int frameNum,int endFrame){
		goToAndPlay(frameNum, endFrame,true);
	}
	
	public void goToAndPlay(int frameNum,int endFrame,boolean isLoop){
		// Clears pause and stop and restarts the countdown, so after a jump the next frame waits a
		// full interval.
		reset();
		// With 10 frames, goToAndPlay(12, 5) starts at 1 and ends at 5, because the start is out
		// of range. goToAndPlay(6, 3) starts at 6 and ends at 10, because 3 is below the start.
		if(frameNum>=1&&frameNum<=_mTotalFrames){
			_mCurrentFrame=frameNum;
		}else{
			_mCurrentFrame=1;
		}
		if(endFrame>=_mCurrentFrame&&endFrame<=_mTotalFrames){
			_mCustomEndFrames=endFrame;
		}else{
			_mCustomEndFrames=_mTotalFrames;
		}
		_mIsLoop=isLoop;
		// Builds the start frame now and leaves _mCurrentFrame pointing at the frame that comes
		// after it.
		updateShow();
	}
	
	public void pause(){
		_mIsPause=true;
	}
	
	public void play(){
		_mIsPause=false;
	}
	
	public int getCurrFrame(){
		return _mCurrentFrame;
	}
	
	public int getTotalFrame(){
		return _mTotalFrames;
	}
	
	private void reset(){
		_mIsStop=_mIsPause=false;
		_mCurrentTimer=MovieClipManager.MCFrameInterval;
	}

	@Override
	public void onGameEnterFrame(int IT) {
		// A clip that cleans itself goes back to the pool one tick after its end frame was built,
		// so that frame is drawn once.
		if(_mIsStop&&_mIsAutoClean){
			MovieClipManager.getInstance().delMovie2Pool(this);
			return;
		}
		// Frames advance only while the clip is on a stage; off stage the countdown does not move.
		if(getStage()!=null){
			if(_mIsPause||_mIsStop||_mCurrentFrame>_mCustomEndFrames||_mCurrentFrame<1){
				return;
			}
			// With MCFrameInterval 30 and IT 16, the countdown goes 30, 14, -2. A frame is built
			// every second tick, and the reset drops the leftover -2.
			_mCurrentTimer-=IT;
			if(_mCurrentTimer<=0){
				_mCurrentTimer=MovieClipManager.MCFrameInterval;
				updateShow();
			}
		}
	}
	
	private void updateShow(){
		MovieClipFrameData mcF=_mFramesData.get(_mCurrentFrame);
		if(mcF!=null){
			ArrayList<MovieClipChildData> datas=mcF.mChildData;
			if(datas==null){
				return ;
			}
			
			// The frame's event goes out before its children are rebuilt, with the event string as
			// the data.
			if(!mcF.mEventStr.equals("")){
				dispatchEvent(EventType.MC_PlayingEvent, mcF.mEventStr);
			}
			// The old children go into the cache first, so this frame can take them back by path.
			cleanChildren();
			
			int childCount=datas.size();
			for (int i = 0; i < childCount; i++) {
				Actor obj=null;
				MovieClipChildData data=datas.get(i);
				// An empty name skips the lookup for a replacement actor.
				if(data.mName.length()>0){
					obj=_mNameSpriteArr.get(data.mName);
				}
				
				if(obj==null){
					obj=getSpriteByFilePath(data);//获取新的
				}
				
				// Every property is set again from the frame data, because a reused sprite still
				// holds the values of its previous frame.
				addActor(obj);
				
				obj.setTouchable(Touchable.disabled);
				obj.setColor(data.mRed, data.mGreen, data.mBlue, data.mAlpha);
				obj.setPosition(data.mX, data.mY);
				obj.setRotation(data.mRotation);
				obj.setScale(data.mscaleX, data.mscaleY);
				obj.setOrigin(data.mOx, data.mOy);
				if(obj instanceof Sprite_m){
					((Sprite_m) obj).setBlendName(data.mBlendName);
				}
			}
			
			// After the custom end frame, playback wraps to 1. A non-looping clip stops once its
			// end frame has been shown; one that cleans itself is pooled on the next tick.
			_mCurrentFrame=_mCurrentFrame>=_mCustomEndFrames?1:_mCurrentFrame+1;
			// With 5 frames and no looping, showing frame 5 sets the current frame to 1, so the
			// clip stops here and MC_Played fires.
			if(_mCurrentFrame==1&&!_mIsLoop){
				_mIsStop=true;
				dispatchEvent(EventType.MC_Played,null);
			}
		}
		
	}
	
	private void dispatchEvent(String type,Object data){
		if(_mCallBack!=null){
			// The event goes back to its pool right after the callback returns, so a callback
			// should not keep it.
			Event e=Event.getObj(this,type,data);
			_mCallBack.onEventCallBack(e);
			Event.delObj(e);
		}
	}
	
	private void cleanChildren(){
		SnapshotArray<Actor> childs=getChildren();
		// Only Sprite_m children outside the named set are cached. Other actors are only detached
		// by clearChildren.
		int childCount=childs.size;
		for (int i = 0; i < childCount; i++) {
			Actor obj=childs.get(i);
			if(obj instanceof Sprite_m){
				if(!_mNameSpriteArr.containsValue(obj)){
					add2Cache((Sprite_m) obj);
				}
			}
		}
		clearChildren();
	}
	
	/**
	 * 根据文件路径，在缓存中寻找相同路径的sprite_m,
	 * 找到则使用缓存中的，
	 * 找不到则新建
	 */
	private Sprite_m getSpriteByFilePath(MovieClipChildData data){
		Sprite_m obj;
		String path=data.mFileName;
		ArrayList<Sprite_m> arr=_mSpriteCache.get(path);
		if(arr!=null&&arr.size()>0){
			// Taking from the end of the list means no elements have to shift.
			obj=arr.remove(arr.size()-1);
		}else{
			obj=Sprite_m.getSprite_m(path);
		}
		return obj;
	}
	
	private void add2Cache(Sprite_m obj){
		if(obj!=null){
			String str=obj.getTextureFilePath();
			// A sprite with an empty path, such as one reset by objClean, is not cached.
			if(!"".equals(str)){
				if(!_mSpriteCache.containsKey(str)){
					_mSpriteCache.put(str,new ArrayList<Sprite_m>());
				}
				_mSpriteCache.get(str).add(obj);
			}
		}
	}
	/**
	 * 用指定的对象替换同名的子对象
	 */
	public void swapMcByName(String mcName,Actor obj){
		// Takes effect at the next frame rebuild; the actor is not added to the clip until then.
		_mNameSpriteArr.put(mcName, obj);
	}
	
	/**
	 * 默认为TRUE
	 */
	public void setIsAutoClean(Boolean isAuto){
		// When false, a finished non-looping clip stays stopped on its end frame and is never
		// pooled by onGameEnterFrame.
		_mIsAutoClean=isAuto;
	}

	@Override
	public void objClean() {
		remove();
		// Puts the current children into the sprite cache, so the loop below hands them to ObjPool
		// along with the earlier spares.
		cleanChildren();

		_mTotalFrames=1;
		_mCurrentFrame=1;
		_mCurrentTimer=1;
		setName("");
		_mIsPause=false;
		_mCustomEndFrames=1;
		_mFramesData=null;
		_mIsLoop=true;
		_mCallBack=null;
		_mIsStop=false;
		_mIsAutoClean=true;
		mIsCountRec=false;
		_mNameSpriteArr.clear();
		
		setPosition(0, 0);
		setOrigin(0, 0);
		setSize(0, 0);
		setScale(1,1);
		setRotation(0);
		setOrigin(0,0);
		
		// Cached sprites go back to the shared ObjPool and do not stay with this clip, so a reused
		// clip starts with an empty cache.
		for(String key:_mSpriteCache.keySet()){
			ArrayList<Sprite_m> arr=_mSpriteCache.get(key);
			if(arr!=null&&arr.size()>0){
				int spriteCount=arr.size();
				for (int i = 0; i < spriteCount; i++) {
					ObjPool.getInstance().addPool(arr.get(i));
				}
			}
		}
		_mSpriteCache.clear();
		
	}

	public int getCustomEndFrames() {
		return _mCustomEndFrames;
	}
	
	public void setIsCountRec(Boolean b){
		mIsCountRec=b;
		// Recomputes the bounds right away using the new setting.
		updateRectangle();
	}
	
	/**
	 * 只允许包内创建
	 */
	MovieClip(){
		super();
		mIsCountRec=false;
		// Touch is turned off on the clip itself, just as updateShow turns it off on every child.
		setTouchable(Touchable.disabled);
	}
	
};
