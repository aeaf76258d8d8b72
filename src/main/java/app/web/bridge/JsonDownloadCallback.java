package app.web.bridge;

import com.paytm.pgsdk.easypay.utils.EasypayLoaderService;

public class JsonDownloadCallback implements EasypayLoaderService.JsonDownloadListener {

    public JsonDownloadCallback(AssistBridge assistBridge) {
    }
}
