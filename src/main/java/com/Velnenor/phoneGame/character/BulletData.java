package com.Velnenor.phoneGame.character;

public class BulletData 
{
	//id
	int mID;
	//方向
	int mBaseAngle;
	
	//计算类型
	//1，打点 2打矩形 3 单次打点群体打矩形
	int mAttackType;
	//更新间隔和播放类型
	//1 ：间隔UT 循环播放 2：间隔UT 单次播放
	int mTimeType;
	//攻击范围宽高
	int mActionRangeWidth;
	int mActionRangeHeigh;
	//渲染
	String mRenderStr;
	
	//移动速度
	int mSpeed;
	
	/**
	 * Hit effect animation, used only by attack type 3.
	 */
	String mBruiseEffStr;
	
}
