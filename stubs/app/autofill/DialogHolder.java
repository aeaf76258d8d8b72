// Stand-in for the payment gateway SDK's autofill helper (what AutoFillTextWatcher and
// AutoFillToggleReceiver work on): a plain stand-in, not a rebuild. It holds the activity, the
// page, the key the typed value is saved under, and the script parts that fill the page's field.
package app.autofill;

import android.app.Activity;
import android.webkit.WebView;

import java.util.Map;

public class DialogHolder {

    public Activity activity;
    public WebView webView;
    public String key;
    public AutoFillDialog dialog;
    public String prefix;
    public Map<String, String> scripts;

    public DialogHolder(Activity activity, WebView webView, String key, String prefix, Map<String, String> scripts) {
        this.activity = activity;
        this.webView = webView;
        this.key = key;
        this.prefix = prefix;
        this.scripts = scripts;
        this.dialog = new AutoFillDialog(activity);
    }

    public void release() {
        dialog = null;
        webView = null;
    }
}
