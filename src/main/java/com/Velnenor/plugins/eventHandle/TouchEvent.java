/*
 * Hands out pooled touch events that carry the scene2d InputEvent and touch coordinates on top of
 * Event's target and type. getObj reuses a pooled instance or builds one, then fills every field;
 * delObj hands it back to ObjPool, which clears it through objClean.
 */
package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * touch事件
 */
public class TouchEvent extends Event{

    // 触摸点位置x
    private float _mTouchX;
    // 触摸点位置y
    private float _mTouchY;
    // touch事件对象
    private InputEvent _mEventTarget;

    /**
     * 获取一个Event对象
     * @param target 事件对象
     * @param eventTarget touch对象
     * @param type 事件类型
     * @param _mTouchX 触摸点位置x
     * @param _mTouchY 触摸点位置y
     * @return Event
     */
    static public TouchEvent getObj(Object target, InputEvent eventTarget, String type, float _mTouchX, float _mTouchY){

        TouchEvent event = ObjPool.getInstance().getObjFromPool(TouchEvent.class);
        if(event==null){
            event = new TouchEvent();
        }
        // Touch events carry no generic data, so the base data slot is left null.
        event.init(target, type, null);
        event._mEventTarget = eventTarget;
        event._mTouchX = _mTouchX;
        event._mTouchY = _mTouchY;

        return event;
    }

    /**
     * 删除Event对象，自动清理
     * @param event Event对象
     */
    static public void delObj(Event event){

        ObjPool.getInstance().addPool(event);
    }

    /**
     * Private, so instances come only from getObj.
     */
    private TouchEvent(){}

    public InputEvent getInputEvent(){ return _mEventTarget; }
    public float getTouchX(){ return _mTouchX; }
    public float getTouchY(){ return _mTouchY; }

    @Override
    public void objClean() {
        super.objClean();
        _mTouchX = 0;
        _mTouchY = 0;
        _mEventTarget = null;
    }
}
