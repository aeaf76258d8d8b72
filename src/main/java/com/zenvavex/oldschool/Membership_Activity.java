/*
 * Runs a membership payment for a fixed amount. onCreate shows a dialog, builds the payment
 * parameters for an amount of "100", and uses Retrofit with Gson to call a checksum service. The
 * reply goes to a MembershipCallback that holds this activity and the same parameters.
 * startPayment takes a checksum and those parameters, dismisses the dialog, fills the order map,
 * and hands it to the payment ConfigManager with this activity as the transaction callback. A
 * transaction response posts a MembershipRequest through Volley, cancelling returns to the main
 * menu, and the other callbacks show toasts.
 */
package com.zenvavex.oldschool;

import android.support.v7.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.audio.ChecksumService;
import app.audio.MembershipCallback;
import app.audio.MembershipErrorListener;
import app.audio.MembershipRequest;
import app.audio.MembershipResponseListener;
import app.audio.PaymentParams;
import app.audio.SessionStore;
import app.audio.VolleySingleton;
import com.android.volley.Request;
import app.session.PaymentOrder;
import app.session.ConfigManager;
import app.session.PaymentTransactionCallback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;

public class Membership_Activity extends AppCompatActivity implements PaymentTransactionCallback {

    /**
     * customerId and amount are set in onCreate, and orderId only in startPayment, so it is null
     * before then. All three are read by other classes through the static getters.
     */
    public String amount, orderId, customerId;
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");

        // The dialog stays up during the checksum call. startPayment is the only place in this
        // class that dismisses it.
        progressDialog.show();

        customerId = SessionStore.getInstance(this).getId();
        amount = "100";

        Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl("https://backend.example/paytm/");
        builder.addConverterFactory(GsonConverterFactory.create());

        // One instance goes both to the checksum call and to MembershipCallback, so startPayment
        // can build the order from the same values.
        PaymentParams paymentParams = new PaymentParams("YOUR_MERCHANT_ID", "WAP", amount, "DEFAULT", "https://pguat.paytm.com/paytmchecksum/paytmCallback.jsp", "Retail");

        ChecksumService service = builder.build().create(ChecksumService.class);

        // The mid field is read directly and the other fields through getters. enqueue runs the
        // call asynchronously, so onCreate returns while the dialog is still shown.
        service.generateChecksum(paymentParams.mid,
                paymentParams.getOrderId(),
                paymentParams.getCustId(),
                paymentParams.getChannelId(),
                paymentParams.getTxnAmount(),
                paymentParams.getWebsite(),
                paymentParams.getCallbackUrl(),
                paymentParams.getIndustryTypeId())
                .enqueue(new MembershipCallback(this, paymentParams));
    }

    /**
     * Static, so the activity is passed in explicitly. The map holds the payment fields plus the
     * checksum.
     */
    public static void startPayment(Membership_Activity activity, String checkSumHash, PaymentParams paymentParams) {

        activity.progressDialog.dismiss();

        // Obtain a reference to the payment service.
        ConfigManager configManager = ConfigManager.getInstance();

        String orderId;

        orderId = paymentParams.getOrderId();
        // Stored so that getOrderId can return it when the transaction request is built later.
        activity.orderId = orderId;

        HashMap<String, String> params = new HashMap<>();
        params.put("MID", "YOUR_MERCHANT_ID");
        params.put("ORDER_ID", activity.orderId);
        params.put("CUST_ID", paymentParams.getCustId());
        params.put("CHANNEL_ID", paymentParams.getChannelId());
        params.put("TXN_AMOUNT", paymentParams.getTxnAmount());
        params.put("WEBSITE", paymentParams.getWebsite());
        params.put("CALLBACK_URL", paymentParams.getCallbackUrl());
        params.put("CHECKSUMHASH", checkSumHash);
        params.put("INDUSTRY_TYPE_ID", paymentParams.getIndustryTypeId());

        // Set up the order for the payment service.
        configManager.initialize(new PaymentOrder(params), null);

        // Start payment flow
        configManager.startPaymentTransaction(activity, true, true, activity);
    }

    @Override
    public void onTransactionResponse(Bundle inResponse) {

        // Posted for every transaction response, because the body never inspects inResponse. The
        // request receives this activity and reads customer, amount and order id through the
        // static getters.
        MembershipRequest request = new MembershipRequest(this, Request.Method.POST, "http://backend.example/os_admin/android/transaction.php", new MembershipResponseListener(this), new MembershipErrorListener(this));

        VolleySingleton.getInstance(this).getRequestQueue().add(request);
    }

    @Override
    public void a(String key, Bundle inResponse) {
        // Shows the key directly followed by the bundle's toString text.
        Toast.makeText(this, new StringBuilder().append(key).append(inResponse.toString()).toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(int inErrorCode, String inErrorMessage, String inResponse) {
        Toast.makeText(this, inErrorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void a(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * After the toast it opens the main menu. This activity is not finished, so it stays in the
     * back stack.
     */
    @Override
    public void onTransactionCancel() {
        Toast.makeText(this, "Transaction Cancel", Toast.LENGTH_LONG).show();
        Intent activityIntent = new Intent(this, Main_MenuActivity.class);
        startActivity(activityIntent);
    }

    @Override
    public void b(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onNetworkNotAvailable() {
        Toast.makeText(this, "Network Error", Toast.LENGTH_LONG).show();
    }

    /**
     * Static getters return the fields as they are, so getOrderId gives null before startPayment
     * has run.
     */
    public static String getCustomerId(Membership_Activity activity) {
        return activity.customerId;
    }

    public static String getAmount(Membership_Activity activity) {
        return activity.amount;
    }

    public static String getOrderId(Membership_Activity activity) {
        return activity.orderId;
    }
}
