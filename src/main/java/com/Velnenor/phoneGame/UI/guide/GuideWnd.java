/*
 * Singleton overlay on the tip layer that shows one guide at a time. showGuide(id) records the id
 * and places a dialogue background and a text sprite; for ids 3 and 4 it also places an icon, a
 * highlight and an arrow, then shows itself with a mask behind. _mId and _mGuideIndex are shared
 * by touches and timer callbacks, and both paths end in nextGuide. nextGuide acts only while
 * _mGuideIndex is above zero. Guide 1 takes two steps and the others take one; finishing a guide
 * hides the window, resets the state and resumes the fight.
 */
package com.Velnenor.phoneGame.UI.guide;

import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.UI.UIWndBGMask;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GuideWnd extends UISprite implements ITimerTaskHandle {

	private static GuideWnd _mInstance;
	public static GuideWnd getInstance() {
		if (_mInstance == null) {
			_mInstance = new GuideWnd();
		}
		return _mInstance;
	}
	
	private UIWndBGMask _mMaskBg;
	private Sprite_m _mDuiHuaBg;//对话框
	private Sprite_m _mWord;//说明文字
	private Sprite_m _mIcon;//技能或是道具图标
	private Sprite_m _mLight;//亮光
	private Sprite_m _mArrow;//箭头
	
	private int _mId;//引导类别
	private int _mGuideIndex;//引导步骤
	
	private GuideWnd() {
		super(UIManager.getInstance().getTipLay());
		
		_mId = 0;
		_mGuideIndex = 0;
		_mMaskBg = new UIWndBGMask(this);
		addListener();
	}
	
	/*
	 * 1.初始引导，2.兵符引导，
	 * 3.第一次获得技能引导，4.第一次获得道具引导，10.通信消息引导
	 */
	public void showGuide(int id) {
		_mId = id;
		
		// Sprites are created once and reused. Each call sets their texture and position again and
		// re-adds them, because hide removes them from this container.
		if (_mDuiHuaBg == null) {
			_mDuiHuaBg = Sprite_m.getSprite_m();
			_mDuiHuaBg.setTouchable(Touchable.enabled);
		}
		_mDuiHuaBg.setTexture("tongxun.png");
		_mDuiHuaBg.setPosition(0, 565);//对话背景
		addActor(_mDuiHuaBg);
		
		if (_mWord == null) {
			_mWord = Sprite_m.getSprite_m();
			_mWord.setTouchable(Touchable.enabled);//可点击
		}
		// Every guide starts at step 1. hide puts the index back to 0, which makes nextGuide
		// ignore later input.
		_mGuideIndex = 1;
		if (id == 1) {
			_mWord.setTexture("jc1.png");
			_mWord.setPosition(150, 607);//说明文字
			addActor(_mWord);
			//6秒以后切换到第二句
			TimerManager.getInstance().addTimer("guid1_next", this, 1, 6000);
		} else if (id == 2) {
			_mWord.setTexture("jc3.png");
			_mWord.setPosition(150, 607);//说明文字
			addActor(_mWord);
			//6秒以后结束引导
			TimerManager.getInstance().addTimer("guid2_next", this, 1, 6000);
		} else if (id == 3) {
			_mWord.setTexture("jc4.png");
			_mWord.setPosition(150, 607);//说明文字
			addActor(_mWord);
			if (_mIcon == null) {
				_mIcon = Sprite_m.getSprite_m();
			}
			_mIcon.setTexture("jn-1.png");
			// The icon sits against the right edge, at UILayWidth minus its own width minus 2. The
			// highlight (-6) and the arrow (+23) are offset from the same value, so all three line
			// up.
			_mIcon.setPosition(UIManager.UILayWidth - _mIcon.getWidth() - 2, 198);//技能
			addActor(_mIcon);
			if (_mLight == null) {
				_mLight = Sprite_m.getSprite_m();
			}
			_mLight.setTexture("xuanzhongzhuangtai.png");
			_mLight.setPosition(UIManager.UILayWidth - _mIcon.getWidth() - 6, 198);//亮光
			addActor(_mLight);
			if (_mArrow == null) {
				_mArrow = Sprite_m.getSprite_m();
				// The arrow texture never changes, so it is set only when the sprite is created.
				_mArrow.setTexture("jiantou.png");
			}
			_mArrow.setPosition(UIManager.UILayWidth - _mIcon.getWidth() + 23, 315);//箭头
			addActor(_mArrow);
		} else if (id == 4) {
			_mWord.setTexture("jc5.png");
			_mWord.setPosition(150, 607);//说明文字
			addActor(_mWord);
			if (_mIcon == null) {
				_mIcon = Sprite_m.getSprite_m();
			}
			_mIcon.setTexture("jn-2.png");
			_mIcon.setPosition(-3, 200);//道具
			addActor(_mIcon);
			if (_mLight == null) {
				_mLight = Sprite_m.getSprite_m();
			}
			_mLight.setTexture("xuanzhongzhuangtai.png");
			_mLight.setPosition(0, 200);//亮光
			addActor(_mLight);
			if (_mArrow == null) {
				_mArrow = Sprite_m.getSprite_m();
				_mArrow.setTexture("jiantou.png");
			}
			_mArrow.setPosition(27, 315);//箭头
			addActor(_mArrow);
		}
		
		show();
	}
	
	@Override
	public void show() {
		super.show();
		
		// The mask goes in at index 0 of the parent layer so it draws beneath everything else. It
		// is added only when detached, so repeated show calls do not stack masks.
		if (mParentLay != null && _mMaskBg.getParent() == null) {
			mParentLay.addActorAt(0, _mMaskBg);
		}
	}
	
	@Override
	public void hide() {
		super.hide();
		
		if (_mMaskBg != null) {
			_mMaskBg.remove();
		}
		
		if (_mDuiHuaBg != null) {
			_mDuiHuaBg.remove();
		}
		
		if (_mWord != null) {
			_mWord.remove();
		}
		
		if (_mIcon != null) {
			_mIcon.remove();
		}
		
		if (_mLight != null) {
			_mLight.remove();
		}
		
		if (_mArrow != null) {
			_mArrow.remove();
		}
		
		// Zeroing the step turns pending touches and callbacks into no-ops. Removing both timers
		// stops an auto-advance from firing after the guide has closed.
		_mId = 0;
		_mGuideIndex = 0;
		
		TimerManager.getInstance().removeTime("guid1_next");
		TimerManager.getInstance().removeTime("guid2_next");
	}
	
	@SuppressWarnings("static-access")
	@Override
	public boolean onTouchDown(InputEvent event, float x, float y,
			int pointer, int button) {
		// Guides 1 and 2 advance on any touch that reaches this window. The auto-advance timer is
		// cancelled first so the step is not taken twice.
		if (_mId == 1) {//初始引导
			TimerManager.getInstance().removeTime("guid1_next");
			nextGuide();
		} else if (_mId == 2) {//2兵符引导
			TimerManager.getInstance().removeTime("guid2_next");
			nextGuide();
		} else if (_mId == 3) {//获得技能
			// Guides 3 and 4 advance only when the icon or its highlight is hit, and only after
			// the 0.2 s press animation ends.
			if (event.getTarget() == _mIcon || event.getTarget() == _mLight) {
				_mIcon.addAction(Actions.sequence(
						Actions.scaleTo(0.8f, 0.8f, 0.1f),
						Actions.scaleTo(1, 1, 0.1f),
						Actions.run(new Runnable() {
							@Override
							public void run() {
								nextGuide();
							}
						})));
			}
		} else if (_mId == 4) {//获得道具
			if (event.getTarget() == _mIcon || event.getTarget() == _mLight) {
				_mIcon.addAction(Actions.sequence(
					Actions.scaleTo(0.8f, 0.8f, 0.1f),
					Actions.scaleTo(1, 1, 0.1f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							nextGuide();
						}
					})));
			}
		}
		return super.onTouchDown(event, x, y, pointer, button);
	}
	
	private void nextGuide() {
		if (_mGuideIndex > 0) {
			if (_mId == 1) {
				// Guide 1 trace: showGuide sets step 1. A touch or the 6000 timer moves it to step
				// 2 and swaps the text. No timer is re-armed, so only a second touch ends it.
				if (_mGuideIndex == 2) {//初始引导比较特别，一共两句话，第二次点击后，直接将所有引导结束
					hide();
					//将所有引导记录状态整理
					GuideManager.getInstance().mIsPlayerGuide = true;
					// objClean runs before setCurrFortId(4) and initPlayer, and the game resumes
					// only after the player is initialised again.
					CharacterManager.getInstance().getMainPlayer().objClean();
					FortDataMgr.getInstance().setCurrFortId(4);
					CharacterManager.getInstance().getMainPlayer().initPlayer();
					FightManager.getInstance().continueGame();
					
				} else {
					_mGuideIndex++;
					_mWord.setTexture("jc2.png");//第二句
				}
			} else if (_mId == 2) {
				hide();
				FightManager.getInstance().continueGame();
			} else if (_mId == 3) {
				hide();
				FightManager.getInstance().continueGame();
				GuideManager.getInstance().mIsSkillGuide = true;
				WorldScene.getInstance().playDaZhao(2);
			} else if (_mId == 4) {
				hide();
				FightManager.getInstance().continueGame();
				GuideManager.getInstance().mIsSkillGuide = true;
				WorldScene.getInstance().playDaZhao(1);
			}
		}
	}
	
	@Override
	public void onTimerHandle(TaskData data) {
		//超时自动进入下一步
		if (data.getName().equals("guid1_next")) {
			// The _mId check drops a timer that fires after another guide has replaced this one,
			// because showGuide does not cancel earlier timers.
			if (_mId == 1) {
				nextGuide();
			}
		}
		
		if (data.getName().equals("guid2_next")) {
			if (_mId == 2) {
				nextGuide();
			}
			
		}
	}
	
}
