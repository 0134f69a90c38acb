/*
 * Drives the fort selection screen, where five FortItem tiles let the player pick a fort id. For
 * that id the window shows a scaled preview clip, a name image, the level, and attack and speed
 * bars that compare the current level with the next. It also shows one of three controls: an equip
 * button, an upgrade button with its gold cost, or a max-level badge. _mSelectId is the shared
 * state that updateItem and updateInfo render from. Touch handlers change gold and levels in
 * GameValue, then call updateGold and updateInfo so the screen follows.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.GameUtils;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.FortData;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.gameState.ChouJiangState;
import com.Velnenor.phoneGame.gameState.GameState;
import com.Velnenor.phoneGame.gameState.SceneChangeState;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UIWnd;
import com.Velnenor.plugins.display.Button_m;
import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.SeriesSprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;

public class ChooseFortWnd extends UIWnd {

    /**
     * Single shared window returned by getInstance and created on the first request.
     */
    private static ChooseFortWnd _mInstance;

    /**
     * Fort id 1 to 5 currently highlighted; show resets it to the fort that FortDataMgr stores as
     * current.
     */
    private int _mSelectId = 1;
    private ArrayList<FortItem> _mItems = new ArrayList<FortItem>();

    private SeriesSprite _mGuanNum;
    private SeriesSprite _mLvNum;
    private SeriesSprite _mGoldNum;

    private Button_m _mBtnEquip;
    private Sprite_m _mManJI;

    private Sprite_m _mAttBar;
    private Sprite_m _mAttBar2;
    private Sprite_m _mSpeedBar;
    private Sprite_m _mSpeedBar2;

    private Sprite_m _mLvGoldIcon;
    private SeriesSprite _mLvGoldNum;

    private DisplayObjectContainer _mFortCon;
    private Sprite_m _mFortName;

    public static ChooseFortWnd getInstance() {
        if (_mInstance == null) {
            _mInstance = new ChooseFortWnd();
        }
        return _mInstance;
    }

    public ChooseFortWnd() {
        // The named layout loaded here supplies the children fetched later by name (btnLvMax,
        // btnLv, iconGold, btnFight, btnBack), so they must exist once super returns.
        super(UIManager.getInstance().getBgLay(), "ChooseMechaWnd", UIShowType.NONE, UILayFixType.Custom, false);

        // Ids 1 to 5 match the cases handled in updateItem; each tile places itself by its id and
        // is made touchable so onTouchDown sees it as the event target.
        for (int i = 1; i <= 5; i++) {
            FortItem item = new FortItem(i);
            addActor(item);
            _mItems.add(item);
            item.setTouchable(Touchable.enabled);
        }

        _mGuanNum = SeriesSprite.getObj();
        _mGuanNum.setPosition(UIManager.UILayWidth - 47, UIManager.UILayHeight - 68);
        addActor(_mGuanNum);


        _mLvNum = SeriesSprite.getObj();
        _mLvNum.setPosition(112f, 245);
        addActor(_mLvNum);

        _mGoldNum = SeriesSprite.getObj();
        _mGoldNum.setPosition(235f, 912f);
        addActor(_mGoldNum);

        _mBtnEquip = new Button_m("zbpaotai.png");
        // Takes the max-upgrade button's position; the equip button and the max-level badge are
        // not added here, because updateInfo adds or removes them according to the fort's state.
        _mBtnEquip.setPosition(getChildByName("btnLvMax").getX(), getChildByName("btnLvMax").getY());

        _mManJI = Sprite_m.getSprite_m("yimanji.png");
        _mManJI.setPosition(309f, 209f);

        _mAttBar = Sprite_m.getSprite_m("jyan1.png");
        _mAttBar2 = Sprite_m.getSprite_m("jyan2.png");
        _mAttBar.setPosition(143, 213);
        _mAttBar2.setPosition(143, 213);
        // The next-level bar is added first so it is drawn underneath the current-level bar and
        // shows only where it is longer.
        addActor(_mAttBar2);
        addActor(_mAttBar);

        _mSpeedBar = Sprite_m.getSprite_m("jyan1.png");
        _mSpeedBar2 = Sprite_m.getSprite_m("jyan2.png");
        _mSpeedBar.setPosition(143, 173);
        _mSpeedBar2.setPosition(143, 173);
        addActor(_mSpeedBar2);
        addActor(_mSpeedBar);


        _mLvGoldIcon = Sprite_m.getSprite_m("jinb.png");
        _mLvGoldIcon.setPosition(160f, 118f);
        _mLvGoldNum = SeriesSprite.getObj();
        _mLvGoldNum.setPosition(200f, 129f);

        addActor(_mLvGoldIcon);
        addActor(_mLvGoldNum);

        // Preview clips are placed in this container, and the mask clips them to a 442 by 426 area
        // at its origin.
        _mFortCon = new DisplayObjectContainer() {
        };
        _mFortCon.setPosition(55f, 400f);
        addActor(_mFortCon);
        _mFortCon.setMask(0, 0, 442, 426);


        // Its texture and position are set per fort in updateItem.
        _mFortName = Sprite_m.getSprite_m();
        addActor(_mFortName);
    }

    @Override
    public void show() {
        super.show();
        _mSelectId = FortDataMgr.getInstance().getCurrFortId();

        updateGold();
        updateItem();
        updateInfo();
    }

    @Override
    public void hide() {
        super.hide();
        // The preview clip goes back to the pool on hide; clearing the field stops updateItem from
        // handing the same clip back again on the next show.
        if (_mFortShow != null) {
            MovieClipManager.getInstance().delMovie2Pool(_mFortShow);
        }
        _mFortShow = null;
    }

    private MovieClip _mFortShow;

    /**
     * Highlights the matching tile, swaps the preview clip and places the name image for
     * _mSelectId.
     */
    private void updateItem() {
        for (FortItem item : _mItems) {
            item.selected(_mSelectId == item.getFortId());
        }

        // The old clip is returned to the pool before the one for the new id is fetched, so only
        // one preview sits in _mFortCon.
        if (_mFortShow != null) {
            MovieClipManager.getInstance().delMovie2Pool(_mFortShow);
        }
        _mFortShow = MovieClipManager.getInstance().getMovieClip("yulan_jiqian" + _mSelectId);
        _mFortCon.addActor(_mFortShow);
        _mFortShow.setScale(0.7f, 0.7f);
        _mFortShow.setPosition(216, 59);

        // Default Y; fort 4 is moved to 835 below.
        _mFortName.setY(832);
        _mFortName.setTexture("t" + _mSelectId + ".png");
        // For fort 4 the name texture depends on GameValue.mSensitiveInfoVer: the values 2 and 30
        // each pick a different image, and any other value keeps t4.png.
        if (_mSelectId == 4) {
            if (GameValue.mSensitiveInfoVer == 2) {
                _mFortName.setTexture("t4mh.png");
            } else if (GameValue.mSensitiveInfoVer == 30) {
                _mFortName.setTexture("t4_12yuan.png");
            }
            _mFortName.setY(835);
        }
        // Per-id X positions; an id outside 1 to 5 leaves the previous X in place.
        switch (_mSelectId) {
            case 1:
                _mFortName.setX(229);
                break;
            case 2:
                _mFortName.setX(186);
                break;
            case 3:
                _mFortName.setX(188);
                break;
            case 4:
                _mFortName.setX(210);
                break;
            case 5:
                _mFortName.setX(200);
                break;
        }
    }

    /**
     * _mselectFort holds the record for the shown level and _mLvFort the record for the next
     * level, or the same level at max; the upgrade handlers read _mselectFort.
     */
    private FortData _mselectFort;
    private FortData _mLvFort;

    public void updateInfo() {
        // Level 0 means not owned; data is still looked up at level 1 so that the bars and the
        // level number have values to show.
        int currLv = GameValue.getFortLevel(_mSelectId);
        if (currLv == 0) {
            currLv = 1;
        }
        int maxLv = FortDataMgr.getInstance().getMaxLevel(_mSelectId);

        _mselectFort = FortDataMgr.getInstance().getFortData(_mSelectId, currLv);
        // At max level both records are the same, so the preview bars match the current ones. For
        // example, currLv 3 with maxLv 5 previews level 4.
        _mLvFort = FortDataMgr.getInstance().getFortData(_mSelectId, currLv == maxLv ? currLv : currLv + 1);

        _mLvNum.setDisplay(GameUtils.getAssetUrl(1, currLv), 0);

        // Three states are possible. An unowned fort shows only the equip button. A maxed fort
        // shows the badge and hides the upgrade controls. Otherwise both upgrade buttons appear,
        // with the cost shown left of btnLv.
        if (GameValue.getFortLevel(_mSelectId) == 0) {
            getChildByName("btnLvMax").setVisible(false);
            getChildByName("btnLv").setVisible(false);
            _mLvGoldIcon.remove();
            _mLvGoldNum.remove();
            _mManJI.remove();
            addActor(_mBtnEquip);
        } else {
            if (currLv == maxLv) {
                addActor(_mManJI);
                getChildByName("btnLvMax").setVisible(false);
                getChildByName("btnLv").setVisible(false);
                _mLvGoldIcon.remove();
                _mLvGoldNum.remove();
                _mBtnEquip.remove();
            } else {
                _mManJI.remove();
                getChildByName("btnLvMax").setVisible(true);
                getChildByName("btnLv").setVisible(true);
                _mLvGoldNum.setDisplay(GameUtils.getAssetUrl(4, _mselectFort.mUpConsume), 0);
                // Right-aligns the cost 8 px left of btnLv, then puts the coin icon flush against
                // its left edge; with btnLv at x 300 and a number 40 wide, the number starts at x
                // 252.
                _mLvGoldNum.setX(getChildByName("btnLv").getX() - _mLvGoldNum.getWidth() - 8f);
                _mLvGoldIcon.setX(_mLvGoldNum.getX() - _mLvGoldIcon.getWidth() );
                addActor(_mLvGoldIcon);
                addActor(_mLvGoldNum);

                _mBtnEquip.remove();
            }
        }
        // Bar widths are in px out of 255. Attack is linear, with 200 filling the bar, so attack
        // 100 gives 127. Speed is inverted against 80: mSpeed 80 gives 255 and 160 gives 127, so a
        // smaller speed value draws a longer bar.
        _mAttBar.setMask(0, 0, (int) (_mselectFort.mAttack / 200f * 255), 15);
        _mAttBar2.setMask(0, 0, (int) (_mLvFort.mAttack / 200f * 255), 15);
        _mSpeedBar.setMask(0, 0, (int) ((80f / _mselectFort.mSpeed) * 255), 15);
        _mSpeedBar2.setMask(0, 0, (int) ((80f / _mLvFort.mSpeed) * 255), 15);

        // Gray marks an upgrade the player cannot afford; onTouchDown checks for this color and
        // ignores taps on a gray btnLv.
        Actor actor = findActor("btnLv");
        if (GameValue.gold >= _mselectFort.mUpConsume) {
            actor.setColor(Color.WHITE);
        } else {
            actor.setColor(Color.GRAY);
        }
    }

    /**
     * Refreshes the scene number and the gold total, then calls updateInfo so the tint of btnLv
     * follows the new gold amount.
     */
    public void updateGold() {
        _mGuanNum.setDisplay(GameUtils.getAssetUrl(3, GuanDataMgr.getInstance().getCurrSceneId()), 0);
        _mGoldNum.setDisplay(GameUtils.getAssetUrl(1, GameValue.gold), 0);
        // Centers the gold number on x 290; a width of 60 puts it at x 260, and the gold icon then
        // sits 5 px to its left and 10 px lower.
        _mGoldNum.setPosition(290f - _mGoldNum.getWidth() / 2f, 910f);

        Actor goldIcon = findActor("iconGold");
        goldIcon.setPosition(_mGoldNum.getX() - goldIcon.getWidth() - 5f, _mGoldNum.getY() - 10f);

        updateInfo();
    }

    public int getSelectId() {
        return _mSelectId;
    }

    @Override
    protected void onShow() {
        // A value of 1 triggers one automatic pay window; the flag is then cleared so later shows
        // skip it.
        if (PayConstantWnd.mIsFightOver == 1) {
            PayConstantWnd.getInstance().showByConstantAuto(13);
        }
        PayConstantWnd.mIsFightOver = 0;
    }

    /**
     * Only an owned fort can be launched; it is stored as the current fort before GameState is
     * loaded.
     */
    public void goFight() {
        if (GameValue.getFortLevel(_mSelectId) != 0) {
            FortDataMgr.getInstance().setCurrFortId(_mSelectId);

            LoadingWnd.getInstance().show(GameState.getInstance());
        }
    }

    @Override
    public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Tile taps change the selection at once. Each button branch plays a 0.1 s shrink and a
        // 0.1 s grow before running its logic, so that logic reads _mSelectId and gold as they
        // stand 0.2 s later.
        if (event.getTarget() instanceof FortItem) {
            _mSelectId = ((FortItem) event.getTarget()).getFortId();
            updateItem();
            updateInfo();
        } else if (event.getTarget() == _mBtnEquip) {
            event.getTarget().addAction(Actions.sequence(
                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Fort 4 opens a pay window and fort 5 loads ChouJiangState instead of
                            // buying; the other forts cost the mUpConsume of their level-0 record.
                            if (_mSelectId == 4) {
                                PayConstantWnd.getInstance().showByConstant(17);
                            } else if (_mSelectId == 5) {
                                LoadingWnd.getInstance().show(ChouJiangState.getInstance());
                            } else {
                                FortData data = FortDataMgr.getInstance().getFortData(_mSelectId, 0);
                                if (GameValue.gold < data.mUpConsume) {
                                    // When gold is short, the pay window chosen depends on whether
                                    // TuHaoGift is currently attached to a parent.
                                    if (TuHaoGift.getInstance().getParent() != null) {
                                        PayConstantWnd.getInstance().showByConstant(7);
                                    } else {
                                        PayConstantWnd.getInstance().showByConstant(2);
                                    }
                                } else {
                                    // updateGold runs before the level is written, so its inner
                                    // updateInfo still sees level 0; the updateInfo after
                                    // setFortLevel is the call that switches the screen to the
                                    // owned state.
                                    GameValue.gold -= data.mUpConsume;

                                    updateGold();
                                    GameValue.setFortLevel(_mSelectId, 1);
                                    updateInfo();
                                }
                            }
                        }
                    })
            ));
        } else if (equalsTouchName(event, "btnFight")) {
            AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
            event.getTarget().addAction(Actions.sequence(
                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // An unowned fort cannot start a fight, so a pay window opens instead,
                            // chosen by whether TuHaoGift is attached.
                            if (GameValue.getFortLevel(_mSelectId) > 0) {
                                goFight();
                            } else {
                                if (TuHaoGift.getInstance().getParent() != null) {
                                    PayConstantWnd.getInstance().showByConstantAuto(7);
                                } else {
                                    PayConstantWnd.getInstance().showByConstantAuto(2);
                                }
                            }
                        }
                    })
            ));
        } else if (equalsTouchName(event, "btnBack")) {
            AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
            event.getTarget().addAction(Actions.sequence(
                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            LoadingWnd.getInstance().show(SceneChangeState.getInstance());
                        }
                    })
            ));
        } else if (equalsTouchName(event, "btnLv")) {
            // Returns without calling super, so a gray button takes the tap with no animation and
            // no purchase.
            if (event.getTarget().getColor().equals(Color.GRAY)) return false;
            event.getTarget().addAction(Actions.sequence(
                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            // Guards against a tap that arrives before updateInfo has filled
                            // _mselectFort.
                            if (_mselectFort == null) return;

                            int currLv = GameValue.getFortLevel(_mSelectId);
                            int maxLv = FortDataMgr.getInstance().getMaxLevel(_mSelectId);

                            // The level is read again when the action runs, so an already maxed
                            // fort does nothing; otherwise gold is spent and the level goes up by
                            // one, in the same order as the equip path.
                            if (currLv < maxLv) {
                                if (GameValue.gold < _mselectFort.mUpConsume) {
                                    PayConstantWnd.getInstance().showByConstant(2);
                                } else {
                                    GameValue.gold -= _mselectFort.mUpConsume;

                                    updateGold();
                                    GameValue.setFortLevel(_mSelectId, currLv + 1);
                                    updateInfo();
                                }
                            }
                        }
                    })
            ));
        } else if (equalsTouchName(event, "btnLvMax")) {
            event.getTarget().addAction(Actions.sequence(
                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            if (_mselectFort == null) return;

                            // Only opens a pay window; no gold or level changes here.
                            PayConstantWnd.getInstance().showByConstant(16);

                        }
                    })
            ));
        }
        // Every branch except the gray btnLv case falls through to the base handler.
        return super.onTouchDown(event, x, y, pointer, button);
    }
}
