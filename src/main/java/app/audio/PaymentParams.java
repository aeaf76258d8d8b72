package app.audio;

import android.util.Log;

import java.util.UUID;

/**
 * Payment request values. Each field carries the key name given in its c_2 annotation.
 */
public class PaymentParams {

    @c.c.a.a.c_2("MID")
    public String mid;
    @c.c.a.a.c_2("ORDER_ID")
    public String orderId;
    @c.c.a.a.c_2("CUST_ID")
    public String custId;
    @c.c.a.a.c_2("CHANNEL_ID")
    public String channelId;
    @c.c.a.a.c_2("TXN_AMOUNT")
    public String txnAmount;
    @c.c.a.a.c_2("WEBSITE")
    public String website;
    @c.c.a.a.c_2("CALLBACK_URL")
    public String callbackUrl;
    @c.c.a.a.c_2("INDUSTRY_TYPE_ID")
    public String industryTypeId;

    /**
     * The amount is kept exactly as the given string, with no format check.
     */
    public PaymentParams(String varMId, String varChannelId, String varTxnAnount, String varWebsite, String varCallBackUrl, String varIndustryTypeId) {
        this.mid = varMId;
        // Each instance gets fresh 32-character hex order and customer ids, which are random UUIDs
        // with the four dashes removed.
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
