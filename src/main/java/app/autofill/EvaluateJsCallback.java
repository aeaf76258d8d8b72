package app.autofill;

import android.webkit.ValueCallback;

/**
 * Result handler for EvaluateJsTask; the script's return value is ignored.
 */
public class EvaluateJsCallback implements ValueCallback<String> {

	public EvaluateJsCallback(EvaluateJsTask task) {
	}

	@Override
	public void onReceiveValue(String s) {
	}

}
