// Stand-in for QuickSDK, a sign-in and billing SDK that no registry serves.
// An order that the game hands to the payment; the stand-in keeps the fields by name to log them.
package com.quicksdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class OrderInfo {

    private final Map<String, Object> fields = new LinkedHashMap<>();

    public String getCpOrderID() { return (String) fields.get("cpOrderID"); }

    public void setCpOrderID(String value) { fields.put("cpOrderID", value); }

    public void setGoodsName(String value) { fields.put("goodsName", value); }

    public void setGoodsDesc(String value) { fields.put("goodsDesc", value); }

    public void setGoodsID(String value) { fields.put("goodsID", value); }

    public void setCount(int value) { fields.put("count", value); }

    public void setAmount(double value) { fields.put("amount", value); }

    public void setPrice(double value) { fields.put("price", value); }

    public String getExtrasParams() { return (String) fields.get("extrasParams"); }

    public void setExtrasParams(String value) { fields.put("extrasParams", value); }

    @Override
    public String toString() {
        return fields.toString();
    }
}
