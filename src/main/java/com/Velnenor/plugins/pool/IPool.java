/*
 * A single reset hook, objClean, for objects kept in pools.
 */
package com.Velnenor.plugins.pool;

/**
 * 可入池对象
 */
public interface IPool {
	void objClean();
}
