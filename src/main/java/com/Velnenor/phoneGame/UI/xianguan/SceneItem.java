/*
 * Draws one level tile: background, grade mark, star row and level number, plus a lock or a
 * current-level marker chosen from the player's progress in GameValue. The constructor builds the
 * parts once and updateShow chooses the state. The window can call updateShow again whenever
 * progress changes.
 */
package com.Velnenor.phoneGame.UI.xianguan;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.StarSprite;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class SceneItem extends DisplayObjectContainer {

	public SceneItem(int id) {
		_mbg = Sprite_m.getSprite_m("xuang.png");
		_mbg.setTouchable(Touchable.disabled);
		addActor(_mbg);
		
		_mpj = Sprite_m.getSprite_m();
		_mpj.setTouchable(Touchable.disabled);
		_mpj.setPosition(76,40);
		addActor(_mpj);
		
		_mLock = Sprite_m.getSprite_m("ui_lock.png");
		_mLock.setTouchable(Touchable.disabled);
		_mLock.setPosition(69,35);
		
		_mStar = new StarSprite();
		_mStar.setTouchable(Touchable.disabled);
		_mStar.setPosition(40, -7);
		addActor(_mStar);
		
		_mSceneNum = SeriesSprite.getObj();
		_mSceneNum.setDisplay(GameUtils.getAssetUrl(2, id));
		_mSceneNum.setTouchable(Touchable.disabled);
		// Centers the number inside a 60-unit slot that starts at x = 77.
		_mSceneNum.setPosition(77 + (60 - _mSceneNum.getWidth())*0.5f, 123 );
		addActor(_mSceneNum);
		
		_mId = id;
		// A center origin makes the press scale in onClickScene shrink the tile around its middle.
		setOrigin(Align.center);
		
		updateShow();
	}
	
	public int getSceneId(){
		return _mId;
	}
	
	/** 是否解锁 */
	public boolean isUnLock() {
		// The current level (id equal to maxScene) counts as unlocked, though updateShow shows it
		// with the marker rather than a grade.
		return getSceneId() <= GameValue.maxScene;
	}
	
	/** 更新显示 */
	public void updateShow(){
		// Safe to call repeatedly: the current marker is returned to the pool and the grade sprite
		// and the lock are detached before the new state is applied.
		int star =  GameValue.getSceneStar(getSceneId());
		int level = GameValue.getSceneLevel(getSceneId());
		_mStar.setStar(star);
		if(_mCurrSign != null){
			MovieClipManager.getInstance().delMovie2Pool(_mCurrSign);
			_mCurrSign.remove();
			_mCurrSign = null;
		}
		
		_mpj.remove();
		_mLock.remove();
		// Three cases. Ids below maxScene show a grade sprite only when level is above 0. Ids
		// above maxScene get the lock. The equal id gets the current marker taken from the pool.
		if(getSceneId() < GameValue.maxScene){			// 已解锁
			if(level > 0){
				String name = "";
				switch (level) {
				case 1:name="flashRes_C.png";break;
				case 2:name="B.png";break;
				case 3:name="A.png";break;
				case 4:name="flashRes_S.png";break;
				}
				_mpj.setTexture(name);
				if(_mpj.getParent() == null){
					addActor(_mpj);
				}
			}
		}else if(getSceneId() > GameValue.maxScene){
			addActor(_mLock);
		}else{
			_mCurrSign = MovieClipManager.getInstance().getMovieClip("xgCurrSign");
			_mCurrSign.setPosition(43, 130);
			addActor(_mCurrSign);
		}
	}
	
	// 基本背景
	private Sprite_m _mbg;
	/** 评价 */
	private Sprite_m _mpj;
	/** 锁 */
	private Sprite_m _mLock;
	private MovieClip _mCurrSign;
	
	/** 星 */
	private StarSprite _mStar;
	/** 显示关卡id */
	private SeriesSprite _mSceneNum;
	
	/** 关卡id */
	private int _mId;
}
