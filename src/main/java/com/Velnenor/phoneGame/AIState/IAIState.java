/*
 * Enter, per-frame update with elapsed time, and exit hooks that every AI state implements for a
 * character.
 */
package com.Velnenor.phoneGame.AIState;

import com.Velnenor.phoneGame.character.Character;

public interface IAIState {

	public void AIStateEnter(Character $character);
	
	public void AIStateUpdate(Character $character, int deltaTime);
	
	public void AIStateExit(Character $character);
	
}
