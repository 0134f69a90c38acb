/*
 * Singleton that routes guide requests by id. Ids 3, 4 and 10 are deferred by registering named
 * timers on TimerManager with this object as the handler, and any other id is shown at once.
 * Showing a guide pauses the fight, clears all bullets and opens GuideWnd. onTimerHandle turns the
 * guide3 and guide4 timer names back into showGuide calls.
 */
package com.Velnenor.phoneGame.UI.guide;

import com.Velnenor.phoneGame.character.BulletManager;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;

public class GuideManager implements ITimerTaskHandle {
	
	private static GuideManager _mInstance;
	public static GuideManager getInstance() {
		if (_mInstance == null) {
			_mInstance = new GuideManager();
		}
		return _mInstance;
	}
	
	/**
	 * GuideWnd sets mIsPlayerGuide to true when guide 1 ends, and sets mIsSkillGuide to true when
	 * guide 3 or 4 ends.
	 */
	public Boolean mIsPlayerGuide = false;
	public Boolean mIsSkillGuide = false;
	
	public GuideManager() {
		
	}
	
	public void handle(int id) {
		if (id == 3) {
			TimerManager.getInstance().addTimer("guide3", this, 1, 5000);
		} else if (id == 4) {
			TimerManager.getInstance().addTimer("guide4", this, 1, 5000);
		} else if (id == 10) {
			TimerManager.getInstance().addTimer("guide10", this, 1, 10000);
		} else {
			showGuide(id);
		}
	}
	
	private void showGuide(int id) {
		// The fight stays paused until GuideWnd.nextGuide calls continueGame.
		FightManager.getInstance().pauseGame();
		BulletManager.getInstance().reMoveAll();
		
		GuideWnd.getInstance().showGuide(id);
	}

	@Override
	public void onTimerHandle(TaskData data) {
		if (data.getName().equals("guide3")) {
			showGuide(3);
		}
		
		if (data.getName().equals("guide4")) {
			showGuide(4);
		}
	}
}
