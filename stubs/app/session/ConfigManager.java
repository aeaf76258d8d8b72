// Stand-in for the payment gateway SDK's payment service (the singleton the app gives its order to
// and starts the payment with): a plain stand-in, not a rebuild. It does the payment screen's host
// part for the payment-page assist and answers unpaid (cancelled). Only a test's own call to
// answerPaidForTest() makes the next payment answer paid.
package app.session;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import app.web.bridge.AssistBridge;

public class ConfigManager {

    public static ConfigManager instance;
    public PaymentOrder config;
    volatile boolean answerPaid;

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    // Keeps the order; the certificate is not used by the stand-in.
    public void initialize(PaymentOrder order, String certificate) {
        config = order;
    }

    // Starts the payment. Like the payment screen, it works and answers on the main thread.
    public void startPaymentTransaction(final Context context, boolean hideHeader, boolean sendAllChecksumResponseParams, final PaymentTransactionCallback callback) {
        final PaymentOrder order = config;
        final boolean paid = answerPaid;
        answerPaid = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity activity = context instanceof Activity ? (Activity) context : null;
                MerchantHost webView = new MerchantHost(context, callback);
                // the payment screen shows the page
                if (activity != null) activity.addContentView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                AssistBridge bridge = AssistBridge.getInstance();
                bridge.init(context, true, true, android.R.id.content, webView, activity,
                        order.params.get("ORDER_ID"), order.params.get("MID"));
                webView.setWebViewClient(bridge.pageClient);
                bridge.runAssistRequest();
                if (paid) {
                    callback.onTransactionResponse(transactionResponse(order));
                } else {
                    callback.onTransactionCancel();
                }
            }
        });
    }

    // For tests only: the next payment started answers paid instead of cancelled.
    public void answerPaidForTest() {
        answerPaid = true;
    }

    static Bundle transactionResponse(PaymentOrder order) {
        Bundle response = new Bundle();
        response.putString("STATUS", "TXN_SUCCESS");
        response.putString("MID", order.params.get("MID"));
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        return response;
    }
}
