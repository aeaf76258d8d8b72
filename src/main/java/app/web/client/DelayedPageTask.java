package app.web.client;

import android.webkit.WebView;

import java.util.TimerTask;

public class DelayedPageTask extends TimerTask {
    public final PaymentWebViewClient client;
    public final WebView webView;
    public final String url;

    public DelayedPageTask(PaymentWebViewClient client, WebView view, String url) {
        this.client = client;
        this.webView = view;
        this.url = url;
    }

    @Override
    public void run() {
        if (PaymentWebViewClient.getFragment(client) != null) {
            PaymentWebViewClient.getActivity(client).runOnUiThread(new PageLoadNotifier(this));
        }
    }
}
