/*
 * A singleton that hands out MovieClip objects, ticks every clip in use, and parses and caches
 * animation files. getMovieClip takes a clip from the reuse list or makes a new one, runs init on
 * it and adds it to the in-use list. update ticks each clip in that list, and delMovie2Pool cleans
 * a clip and moves it to the reuse list. Parsed data is cached per file name and shared by every
 * clip made from that name.
 */
package com.Velnenor.plugins.display;

import com.Velnenor.plugins.eventHandle.Event;
import com.Velnenor.plugins.eventHandle.IEventCallBack;
import com.Velnenor.plugins.utils.UtilRes;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;

public class MovieClipManager {
	private static MovieClipManager _mInstance;
	private final ArrayList<MovieClip> _mMCUserArr=new ArrayList<>();//正在使用的mc在这个数组里
	private final ArrayList<MovieClip> _mMcCacheArr=new ArrayList<>();//回收待复用的mc放到这个数组里
	private final HashMap<String,MovieClipData> _mMcXmlDataArr=new HashMap<>();//mc的信息以xml文件名为key存到里面
	/**
	 * getMCXmlData loads the file at this folder plus the name plus ".flash".
	 */
	final static String MovieClipXmlPath="flash/";
	/**
	 * Frame duration, in the same unit as the IT passed to update; each clip counts down from this
	 * value.
	 */
	public static final int MCFrameInterval=30;

	public static MovieClipManager getInstance(){
		// Created on first use, with no synchronization.
		if(_mInstance==null){
			_mInstance=new MovieClipManager();
		}
		return _mInstance;
	}

	private MovieClipManager(){

	}

	public MovieClip getMovieClip(String mcXmlName){
		return getMovieClip(mcXmlName,true);
	}

	public MovieClip getMovieClip(String mcXmlName,Boolean isLoop){
		return getMovieClip(mcXmlName, isLoop,null);
	}

	public MovieClip getMovieClip(String mcXmlName,Boolean isLoop,IEventCallBack<Event> callBack){
		MovieClip obj;
		if(_mMcCacheArr.size()>0){
			obj=_mMcCacheArr.remove(_mMcCacheArr.size()-1);
		}else{
			obj=new MovieClip();
		}
		// init runs before the clip is tracked, so the clip already shows frame 1 when it is
		// returned.
		obj.init(mcXmlName, isLoop, callBack);
		_mMCUserArr.add(obj);
		// Clearing the flag lets delMovie2Pool pool this clip again later.
		obj.mIsInPool=false;
		return obj;
	}

	public void delMovie2Pool(MovieClip mc){//这里不是将mc删除了，而是将他Reset掉，使他可以被重新获取
		if (mc != null) {
			// The flag makes repeated calls harmless: a clip already in the reuse list is not
			// cleaned or added twice.
			if(!mc.mIsInPool){
				mc.objClean();
				_mMCUserArr.remove(mc);
				_mMcCacheArr.add(mc);
				mc.mIsInPool=true;
			}
		}
	}

	public void update(int IT) {
		// Runs backwards because a clip's tick can call delMovie2Pool and remove that clip from
		// the list. The bounds check skips any index that earlier removals have pushed past the
		// end.
		for (int i = _mMCUserArr.size()-1; i >=0 ; i--) {
			if(i<=_mMCUserArr.size()-1){
				MovieClip obj=_mMCUserArr.get(i);
				obj.onGameEnterFrame(IT);
			}
		}
	}

	public MovieClipData getMCXmlData(String mcXmlName){
		MovieClipData obj;
		// The result is stored per name, including null for an unknown version, so each file is
		// parsed at most once.
		if(_mMcXmlDataArr.containsKey(mcXmlName)){
			obj=_mMcXmlDataArr.get(mcXmlName);
		}else{
			JsonValue root=UtilRes.loadJsonByteFile(MovieClipXmlPath+mcXmlName+".flash");
			// A missing "ver" is read as version 1.
			int ver=root.get("mcConfig").getInt("ver", 1);//记得，为了兼容旧版本，在新导出mc的时候，为数据添加版本属性
			if (ver == 1) {
				obj=handleJsonValueVer1(root);
			} else if (ver ==2) {
				obj=handleJsonValueVer2(root);
			}else{
				obj=null;
			}
			_mMcXmlDataArr.put(mcXmlName, obj);
		}
		return obj;
	}

	private MovieClipData handleJsonValueVer1(JsonValue root){
		JsonValue config=root.get("mcConfig");
		JsonValue frames=root.get("frames");

		MovieClipData obj=new MovieClipData(config.getString("blendMode"),
				config.getFloat("a"),config.getFloat("r"),config.getFloat("g"),config.getFloat("b"),"");
		HashMap<Integer, MovieClipFrameData> temp=obj.mData;

		// Each frame's "index" becomes its map key, so frames need not be in order, and a repeated
		// index replaces the earlier frame.
		for (int i = 0,fSize = frames.size; i < fSize; i++) {
			JsonValue frame=frames.get(i);

			JsonValue MCs=frame.get("list");
			int index=frame.getInt("index");
			String eventStr=frame.getString("eventStr", "");
			temp.put(index, new MovieClipFrameData(index,eventStr));
			ArrayList<MovieClipChildData> data=temp.get(index).mChildData;

			for (int j = 0,tSize=MCs.size; j<tSize; j++) {
				JsonValue mc=MCs.get(j);

				float ox=mc.getFloat("ox");
				float oy=mc.getFloat("oy");
				// In version 1 each child is a JSON object; "r" feeds rotation, while "rc" and
				// "bc" feed red and blue.
				data.add(new MovieClipChildData(mc.getString("name"),mc.getString("b"),mc.getFloat("r"),
						mc.getFloat("sx"),mc.getFloat("sy") ,mc.getFloat("x"), mc.getFloat("y")
						,mc.getFloat("a") , mc.getFloat("rc") ,mc.getFloat("g"),mc.getFloat("bc")
						,mc.getString("image"),ox,oy));
			}
		}

		return obj;
	}

	private MovieClipData handleJsonValueVer2(JsonValue root){
		JsonValue config=root.get("mcConfig");
		JsonValue frames=root.get("frames");
		// Version 2 lists image names and origins once in imageArr, and each child refers to one
		// of them by position.
		JsonValue img=root.get("imageArr");
		MovieClipData obj;
		// An empty imageArr makes the result for the whole file null.
		if(img.size>0){
			obj = new MovieClipData(config.getString("blendMode"),
					config.getFloat("a"),config.getFloat("r"),config.getFloat("g"),config.getFloat("b"),"");

			ImageData[] imageArr =new ImageData[img.size];
			for(int i=0,len=img.size;i<len;i++){
				JsonValue imageTemp=img.get(i);
				imageArr[i]=new ImageData(imageTemp.getString("name"),imageTemp.getFloat("ox"),imageTemp.getFloat("oy"));
			}
			HashMap<Integer, MovieClipFrameData> temp=obj.mData;
			for(int i=0,fSize=frames.size;i<fSize;i++){
				JsonValue frame=frames.get(i);
				JsonValue MCs=frame.get("list");
				int index=frame.getInt("index");
				String eventStr=frame.getString("eventStr", "");
				temp.put(index, new MovieClipFrameData(index,eventStr));
				ArrayList<MovieClipChildData> data=temp.get(index).mChildData;

				for(int j=0,xSize=MCs.size;j<xSize;j++){
					JsonValue mc=MCs.get(j);

					// Each child is a JSON array. Slot 0 is the image index, and slots 1 to 11 are
					// name, blend, rotation, scale x, scale y, x, y, alpha, red, green and blue.
					ImageData imageData=imageArr[mc.getInt(0)];

					String imageName=imageData.mName;
					float ox=imageData.mOx;
					float oy=imageData.mOy;
					data.add(new MovieClipChildData(mc.getString(1),mc.getString(2),mc.getFloat(3),mc.getFloat(4),
							mc.getFloat(5), mc.getFloat(6), mc.getFloat(7),mc.getFloat(8), mc.getFloat(9)
							,mc.getFloat(10),mc.getFloat(11),imageName,ox,oy));
				}
			}
		}else{
			obj=null;
		}
		return obj;
	}

};
