/*
 * Describes one doctor service item. It combines values that come with the item and two fields,
 * serviceLocalIcon and localDefault, that describe how the app shows it locally. All members are
 * plain getter and setter pairs with no checks, so the status codes, price text and link fields
 * carry whatever was assigned. Link handling depends on associateType: when it is 2,
 * associateContent holds the page address.
 */
package com.melnovik.cimd.ui.homepage.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 医生服务项
 */
public class ServiceItemDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 服务项cid */
    private String serviceCid;

    /** 服务项编码 */
    private int serviceItemCode;

    /** 服务名称 */
    private String serviceName;

    /** 服务图标地址 */
    private String serviceIcon;

    /** 本地图标资源id */
    private int serviceLocalIcon;

    /** 是否本地默认服务项 */
    private boolean localDefault;

    /** 服务介绍 */
    private String serviceIntro;

    /** 标签图片 */
    private String tagImage;

    /** 开通状态 */
    private int enableStatus;

    /** 限时免费状态 */
    private int freeLimitStatus;

    /** 售价 */
    private String salePrice;

    /** 建议价格 */
    private List<Integer> advicePrices;

    /** 关联类型，2为网页 */
    private int associateType;

    /** 关联内容（网页地址等） */
    private String associateContent;

    public String getServiceCid() {
        return serviceCid;
    }

    public void setServiceCid(String serviceCid) {
        this.serviceCid = serviceCid;
    }

    public int getServiceItemCode() {
        return serviceItemCode;
    }

    public void setServiceItemCode(int serviceItemCode) {
        this.serviceItemCode = serviceItemCode;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceIcon() {
        return serviceIcon;
    }

    public void setServiceIcon(String serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    /**
     * An Android resource id; 0, the unset default, is never a valid resource id, so test for it
     * before loading the icon.
     */
    public int getServiceLocalIcon() {
        return serviceLocalIcon;
    }

    public void setServiceLocalIcon(int serviceLocalIcon) {
        this.serviceLocalIcon = serviceLocalIcon;
    }

    public boolean isLocalDefault() {
        return localDefault;
    }

    public void setLocalDefault(boolean localDefault) {
        this.localDefault = localDefault;
    }

    public String getServiceIntro() {
        return serviceIntro;
    }

    public void setServiceIntro(String serviceIntro) {
        this.serviceIntro = serviceIntro;
    }

    public String getTagImage() {
        return tagImage;
    }

    public void setTagImage(String tagImage) {
        this.tagImage = tagImage;
    }

    /**
     * enableStatus and freeLimitStatus are raw int codes; both read 0 when never set.
     */
    public int getEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(int enableStatus) {
        this.enableStatus = enableStatus;
    }

    public int getFreeLimitStatus() {
        return freeLimitStatus;
    }

    public void setFreeLimitStatus(int freeLimitStatus) {
        this.freeLimitStatus = freeLimitStatus;
    }

    /**
     * Kept as text while advicePrices holds integers, so comparing the sale price with a suggested
     * price needs a parse first.
     */
    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    /**
     * Returned by reference and null until set, so callers check it before iterating.
     */
    public List<Integer> getAdvicePrices() {
        return advicePrices;
    }

    public void setAdvicePrices(List<Integer> advicePrices) {
        this.advicePrices = advicePrices;
    }

    /**
     * Defaults to 0, so an item whose type is never set does not carry the web page type.
     */
    public int getAssociateType() {
        return associateType;
    }

    public void setAssociateType(int associateType) {
        this.associateType = associateType;
    }

    public String getAssociateContent() {
        return associateContent;
    }

    public void setAssociateContent(String associateContent) {
        this.associateContent = associateContent;
    }
}
