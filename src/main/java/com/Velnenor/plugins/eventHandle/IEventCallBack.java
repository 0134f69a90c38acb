/*
 * A single callback that receives an event of type T.
 */
package com.Velnenor.plugins.eventHandle;

/**
 * 事件回调
 */
public interface IEventCallBack<T> {
	void onEventCallBack(T event);
}
