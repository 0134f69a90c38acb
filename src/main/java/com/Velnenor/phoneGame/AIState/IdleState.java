/*
 * Idle state with one lazily created shared instance. On entry it only switches the character's
 * render state to "idle"; update and exit do nothing.
 */
package com.Velnenor.phoneGame.AIState;

import com.Velnenor.phoneGame.character.Character;

public class IdleState implements IAIState{
	private static IdleState _instance;
	public static IdleState getInstance(){
		if(_instance==null){
			_instance=new IdleState();
		}
		return _instance;
	}
	@Override
	public void AIStateEnter(Character $character) {
		$character.setRendState("idle");
	}

	@Override
	public void AIStateUpdate(Character $character, int deltaTime) {
		
	}

	@Override
	public void AIStateExit(Character $character) {
		
	}

}
