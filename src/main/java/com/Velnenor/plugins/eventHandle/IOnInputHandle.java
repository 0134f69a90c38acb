/*
 * One handler for each scene2d input kind: key down, key up and key typed, touch down, touch up
 * and drag, mouse move and scroll. Each receives the InputEvent and returns a boolean.
 */
package com.Velnenor.plugins.eventHandle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * 输入处理
 */
public interface IOnInputHandle {
	boolean onKeyDown(InputEvent event, int keycode);
	boolean onKeyUp(InputEvent event, int keycode);
	boolean onKeyTyped(InputEvent event, char character);
	boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button);
	boolean onTouchUp(InputEvent event, float x, float y, int pointer, int button);
	boolean onTouchDragged(InputEvent event, float x, float y, int pointer);
	boolean onMouseMoved(InputEvent event, float x, float y);
	boolean onScrolled(InputEvent event, float x, float y, int amount);
}
