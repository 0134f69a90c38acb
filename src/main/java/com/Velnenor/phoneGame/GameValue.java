/*
 * Holds the player's save data as static fields and maps, loaded from and written back to one
 * libGDX Preferences file. getInstance must run once Gdx.app exists. getPreferencesData then fills
 * the maps that the map getters rely on. savePreferencesData writes them back, both when called
 * directly and from a TimerManager callback. Login-streak logic compares a stored day value with
 * one recomputed from the first-play timestamp, and clears today's award flag when the streak
 * lapses.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.data.FortDataMgr;
import com.Velnenor.phoneGame.data.GuanDataMgr;
import com.Velnenor.plugins.utils.ITimerTaskHandle;
import com.Velnenor.plugins.utils.TaskData;
import com.Velnenor.plugins.utils.TimerManager;
import com.Velnenor.plugins.utils.UtilMath;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.HashMap;

public class GameValue implements ITimerTaskHandle{

	private static GameValue _mInstance;
	
    /**
     * 敏感信息显示版本
     */
    public static int mSensitiveInfoVer = 30;
    /**
     * 礼包开关
     */
    public static boolean mGiftOnOff = true;
    /**
     * 几日连续充值测试
     */
    public static int m7DayTest = 0;
	public static int gold = 0;//金币
    public static int maxScene = 1;//最大开启关卡
    /**
     * These four maps use the same key strings as the Preferences file, so put(map) in
     * savePreferencesData writes them under the keys getPreferencesData reads.
     */
    private static HashMap<String, Integer> _mSceneStar = new HashMap<String, Integer>();//关卡星数
    private static HashMap<String, Integer> _mSceneLevel = new HashMap<String, Integer>();//关卡难度
    private static HashMap<String, Integer> _mFortLevel = new HashMap<String, Integer>();//堡垒等级信息
    private static HashMap<String, Integer> _mKejiInfo = new HashMap<String, Integer>();//科技信息
    
    public static int getFortLevel(int fortid)
    {
    	// Unboxes the map value, so a fort id not loaded by getPreferencesData throws
    	// NullPointerException; the same holds for the other map getters.
    	return _mFortLevel.get("fortLevel" + fortid);
    }
    public static void setFortLevel(int fortid,int level)
    {
        // Levels only go up: a lower or equal level is ignored, and setSceneStar and setSceneLevel
        // work the same way.
        if (getFortLevel(fortid) < level)
        {
        	_mFortLevel.put("fortLevel" + fortid, level);
        }
    }
    public static int getSceneStar(int sceneId)
    {
        return _mSceneStar.get("sceneStar" + sceneId);
    }
    public static void setSceneStar(int sceneId,int star)
    {
        if (getSceneStar(sceneId) < star)
        {
        	_mSceneStar.put("sceneStar" + sceneId, star);
        }
    }
    public static int getSceneLevel(int sceneId)
    {
        return _mSceneLevel.get("sceneLevel" + sceneId);
    }
    public static void setSceneLevel(int sceneId,int level)
    {
        if (getSceneLevel(sceneId) < level){
            _mSceneLevel.put("sceneLevel" + sceneId, level);
        }
    }
    public int getKejiLevelById(int id)
    {
    	return _mKejiInfo.get("keji" + id);
    }
    public static void setKejiInfo(int id,int level)
    {
    	// Unlike the other setters this overwrites, so a tech level can go down.
    	_mKejiInfo.put("keji" + id, level);
    }
    public static int daZhaoNum1 = 0;
    public static int daZhaoNum2 = 0;
    public static int mAwardTimes = 0;
    //连续登录
    public static long mFirstTime = 0;
    public static int mIsGetNewbieGift = 0;
    public static int mRecentlyGameTime = 0;
    public static int mIsGetTodayAward = 0;
	public static int mFreeReviveTimes = 0;//每天免费复活次数
	public static int mIsFirstChou = 0;
	public static int mIsHaveTuhao = 0;
	public static GameValue getInstance() {
		if (_mInstance == null) {
			_mInstance = new GameValue();
		}
		return _mInstance;
	}
	private Preferences _mSaver;

	private GameValue()
    {
		_mSaver = Gdx.app.getPreferences("htpyGameSavaer71");
		// Registers this object as a timer handler, so each callback runs onTimerHandle and saves
		// everything.
		TimerManager.getInstance().addTimer("saveDateTimeCountHandle", this, 99999999, 6000); 
    }
	
	private void saveGameTime()
	{
		// The first-play timestamp is saved only when none is stored, and savePreferencesData
		// never writes it.
		mFirstTime = _mSaver.getLong("mFirstTime" , 0);
		if (mFirstTime == 0)
		{
			mFirstTime = UtilMath.getTimesmorning();
			_mSaver.putLong("mFirstTime" , mFirstTime);
			_mSaver.flush();
		}
		mRecentlyGameTime= (int) UtilMath.timestampToTime(mFirstTime , 1);
		// The value stored by the previous savePreferencesData, compared with the fresh one just
		// computed.
		int _mRecentlyGameTime = _mSaver.getInteger("mRecentlyGameTime" , 0);
		// Today's award flag holds only while the saved day is at least the current day. For
		// example, saved 5 and now 5 keeps it, but saved 4 and now 5 clears today's award flag.
		if (_mRecentlyGameTime > mRecentlyGameTime - 1)
		{
			//没断签 不做事
		}else
		{
			restartData();
		}
	}
	/**
	 * 重置游戏连续签到数据
	 */
	public void restartGameData()
	{
		// Same comparison as in saveGameTime, but it uses the in-memory mRecentlyGameTime instead
		// of the stored value.
		if (mRecentlyGameTime > UtilMath.timestampToTime(mFirstTime , 1) - 1)
		{
			//连续登录仍有效 不做事
		}else
		{
			restartData();
		}
	}
	private void restartData()
	{
		// Only the in-memory flag is cleared; it reaches the file at the next save.
		mIsGetTodayAward = 0;
	}
	
	public void getPreferencesData()
    {
		mIsGetNewbieGift = _mSaver.getInteger("mIsGetNewbieGift" , 0);
		// Read before saveGameTime so that a lapse reset there is not overwritten by the stored
		// flag.
		mIsGetTodayAward = _mSaver.getInteger("mIsGetTodayAward" , 0);
		saveGameTime();
        // A new save starts with 100 gold and scene 1 open.
        gold = _mSaver.getInteger("gold" , 100);
        maxScene = _mSaver.getInteger("maxScene" , 1);
        daZhaoNum1 = _mSaver.getInteger("daZhaoNum1" , 0);
        daZhaoNum2 = _mSaver.getInteger("daZhaoNum2" , 0);
        for(int i=1;i<=FortDataMgr.getInstance().getFortCount();i++)
        {
            // Fort 1 is never below level 1, even when nothing is stored.
            if(i==1&&_mSaver.getInteger("fortLevel" + i,0)==0)_mFortLevel.put("fortLevel" + i, 1);
            else _mFortLevel.put("fortLevel" + i, _mSaver.getInteger("fortLevel" + i,0));
        }
        for(int i=1;i<=GuanDataMgr.getInstance().getMaxSceneId();i++)
        {
        	_mSceneStar.put("sceneStar" + i, _mSaver.getInteger("sceneStar" + i,0));
        	_mSceneLevel.put("sceneLevel" + i, _mSaver.getInteger("sceneLevel" + i,0));
        }
        for(int i=1;i<=4;i++)
        {
        	_mKejiInfo.put("keji" + i, _mSaver.getInteger("keji" + i,0));
        }
        mAwardTimes = _mSaver.getInteger("mAwardTimes" , 0);
        mFreeReviveTimes = _mSaver.getInteger("mFreeReviveTimes" , 0);
        mIsFirstChou = _mSaver.getInteger("mIsFirstChou" , 0);
        mIsHaveTuhao = _mSaver.getInteger("mIsHaveTuhao" , 0);
		// Writes the loaded state back at once, storing the fresh mRecentlyGameTime and any
		// cleared award flag.
		savePreferencesData();
    }
    @SuppressWarnings("unchecked")
	public void savePreferencesData()
    {
    	_mSaver.putInteger("mIsGetNewbieGift" , mIsGetNewbieGift);
    	_mSaver.putInteger("mIsGetTodayAward" , mIsGetTodayAward);
    	_mSaver.putInteger("mRecentlyGameTime" , mRecentlyGameTime);
    	_mSaver.putInteger("gold" , gold);
        _mSaver.putInteger("maxScene" , maxScene);
        _mSaver.putInteger("daZhaoNum1" , daZhaoNum1);
        _mSaver.putInteger("daZhaoNum2" , daZhaoNum2);
        _mSaver.put(_mFortLevel);
        _mSaver.put(_mSceneStar);
        _mSaver.put(_mSceneLevel);
        _mSaver.put(_mKejiInfo);
        _mSaver.putInteger("mAwardTimes" , mAwardTimes);
        _mSaver.putInteger("mFreeReviveTimes" , mFreeReviveTimes);
        _mSaver.putInteger("mIsFirstChou" , mIsFirstChou);
        _mSaver.putInteger("mIsHaveTuhao" , mIsHaveTuhao);
        _mSaver.flush();
    }

	@Override
	public void onTimerHandle(TaskData data) {
		savePreferencesData();
	}
}
