package app.autofill;

import app.web.bridge.AssistBridge;

public class CaptureAcsUrlTask implements Runnable {
	public final OtpHelper host;

	public CaptureAcsUrlTask(OtpHelper host) {
		this.host = host;
	}

	@Override
	public void run() {
		RequestParams params = AssistBridge.getInstance().params;
		// Stores the WebView's current URL under acsUrl when this runs.
		String url = host.webView.getUrl();
		params.values.put("acsUrl", url);
	}

}
