// Stand-in for the payment gateway SDK's OTP helper: a plain stand-in, not a rebuild. It holds the
// OTP views, the page, the receivers and the values the OTP tasks and PaymentWebViewClient use.
package app.autofill;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvavex.oldschool.R;

import java.util.HashMap;
import java.util.Map;

public class OtpHelper {

    public Activity activity;
    public WebView webView;
    public PaymentFragment holder;
    public PaymentFragment viewController;
    // the OTP read from the messages, under "receivedOtp"
    public final Map<String, String> data = new HashMap<>();
    public TextView titleView;
    public TextView statusText;
    public EditText otpField;
    public TextWatcher otpWatcher;
    // the script PostJsTask evaluates in the page
    public String script;
    public String savedOtp;
    public BroadcastReceiver toggleReceiver;
    public boolean receiverRegistered;
    public BroadcastReceiver smsReceiver;
    public BroadcastReceiver otpReceiver;
    public boolean otpReceiverRegistered;
    public boolean active;

    public OtpHelper(PaymentFragment fragment, View view) {
        this.holder = fragment;
        this.viewController = fragment;
        this.activity = fragment.getActivity();
        this.webView = fragment.webView;
        this.titleView = (TextView) view.findViewById(R.id.otpTitle);
        this.statusText = (TextView) view.findViewById(R.id.otpStatus);
        this.otpField = (EditText) view.findViewById(R.id.editTextOtp);
    }

    // Autofill on shows the autofill helper button, off hides it.
    public void updateAutoFill(boolean enabled) {
        activity.findViewById(R.id.autoFillerHelperButton).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
