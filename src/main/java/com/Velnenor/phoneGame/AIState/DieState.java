/*
 * Death state with one lazily created instance. On entry it switches the character to the "die"
 * render state. For monsters it also plays a death sound chosen by rend id and shows the monster's
 * gold. Update and exit do nothing, so the character stays dead until another state is set.
 */
package com.Velnenor.phoneGame.AIState;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.Character;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.scene.FightManager;

//死亡状态
public class DieState  implements IAIState{
	private static DieState _instance;
	public static DieState getInstance(){
		if(_instance==null)_instance=new DieState();
		return _instance;
	}

	@Override
	public void AIStateEnter(Character $character) {
		$character.setRendState("die");
		// Only monsters get a sound and gold. Rend ids 1–2 and 3–4 share a sound, 5 plays the boss
		// sound, and any other id stays silent.
		if($character instanceof Monster){
			Monster _monster=(Monster)$character;
			//播放死亡音,处理根据打死队形给钱
			if(_monster.getData().mRendId==1||_monster.getData().mRendId==2)AudioPlayer.getInstance().playSound(AudioPlayer.MONSTER_DIE_SOUND1);
			else if(_monster.getData().mRendId==3||_monster.getData().mRendId==4)AudioPlayer.getInstance().playSound(AudioPlayer.MONSTER_DIE_SOUND2);
			else if(_monster.getData().mRendId==5)AudioPlayer.getInstance().playSound(AudioPlayer.MONSTER_BOSSDIE_SOUND);
			
			// The gold amount comes straight from the monster's data field.
			FightManager.getInstance().showGold(_monster, _monster._mData.mGold);
		}
	}

	@Override
	public void AIStateUpdate(Character $character, int deltaTime) {

	}

	@Override
	public void AIStateExit(Character $character) {

	}

}
