/*
 * Groups optional extension values and renders them for serialization: most getters return plain
 * strings, while nested objects and maps are turned into JSON text through JSON.mapToJsonStr when
 * read. The nested EP, ExtendPropertiesAppInfo and ExtendPropertiesUser objects are created lazily
 * by the no-argument set methods, which return the live instance for callers to fill. The internal
 * map collects key-value pairs, and AdvAppParams.getEt merges into it before serializing it.
 */
package com.bridenia.sdk.ad.bean.internal;

import com.bridenia.sdk.ad.util.JSON;

import java.util.HashMap;
import java.util.Map;

public class ExtendProperties {
    /**
     * 屏幕尺寸 px*px
     */
    String sr;

    /**
     * 内部用于映射
     */
    Map<String, String> map;

    /**
     * 自定义属性
     */
    EP ep;

    /**
     * 推送事件 ex：impr
     */
    String ev;

    /**
     * 广告提交是金额 ex:100元
     */
    String money;

    /**
     * 媒体段实验层
     */
    String ms;

    String dpi;

    /**
     *视频 音频曝光 单位 秒 传固定值
     */
    String ce;

    /**
     * 最近记录itemId 三个 ep中的url或title
     */
    ExtendPropertiesAppInfo st;

    /**
     * 最近记录用户属性 三个
     */
    ExtendPropertiesUser ur;

    /**
     * 有效值 ：用户的年龄、性别、地址编码、机型、标签等信息
     * 键    名
     * 年龄
     * hd_age
     * 性别
     * hd_sex：传男or女
     * 地址编码
     * hd_location_code
     *  标签信息
     * 传： 游戏+22 、传：qq聊天+8
     */
    Map<String, String> e;

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getMs() {
        return ms;
    }

    public void setMs(String ms) {
        this.ms = ms;
    }

    public String getCe() {
        return ce;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getEv() {
        return ev;
    }

    public void setEv(String ev) {
        this.ev = ev;
    }

    public String getEp() {

        // A raw string given through setEp(String) takes precedence: if the EP holds a non-null
        // base string, that string is returned as is. Only otherwise is the EP converted with
        // JSON.beanStrToMap and serialized. Null means no EP exists yet.
        return ep == null ? null : ep.getBaseStr() != null ? ep.getBaseStr() : JSON.mapToJsonStr(JSON.beanStrToMap(ep));
    }

    public EP setEp() {
        return ep == null ? ep = new EP() : ep;
    }

    /**
     * Creates the EP if needed, then stores epStr as its base string, which getEp returns in place
     * of the converted bean.
     */
    public EP setEp(String epStr) {
        if(ep == null) {
            ep = new EP();
        }
        this.ep.setBaseStr(epStr);
        return ep;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getE() {
        // e is passed to JSON.mapToJsonStr even when setE was never called, so the result for a
        // null map is whatever that helper returns for null.
        return JSON.mapToJsonStr(e);
    }

    public void setE(Map<String, String> e) {
        this.e = e;
    }

    public String getSt() {
        return JSON.mapToJsonStr(JSON.beanStrToMap(st));
    }

    public ExtendPropertiesAppInfo setSt() {
        return st == null ? st = new ExtendPropertiesAppInfo() : st;
    }

    public String getUr() {
        return JSON.mapToJsonStr(JSON.beanStrToMap(ur));
    }

    public ExtendPropertiesUser setUr() {
        return ur == null ? ur = new ExtendPropertiesUser() : ur;
    }

    public Map<String,String> getMap() {
        return map == null ? map = new HashMap<String, String>() : map;
    }

    /**
     * Merges rather than replaces: existing keys not in mapM stay, keys in mapM overwrite, and a
     * null mapM only makes sure the map exists.
     */
    public Map<String, String> setMap(Map<String,String> mapM) {
        if(map == null) {
            map = new HashMap<String, String>();
        }
        if(mapM != null) {
            this.map.putAll(mapM);
        }
        return map;
    }

    public Map<String, String> setMap(String key , String value) {
        if(map == null) {
            map = new HashMap<String, String>();
        }
        this.map.put(key,value);
        return map;
    }
}
