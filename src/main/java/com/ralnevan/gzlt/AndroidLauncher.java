/*
 * Hosts a libGDX game on Android and connects its purchase requests to a payment SDK and an
 * analytics agent. onCreate reads a channel string from activity metadata, builds the game bridge,
 * starts the game, then initializes payments and analytics. buyItem looks the item up in the
 * catalogue from getMap, signs the order and sends it to the SDK. PayHandler later parses the
 * SDK's reply and reports the outcome to the game through notifyRes, using the item ID kept in ID.
 * YM sends the price kept in pay by the last buyItem to analytics.
 */
package com.ralnevan.gzlt;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.WindowManager;
import android.widget.Toast;

import com.Velnenor.phoneGame.phoneGame;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.lyhtgh.pay.SdkPayServer;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;
import java.util.Map;

public class AndroidLauncher extends AndroidApplication {
    /**
     * These static values are passed both to getSignature and into the order string in buyItem, so
     * each one appears in both places.
     */
    private static String  			merchantId = "YOUR_MERCHANT_ID";  	// 合作商唯一标识
    private static String  			appId = "YOUR_APP_ID";				// 游戏应用的ID
    private static String  			appVersion = "1";				// 游戏应用的版本号
    private static String  			appName = "超合金风暴";				// 游戏应用名称

    private static String  			sdkChannelId = "1000"; 			// 平台管理控制台提供的渠道信息
    private static String    		payType = "0";					// 支付类型
    private static String 			gameType = "0";					// 游戏类型

    //
    // define field for pay
    //
    private static String merchantPasswd = "YOUR_MERCHANT_PASSWORD";// 商户口令
    private static String showUIKey = "YOUR_SHOW_UI_KEY";	// 显示计费的UI界面信息，在合作商管理后台获取
    private PayHandler		mPayHandler = null;					// 支付状态返回，小助手自带的
    private SdkPayServer 	mSkyPayServer = null;				// 支付服务，单例模式


    /**
     * Set from the part of the "qd" metadata before "___". It is also the analytics channel, and
     * YM parses it with Integer.parseInt, which throws unless it is a decimal integer.
     */
    private static String channelId = null;
    /**
     * Set from the part of the "qd" metadata after "___" and passed to the game through setShowLV.
     */
    private Integer _mShowLv;

    //
    // define field for game
    //
    private gameInstance _mGameInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Published as the static reference that gameInstance uses to reach buyItem and exit.
        mInstance = this;

        super.onCreate(savedInstanceState);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        try {
            ActivityInfo info =  this.getPackageManager().getActivityInfo(this.getComponentName(), PackageManager.GET_META_DATA);
            String temp = info.metaData.getString("qd");
            // For example, a value of "1001___2" gives channelId "1001" and _mShowLv 2.
            String[] strArry = temp.split("___");
            channelId = strArry[0];
            _mShowLv = Integer.parseInt(strArry[1]);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        _mGameInstance = new gameInstance();
        // The bridge is configured before initialize hands it to phoneGame, so the game starts
        // with these settings.
        _mGameInstance.setIsGiftAutoPopup(true);
        _mGameInstance.setIsGiftPopByPayPoint(1, 1, false);
        _mGameInstance.setShowLV(_mShowLv);
        initialize(new phoneGame(_mGameInstance), config);

        // A no-argument Handler binds to the looper of the thread that creates it, so payment
        // results are handled on the thread that runs onCreate.
        mPayHandler = new PayHandler();
        SdkPayServer.getInstance().initSdkPayServer();

        AnalyticsConfig.setChannel(channelId);
        UMGameAgent.setDebugMode(false);
        UMGameAgent.init(this);
        UMGameAgent.onProfileSignIn(channelId);
    }

    /**
     * Price string of the most recent valid order, in the catalogue's units; YM divides it by 100.
     */
    private String pay = null;
    // 调起支付，根据游戏实际计费点调用
    void buyItem(int itemID)
    {
        // Stored because PayHandler receives only the SDK result. A second buyItem before the
        // first result arrives overwrites it.
        ID = itemID;

        String payPointNum=null;
        String productName=null;
        String price=null;
        String orderDesc=null;
        String vaildPayPointNum = null; // 判断支付点是否合法，null说明支付点非法

        Map<String, String> paylst = getMap();
        // A linear scan that matches the key equal to the decimal text of itemID, e.g. itemID 4
        // matches key "4".
        for (Map.Entry<String, String> entry:paylst.entrySet())
        {
            if(entry.getKey().equals(String.valueOf(itemID)))
            {
                vaildPayPointNum = entry.getValue();
                String str = entry.getValue();
                // Catalogue values are payPointNum&productName&price&orderDesc; for item 4 this
                // yields pay point "4" and price "800".
                String[] cpstr = str.split("&");
                payPointNum = cpstr[0];
                productName = cpstr[1];
                price = cpstr[2];
                orderDesc = cpstr[3];
                break;
            }
        }

        if (null != vaildPayPointNum) {
            pay = price;
            mSkyPayServer = SdkPayServer.getInstance();
            long systemTime = SystemClock.elapsedRealtime(); // 获取系统启动到现在的时间，精确度为1毫秒
            // For example, 123456 ms since boot gives an order ID of appId followed by "-123456".
            String orderId = appId + "-" + systemTime;	// 计费流水号，格式为 appId-启动到现在的时间

            //
            // 生成签名信息
            //
            String merchantSign = mSkyPayServer.getSignature(merchantPasswd,
                    "orderId", orderId,
                    "merchantId", merchantId,
                    "appId", appId,
                    "appVersion", appVersion,
                    "appName", appName,
                    "payPointNum", payPointNum,
                    "price", price,
                    "productName", productName,
                    "orderDesc", orderDesc,
                    "cpChannelId", channelId,
                    "sdkChannelId", sdkChannelId,
                    "payType", payType,
                    "gameType", gameType);

            //
            // 把所有的支付信息串到一个字符串里
            //
            String strOrderInfo = "orderId=" + orderId
                    + "&merchantId=" + merchantId
                    + "&appId=" + appId
                    + "&appVersion=" + appVersion
                    + "&appName=" + appName
                    + "&payPointNum=" + payPointNum
                    + "&price=" + price
                    + "&productName=" + productName
                    + "&orderDesc=" + orderDesc
                    + "&cpChannelId=" + channelId
                    + "&sdkChannelId=" + sdkChannelId
                    + "&payType=" + payType
                    + "&gameType=" + gameType
                    + "&merchantSign=" + merchantSign
                    + "&showUIKey=" + showUIKey;

            //调用支付前请确保在游戏入口调用了初始化sdk方法
            mSkyPayServer.startSdkServerPay(AndroidLauncher.this, mPayHandler, strOrderInfo);
        }
        else
        {
            // Unknown item IDs are reported as failed at once, without contacting the SDK.
            _mGameInstance.notifyRes(ID, false);
        }
    }

    private int ID;
    /**
     * Handles messages the SDK posts to mPayHandler; only what 1000 is acted on, and other
     * messages are ignored.
     */
    private class PayHandler extends Handler {
        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 1000 为支付结果消息
            if (msg.what == 1000) {
                String strPayRes = (String)msg.obj;
                // Splitting on both & and = turns "result_status=0&pay_price=800" into the tokens
                // result_status, 0, pay_price, 800, which the loop then pairs as key and value.
                String[] spliteResult = strPayRes.split("&|=");

                Map<String, String> payMap = new HashMap<String, String>();
                for (int i = 0; i < spliteResult.length; i += 2) {
                    payMap.put(spliteResult[i], spliteResult[i + 1]);
                }

                // A missing or non-zero result_status takes the failure branch.
                String strTemp = payMap.get("result_status");
                if (null != strTemp 
                        && Integer.parseInt(strTemp) == 0) 
                    //小助手自带的返回码为0为支付成功
                {
                	// YM runs in both branches, so analytics records the price whether the payment
                	// succeeded or failed.
                	YM();
                	_mGameInstance.notifyRes(ID, true);
                    Toast.makeText(getApplicationContext(), "付费成功：" + payMap.get("pay_price"), Toast.LENGTH_SHORT).show();
                } else {
                	YM();
                	_mGameInstance.notifyRes(ID, false);
                    Toast.makeText(getApplicationContext(), "付费失败：" + payMap.get("failed_code"), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Static handle assigned in onCreate; gameInstance calls the launcher through it.
     */
    static AndroidLauncher mInstance;

    @Override
    public void onResume() {
       super.onResume();
       UMGameAgent.onResume(this);
       System.out.println("login Resume");
   }

   @Override
   public void onPause() {
     super.onPause();
     UMGameAgent.onPause(this);
     System.out.println("login Pause");
   }

    @Override
    public void exit() 
    {
    	// Releases the payment SDK. gameInstance.exitGame calls this just before killing the
    	// process.
    	SdkPayServer.getInstance().unInitSdkPayServer();
    }

    /**
     * Builds a new catalogue on every call, keyed by the item ID as a string. Each value's first
     * field repeats the key and its third field is the price, e.g. 1000 for item 1.
     */
    static Map<String, String> getMap ()
    {
        Map<String, String> result = new HashMap<String, String>();

        result.put("1", "1&7天登录奖励&1000&立即获得7天登陆奖励，仅需X.XX元，即可拥有！");
        result.put("2", "2&付费金币礼包&1000&立即获得付费金币礼包，仅需X.XX元，即可拥有！");
        result.put("3", "3&登录礼包&800&立即获得登录奖励，仅需X.XX元，即可拥有！");
        result.put("4", "4&抽奖次数+10&800&立即获得抽奖10次，仅需X.XX元，即可拥有！");
        result.put("5", "5&抽奖次数+30&1200&立即获得抽奖30次，仅需X.XX元，即可拥有！");
        result.put("6", "6&再来一次&200&立即获得抽奖1次，仅需X.XX元，即可拥有！");
        result.put("7", "7&土豪金礼包&1200&立即获得土豪金礼包，仅需X.XX元，即可拥有！");
        result.put("8", "8&助力礼包&1200&立即获得助力礼包，仅需X.XX元，即可拥有！");
        result.put("9", "9&复活&800&立即获得复活礼包，仅需X.XX元，即可拥有！");
        result.put("10", "10&暂停大礼包&1000&立即获得暂停礼包，仅需X.XX元，即可拥有！");
        result.put("11", "11&火线大礼包1&800&立即获得火线大礼包1，仅需X.XX元，即可拥有！");
        result.put("12", "12&火线大礼包2&800&立即获得火线大礼包2，仅需X.XX元，即可拥有！");
        result.put("13", "13&奖励礼包&1000&立即获得奖励礼包，仅需X.XX元，即可拥有！");
        result.put("14", "14&解锁关卡&800&立即获得解锁关卡礼包，仅需X.XX元，即可拥有！");
        result.put("15", "15&所有科技升到满级&1000&立即获得科技升级大礼包，仅需X.XX元，即可拥有！");
        result.put("16", "16&当前机甲升到满级&1000&立即获得机甲升级大礼包，仅需X.XX元，即可拥有！");
        result.put("17", "17&暴风赤红&1200&立即获得暴风赤红，仅需X.XX元，即可拥有！");

        return result;
    }
    
    public void YM()
    {
    	// Divides the stored price by 100, so "1200" becomes 12.0, and passes it as both amounts
    	// along with channelId parsed as an integer.
    	UMGameAgent.pay(Double.valueOf(pay)/100, Double.valueOf(pay)/100, Integer.parseInt(channelId));
    }
    
}
