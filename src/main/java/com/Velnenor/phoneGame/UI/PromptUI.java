/*
 * Short tip image on the tip layer, one shared instance shown with a scale effect. Each time it is
 * shown, onShow registers a timer named "autoHidePrompt" with this prompt as its handler. When
 * that timer fires, onTimerHandle hides the prompt.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;

public class PromptUI extends UISprite implements ITimerTaskHandle {
	private static PromptUI _mInstance = null;
	private Sprite_m _mMain;
	
	public static PromptUI getInstance() {
		if(_mInstance==null)
			_mInstance = new PromptUI();
		
		return _mInstance;
	}
	
	private PromptUI() {
		super(UIManager.getInstance().getTipLay(), UILayFixType.CenterMiddle, UIShowType.SCALE);
		
		_mMain = Sprite_m.getSprite_m("tip_01.png");
		
		addActor(_mMain);
	}

	protected void onShow() {
		super.onShow();
		
		TimerManager.getInstance().addTimer("autoHidePrompt", this, 1, 2000);
	}

	@Override
	public void onTimerHandle(TaskData data) {
		hide();
	}

}
