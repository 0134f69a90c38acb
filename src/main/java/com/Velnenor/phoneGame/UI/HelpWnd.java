/*
 * Shows a single help image with a close button, centered on the top UI layer, with one instance
 * shared through getInstance. A tap on the close button plays the click sound, runs a short
 * shrink-and-grow animation and then hides the window.
 */
package com.Velnenor.phoneGame.UI;

import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.plugins.UI.UILayFixType;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.UI.UIShowType;
import com.Velnenor.plugins.UI.UISprite;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class HelpWnd extends UISprite {

    private static HelpWnd _mInstance;

    private Sprite_m _mHelpInfo = Sprite_m.getSprite_m("gyuk.png");
    private Sprite_m _mBtnClose = Sprite_m.getSprite_m("tuchuc.png");

    public static HelpWnd getInstance() {
        if (_mInstance == null) {
            _mInstance = new HelpWnd();
        }
        return _mInstance;
    }

    public HelpWnd() {
        super(UIManager.getInstance().getTopLay(), UILayFixType.CenterMiddle, UIShowType.NONE);

        _mBtnClose.setPosition(282, 169);

        addActor(_mHelpInfo);
        addActor(_mBtnClose);
        // onTouchDown recognizes the close button by this name rather than by reference.
        _mBtnClose.setName("btnClose");

        addListener();
    }

    @Override
    public boolean onTouchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (event.getTarget().getName() != null && event.getTarget().getName().equals("btnClose")) {
            AudioPlayer.getInstance().playSound(AudioPlayer.CLICK_BTN_SOUND);
            // hide runs only after the 0.2 s animation has finished, so the press is visible
            // before the window disappears.
            event.getTarget().addAction(Actions.sequence(
                    Actions.scaleTo(0.8f, 0.8f, 0.1f),
                    Actions.scaleTo(1f, 1f, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            hide();
                        }
                    })
            ));
        }
        // Taps on anything else go straight to the base handler.
        return super.onTouchDown(event, x, y, pointer, button);
    }
}
