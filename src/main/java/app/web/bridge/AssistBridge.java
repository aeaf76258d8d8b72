package app.web.bridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.autofill.BaseDialog;
import app.autofill.PaymentFragment;
import app.autofill.RequestParams;
import app.web.client.PaymentWebViewClient;

import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;

public class AssistBridge implements EasypayLoaderService.JsonDownloadListener {

    public WebView webView = null;
    public PaymentFragment fragment;
    public String orderId;
    public PaymentWebViewClient pageClient;
    public Integer containerId;
    public Activity activity;
    public static Context appContext;
    public BaseDialog settings;
    public String merchantId;
    public static boolean autoEnable = true;
    public static boolean permissionGranted = true;
    public RequestParams params;

    public static AssistBridge instance;

    public static String getMerchantId(AssistBridge bridge) {
        return bridge.merchantId;
    }

    public static AssistBridge getInstance() {
        if (instance == null) {
            instance = new AssistBridge();
        }
        return instance;
    }

    public final void showFragment() {
        try {
            if (!activity.isFinishing()) {
                fragment = PaymentFragment.newInstance(pageClient, containerId, webView);
                FragmentTransaction transaction = activity.getFragmentManager().beginTransaction();
                transaction.add(containerId, fragment);
                transaction.commitAllowingStateLoss();
                String versionName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                params.data.put("isAssistEnable", true);
                params.setAppInfo(activity.getPackageName(), orderId, versionName);
                params.data.put("mid", merchantId);
            }
        } catch (Exception e) {
        }
    }

    public void runAssistRequest() {
        new Thread(new AssistEnableRequest(this)).start();
    }

    @JavascriptInterface
    public void sendEvent(String eventName, String data0, String data1) {
        Intent broadCastIntent = new Intent();
        broadCastIntent.setAction("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT");
        broadCastIntent.setPackage(activity.getPackageName());     // only this app receives the page's events
        broadCastIntent.putExtra("eventName", eventName);
        broadCastIntent.putExtra("data0", data0);
        broadCastIntent.putExtra("data1", data1);
        activity.sendBroadcast(broadCastIntent);
    }

    @SuppressLint("JavascriptInterface")
    public boolean init(Context context, Boolean autoEnable, Boolean permissionGranted, Integer containerId, WebView webView, Activity activity, String orderId, String merchantId) {
        AssistBridge.autoEnable = autoEnable;
        AssistBridge.permissionGranted = permissionGranted;
        this.webView = webView;
        AssistBridge.appContext = context;
        this.containerId = containerId;
        this.orderId = orderId;
        this.params = new RequestParams();
        this.containerId = containerId;
        this.activity = activity;
        this.merchantId = merchantId;
        this.webView.addJavascriptInterface(this, "Android");
        if (null != activity) pageClient = new PaymentWebViewClient(activity);
        return true;
    }

    public static void checkPermissionAndEnable(AssistBridge bridge) {
        if (android.support.v4.content.ContextCompat.checkSelfPermission(bridge.activity, "android.permission.READ_SMS") == PackageManager.PERMISSION_GRANTED && AssistBridge.permissionGranted) {
            bridge.startLoaderService();
            bridge.params.setAssistEnable(true);
            bridge.showFragment();
            try {
                String versionName = bridge.activity.getPackageManager().getPackageInfo(bridge.activity.getPackageName(), 0).versionName;
                bridge.params.data.put("isAssistEnable", true);
                bridge.params.setAppInfo(bridge.activity.getPackageName(), bridge.orderId, versionName);
            } catch (Exception e) {
            }
        } else if (android.support.v4.content.ContextCompat.checkSelfPermission(bridge.activity, "android.permission.READ_SMS") != PackageManager.PERMISSION_GRANTED && AssistBridge.permissionGranted) {
            bridge.startLoaderService();
            bridge.params.setAssistEnable(true);
            bridge.showFragment();
            try {
                String versionName = bridge.activity.getPackageManager().getPackageInfo(bridge.activity.getPackageName(), 0).versionName;
                bridge.params.data.put("isAssistEnable", true);
                bridge.params.setAppInfo(bridge.activity.getPackageName(), bridge.orderId, versionName);
            } catch (Exception e) {
            }
        } else {
            try {
                String versionName = bridge.activity.getPackageManager().getPackageInfo(bridge.activity.getPackageName(), 0).versionName;
                bridge.params.data.put("isAssistEnable", false);
                bridge.params.setAppInfo(bridge.activity.getPackageName(), bridge.orderId, versionName);
            } catch (Exception e) {
            }
        }
    }

    public final void startLoaderService() {
        /**
         * Start the Easypay loader service and register the download listener
         */
        EasypayLoaderService loaderService = new EasypayLoaderService(this);
        if (null != appContext) {
            Intent downloadIntent = new Intent(activity, EasypayLoaderService.class);
            boolean enableEasypay = AssistBridge.autoEnable && AssistBridge.permissionGranted;
            downloadIntent.putExtra("enableEasyPay", enableEasypay);
            appContext.startService(downloadIntent);
        }
        JsonDownloadCallback callback = new JsonDownloadCallback(this);
        loaderService.addListener(callback);
    }
}
