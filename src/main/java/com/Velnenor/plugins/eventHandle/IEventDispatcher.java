/*
 * Lets callers register, query and remove listeners by type string, and dispatch events.
 */
package com.Velnenor.plugins.eventHandle;

/**
 * 事件派发者
 */
public interface IEventDispatcher {
	void addEventListener(String type, IEventCallBack listener);
	Boolean hasEventListener(String type);
	void removeEventListener(String type, IEventCallBack listener);
	boolean dispatchEvent(Event e);
}
