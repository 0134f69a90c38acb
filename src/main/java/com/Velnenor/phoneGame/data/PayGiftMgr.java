/*
 * Maps paid gift slots to gift ids. payGiftValRefresh applies the gift's contents from GiftManager
 * to the counters in GameValue. GiftManager.initConfigData must have run before any info or
 * refresh call, and the slot must be loaded.
 */
package com.Velnenor.phoneGame.data;

import com.Velnenor.phoneGame.GameValue;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;

public class PayGiftMgr {
	private static PayGiftMgr _mInstance;
	private HashMap<Integer, PayGiftData> _mPayGiftMap;
	
	public static PayGiftMgr getInstance(){
		if(_mInstance == null){
			_mInstance = new PayGiftMgr();
		}
		return _mInstance;
	}
	
	public void initConfigData(JsonValue obj){
		_mPayGiftMap = new HashMap<Integer, PayGiftData>();
		
		int len = obj.size;
		for(int i=0; i<len; i++){
			PayGiftData data = new PayGiftData();
			JsonValue val = obj.get(i);
			data.mIndex = val.getInt(0);
			data.mIsShow = val.getInt(1);
			data.mGiftId = val.getInt(2);
			_mPayGiftMap.put(data.mIndex, data);
		}
	}
	
	public PayGiftData getPayGiftDataByindex(int Index){
		return _mPayGiftMap.get(Index);
	}
	
	public String[] getPayGiftInfoByindex(int index){
		return GiftManager.getInstance().getGiftDataById(_mPayGiftMap.get(index).mGiftId);
		
	}
	
	public void payGiftValRefresh(int index){
		// This is the array GiftManager stores, alternating texture name and count; its length
		// must be even or arrStr[i+1] goes out of bounds.
		String arrStr[] = GiftManager.getInstance().getGiftDataById(_mPayGiftMap.get(index).mGiftId);
		int len = arrStr.length;
		for(int i=0;i<len;i = i+2)
		{
			int itemNum = Integer.parseInt(arrStr[i+1]);
			// Reference comparison matches because both sides are the same string literals
			// returned by getItemParth, which also built the stored array.
			if(arrStr[i] == GiftManager.getItemParth("90001"))
			{
				// For the pair [yiduijb.png, 500], this adds 500 gold.
				GameValue.gold += itemNum;
			}
			else if(arrStr[i] == GiftManager.getItemParth("90002"))
			{
				GameValue.mAwardTimes += itemNum;
			}
			else if(arrStr[i] == GiftManager.getItemParth("90003"))
			{
				GameValue.mFreeReviveTimes += itemNum;
			}
			else if(arrStr[i] == GiftManager.getItemParth("90004"))
			{
				GameValue.daZhaoNum1 += itemNum;
			}
			else if(arrStr[i] == GiftManager.getItemParth("90005"))
			{
				GameValue.daZhaoNum2 += itemNum;
			}
			else if(arrStr[i] == GiftManager.getItemParth("90006"))
			{
				// Unlocks fort 4 at level 1 only if it is not already owned, so a higher level is
				// kept; the count is ignored.
				if(GameValue.getFortLevel(4)<=0)
				{
					GameValue.setFortLevel(4, 1);
				}
			}
			else if(arrStr[i] == GiftManager.getItemParth("90007"))
			{
				if(GameValue.getFortLevel(5)<=0)
				{
					GameValue.setFortLevel(5, 1);
				}
			}
		}
		
	}
}
