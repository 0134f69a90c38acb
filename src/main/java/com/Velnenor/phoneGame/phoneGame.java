/*
 * Runs the libGDX application. create builds a 540x960 stretched stage with three UI layers,
 * routes input to gestures before the stage, then enters the loading state. A small state machine
 * switches IGameState objects with exit and enter calls. Each render frame advances timers, movie
 * clips and the current state before drawing, then drains purchase results through the
 * AbsGdxGameInterface given to the constructor.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.gameState.GameLoadingState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.Velnenor.plugins.UI.GestureMultiplexer;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.gameState.IGameState;
import com.Velnenor.plugins.resource.ResourceManager;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class phoneGame extends ApplicationAdapter implements ITimerTaskHandle
{
	private static phoneGame _mInstance;

	public static phoneGame getInstance() {
		return _mInstance;
	}

	private IGameState _mCurrentState;
	private IGameState _mLastState;
	private Stage _mStage;
	private GestureMultiplexer _mGestureProcessor;
	private AbsGdxGameInterface _mGameInstance;

	public phoneGame(AbsGdxGameInterface instance) {
		_mGameInstance = instance;
		// The static instance is whichever object was built last; getInstance returns null before
		// construction.
		_mInstance = this;
	}

	@Override
	public void create() {
		_mGestureProcessor = new GestureMultiplexer();
		// Catching the back key lets it reach the stage's keyDown instead of closing the app.
		Gdx.input.setCatchBackKey(true);

		_mStage = new Stage(new StretchViewport(540, 960)){
			
			@Override
			public boolean keyDown(int keyCode) {
				// 返回键
				if (keyCode == Input.Keys.BACK) {
					onClickEsc();
				}
				// Returns true for every key, so the stage consumes all key presses.
				return true;
			}
		};
		
		// Layers added later draw on top, so tips cover the top layer, which covers the
		// background.
		_mStage.addActor(UIManager.getInstance().getBgLay());
		_mStage.addActor(UIManager.getInstance().getTopLay());
		_mStage.addActor(UIManager.getInstance().getTipLay());
		
		// The stored sizes are the world size, 540x960, not the window size; resize refreshes
		// them.
		UIManager.UILayWidth = (int)_mStage.getViewport().getWorldWidth();
		UIManager.UILayHeight =  (int)_mStage.getViewport().getWorldHeight();
		
		InputMultiplexer processorList = new InputMultiplexer();
		// 手势在前 ,STAGE在后 , 优先级是 手势优先
		processorList.addProcessor(new GestureDetector(_mGestureProcessor));
		processorList.addProcessor(_mStage);
		Gdx.input.setInputProcessor(processorList);
		setGameState(GameLoadingState.getInstance());
	}

	/***************************************** 状态机切换 ******************************************/

	public void setGameState(IGameState gs) {
		// A null state or the current state is ignored; otherwise the old state exits before the
		// new one enters, and the old one becomes the last state.
		if (_mCurrentState != gs && gs != null) {
			if (_mCurrentState != null) {
				_mCurrentState.gameStateExit();
			}
			_mLastState = _mCurrentState;
			_mCurrentState = gs;
			_mCurrentState.gameStateEnter();
		}
	}

	public IGameState getGameState() {
		return _mCurrentState;
	}

	public IGameState getLastGameState() {
		return _mLastState;
	}

	private void onClickEsc() {
		if (_mCurrentState != null) {
			_mCurrentState.gameStateEsc();
		}
	}

	public GestureMultiplexer getGestureMultiplexer() {
		return _mGestureProcessor;
	}

	/***************************************** loop循环 *****************************************/

	@Override
	public void render() {
		// The value returned by TimerManager.update is passed to the movie clips and the current
		// state in the same frame.
		int it = TimerManager.getInstance().update();
		MovieClipManager.getInstance().update(it);
		if (_mCurrentState != null) {
			_mCurrentState.gameStateUpdate(it);
		}
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT | GL20.GL_STENCIL_BUFFER_BIT);
		_mStage.act();
		_mStage.draw();
		
		// Purchase results are applied after drawing, on the render thread.
		if (_mGameInstance != null)_mGameInstance.updata();
	}
	
	@Override
	public void resume() {
		//重新读取纹理到显存
		ResourceManager.getInstance().reloadTexture();
		// The fight plays its own music, which the platform resumes.
		if (_mCurrentState != GameState.getInstance())
			AudioPlayer.getInstance().playBgMusic();
		super.resume();
	}
	
	@Override
	public void resize(int width, int height) {
		// Stretches the fixed world to the new window; the world size itself does not change.
		_mStage.getViewport().update(width, height);
		UIManager.UILayWidth  = (int) _mStage.getViewport().getWorldWidth();
		UIManager.UILayHeight = (int) _mStage.getViewport().getWorldHeight();
	}

	public void exitGame() {
		if (_mGameInstance != null)_mGameInstance.exitGame();
	}
	public void buyItem(int itemID) {
		if (_mGameInstance != null)_mGameInstance.buyItem(itemID);
	}

	@Override
	public void onTimerHandle(TaskData data) {
		Gdx.graphics.getDeltaTime();
		
		// Prints the frame rate and Java heap size on each timer callback.
		System.out.println("FPS:" + Gdx.graphics.getFramesPerSecond() + "------内存占用" + Gdx.app.getJavaHeap());
	}
}
