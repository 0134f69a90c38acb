/*
 * Singleton game-level screen made of four stacked layers (background, content, effect, top), with
 * two special-skill buttons on the top layer. updata is meant to run each frame: it re-sorts the
 * content children by y and advances the screen shake. While the scene is shown, touch and pan
 * input reach it through the gesture multiplexer; onShow registers it there and onHide unregisters
 * it and returns pooled clips. Pressing a skill button plays a movie clip, and that clip's events
 * come back through onEventCallBack, which damages monsters and clears the one-skill-at-a-time
 * flag.
 */
package com.Velnenor.phoneGame.scene;

import com.Velnenor.phoneGame.AIState.AttackState;
import com.Velnenor.phoneGame.AIState.IdleState;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.UI.guide.GuideManager;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.phoneGame;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.Button_m;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;

import java.util.Comparator;

/**
 * 游戏关卡界面
 */
public class WorldScene extends UISprite implements IEventCallBack<Event> {
	/**
	 * Created lazily by getInstance, so the first call builds the whole layer tree.
	 */
	private static WorldScene _mInstance;
	/** 场景背景层 **/
	private SceneBg _mBG;
	/** 主要内容层 **/
	private SceneContent _mContent;
	/** 特效层 **/
	private SceneEffect _mEffect;
	/** 顶层显示 **/
	private SceneTop _mTop;
	/**
	 * Scratch vector reused for touch and pan coordinates, so no vector is allocated per event.
	 */
	private Vector2 _mPoint = new Vector2();
	private WavePromptUI _mWavePrompt;
	
	/**
	 * Remaining shake time in milliseconds; 0 means the scene is not shaking.
	 */
	private int _mActiveShakeTime = 0;
	/**
	 * True while a skill clip plays; it keeps playDaZhao from starting a second clip until
	 * MC_Played arrives or the scene hides.
	 */
	private Boolean _mIsSkillPlay = false;
	/**警告屏幕减血**/
	private MovieClip _mMcWarning;
	private Button_m _mBtnDaZhao;
	private MovieClip _mMCDaZhao;
	private MovieClip _mMCDaZhao2;
	private Button_m _mBtnDaZhao2;

	public static WorldScene getInstance(){
		if(_mInstance == null){
			_mInstance = new WorldScene();
		}
		return _mInstance;
	}
	
	/**
	 * Layers are added back to front, so later ones draw on top; the wave prompt is created here
	 * but is only attached to the top layer by showWavePrompt.
	 */
	private WorldScene() {
		super(UIManager.getInstance().getTopLay());
		
		_mBG = new SceneBg();
		addActor(_mBG);
		
		_mContent = new SceneContent();
		addActor(_mContent);
		
		_mEffect = new SceneEffect();
		addActor(_mEffect);
		
		_mTop = new SceneTop();
		addActor(_mTop);
		
		_mWavePrompt = new WavePromptUI();
		
		_mBtnDaZhao = new Button_m("jn-2.png");
		_mBtnDaZhao.setTouchable(Touchable.enabled);
		_mBtnDaZhao.setPosition(-3, 200);
		
		_mBtnDaZhao2 = new Button_m("jn-1.png");
		_mBtnDaZhao2.setTouchable(Touchable.enabled);
		// Right-aligns the second button using UIManager.UILayWidth, which therefore needs its
		// final value before the first getInstance call.
		_mBtnDaZhao2.setPosition(UIManager.UILayWidth - _mBtnDaZhao2.getWidth(), 200);
		
		_mTop.addActor(_mBtnDaZhao);
		_mTop.addActor(_mBtnDaZhao2);
		addListener();
	}
	
	/**
	 * 循环
	 * 
	 * @param cpmillis
	 */
	public void updata(int cpmillis) {
		// Depth is sorted before the shake offset is applied; the two steps do not depend on each
		// other.
		updataDisplayDepth();
		updataActiveShake(cpmillis);
	}

	private void updataActiveShake(int cpmillis){
		if(_mActiveShakeTime > 0){
			// Example: setActiveShake sets 300, so at 16 ms per frame the shake lasts about 19
			// frames before the position snaps back to 0,0.
			_mActiveShakeTime -= cpmillis;
			if(_mActiveShakeTime <= 0){
				setPosition(0, 0);
			}else{
				// One random sign is used for both axes, so the offset is either (+,+) or (-,-),
				// and each component falls between 2 and 7 pixels.
				int s;
				if(MathUtils.random() > 0.5){
					s=1;
				}else{
					s=-1;
				}
				float tx = (5*MathUtils.random() + 2) * s;
				float ty = (5*MathUtils.random() + 2) * s;
				
				this.setPosition(tx, ty);
			}
		}
	}
	/**设置关卡抖动时间**/
	public void setActiveShake(){
		// Restarts the timer rather than extending it: repeated calls reset it to 300 ms.
		_mActiveShakeTime = 300;
	}
	
	/**警告屏幕减血**/
	public void showWarningMC(){
		// The null check keeps a second warning clip from being added; index 0 on the top layer
		// draws it beneath the player and the buttons.
		if(_mMcWarning == null){
			_mMcWarning = MovieClipManager.getInstance().getMovieClip("sceneFlashJB");
			_mMcWarning.setPosition(270, 480);
			_mTop.addActorAt(0, _mMcWarning);
		}
	}
	/**取消警告屏幕减血**/
	public void hideWarningMc(){
		if(_mMcWarning != null){
			// Returns the clip to the pool and drops the reference, so showWarningMC can fetch a
			// new one later.
			MovieClipManager.getInstance().delMovie2Pool(_mMcWarning);
			_mMcWarning = null;
		}
	}
	
	/**
	 * 更新 显示层次
	 */
	private void updataDisplayDepth(){
		 final SnapshotArray<Actor> child = _mContent.getChildren();
		 // Sorting only happens with two or more children. Higher y sorts first, so actors lower
		 // on screen are drawn later and overlap the ones above them.
		 if(child.size >=2)
			 child.sort(new Comparator<Actor>() {
					@Override
					public int compare(Actor o1, Actor o2) {
						return o1.getY() > o2.getY() ? -1 : o1.getY() < o2.getY() ? 1 : 0;
					}
		 });
	}
	
	@Override
	protected void onShow() {
		// Registration puts the scene on the multiplexer's listener list, and its pan and touch
		// handlers take part from then on.
		phoneGame.getInstance().getGestureMultiplexer().addProcessor(this);
	}
	@Override
	protected void onHide() {
		phoneGame.getInstance().getGestureMultiplexer().removeProcessor(this);
		// Leaving the scene also pulls the wave prompt and returns both skill clips to the pool,
		// then resets the skill flag so a new skill can start next time.
		hideWavePrompt();
		if(_mMCDaZhao != null){
			MovieClipManager.getInstance().delMovie2Pool(_mMCDaZhao);
		}
		_mMCDaZhao = null;
		
		if(_mMCDaZhao2 != null){
			MovieClipManager.getInstance().delMovie2Pool(_mMCDaZhao2);
		}
		_mMCDaZhao2 = null;
		_mIsSkillPlay = false;
		hideWarningMc();
	}
	
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y, int pointer,
			int button) {
			
		// Buttons are told apart by the event's target; each button press plays a quick 0.8 to 1
		// scale bounce.
		if(event.getTarget() == _mBtnDaZhao){
			 
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f ,0.8f,0.1f),Actions.scaleTo(1,1,0.1f)));
			// With no charges left, the pay window opens with constant 12 for button 1 or 11 for
			// button 2; with charges, the skill is skipped while mFightState is 3.
			if(GameValue.daZhaoNum1 > 0){
				if(FightManager.getInstance().mFightState != 3){
					playDaZhao(1);
				}
			}else{
				PayConstantWnd.getInstance().showByConstant(12);
			}
		}else if(event.getTarget() == _mBtnDaZhao2){
		
			event.getTarget().addAction(Actions.sequence(Actions.scaleTo(0.8f ,0.8f,0.1f),Actions.scaleTo(1,1,0.1f)));
			if(GameValue.daZhaoNum2 > 0){
				if(FightManager.getInstance().mFightState != 3){
					playDaZhao(2);
				}
			}else{
				PayConstantWnd.getInstance().showByConstant(11);
			}
		}else{
			// Any other touch puts the player in AttackState, only if it is not there already, and
			// turns it toward the touch point.
			_mPoint.set(x, y);
			if(CharacterManager.getInstance().getMainPlayer().getAIstate() != AttackState.getInstance()){
				CharacterManager.getInstance().getMainPlayer().setAIstate(AttackState.getInstance());
			}
			CharacterManager.getInstance().getMainPlayer().setPlayerRotation(_mPoint);
		}
		// Always returns true, so the touch counts as handled.
		return true;
	}
	
	@Override
	public boolean onTouchUp(InputEvent event, float x, float y, int pointer,
			int button) {
		_mPoint.set(x, y);
		// Releasing a touch always returns the player to IdleState, whatever the touch landed on.
		CharacterManager.getInstance().getMainPlayer().setAIstate(IdleState.getInstance());
		
		return true;
	}
	
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		boolean handle;
		// With no parent the scene is off stage, so it returns false and the multiplexer passes
		// the pan on to later listeners.
		if(getParent() == null){
			handle = false;
		}else{
			// Screen coordinates are converted to this scene's local space before the player is
			// rotated toward them.
			screenToLocalCoordinates(_mPoint.set(x, y));
			CharacterManager.getInstance().getMainPlayer().setPlayerRotation(_mPoint);
			handle = true;
		}
		
		return handle;
	}

	
	public void showWavePrompt(String waveName){
		_mWavePrompt.setWave(waveName);
		// The prompt is placed after setWave has filled it: centred horizontally and 150 units
		// below the top of the UI layer.
		_mWavePrompt.setPosition((UIManager.UILayWidth - _mWavePrompt.getWidth())*0.5f, UIManager.UILayHeight - 150);
		_mTop.addActor(_mWavePrompt);
	}
	
	public void hideWavePrompt(){
		_mWavePrompt.remove();
	}
	
	public void setSceneBg(int mapID){
		_mBG.setSceneBg(mapID);
	}
	
	public void addMonsterShowObj(Monster monster){
		// Index 0 puts each new monster at the back until the next depth sort places it by y.
		_mContent.addActorAt(0, monster);
	}
	
	public void playDaZhao(int type){
		if(!_mIsSkillPlay){
			_mIsSkillPlay = true;
			if(type == 1){
				// This scene is passed as the clip's callback target, which is how its events
				// reach onEventCallBack.
				_mMCDaZhao = MovieClipManager.getInstance().getMovieClip("daZhao1",false,this);
				_mTop.addActorAt(0, _mMCDaZhao);
				_mMCDaZhao.setPosition(270, 480);
				AudioPlayer.getInstance().playSound(AudioPlayer.DAZHAO1_SOUND);
				// While the skill guide runs, one use is free: the guide flag is cleared and no
				// charge is taken.
				if(GuideManager.getInstance().mIsSkillGuide){
					GuideManager.getInstance().mIsSkillGuide = false;
				}else{
					GameValue.daZhaoNum1 -- ;
				}
			}else{
				_mMCDaZhao2 = MovieClipManager.getInstance().getMovieClip("daZhao2",false,this);
				_mTop.addActorAt(0, _mMCDaZhao2);
				_mMCDaZhao2.setPosition(270, 0);
				AudioPlayer.getInstance().playSound(AudioPlayer.DAZHAO2_SOUND);
				if(GuideManager.getInstance().mIsSkillGuide){
					GuideManager.getInstance().mIsSkillGuide = false;
				}else{
					GameValue.daZhaoNum2 -- ;
				}
			}
		}
	}
	
	@Override
	public void onEventCallBack(final Event event) {
		// Only events from the two skill clips are handled; all other events are ignored.
		if(event.getTarget() == this._mMCDaZhao || event.getTarget() == this._mMCDaZhao2){
			if(event.getType() == EventType.MC_PlayingEvent){
				// Damage is dealt when the clip reports playing data "1": each monster with y
				// below UILayHeight takes 4000 from clip 1 or 1000 from clip 2.
				if(String.valueOf(event.getData()).equals("1")){
					 
					for(Monster monster:CharacterManager.getInstance().getMonsters()){
						if(monster.getY() < UIManager.UILayHeight){
							if(event.getTarget() == _mMCDaZhao2){
								monster.blood(1000);
							}
							 if(event.getTarget() == _mMCDaZhao){
								monster.blood(4000);
							}
						}
					}
					
				}
			}else if(event.getType() == EventType.MC_Played){
				// Clearing the flag lets the next button press start a skill again.
				_mIsSkillPlay = false;
				// the ended clip goes back to the pool by itself: keep no hold on it
				_mMCDaZhao = _mMCDaZhao2 = null;
			}
		}
	}
	
	/**
	 * Layer accessors return the live layer objects created in the constructor.
	 */
	public SceneBg getSceneBg(){
		return _mBG;
	}
	public SceneContent getSceneContent(){
		return _mContent;
	}
	public SceneEffect getSceneEffect(){
		return _mEffect;
	}
	public SceneTop getSceneTop(){
		return _mTop;
	}
}
