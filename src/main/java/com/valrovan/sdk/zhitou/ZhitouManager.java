/*
 * Records user and payment events through ReportEventModel and, at most once per paid order, posts
 * a signed form to a configurable endpoint, then logs and acts on its reply. Every event log
 * funnels through reportNoOrder, reportHasOrder and reportHasvOrder. For payments,
 * purchaseSuccessByWeb or purchaseCheck registers the order in mOrderReportMap, and
 * purchaseSuccess builds the request. Then report sends it with OkHttp and retries through
 * RetryManager, and reportOrder splits a successful reply into sub-orders. Listener callbacks run
 * on the main thread via mHandler; init sets the URL and ticket, and destroy drops pending posts.
 */
package com.valrovan.sdk.zhitou;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.valrovan.sdk.exception.ValroVanFusionException;
import com.valrovan.sdk.util.Md5Util;
import com.valrovan.sdk.zhitou.common.OrderCheckManager;
import com.valrovan.sdk.zhitou.common.RetryManager;
import com.valrovan.sdk.zhitou.dto.ZhitouInfo;
import com.valrovan.sdk.zhitou.dto.ZhitouResponse;
import com.valrovan.sdk.zhitou.event.ReportEventModel;
import com.ln.okhttp3.Call;
import com.ln.okhttp3.Callback;
import com.ln.okhttp3.FormBody;
import com.ln.okhttp3.OkHttpClient;
import com.ln.okhttp3.Request;
import com.ln.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;

public class ZhitouManager {

    private static final String TAG = ZhitouManager.class.getSimpleName();

    private static final String DEFAULT_MORE_URL = "https://sdk-api.example/api/sdk/JudgeIsUploadByZhiTou.php";
    private static final String DEFAULT_TICKET = "YOUR_TICKET";
    /**
     * These defaults stay in effect unless init receives a non-empty URL or ticket; the ticket is
     * used only as the trailing part of the string hashed in signMd5.
     */
    private String mZhitouUrl = DEFAULT_MORE_URL;
    private String mTicket = DEFAULT_TICKET;

    private boolean mIsDebug;

    /**
     * Passed as isUpload within this class: "0" for events logged without an upload request, and
     * "1" for events logged from report and reportOrder.
     */
    private static final String ZHITOU_NO = "0";
    private static final String ZHITOU_YAS = "1";

    /**
     * Maps an order id to whether its upload request has been sent. An absent key makes
     * purchaseSuccess ignore the order, false means registered but not sent, and true means
     * already enqueued, so later calls return early.
     */
    private final HashMap<String/* orderid */, Boolean> mOrderReportMap = new HashMap<>();

    private static ZhitouManager INSTANCE;

    /**
     * Lazily creates the one shared instance with a double check, so all callers share the map,
     * the handler and the URL and ticket set by init.
     */
    public static ZhitouManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ZhitouManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ZhitouManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Bound to the main looper in the constructor, so every listener callback and every delayed
     * sub-order report runs on the main thread; destroy sets it to null and nothing assigns it
     * again.
     */
    private Handler mHandler;

    private ZhitouManager() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Should run before payment reporting, because purchaseSuccess reads the URL and ticket when
     * it builds the request. Empty arguments keep the defaults, while isDebug always overwrites
     * the debug flag.
     */
    public void init(String url, String ticket, boolean isDebug) {
        mIsDebug = isDebug;
        if (!TextUtils.isEmpty(url)) {
            mZhitouUrl = url;
        }
        if (!TextUtils.isEmpty(ticket)) {
            mTicket = ticket;
        }

        if (isDebug) {
            Log.d(TAG, "init zhitouUrl=" + mZhitouUrl);
        }
    }

    /**
     * 激活事件
     */
    public void activate(Activity activity, String adverExt) {
        reportNoOrder(activity, ZHITOU_NO, adverExt, ZhitouEvent.EVENT_ACTIVATE);
    }

    /**
     * 注册事件
     */
    public void register(Activity activity, String adverExt) {
        reportNoOrder(activity, ZHITOU_NO, adverExt, ZhitouEvent.EVENT_REGISTER);
    }

    /**
     * 登录事件
     */
    public void login(Activity activity, String adverExt) {
        reportNoOrder(activity, ZHITOU_NO, adverExt, ZhitouEvent.EVENT_LOGIN);
    }

    /**
     * 下单事件
     */
    public void purchase(Activity activity, ZhitouInfo info, String adverExt) {
        // Only logs the order-placed event; nothing is sent to the upload endpoint and
        // mOrderReportMap is not touched.
        reportHasOrder(activity, info.orderInfo.orderId, info.orderInfo.amount, ZHITOU_NO, adverExt,
                ZhitouEvent.EVENT_PURCHASE);
    }

    /**
     * 充值成功上报，取消该订单的状态查询
     */
    public void purchaseSuccessByWeb(Activity activity, ZhitouInfo info, String adverExt, ReportPurchaseListener listener) {
        // Registering the order as unsent is what lets purchaseSuccess proceed; an order already
        // marked true stays true, so a repeat call sends nothing.
        if (!mOrderReportMap.containsKey(info.orderInfo.orderId)) {
            mOrderReportMap.put(info.orderInfo.orderId, false);
        }
        OrderCheckManager.getInstance().cancel(info.orderInfo.orderId);
        purchaseSuccess(activity, info, adverExt, listener);
    }

    /**
     * 掉单上报 查询订单状态，支付成功后上报
     */
    public void purchaseCheck(final Activity activity, final ZhitouInfo zhitouInfo, final String adverExt, final ReportPurchaseListener listener) {
        if (!mOrderReportMap.containsKey(zhitouInfo.orderInfo.orderId)) {
            mOrderReportMap.put(zhitouInfo.orderInfo.orderId, false);
        }

        final String orderId = zhitouInfo.orderInfo.orderId;
        final int amount = zhitouInfo.orderInfo.amount;
        final String goodName = zhitouInfo.orderInfo.goodName;
        // The callback logs a check-success event whenever a status arrives, paid or not; only a
        // paid status cancels the polling and hands the order to purchaseSuccess.
        OrderCheckManager.getInstance().checkOrderStatusRetry(activity, orderId, orderId, 3, new OrderCheckManager.OrderStatusListener() {
            @Override
            public void onStatus(boolean isPaySuccess, boolean isLocalPaySuccess) {
                reportHasOrder(activity, orderId, amount, ZHITOU_NO, adverExt, ZhitouEvent.EVENT_CHECK_ORDER_SUCCESS);
                if (isPaySuccess) {
                    OrderCheckManager.getInstance().cancel(zhitouInfo.orderInfo.orderId);
                    purchaseSuccess(activity, zhitouInfo, adverExt, listener);
                }
            }

            @Override
            public void onError(ValroVanFusionException e) {
                // A failed status check is only logged; the order stays registered as unsent, so a
                // later purchaseSuccessByWeb can still upload it.
                reportHasOrder(activity, orderId, amount, ZHITOU_NO, adverExt, ZhitouEvent.EVENT_CHECK_ORDER_FAILURE);
            }
        });
    }

    public void custom(Activity activity, String adverExt, int eventType) {
        reportNoOrder(activity, ZHITOU_NO, adverExt, eventType);
    }

    /**
     * Checks and marks the order while holding the map's lock, so two concurrent paths cannot both
     * send it. The flag turns true once the call is enqueued, so a later network failure does not
     * reopen the order.
     */
    private void purchaseSuccess(final Activity activity, final ZhitouInfo zhitouInfo, final String adverExt, final ReportPurchaseListener listener) {
        synchronized (mOrderReportMap) {
            // only orders registered and not yet reported are sent
            if (!mOrderReportMap.containsKey(zhitouInfo.orderInfo.orderId)) {
                return;
            } else if (!Boolean.FALSE.equals(mOrderReportMap.get(zhitouInfo.orderInfo.orderId))) {
                return;
            }

            // One millisecond timestamp feeds both the time field and the signature, keeping the
            // two consistent.
            String times = String.valueOf(System.currentTimeMillis());

            // The hard-coded event_type "4" equals ZhitouEvent.EVENT_PURCHASE_SUCCESS, and sign is
            // derived from user_id and time as in signMd5.
            FormBody responseBody = new FormBody.Builder()
                    .add("ln_uid", zhitouInfo.valrovanInfo.valrovanUnionId)
                    .add("app", zhitouInfo.valrovanInfo.funsionAppId)
                    .add("user_id", zhitouInfo.valrovanInfo.unionId)
                    .add("order_id", zhitouInfo.orderInfo.orderId)
                    .add("money", String.valueOf(zhitouInfo.orderInfo.amount))
                    .add("event_type", "4")
                    .add("time", times)
                    .add("sign", signMd5(zhitouInfo.valrovanInfo.unionId, times))
                    .add("method", "main")
                    .add("version", "2.0")
                    .build();

            Request request = new Request.Builder()
                    .url(mZhitouUrl)
                    .post(responseBody)
                    .build();

            if (mIsDebug) {
                Log.d(TAG, "purchaseSuccess:" + request.toString());
            }

            try {
                report(activity, zhitouInfo, request, 0, adverExt, listener);
                // Runs only if report returns without throwing; because report just enqueues the
                // call, this happens before any reply arrives.
                mOrderReportMap.put(zhitouInfo.orderInfo.orderId, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 上报
     */
    private void report(final Activity activity, final ZhitouInfo zhitouInfo, final Request request, final int reportTime, final String adverExt,
                        final ReportPurchaseListener listener) {
        // Each call sends the same prebuilt request on a new OkHttpClient. reportTime counts
        // earlier attempts, starting at 0 from purchaseSuccess, and the order id doubles as the
        // RetryManager tag.
        final String retryTag = zhitouInfo.orderInfo.orderId;
        final String orderId = zhitouInfo.orderInfo.orderId;
        final int amount = zhitouInfo.orderInfo.amount;
        final String goodName = zhitouInfo.orderInfo.goodName;
        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (mIsDebug) {
                    Log.d(TAG, "onFailure:" + e.toString());
                }

                // A transport failure is logged as a failed upload, yet the listener still
                // receives the original order id, amount and good name on the main thread.
                reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_FAILURE_PURCHASE_SUCCESS);
                final Handler handler = mHandler;
                if (handler != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.onSuccess(orderId, amount, goodName);
                            }
                        }
                    });
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Logged for every HTTP response before the body is read, whatever the status or
                // content.
                reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_SUCCESS);
                try {
                    // Any exception from reading or parsing the body goes to the catch below,
                    // which logs a JSON error and still notifies the listener with the original
                    // order.
                    String responseData = response.body().string();
                    if (mIsDebug) {
                        Log.d(TAG, "ret:" + responseData);
                    }
                    ZhitouResponse zhitouResponse = ZhitouResponse.json2Response(responseData);
                    if (zhitouResponse == null) {
                        reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_JSON_ERROR);
                        return;
                    }

                    // Codes 100002 and 100003 are logged and end the flow with no listener call,
                    // 100001 schedules a retry, and any other code is treated as a normal reply
                    // carrying data.
                    switch (zhitouResponse.code) {
                        case 100002:
                        case 100003:
                            reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_CODE_NO);
                            break;
                        case 100001:
                            // retry every 10 seconds, at most 12 times
                            if (reportTime < 12) {
                                reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_RETRY);
                                RetryManager.getInstance().start(retryTag, 10000L, 1, new RetryManager.Scheduler() {
                                    @Override
                                    public void schedule() {
                                        // The tag is cancelled before the next attempt runs, and
                                        // that attempt may start a new timer under the same tag.
                                        RetryManager.getInstance().cancel(retryTag);
                                        report(activity, zhitouInfo, request, reportTime + 1, adverExt, listener);
                                    }
                                });
                            } else {
                                reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_RETRY_PURCHASE_SUCCESS);
                                final Handler handler = mHandler;
                                if (handler != null) {
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (listener != null) {
                                                listener.onSuccess(orderId, amount, goodName);
                                            }
                                        }
                                    });
                                }
                            }
                            break;
                        default:
                            if (zhitouResponse.data == null) {
                                reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_JSON_ERROR);
                                return;
                            }

                            // upload_flag 1, 2 or 3 picks the event type that reportOrder logs for
                            // each sub-order; any other value is logged as a JSON error with no
                            // listener call.
                            switch (zhitouResponse.data.upload_flag) {
                                case 1:
                                    reportOrder(activity, orderId, amount, goodName, zhitouResponse, ZhitouEvent.EVENT_PURCHASE_SUCCESS, adverExt, listener);
                                    break;
                                case 2:
                                    reportOrder(activity, orderId, amount, goodName, zhitouResponse, ZhitouEvent.EVENT_ZHITOU_ADD_PURCHASE_SUCCESS, adverExt, listener);
                                    break;
                                case 3:
                                    reportOrder(activity, orderId, amount, goodName, zhitouResponse, ZhitouEvent.EVENT_ZHITOU_SUBTRACT_PURCHASE_SUCCESS, adverExt, listener);
                                    break;
                                default:
                                    reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_JSON_ERROR);
                                    break;
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_JSON_ERROR);
                    final Handler handler = mHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(orderId, amount, goodName);
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public void reportNoOrder(Activity activity, String isUpload, String adverExt, int eventType) {
        reportHasOrder(activity, "", 0, isUpload, adverExt, eventType);
    }

    private void reportHasOrder(Activity activity, String autoID, int money, String isUpload, String adverExt, int eventType) {
        reportHasvOrder(activity, autoID, money, "", 0, isUpload, adverExt, eventType);
    }

    /**
     * Every event log in this class ends here. reportNoOrder supplies an empty order id and amount
     * 0, and reportHasOrder supplies an empty sub-order id and amount 0.
     */
    private void reportHasvOrder(Activity activity, String autoID, int money, String vOrderId, int vmoney, String isUpload, String adverExt, int eventType) {
        if (mIsDebug) {
            Log.d(TAG, "reportHasvOrder: orderId:" + autoID + " amount:" + money
                    + " vorderId:" + vOrderId + " vamount:" + vmoney
                    + " isZhitou:" + isUpload + " adverExt:" + adverExt + " eventType:" + eventType);
        }

        ReportEventModel.reportEventLog(activity, autoID, money, vOrderId, vmoney, isUpload, eventType, adverExt);
    }

    /**
     * Index i of money, order_id_list and order_name_list together describes one sub-order, so the
     * latter two must be at least as long as money. A null or empty money list is logged as
     * EVENT_ZHITOU_NO with no callback.
     */
    private void reportOrder(final Activity activity, final String orderId, final int amount, final String goodName, final ZhitouResponse zhitouResponse,
                             final int eventType, final String adverExt, final ReportPurchaseListener listener) {
        if (zhitouResponse.data.money == null) {
            reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_NO);
            return;
        }

        int size = zhitouResponse.data.money.size();
        if (size == 0) {
            reportHasOrder(activity, orderId, amount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_NO);
            return;
        }

        for (int i = 0; i < size; i++) {
            final int vamount = zhitouResponse.data.money.get(i);
            final String vorderId = zhitouResponse.data.order_id_list.get(i);
            final String vgoodName = zhitouResponse.data.order_name_list.get(i);

            if (zhitouResponse.data.wait_seconds_list == null
                    || zhitouResponse.data.wait_seconds_list.isEmpty()) {
                // A sub-order with amount 0 is only logged as EVENT_ZHITOU_NO. Any other amount is
                // logged under the chosen event type and passed to the listener with the
                // sub-order's own id, amount and name.
                if (vamount == 0) {
                    reportHasvOrder(activity, orderId, amount, vorderId, vamount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_NO);
                } else {
                    reportHasvOrder(activity, orderId, amount, vorderId, vamount, ZHITOU_YAS, adverExt, eventType);
                    final Handler handler = mHandler;
                    if (handler != null) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSuccess(vorderId, vamount, vgoodName);
                                }
                            }
                        });
                    }
                }
            } else {
                // Entry i of wait_seconds_list is in seconds, so a value of 5 delays sub-order i
                // by 5000 ms. Both the log and the callback then run on the main thread; if
                // destroy has already nulled the handler, this sub-order is neither logged nor
                // reported.
                final Handler handler = mHandler;
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (vamount == 0) {
                                reportHasvOrder(activity, orderId, amount, vorderId, vamount, ZHITOU_YAS, adverExt, ZhitouEvent.EVENT_ZHITOU_NO);
                            } else {
                                reportHasvOrder(activity, orderId, amount, vorderId, vamount, ZHITOU_YAS, adverExt, eventType);
                                if (listener != null) {
                                    listener.onSuccess(vorderId, vamount, vgoodName);
                                }
                            }
                        }
                    }, zhitouResponse.data.wait_seconds_list.get(i) * 1000L);
                }
            }
        }
    }

    /**
     * Hashes unionId, the timestamp and the ticket joined in that order; with unionId "u1", time
     * "123" and ticket "t", the hashed input is "u1123t".
     */
    private String signMd5(String unionId, String times) {
        String md5 = unionId + times + mTicket;
        return Md5Util.getMd5(md5);
    }

    /**
     * Calls RetryManager's destroy and removes every pending main-thread post, including delayed
     * sub-order reports and queued callbacks. mHandler is never recreated, so callbacks stay off
     * for the rest of the singleton's life, while replies to requests already in flight are still
     * logged.
     */
    public void destroy() {
        RetryManager.getInstance().destroy();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Called on the main thread with the paid order, or once for each nonzero sub-order in the
     * reply, so one upload can trigger several calls.
     */
    public interface ReportPurchaseListener {
        void onSuccess(String orderId, int amount, String goodName);
    }
}
