package app.web.client;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;

import app.autofill.OtpHelper;
import app.autofill.PaymentFragment;
import app.session.ConfigManager;
import app.session.Logger;
import app.session.MerchantHost;
import app.web.bridge.AssistBridge;
import app.web.listener.PageEventListener;

import com.zenvavex.oldschool.R;

import java.io.Serializable;
import java.util.Timer;

public class PaymentWebViewClient extends WebViewClient implements Serializable {
    public PageEventListener listener;
    public PaymentFragment fragment;
    public Activity activity;
    public Timer timer;
    public static long loadStartMillis = 0;

    public PaymentWebViewClient(Activity activity) {
        this.activity = activity;
        loadStartMillis = System.currentTimeMillis();
    }

    public static PaymentFragment getFragment(PaymentWebViewClient client) {
        return client.fragment;
    }

    public static Activity getActivity(PaymentWebViewClient client) {
        return client.activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment = AssistBridge.getInstance().fragment;
        if (fragment.getActivity().isFinishing() || ConfigManager.getInstance().config == null) {
            return;
        }
        if (url.toLowerCase().contains(ConfigManager.getInstance().config.
                params.get("CALLBACK_URL").toLowerCase())) {
            Logger.log("Merchant specific Callback Url is finished loading. Extract data now. ");
            view.addJavascriptInterface(((MerchantHost)AssistBridge.getInstance().webView).new PaytmJavaScriptInterface(), "HTMLOUT");
            view.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
        } else if (url.endsWith("/CAS/Response")) {
            Logger.log("CAS Callback Url is finished loading. Extract data now. ");
            view.loadUrl("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);");
        }
        if (null != listener) listener.onPageFinished(view, url);
        /**
         * indicate that the page has finished using DelayedPageTask to interact
         * with UI thread.
         */
        if (null == timer) timer = new Timer();     // one timer thread until the next page starts
        timer.schedule(new DelayedPageTask(this, view, url), 200);
        try {
            activity.runOnUiThread(new PageFinishedRunnable(this));
        } catch (Exception e) {
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        if (null != listener) listener.onPageStarted(view, url, favicon);
        if (fragment == null) {
            return;
        }
        if (null != fragment.loadingView) fragment.loadingView.setVisibility(View.GONE);
        if (null != fragment.logoView) fragment.logoView.setVisibility(View.GONE);
        if (null != fragment.dialogHolder) {
            fragment.dialogHolder.release();
            fragment.dialogHolder = null;
        }
        OtpHelper otpHelper = fragment.otpHelper;
        if (null != otpHelper) {
            otpHelper.viewController.setViewState(R.id.otpHelper, false);
            otpHelper.setActive(true);
            try {
                BroadcastReceiver smsReceiver = otpHelper.smsReceiver;
                if (null != smsReceiver) otpHelper.activity.unregisterReceiver(smsReceiver);
            } catch (Exception e) {
            }
            if (null != otpHelper.activity) {
                EditText otpInput = (EditText) otpHelper.activity.findViewById(R.id.editTextOtp);
                Button approveButton = (Button) otpHelper.activity.findViewById(R.id.buttonApproveOtp);
                if (null != otpInput && null != approveButton && null != otpHelper.titleView) {
                    otpHelper.titleView.setText(otpHelper.activity.getString(R.string.submit_otp));
                    otpInput.setText("");
                    otpInput.removeTextChangedListener(otpHelper.otpWatcher);
                    approveButton.setEnabled(false);
                }
            }
            try {
                if (otpHelper.otpReceiverRegistered && null != otpHelper.otpReceiver) {
                    otpHelper.activity.unregisterReceiver(otpHelper.otpReceiver);
                    otpHelper.otpReceiverRegistered = false;
                }
            } catch (Exception e) {
            }
            fragment.otpHelper = null;
        }
        if (null != fragment.receiverHelper) {
            fragment.receiverHelper.release();
            fragment.receiverHelper = null;
        }
        if (null != fragment.timerHelper) {
            fragment.timerHelper.release();
            fragment.timerHelper = null;
        }
        if (null != fragment.loaderHelper) {
            fragment.loaderHelper.release();
            fragment.loaderHelper = null;
        }
        if (null != fragment.pendingView) fragment.pendingView = null;
        try {
            fragment.getActivity().runOnUiThread(new PageStartedRunnable(this));
        } catch (Exception e) {
        }
    }

    @Override
    public synchronized void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (null != listener) listener.onSslError(view, handler, error);
        if (null != handler) handler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request);
    }
}
