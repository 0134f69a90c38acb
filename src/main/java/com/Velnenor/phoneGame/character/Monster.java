/*
 * Enemy character that turns MonsterData into guns, health and pooled animation clips. init
 * creates one Pao per gun id, fills HP and sets up the bar, and type-2 monsters start at shoot
 * index 1. Render states map to clips named state_(rendId+10000), while type 2 uses fixed 10005
 * clips for attack and idle. A player bullet passes hitBullet and then onAttack, which works out
 * damage with technology bonuses and crits; blood subtracts it and enters DieState at zero.
 * Clip-finished events switch an attack back to the idle clip or, once dying, hand the monster to
 * FightManager.killMonster; objClean resets the fields for pool reuse.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.phoneGame.AIState.AttackState;
import com.Velnenor.phoneGame.AIState.DieState;
import com.Velnenor.phoneGame.UI.BloodBar;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.KejiDataMgr;
import com.Velnenor.phoneGame.data.MonsterData;
import com.Velnenor.phoneGame.data.PaoDataMgr;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.math.Rectangle;

public class Monster extends Character {

    public MonsterData _mData;
    private BloodBar _mHpBar;

    /**
     * Picks the boss bullet in Pao.shoot and the boss sound in shoot. It is 1 for type 2 after
     * init and 0 after objClean.
     */
    public int mShootIndex = 0;

    public Monster() {
        _mHpBar = new BloodBar();
        addActor(_mHpBar);
    }

    public void init(MonsterData data) {
        _mData = data;
        Pao pao;
        for (int i = 0; i < data.mPaoList.size; i++) {
            pao = PaoDataMgr.getInstance().CreatePao();
            pao.init(data.mPaoList.get(i), this);
            getPaos().add(pao);
        }
        mHp = data.mMaxHp;

        _mHpBar.setData(data);
        // Centres the bar horizontally on the monster's origin, 50 above its height.
        _mHpBar.setPosition(-_mHpBar.getWidth() / 2,
                getHeight() + 50);
        _mHpBar.setVisible(true);
        updateBloodBar();

        if (data.mType == 2)
            mShootIndex = 1;

    }

    @Override
    public void setRendState(String stateStr) {
        if (mRendStateStr != stateStr) {
            mRendStateStr = stateStr;
            // Type 2 attacks use the fixed "attack1_10005" clip; all other cases build the name
            // from the state, e.g. rendId 3 idle gives "idle_10003".
            if (stateStr == "attack" && _mData.mType == 2) {
                setRend("attack1_" + 10005);
            } else {
                setRend(stateStr + "_" + (_mData.mRendId + 10000));
            }
            if(stateStr == "die")_mHpBar.setVisible(false);
        }
    }

    /**
     * Returns the previous clip to the pool and attaches a new one. The flag passed is false while
     * the state is "die" or "attack", and auto-clean is off because replacement handles pooling.
     */
    public void setRend(String mcName) {
        if (_mRender == null
                || _mRender != null && !_mRender.getName().equals("mcName")) {
            if (_mRender != null) {
                MovieClipManager.getInstance().delMovie2Pool(_mRender);
            }
            _mRender = MovieClipManager.getInstance().getMovieClip(mcName,
                    mRendStateStr != "die" && mRendStateStr != "attack", this);
            _mRender.setIsAutoClean(false);

            addActor(_mRender);
            swapActor(_mRender,_mHpBar);
        }
    }

    private void updateBloodBar() {

        // Fill is remaining HP over mMaxHp.
        float scale = mHp / (float)_mData.mMaxHp;

        _mHpBar.setBlood(scale);

    }

    @Override
    public void objClean() {
        super.objClean();
        _mData = null;
        // An empty state string differs from every real state, so the next setRendState after
        // reuse always loads a clip.
        mRendStateStr = "";
        mShootIndex = 0;
    }

    public MonsterData getData() {
        return _mData;
    }

    public void blood(int blood) {
        // HP has no lower clamp, and each call at or below zero sets DieState again.
        mHp -= blood;
        updateBloodBar();
        if (mHp <= 0)
            setAIstate(DieState.getInstance());
    }
    public float mAttStep;
    public float mAttPosX;
    public float mAttPosY;
    public float mMoveSpeedX;
    public float mMoveSpeedY;

    @Override
    public void onAttack(Bullet bullet) {
        BulletData data = bullet.getBullerData();
        // Attack type 3 shows no bruise effect. Type 2 places it at the monster, and other types
        // place it 50 above the bullet.
        if (data.mAttackType != 3) {
            MovieClip mc = MovieClipManager
                    .getInstance().getMovieClip(data.mBruiseEffStr,
                            false, this);
            WorldScene.getInstance().getSceneTop().addActor(mc);
            if (bullet.getBullerData().mAttackType != 2)
                mc.setPosition(bullet.getX(), bullet.getY()+50);
            else
                mc.setPosition(getX(),getY());
        }
        _mRender.setInterimFilter();
        // Base damage is the player fort's mAttack; bullets 5 and 7 deal 20%, truncated by the
        // compound assignment (53 becomes 10).
        int attHp = ((MainPlayer) bullet.getAttackChar()).getData().mAttack;
        if (bullet.getBullerData().mID == 5 || bullet.getBullerData().mID == 7) {
            attHp *= 0.2f;
        }
        // Technology value 1 is a percent bonus: 100 damage with value 10 gives 110.
        attHp += (int) (KejiDataMgr.getInstance().getKejiValue(1) * attHp * 0.01f);
        // 暴击
        float critRate = ((MainPlayer) bullet.getAttackChar()).getData().mCritRate;
        // Technology value 2 scales the crit rate by a percent: 0.1 with value 50 becomes 0.15.
        // Math.random is below 1, so a rate of 1 or more always crits.
        critRate += KejiDataMgr.getInstance().getKejiValue(2) * 0.01f
                * critRate;
        if (Math.random() < critRate) {
            // 说明暴击了
            attHp *= 1.5f;
            MovieClip baoji = MovieClipManager.getInstance().getMovieClip(
                    "attackBaoji", false);
            baoji.setPosition(getX(), getY());
            WorldScene.getInstance().getSceneEffect().addActor(baoji);

        }
        blood(attHp);
    }

    /**
     * One rectangle shared by all monsters, refilled on every hitBullet call.
     */
    private static Rectangle temp = new Rectangle();

    @Override
    public boolean hitBullet(Bullet bullet) {
        boolean hited = false;
        // Monsters whose y exceeds 940 and dying monsters cannot be hit.
        if(getY()>1024-84||getAIstate()== DieState.getInstance())return false;
        if (UtilMath.verticesIntersectPoint(bullet.boundRec, getX() ,getY()))
            return true;//如果点在图形里
        {
            // setCenter replaces the x and y set here, so only the width and height from the data
            // shape the box, centred on the monster.
            temp.set(_mData.mHitPointX,
                    _mData.mHitPointY, _mData.mHitWidth,
                    _mData.mHitHeight);
            temp.setCenter(getX(),getY());
            hited = UtilMath.lineIntersectRect(
                    bullet.boundRec,
                    temp);

        }
        return hited;
    }

    @Override
    public void shoot() {
            for (Pao pao : getPaos())
                pao.shoot();
            // Only rendId 5 plays a boss sound: shoot index 1 or 2 gives the first sound, 3 the
            // second, and other values give none.
            if(_mData.mRendId == 5){
                switch(mShootIndex){
                    case 1:
                    case 2:
                        AudioPlayer.getInstance().playSound(AudioPlayer.MONSTER_BOSSATT_SOUND1);
                        break;
                    case 3:
                        AudioPlayer.getInstance().playSound(AudioPlayer.MONSTER_BOSSATT_SOUND2);
                        break;
                    default:
                        break;
                }
            }
    }

    @Override
    public void onEventCallBack(Event event) {

        super.onEventCallBack(event);
        if (event.getType() == EventType.MC_Played) {
            if (event.getTarget() == _mBruiseEff)
                _mBruiseEff = null;
            // An attack clip that finishes while still in AttackState falls back to the matching
            // idle clip.
            if (event.getTarget() == _mRender
                    && getAIstate() == AttackState
                    .getInstance()) {
                if (_mData.mType == 2)
                    setRend("idle_" + 10005);
                else
                    setRend("idle_" + (_mData.mRendId + 10000));
            }
            // When the die clip finishes, the monster is handed to FightManager for removal.
            if (event.getTarget() == _mRender
                    && getAIstate() == DieState.getInstance()) {
                FightManager.getInstance().killMonster(this);
            }
        }else if(event.getType() == EventType.MC_PlayingEvent&&event.getData().equals("3")){
            WorldScene.getInstance().setActiveShake();
        }

    }
}
