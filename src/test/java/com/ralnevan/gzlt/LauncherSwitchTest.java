package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.UI.TuHaoGift;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.plugins.display.Sprite_m;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

/**
 * The launcher's switches on the game instance: the show level picks the pay windows' price, close and confirm
 * images and the welcome logo; switching automatic offers off stops the offers that open by themselves.
 * Level 20 is the manifest's, set before the game starts; level 1 is switched to later, so it shows on the logo and
 * on a pay window built after the switch (the price list is taken once, with the first pay window).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherSwitchTest {
    @Test
    public void showLevelPicksTheImagesAndAutoPopupOffStopsTheSelfOpeningOffers() {
        GameHost host = GameHost.startAtWelcome();
        // Level 20 comes from the manifest and is set on the game instance before create, so the
        // first welcome already uses it.
        assertEquals("the manifest's show level 20", "logo4.png", image(WeColmeWnd.getInstance(), "mLogo"));
        assertNotNull(GameHost.find("btnHelp"));
        assertEquals("the daily offer opens by itself", "payGiftLogin", GameHost.payWindow());
        Group offer = PayConstantWnd.getInstance().findActor("payGiftLogin");
        assertEquals("gb_4.png", image(offer, "btnClose"));
        assertEquals("goum1.png", image(offer, "btnGetAward"));
        assertEquals("the login price of level 20", "bf_xslib8.png", image(offer, "mPrice"));
        assertTrue(offer.findActor("mPrice").isVisible());
        assertEquals("bf_dddd.png", image(offer, "mPriceBg"));
        assertEquals("bf_wnd/img/pi_payGiftLogin.png", image(offer, "mPayInfo"));
        host.closePayWindow();

        // The switches are changed after start. Only screens built from now on see them, hence
        // rewelcome.
        host.game().setIsGiftAutoPopup(false);
        host.game().setShowLV(1);
        host.rewelcome();
        assertNull("no offer opens by itself", GameHost.payWindow());
        assertEquals("logo.png", image(WeColmeWnd.getInstance(), "mLogo"));
        assertNull("the help button is level 20's", GameHost.find("btnHelp"));

        // TuHaoGift is tapped by the player rather than opened by itself, so turning automatic
        // offers off does not stop it.
        host.tap(TuHaoGift.getInstance()).settle();
        assertEquals("an offer the player opens still shows", "payTuHao", GameHost.payWindow());
        offer = PayConstantWnd.getInstance().findActor("payTuHao");
        assertEquals("gb.png", image(offer, "btnClose"));
        assertEquals("ljlq.png", image(offer, "btnGetAward"));
        // Under level 1 the price sprite stays hidden. Level 20's login offer above showed it.
        assertFalse("level 1 keeps the price off the window's own price sprite", offer.findActor("mPrice").isVisible());
        assertEquals("wnd/img/pi_payTuHao.png", image(offer, "mPayInfo"));
    }

    private static String image(Group wnd, String name) {
        return ((Sprite_m) wnd.findActor(name)).getTextureFilePath();
    }
}
