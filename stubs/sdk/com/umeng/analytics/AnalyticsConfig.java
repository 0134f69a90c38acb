/*
 * Stand-in for the analytics SDK's configuration (com.umeng.analytics). The served 6.x jars lack
 * the setChannel(String) the launcher calls, and the service is the maker's servers: this keeps
 * the channel and sends nothing.
 */
package com.umeng.analytics;

public class AnalyticsConfig {
    private static String _mChannel;

    public static void setChannel(String channel) {
        _mChannel = channel;
    }
}
