package com.Velnenor.plugins.UI;

/**
 * 可以显示的弹出方式
 */
public enum UIShowType {
	/**直接显示**/
	NONE,
	/**掉落显示**/
	DROP,
	/**缩放显示**/
	SCALE
}
