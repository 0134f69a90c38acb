/*
 * Runs a fight as a frame-driven state machine held in mFightState. begin loads the current
 * level's waves and spawns the first one. State 1 counts down the wave's start time and then sets
 * the monsters walking. State 2 waits for killMonster to report an empty field, then spawns the
 * next wave or starts the win delay. State 3 counts down before end shows the result.
 * killMainPlayer jumps to state 3 as a loss, revive resumes state 2, and exit clears everything.
 * Spawn positions and attack ranges come from the wave grid, the step sizes and the attack point
 * held here.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.phoneGame.AIState.IdleState;
import com.Velnenor.phoneGame.AIState.WalkState;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.JiesuanLostWnd;
import com.Velnenor.phoneGame.UI.JiesuanWinWnd;
import com.Velnenor.phoneGame.UI.flyGold.FlyGoldManager;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.UI.guide.GuideManager;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.BulletManager;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.GuanData;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.MonsterData;
import com.Velnenor.phoneGame.data.MonsterDataMgr;
import com.Velnenor.phoneGame.data.WaveData;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.eventHandle.IOnGameEnterFrame;

import java.util.ArrayList;

public class FightManager implements IOnGameEnterFrame {
	private static FightManager _mInstance;

	public static FightManager getInstance() {

		if (_mInstance == null) {
			_mInstance = new FightManager();
		}
		return _mInstance;
	}

	public static final float MASSY = 500;
	public static final float STARTSPEED = 2.2f;
	private int _mGold = 0;
	private int _mCurrWave = 0;
	/**
	 * Set by killMonster when the last monster dies and consumed by the next state-2 frame.
	 */
	private Boolean _mIsWaveFinish = false;
	private final float _mStepX;
	private final float _mStepY;
	/**
	 * Countdown in deltaTime units, reused both for the wave start delay and for the end delay.
	 */
	private int _mWaitTime;
	private int _mMaxWave;// 最大波数
	private GuanData _mCurrGuan;
	/**
	 * Values used in code: 0 idle (frames do nothing), 1 wave countdown, 2 wave in progress, 3
	 * delay before the result; GameState reads it to refuse pausing in 3.
	 */
	public int mFightState;// 0,结束,1倒数,2刷怪,3结束
	private boolean mIsPause;

	/**
	 * Copied into each monster when it spawns, so later changes affect only new monsters.
	 */
	public float mAttPosX;// 攻击点X
	public float mAttPosY;// 攻击点Y

	private WaveData _mCurrWaveData;
	private boolean _mIsWin;

	public WaveData getCurrWave() {
		return _mCurrWaveData;
	}

	public GuanData getCurrGuan() {
		return _mCurrGuan;
	}

	public FightManager() {
		_mStepX = 73;
		_mStepY = 85;
		mAttPosX = 270;
		mAttPosY = 50;
		mIsPause = false;
		_mIsWin = false;
	}

	/**
	 * Must run before frames do any work: wave numbering starts at 1, _mMaxWave is the count of
	 * wave ids in the level, and initScene leaves the fight in state 1.
	 */
	public void begin() {
		_mCurrWave = 1;
		_mGold = 0;
		_mCurrGuan = GuanDataMgr.getInstance().getCurrGuanData();
		_mMaxWave = _mCurrGuan.mWavesArr.size();
		initScene();
		PayConstantWnd.getInstance().mIsShowBoostGift70 = true;
		PayConstantWnd.getInstance().mIsShowBoostGift20 = true;
	}

	private void initScene() {
		WorldScene.getInstance().setSceneBg(
				GuanDataMgr.getInstance().getCurrSceneId());
		CharacterManager.getInstance().getMainPlayer().initPlayer();
		JinduTiaoUI.getInstance().updateGuan(
				GuanDataMgr.getInstance().getCurrSceneId());
		JinduTiaoUI.getInstance().updateGold(_mGold);
		JinduTiaoUI.getInstance().updateWave(_mCurrWave, _mMaxWave);
		initMonsters();

		mFightState = 1;
	}

	private void initMonsters() {
		CharacterManager.getInstance().removeAllMonster();
		if (_mCurrGuan != null) {
			// Waves are numbered from 1, so wave n reads index n - 1 of mWavesArr.
			_mCurrWaveData = GuanDataMgr.getInstance().getWaveDataById(_mCurrGuan.mWavesArr.get(_mCurrWave - 1));

			ArrayList<ArrayList<Integer>> monsterList = _mCurrGuan.getWaveMonsterList(_mCurrWave);
			int len = monsterList.size();
			for (int i = 0; i < len; i++) {
				// Each entry holds row, column and monster id at indexes 0, 1 and 2; null entries
				// are empty cells and spawn nothing.
				ArrayList<Integer> mData = monsterList.get(i);
				if (mData != null) {
					Monster monster = CharacterManager.getInstance()
							.createMonster();
					MonsterData data = MonsterDataMgr.getInstance()
							.getMonsterById(mData.get(2));

					if (data != null) {
						monster.init(data);
						// Example: row 2, column 3 gives x = 51 + 2 * 73 = 197 and y = UILayHeight
						// + 1 * 85 + 100 = UILayHeight + 185.
						int posX = mData.get(1) - 1;
						int posY = mData.get(0) - 1;
						monster.setAIstate(IdleState.getInstance());
						// 按格子排布,从屏幕上方之外开始
						monster.setPosition(51 + posX * _mStepX, UIManager.UILayHeight + posY
								* _mStepY + 100);
						monster.mMoveSpeedY = data.mMoveSpeed;
						monster.mAttPosX = mAttPosX;
						monster.mAttPosY = mAttPosY;

						monster.mHp = data.mMaxHp;
						// Monsters whose data has mRendId 3 keep their exact attack range; all
						// others get a random extra 0 to 49, so their ranges differ.
						if (monster.getData().mRendId == 3) {
							monster.mAttStep = data.mAttStep;
						} else {
							monster.mAttStep = data.mAttStep + (int) (Math.random() * 50);
						}

						WorldScene.getInstance().addMonsterShowObj(monster);
					}

				}
			}

			JinduTiaoUI.getInstance().updateWave(_mCurrWave, _mMaxWave);
			
			if (!_mCurrWaveData.mName.equals("")) {
				WorldScene.getInstance().showWavePrompt(_mCurrWaveData.mName);
			}
			
			if (_mCurrWaveData.mType == 2) {
				AudioPlayer.getInstance().playBossMusic();
			}

			// The state-1 countdown starts from the wave's own start time.
			_mWaitTime = _mCurrWaveData.mStartTime;
		}
	}

	@Override
	public void onGameEnterFrame(int deltaTime) {
		if (mFightState == 0) {
			return;
		}

		// Bullets keep updating while paused; everything after the pause check freezes.
		BulletManager.getInstance().update(deltaTime);
		if (mIsPause) {
			return;
		}
		CharacterManager.getInstance().update(deltaTime);
		FlyGoldManager.getInstance().update(deltaTime);
		WorldScene.getInstance().updata(deltaTime);

		if (mFightState == 1) {
			_mWaitTime -= deltaTime;
			if (_mWaitTime <= 0) {
				_mWaitTime = 0;
				mFightState = 2;
				
				// Guide steps fire only when the countdown ends: step 3 or 4 for one given wave of
				// level 4 or 8 at star 1, otherwise step 10 on any first wave.
				if (GuanDataMgr.getInstance().getCurrStar()==1 && _mCurrGuan.mId == 4 && _mCurrWave == 4) {
					GuideManager.getInstance().handle(3);
				}
				else if (GuanDataMgr.getInstance().getCurrStar()==1 && _mCurrGuan.mId == 8 && _mCurrWave == 6) {
					GuideManager.getInstance().handle(4);
				}
				else if (_mCurrWave == 1) {
					GuideManager.getInstance().handle(10);
				}

				if (_mCurrWaveData.mType == 2) {
					AudioPlayer.getInstance().stopBossMusic();
				}
				WorldScene.getInstance().hideWavePrompt();

				// Monsters wait in IdleState during the countdown and start walking together here.
				for (Monster monster : CharacterManager.getInstance().getMonsters()) {
					monster.setAIstate(WalkState.getInstance());
				}
			}
		} else if (mFightState == 2) {// 刷怪
			if (_mIsWaveFinish) {
				_mIsWaveFinish = false;
				// Example: with 5 waves, clearing wave 5 sets a 1500 win delay, while clearing
				// wave 3 spawns wave 4 and returns to the countdown.
				if (_mCurrWave >= _mMaxWave) {
					_mIsWin = true;
					_mWaitTime = 1500;
					mFightState = 3;
				} else {
					_mCurrWave++;
					initMonsters();
					mFightState = 1;
				}
			}
		} else if (mFightState == 3) {
			// killMainPlayer enters this state without resetting the timer, which the countdown
			// left at or below zero, so a loss ends on the next running frame.
			_mWaitTime -= deltaTime;
			if (_mWaitTime <= 0) {
				end();
			}
		}
	}

	/**
	 * Makes onGameEnterFrame skip characters, flying gold and the scene, and puts the main player
	 * into IdleState.
	 */
	public void pauseGame() {
		mIsPause = true;
		CharacterManager.getInstance().getMainPlayer()
				.setAIstate(IdleState.getInstance());
	}

	public void continueGame() {
		mIsPause = false;
	}

	private void end() {
		// State 0 stops all frame work, bullets included, before the result window appears.
		mFightState = 0;

		if (_mIsWin) {
			JiesuanWinWnd.getInstance().show();
		} else {
			PayConstantWnd.getInstance().showByConstant(9);
		}

		// Clears bullets and detaches WorldScene from the gesture multiplexer, so no input reaches
		// the finished fight.
		BulletManager.getInstance().reMoveAll();
		phoneGame.getInstance().getGestureMultiplexer()
				.removeProcessor(WorldScene.getInstance());

		PayConstantWnd.mIsFightOver = 1;
	}

	/**
	 * Reverses the loss handled in end. It rebuilds the main player with fort id 4, reattaches the
	 * scene's gestures and resumes state 2 on the current wave, using up one free revive.
	 */
	public void revive() {
		CharacterManager.getInstance().getMainPlayer().objClean();
		FortDataMgr.getInstance().setCurrFortId(4);
		CharacterManager.getInstance().getMainPlayer().initPlayer();
		phoneGame.getInstance().getGestureMultiplexer()
				.addProcessor(WorldScene.getInstance());
		mFightState = 2;
		
		GameValue.mFreeReviveTimes--;
	}

	/**
	 * Resets the fight state and clears characters and bullets; the result and payment windows are
	 * hidden only when they have a parent.
	 */
	public void exit() {
		mFightState = 0;
		mIsPause = false;
		_mCurrGuan = null;
		_mCurrWave = 0;
		_mWaitTime = 0;
		CharacterManager.getInstance().removeAllMonster();
		CharacterManager.getInstance().getMainPlayer().objClean();
		BulletManager.getInstance().reMoveAll();
		GuideManager.getInstance().mIsPlayerGuide = false;

		if (JiesuanWinWnd.getInstance().getParent() != null) {
			JiesuanWinWnd.getInstance().hide();
		}

		if (JiesuanLostWnd.getInstance().getParent() != null) {
			JiesuanLostWnd.getInstance().hide();
		}

		if (PayConstantWnd.getInstance().getParent() != null) {
			PayConstantWnd.getInstance().hide();
		}
	}

	/**
	 * Compares the straight-line distance from the attack point with the monster's range. Example:
	 * attack point (270, 50) and a monster at (300, 90) give offsets 30 and 40 and a distance of
	 * 50, which is in range when mAttStep is at least 50.
	 */
	public static Boolean checkAttackPos(Monster monster) {
		float stepX = Math.abs(getInstance().mAttPosX - monster.getX());
		float stepY = Math.abs(getInstance().mAttPosY - monster.getY());

		Double step = Math.pow(Math.pow(Double.parseDouble(String.valueOf(stepX)), 2) + 
				Math.pow(Double.parseDouble(String.valueOf(stepY)), 2), 0.5);

		if (step <= monster.mAttStep) {
			return true;
		}

		return false;
	}

	public void killMonster(Monster monster) // 怪死亡
	{
		CharacterManager.getInstance().removeMonster(monster);

		// Emptying the monster list ends the wave; the switch to the next one happens on the next
		// state-2 frame.
		if (CharacterManager.getInstance().getMonsters().size() == 0) {
			_mIsWaveFinish = true;
			
			if (GuanDataMgr.getInstance().getCurrStar()==1 && _mCurrGuan.mId == 1 && _mCurrWave == 2) {
				 GuideManager.getInstance().handle(1);
			 } 
			 
			 if (GuanDataMgr.getInstance().getCurrStar()==1 && _mCurrGuan.mId == 1 && _mCurrWave == 6) {
				 GuideManager.getInstance().handle(2);
			 } 
		}
	}

	/**
	 * Spawns num flying gold pieces starting at the monster's position.
	 */
	public void showGold(Monster monster, int num) {
		float xBase = monster.getX();
		float yBase = monster.getY();
		FlyGoldManager.getInstance().creatMoreFlyGold(xBase, yBase, num);
	}

	public void killMainPlayer() {
		// While the player guide is running, the main player's death is ignored and the fight goes
		// on.
		if (!GuideManager.getInstance().mIsPlayerGuide) {
			_mIsWin = false;
			mFightState = 3;
		}
	}

	public int getGold() {
		return _mGold;
	}

	/**
	 * Adds one gold and refreshes the HUD counter at once.
	 */
	public void goldAddSelf() {
		_mGold++;
		JinduTiaoUI.getInstance().updateGold(_mGold);
	}
}
