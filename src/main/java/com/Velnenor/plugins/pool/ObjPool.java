/*
 * Keeps per-class stacks of reusable objects behind a lazily created shared instance. addPool
 * files an object under its runtime class name and clears it. getObjFromPool pops the most
 * recently added one, or returns null so the caller builds a new one.
 */
package com.Velnenor.plugins.pool;

import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 对象池
 */
public class ObjPool {

    // 实例
    private static ObjPool _instance;

    // 对象池
    private HashMap<String, ArrayList<IPool>> _objPoolMap;

    /**
     * 获取实例
     * @return ObjPool 实例
     */
    static public ObjPool getInstance(){

        if(_instance==null){
            _instance = new ObjPool();
        }
        return _instance;
    }

    // 构造
    public ObjPool(){
        _objPoolMap = new HashMap<String, ArrayList<IPool>>();
    }

    /**
     * 添加到对象池
     * @param item 对象
     */
    public void addPool(IPool item){
        if(item==null){
            return;
        }

        // Keyed by runtime class, so a TouchEvent returned through Event.delObj still lands in the
        // TouchEvent list.
        String className = item.getClass().getName();
        ArrayList<IPool> list = _objPoolMap.get(className);
        if(list==null){
            list = new ArrayList<IPool>();
            _objPoolMap.put(className, list);
        }

        //防止重复进池
        if(item instanceof Actor){
            Actor temp = (Actor)item;
            // Actors are marked by name instead of being searched for in the list; the marker
            // overwrites the actor's own name and is reset to null on the way out.
            if(temp.getName()==null || !temp.getName().equals("In pool!!!")){
                list.add(item);
                item.objClean();
                temp.setName("In pool!!!");
            }
        }
        else{
            // contains scans with equals, so a second return of the same object is ignored.
            if(!list.contains(item)){
                list.add(item);
                item.objClean();
            }
        }
    }

    /**
     * 从对象池中获取相应显示对象
     * @param cls 类定义
     * @param <T> 返回类型
     * @return 显示对象
     */
    public <T extends IPool> T getObjFromPool(Class<T> cls){
        String clsName = cls.getName();

        T item = null;
        ArrayList<IPool> list = _objPoolMap.get(clsName);
        if(list!=null && list.size() > 0){
            // Popping from the end keeps removal cheap and makes reuse last-in first-out.
            item = (T)list.remove(list.size()-1);
        }
        // 对象Actor为池子中的name设为null
        if(item instanceof Actor){
            ((Actor) item).setName(null);
        }
        return item;
    }
}
