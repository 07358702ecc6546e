/* Stand-in for Baidu mobile statistics (not served): log sending strategies; only the one the app uses. */
package com.baidu.mobstat;

public enum SendStrategyEnum {
    SET_TIME_INTERVAL
}
