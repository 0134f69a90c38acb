/*
 * Loading transition window on the tip layer, with one shared instance. show(state) queues the
 * clip names to preload for the target state. onShow plays the opening part of the "loading" clip
 * with this window as its callback. The first callback loads the queued clip data, empties the
 * queue, plays the closing frames and switches the game to the target state. The second callback
 * hides the window. States other than the three checked queue nothing, so only the animation and
 * the state switch run.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.FortChangeState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.gameState.IGameState;

import java.util.ArrayList;

public class LoadingWnd extends UIWnd implements IEventCallBack<Event> {
	private MovieClip _mClip;
	private int _mCurrStateNum;
	private IGameState _mNextState;
	private ArrayList<String> _mLoadArr = new ArrayList<String>();
	
	private static LoadingWnd _mInstance;
	public static LoadingWnd getInstance() {
		if(_mInstance == null)
			_mInstance = new LoadingWnd();
		
		return _mInstance;
	}
	
	private LoadingWnd() {
		super(UIManager.getInstance().getTipLay(), null,
				UIShowType.NONE);
		
		mIsCountRec = false;
	}
	
	public void show(IGameState state) {
		_mNextState = state;
		
		if(_mNextState==SceneChangeState.getInstance()) {
			_mLoadArr.add("attack3_10005");
			_mLoadArr.add("idle_10005");
			_mLoadArr.add("attack2_10005");
			_mLoadArr.add("attack1_10005");
		} else if(_mNextState==FortChangeState.getInstance()) {
			_mLoadArr.add("yulan_jiqian1");
			_mLoadArr.add("yulan_jiqian3");
			_mLoadArr.add("yulan_jiqian2");
			_mLoadArr.add("yulan_jiqian4");
			_mLoadArr.add("yulan_jiqian5");
		} else if(_mNextState==GameState.getInstance()) {
			_mLoadArr.add("daZhao2");
			_mLoadArr.add("daZhao1");
			_mLoadArr.add("die_10005");
			_mLoadArr.add("walk_10005");
			
		}
		super.show();
	}

	protected void onShow() {
		// Counts callbacks from the clip: 1 while opening, 2 after the first callback and 3 after
		// the second.
		_mCurrStateNum = 1;
		
		_mClip = MovieClipManager.getInstance().getMovieClip("loading", false,this);
		_mClip.setIsAutoClean(false);
		// Plays frames 1 to 17 (7*2+3).
		_mClip.goToAndPlay(1, 7*2+3, false);
		
		addActor(_mClip);
		
		AudioPlayer.getInstance().playSound(AudioPlayer.CHANGE_WND_SOUND);
	}
	
	protected void onHide() {
		if(_mClip!=null)
			_mClip.remove();
		
		MovieClipManager.getInstance().delMovie2Pool(_mClip);
		_mClip = null;
	}

	@Override
	public void onEventCallBack(Event e) {
		_mCurrStateNum++;
		if(_mCurrStateNum==2) {
			// Names are added only by show and removed only here, so each queued clip is loaded
			// once per transition.
			for(int i=0; i<_mLoadArr.size(); i++)
				MovieClipManager.getInstance().getMCXmlData(_mLoadArr.get(i));
			
			_mLoadArr.clear();
			// Closing frames 36 to 45. The next callback raises the count to 3 and hides the
			// window.
			_mClip.goToAndPlay(4*9, 4*10+5, false);
			_mClip.setIsAutoClean(false);
			// The state switches while the closing frames are still playing over it.
			phoneGame.getInstance().setGameState(_mNextState);
		} else if(_mCurrStateNum==3) {
			hide();
		}
	}
}
