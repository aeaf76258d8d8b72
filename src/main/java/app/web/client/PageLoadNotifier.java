package app.web.client;

import app.web.bridge.AssistBridge;

/**
 * Notifies the payment fragment on the UI thread that a page has finished loading.
 */
public class PageLoadNotifier implements Runnable {

    public final DelayedPageTask task;

    public PageLoadNotifier(DelayedPageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (PaymentWebViewClient.getFragment(task.client) != null) {
            AssistBridge.getInstance().fragment.loadPage(task.webView, task.url, "");
        }
    }
}
