/*
 * Carries one set of string-valued request parameters as a mutable bean: callers fill it through
 * plain setters and read it back through getters that return the stored value unchanged. The one
 * nested object, an ExtendProperties, is not passed in from outside. setEt() creates it on first
 * call and hands back that same instance so callers can fill it in place, and getEt() turns it
 * into a JSON string. Only df starts with a value; every other field stays null until it is set.
 */
package com.bridenia.sdk.ad.bean.internal;

import com.bridenia.sdk.ad.util.JSON;

public class AdvAppParams {
    private String a;
    private String u;
    private String r;
    private String v;
    private String ts;
    private String os;
    private String ia;
    private String iam;
    private String ias;
    private String ud;
    private String ai;
    private String aim;
    private String ais;
    private String di;
    private String dim;
    private String dis;
    private String wm;
    private String wmm;
    private String wms;
    private String bm;
    private String tm;
    private String fp;
    private String dt;
    private String db;
    private String an;
    private String mc;
    private String ck;
    private String lon;
    private String lat;
    /**
     * The one field with a default: it reads as "0" until setDf replaces it, while every other
     * field here starts null.
     */
    private String df = "0";
    private String pi;

    private String p;
    private String jp;
    private String pv;
    private String cy;
    private String gl;
    /**
     * Created lazily by setEt() and never replaced, so all code that fills extended properties on
     * one params object shares this single instance.
     */
    private ExtendProperties et;

    private String sn;
    private String money;
    private String plist;

    /**
     * The accessors do no checking or conversion, so null, empty and untrimmed strings are stored
     * and returned exactly as given.
     */
    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getU() {
        return u;
    }

    public void setU(String u) {
        this.u = u;
    }

    public String getR() {
        return r;
    }

    public void setR(String r) {
        this.r = r;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getIa() {
        return ia;
    }

    public void setIa(String ia) {
        this.ia = ia;
    }

    public String getIam() {
        return iam;
    }

    public void setIam(String iam) {
        this.iam = iam;
    }

    public String getIas() {
        return ias;
    }

    public void setIas(String ias) {
        this.ias = ias;
    }

    public String getUd() {
        return ud;
    }

    public void setUd(String ud) {
        this.ud = ud;
    }

    public String getAi() {
        return ai;
    }

    public void setAi(String ai) {
        this.ai = ai;
    }

    public String getAim() {
        return aim;
    }

    public void setAim(String aim) {
        this.aim = aim;
    }

    public String getAis() {
        return ais;
    }

    public void setAis(String ais) {
        this.ais = ais;
    }

    public String getDi() {
        return di;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public String getDim() {
        return dim;
    }

    public void setDim(String dim) {
        this.dim = dim;
    }

    public String getDis() {
        return dis;
    }

    public void setDis(String dis) {
        this.dis = dis;
    }

    public String getWm() {
        return wm;
    }

    public void setWm(String wm) {
        this.wm = wm;
    }

    public String getWmm() {
        return wmm;
    }

    public void setWmm(String wmm) {
        this.wmm = wmm;
    }

    public String getWms() {
        return wms;
    }

    public void setWms(String wms) {
        this.wms = wms;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getTm() {
        return tm;
    }

    public void setTm(String tm) {
        this.tm = tm;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getDb() {
        return db;
    }

    public void setDb(String db) {
        this.db = db;
    }

    public String getAn() {
        return an;
    }

    public void setAn(String an) {
        this.an = an;
    }

    public String getMc() {
        return mc;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public String getCk() {
        return ck;
    }

    public void setCk(String ck) {
        this.ck = ck;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    /**
     * Because of the default, this returns null only after an explicit setDf(null).
     */
    public String getDf() {
        return df;
    }

    public void setDf(String df) {
        this.df = df;
    }

    public String getPi() {
        return pi;
    }

    public void setPi(String pi) {
        this.pi = pi;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getJp() {
        return jp;
    }

    public void setJp(String jp) {
        this.jp = jp;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCy() {
        return cy;
    }

    public void setCy(String cy) {
        this.cy = cy;
    }

    public String getGl() {
        return gl;
    }

    public void setGl(String gl) {
        this.gl = gl;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPlist() {
        return plist;
    }

    public void setPlist(String plist) {
        this.plist = plist;
    }


    /**
     * Returns null while setEt() has never been called. Otherwise it first converts et with
     * JSON.beanStrToMap and merges the result into et's own map through setMap, which uses putAll.
     * Keys added earlier with setMap(key, value) survive, but a key that also comes from the
     * conversion takes the converted value. The merged map is then serialized with
     * JSON.mapToJsonStr. Because the merge writes into et itself, each call merges into the same
     * map again rather than rebuilding it.
     */
    public String getEt() {
        if (et == null) {
            return null;
        }
        et.setMap(JSON.beanStrToMap(et));
        return JSON.mapToJsonStr(et.getMap());
    }

    /**
     * Despite taking no argument, this is a get-or-create: the first call stores a new
     * ExtendProperties in et, later calls return that same object, and callers set values on
     * whatever it returns.
     */
    public ExtendProperties setEt() {
        return et == null ? et = new ExtendProperties() : et;
    }
}
