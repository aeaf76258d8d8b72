/*
 * Holds the values of one payment request, each named for JSON by its Gson SerializedName key. The
 * constructor stores the merchant, channel, amount, website, callback and industry values as given
 * and generates fresh order and customer ids. Getters expose every field except mid.
 */
package app.audio;

import android.util.Log;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * Payment request values. Each field carries the key name given in its SerializedName annotation.
 */
public class PaymentParams {

    @SerializedName("MID")
    public String mid;
    @SerializedName("ORDER_ID")
    public String orderId;
    @SerializedName("CUST_ID")
    public String custId;
    @SerializedName("CHANNEL_ID")
    public String channelId;
    @SerializedName("TXN_AMOUNT")
    public String txnAmount;
    @SerializedName("WEBSITE")
    public String website;
    @SerializedName("CALLBACK_URL")
    public String callbackUrl;
    @SerializedName("INDUSTRY_TYPE_ID")
    public String industryTypeId;

    /**
     * Arguments arrive in the order mid, channel, amount, website, callback, industry. This order
     * differs from the field order, so callers must follow this signature.
     */
    public PaymentParams(String varMId, String varChannelId, String varTxnAnount, String varWebsite, String varCallBackUrl, String varIndustryTypeId) {
        this.mid = varMId;
        // Each id is a random UUID with its four hyphens removed, which leaves 32 hex characters.
        // Every new instance therefore gets its own order and customer ids.
        this.orderId = UUID.randomUUID().toString().replaceAll("-","");
        this.custId = UUID.randomUUID().toString().replaceAll("-","");
        this.channelId = varChannelId;
        this.txnAmount = varTxnAnount;
        this.website = varWebsite;
        this.callbackUrl = varCallBackUrl;
        this.industryTypeId = varIndustryTypeId;
        Log.d("orderId",orderId);
        Log.d("customerId",custId);
    }

    public String getCallbackUrl() {
        return callbackUrl;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getCustId() {
        return custId;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }
}
