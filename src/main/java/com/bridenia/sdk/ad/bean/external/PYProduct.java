/*
 * Plain holder for one product: an id, a name, a unit price and a quantity, each with a getter and
 * setter. The price is a boxed Double that stays null until set, while count starts at 0;
 * EP.setData(List) reads all four and leaves the price out when it is null.
 */
package com.bridenia.sdk.ad.bean.external;

/**
 * 商品信息，查看购物车和提交订单时以列表携带（写入 et.ep 的 data，提交时移到 plist）。
 */
public class PYProduct {

    /**
     * 商品编号
     */
    private String id;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 单价
     */
    private Double price;

    /**
     * 数量
     */
    private int count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
