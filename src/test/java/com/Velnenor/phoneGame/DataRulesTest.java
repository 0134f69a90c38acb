/*
 * Feeds hand-written JSON rows straight into the config managers and checks how each one groups,
 * looks up, draws or credits them. It then drives the setters of an anonymous launcher with
 * accepted and rejected values. Most managers come from getInstance and the GameValue fields are
 * static, so values set here outlive each test. The AwardChouMgr and KejiDataMgr checks use fresh
 * instances.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.data.AwardChouMgr;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.GiftManager;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.phoneGame.data.KejiDataMgr;
import com.Velnenor.phoneGame.data.PayGiftMgr;
import com.Velnenor.phoneGame.UI.fufeiUi.PayInfoMgr;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

/** Row parsing and lookups of the config tables, and the launcher's setters; no device needed. */
public class DataRulesTest {
    /**
     * Each inner array of the parsed JSON is one table row, in the column order the init method
     * reads.
     */
    private static JsonValue rows(String json) {
        return new JsonReader().parse(json);
    }

    @Test
    public void fortRowsGroupByIdAndLevelWithTheHighestLevelAsMax() {
        // Fort 1's levels arrive as 1, 3, 2, so its maximum of 3 must come from comparing levels,
        // not from the last row. Fort 2 has levels 0 and 1, which gives a maximum of 1 and two
        // forts in all.
        FortDataMgr.getInstance().init(rows("[[1,1,500,50,20,300,0.1,1,0,-1],[1,3,700,0,40,250,0.2,1,2,0],"
                + "[1,2,600,80,30,280,0.15,1,0,0],[2,0,0,900,0,1,0,1,0,0],[2,1,550,60,25,400,0.1,2,0,0]]"));
        assertEquals(3, FortDataMgr.getInstance().getMaxLevel(1));
        assertEquals(1, FortDataMgr.getInstance().getMaxLevel(2));
        assertEquals(2, FortDataMgr.getInstance().getFortCount());
        // 900 appears only as the fourth value of the (2,0) row.
        assertEquals(900, FortDataMgr.getInstance().getFortData(2, 0).mUpConsume);
        // 0.15 is the seventh value of the (1,2) row; the delta absorbs float rounding.
        assertEquals(0.15f, FortDataMgr.getInstance().getFortData(1, 2).mCritRate, 1e-6);
        // The expected 1, 2 matches the eighth and ninth values of the (1,3) row.
        assertEquals(new com.badlogic.gdx.utils.Array<>(new Integer[]{1, 2}), FortDataMgr.getInstance().getFortData(1, 3).mPaoList);
        // Level 9 of an existing fort answers null.
        assertNull(FortDataMgr.getInstance().getFortData(1, 9));
    }

    @Test
    public void levelsAreFoundByIdAndStarAndWavesGiveTheirMonsterLists() {
        GuanDataMgr guan = GuanDataMgr.getInstance();
        // Level rows hold their wave ids among zeros. Row (1,1) has 11 and 12, and the asserted
        // wave list leaves the zeros out.
        guan.initConfigData(rows("[[1,1,10,11,0,12,0,0,0],[1,2,20,13,0,0,0,0,0],[2,1,30,12,0,0,0,0,0]]"));
        // A wave row's last value lists monster groups split by semicolons, each group three
        // comma-separated numbers.
        guan.initConfigData2(rows("[[11,\"\",1,500,\"1,2,101;2,3,102\"],[12,\"wave/boss.png\",2,800,\"1,4,105\"],"
                + "[13,\"\",1,300,\"1,1,101\"]]"));
        assertEquals(2, guan.getMaxSceneId());
        assertEquals(20, guan.getGuanDataById(1, 2).mResGold);
        assertEquals(Arrays.asList(11, 12), guan.getGuanDataById(1, 1).mWavesArr);
        // getWaveMonsterList counts from 1: wave 1 of level (1,1) is wave row 11, and wave 2 is
        // row 12.
        assertEquals(Arrays.asList(Arrays.asList(1, 2, 101), Arrays.asList(2, 3, 102)),
                guan.getGuanDataById(1, 1).getWaveMonsterList(1));
        assertEquals(Arrays.asList(Arrays.asList(1, 4, 105)), guan.getGuanDataById(1, 1).getWaveMonsterList(2));
        assertEquals(2, guan.getWaveDataById(12).mType);
        // Scene 5 is past the highest id, 2, and reads back as 2, so the current level is the
        // (2,1) row object itself.
        guan.setCurrSceneId(5);
        guan.setCurrStar(1);
        assertEquals(2, guan.getCurrSceneId());
        assertSame(guan.getGuanDataById(2, 1), guan.getCurrGuanData());
    }

    @Test
    public void theDrawWalksTheEightWeightsInIndexOrder() {
        AwardChouMgr award = new AwardChouMgr();
        award.initConfigData(rows("[[1,101,0,\"a\",1,\"\"],[2,102,0,\"b\",1,\"\"],[3,103,0,\"c\",100,\"t\"],"
                + "[4,104,0,\"d\",1,\"\"],[5,105,0,\"e\",1,\"\"],[6,106,0,\"f\",1,\"\"],[7,107,0,\"g\",1,\"\"],"
                + "[8,108,10000,\"h\",1,\"\"]]"));
        // Only the eighth row has weight, 10000, so every draw must land on index 8.
        assertEquals(8, award.goProbability().mIndex);
        // Looked up by its second value, 103 gives the row whose index is 3.
        assertEquals(3, award.getAwardInfoById(103).mIndex);

        // Two rows weigh 5000 each. The fixed seed makes the 200 draws repeatable, and both
        // indices must show up.
        award.initConfigData(rows("[[1,101,5000,\"a\",1,\"\"],[8,108,5000,\"h\",1,\"\"]]"));
        Set<Integer> seen = new HashSet<>();
        MathUtils.random.setSeed(7);
        for (int i = 0; i < 200; i++) {
            seen.add(award.goProbability().mIndex);
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 8)), seen);

        award.initConfigData(rows("[[1,101,0,\"a\",1,\"\"],[8,108,0,\"h\",1,\"\"]]"));
        // With every weight zero no row can be drawn, and the result is null.
        assertNull(award.goProbability());
    }

    @Test
    public void giftListsNameTheirItemsAndPayGiftsCreditThem() {
        GiftManager.getInstance().initConfigData(rows("[[1,\"90001:500:90002:3\"],[2,\"90009:1\"]]"));
        // The string alternates item id and count, and each id comes back as its image file name.
        assertArrayEquals(new String[]{"yiduijb.png", "500", "qicj.png", "3"},
                GiftManager.getInstance().getGiftDataById(1));
        // Id 90009 has no name here, so it comes back as an empty string with its count kept.
        assertArrayEquals(new String[]{"", "1"}, GiftManager.getInstance().getGiftDataById(2));

        PayGiftMgr.getInstance().initConfigData(rows("[[13,1,1],[14,0,2]]"));
        // mIsShow is read from the second value of the pay-gift row.
        assertEquals(0, PayGiftMgr.getInstance().getPayGiftDataByindex(14).mIsShow);
        GameValue.gold = 10;
        GameValue.mAwardTimes = 0;
        // Starting from 10 gold and no award times, crediting both pay points must leave 510 gold
        // and 3 award times between them.
        PayGiftMgr.getInstance().payGiftValRefresh(13);
        PayGiftMgr.getInstance().payGiftValRefresh(14);
        assertEquals(510, GameValue.gold);
        assertEquals(3, GameValue.mAwardTimes);
    }

    @Test
    public void techLevelsAreKeyedByIdAndLevel() {
        KejiDataMgr keji = new KejiDataMgr();
        keji.initConfigData(rows("[[1,1,100,5],[1,2,200,10],[4,3,900,30]]"));
        assertEquals(200, keji.getKejiDataBy(1, 2).mGoldConsum);
        assertEquals(30, keji.getKejiDataBy(4, 3).mAddition);
        assertNull(keji.getKejiDataBy(2, 1));
    }

    @Test
    public void launcherSettersKeepOnlyValuesInRange() {
        // Empty overrides let the launcher be built with no device; only its setters run.
        AbsGdxGameInterface game = new AbsGdxGameInterface() {
            @Override
            public void exitGame() {
            }

            @Override
            protected void buyItem(int itemID) {
            }
        };
        // Each accepted level is stored as given; the loop ends on 31.
        for (int lv : new int[]{1, 3, 10, 11, 20, 30, 31}) {
            game.setShowLV(lv);
            assertEquals(lv, GameValue.mSensitiveInfoVer);
        }
        // Each rejected level leaves the last accepted value, 31, in place, so this loop depends
        // on the one above.
        for (int lv : new int[]{0, 4, 9, 12, 19, 21, 29, 32}) {
            game.setShowLV(lv);
            assertEquals(31, GameValue.mSensitiveInfoVer);
        }
        // 8 and 0 are ignored once 7 is set.
        game.test7DayGifByDay(7);
        game.test7DayGifByDay(8);
        game.test7DayGifByDay(0);
        assertEquals(7, GameValue.m7DayTest);

        // Points 3 to 5 turn off, while their neighbours 2 and 6 stay on.
        game.setIsGiftPopByPayPoint(3, 5, false);
        assertTrue(PayInfoMgr.getInstance().getGiftOnOff(2));
        assertFalse(PayInfoMgr.getInstance().getGiftOnOff(3));
        assertFalse(PayInfoMgr.getInstance().getGiftOnOff(5));
        assertTrue(PayInfoMgr.getInstance().getGiftOnOff(6));
        // Each of these calls (a reversed range, 16 to 18, and -1 to 1) leaves the point checked
        // for it switched on.
        game.setIsGiftPopByPayPoint(6, 4, false);
        game.setIsGiftPopByPayPoint(16, 18, false);
        game.setIsGiftPopByPayPoint(-1, 1, false);
        assertTrue(PayInfoMgr.getInstance().getGiftOnOff(0));
        assertTrue(PayInfoMgr.getInstance().getGiftOnOff(6));
        assertTrue(PayInfoMgr.getInstance().getGiftOnOff(17));
    }
}
