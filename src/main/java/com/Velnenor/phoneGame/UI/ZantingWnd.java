/*
 * A single shared pop-up on the top UI layer, shown with a scale effect. Showing it asks the pay
 * window for its automatic display with 10. Its buttons either open that pay window directly,
 * resume the fight, or leave the fight for the scene change state.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class ZantingWnd extends UIWnd {
	private static ZantingWnd _mInstance = null;
	public static ZantingWnd getInstance(){
		if(_mInstance == null){
			_mInstance = new ZantingWnd();
		}
		return _mInstance;
	}
	private ZantingWnd(){
		super(UIManager.getInstance().getTopLay(), "zantingWnd",UIShowType.SCALE);
	}
	@Override
	protected void onShow(){
		PayConstantWnd.getInstance().showByConstantAuto(10);
	}
	@Override
	protected void autoFix(){
		super.autoFix();
		setY(getY()+100);
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		if (equalsTouchName(event, "btnGift"))
		{
			// Same bounce as the other buttons: 0.1 seconds down to 0.8 scale, 0.1 seconds back,
			// then the action runs.
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							PayConstantWnd.getInstance().showByConstant(10);
						}
					})));
		}
		else if (equalsTouchName(event, "btnContinue"))
		{
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							hide();
							// The fight resumes before WorldScene is added back to the gesture
							// multiplexer, so world gestures come back together with play.
							FightManager.getInstance().continueGame();
							phoneGame.getInstance().getGestureMultiplexer().addProcessor(WorldScene.getInstance());
						}
					})));
		}
		else if (equalsTouchName(event, "btnExit"))
		{
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							// The window is hidden and the fight is ended before the loading
							// window starts the scene change.
							hide();
							FightManager.getInstance().exit();
							LoadingWnd.getInstance().show(SceneChangeState.getInstance());	
						}
					})));
		}
		return super.onTouchDown(event, x, y, pointer, button);
	}
}
