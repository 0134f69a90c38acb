/*
 * Runs the eight-slot lucky-draw wheel. Award picks are queued in _mMyAwardInfo, and then a
 * highlight sprite steps from slot to slot in update until it lands on the slot whose mIndex
 * matches the popped award. A single draw (goAwardOnce) spins 3 to 5 laps, with frame gaps per lap
 * taken from _mDarwSpeed, and ends on landing. Batch draws (awardByTimes) spin one quick lap per
 * award and blink on landing, after which endLuckDraw pops the next queued award. Each spin spends
 * one GameValue.mAwardTimes, and showResult applies the prize to GameValue before the counters are
 * redrawn. While a spin runs, the buttons are tinted gray and touches are ignored.
 */
package com.Velnenor.phoneGame.UI.choujiang;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.data.AwardChouMgr;
import com.Velnenor.phoneGame.data.AwardInfoData;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class ChouJiangWnd extends UIWnd implements ITimerTaskHandle {
	/**
	 * Slot background actors mcBg_1 to mcBg_8, filled by the constructor; only entries 0 to 7 are
	 * read, as the positions of the highlight and the award icons.
	 */
	private static ArrayList<Actor> _mListBg = new ArrayList<Actor>();
	
	private int _mHorseIndex = 0;
	/**
	 * Frame gap between highlight steps in single-draw mode, indexed by the lap number _mDarwLoop;
	 * for example, lap 0 steps every 8 frames and lap 1 every 3.
	 */
	private Array<Integer> _mDarwSpeed;
	/**
	 * Award in each wheel slot, where slot i holds the table entry at index i+1; it is matched
	 * against _mCurrAward by mIndex.
	 */
	private Array<AwardInfoData> _mAwardPool;
	//被抽中的结果
	private Array<AwardInfoData> _mMyAwardInfo;
	private AwardInfoData _mCurrAward;
	private Sprite_m _mHorse;
	/**
	 * Blink counter after a batch-mode hit, advanced every 6 frames.
	 */
	private int awardTime = 0;
	private boolean awarding;
	private SeriesSprite _mAwardTimes;
	private SeriesSprite _mGoldNum;
	private Sprite_m _mGoldIcon;

	private Sprite_m _mArrow;
	
	/**
	 * Lazily created single window; ScrollTextSpriteMgr adds its floating captions to this
	 * instance.
	 */
	public static ChouJiangWnd getInstance() {
		if(_mInstance == null) {
			_mInstance = new ChouJiangWnd();
		}
		return _mInstance;
	}
	
	private static ChouJiangWnd _mInstance;
	
	
	/**
	 * count is never reset, so a step fires whenever the running frame count is a multiple of the
	 * current gap. Each wrap of the highlight from 7 to 0 counts a lap. Once _mLoopTrue laps are
	 * done, the highlight stops on the first slot holding the current award: with _mLoopTrue 3, it
	 * wraps back to slot 0 three times before it can land.
	 */
	public void update(int tick) {
		if(isStartDraw){
			count ++;
			if(isDrawOnce){
				//隔几帧显示
				if(count% _mDarwSpeed.get(_mDarwLoop) == 0){
					_mHorseIndex++;
					_mHorseIndex = _mHorseIndex % 8;
					updateHorseLight();
					if(_mHorseIndex == 0){
						_mDarwLoop++;
					}
					if(_mDarwLoop == _mLoopTrue){
						//中大奖
						if(checkAward(_mHorseIndex)){
							showResult();
							//重置大转盘状态
							endLuckDraw();
						}
					}
				}
			}else{
				// Batch mode steps at a fixed 6-frame gap.
				if(count % 6 == 0){
					// After a hit, ticks 1 to 4 move the highlight and toggle its visibility so it
					// blinks, ticks 5 to 7 hold, and the eighth tick (48 frames after the hit)
					// ends this spin.
					if(awarding){//中了大奖
						awardTime ++;
						if(awardTime > 4){
							if(awardTime > 7){
								endLuckDraw();
							}
						}else{
							updateHorseLight();
							_mHorse.setVisible(!_mHorse.isVisible());
						}
						
					}else{
						_mHorseIndex++;
						_mHorseIndex = _mHorseIndex % 8;
						updateHorseLight();
						if(_mHorseIndex == 0){
							_mDarwLoop++;
						}
						if(_mDarwLoop == _mLoopTrue){
							//中大奖
							if(checkAward(_mHorseIndex)){
								showResult();
								// Leaves isStartDraw on, so the blink phase above takes over from
								// stepping.
								awarding = true;
							}
						}
					}
				}
			}
		}
	}
	//更新鹿动画位置
	private void updateHorseLight(){
		// Places the highlight 2 px left of and 18 px above the current slot background.
		_mHorse.setPosition(_mListBg.get(_mHorseIndex).getX()-2,_mListBg.get(_mHorseIndex).getY()+18);
	}
	//检查鹿是不是中奖了
	private boolean checkAward(int index){
		// Reads _mHorseIndex rather than the argument; both callers pass _mHorseIndex, so the two
		// agree.
		if(_mAwardPool.get(_mHorseIndex).mIndex == _mCurrAward.mIndex){
			//中大奖
			return true;
		}else{
			return false;
		}
	}
	//已转过的圈数
	private int _mDarwLoop = 0;
	
	private int count = 0;
	//多次抽奖和一次抽奖
	private boolean isDrawOnce;
	//初始允许的循环数
	private int _mLoopTrue;
	//是否开始抽奖了
	private boolean isStartDraw = false;
	//开始抽奖
	private void startLuckDraw(){
		// Starts only with a queued award and at least one draw left; otherwise nothing changes
		// and isStartDraw stays false.
		if(_mMyAwardInfo.size > 0 && GameValue.mAwardTimes >= 1){
			GameValue.mAwardTimes--;
			_mAwardTimes.setDisplay(GameUtils.getAssetUrl(7, GameValue.mAwardTimes));
			_mHorse.setVisible(true);
			//将中奖的删除
			_mCurrAward = _mMyAwardInfo.pop();
			isStartDraw = true;
			awarding = false;
			// Only the lap counter resets. _mHorseIndex keeps the last slot, so a batch spin
			// continues from there and must wrap to slot 0 before it can land.
			_mDarwLoop = 0;
			if(isDrawOnce){
				//一次的随机
				_mLoopTrue = MathUtils.random(3, 5);
			}else{
				//固定转1圈
				_mLoopTrue = 1;
			}
		}
		
	}
	//结束抽奖
	private void endLuckDraw(){
		// Clearing the flag first lets startLuckDraw set it again for the next queued award; it
		// stays false if the draw counter has run out.
		isStartDraw = false;
		awardTime = 0;
		if(_mMyAwardInfo.size > 0){
			startLuckDraw();
		}else{
			//已经抽完了，流程开启
			setGray(false);
			// Resets the index without moving the sprite; the next updateHorseLight call places
			// it.
			_mHorseIndex = 0;
		}
	}

	//显示抽奖次数
	private void showAwardTimes(int times){
		// Shows the current GameValue.mAwardTimes; the times argument is not read.
		_mAwardTimes.setDisplay(GameUtils.getAssetUrl(7,GameValue.mAwardTimes));
	}
	
	private void showResult(){
		if(!"".equals(_mCurrAward.mTipsTextture)){
			ScrollTextSpriteMgr.getInstance().showScrollTextSprite(_mCurrAward.mTipsTextture);
		}
		// Prize by id: 102 gives one extra draw, 106 unlocks fort 5 at level 1 if it is not yet
		// owned, 101 gives nothing, and any other id adds mCount gold.
		if(_mCurrAward.mId == 102){//增加抽奖次数
			showAwardTimes(++GameValue.mAwardTimes);//次数加1
		}else if(_mCurrAward.mId == 106){
			if(GameValue.getFortLevel(5) <= 0){
				GameValue.setFortLevel(5, 1);
			}
		}else if(_mCurrAward.mId != 101){//101 不加金币
			GameValue.gold += _mCurrAward.mCount;
		}
		updateNumbers();
		if(isDrawOnce){
			// Registers a 1500 ms timer named choutimes with this window as its handler, in
			// single-draw mode only.
			TimerManager.getInstance().addTimer("choutimes", this, 0, 1500);
		}
	}
	//第一次抽奖固定中 105 号奖励
	private void diYiCiMeiLe(){
		AwardInfoData awardInfo = AwardChouMgr.getInstance().getAwardInfoById(105);
		_mMyAwardInfo.add(awardInfo);
	}
	/**
	 * Queues times random picks from AwardChouMgr, to be popped one per spin.
	 */
	private void goProbability(int times){
		for(int i = 0; i < times; i ++){
			AwardInfoData awardInfo = AwardChouMgr.getInstance().goProbability();
			_mMyAwardInfo.add(awardInfo);
		}
	}
	@Override
	public void onTimerHandle(TaskData data) {
	}
	/**
	 * Only tints the four buttons; input during a spin is blocked by the isStartDraw check in
	 * onTouchDown.
	 */
	private void setGray(boolean isGary){
		Actor btnFreeDraw = getChildByName("btnChouJiang");
		Actor btnDrawTen  = getChildByName("btnChou10");
		Actor btnDrawThirty  = getChildByName("btnChou30");
		Actor btnBack  = getChildByName("btnBack");
		if(isGary){
			btnFreeDraw.setColor(Color.GRAY);
			btnDrawTen.setColor(Color.GRAY);
			btnDrawThirty.setColor(Color.GRAY);
			btnBack.setColor(Color.GRAY);
		}else{
			btnFreeDraw.setColor(Color.WHITE);
			btnDrawTen.setColor(Color.WHITE);
			btnDrawThirty.setColor(Color.WHITE);
			btnBack.setColor(Color.WHITE);
		}
	}
	
	/**
	 * Queues 10 or 30 random awards and spins them back to back in batch mode; any other count is
	 * ignored.
	 */
	public void awardByTimes(int clickTimes){
		if(clickTimes == 30){
			showAwardTimes(clickTimes);//抽三十次
			setGray(true);
			goProbability(30);
			isDrawOnce = false;
			startLuckDraw();
			//10次抽奖
		}else if(clickTimes == 10){
			showAwardTimes(clickTimes);
			setGray(true);
			goProbability(10);
			isDrawOnce = false;
			startLuckDraw();
		}
	}
	//免费抽奖
	public void goAwardOnce(){
		// With no draws left, this opens the purchase window with constant 5. Otherwise, the first
		// draw ever queues award 105 and later draws queue a random pick.
		if(GameValue.mAwardTimes <= 0){
			PayConstantWnd.getInstance().showByConstant(5);
		}else{
			setGray(true);
			if(GameValue.mIsFirstChou == 0){
				diYiCiMeiLe();
			}else{
				goProbability(1);
			}
			GameValue.mIsFirstChou = 1;
			isDrawOnce = true;
			startLuckDraw();
		}
	}

	
	public ChouJiangWnd(){
		super(UIManager.getInstance().getBgLay(), "chouJiangWnd", UIShowType.NONE, UILayFixType.Custom, false);
		
		
		for(int i=1; i<=8; i++) {
			Actor child = this.findActor("mcBg_"+i);
			_mListBg.add(child);
		}
		//每圈的转速（帧间隔）
		_mDarwSpeed = new Array<Integer>();
		_mDarwSpeed.addAll(8,3,5,5,8,8,8);
		
		_mAwardPool = new Array<AwardInfoData>();
		//从大转盘的表格配置
		for(int i = 1; i <= 8; i ++){
			AwardInfoData data = AwardChouMgr.getInstance().getAwardInfoByIndex(i);
			_mAwardPool.add(data);
		}
		//奖励信息
		_mMyAwardInfo = new Array<AwardInfoData>();
		
		_mHorse = Sprite_m.getSprite_m("cjk.png");
		// Puts the highlight on slot 0 at construction.
		updateHorseLight();
		addActor(_mHorse);
		
		for(int i=0; i<8; i++) {
			AwardItem item = new AwardItem();
			item.setData(AwardChouMgr.getInstance().getAwardInfoByIndex(i+1));
			// Centres each award icon in a 125 px cell, shifted 8 px left and 5 px higher; for
			// example, an 85 px icon sits 20 - 8 = 12 px right of the slot's x.
			float xx = _mListBg.get(i).getX() + (125-item.getWidth())/2 - 8;
			float yy = _mListBg.get(i).getY()+(125-item.getHeight())/2+5;
			item.setPosition(xx, yy);
			addActor(item);
		}
		
		_mAwardTimes = SeriesSprite.getObj();
		_mAwardTimes.setPosition(488, 839);
		addActor(_mAwardTimes);
		
		_mGoldNum = SeriesSprite.getObj();
		addActor(_mGoldNum);
		
		_mGoldIcon = Sprite_m.getSprite_m("dajinbi.png");
		addActor(_mGoldIcon);
		
		_mArrow = Sprite_m.getSprite_m("jiantou.png");
		addActor(_mArrow);
		
	}
	
	@Override
	protected void onShow() {
		_mHorseIndex = 0;
		updateNumbers();
		// Both moveTo targets are computed once from y=650, so the arrow bobs between 660 and 640
		// at 0.6 s per leg, 100 times.
		_mArrow.setPosition(250, 650);
		_mArrow.addAction(Actions.repeat(100, Actions.sequence(Actions.moveTo(_mArrow.getX(), _mArrow.getY()+10, 0.6f)
				,Actions.moveTo(_mArrow.getX(), _mArrow.getY()-10, 0.6f))));
	}
	
	@Override
	protected void onHide() {
		// Stops the bob so that a later onShow does not stack a second repeat.
		_mArrow.clearActions();
	}
	
	public void updateNumbers(){
		_mAwardTimes.setDisplay(GameUtils.getAssetUrl(7, GameValue.mAwardTimes));
		_mGoldNum.setDisplay(GameUtils.getAssetUrl(7, GameValue.gold));
		//调整一下位置
		_mGoldNum.setPosition(290-_mGoldNum.getWidth()/2, 910);
		_mGoldIcon.setPosition(_mGoldNum.getX()-_mGoldIcon.getWidth()-5, _mGoldNum.getY()-10);
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// While a spin runs, touches are swallowed without reaching the superclass.
		if(isStartDraw) return false;
		
		if(equalsTouchName(event, "btnChouJiang")) {
			// Press feedback shrinks the button to 0.8 and back, 0.1 s each way, then runs the
			// button's action.
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					goAwardOnce();
				}
			})));
		} else if(equalsTouchName(event, "btnChou10")) {
			// The 10 and 30 draw buttons go through the purchase window, with constants 4 and 5.
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					PayConstantWnd.getInstance().showByConstant(4);
				}
			})));
		} else if(equalsTouchName(event, "btnChou30")) {
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					PayConstantWnd.getInstance().showByConstant(5);
				}
			})));
		} else if(equalsTouchName(event, "btnBack")) {
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1f, 1f, 0.1f), Actions.run(new Runnable() {
				@Override
				public void run() {
					LoadingWnd.getInstance().show(ProloadState.getInstance());
				}
			})));
		}
		return super.onTouchDown(event, x, y, pointer, button);
	}
}
