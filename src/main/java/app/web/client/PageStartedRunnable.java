package app.web.client;

public class PageStartedRunnable implements Runnable {

    public PageStartedRunnable(PaymentWebViewClient client) {
    }

    @Override
    public void run() {
    }
}
