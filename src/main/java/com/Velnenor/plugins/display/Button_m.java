/*
 * Plays a short press animation when the button is touched, then forwards that touch to an
 * optional callback listener. On a touch, the listener stores a copy of the event and its
 * arguments in fields. onTouchDown then queues a scale-down, scale-up sequence. When the sequence
 * ends, it replays those stored values into the callback and clears the event.
 */
package com.Velnenor.plugins.display;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class Button_m extends Sprite_m{
	/**
	 * Passes false and null, so no touch listener is added and the button neither animates nor
	 * calls anything.
	 */
	public Button_m(String textureFilePath) {
		this(textureFilePath,false,null);
	}

	public Button_m(String textureFilePath, boolean islistener,InputListener listener) {
		setTexture(textureFilePath);
		_mIsListenerEvent = islistener;
		_mCallBackFun = listener;
		// The listener is stored either way but only reached through the touch handler added here.
		if(_mIsListenerEvent){
			addListener(new InputListener(){
				@Override
				public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
					// The touch arguments are kept in fields so the delayed callback can replay
					// them after the animation finishes. The stage frees its pooled event after
					// this call, so a copy of it is kept.
					_mEvent = new InputEvent();
					_mEvent.setType(event.getType());
					_mEvent.setStage(event.getStage());
					_mEvent.setTarget(event.getTarget());
					_mEvent.setListenerActor(event.getListenerActor());
					_mEvent.setStageX(event.getStageX());
					_mEvent.setStageY(event.getStageY());
					_mEvent.setPointer(pointer);
					_mEvent.setButton(button);
					_mX = x ;
					_mY = y ;
					_mPointer = pointer ;
					_mButton = button ;
					onTouchDown();
					// Returning true claims the touch, so the stage keeps routing the later events
					// for this pointer to this listener.
					return true;
				}			
			});
		}
	}

	private InputListener _mCallBackFun ;
	private boolean _mIsListenerEvent ;
	/**
	 * Holds the copied event from touchDown until the queued callback runs, then returns to null.
	 */
	private InputEvent _mEvent ;
	private float _mX ;
	private float _mY ;
	private int _mPointer ;
	private int _mButton ;

	public void onTouchDown() {
		// Scales to 80% over 0.1 seconds and back to full size over 0.1 seconds, so the callback
		// fires about 0.2 seconds after the touch; its return value is ignored.
		addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f)
				,Actions.scaleTo(1f, 1f,0.1f)
				,Actions.run(new Runnable(){
					@Override
					public void run() {
						if(_mCallBackFun != null){
							_mCallBackFun.touchDown(_mEvent, _mX, _mY, _mPointer, _mButton);				
						}
						_mEvent = null ;
					}			
				})));	
	}
}
