/*
 * Runs a payment through the Ipaynow plugin and reports every stage to one PayStatusListener as a
 * status code and message. The public pay call validates its input, reports status 1, starts the
 * plugin and installs a result receiver, then asks the server to create an order. When the order
 * arrives, status 2 is reported and its decoded pay_info is handed to the plugin. The plugin's
 * response code ends the flow as success or failure, or, for "03", starts polling the server for
 * the order status. The order number is passed from the order callback to the plugin receiver
 * through a shared one-element array.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;

import api.ApiException;
import api.SignedApi;

import app.request.BaseSubscriber;

import com.gm88.game.utils.AppHelper;
import com.gm88.v2.bean.Order;
import com.gm88.v2.bean.PayInfo;
import com.gm88.v2.util.ActivityNavigator;
import com.gm88.v2.util.LogUtil;
import com.gm88.v2.util.RxTimer;
import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class PayManager {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    static PayManager instance;
    static final String TAG = "PayManager";
    /**
     * Replaced on every startPay; the order subscriber reaches it through PayManager.this to start
     * the payment.
     */
    private IpaynowPlugin ipayPlugin = null;
    // 每隔2秒查询一次订单状态，累计3次未成功即判定支付失败
    private  void queryPayStatus(Activity context,String orderSn,PayStatusListener payStatusListener){
        // The timer is kept in a final local so the tick callbacks can dispose it after the third
        // miss.
        final RxTimer rxTimerUtil = new RxTimer();
        // A one-element array because anonymous classes can only capture effectively final locals;
        // every tick of this query shares the same counter.
        final int[] tryCount = {0};
        payStatusListener.onPayStatus(3,"正在查询支付状态...");
        // Called with 1000 and 2000 ms arguments; each tick sends a new, independent status
        // request for the same order number.
        rxTimerUtil.scheduleInterval(1000, 2 * 1000, new RxTimer.TickListener() {
            @Override
            public void onTick(long number) {
                BaseSubscriber callback = new BaseSubscriber<Order>(context) {
                    @Override
                    public void onNext(Order order) {
                        // Order status 2 counts as paid and is reported as success with an empty
                        // message.
                        if(order.getOrder_status() == 2){
                            payStatusListener.onPayStatus(0,"");
                        }else{
                            tryCount[0] += 1;
                            // Unpaid replies and request errors share one counter: after misses 1
                            // and 2 polling goes on, and the third miss stops the timer and
                            // reports failure.
                            if(tryCount[0] >= 3){
                                rxTimerUtil.dispose();
                                payStatusListener.onPayStatus(-1,"支付失败, 请重试！");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tryCount[0] += 1;
                        if(tryCount[0] >= 3){
                            rxTimerUtil.dispose();
                            payStatusListener.onPayStatus(-1,"支付失败, 请重试！");
                        }
                    }
                };
                // The status request is built from the "order.create" action parameters plus the
                // order number as order_id.
                Map<String, String> cMap = AppHelper.buildActionParamsWithToken("order.create");
                cMap.put("order_id", orderSn);
                SignedApi.getInstance().requestOrderStatus(callback, cMap);
            }
        });
    }

    public interface PayStatusListener{
        /**
         *
         * @param status
         * -2:创建订单被拒绝，msg 为服务端返回的提示
         * -1:支付失败
         * 0:支付成功
         * 1:准备支付
         * 2:创建订单成功
         * 3:正在查询支付状态
         * @param msg 提示信息
         */
        void onPayStatus(int status,String msg);
    }

    public static PayManager getInstance() {
        // The instance is created lazily on the first call.
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    private PayManager() {
    }
    private void startPay(Activity context, PayInfo payInfo, String payChannelType, final PayStatusListener payStatusListener) {
        if (payInfo != null) {
            LogUtil.logDebugToFileTag(TAG,payInfo.getPayObjId()+"|"+payInfo.getPayFees()+"|"+payChannelType);
        }
        // With no listener there is nowhere to report to, so the call is only logged and then
        // dropped.
        if (payStatusListener == null) {
            LogUtil.logDebugToFileTag(TAG,"payStatusListener 不能为空！");
            return;
        }
        // Checks run in a fixed order: dead activity first, then missing payInfo or an empty
        // channel type, and each reports -1 before any plugin or network work starts.
        if (!ActivityNavigator.isActivityUsable(context)) {
            payStatusListener.onPayStatus(-1,"页面已销毁！");
            return;
        }
        if (payInfo == null || TextUtils.isEmpty(payChannelType)) {
            payStatusListener.onPayStatus(-1,"参数错误！");
            return;
        }
        LogUtil.logDebugToFileTag(TAG,"init SDK --start");
        payStatusListener.onPayStatus(1,"支付中请勿关闭页面");
        // The plugin is set up again for the given activity on every payment.
        ipayPlugin = IpaynowPlugin.getInstance().init(context);
        ipayPlugin.unCkeckEnvironment();
        // Empty until the order callback stores the order number; this happens before the plugin
        // is asked to pay, so the "03" branch polls that order.
        final String[] orderSn = {""};
        ipayPlugin.setCallResultReceiver(new ReceivePayResult() {
            @Override
            public void onIpaynowTransResult(ResponseParams responseParams) {
                LogUtil.logDebugToFileTag(TAG,"onIpaynowTransResult "+responseParams.errorCode+"|"+responseParams.respCode+"|"+responseParams.respMsg);
                String respCode = responseParams.respCode;
                String errCode = responseParams.errorCode;
                String respMsg = responseParams.respMsg;
                //支付成功返回00
                if (respCode.equals("00")) {
                    payStatusListener.onPayStatus(0,"");
                } else if (respCode.equals("02")) {
                    payStatusListener.onPayStatus(-1,"支付已取消");
                } else if (respCode.equals("01")) {
                    payStatusListener.onPayStatus(-1,"支付失败, 请重试！");
                }else if (respCode.equals("03")) {
                    queryPayStatus(context,orderSn[0],payStatusListener);
                } else {
                    payStatusListener.onPayStatus(-1,"支付失败, 请重试！");
                }
            }
        });

        Map<String, String> cMap = AppHelper.buildActionParamsWithToken("order.create");
        // game_id is sent only when the pay type is 1; pay_type and the channel type are always
        // sent.
        if(payInfo.getPayType() == 1){
            cMap.put("game_id", payInfo.getPayObjId());
        }
        cMap.put("pay_type", payInfo.getPayType()+"");
        cMap.put("payChannelType",payChannelType);
        SignedApi.getInstance().requestOrder(new BaseSubscriber<Order>(context) {
            @Override
            public void onNext(Order order) {
                // The order number is stored before plugin.pay so a later "03" result can query
                // this order.
                orderSn[0] = order.getOrder_sn();
                LogUtil.logDebugToFileTag(TAG,"create order success "+order.toString());
                payStatusListener.onPayStatus(2,"支付中请勿关闭页面");
                try {
                    // The server's pay_info is URL-decoded as UTF-8 before the plugin gets it.
                    PayManager.this.ipayPlugin.pay(URLDecoder.decode(order.getPay_info(),"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    payStatusListener.onPayStatus(-1,"未成功创建订单, 请重试！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebugToFileTag(TAG,"create order fail |"+e.getMessage()+"|"+e.getStackTrace());
                if(e instanceof ApiException){
                    ApiException ae = (ApiException)e;
                    // Only an ApiException carrying errorno 1000 reports -2 with the server's
                    // text; every other error reports the generic -1 order failure.
                    if(ae.getHttpResult()!=null && ae.getHttpResult().getErrorno() == 1000){
                        payStatusListener.onPayStatus(-2,ae.getHttpResult().getErrortext());
                    }else{
                        payStatusListener.onPayStatus(-1,"未成功创建订单, 请重试！");
                    }
                }else{
                    payStatusListener.onPayStatus(-1,"未成功创建订单, 请重试！");
                }
            }
        }, cMap);
    }

    /**
     * Public entry point; results arrive only through the listener, which may be called several
     * times in one payment (1, 2, then a final code).
     */
    public void pay(Activity context, PayInfo payInfo, String payChannelType, final PayStatusListener payStatusListener){
        startPay(context, payInfo, payChannelType, payStatusListener);
    }
}
