/*
 * Seven-day gift window: a single shared UIWnd built from the "payQiTianGift" layout on the tip
 * layer. On show it saves game data, turns the days elapsed since GameValue.mFirstTime into a day
 * from 1 to 7, lights that many day markers and lists that day's rewards from PayGiftMgr. The get
 * button plays a press animation, then either starts purchase 1 (day 3 and later) or grants the
 * gift at once, marks today's award as taken, saves and hides. A successful purchase result goes
 * through payCallBack, which refreshes the gift data and the welcome window's count.
 */
package com.Velnenor.phoneGame.UI.fufeiUi;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.data.PayGiftMgr;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

/**
 * 七天礼包界面
 *
 */
public class PaySevenDayGift extends UIWnd{
	
	private static PaySevenDayGift _mInstance;
	
	/**
	 * Ranges from 1 to 7. onShow sets it, and both the reward listing and the purchase choice read
	 * it.
	 */
	private int _mCurrSelectedDay = 1;		//当前选中的天数
	private int _mInGameDays;				//游戏内天数
	
	/**
	 * Holds btnDay1..btnDay7 in order, so list index i is day i+1.
	 */
	private ArrayList<Actor> _mBtnDayList = new ArrayList<Actor>();
	
	private Item _mAwardInfo;		//奖励物品的显示项
	
	private Actor bgItem1;
	
	public static PaySevenDayGift getInstance() {
		if( _mInstance == null ) {
			_mInstance = new PaySevenDayGift();
		}
		return _mInstance;
	}
	
	private PaySevenDayGift() {
		// Looks up the layout children once, places the reward item at bgItem1's position and
		// hides every day marker. It then sets the close and get button textures for the current
		// version, and the gb_4.png close texture is shifted 10 left and 3 down.
		super(UIManager.getInstance().getTipLay(), "payQiTianGift", UIShowType.SCALE, UILayFixType.CenterMiddle, true);
		
		for( int i = 1; i <= 7; i++ ) {
			_mBtnDayList.add(getChildByName("btnDay" + i));
		}
		
		bgItem1 = getChildByName("bgItem1");
		_mAwardInfo = new Item();
		_mAwardInfo.setPosition( bgItem1.getX(), bgItem1.getY());
		addActor(_mAwardInfo);
		
		showDayLed(0);
		Sprite_m btnClose = findActor(BTN_CLOSE);
		btnClose.setTexture(PayInfoMgr.getInstance().getBtnCloseName());
		if(  btnClose.getTextureFilePath() == "gb_4.png" ){
			btnClose.setPosition(btnClose.getX()-10, btnClose.getY()-3);
		}
		Sprite_m btnGetAward = findActor("btnGet");
		btnGetAward.setTexture(PayInfoMgr.getInstance().getBtnSureName());
	}
	
	//显示指定天数的礼包
	private void showCurrDayInfo(int dayNum) {
		GameValue.getInstance().restartGameData();
		// PayGiftMgr returns a flat array of alternating texture path and count, so the loop steps
		// by two. For example, {"a.png","5","b.png","2"} shows two rewards, and a count that is
		// not numeric throws NumberFormatException.
		String[] arrStr = PayGiftMgr.getInstance().getPayGiftInfoByindex(_mCurrSelectedDay);
		int len = arrStr.length;
		for(int i = 0; i < len; i = i + 2) {
			String parth = arrStr[i];
			int num = Integer.parseInt(arrStr[i + 1]);
			_mAwardInfo.show(parth, num);
		}
	}
	
	//显示当前所在的天数
	private void showDayLed(int dayNum) {
		// Shows the first dayNum markers and hides the rest, so 0 hides all of them and 7 or more
		// shows all of them.
		int len = _mBtnDayList.size();
		for( int i = 0; i < len; i++ ) {
			if( i < dayNum ) {
				_mBtnDayList.get(i).setVisible(true);
			} else {
				_mBtnDayList.get(i).setVisible(false);
			}
		}
	}
	
	public void showSevenGift() {
		// Opens only when both the global gift switch and PayInfoMgr's flag 1 are on.
		if( GameValue.mGiftOnOff && PayInfoMgr.getInstance().getGiftOnOff(1) ) {
			show();
		}
	}

	@Override
	protected void onShow() {
		GameValue.getInstance().savePreferencesData();	// 保存游戏数据
		_mInGameDays = (int) UtilMath.timestampToTime(GameValue.mFirstTime, 1);
		// The elapsed value is cast to int and wrapped with % 7 + 1, so day 0 maps to 1, day 6 to
		// 7 and day 7 back to 1.
		_mCurrSelectedDay = _mInGameDays % 7 + 1;	//显示当前所在天数
		// A positive m7DayTest replaces the computed day.
		if( GameValue.m7DayTest > 0 ) {
			_mCurrSelectedDay = GameValue.m7DayTest;
		}
		showDayLed(_mCurrSelectedDay);
		showCurrDayInfo(_mCurrSelectedDay);
	}

	@Override
	protected void onHide() {
	}
	
	public void payCallBack(boolean success) {
		// Only a successful result refreshes the selected day's gift data and updates the welcome
		// window, and a failed one changes nothing.
		if(success) {
			PayGiftMgr.getInstance().payGiftValRefresh(_mCurrSelectedDay);
			WeColmeWnd.getInstance().updateNumber();
		}
	}

	@Override 
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button) {
		if( equalsTouchName(event, "btnGet") ) {
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
					public void run() {
						// Days 1 and 2 are granted directly through payCallBack(true), while from
						// day 3 on buyItem(1) is started instead. Either way the award is marked
						// taken and saved before the window hides.
						if (_mCurrSelectedDay>=3) {
							phoneGame.getInstance().buyItem(1);
						} else {
							payCallBack(true);
						}
						GameValue.mIsGetTodayAward = 1;
						GameValue.getInstance().savePreferencesData();
						hide();
					}
			})));
			
		} else if( equalsTouchName(event, BTN_CLOSE) ) {
			event.getTarget().addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
					public void run() {
						hide();
					}
			})));
		}
		
		// Every touch, whether or not it was handled here, is also passed on to the base window.
		return super.onTouchDown(event, x, y, pointer, button);
	}

}
