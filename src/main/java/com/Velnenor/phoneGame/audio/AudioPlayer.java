/*
 * Plays short sound effects and looping background music through the audio manager from
 * ResourceManager.getAudioM(), with the asset paths kept as constants below. One shared instance
 * comes from getInstance(). The mMusicState flag gates every play method, while the stop and pause
 * methods act regardless of it. Main and boss music are fetched again by path when stopped,
 * whereas fight music keeps its Music object in _mFightBgMusic so that pause and stop reach the
 * object that was started.
 */
package com.Velnenor.phoneGame.audio;

import com.Velnenor.plugins.resource.ResourceManager;
import com.badlogic.gdx.audio.Music;

///声音播放器类
public class AudioPlayer {
	
	
	/**
	 * Created on the first getInstance() call and reused afterwards.
	 */
	private static AudioPlayer _mInstance;
	
	
	//战斗界面 
	private Music _mFightBgMusic;
	
	
	//——————————————音效常量————————————————————————
			
			//UI
			public static final String CLICK_BTN_SOUND = "audio/btn_click.1.ogg"; 
			public static final String CHANGE_WND_SOUND = "audio/scene_enter.1.ogg"; 
		
			//人类
			public static final String HOME_ATT_SOUND = "audio/attack.1.ogg"; 
			//怪物
			public static final String MONSTER_DIE_SOUND1 = "audio/man_dead.1.ogg";
			public static final String MONSTER_DIE_SOUND2 = "audio/plane_dead.1.ogg";
			public static final String MONSTER_BOSSDIE_SOUND = "audio/machine_dead.3.ogg";
			
			
			public static final String MONSTER_BOSSATT_SOUND1 = "audio/boss.1.ogg";
			public static final String MONSTER_BOSSATT_SOUND2 = "audio/rocket.1.ogg";
			
			
			//音效
			public static final String JIJIA1_SHOOT_SOUND = "audio/gun.2.ogg";
			/**
			 * Same path as MONSTER_BOSSATT_SOUND2, so both constants play one file.
			 */
			public static final String JIJIA2_SHOOT_SOUND = "audio/rocket.1.ogg"; 
			public static final String JIJIA3_SHOOT_SOUND = "audio/laser.1.ogg";
			public static final String JIJIA4_SHOOT_SOUND = "audio/electronic.1.ogg";
			public static final String JIJIA5_SHOOT_SOUND = "audio/laser.1.ogg"; 
			
			
			//大招
			public static final String DAZHAO1_SOUND = "audio/skill_1.1.ogg";
			public static final String DAZHAO2_SOUND = "audio/skill_2.1.ogg";
			
	//————————————背景音乐——————————————————————————
			
			public static final String MAIN_BG_MUSIC = "audio/main.1.ogg"; 
			public static final String BOOS_MUSIC = "audio/warning.1.ogg"; 
			public static final String FIGHT_BG_MUSIC1 = "audio/battle1.1.ogg";
			public static final String FIGHT_BG_MUSIC2 = "audio/battle2.1.ogg";
			public static final String FIGHT_BG_MUSIC3 = "audio/battle3.1.ogg";
	
	//——————————————————————————————————————————————
	public boolean mMusicState = true;
	
	/**
	 * 获得唯一的实例
	 */
	public static AudioPlayer getInstance()
	{
		if(_mInstance == null)
		{
			_mInstance = new AudioPlayer();
		}
		
		return _mInstance;
	}
	
	
	/**
	 * 播放短音效（常用UI）
	 */
	public void playSound(String url)
	{
		// With the flag off the call does nothing; with it on, each call starts a new playback.
		if(mMusicState)
			ResourceManager.getAudioM().getSoundFromAssets(url).play();
	}
	
	
	/**
	 * 播放主界面背景音乐
	 */
	public void playBgMusic()
	{
		if(mMusicState)
		{
			Music m = ResourceManager.getAudioM().getMusicFromAssets(MAIN_BG_MUSIC);
			m.setLooping(true);
			// All three looping tracks use the same fixed volume of 0.6.
			m.setVolume(0.6f);
			m.play();
		}
	}
	
	/**
	 * Stops whatever Music object getMusicFromAssets returns for this path, even when mMusicState
	 * is off.
	 */
	public void stopBgMusic()
	{
		ResourceManager.getAudioM().getMusicFromAssets(MAIN_BG_MUSIC).stop();
	}
	
	public void playBossMusic()
	{
		if(mMusicState)
		{
			Music m = ResourceManager.getAudioM().getMusicFromAssets(BOOS_MUSIC);
			m.setLooping(true);
			m.setVolume(0.6f);
			m.play();
		}
	}
	
	public void stopBossMusic()
	{
		ResourceManager.getAudioM().getMusicFromAssets(BOOS_MUSIC).stop();
	}
	
	
	/**
	 * 播放战斗界面背景音乐
	 */
	public void playFightBgMusic(int GuanId)
	{
		if(mMusicState)
		{
				String name = FIGHT_BG_MUSIC1;
				// Levels 1 to 10 use battle1, 11 to 21 battle2 and 22 to 32 battle3, so 15 picks
				// FIGHT_BG_MUSIC2; any other GuanId, such as 0 or 40, keeps the battle1 default.
				if(1 <= GuanId && GuanId <=10)
					name = FIGHT_BG_MUSIC1;
				else if(11 <= GuanId && GuanId <= 21)
					name = FIGHT_BG_MUSIC2;
				else if(22 <= GuanId && GuanId <= 32)
					name = FIGHT_BG_MUSIC3;
			_mFightBgMusic = ResourceManager.getAudioM().getMusicFromAssets(name);
			_mFightBgMusic.setLooping(true);
			_mFightBgMusic.setVolume(0.6f);
			_mFightBgMusic.play();
		}
	}
	
	public void pauseFightBgMusic()
	{
			// Does nothing before the first play or after a stop, since the reference is then
			// null.
			if(_mFightBgMusic!=null)	_mFightBgMusic.pause();
	}
	
	public void stopFightBgMusic()
	{
			if(_mFightBgMusic!=null)
			{
				_mFightBgMusic.stop();
				// Clearing the reference makes a later pause or stop do nothing until the music is
				// played again.
				_mFightBgMusic = null;
			}
	}
	
	
	
	
}
