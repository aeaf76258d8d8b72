// Stand-in for the payment gateway SDK's payment page WebView and its response bridge: a plain
// stand-in, not a rebuild. The page hands the gateway's response (JSON) to processResponse, which
// passes it to the payment's callback as a Bundle.
package app.session;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MerchantHost extends WebView {

    public final PaymentTransactionCallback callback;

    public MerchantHost(Context context, PaymentTransactionCallback callback) {
        super(context);
        this.callback = callback;
    }

    public class PaytmJavaScriptInterface {

        // Called by the page off the main thread; the callback gets the response on the main thread.
        @JavascriptInterface
        public void processResponse(String response) {
            Logger.log("Merchant response is " + response);
            final Bundle bundle = new Bundle();
            try {
                JSONObject json = new JSONObject(response);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    bundle.putString(key, json.getString(key));
                }
            } catch (JSONException e) {
                Logger.log("Response is not JSON: " + e.getMessage());
                return;
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onTransactionResponse(bundle);
                }
            });
        }
    }
}
