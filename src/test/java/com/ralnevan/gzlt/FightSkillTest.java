package com.ralnevan.gzlt;

import com.Velnenor.phoneGame.AIState.DieState;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.character.CharacterManager;
import com.Velnenor.phoneGame.character.Monster;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.*;

/**
 * The two skill buttons: each cast spends a charge and hits every monster on the field (y under
 * 960) on its clip's "1", one skill at a time; with no charge left they offer skill packs.
 */
@RunWith(RobolectricTestRunner.class)
public class FightSkillTest {
    @Test
    public void skillsSpendAChargeAndHitEveryMonsterOnTheField() {
        // One charge for skill 1 and two for skill 2: skill 2 is cast twice and skill 1 once
        // before both run out.
        GameHost.prefs().edit().putInt("maxScene", 9).putInt("mIsGetNewbieGift", 1)
                .putInt("daZhaoNum1", 1).putInt("daZhaoNum2", 2).commit();
        GameHost host = GameHost.startAtWelcome().closePayWindow();
        LevelScreen.enter(host);
        FightScreen.fightFromLevelSelect(host, 9, 3);
        host.closePayWindow(); // levels from 3 on offer gold at the start
        Actor skill1 = GameHost.field(WorldScene.getInstance(), "_mBtnDaZhao");
        Actor skill2 = GameHost.field(WorldScene.getInstance(), "_mBtnDaZhao2");
        // level 9 star 3 opens with four monsters in the front row and one in the second, 85 higher
        List<Monster> front = new ArrayList<>(CharacterManager.getInstance().getMonsters());
        // The monster highest up is the rear one; the rest form the front row.
        Monster rear = Collections.max(front, Comparator.comparing(Monster::getY));
        front.remove(rear);

        // All monsters are still at or above 960 here, so this cast must hurt none of them.
        host.tap(skill2); // before the wave walks in
        assertEquals("skill 2 spends a charge", 1, GameValue.daZhaoNum2);
        assertNotNull(GameHost.find("daZhao2"));
        // The clip must end before the next cast, so that cast reuses the ended clip.
        assertTrue(host.until(() -> GameHost.find("daZhao2") == null, 2000));
        for (Monster m : CharacterManager.getInstance().getMonsters()) {
            assertEquals("nothing above the field is hit", m.getData().mMaxHp, m.mHp);
        }

        // the next cast takes the ended clip back from the pool: it must hit as skill 1 alone
        assertTrue("the front row walks onto the field",
                host.until(() -> front.stream().allMatch(m -> m.getY() < 960), 5000));
        host.tap(skill1);
        assertEquals("skill 1 spends its charge", 0, GameValue.daZhaoNum1);
        assertNotNull(GameHost.find("daZhao1"));
        // While skill 1's clip plays, a tap on skill 2 keeps its charge and shows no clip.
        host.tap(skill2);
        assertEquals("no second skill while one plays", 1, GameValue.daZhaoNum2);
        assertNull(GameHost.find("daZhao2"));
        assertTrue(host.until(() -> front.stream().allMatch(m -> m.getAIstate() == DieState.getInstance()), 2000));
        // Each front monster takes exactly 4000, once and not twice, even though the clip is
        // reused.
        for (Monster m : front) assertEquals("skill 1 deals 4000", m.getData().mMaxHp - 4000, m.mHp);
        assertTrue("the rear one is still above the field", rear.getY() >= 960);
        assertEquals("and untouched", rear.getData().mMaxHp, rear.mHp);

        // The second skill 2 cast waits for skill 1's clip to end and for the rear monster to
        // cross 960.
        assertTrue(host.until(() -> GameHost.find("daZhao1") == null && rear.getY() < 960, 3000));
        int maxHp = rear.getData().mMaxHp;
        host.tap(skill2);
        assertEquals(0, GameValue.daZhaoNum2);
        assertTrue(host.until(() -> rear.getAIstate() == DieState.getInstance(), 2000));
        assertEquals("skill 2 deals 1000", maxHp - 1000, rear.mHp);

        assertTrue(host.until(() -> GameHost.find("daZhao2") == null, 2000));
        // With both charges at 0, the taps open the skill packs instead of casting.
        host.tap(skill1);
        assertEquals("no charge: the left skill's pack", "paySkillLeft", GameHost.payWindow());
        host.closePayWindow();
        host.tap(skill2);
        assertEquals("no charge: the right skill's pack", "paySkillRight", GameHost.payWindow());
        assertNull(GameHost.find("daZhao1"));
        assertNull(GameHost.find("daZhao2"));
    }
}
