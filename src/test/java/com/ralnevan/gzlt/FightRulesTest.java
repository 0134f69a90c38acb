package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.JiesuanWinWnd;
import com.Velnenor.phoneGame.character.BulletManager;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.MainPlayer;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.scene.FightManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.ralnevan.gzlt.FightScreen.*;
import static org.junit.Assert.*;

/**
 * The fight's rules, driven on the game's own objects in a running fight: level 2 star 1 (resGold
 * 100%), fort 1 level 1, techs 1 (attack) and 4 (gold) at level 1 (+10%).
 */
@RunWith(RobolectricTestRunner.class)
public class FightRulesTest {
    @Test
    public void rangeDamageWaveEndGradesAndGold() {
        GameHost.prefs().edit()
                .putInt("maxScene", 2).putInt("keji1", 1).putInt("keji4", 1).commit();
        GameHost host = GameHost.startAtWelcome().tap("btnClose");
        toMechaSelect(host, 2, 1);
        fight(host);
        closePay(host);
        MainPlayer player = CharacterManager.getInstance().getMainPlayer();

        // attack range: the distance to the attack point (270, 50) against mAttStep
        Monster probe = new Monster();
        // The offset (-30, +40) is 50 from the attack point (a 3-4-5 triangle), so mAttStep 50 is
        // just in range and 49.9 just out.
        probe.setPosition(270 - 30, 50 + 40);
        probe.mAttStep = 50;
        assertTrue("at the range", FightManager.checkAttackPos(probe));
        probe.mAttStep = 49.9f;
        assertFalse("beyond the range", FightManager.checkAttackPos(probe));

        // damage: fort 1 attack 20, +10% from tech 1 = 22; a crit deals 1.5 times; bullets 5 and 7 a fifth
        Monster gunner = monsters().stream().filter(m -> m.getData().mId == 2).findFirst().get();
        assertEquals(110, gunner.mHp);
        float critRate = player.getData().mCritRate;
        // A crit rate of 0 makes the first two hits exact; the rate is put back after the crit
        // check.
        player.getData().mCritRate = 0;
        gunner.onAttack(BulletManager.getInstance().getBullet(1, 270, 950, player));
        // 110 - 22 = 88.
        assertEquals(88, gunner.mHp);
        gunner.onAttack(BulletManager.getInstance().getBullet(5, 270, 950, player));
        assertEquals("bullet 5: 20 * 0.2 = 4, the tech's 10% of 4 rounds to 0", 84, gunner.mHp);
        // A rate of 1 forces the crit.
        player.getData().mCritRate = 1;
        gunner.onAttack(BulletManager.getInstance().getBullet(1, 270, 950, player));
        assertEquals("crit: 22 * 1.5 = 33", 51, gunner.mHp);
        player.getData().mCritRate = critRate;

        // a wave ends when its last monster's death clip has played, not when its blood runs out
        assertTrue(host.until(() -> FightManager.getInstance().mFightState == 2, 3000));
        for (Monster m : monsters()) m.blood(1000);
        // The wave stays 211 right after every monster's blood is gone; it moves on only after the
        // death clip.
        assertEquals(211, wave());
        int clipFrames = monsters().get(0).getRender().getTotalFrame();
        int frames = 0;
        // The 100-frame cap makes a wave that never ends fail the check below instead of hanging.
        while (wave() == 211 && frames < 100) {
            host.frames(1);
            frames++;
        }
        assertEquals(212, wave());
        assertTrue("waited " + frames + " frames for " + clipFrames + " clip frames", frames >= clipFrames);

        // the win's gold: the fight's gold, +10% from tech 4, then +100% (level 2 star 1's resGold)
        FightManager fight = FightManager.getInstance();
        assertTrue("wave 1's coins counted", host.until(() -> fight.getGold() == 3, 4000));
        while (fight.getGold() < 10) fight.goldAddSelf();
        int gold = GameValue.gold;
        JiesuanWinWnd win = JiesuanWinWnd.getInstance();
        win.show();
        assertEquals("10 + 1, doubled", gold + 22, GameValue.gold);
        win.hide();

        // grade from the base's blood left (base 300): <=30% C, <=50% B, <=80% A, above S
        int[] blood = {90, 93, 150, 153, 240, 243};
        String[] grades = {"flashRes_C.png", "B.png", "B.png", "A.png", "A.png", "flashRes_S.png"};
        for (int i = 0; i < blood.length; i++) {
            player.mHp = blood[i];
            win.show();
            // Three frames let the window put up its grade image before the lookup.
            host.frames(3);
            assertNotNull(blood[i] + " blood: " + grades[i], image(win, grades[i]));
            win.hide();
        }
    }
}
