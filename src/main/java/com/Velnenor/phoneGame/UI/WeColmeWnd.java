/*
 * A single shared instance builds its animated clips each time it is shown, removes them again
 * when hidden, and sends button touches to other game states through the loading window. When
 * shown, it plays background music and fills in the award count. It also opens a gift window when
 * today's award flag is 0 and asks the pay window for its automatic display with 3. It picks the
 * logo texture and offset from GameValue.mSensitiveInfoVer and adds a help button only for one
 * value of it.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PaySevenDayGift;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.KejiState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class WeColmeWnd extends UIWnd {

	/**
	 * Created on the first getInstance call; the private constructor makes that the only way to
	 * get one.
	 */
	private static WeColmeWnd _mInstance = null;
	private MovieClip _mBtnLuck;
	private MovieClip _mHuoguan;
	private MovieClip _mDian;
	/**
	 * These two display objects live as long as the window, so their positions are set once in the
	 * constructor, while onShow adds them and onHide removes them.
	 */
	private Sprite_m _mSurplusTimes = Sprite_m.getSprite_m("shenyucis.png");
	private SeriesSprite _mNumAward = SeriesSprite.getObj();
	private Sprite_m _mBtnHelp;
	public static WeColmeWnd getInstance(){
		if(_mInstance == null){
			_mInstance=new WeColmeWnd();
		}
		return _mInstance;
	}
	private WeColmeWnd(){
		super(UIManager.getInstance().getBgLay(), "WeColmeWnd",UIShowType.NONE,UILayFixType.Custom, false);
		_mNumAward.setPosition(313, 116);
		_mSurplusTimes.setPosition(218, 115);
		_mBtnHelp = Sprite_m.getSprite_m("gyu.png");
		_mBtnHelp.setName("btnHelp");
		_mBtnHelp.setPosition(18, 560);
	}
	/**
	 * The three clips are fetched again from MovieClipManager on every show, replacing the field
	 * references; onHide removes whichever clips the last show stored.
	 */
	protected void onShow(){
		
		_mBtnLuck = MovieClipManager.getInstance().getMovieClip("hyLuckBtn");
		_mBtnLuck.setIsCountRec(true);
		_mBtnLuck.setTouchable(Touchable.enabled);
		_mBtnLuck.setPosition(168, 10);
		// A centered origin makes the touch scale tween shrink the button around its middle
		// instead of its corner.
		_mBtnLuck.setOrigin(Align.center);
		_mHuoguan = MovieClipManager.getInstance().getMovieClip("hyHuo");
		_mHuoguan.setPosition(212, 415);
		_mDian = MovieClipManager.getInstance().getMovieClip("hyDian");
		_mDian.setPosition(165, 763);
		addChild(_mBtnLuck);
		addChild(_mHuoguan);
		addChild(_mDian);
		addActor(_mNumAward);
		addActor(_mSurplusTimes);
		// Uses the same image lookup as updateNumber, so the count shown matches
		// GameValue.mAwardTimes at show time.
		_mNumAward.setDisplay(GameUtils.getAssetUrl(7, GameValue.mAwardTimes));
		AudioPlayer.getInstance().playBgMusic();
		
		if(GameValue.mIsGetTodayAward == 0)//今日奖励未领取
		{
			PaySevenDayGift.getInstance().showSevenGift();
		}
		
		//福利每日商店
		PayConstantWnd.getInstance().showByConstantAuto(3);
		
		addActor(AutioOptionUI.getInstance());
		AutioOptionUI.getInstance().setPosition(18, 627);
		
		//按版本切换logo
		Sprite_m logo = findActor("mLogo");
		// Example: a value of 10 or 11 gives logo3.png and 20, 30 or 31 give logo4.png, both
		// placed 45 units below the top edge. Any other value, such as 12 or 21, gives logo.png
		// with its top flush with the layer top (y = UILayHeight minus logo height).
		if(GameValue.mSensitiveInfoVer>=10 && GameValue.mSensitiveInfoVer<=11){
			logo.setTexture("logo3.png");
			logo.setPosition(0,UIManager.UILayHeight - logo.getHeight() - 45);
		}else if(GameValue.mSensitiveInfoVer == 20 || (GameValue.mSensitiveInfoVer>=30 && GameValue.mSensitiveInfoVer<=31)){
			logo.setTexture("logo4.png");
			logo.setPosition(0,UIManager.UILayHeight - logo.getHeight() - 45);
		}else{
			logo.setTexture("logo.png");
			logo.setPosition(0,UIManager.UILayHeight - logo.getHeight());
		}

		
		// Added only when the value is exactly 20; onHide removes it unconditionally.
		if(GameValue.mSensitiveInfoVer ==20)
		{
			addActor(_mBtnHelp);
		}
		
	}
	protected void onHide(){
		removeChild(_mBtnLuck);
		removeChild(_mHuoguan);
		removeChild(_mDian);
		removeActor(_mNumAward);
		removeActor(_mSurplusTimes);
		removeActor(_mBtnHelp);
	}
	
	/**
	 * Call after GameValue.mAwardTimes changes while the window is open, because the digits
	 * otherwise update only in onShow.
	 */
	public void updateNumber(){
		_mNumAward.setDisplay(GameUtils.getAssetUrl(7, GameValue.mAwardTimes));
	}
	/**
	 * Each branch plays the click sound, then scales the touched actor to 0.8 and back over 0.1
	 * seconds each. Only after that roughly 0.2 second bounce does the Runnable switch screens.
	 * The lucky button is matched by object reference because it is fetched fresh on each show;
	 * the others are matched by name.
	 */
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button)
	{
		if (equalsTouchName(event, "btnEnter"))
		{
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							LoadingWnd.getInstance().show(SceneChangeState.getInstance());
						}
					})));
		}
		else if (event.getTarget() == _mBtnLuck)
		{
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							LoadingWnd.getInstance().show(ChouJiangState.getInstance());
						}
					})));
		}
		else if (equalsTouchName(event, "btnKeji"))
		{
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							LoadingWnd.getInstance().show(KejiState.getInstance());
						}
					})));
		}else if (equalsTouchName(event, "btnHelp"))
		{
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.1f), Actions.scaleTo(1f, 1f,0.1f),
					Actions.run(new Runnable() {
						public void run() {
							HelpWnd.getInstance().show();
						}
					})));
		}
		
		// The event is passed to the superclass whether or not a branch matched.
		return super.onTouchDown(event, x, y, pointer, button);
	}	
}
