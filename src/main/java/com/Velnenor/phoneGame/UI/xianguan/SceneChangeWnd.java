/*
 * Shows the level-select screen as a singleton. Pages of eight level tiles sit side by side in one
 * content strip, and shifting that strip left by one screen width per page brings a page into
 * view. Arrow buttons, drags and taps change _mCurrPageIndex, attach the needed page through
 * updatePage, then animate the strip. _mClickCount counts moves still running, blocks gestures,
 * and reaches zero in updateShow, which drops off-screen pages. Tapping an unlocked tile stores
 * its id and loads the fort state, while show and refresh redraw tile states, gold and the
 * difficulty icons.
 */
package com.Velnenor.phoneGame.UI.xianguan;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.AutioOptionUI;
import com.Velnenor.phoneGame.UI.LoadingWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

import java.util.HashMap;

/** 游戏关卡页面 */
public class SceneChangeWnd extends UIWnd {

	/**
	 * Only getInstance calls this. The page arrows are built here but not added, because
	 * updatePageButtonShow attaches or detaches them to suit the current page.
	 */
	private SceneChangeWnd() {
		super(UIManager.getInstance().getBgLay(), "xuanguanWnd", UIShowType.NONE,UILayFixType.Custom,false);
		
		_mSceneContent.setY(356);
		// Index 1 places the strip right after the layout's first child, so it draws over that
		// child and under every actor added after it.
		addActorAt(1, _mSceneContent);
		
		_mBtnLeft = MovieClipManager.getInstance().getMovieClip("xgLeftBtn");
		_mBtnLeft.setPosition(0, 518);
		_mBtnLeft.setIsCountRec(true);
		_mBtnLeft.setTouchable(Touchable.enabled);
		_mBtnLeft.setOrigin(Align.center);
		
		_mBtnRight = MovieClipManager.getInstance().getMovieClip("xgRightBtn");
		_mBtnRight.setPosition(UIManager.UILayWidth - 70, 518);
		_mBtnRight.setIsCountRec(true);
		_mBtnRight.setTouchable(Touchable.enabled);
		_mBtnRight.setOrigin(Align.center);
		// With touch disabled this actor is skipped by hit tests, so touches reach the actors
		// beneath it.
		findActor("Bitmap1").setTouchable(Touchable.disabled);
		
		_mGoldNum = SeriesSprite.getObj();
		_mGoldNum.setPosition(239, 911);
		addActor(_mGoldNum);
		
		_mStarIcon = new SceneStarIcon();		// 游戏难度
		_mStarIcon.setPosition(55 - 9, 17 - 9);
		addActor(_mStarIcon);
	}
	
	/** 单例模式 */
	public static SceneChangeWnd getInstance(){
		if(_mInstance == null){
			_mInstance = new SceneChangeWnd();
		}
		return _mInstance;
	}
	
	@Override
	protected void onShow() {
		// Registering as a gesture processor is what routes pan, panStop and tap to this window;
		// onHide and the back button unregister it.
		phoneGame.getInstance().getGestureMultiplexer().addProcessor(this);

		addActor(AutioOptionUI.getInstance());					// 音乐控制按钮
		AutioOptionUI.getInstance().setPosition(UIManager.UILayWidth - 67, UIManager.UILayHeight - 67);
	}

	@Override
	protected void onHide() {
		phoneGame.getInstance().getGestureMultiplexer().removeProcessor(this);
	}
	
	@Override
	public void show() {
		super.show();
		
		// initSceneItems builds pages only on the first show, so later shows and refresh calls
		// only restyle attached tiles and the gold count.
		initSceneItems();
		updateItemShow();
		updateGoldNum();
	}
	
	// 关卡信息更新时，刷新界面
	public void refresh(){
		initSceneItems();
		updateItemShow();
		updateGoldNum();
	}
	
	/** 实例 */
	private static SceneChangeWnd _mInstance;
	
	/** 左移按钮 */
	private MovieClip _mBtnLeft;
	/** 右移按钮 */
	private MovieClip _mBtnRight;
	/** 当前页下标 */
	private int _mCurrPageIndex;
	/** 总页数 */
	private int _mMaxPageCount;
	/** 当前点击的次数 */
	private int _mClickCount;
	private ScenePagePoint _mSceneP;
	/** 金币数量显示 */
	private SeriesSprite _mGoldNum;
	
	/** 所有的页码 */
	private HashMap<Integer, SceneChangePage> _mPages;
	private SceneStarIcon _mStarIcon;

	/** 关卡显示内容容器 */
	private DisplayObjectContainer _mSceneContent = new DisplayObjectContainer(){
		
	};

	/** 初始化界面 */
	private void initSceneItems(){
		if(_mPages == null){
			// Example: 20 levels give ceil(20 / 8) = 3 pages, and maxScene 9 opens on page (9 - 1)
			// / 8 = 1. A maxScene of 0 still gives page 0, since integer division truncates toward
			// zero.
			_mMaxPageCount = (int) Math.ceil(GuanDataMgr.getInstance().getMaxSceneId() * 1.0f / SceneChangePage.maxCount);
			_mCurrPageIndex = (GameValue.maxScene - 1)/ SceneChangePage.maxCount;
			_mPages = new HashMap<Integer, SceneChangePage>();
			
			_mSceneP = new ScenePagePoint(_mMaxPageCount);
			_mSceneP.setPosition((UIManager.UILayWidth - _mSceneP.getWidth()) * 0.5f, 130);
			addActor(_mSceneP);
			
			updatePage(_mCurrPageIndex);
			// Page n sits at x = n * UILayWidth inside the strip, so x = -n * UILayWidth shows it
			// at once, with no slide on first open.
			_mSceneContent.setX(getCurrPageX());
			
			updatePageButtonShow();
		}
	}
	
	public void updateGoldNum(){
		_mGoldNum.setDisplay(GameUtils.getAssetUrl(1, GameValue.gold));
		// Centers the number on x = 290 and puts the gold icon 5 units to its left and 10 units
		// lower.
		_mGoldNum.setPosition(290 - _mGoldNum.getWidth()/2, 910);
		Actor goldIcon = findActor("iconGold");
		goldIcon.setPosition(_mGoldNum.getX() - goldIcon.getWidth() - 5, _mGoldNum.getY() - 10);
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,int button) {
		// The left arrow works only past page 0. The page changes in the last step of the press
		// animation, and _mClickCount rises before the strip slides, so gestures wait for
		// updateShow.
		if(event.getTarget() == _mBtnLeft && _mCurrPageIndex > 0){		// 向左
			// A second tap restarts the press, so it moves one page and no move is left queued on
			// a button that the move takes off the screen.
			event.getTarget().clearActions();
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1, 1, 0.1f),Actions.run(new Runnable() {
				public void run() {
					_mClickCount++;
					_mCurrPageIndex--;
					updatePage(_mCurrPageIndex);
					updatePageButtonShow();
					_mSceneContent.addAction(Actions.sequence(Actions.moveTo(getCurrPageX(), _mSceneContent.getY(),0.5f),
							Actions.run(new Runnable() {
								public void run() {
									updateShow();
								}
							})));
				}
			})));
		}else if(event.getTarget() == _mBtnRight && _mCurrPageIndex < _mMaxPageCount - 1){		// 向右
			event.getTarget().clearActions();
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1, 1, 0.1f),
					Actions.run(new Runnable() {
				public void run() {
					_mClickCount++;
					_mCurrPageIndex++;
					updatePage(_mCurrPageIndex);
					updatePageButtonShow();
					_mSceneContent.addAction(Actions.sequence(Actions.moveTo(getCurrPageX(), _mSceneContent.getY(),0.5f),
							Actions.run(new Runnable() {
								public void run() {
									updateShow();
								}
							})));
				}
			})));
		}else if(equalsTouchName(event, "btnBack")){		// 返回
			AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1, 1, 0.1f),
					Actions.run(new Runnable() {
				public void run() {
					// Unregistering here stops gestures from reaching this window while the
					// loading screen runs.
					phoneGame.getInstance().getGestureMultiplexer().removeProcessor(SceneChangeWnd.getInstance());
					LoadingWnd.getInstance().show(ProloadState.getInstance());			 // 返回
				}
			})));
		}
		return false;
	}

	/** update 根据点击次数，更新显示 */
	private void updateShow() {
		// Each finished move lowers the count. Only after the last pending move are pages other
		// than the current one detached; they stay in _mPages, so updatePage can reattach them.
		_mClickCount--;
		if(_mClickCount <= 0){
			for(int index:_mPages.keySet()){
				if(index != _mCurrPageIndex){
					_mPages.get(index).remove();
				}
			}			
		}
	}
	
	/** 更新关卡显示 */
	private void updateItemShow(){
		for(Actor ac:_mSceneContent.getChildren()){
			if(ac instanceof SceneChangePage){
				((SceneChangePage) ac).updateShow();
			}
		}
		// 难度
		_mStarIcon.setLevelOpen(GameValue.maxScene <= 1?false:true);
	}

	/** 当前页x坐标 */
	private float getCurrPageX(){
		// For page 2 this is -2 * UILayWidth, the negative of that page's x inside the strip.
		return -1 * UIManager.UILayWidth * _mCurrPageIndex;
	}
	/** 最大页x坐标 */
	private float getMaxPageX() {
		return -1 * UIManager.UILayWidth * (_mMaxPageCount - 1);
	}
	
	/** 更新上一页，下一页按钮的显示 */
	private void updatePageButtonShow(){
		_mSceneP.updatePage(_mCurrPageIndex);
		// With a single page both tests hold, so neither arrow is shown. The getParent() == null
		// checks keep an arrow from being added twice.
		if(_mCurrPageIndex == _mMaxPageCount - 1){		// 最后一页
			_mBtnRight.remove();
		}else if(_mBtnRight.getParent() == null){		// 添加
			addActor(_mBtnRight);
		}
		
		if(_mCurrPageIndex == 0){		// 第一页
			_mBtnLeft.remove();
		}else if(_mBtnLeft.getParent() == null){		// 添加
			addActor(_mBtnLeft);
		}
	}
	
	/** 更新当前的显示页 */
	private void updatePage(int pageIndex){
		// Out-of-range indexes are ignored, which lets pan request a neighbour past either end
		// without harm.
		if(pageIndex < 0 || pageIndex >= _mMaxPageCount){
			return;
		}
		
		if(_mPages.containsKey(pageIndex)){		// 已显示过
			SceneChangePage ccp = _mPages.get(pageIndex);
			if(ccp.getParent() == null){		// 没有被显示
				_mSceneContent.addActor(ccp);
			}
		}else{		// 需要重新添加
			// Example: page 2 starts at level 2 * 8 + 1 = 17 and lies two screen widths to the
			// right in the strip.
			SceneChangePage ccp = new SceneChangePage(pageIndex * SceneChangePage.maxCount + 1);
			ccp.setX(UIManager.UILayWidth * pageIndex);
			_mSceneContent.addActor(ccp);
			
			_mPages.put(pageIndex, ccp);
		}

	}
	
	private Vector2 _mPoint = new Vector2();
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// Drags are ignored while a page move is still running or while the window is off the
		// stage.
		if(getParent() != null && _mClickCount <= 0){
			float xx = _mSceneContent.getX() + deltaX;			// 当前的x坐标
			// Only while the strip lies strictly between the first and last page is the neighbour
			// on the dragged side attached, so it shows during the drag. Past either end the strip
			// still follows the finger, and panStop slides it back to a page.
			if(xx < 0 && xx > getMaxPageX()){
				if(xx < getCurrPageX()){			// 后一页
					updatePage(_mCurrPageIndex + 1);
				}else if(xx > getCurrPageX()){			// 前一页
					updatePage(_mCurrPageIndex - 1);
				}				
			}
			_mSceneContent.setX(xx);
			return true;
		}
		return false;
	}

	/** 松开手指的逻辑 */
	@Override
	public boolean panStop (float x, float y, int pointer, int button) {
		if(getParent() != null && _mClickCount <= 0){
			float xx = _mSceneContent.getX();
			// A drag must pass 50 units beyond the current page to turn it. On page 1, an x below
			// -UILayWidth - 50 goes to page 2; anything within 50 units snaps back to page 1.
			int cx = 50;
			if(xx < getCurrPageX() - cx && _mCurrPageIndex < _mMaxPageCount - 1){				//后一页
				_mCurrPageIndex++;
			}else if(xx > getCurrPageX() + cx && _mCurrPageIndex > 0){			// 前一页
				_mCurrPageIndex--;
			}
			// Counted like an arrow move: after the 0.4 s slide, updateShow detaches the other
			// pages and gestures resume.
			_mClickCount++;
			updatePageButtonShow();
			_mSceneContent.addAction(Actions.sequence(Actions.moveTo(getCurrPageX(), _mSceneContent.getY(),0.4f),Actions.run(new Runnable() {
				public void run() {
					updateShow();
				}
			})));		
			
			return true;
		}
		return false;
	}
	
	@Override
	public boolean tap(float x, float y, int count, int button) {
		if(getParent() != null && _mClickCount <= 0){
			// Tap points arrive in screen coordinates and must be converted first. SceneItem sets
			// its sprites untouchable so the hit lands on the tile itself.
			screenToLocalCoordinates(_mPoint.set(x, y));
			Actor ac = hit(_mPoint.x, _mPoint.y, true);
			if(ac != null && ac instanceof SceneItem){
				onClickScene((SceneItem) ac);
			}
			// The tap is consumed even when it misses every tile.
			return true;
		}
		return false;
	}
	
	/** 点击关卡 */
	private void onClickScene(final SceneItem ac){
		ac.addAction(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.1f),Actions.scaleTo(1, 1, 0.1f),
				Actions.run(new Runnable() {
			public void run() {
				// isUnLock counts the current level as unlocked. A tap on a locked tile opens the
				// pay window only when progress is past level 1 and the tile is level 3 or later;
				// otherwise nothing happens.
				if(ac.isUnLock()){		// 解锁
					GuanDataMgr.getInstance().setCurrSceneId(ac.getSceneId());
					LoadingWnd.getInstance().show(FortChangeState.getInstance());		// 开始游戏
				}else{
					if(GameValue.maxScene > 1 && ac.getSceneId() > 2){
						PayConstantWnd.getInstance().showByConstant(14);
					}
				}
			}
		})));
	}
}
