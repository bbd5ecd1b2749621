/*
 * Integer event-type codes passed as the eventType argument of ZhitouManager's reporting calls.
 * Codes 1 to 5 cover user and order actions, and the codes from 6 up record how an upload attempt,
 * an order-status check or the server's reply turned out.
 */
package com.valrovan.sdk.zhitou;

public class ZhitouEvent {

    public static final int EVENT_ACTIVATE = 1;
    public static final int EVENT_REGISTER = 2;
    public static final int EVENT_LOGIN = 3;
    public static final int EVENT_PURCHASE_SUCCESS = 4;
    public static final int EVENT_PURCHASE = 5;

    public static final int EVENT_ZHITOU_SUCCESS = 6;
    public static final int EVENT_ZHITOU_FAILURE_PURCHASE_SUCCESS = 7;
    public static final int EVENT_CHECK_ORDER_SUCCESS = 8;
    public static final int EVENT_CHECK_ORDER_FAILURE = 9;
    public static final int EVENT_WEB_SUCCESS = 10;
    public static final int EVENT_ZHITOU_SUBTRACT_PURCHASE_SUCCESS = 11;
    public static final int EVENT_ZHITOU_ADD_PURCHASE_SUCCESS = 12;
    public static final int EVENT_ZHITOU_RETRY_PURCHASE_SUCCESS = 13;
    public static final int EVENT_ZHITOU_JSON_ERROR = 14;
    public static final int EVENT_ZHITOU_NO = 15;
    public static final int EVENT_ZHITOU_CODE_NO = 16;
    public static final int EVENT_ZHITOU_RETRY = 17;
}
