package app.web.bridge;

import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.util.HashMap;
import java.util.Map;

public class AssistEnableRequest implements Runnable {

    public final AssistBridge bridge;

    public AssistEnableRequest(AssistBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        if (null != AssistBridge.getMerchantId(bridge)) {
            try {
                Map<String,Object> params = new HashMap<String, Object>();
                params.put("mid", AssistBridge.getMerchantId(bridge));
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                OkHttpClient client = new OkHttpClient.Builder().build();
                String json = new GsonBuilder().create().toJson(params);
                RequestBody body = RequestBody.create(mediaType, json);
                Request.Builder builder = new Request.Builder();
                builder.url("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable");
                builder.post(body);
                Request req = builder.build();
                if (client.newCall(req).execute().isSuccessful() && bridge.activity != null) {
                    bridge.activity.runOnUiThread(new AssistEnableRunnable(this));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
