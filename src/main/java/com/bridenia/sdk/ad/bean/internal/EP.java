package com.bridenia.sdk.ad.bean.internal;

import com.bridenia.sdk.ad.bean.external.PYProduct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * et.ep：事件的自定义属性。All fields are strings: data holds the carried information already as
 * JSON text (an object for a map, an array for a product list), so getData() can go straight into
 * AdvAppParams.setPlist. baseStr is a raw ep string that, when set, ExtendProperties sends instead
 * of the fields.
 */
public class EP {

    /**
     * 分类编号 / 订单编号
     */
    private String sn;

    /**
     * 金额
     */
    private String money;

    /**
     * 携带信息（JSON文本）
     */
    private String data;

    /**
     * 原样发送的 ep 字符串（如商品编号）
     */
    private String baseStr;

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

    public String getData() {
        return data;
    }

    /**
     * Stores the map as a JSON object text; null clears data.
     */
    public void setData(Map<String, String> data) {
        this.data = data == null ? null : new JSONObject(data).toString();
    }

    /**
     * Stores the products as a JSON array text of {id, name, price, count}; null clears data and
     * null entries are skipped.
     */
    public void setData(List<PYProduct> data) {
        if (data == null) {
            this.data = null;
            return;
        }
        JSONArray array = new JSONArray();
        for (PYProduct product : data) {
            if (product == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            try {
                item.put("id", product.getId());
                item.put("name", product.getName());
                if (product.getPrice() != null) {
                    item.put("price", product.getPrice().doubleValue());
                }
                item.put("count", product.getCount());
            } catch (JSONException e) {
                // only thrown for NaN or infinite prices, which are left out
            }
            array.put(item);
        }
        this.data = array.toString();
    }

    public String getBaseStr() {
        return baseStr;
    }

    public void setBaseStr(String baseStr) {
        this.baseStr = baseStr;
    }
}
