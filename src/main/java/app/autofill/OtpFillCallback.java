package app.autofill;

import android.webkit.ValueCallback;

/**
 * Result handler for the autofill script; the returned value is ignored.
 */
public class OtpFillCallback implements ValueCallback<String> {

	public OtpFillCallback(OtpAutoFillTask task) {
	}

	@Override
	public void onReceiveValue(String s) {
	}

}
