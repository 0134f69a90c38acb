/*
 * First walking leg, for monsters only. Each update moves the monster straight down. While it is
 * above the UI layer height it moves by the fixed STARTSPEED. Below that it moves by its own
 * mMoveSpeedY until it either reaches its attack position, and switches to attack, or reaches
 * MASSY, and hands over to WalkState2.
 */
package com.Velnenor.phoneGame.AIState;

import com.Velnenor.phoneGame.character.Character;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.UI.UIManager;

//走路第一段
public class WalkState implements IAIState{
	
	private static WalkState _instance;
	
	public static WalkState getInstance(){
		if(_instance==null){
			_instance=new WalkState();
		}
		return _instance;
	}

	@Override
	public void AIStateEnter(Character $character) {
		$character.setRendState("walk");
	}

	@Override
	public void AIStateUpdate(Character $character, int deltaTime) {
		if($character instanceof Monster){
			float yy=$character.getY();
			if(yy>UIManager.UILayHeight){//还在UI层高度之上，继续下移
				$character.setY(yy-FightManager.STARTSPEED);
				
			}else{//判断是否到达该位置
				if(FightManager.checkAttackPos((Monster)$character)){//到达指定位置
					$character.setAIstate(AttackState.getInstance());
				}else{
					// Snapping y to MASSY stops the monster overshooting, so WalkState2 computes
					// its slope from exactly the gathering height.
					if(yy<=FightManager.MASSY){
						$character.setY(FightManager.MASSY);
						$character.setAIstate(WalkState2.getInstance());
					}else $character.setY(yy-((Monster) $character).mMoveSpeedY);
				}
			}
			
		}
	}

	@Override
	public void AIStateExit(Character $character) {
		
	}

}
