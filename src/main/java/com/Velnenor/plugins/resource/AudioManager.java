/*
 * Caches sounds and music streams by asset path, so each file is loaded once through Gdx.audio and
 * the same object is returned on later calls. reLoad disposes every cached object and empties both
 * maps, so the next request loads the file again.
 */
package com.Velnenor.plugins.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;

/**
 * Audio资源管理类
 */
public class AudioManager {

    // 声音
    //buff 解码结构
    private HashMap<String, Sound> _mSoundMap;
    //正常结构
    private HashMap<String, Music> _mMusicMap;

    AudioManager(){
        _mSoundMap = new HashMap<>();
        _mMusicMap = new HashMap<>();
    }

    public Sound getSoundFromAssets(String filePath) {

        Sound sound;

        if(!_mSoundMap.containsKey(filePath)){

            // libGDX loads a Sound fully into memory, which suits short effects; Music below
            // streams from its file.
            sound = Gdx.audio.newSound(Gdx.files.internal(filePath));

            _mSoundMap.put(filePath, sound);
        }
        else{
            sound = _mSoundMap.get(filePath);
        }

        return sound;
    }

    public Music getMusicFromAssets(String filePath) {

        Music music;

        if(!_mMusicMap.containsKey(filePath)){

            music = Gdx.audio.newMusic(Gdx.files.internal(filePath));

            _mMusicMap.put(filePath, music);
        }
        else{
            music = _mMusicMap.get(filePath);
        }

        return music;
    }
    // 重新加载
    void reLoad(){
        for(Sound item : _mSoundMap.values()){
            item.dispose();
        }

        for(Music item : _mMusicMap.values()){
            item.dispose();
        }

        // Clearing after dispose stops later calls from handing out disposed objects.
        _mSoundMap.clear();
        _mMusicMap.clear();
    }
}
