/*
 * Data bean for one points-mall item, holding its id, name, image, count redeemed and points
 * needed.
 */
package com.melnovik.cimd.ui.personalcenter.beans.response;

import java.io.Serializable;

/** 积分商城商品 */
public class WmallDataBean implements Serializable {

    /**
     * Unlike the response beans, it extends nothing and is Serializable on its own, with a fixed
     * version id.
     */
    private static final long serialVersionUID = 1L;

    /** 商品id */
    private int goodsId;

    /** 商品名称 */
    private String goodsName;

    /** 商品图片 */
    private String image;

    /** 兑换量 */
    private int sale;

    /** 所需积分 */
    private int price;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getSale() {
        return sale;
    }

    public void setSale(int sale) {
        this.sale = sale;
    }

    public int getPrice() {
        return price;
    }

    /**
     * price holds points as an int, and nothing here rejects a negative value.
     */
    public void setPrice(int price) {
        this.price = price;
    }
}
