/*
 * Draws one selectable fort tile: a pair of frames, one shown when idle and one when selected,
 * plus a fort image centered in a 102 by 98 cell. The tile is placed in a row by its id. selected
 * swaps the frames and starts or stops an endless up-and-down bob, snapping the tile back to its
 * row position when deselected.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.plugins.display.DisplayObjectContainer;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class FortItem extends DisplayObjectContainer {
    /**
     * Starts null, so the first selected(false) call in the constructor passes the change check
     * and sets up the idle state.
     */
    private Boolean _mIsSelected;
    private Action _mRepetAction;

    private int _mFortId;

    private Sprite_m _mBg;
    private Sprite_m _mBg2;

    private Sprite_m _mFort;


    public FortItem(int mechaId) {
        _mFortId = mechaId;

        _mBg = Sprite_m.getSprite_m();
        _mBg.setTouchable(Touchable.disabled);
        addActor(_mBg);

        _mBg2 = Sprite_m.getSprite_m();
        _mBg2.setTouchable(Touchable.disabled);
        addActor(_mBg2);


        selected(false);

        // Fort 5 uses the same frame texture in both states; the others get a separate selected
        // frame offset by (-9, -11).
        if (_mFortId == 5) {
            _mBg.setTexture("cjk.png");
            _mBg.setPosition(-5f, -4f);

            _mBg2.setTexture("cjk.png");
            _mBg2.setPosition(-5f, -4f);
        } else {
            _mBg.setTexture("k.png");
            _mBg.setPosition(0f, 0f);

            _mBg2.setTexture("xzk.png");
            _mBg2.setPosition(-9f, -11f);
        }

        String str = "";
        // Ids 3 and 4 load each other's numbered images; an id outside 1 to 5 leaves the name
        // empty.
        switch (mechaId) {
            case 1:
                str = "jijia1.png";
                break;
            case 2:
                str = "jijia2.png";
                break;
            case 3:
                str = "jijia4.png";
                break;
            case 4:
                str = "jijia3.png";
                break;
            case 5:
                str = "jijia5.png";
                break;
        }

        _mFort = Sprite_m.getSprite_m(str);
        _mFort.setTouchable(Touchable.disabled);
        addActor(_mFort);
        // Centers the image in the cell; an image 80 px wide lands at x 11.
        _mFort.setPosition((102f - _mFort.getWidth()) * 0.5f, (98f - _mFort.getHeight()) * 0.5f);

        resetPostion();
    }

    private void resetPostion() {
        // Tiles sit 102 px apart starting at x 15, so id 1 is at 15 and id 5 at 423.
        setX((_mFortId - 1) * 102 + 15);
        setY(293f);
    }

    public void selected(Boolean bool) {
        // Nothing happens when the state is unchanged, so repeated selected(true) calls do not
        // stack bob actions.
        if (_mIsSelected != bool) {
            _mIsSelected = bool;

            _mBg.setVisible(!bool);
            _mBg2.setVisible(bool);

            if (bool) {
                // The bob targets are fixed from the position at selection time: the tile moves to
                // 3 px above it, then to 3 px below it, taking 0.4 s for each move, and repeats
                // until deselection removes the action.
                _mRepetAction = Actions.repeat(-1, Actions.sequence(
                        Actions.moveTo(getX(), getY() + 3, 0.4f),
                        Actions.moveTo(getX(), getY() - 3, 0.4f)
                ));
                addAction(_mRepetAction);
            } else {
                if (_mRepetAction != null) removeAction(_mRepetAction);
                resetPostion();
            }
        }
    }

    public int getFortId() {
        return _mFortId;
    }
}
