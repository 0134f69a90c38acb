/*
 * Hooks to enter, update with an int delta, exit and escape.
 */
package com.Velnenor.plugins.gameState;

/**
 * 游戏状态
 */
public interface IGameState {
	void gameStateEnter();
	void gameStateUpdate(int deltaTime);
	void gameStateExit();
	void gameStateEsc();
}
