/*
 * Drives the player's fort during a fight. initPlayer loads the current fort's data at its saved
 * level, builds one Pao per gun id, sets the chassis texture and starts the fort idle with full
 * health. setPlayerRotation aims the turret at a point and, through updateRotation, lets each gun
 * move its held bullet. setRendState swaps the pooled turret clip when the render state changes.
 * Enemy bullets are tested by hitBullet against a fixed polygon, and onAttack then lowers HP, may
 * offer a pay window and ends the fight at zero HP; initPlayer must run first because shoot,
 * getMaxHp and onAttack read _mData.
 */
package com.Velnenor.phoneGame.character;

import com.Velnenor.phoneGame.AIState.IdleState;
import com.Velnenor.phoneGame.GameValue;
import com.Velnenor.phoneGame.UI.BloodBar;
import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.UI.guide.GuideManager;
import com.Velnenor.phoneGame.audio.AudioPlayer;
import com.Velnenor.phoneGame.data.FortData;
import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.KejiDataMgr;
import com.Velnenor.phoneGame.data.PaoDataMgr;
import com.Velnenor.phoneGame.scene.FightManager;
import com.Velnenor.phoneGame.scene.WorldScene;
import com.Velnenor.plugins.UI.UIManager;
import com.Velnenor.plugins.display.MovieClip;
import com.Velnenor.plugins.display.MovieClipManager;
import com.Velnenor.plugins.display.Sprite_m;
import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.EventType;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Vector2;

public class MainPlayer extends Character implements
        ITimerTaskHandle {

    /**
     * Fort data for the current fort id and level; stays null until initPlayer runs.
     */
    private FortData _mData;
    private int _mCurrId;

    private Sprite_m _mChassis = Sprite_m.getSprite_m(); // 底盘

    private Polygon _mBouldRec; // 碰撞区域

    private BloodBar _mHpBar;

    public MainPlayer() {
        addActor(_mChassis);
        // Trapezoid 540 wide at the base and 135 tall; it is never moved or rotated, so hitBullet
        // compares raw bullet coordinates against these vertices.
        float[] temp = {0, 0, 540, 0,
                335, 135, 190, 135};

        _mBouldRec = new Polygon(temp);

        _mHpBar = new BloodBar();
        addActor(_mHpBar);

    }

    public void initPlayer() {
        _mCurrId = FortDataMgr.getInstance().getCurrFortId();
        int mLvl = GameValue.getFortLevel(_mCurrId);
        // A stored level of 0 or less loads the level-1 data.
        _mData = FortDataMgr.getInstance().getFortData(_mCurrId,(mLvl>0?mLvl:1));
        // Each gun id in mPaoList becomes one pooled Pao bound to this player and is appended to
        // whatever getPaos already holds.
        for (int index = 0; index < _mData.mPaoList.size; index++) {
            Pao pao = PaoDataMgr.getInstance().CreatePao();
            pao.init(_mData.mPaoList.get(index), this);
            getPaos().add(pao);
        }
        // The texture name comes from the fort id, e.g. id 3 gives "flashRes_jiao3.png"; the
        // chassis is then centred on the UI layer width.
        _mChassis.setTexture("flashRes_jiao" + _mCurrId + ".png");
        _mChassis.setPosition(
                (UIManager.UILayWidth - _mChassis.getWidth()) * .5f, 0);

        setAIstate(IdleState.getInstance());

        // HP starts at the upgraded maximum, so the bar update below shows a full ratio of 1.
        mHp = getMaxHp();

        showBloodBar();
        updateBloodBar();

        mShootTime = 0;

    }

    private void showBloodBar() {
        _mHpBar.setRole();
        _mHpBar.setPosition(129f, -5f);
    }

    /**
     * Aims the turret clip at point and stores the angle in mRotation.
     */
    public void setPlayerRotation(Vector2 point) {
        float dlx, dly;
        double dc;
        dlx = point.x - _mRender.getX();
        dly = point.y - _mRender.getY();
        dc = Math.sqrt(Math.pow(dlx, 2) + Math.pow(dly, 2));
        // acos(dlx/dc) is the angle in radians from the x axis, and 180/(π/θ) converts it to
        // degrees; subtracting 90 makes straight up 0. A point directly right gives acos(1)=0, so
        // -90; straight up gives 90-90=0; directly left gives 90. acos ignores the sign of dly, so
        // a point below mirrors the one above.
        float _aim = (float) (180 / (Math.PI / Math.acos(dlx / dc))) - 90;
         // Skips the clip and bullet updates when the angle has not changed.
         if( mRotation!=_aim) {
        mRotation = _aim;
        updateRotation();
         }

    }

    @Override
    public void shoot() {
        // Every gun fires first; then one sound is chosen by fort id, and ids outside 1–5 stay
        // silent.
        for (Pao pao : getPaos()){
            pao.shoot();
        }
        switch (_mCurrId) {
            case 1:
                AudioPlayer.getInstance().playSound(AudioPlayer.JIJIA1_SHOOT_SOUND);
                break;
            case 2:
                AudioPlayer.getInstance().playSound(AudioPlayer.JIJIA2_SHOOT_SOUND);
                break;
            case 3:
                AudioPlayer.getInstance().playSound(AudioPlayer.JIJIA3_SHOOT_SOUND);
                break;
            case 4:
                AudioPlayer.getInstance().playSound(AudioPlayer.JIJIA4_SHOOT_SOUND);
                break;
            case 5:
                AudioPlayer.getInstance().playSound(AudioPlayer.JIJIA5_SHOOT_SOUND);
                break;
            default:
                break;
        }

    }

    @Override
    public void setRendState(String stateStr) {
        // An unchanged state is ignored, except during the player guide, when the clip is always
        // rebuilt.
        if (mRendStateStr == stateStr&&!GuideManager.getInstance().mIsPlayerGuide)
            return;
        mRendStateStr = stateStr;
        if (_mRender != null) {
            // The old clip goes back to the pool before the new one is fetched, so only one turret
            // clip is attached.
            MovieClipManager.getInstance().delMovie2Pool(_mRender);
            _mRender = null;
        }
        // "attack" maps to the "atk" clip suffix, e.g. fort 2 attacking loads "jiqian2atk".
        if (stateStr == "attack")
            stateStr = "atk";
        // The flag passed is false only for the atk clips of forts 2 and 4.
        _mRender = MovieClipManager.getInstance().getMovieClip(
                "jiqian" + _mCurrId + stateStr,
                stateStr != "atk" || (_mCurrId != 2 && _mCurrId != 4), this);

        _mRender.setPosition(UIManager.UILayWidth * .5f, 80);

        // Auto-clean is off; this method returns the clip to the pool itself when it replaces it.
        _mRender.setIsAutoClean(false);

        addActor(_mRender);

        // The new clip has not been rotated yet, so the stored mRotation is applied to it again.
        updateRotation();

        swapActor(_mRender,_mHpBar);
    }

    /**
     * Rotates the turret clip, then lets each gun move its held bullet to the rotated muzzle.
     */
    private void updateRotation() {
        _mRender.setRotation(mRotation);
        for (Pao pao : getPaos()) {
            pao.updateBullet();
        }
    }

    public FortData getData() {
        return _mData;
    }

    public int getMaxHp() {
        // Adds technology value 3 as a percent of base HP, truncated: base 1000 with value 20
        // gives 1000 + 200 = 1200.
        return _mData.mHp
                + (int) (KejiDataMgr.getInstance().getKejiValue(3) * _mData.mHp * 0.01f);
    }

    private void updateBloodBar() {

        // Bar fill is current over maximum HP, e.g. 600 / 1200 = 0.5.
        float scalex = mHp / (float) getMaxHp();

        _mHpBar.setBlood(scalex);

    }

    @Override
    public float getCharacterX() {
        // Positions come from the turret clip, so setRendState must have created it first.
        return _mRender.getX();
    }

    @Override
    public float getCharacterY() {
        return _mRender.getY();
    }

    @Override
    public void onAttack(Bullet bullet) {

        if (bullet == null)
            return;
        if (bullet.getAttackChar() == null)
            return;

        // The attacker is treated as a Monster, whose data supplies the damage.
        if (((Monster) bullet.getAttackChar()).getData() == null)
            return;
        // The bruise effect appears only when the effect name is non-empty. It is registered with
        // this player, so onEventCallBack returns it to the pool after it plays.
        if (bullet.getBullerData().mBruiseEffStr.length() > 0) {
            MovieClip mcAtt = MovieClipManager.getInstance().getMovieClip(
                    bullet.getBullerData().mBruiseEffStr, false, this);
            WorldScene.getInstance().getSceneTop().addActor(mcAtt);
            mcAtt.setPosition(bullet.getX(), bullet.getY());
            AudioPlayer.getInstance().playSound(AudioPlayer.HOME_ATT_SOUND);
        }
        _mRender.setInterimFilter();
        _mChassis.setInterimFilter();

        // Damage equals the monster's mAttHp.
        mHp -= ((Monster) bullet.getAttackChar()).getData().mAttHp;
        updateBloodBar();
        // The 20% check comes first, and each flag is cleared once used. With max 1000, a hit to
        // 650 triggers the 70% offer and a later hit to 150 triggers the 20% one. A single hit
        // from above 70% to below 20% runs only the 20% branch, leaving the 70% offer for a later
        // hit.
        if (mHp < getMaxHp() * 0.2
                && PayConstantWnd.getInstance().mIsShowBoostGift20) {
            PayConstantWnd.getInstance().mIsShowBoostGift20 = false;
            randomShowGoldFift(1);
        } else if (mHp < getMaxHp() * 0.7
                && PayConstantWnd.getInstance().mIsShowBoostGift70) {
            PayConstantWnd.getInstance().mIsShowBoostGift70 = false;
            randomShowGoldFift(2);
        }
        // The warning uses base HP rather than the upgraded maximum: base 1000 warns below 300
        // even when the maximum is 1200.
        if (mHp < _mData.mHp * 0.3)
            WorldScene.getInstance().showWarningMC();
        if (mHp <= 0) {
            // The fight is told of the death before HP is clamped to 0 and the warning clip is
            // hidden.
            FightManager.getInstance().killMainPlayer();
            mHp = 0;
            WorldScene.getInstance().hideWarningMc();
        }

    }

    private void randomShowGoldFift(int index) {
        // The 20% offer (index 1) goes ahead only on an odd roll in 0..10000, which is 5000 of
        // 10001 outcomes. The 70% offer always tries.
        if (index == 1) {
            int n = MathUtils.random(0, 10000);
            if (n % 2 == 0)
                return;
        }
        // The game pauses only when the pay window reports that it was shown.
        if (PayConstantWnd.getInstance().showByConstantAuto(8)) {
            FightManager.getInstance().pauseGame();
        }
    }

    @Override
    public boolean hitBullet(Bullet bullet) {
        return _mBouldRec.contains(bullet.getX(), bullet.getY());

    }

    @Override
    public void onEventCallBack(Event event) {

        super.onEventCallBack(event);

        // Finished clips other than the turret clip, such as the bruise effects from onAttack,
        // return to the pool.
        if (event.getType() == EventType.MC_Played&&event.getTarget()!=_mRender) {
            MovieClip mc = (MovieClip) event.getTarget();
            MovieClipManager.getInstance().delMovie2Pool(mc);
        }

    }

    @Override
    public void onTimerHandle(TaskData td) {

    }
}
