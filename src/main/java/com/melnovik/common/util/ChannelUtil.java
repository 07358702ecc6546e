package com.melnovik.common.util;

/**
 * 渠道号：统计 SDK 上报的安装渠道。打渠道包时改 CURRENT_CHANNEL 即可。
 */
public class ChannelUtil {

    /** 官网渠道 */
    public static final String CHANNEL_OFFICIAL = "official";

    /** 当前包的渠道 */
    public static String CURRENT_CHANNEL = CHANNEL_OFFICIAL;
}
