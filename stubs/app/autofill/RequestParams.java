// Stand-in for the payment gateway SDK's assist parameters (what the assist records about the
// payment page and the app): a plain stand-in, not a rebuild.
package app.autofill;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    public final Map<String, Object> values = new HashMap<>();
    public final Map<String, Object> data = new HashMap<>();

    public void setAppInfo(String packageName, String orderId, String versionName) {
        data.put("packageName", packageName);
        data.put("orderId", orderId);
        data.put("versionName", versionName);
    }

    public void setAssistEnable(boolean assistEnable) {
        data.put("isAssistEnable", assistEnable);
    }
}
