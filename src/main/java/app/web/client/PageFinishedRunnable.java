package app.web.client;

public class PageFinishedRunnable implements Runnable {

    public PageFinishedRunnable(PaymentWebViewClient client) {
    }

    @Override
    public void run() {
    }
}
