package app.autofill;

public class PostJsTask implements Runnable {

	public final OtpHelper host;

	public PostJsTask(OtpHelper host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Hands evaluation to the UI thread through the WebView's message queue.
		host.webView.post(new EvaluateJsTask(this));
	}
}
