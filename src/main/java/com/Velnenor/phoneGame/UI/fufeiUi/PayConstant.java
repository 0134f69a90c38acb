package com.Velnenor.phoneGame.UI.fufeiUi;

/**
 * Purchase type ids; each value must stay unique.
 */
public class PayConstant {


    public final static int Gift_FreeGold = 0;	//免费领取金币
    public final static int BUY_Gift_7Day = 1;  //7日礼包）
    public final static int BUY_Gift_Gold = 2;  //大量金币）
    public final static int BUY_Gift_Login = 3; //每日登陆）
    public final static int BUY_AWARD_10TIMES = 4;  //10次抽奖）
    public final static int BUY_AWARD_30TIMES = 5;  //30次抽奖）
    public final static int BUY_Gift_AgainAward = 6;    //再次抽奖）
    public final static int BUY_Gift_TuHao = 7; //土豪金 Boost
    public final static int BUY_Gift_Boost = 8; //超值惊喜

    public final static int BUY_MODULE_REVIVE = 9; //复活
    public final static int BUY_Gift_Pause = 10; //恢复

    /**
     * Skill purchases add 10 more rounds.
     */
    public final static int BUY_Gift_SkillRight = 11;//购买右侧技能   额外再给10圈
    public final static int BUY_Gift_SkillLeft = 12;//购买左侧技能   额外再给10圈

    public final static int BUY_Gift_AwardBig = 13;//购买大奖类型卡牌  上,下,左,右
    public final static int BUY_Gift_UnlockLevel = 14;//解锁下一关的礼包
    public final static int BUY_Gift_KeJiUpMax = 15;//科技减半
    public final static int BUY_Gift_JiJiaUpMax = 16;//机甲放大

    /**
     * Follows the last gift id; a new type takes the next free number.
     */
    public final static int BUY_Jijia_4 = 17;

}
