/*
 * Eight placement choices for a UI element, Custom among them.
 */
package com.Velnenor.plugins.UI;

/**
 * UI自动定位方式
 */
public enum UILayFixType {
	LeftTop, RightTop, LeftBottom, RightBottom, CenterMiddle, Middle, Center, Custom
}
