/*
 * Holds a data payload that pairs identity IDs with order details; the constructor fixes the
 * event_type, method and version strings for every instance, while the rest stays caller-filled.
 */
package com.valrovan.sdk.zhitou.dto;

public class ZhitouInfo {
    public final String event_type;
    public final String method;
    public final String version;

    /**
     * Both nested parts start as null and stay so until a caller assigns them.
     */
    public ValrovanInfo valrovanInfo;
    public OrderInfo orderInfo;

    public ZhitouInfo() {
        this.event_type = "4";
        this.method = "main";
        this.version = "2.0";
    }

    public static class ValrovanInfo {
        public String funsionAppId;
        public String valrovanUnionId;
        public String unionId;
    }

    public static class OrderInfo {
        public String goodName;
        public String orderId;
        public int amount;
    }
}
