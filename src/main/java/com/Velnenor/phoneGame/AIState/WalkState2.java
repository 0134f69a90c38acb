/*
 * Second walking leg, for monsters. On entry it sets a horizontal speed so that the monster heads
 * diagonally toward the shared attack point. Each update then moves the monster by both speeds
 * until the attack position check passes, and then it switches to AttackState.
 */
package com.Velnenor.phoneGame.AIState;

import com.Velnenor.phoneGame.character.Character;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.scene.FightManager;

//走路第二段
public class WalkState2 implements IAIState{
	
	private static WalkState2 _instance;
	public static WalkState2 getInstance(){
		if(_instance==null){
			_instance=new WalkState2();
		}
		return _instance;
	}

	@Override
	public void AIStateEnter(Character $character) {
		if($character instanceof Monster){
			// The ratio of horizontal to vertical distance to the attack point. For example, dx
			// 100 and dy 200 give 0.5; with mMoveSpeedY 4 the x speed becomes ±2, so both axes
			// close at the same rate.
			float $scale=Math.abs($character.getX()-FightManager.getInstance().mAttPosX)/Math.abs($character.getY()-FightManager.getInstance().mAttPosY);//集合点与起始点的斜率
			// A monster left of the point gets a positive x speed and moves right. One on the
			// right gets a negative speed. One directly above gets none.
			if ($character.getX()<FightManager.getInstance().mAttPosX) {//左边
				((Monster)$character).mMoveSpeedX=((Monster)$character).mMoveSpeedY*$scale;
			}else if ($character.getX()>FightManager.getInstance().mAttPosX) {//右边，
				((Monster)$character).mMoveSpeedX=((Monster)$character).mMoveSpeedY*-$scale;
			}else{
				((Monster)$character).mMoveSpeedX=0;
			}
		}
	}

	@Override
	public void AIStateUpdate(Character $character, int deltaTime) {
		if($character instanceof Monster){
			float xx=$character.getX();
			float yy=$character.getY();
			//判断是否到达该位置
			if(FightManager.checkAttackPos((Monster)$character)){//到达指定位置
				$character.setAIstate(AttackState.getInstance());
			}else{
				$character.setX(xx+((Monster) $character).mMoveSpeedX);
				$character.setY(yy-((Monster) $character).mMoveSpeedY);
			}
		}
	}

	@Override
	public void AIStateExit(Character $character) {
		
	}

}
