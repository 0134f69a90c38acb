/*
 * Maps the global code GameValue.mSensitiveInfoVer to a UI variant for the payment windows. For
 * each variant it picks the background, close-button and confirm-button texture names, the price
 * image for each purchase slot, and the slot indices written into PayConstantWnd's static Price_Id
 * fields. The isXxxVer methods test inclusive ranges (1–3, 10–11, 20, 30–31), and the other
 * methods branch on those ranges or on exact codes. Results are computed from mSensitiveInfoVer on
 * each call, so that code must be set before these methods are used. The shared instance also
 * keeps an indexed list of gift on/off flags.
 */
package com.Velnenor.phoneGame.UI.fufeiUi;

import com.Velnenor.phoneGame.GameValue;

import java.util.ArrayList;

public class PayInfoMgr {
	/**
	 * Created lazily on the first getInstance call, and no locking is involved.
	 */
	private static PayInfoMgr _mInstance;
	
	/**
	 * Price image names indexed by purchase slot. For versions 11 and 31 the slot numbers match
	 * the Price_Id values that decidePrice assigns: for example, slot 12 holds the image for
	 * Price_Id_AgainAward in both.
	 */
	private ArrayList<String> _mPriceList = new ArrayList<String>();
	
	/**
	 * Gift visibility flags, all starting true. get/setGiftOnOff index into this list directly, so
	 * an index outside 0..17 throws IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> _mGiftOnOffList = new ArrayList<Boolean>();
	
	public static PayInfoMgr getInstance() {
		if( _mInstance == null ) {
			_mInstance = new PayInfoMgr();
		}
		
		return _mInstance;
	}
	
	public PayInfoMgr() {
		// The bound is inclusive, so the loop runs i = 0..17 and makes 18 flags. Adding at index i
		// is the same as appending, because the list grows in order.
		for( int i = 0; i <= 17; i++ ) {
			_mGiftOnOffList.add(i, true);
		}
	}
	
	/**
	 * True unless the version is exactly 11 or in the 30–31 band. For example, versions 10 and 20
	 * show the background, while 11, 30 and 31 do not.
	 */
	public boolean isShowLongPayBg(){
		return !isLangTianVer() && GameValue.mSensitiveInfoVer != 11;
	}
	
	public String getLongPayBgName() {
		String name = "dddd.png";
		// Only version 20 gets the bf_ background, and every other code keeps the default name.
		if( GameValue.mSensitiveInfoVer == 20 ) {
			name = "bf_dddd.png";
		}
		
		return name;
	}
	
	public String getBtnCloseName() {
		String name = "gb.png";
		// There are three outcomes. Versions 10, 20 and 30 get gb_4.png. Versions 2, 3, 11 and 31
		// get gb_2.png. Everything else keeps gb.png, including version 1, because the test is a
		// strict > 1.
		if( GameValue.mSensitiveInfoVer == 20 || GameValue.mSensitiveInfoVer == 10 || GameValue.mSensitiveInfoVer == 30){
			name = "gb_4.png";
		}else if( (GameValue.mSensitiveInfoVer > 1 && GameValue.mSensitiveInfoVer <= 3) || GameValue.mSensitiveInfoVer == 31
					|| GameValue.mSensitiveInfoVer == 11){
			name = "gb_2.png";
		}
		
		return name;
	}
	
	public String getBtnSureName() {
		String name = "ljlq.png";
		// The 10–11 band is checked first, so versions 10 and 11 get ljqr.png, 20 and 30 get
		// goum1.png, and all others, including 31, keep ljlq.png.
		if( isLeDongVer() ) {
			name = "ljqr.png";
		}else if( GameValue.mSensitiveInfoVer == 20 || GameValue.mSensitiveInfoVer == 30 ){
			name = "goum1.png";
		}
		return name;
	}
	
	public boolean isChangeDistinct() {
		// True for versions 10, 11, 20, 30 and 31, and false for the 1–3 band and any other code.
		return isLeDongVer() || isBingFengVer() || isLangTianVer();
	}
	
	public boolean isYanFengVer(){
		return GameValue.mSensitiveInfoVer >=1 && GameValue.mSensitiveInfoVer <= 3;
	}
	public boolean isLangTianVer(){
		return  GameValue.mSensitiveInfoVer >= 30 && GameValue.mSensitiveInfoVer <= 31;
	}
	public boolean isLeDongVer() {
		return  GameValue.mSensitiveInfoVer >= 10 && GameValue.mSensitiveInfoVer <= 11;
	}
	/**
	 * Its range has equal bounds, so it matches version 20 only.
	 */
	public boolean isBingFengVer() {
		return GameValue.mSensitiveInfoVer >= 20 && GameValue.mSensitiveInfoVer <= 20;
	}
	
	public String getPayInfoBgParth(String oldParth){
		// Drops the last four characters, meaning the extension for a name like "abc.png", and
		// then rebuilds the name for the version band. With "abc.png", version 10 gives
		// "abc_ld.png", 11 gives "ld_abc.png", 20 gives "bf_abc.png", and 30 or 31 gives
		// "lt_abc.png". The input needs at least four characters, and the base needs at least
		// three for the prefix and suffix checks.
		String parth = oldParth.substring(0, oldParth.length() - 4);
		if( isLeDongVer() ){
			if( GameValue.mSensitiveInfoVer == 10 ){
				// Checking the last three characters keeps a name that already ends in _ld from
				// getting a second suffix, and in that case only ".png" is put back.
				if( !parth.substring(parth.length() - 3).equals("_ld") ){
					parth = parth + "_ld.png";
				}else{
					parth = parth + ".png";
				}
			}else{
				if( !parth.substring(0, 3).equals("lt_") ){
					parth = "ld_" + parth + ".png";
				}
			}
		}else if( isBingFengVer() ){
			// The prefix check keeps a name that already starts with bf_ from being prefixed
			// again.
			if( !parth.substring(0, 3).equals("bf_") ){
				parth = "bf_" + parth + ".png";
			}else{
				parth = parth + ".png";
			}
		}else if( isLangTianVer() ){
			if( !parth.substring(0, 3).equals("lt_") ){
				parth = "lt_" + parth + ".png";
			}
		}
		return parth;
	}
	
	public ArrayList<String> getPriceList(){
		// Adds one image name per slot for the current version: 9 slots for version 10, 16 for 11,
		// 30 and 31, and 10 for version 20 and for the 1–3 band. Other codes add nothing. The
		// field itself is returned, so callers hold the same list.
		int priceVer = GameValue.mSensitiveInfoVer;
		if( isLeDongVer() ){
			if( priceVer == 10 ){
				_mPriceList.add(0, "bfch14.png");
				_mPriceList.add(1, "gmjb10.png");
				_mPriceList.add(2, "xslib8.png");
				_mPriceList.add(3, "gmjb10.png");
				_mPriceList.add(4, "xslib8.png");
				_mPriceList.add(5, "thdlb20.png");
				_mPriceList.add(6, "xslib8.png");
				_mPriceList.add(7, "bfch14.png");
				_mPriceList.add(8, "gmjb10.png");
			}else{
				_mPriceList.add(0, "ld_14yuanmh.png");
				_mPriceList.add(1, "ld_10yuanmh.png");
				_mPriceList.add(2, "ld_8yuanmh.png");
				_mPriceList.add(3, "ld_10yuanmh.png");
				_mPriceList.add(4, "ld_8yuanmh.png");
				_mPriceList.add(5, "ld_20yuanmh.png");
				_mPriceList.add(6, "ld_8yuanmh.png");
				_mPriceList.add(7, "ld_14yuanmh.png");
				_mPriceList.add(8, "ld_10yuanmh.png");
				_mPriceList.add(9, "ld_8yuanmh.png"); 
				_mPriceList.add(10, "ld_8yuanmh.png");//抽卡抽10次
				_mPriceList.add(11, "ld_10yuanmh.png");//抽卡抽30次
				_mPriceList.add(12, "ld_2yuanmh.png");//再抽一次时
				_mPriceList.add(13, "ld_8yuanmh.png");
				_mPriceList.add(14, "ld_10yuanmh.png");
				_mPriceList.add(15, "ld_10yuanmh.png");
			}
		}else if(isBingFengVer()){
			_mPriceList.add(0, "bf_bfch14.png");
			_mPriceList.add(1, "bf_gmjb10.png");
			_mPriceList.add(2, "bf_hxhz8.png");
			_mPriceList.add(3, "bf_jllb10.png");
			_mPriceList.add(4, "bf_sxcj8.png");
			_mPriceList.add(5, "bf_thdlb20.png");
			_mPriceList.add(6, "bf_xslib8.png");
			_mPriceList.add(7, "bf_zllibao14.png");
			_mPriceList.add(8, "bf_ztlb10.png");
			_mPriceList.add(9, "bf_jies8y.png");
		}else if( isLangTianVer() ){
			if( priceVer == 30 ){
				_mPriceList.add(0, "lt_12yuan.png");
				_mPriceList.add(1, "lt_10yuan.png");
				_mPriceList.add(2, "lt_8yuan.png");
				_mPriceList.add(3, "lt_10yuan.png");
				_mPriceList.add(4, "lt_8yuan.png");
				_mPriceList.add(5, "lt_12yuan.png");
				_mPriceList.add(6, "lt_8yuan.png");
				_mPriceList.add(7, "lt_12yuan.png");
				_mPriceList.add(8, "lt_10yuan.png");
				_mPriceList.add(9, "lt_8yuan.png");
				_mPriceList.add(10, "lt_8yuan.png");
				_mPriceList.add(11, "lt_12yuan.png");
				_mPriceList.add(12, "lt_2yuan.png");
				_mPriceList.add(13, "lt_8yuan.png");
				_mPriceList.add(14, "lt_10yuan.png");
				_mPriceList.add(15, "lt_10yuan.png");
			}else if( priceVer == 31 ){
				_mPriceList.add(0, "lt_12yuanmh_1.png");
				_mPriceList.add(1, "lt_10yuanmh_1.png");
				_mPriceList.add(2, "lt_8yuanmh_1.png");
				_mPriceList.add(3, "lt_10yuanmh_1.png");
				_mPriceList.add(4, "lt_8yuanmh_1.png");
				_mPriceList.add(5, "lt_12yuanmh_1.png");
				_mPriceList.add(6, "lt_8yuanmh_1.png");
				_mPriceList.add(7, "lt_12yuanmh_1.png");
				_mPriceList.add(8, "lt_10yuanmh_1.png");
				_mPriceList.add(9, "lt_8yuanmh_1.png"); 
				_mPriceList.add(10, "lt_8yuanmh_1.png");//抽卡抽10次
				_mPriceList.add(11, "lt_12yuanmh_1.png");//抽卡抽30次
				_mPriceList.add(12, "lt_2yuanmh_1.png");//再抽一次时
				_mPriceList.add(13, "lt_8yuanmh_1.png");
				_mPriceList.add(14, "lt_10yuanmh_1.png");
				_mPriceList.add(15, "lt_10yuanmh_1.png");
			}
		}else if( isYanFengVer() ){
			// Names in the 1–3 band embed the version number. For example, version 2 makes slot 0
			// "jx2_2.png" and slot 9 "jx01_2.png".
			_mPriceList.add(0, "jx2_" + priceVer + ".png");
			_mPriceList.add(1, "jx4_" + priceVer + ".png");
			_mPriceList.add(2, "jx6_" + priceVer + ".png");
			_mPriceList.add(3, "jx8_" + priceVer + ".png");
			_mPriceList.add(4, "jx10_" + priceVer + ".png");
			_mPriceList.add(5, "jx15_" + priceVer + ".png");
			_mPriceList.add(6, "jx20_" + priceVer + ".png");
			_mPriceList.add(7, "");
			_mPriceList.add(8, "jx20_" + priceVer + ".png");
			_mPriceList.add(9, "jx01_" + priceVer + ".png");
		}
		return _mPriceList;
	}
	public void decidePrice(){
		// Writes the slot index each purchase type uses into PayConstantWnd. Versions 11, 30 and
		// 31 enable all slots 0–15. Version 10 enables 0–8 and version 20 enables 0–9, with the
		// rest set to -1. These ranges match how many entries getPriceList adds for the same
		// version. Any other code leaves the fields unchanged.
		if( GameValue.mSensitiveInfoVer == 10 || GameValue.mSensitiveInfoVer == 11 ){
			if( GameValue.mSensitiveInfoVer == 11 ){
				PayConstantWnd.Price_Id_Jijia_4 = 0;
				PayConstantWnd.Price_Id_Gold = 1;
				PayConstantWnd.Price_Id_SkillRight = 2;
				PayConstantWnd.Price_Id_AwardBig = 3;
				PayConstantWnd.Price_Id_SkillLeft = 4;
				PayConstantWnd.Price_Id_TuHao = 5;
				PayConstantWnd.Price_Id_Login = 6;
				PayConstantWnd.Price_Id_Boost = 7;
				PayConstantWnd.Price_Id_Pause = 8;
				PayConstantWnd.Price_Id_UnlockLevel = 9;
				PayConstantWnd.Price_Id_AWARD_10TIMES = 10;//抽卡抽10次
				PayConstantWnd.Price_Id_AWARD_30TIMES = 11;//抽卡抽30次
				PayConstantWnd.Price_Id_AgainAward = 12;//再抽一次时
				PayConstantWnd.Price_Id_Revive = 13;
				PayConstantWnd.Price_Id_KeJiUpMax = 14;
				PayConstantWnd.Price_Id_JiJiaUpMax = 15;
			}else{
				PayConstantWnd.Price_Id_Jijia_4 = 0;
				PayConstantWnd.Price_Id_Gold = 1;
				PayConstantWnd.Price_Id_SkillRight = 2;
				PayConstantWnd.Price_Id_AwardBig = 3;
				PayConstantWnd.Price_Id_SkillLeft = 4;
				PayConstantWnd.Price_Id_TuHao = 5;
				PayConstantWnd.Price_Id_Login = 6;
				PayConstantWnd.Price_Id_Boost = 7;
				PayConstantWnd.Price_Id_Pause = 8;
				//不可用的价格Id
				PayConstantWnd.Price_Id_UnlockLevel = -1;
				PayConstantWnd.Price_Id_AWARD_10TIMES = -1;//抽卡抽10次
				PayConstantWnd.Price_Id_AWARD_30TIMES = -1;//抽卡抽30次
				PayConstantWnd.Price_Id_AgainAward = -1;//再抽一次时
				PayConstantWnd.Price_Id_Revive = -1;
				PayConstantWnd.Price_Id_KeJiUpMax = -1;
				PayConstantWnd.Price_Id_JiJiaUpMax = -1;
			}
		}else if( GameValue.mSensitiveInfoVer == 20 ){
			PayConstantWnd.Price_Id_Jijia_4 = 0;
			PayConstantWnd.Price_Id_Gold = 1;
			PayConstantWnd.Price_Id_SkillRight = 2;
			PayConstantWnd.Price_Id_AwardBig = 3;
			PayConstantWnd.Price_Id_SkillLeft = 4;
			PayConstantWnd.Price_Id_TuHao = 5;
			PayConstantWnd.Price_Id_Login = 6;
			PayConstantWnd.Price_Id_Boost = 7;
			PayConstantWnd.Price_Id_Pause = 8;
			PayConstantWnd.Price_Id_UnlockLevel = 9;
			//不可用的价格Id
			PayConstantWnd.Price_Id_AWARD_10TIMES = -1;//抽卡抽10次
			PayConstantWnd.Price_Id_AWARD_30TIMES = -1;//抽卡抽30次
			PayConstantWnd.Price_Id_AgainAward = -1;//再抽一次时
			PayConstantWnd.Price_Id_Revive = -1;
			PayConstantWnd.Price_Id_KeJiUpMax = -1;
			PayConstantWnd.Price_Id_JiJiaUpMax = -1;
		}else if( isLangTianVer() ){
			PayConstantWnd.Price_Id_Jijia_4 = 0;
			PayConstantWnd.Price_Id_Gold = 1;
			PayConstantWnd.Price_Id_SkillRight = 2;
			PayConstantWnd.Price_Id_AwardBig = 3;
			PayConstantWnd.Price_Id_SkillLeft = 4;
			PayConstantWnd.Price_Id_TuHao = 5;
			PayConstantWnd.Price_Id_Login = 6;
			PayConstantWnd.Price_Id_Boost = 7;
			PayConstantWnd.Price_Id_Pause = 8;
			PayConstantWnd.Price_Id_UnlockLevel = 9;
			PayConstantWnd.Price_Id_AWARD_10TIMES = 10;//抽卡抽10次
			PayConstantWnd.Price_Id_AWARD_30TIMES = 11;//抽卡抽30次
			PayConstantWnd.Price_Id_AgainAward = 12;//再抽一次时
			PayConstantWnd.Price_Id_Revive = 13;
			PayConstantWnd.Price_Id_KeJiUpMax = 14;
			PayConstantWnd.Price_Id_JiJiaUpMax = 15;
		}
	}
	public boolean getGiftOnOff(int cost) {
		// Reads the flag at the given position; the parameter is used as a list index, and
		// PaySevenDayGift reads index 1.
		return _mGiftOnOffList.get(cost);
	}
	
	public void setGiftOnOff(int cost, boolean element) {
		// Replaces the flag in place without changing the list size, so only indices 0..17 are
		// accepted.
		_mGiftOnOffList.set(cost, element);
	}
}
