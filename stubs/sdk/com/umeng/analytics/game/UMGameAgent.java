/*
 * Stand-in for the analytics SDK's game agent (com.umeng.analytics.game). The service is the
 * maker's servers: this takes the calls the launcher makes and sends nothing.
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    private static boolean _mDebugMode;

    public static void setDebugMode(boolean debug) {
        _mDebugMode = debug;
    }

    public static void init(Context context) {
    }

    public static void onProfileSignIn(String userId) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void pay(double money, double coin, int source) {
        if (_mDebugMode) {
            System.out.println("UMGameAgent.pay " + money + " " + coin + " " + source);
        }
    }
}
