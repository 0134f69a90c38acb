/*
 * Attack behaviour, shared by all characters through one lazily created instance. Entering resets
 * the character's shoot timer so the first update attacks at once. Each update counts the timer
 * down by deltaTime; when it is at or below zero it reloads the timer from the character's data
 * and starts an attack. Exiting stops every projectile the character owns.
 */
package com.Velnenor.phoneGame.AIState;

import com.Velnenor.phoneGame.character.Character;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.character.Pao;

//攻击状态
public class AttackState implements IAIState{
	
	private static  AttackState _instance;
	public static AttackState getInstance(){
		if(_instance==null){
			_instance=new AttackState();
		}
		return _instance;
	}

	@Override
	public void AIStateEnter(Character $character) {
		$character.mShootTime=0;
	}

	@Override
	public void AIStateUpdate(Character $character, int deltaTime) {
		// The timer is reloaded from the data and then reduced in the same update, so with mSpeed
		// 500 and deltaTime 16 the next attack comes on the 33rd update.
		if($character.mShootTime<=0){
			$character.setRendState("attack");
			if($character instanceof MainPlayer){//主角
				$character.mShootTime=((MainPlayer) $character).getData().mSpeed;
				//根据roleid确定类型动画
				if(((MainPlayer) $character).getData().mId==2||((MainPlayer) $character).getData().mId==4){//播放攻击动画
					// Player roles 2 and 4 play their whole attack animation once from frame 1
					// instead of firing a projectile.
					$character.getRender().goToAndPlay(1, $character.getRender().getTotalFrame(),false);
				}else{//发子弹
					$character.shoot();
				}
				
			}else if($character instanceof Monster){//妖怪
				//发射攻击
				$character.mShootTime=((Monster) $character).getData().mAttSpeed;
				// Type 2 monsters cycle mShootIndex 1, 2, 3, 1 to pick attack1, attack2 or attack3
				// with the fixed suffix 10005. Other monsters use their rend id, so rend id 3
				// gives "attack_10003".
				if(((Monster) $character).getData().mType == 2){
					((Monster) $character).mShootIndex++;
					if(((Monster) $character).mShootIndex>3){
						((Monster) $character).mShootIndex=1;
					}
					if(((Monster) $character).mShootIndex==1)((Monster) $character).setRend("attack1_"+(10000+5));
					else if(((Monster) $character).mShootIndex==2)((Monster) $character).setRend("attack2_"+(10000+5));
					else if(((Monster) $character).mShootIndex==3)((Monster) $character).setRend("attack3_"+(10000+5));
				}else ((Monster) $character).setRend("attack"+"_"+(10000+((Monster) $character).getData().mRendId));
			}
			
		}
		$character.mShootTime-=deltaTime;
	}

	@Override
	public void AIStateExit(Character $character) {
		for (Pao pao : $character.getPaos()) {
			pao.stop();
		}
	}

}
