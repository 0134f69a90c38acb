/*
 * Passes options and purchase results between the platform and the game: setters store
 * range-checked values in GameValue or PayInfoMgr, and results pushed by notifyRes from any thread
 * are queued until updata, called from phoneGame.render, hands them to the pay windows.
 */
package com.Velnenor.phoneGame;

import com.Velnenor.phoneGame.UI.fufeiUi.PayConstantWnd;
import com.Velnenor.phoneGame.UI.fufeiUi.PayInfoMgr;
import com.Velnenor.phoneGame.UI.fufeiUi.PaySevenDayGift;

import java.util.ArrayList;

public abstract class AbsGdxGameInterface {

	/**
	 * Pending results as "itemID-flag" strings, touched only by synchronized methods.
	 */
	private ArrayList<String> _mResArr = new ArrayList<String>();
	
	/**
	 * 设置敏感信息显示版本  可选值 1-3、10-11、20、30-31
	 * @param lv 版本
	 */
	public final void setShowLV(int lv)
	{
		// Only 1–3, 10–11, 20 and 30–31 are stored; other values are ignored.
		if ((lv >= 1 && lv <= 3) || (lv >= 10 && lv <= 11) ||(lv >= 20 && lv <= 20) ||(lv >= 30 && lv <= 31))
		{
			GameValue.mSensitiveInfoVer = lv;
		}
	}
	/**
	 * 设置礼包是否自动弹出
	 * @param isOpen
	 */
	public final void setIsGiftAutoPopup(boolean isOpen)
	{
		GameValue.mGiftOnOff  = isOpen;
	}
	
	/**
	 * 设置计费点区间 [star, end] 内的礼包是否依点触发  区间为 0-17
	 */
	public final void setIsGiftPopByPayPoint(int star,int end , boolean bool)
	{
		// Bad or reversed bounds only print and change nothing; 3 and 5 switch points 3, 4 and 5.
		if (star < 0 || star > 17 || end < 0 || end > 17 || star > end)
		{
			System.out.println("out");
		}else
		{
			for (int i = star ; i <= end ; i++)
			{
				PayInfoMgr.getInstance().setGiftOnOff(i, bool);
			}
		}
	}
	/**
	 * 第几天测试礼包  可选 1-7
	 * @param dayNum
	 */
	public final void test7DayGifByDay(int dayNum)
	{
		if (dayNum >= 1 && dayNum <= 7)
		{
			GameValue.m7DayTest = dayNum;
		}
	}
	public abstract void exitGame();
	protected abstract void buyItem(int itemID);
	
	/**
	 * Pops the newest entry, so results drain last-in first-out; the empty string means the queue
	 * is empty.
	 */
	private synchronized String getResStr()
	{
		if (_mResArr.size() > 0)
		{
			return _mResArr.remove(_mResArr.size() - 1);
		}
		return "";
	}
	public final synchronized void notifyRes(int itemID,boolean result)
	{
		_mResArr.add(itemID + "-" + (result ? 1 : 0));
	}
	public final void updata() {
		// 中转支付结果给游戏 结果可能来自其他线程 通过同步方法取出
		String res = getResStr();
		while(!res.equals(""))
		{
			System.out.println(res);
			String[] resArr = res.split("-");
			int itemID = Integer.parseInt(resArr[0]);
			boolean result = false;
			if (resArr[1].equals("1"))result = true;
			// Item 1 goes to the seven-day gift, every other id to PayConstantWnd.
			if (itemID == 1)PaySevenDayGift.getInstance().payCallBack(result);
			else PayConstantWnd.getInstance().payCallBack(itemID, result);
			res = getResStr();
		}
	}
}
