/*
 * Holds one named timer's countdown and remaining repeat count for TimerManager. Each update
 * passes the elapsed milliseconds to onUpdate. When that reports the delay has run out, update
 * calls onTimer, and it removes the task once onTimer reports the count spent.
 */
package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.pool.IPool;

/**
 * 任务数据
 */
public class TaskData implements IPool{

    // 延迟时间
    private int _mDelay;
    // 剩余时间
    private int _mCurrentDelay;
    // 触发事件
    private ITimerTaskHandle _mHandle;
    // 名字
    private String _mName;
    // 重复次数
    private int _mRepeatCount;
    // 剩余次数
    private int _mCurrentCount;

    /**
     * 初始化数据
     * @param delay 延迟
     * @param repeatCount 重复次数
     * @param name 名字
     * @param handle 处理对象
     */
    void initData(int delay, int repeatCount, String name, ITimerTaskHandle handle){
        _mCurrentDelay = delay;
        _mDelay = delay;
        _mHandle = handle;
        _mName = name;
        _mCurrentCount = repeatCount;
        _mRepeatCount = repeatCount;
    }

    /**
     * 复位
     */
    void reset(){
        _mCurrentDelay = _mDelay;
        _mCurrentCount = _mRepeatCount;
    }

    /**
     * 帧更新
     * @param interval 时间间隔
     * @return 是否完成
     */
    boolean onUpdate(int interval){

        boolean isFinished = false;
        _mCurrentDelay -= interval;
        // The countdown restarts at the full delay and drops any overshoot: delay 100 with 30 left
        // and interval 50 gives -20, then 100 again, and returns true.
        if(_mCurrentDelay<=0){
            _mCurrentDelay = _mDelay;
            isFinished = true;

        }
        return isFinished;
    }

    /**
     * 触发定时器
     * @return 次数是否用完
     */
    boolean onTimer(){
        // The count is decremented before the handler runs, so the handler sees the count left; a
        // repeat count of 1, 0 or less ends after the first firing.
        _mCurrentCount--;
        if(_mHandle!=null){
            _mHandle.onTimerHandle(this);
        }
        return _mCurrentCount<=0;
    }

    @Override
    public void objClean() {
        _mCurrentCount = 0;
        _mCurrentDelay = 0;
        _mDelay = 0;
        _mHandle = null;
        _mName = "";
        _mRepeatCount = 0;
    }

    public String getName(){ return _mName; }
    public ITimerTaskHandle getHandle(){ return _mHandle; }
}
