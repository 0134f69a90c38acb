/*
 * Caches textures by asset path, building each from a Pixmap of the internal file on first
 * request. delTextureByPath disposes and drops one entry. reLoad reloads every cached texture from
 * its own texture data, keeping the same objects and map entries.
 */
package com.Velnenor.plugins.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.util.HashMap;

/**
 * Texture资源管理类
 */
public class TextureManager {

    // 资源
    private final HashMap<String, Texture> _mResMap;

    public TextureManager(){
        _mResMap = new HashMap<>();
    }

    // 获取Texture
    public Texture getTextureFromAssets(String filePath){

        Texture texture;
        if(!_mResMap.containsKey(filePath)){
            texture = new TextureM(new Pixmap(Gdx.files.internal(filePath)));
            _mResMap.put(filePath, texture);
        }
        else{
            texture = _mResMap.get(filePath);
        }

        return texture;
    }

    // 删除
    void delTextureByPath(String filePath){

        Texture resInfo = _mResMap.get(filePath);
        // An unknown path does nothing.
        if(resInfo!=null){
            resInfo.dispose();
            _mResMap.remove(filePath);
        }
    }

    // 重新加载
    void reLoad(){
        for(Texture item : _mResMap.values()){
            // Unlike AudioManager.reLoad, references already held by callers stay valid.
            item.load(item.getTextureData());
        }
    }
}
