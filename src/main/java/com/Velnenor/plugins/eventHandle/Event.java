package com.Velnenor.plugins.eventHandle;

import com.Velnenor.plugins.pool.IPool;
import com.Velnenor.plugins.pool.ObjPool;

/**
 * 事件
 */
public class Event implements IPool{

    // 事件对象
    protected Object _mTarget;
    // 事件类型
    protected String _mType;
    // 数据
    protected Object _mData;

    /**
     * 获取一个Event对象
     * @param target 事件对象
     * @param type 事件类型
     * @return Event
     */
    static public Event getObj(Object target, String type){
        return getObj(target, type, null);
    }

    /**
     * 获取一个Event对象
     * @param target 事件对象
     * @param type 事件类型
     * @param data 数据
     * @return Event
     */
    static public Event getObj(Object target, String type, Object data){

        // A pooled instance may still hold nothing useful; init overwrites all three fields, so
        // callers never see a previous event's data.
        Event event = ObjPool.getInstance().getObjFromPool(Event.class);
        if(event==null){
            event = new Event();
        }
        event.init(target, type, data);

        return event;
    }

    /**
     * 删除Event对象，自动清理
     * @param event Event对象
     */
    static public void delObj(Event event){

        // The pool calls objClean on entry, so target and data references are dropped as soon as
        // the event is returned.
        ObjPool.getInstance().addPool(event);
    }

    protected void init(Object target, String type, Object data){
        _mTarget = target;
        _mType = type;
        _mData = data;
    }

    public Object getTarget(){ return _mTarget; }

    /**
     * 获得事件类型
     * @return 事件类型
     */
    public String getType(){ return _mType; }

    /**
     * 获得数据
     * @return 数据
     */
    public Object getData(){ return _mData; }

    @Override
    public void objClean() {
        _mTarget = null;
        _mData = null;
        // Type resets to an empty string rather than null, so getType on a pooled event never
        // returns null.
        _mType = "";
    }
}
