/*
 * Victory summary window, one shared instance on the top UI layer. show grades the player's
 * remaining HP, picks the main clip by the level's star count and swaps in the HP/gold panel and
 * the grade image. It then records progress, grade, stars and earned gold in GameValue and saves
 * preferences, and it does all of this on every call. The callback from the main clip adds the
 * "shengli_guan" clip beneath everything and the next-level button on top. Tapping that button
 * hides the window, moves the current scene id on by one and opens the loading window toward
 * FortChangeState.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.KejiDataMgr;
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

public class JiesuanWinWnd extends UIWnd implements IEventCallBack<Event> {
	private static JiesuanWinWnd _mInstance;
	public static JiesuanWinWnd getInstance() {
		if(_mInstance == null)
			_mInstance = new JiesuanWinWnd();
		
		return _mInstance;
	}
	
	private MovieClip _mGuan;
	private MovieClip _mMain;
	private Sprite_m _mbtnNext;
	private JiesuanHpGold _mHpGold;
	private Sprite_m _mpj;
	
	private JiesuanWinWnd() {
		super(UIManager.getInstance().getTopLay(), null,
				UIShowType.NONE, UILayFixType.CenterMiddle, true);
		
		_mpj = Sprite_m.getSprite_m();
		
		_mbtnNext = Sprite_m.getSprite_m("xiaguananniu.png");
		_mbtnNext.setPosition(-107, -350);
		
		_mHpGold = new JiesuanHpGold();
	}

	public void show() {
		MainPlayer player = CharacterManager.getInstance().getMainPlayer();
		// Same HP percentage as the defeat window: 120 of 150 HP gives 80.
		int rate = (int) ((float)player.mHp/player.getData().mHp*100);
		String pj;
		int pj1=1;
		// Thresholds are inclusive: 30 or less grades 1, up to 50 grades 2, up to 80 grades 3 and
		// above 80 grades 4. So 80 itself grades 3 with image "A".
		if (rate <= 30) {
			pj = "flashRes_C";
			pj1 = 1;
		} else {
			if (rate <= 50) {
				pj = "B";
				pj1 = 2;
			} else {
				if (rate <= 80) {
					pj = "A";
					pj1 = 3;
				} else {
					pj = "flashRes_S";
					pj1 =4;
				}
			}
		}
		// The grade sprite is reused across shows, and only its texture is swapped here.
		_mpj.setTexture(pj+".png");
		// A current star count of 2 loads "shengli_2star".
		_mMain = MovieClipManager.getInstance().getMovieClip(
				"shengli_" + GuanDataMgr.getInstance().getCurrStar()+"star",
				false, this);
		
		_mMain.setIsAutoClean(false);
		_mMain.swapMcByName("mcHpGold", _mHpGold);
		_mMain.swapMcByName("mcLevel", _mpj);
		
		addActor(_mMain);
		

		//设置下一关
		if(GuanDataMgr.getInstance().getCurrSceneId()==GameValue.maxScene)
			GameValue.maxScene++;
		// 设置星级
		GameValue.setSceneLevel(GuanDataMgr.getInstance().getCurrSceneId(), pj1);
		GameValue.setSceneStar(GuanDataMgr.getInstance().getCurrSceneId(),
				GuanDataMgr.getInstance().getCurrStar());
		
		int gold = FightManager.getInstance().getGold();
		
		// Technology value 4 adds a percentage: 200 gold with a value of 10 gives 200 + 20 = 220.
		gold += (int) (KejiDataMgr.getInstance().getKejiValue(4) * gold * 0.01f);
		
		// The panel shows the gold after the technology bonus only, with the level's resource gold
		// divided by 100 as its third value.
		_mHpGold.setHpGoldNum(rate, gold, FightManager.getInstance().getCurrGuan().mResGold/100);
		
		 // Resource gold is a percentage of the already boosted sum: 220 with mResGold 50 adds
		 // 110. So 330 goes into the saved total while the panel shows 220.
		 gold += (int) (FightManager.getInstance().getCurrGuan().mResGold * 0.01f * gold);
		GameValue.gold += gold;
		
		GameValue.getInstance().savePreferencesData();
		
		super.show();
	}
	
	@Override
	protected void autoFix() {
		super.autoFix();
		// Moves the window 80 units down, 30 more than the defeat window.
		setY(getY() + 80);
	}

	@Override
	protected void onShow() {
		setX((UIManager.UILayWidth-mRec.width)*0.5f);
	}
	
	@Override
	protected void onHide() {
		if(_mGuan!=null)
			_mGuan.remove();
		
		if(_mMain!=null)
			_mMain.remove();
		
		_mbtnNext.remove();

		MovieClipManager.getInstance().delMovie2Pool(_mGuan);
		MovieClipManager.getInstance().delMovie2Pool(_mMain);
		
		_mGuan = null;
		_mMain = null;
	}

	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		if (event.getTarget() == _mbtnNext) {
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			// A second tap restarts the press instead of queuing a second switch.
			event.getTarget().clearActions();
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
						@Override
						public void run() {
							JiesuanWinWnd.this.hide();

							GuanDataMgr
									.getInstance()
									.setCurrSceneId(
											GuanDataMgr.getInstance()
													.getCurrSceneId() + 1);

							LoadingWnd.getInstance().show(
									FortChangeState.getInstance());
						}
					})));
		}

		return super.onTouchDown(event, x, y, pointer, button);
	}

	@Override
	public void onEventCallBack(Event obj) {
		_mGuan = MovieClipManager.getInstance().getMovieClip("shengli_guan");
		addActorAt(0, _mGuan);
		
		addActor(_mbtnNext);
	}
}
