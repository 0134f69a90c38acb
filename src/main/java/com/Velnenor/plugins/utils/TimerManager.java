package com.Velnenor.plugins.utils;

import com.Velnenor.plugins.pool.ObjPool;
import com.badlogic.gdx.utils.ArrayMap;

/**
 * 定时器 模块
 */
public class TimerManager {

    // 实例
    private static TimerManager _mInstance;
    // <任务名，任务数据>
    private ArrayMap<String, TaskData> _mTaskMap;
    // 上帧执行间隔
    private int _mInterval;
    // 上帧时间
    private long _mLastTime;

    /**
     * 获取实例
     * @return 实例对象
     */
    static public TimerManager getInstance(){
        if(_mInstance==null){
            _mInstance = new TimerManager();
        }

        return _mInstance;
    }

    // 构造
    private TimerManager(){

        _mTaskMap = new ArrayMap<>();
        _mLastTime = System.currentTimeMillis();
    }

    /**
     * 添加定时器，同名任务已存在时复位
     * @param name 任务名称
     * @param handle 处理对象
     * @param repeatCount 重复次数
     * @param delay 重复间隔(毫秒)
     */
    public void addTimer(String name, ITimerTaskHandle handle, int repeatCount, int delay){

        // An existing task with the same name keeps its original handle, delay and count; the new
        // arguments are ignored and only the countdown and count are restored.
        TaskData data = _mTaskMap.get(name);
        if(data!=null){
            data.reset();
        }
        else{
            // Tasks are created with new rather than taken from the pool, although removeTime
            // returns them to it.
            data = new TaskData();
            data.initData(delay, repeatCount, name, handle);
            _mTaskMap.put(name, data);
        }
    }

    /**
     * 移除指定的
     * @param name 名称
     */
    public void removeTime(String name){
        TaskData data = _mTaskMap.removeKey(name);
        ObjPool.getInstance().addPool(data);
    }

    // 更新
    public int update(){

        long nowTime = System.currentTimeMillis();
        // Elapsed wall-clock milliseconds since the previous update; the first update measures
        // from construction.
        _mInterval = (int)(nowTime-_mLastTime);
        _mLastTime = nowTime;

        TaskData data;
        // Walks backwards, so removing a finished task shifts only tasks already updated; a handler
        // may remove tasks too, so an index past the end is skipped.
        for (int i = _mTaskMap.size - 1; i >= 0; i--){
            if(i >= _mTaskMap.size) continue;
            data = _mTaskMap.getValueAt(i);
            boolean finished = data.onUpdate(_mInterval);
            if(finished){
                finished = data.onTimer();
                if(finished){

                    removeTime(data.getName());
                }
            }
        }

        return _mInterval;
    }
}
