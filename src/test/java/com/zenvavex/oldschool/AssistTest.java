/*
 * Robolectric tests for the payment assist layer. Each test opens an assist session through
 * assist() and then drives its parts directly: the bridge singleton's page events, the auto-fill
 * text watcher and the OTP helper's timer and runnable tasks. They also cover the payment WebView
 * client's page and SSL callbacks and the swipe gesture listener. Results are checked through view
 * visibility, shared preferences, loaded URLs, evaluated JavaScript and started services. The last
 * test sends only the payment gateway host to a dead proxy, so that a failed enable request can be
 * shown to switch nothing on.
 */
package com.zenvavex.oldschool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import app.audio.SessionStore;
import app.autofill.AutoFillTextWatcher;
import app.autofill.CaptureAcsUrlTask;
import app.autofill.DialogHolder;
import app.autofill.HideOtpHelperTask;
import app.autofill.OtpAutoFillTask;
import app.autofill.OtpHelper;
import app.autofill.OtpTimeoutTimerTask;
import app.autofill.PaymentFragment;
import app.autofill.PostJsTask;
import app.autofill.ReceiverCleanupTimerTask;
import app.autofill.RestoreOtpTextTask;
import app.autofill.ShowOtpHelperTask;
import app.session.ConfigManager;
import app.session.MerchantHost;
import app.web.bridge.AssistBridge;
import app.web.bridge.AssistEnableRequest;
import app.web.client.PaymentWebViewClient;
import app.web.listener.SwipeGestureListener;
import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;

import org.junit.Test;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

public class AssistTest extends PaymentTestBase {

    private static int colour(View view) {
        // The cast assumes the button's background is a plain colour drawable, and a
        // ClassCastException ends the test otherwise.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void paymentStartEnablesAssist() throws Exception {
        PaymentFragment fragment = assist();
        AssistBridge bridge = AssistBridge.getInstance();
        assertEquals(android.R.id.content, fragment.getId());
        assertTrue(shown(bridge.activity, R.id.otpHelper));
        // The bridge's params hold what the payment start passed on: the enable flag, the app's
        // package, the membership screen's order id and the merchant id.
        assertEquals(true, bridge.params.data.get("isAssistEnable"));
        assertEquals(app.getPackageName(), bridge.params.data.get("packageName"));
        assertEquals(((Membership_Activity) bridge.activity).orderId, bridge.params.data.get("orderId"));
        assertEquals("YOUR_MERCHANT_ID", bridge.params.data.get("mid"));
        // Starting assist also starts the loader service with enableEasyPay set to true.
        // Robolectric's record of started services yields it here.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EasypayLoaderService.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getBooleanExtra("enableEasyPay", false));
    }

    @Test
    public void pageEventTogglesAutoFiller() throws Exception {
        assist();
        AssistBridge bridge = AssistBridge.getInstance();
        bridge.sendEvent("toggleAutoFiller", "false", "");
        // The event reaches the button through a broadcast receiver on the main looper, so the
        // hide is awaited rather than checked at once.
        await(() -> !shown(bridge.activity, R.id.autoFillerHelperButton));
        // the page's events reach this app only
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The last broadcast names this app's package, so only receivers inside the app can get
        // it.
        assertEquals(app.getPackageName(), sent.get(sent.size() - 1).getPackage());
        bridge.sendEvent("toggleAutoFiller", "true", "");
        await(() -> shown(bridge.activity, R.id.autoFillerHelperButton));
        // An event with any other name leaves the button as it was, even after the queued work is
        // idled.
        bridge.sendEvent("otherEvent", "false", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(bridge.activity, R.id.autoFillerHelperButton));
    }

    @Test
    public void typingAutoFillValueSavesColoursAndFillsPage() throws Exception {
        DialogHolder holder = assist().dialogHolder;
        View button = holder.activity.findViewById(R.id.autoFillerHelperButton);
        EditText field = new EditText(holder.activity);
        field.addTextChangedListener(new AutoFillTextWatcher(holder));
        // The expected URL is a script that puts the typed value, inside single quotes, into the
        // page's first text input.
        String fill = "javascript:(function(){var fields=document.querySelectorAll('input[type=text]');if(fields.length){fields[0].value='%s';};})();";

        field.setText("4111");
        // Each text change saves the whole current text under autoFillValue in the "autofill"
        // preferences, colours the button, and loads the fill script.
        assertEquals("4111", app.getSharedPreferences("autofill", 0).getString("autoFillValue", null));
        assertEquals(app.getColor(R.color.active_state_submit_button), colour(button));
        assertEquals(String.format(fill, "4111"), shadowOf(holder.webView).getLastLoadedUrl());

        field.setText("O'Neil");
        // A single quote is escaped so it cannot end the script's string early: O'Neil becomes
        // O\'Neil inside the quotes.
        assertEquals(String.format(fill, "O\\'Neil"), shadowOf(holder.webView).getLastLoadedUrl());

        // Empty text still saves an empty string, and the button switches to the inactive colour.
        field.setText("");
        assertEquals("", app.getSharedPreferences("autofill", 0).getString("autoFillValue", null));
        assertEquals(app.getColor(R.color.inActive_state_submit_button), colour(button));
    }

    @Test
    public void otpTasksFillHintRestoreAndCleanUp() throws Exception {
        OtpHelper otp = assist().otpHelper;
        Activity activity = otp.activity;
        Button approve = activity.findViewById(R.id.buttonApproveOtp);

        View.OnFocusChangeListener focus = otp.otpField.getOnFocusChangeListener();
        // The focus listener clears the hint while the field has focus and puts "Enter OTP" back
        // when focus leaves.
        focus.onFocusChange(otp.otpField, true);
        assertEquals("", otp.otpField.getHint().toString());
        focus.onFocusChange(otp.otpField, false);
        assertEquals("Enter OTP", otp.otpField.getHint().toString());

        // The timeout task runs on a Timer thread and changes the status text later, so the
        // message is awaited.
        new Timer().schedule(new OtpTimeoutTimerTask(otp, otp.otpField), 0);
        await(() -> otp.statusText.getText().toString().equals("Message not detected, please enter OTP (One Time Password)"));

        otp.data.put("receivedOtp", "123456");
        // Run on the test thread, the auto-fill task fills the field and puts the cursor after the
        // sixth digit. It enables the approve button and stores the OTP in both the bridge's and
        // the holder's params. It also evaluates autoFillOtp with the digits on the page.
        new OtpAutoFillTask(otp, "123456").run();
        assertEquals("123456", otp.otpField.getText().toString());
        assertEquals(6, otp.otpField.getSelectionEnd());
        assertTrue(approve.isEnabled());
        assertEquals("OTP detected, press submit to continue", otp.statusText.getText().toString());
        assertEquals("123456", AssistBridge.getInstance().params.values.get("otp"));
        assertEquals("123456", otp.holder.params.values.get("otp"));
        assertEquals("javascript:autoFillOtp('123456');", shadowOf(otp.webView).getLastEvaluatedJavascript());
        // A second timeout, with receivedOtp already in data, only restores the hint and keeps the
        // "OTP detected" status.
        new Timer().schedule(new OtpTimeoutTimerTask(otp, otp.otpField), 0);
        await(() -> "Enter OTP".contentEquals(otp.otpField.getHint()));
        assertEquals("OTP detected, press submit to continue", otp.statusText.getText().toString());

        otp.savedOtp = "654321";
        // The restore task copies savedOtp back into the field and moves the cursor to its end.
        new RestoreOtpTextTask(otp).run();
        assertEquals("654321", otp.otpField.getText().toString());
        assertEquals(6, otp.otpField.getSelectionEnd());

        new HideOtpHelperTask(otp).run();
        assertFalse(shown(activity, R.id.otpHelper));
        new ShowOtpHelperTask(otp).run();
        assertTrue(shown(activity, R.id.otpHelper));

        otp.webView.loadUrl("https://acs.bank.example/otp");
        // The capture task reads the WebView's current URL into the bridge's params under
        // "acsUrl".
        new CaptureAcsUrlTask(otp).run();
        assertEquals("https://acs.bank.example/otp", AssistBridge.getInstance().params.values.get("acsUrl"));

        otp.script = "submitOtp();";
        new PostJsTask(otp).run();
        // The post task's script is evaluated asynchronously, so it is awaited rather than checked
        // at once.
        await(() -> "submitOtp();".equals(shadowOf(otp.webView).getLastEvaluatedJavascript()));

        // After the cleanup task the receiver is gone and the auto-fill button is hidden. A later
        // toggle event to "true" is therefore never heard, and the button stays hidden.
        new Timer().schedule(new ReceiverCleanupTimerTask(otp), 0);
        await(() -> !otp.receiverRegistered && !shown(activity, R.id.autoFillerHelperButton));
        AssistBridge.getInstance().sendEvent("toggleAutoFiller", "true", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(activity, R.id.autoFillerHelperButton));
    }

    @Test
    public void pageClientPassesPagesResetsHelpersExtractsResponse() throws Exception {
        PaymentFragment fragment = assist();
        AssistBridge bridge = AssistBridge.getInstance();
        PaymentWebViewClient client = bridge.pageClient;
        WebView page = bridge.webView;
        OtpHelper otp = fragment.otpHelper;
        DialogHolder autoFill = fragment.dialogHolder;

        client.onPageFinished(page, "https://bank.example/otp");
        // onPageFinished stores the URL in the fragment's pageUrl through posted work, so the
        // value is awaited.
        await(() -> "https://bank.example/otp".equals(fragment.pageUrl));

        otp.otpField.setText("1234");
        bridge.activity.findViewById(R.id.buttonApproveOtp).setEnabled(true);
        // Starting a new page resets everything the previous page set up. It drops both helpers
        // from the fragment, detaches the holder's WebView, clears the OTP field, disables approve
        // and hides the OTP helper.
        client.onPageStarted(page, "https://bank.example/next", null);
        assertNull(fragment.otpHelper);
        assertNull(fragment.dialogHolder);
        assertNull(autoFill.webView);
        assertEquals("", otp.otpField.getText().toString());
        assertFalse(bridge.activity.findViewById(R.id.buttonApproveOtp).isEnabled());
        assertFalse(shown(bridge.activity, R.id.otpHelper));

        String callbackUrl = ConfigManager.getInstance().config.params.get("CALLBACK_URL");
        // When a page under the order's callback URL finishes, with any query after it, the client
        // loads a script. That script passes the page's response field to the HTMLOUT interface.
        client.onPageFinished(page, callbackUrl + "?ORDERID=1");
        assertEquals("javascript:window.HTMLOUT.processResponse(document.getElementById('response').value);", shadowOf(page).getLastLoadedUrl());
        MerchantHost.PaytmJavaScriptInterface htmlOut = (MerchantHost.PaytmJavaScriptInterface) shadowOf(page).getJavascriptInterface("HTMLOUT");
        // A TXN_SUCCESS status handed to that interface records the payment. It shows the toast
        // and sets the saved subscription value to "1".
        htmlOut.processResponse("{\"STATUS\":\"TXN_SUCCESS\",\"TXNAMOUNT\":\"100\"}");
        awaitToast("Payment recorded, membership active");
        assertEquals("1", SessionStore.getInstance(app).getUserSubValue());
        await(() -> fragment.pageUrl.startsWith(callbackUrl));

        boolean[] cancelled = {false};
        // This handler records only cancel(), so the assertion shows that the client cancels an
        // untrusted-certificate error instead of proceeding.
        client.onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, (android.net.http.SslCertificate) null, "https://bank.example/"));
        assertTrue(cancelled[0]);

        // an order without CALLBACK_URL: the page client has no check for it
        ConfigManager.getInstance().config.params.remove("CALLBACK_URL");
        assertThrows(NullPointerException.class, () -> client.onPageFinished(page, "https://bank.example/done"));
    }

    @Test
    public void flingUpAndDownReachFragment() throws Exception {
        PaymentFragment fragment = assist();
        GestureDetector detector = new GestureDetector(fragment.getActivity(), new SwipeGestureListener(fragment));
        // The three events span 20 ms. Moving 1200 pixels down, from 300 to 1500, is fast enough
        // for GestureDetector to report a fling, which hides the helper. The reverse fling shows
        // it again.
        fling(detector, 300, 1500);
        assertFalse(shown(fragment.getActivity(), R.id.otpHelper));
        fling(detector, 1500, 300);
        assertTrue(shown(fragment.getActivity(), R.id.otpHelper));
    }

    private static void fling(GestureDetector detector, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        detector.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        detector.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, (fromY + toY) / 2, 0));
        detector.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500, toY, 0));
    }

    private static boolean assistRequestRunning() {
        // Every live thread's stack is scanned for an AssistEnableRequest frame, so the test can
        // tell when that request's thread has ended.
        return Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().equals(AssistEnableRequest.class.getName())));
    }

    @Test
    public void unreachableAssistSwitchEnablesNothing() throws Exception {
        ProxySelector saved = ProxySelector.getDefault();
        AtomicBoolean asked = new AtomicBoolean();
        // Only the gateway host is routed through a proxy at a closed local port, so the enable
        // request fails while the app's own backend stays reachable. The flag records that the
        // request tried to connect.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!uri.getHost().equals("securegw.paytm.in")) return Collections.singletonList(Proxy.NO_PROXY);
                asked.set(true);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            Membership_Activity membership = openMembership();
            awaitToast("Transaction Cancel");
            // Waiting for both the connection attempt and the end of the request's thread, and
            // then idling, lets any result that thread posted run before the checks below.
            await(() -> asked.get() && !assistRequestRunning());
            shadowOf(Looper.getMainLooper()).idle();
            // A failed enable request leaves nothing switched on: no fragment, no OTP helper view,
            // no enable flag and no started service.
            assertNull(AssistBridge.getInstance().fragment);
            assertNull(membership.findViewById(R.id.otpHelper));
            assertNull(AssistBridge.getInstance().params.data.get("isAssistEnable"));
            assertNull(shadowOf(app).getNextStartedService());
        } finally {
            // The default selector is restored even after a failure, so later tests in the same
            // JVM connect normally.
            ProxySelector.setDefault(saved);
        }
    }
}
