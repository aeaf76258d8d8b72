// Stand-in for the payment gateway SDK's assist fragment: a plain stand-in, not a rebuild. Shown
// by AssistBridge in the payment's container, it shows the OTP helper and the autofill helper
// button, and creates the helpers the assist's tasks work on: the autofill DialogHolder, the
// OtpHelper (with OtpFocusListener on the OTP field) and the registered AutoFillToggleReceiver.
package app.autofill;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvavex.oldschool.R;

import app.web.client.PaymentWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class PaymentFragment extends Fragment {

    // A helper the page client releases when a new page starts.
    public interface Releasable {
        void release();
    }

    public PaymentWebViewClient client;
    public Integer containerId;
    public WebView webView;
    // the parameters the helpers hand on
    public RequestParams params = new RequestParams();
    public View loadingView;
    public View logoView;
    public View pendingView;
    public DialogHolder dialogHolder;
    public OtpHelper otpHelper;
    public Releasable receiverHelper;
    public Releasable timerHelper;
    public Releasable loaderHelper;
    // the last finished page passed to loadPage
    public String pageUrl;

    public static PaymentFragment newInstance(PaymentWebViewClient client, Integer containerId, WebView webView) {
        PaymentFragment fragment = new PaymentFragment();
        fragment.client = client;
        fragment.containerId = containerId;
        fragment.webView = webView;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment, container, false);
        Activity activity = getActivity();

        // The fill script: functionStart + prefix (finds the page's fields) + fill + functionEnd.
        Map<String, String> scripts = new HashMap<>();
        scripts.put("functionStart", "(function(){");
        scripts.put("functionEnd", "})();");
        dialogHolder = new DialogHolder(activity, webView, "autoFillValue",
                "var fields=document.querySelectorAll('input[type=text]');", scripts);

        otpHelper = new OtpHelper(this, view);
        otpHelper.otpField.setOnFocusChangeListener(new OtpFocusListener(otpHelper));

        // The page's events (AssistBridge.sendEvent) reach the autofill helper through this receiver.
        otpHelper.toggleReceiver = new AutoFillToggleReceiver(dialogHolder);
        IntentFilter filter = new IntentFilter("com.paytm.com.paytm.pgsdk.easypay.CUSTOM_EVENT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(otpHelper.toggleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(otpHelper.toggleReceiver, filter);
        }
        otpHelper.receiverRegistered = true;
        return view;
    }

    public void loadPage(WebView view, String url, String source) {
        pageUrl = url;
    }

    public void setVisible(int viewId, boolean visible) {
        getView().findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // The view's state here is whether it is shown.
    public void setViewState(int viewId, boolean shown) {
        setVisible(viewId, shown);
    }

    public void onSwipeUp() {
        setVisible(R.id.otpHelper, true);
    }

    public void onSwipeDown() {
        setVisible(R.id.otpHelper, false);
    }
}
