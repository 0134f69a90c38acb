package com.Velnenor.plugins.eventHandle;

/**
 * 事件类型
 */
public class EventType {

    // 触摸按下
    public static final String TouchDown = "TouchDown";
    // 触摸放开
    public static final String TouchUp = "touchUp";

    // 动画完成一次
    public static final String MC_Played = "MC_Played";
    // 动画播放
    public static final String MC_PlayingEvent = "MC_PlayingEvent";
}
