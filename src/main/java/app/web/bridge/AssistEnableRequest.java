package app.web.bridge;

import c.c.a.q;

import f.C;
import f.F;
import f.H;
import f.I;
import f.M;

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
                C mediaType = C.a("application/json; charset=utf-8");
                F client = new F(new F.Builder());
                String json = new q().a().a(params);
                M body = M.a(mediaType, json);
                I.Builder builder = new I.Builder();
                builder.a("https://securegw.paytm.in/merchant-settlement-service/paytmAssist/enable");
                builder.a(body);
                I req = builder.a();
                if (H.a(client, req, false).a().g != null && bridge.activity != null) {
                    bridge.activity.runOnUiThread(new AssistEnableRunnable(this));
                }
            } catch (Exception ignored) {
            }
        }
    }
}
