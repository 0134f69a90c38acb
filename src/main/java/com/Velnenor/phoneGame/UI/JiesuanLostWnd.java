/*
 * Defeat summary window, one shared instance on the top UI layer. show takes the pooled clip
 * "shibai_main" with this window as its callback, puts the HP/gold panel in place of its
 * "mcHpGold" child and fills the panel with the player's remaining HP percentage and the fight's
 * gold. When the callback fires, the "shibai_guan" clip is added beneath everything and the retry
 * button is added on top. A tap on retry hides the window and opens the loading window toward
 * FortChangeState. onHide takes both clips off the stage and hands them back to the pool.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class JiesuanLostWnd extends UIWnd implements IEventCallBack<Event> {
	private static JiesuanLostWnd _mInstance;
	public static JiesuanLostWnd getInstance() {
		if(_mInstance == null)
			_mInstance = new JiesuanLostWnd();
		
		return _mInstance;
	}
	
	
	private MovieClip _mGuan;
	private MovieClip _mMain;
	private Sprite_m _mbtnRe;
	private JiesuanHpGold _mHpGold;
	
	private JiesuanLostWnd() {
		super(UIManager.getInstance().getTopLay(), null,
				UIShowType.NONE, UILayFixType.CenterMiddle, true);
		_mHpGold = new JiesuanHpGold();
		_mbtnRe = Sprite_m.getSprite_m("zaizhan.png");
		_mbtnRe.setPosition(-119, -280);
	}
	
	protected void autoFix() {
		super.autoFix();
		// Moves the window 50 units down from the position the base class fixes.
		setY(getY() + 50);
	}

	@Override
	public void show() {
		_mMain = MovieClipManager.getInstance().getMovieClip("shibai_main", false, this);
		// Auto clean is off, so the clip stays alive until onHide removes and pools it.
		_mMain.setIsAutoClean(false);
		_mMain.swapMcByName("mcHpGold", _mHpGold);
		
		addActor(_mMain);
		
		MainPlayer player = CharacterManager.getInstance().getMainPlayer();
		// Float division keeps the fraction: 45 HP left of 150 gives 0.3 * 100 = 30, where int
		// division would give 0. The cast then truncates, so 29.9 becomes 29.
		int rate = (int) ((float)player.mHp/player.getData().mHp*100);
		_mHpGold.setHpGoldNum(rate, FightManager.getInstance().getGold(), 0);
		
		super.show();
	}

	@Override
	protected void onShow() {
		// Centres the window horizontally: a 540-wide layer and a 400-wide window give x = 70.
		setX((UIManager.UILayWidth-mRec.width)*0.5f);
	}
	
	protected void onHide() {
		if(_mGuan!=null)
			_mGuan.remove();
		
		if(_mMain!=null)
			_mMain.remove();
		
		_mbtnRe.remove();

		MovieClipManager.getInstance().delMovie2Pool(_mGuan);
		MovieClipManager.getInstance().delMovie2Pool(_mMain);
		
		// Cleared so the next show and callback take fresh clips from the pool.
		_mGuan = null;
		_mMain = null;
	}
	
	/**
	 * The hide and the switch to the next state run only after the 0.2 second press animation has
	 * finished, once however often the button is tapped during it.
	 */
	public boolean onTouchDown (InputEvent event, float x, float y, int pointer, int button) {
		if(event.getTarget()==_mbtnRe) {
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			// A second tap restarts the press instead of queuing a second switch.
			event.getTarget().clearActions();
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							JiesuanLostWnd.this.hide();
							
							LoadingWnd.getInstance().show(FortChangeState.getInstance());
						}
					}))
			);
		}
		
		// Every touch, on the button or not, is still passed to the base window.
		return super.onTouchDown(event, x, y, pointer, button);
	}

	@Override
	public void onEventCallBack(Event obj) {
		_mGuan = MovieClipManager.getInstance().getMovieClip("shibai_guan");
		// Index 0 draws this clip behind the main clip and the button.
		addActorAt(0, _mGuan);
		
		addActor(_mbtnRe);
	}

	
}
