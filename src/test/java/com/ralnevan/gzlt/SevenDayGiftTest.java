/*
 * Drives the seven-day gift across three launches, day 2, day 3 and a day forced to 5, moving the
 * first launch a day further back before each. Each time it checks which day lights are on and
 * which icon and count are offered, taps btnGet, and reads the outcome from toasts, GameValue and
 * the preferences. The payment answer comes from SdkPayServer, which answers unpaid until
 * setAnswerPaid(true), so day 3 fails and day 5 pays.
 */
package com.ralnevan.gzlt;

import android.content.SharedPreferences;

import com.Velnenor.phoneGame.AbsGdxGameInterface;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.WeColmeWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PaySevenDayGift;
import com.Velnenor.phoneGame.gameState.ProloadState;
import com.Velnenor.plugins.display.Sprite_m;
import com.lyhtgh.pay.SdkPayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

/**
 * The seven-day gift (payQiTianGift) on the welcome screen, with pay point 1 switched on as a launcher may.
 * Gifts by day (fy.fz payGiftData 1-7 -> giftInfoData): 2 = one draw, 3 = 200 gold, 5 = one skill-1 charge (daZhaoNum1).
 */
@RunWith(RobolectricTestRunner.class)
public class SevenDayGiftTest {
    private static final long DAY = 24L * 3600 * 1000;

    @Test
    public void eachDayShowsItsGiftOnceAndDayThreeOnNeedsPayment() {
        SharedPreferences prefs = GameHost.prefs();
        // One day and a second back makes this launch day 2, which is why the first gift checked
        // is day 2's.
        prefs.edit().putLong("mFirstTime", System.currentTimeMillis() - DAY - 1000).commit();
        GameHost host = GameHost.start();
        AbsGdxGameInterface game = host.game();
        game.setIsGiftPopByPayPoint(1, 1, true);
        host.waitFor(ProloadState.getInstance()).closePayWindow();
        PaySevenDayGift gift = PaySevenDayGift.getInstance();
        // Baseline toast count, so the free day can be shown to have raised no billing toast.
        int toasts = ShadowToast.shownToastCount();

        assertShows(gift, 2, "qicj.png", "1");
        host.tap("btnGet").settle();
        assertNull("claimed and closed", gift.getStage());
        assertEquals("day 2 is free: no billing", toasts, ShadowToast.shownToastCount());
        assertEquals(1, GameValue.mAwardTimes);
        assertEquals("the welcome's draw count", "1", GameHost.digits(GameHost.field(WeColmeWnd.getInstance(), "_mNumAward")));
        assertEquals("today is claimed and saved", 1, prefs.getInt("mIsGetTodayAward", 0));
        // A second welcome on the same day: the saved today flag must keep the gift from showing
        // again.
        host.rewelcome().closePayWindow();
        assertNull("not again the same day", gift.getStage());

        nextDay(prefs);
        host.rewelcome().closePayWindow();
        assertShows(gift, 3, "yiduijb.png", "200");
        host.tap("btnGet").settle();
        // The text carries the failed_code of the unpaid answer.
        assertEquals("付费失败：unpaid", ShadowToast.getTextOfLatestToast());
        // Gold stays at 100, so the 200 of day 3 were not credited.
        assertEquals("unpaid: no gold", 100, GameValue.gold);
        // The flag is set even though payment failed, so the day's gift is used up.
        assertEquals("claimed all the same", 1, GameValue.mIsGetTodayAward);

        nextDay(prefs);
        // Forces day 5 although the first launch is only three days back.
        game.test7DayGifByDay(5);
        host.rewelcome().closePayWindow();
        assertShows(gift, 5, "jn-2.png", "1");
        SdkPayServer.getInstance().setAnswerPaid(true);
        host.tap("btnGet").settle();
        // The 1000 is the pay_price echoed from the order's price= field by the paid answer.
        assertEquals("付费成功：1000", ShadowToast.getTextOfLatestToast());
        assertEquals("paid: credited once", 1, GameValue.daZhaoNum1);
    }

    private static void assertShows(PaySevenDayGift gift, int day, String icon, String count) {
        assertNotNull("the gift shows", gift.getStage());
        // Days up to the given one are lit, later ones hidden; for day 3, btnDay1 to btnDay3 are
        // visible and btnDay4 to btnDay7 are not.
        for (int d = 1; d <= 7; d++) {
            assertEquals("light of day " + d, d <= day, gift.findActor("btnDay" + d).isVisible());
        }
        // The gift's item and its icon and number are read from private fields by name, so
        // renaming those fields breaks this helper.
        Object item = GameHost.field(gift, "_mAwardInfo");
        assertEquals(icon, GameHost.<Sprite_m>field(item, "_mItemIcon").getTextureFilePath());
        assertEquals(count, GameHost.digits(GameHost.field(item, "_mNum")));
    }

    /** What the next launch reads: the first launch a day further back. */
    private static void nextDay(SharedPreferences prefs) {
        // Moving the stored first launch a day back lengthens the elapsed time by a day without
        // touching the clock.
        prefs.edit().putLong("mFirstTime", prefs.getLong("mFirstTime", 0) - DAY).commit();
        // Reloads so GameValue sees the new day before the next welcome.
        GameValue.getInstance().getPreferencesData();
    }
}
