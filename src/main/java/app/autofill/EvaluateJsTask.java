package app.autofill;

import android.os.Build;

public class EvaluateJsTask implements Runnable {
	public final PostJsTask task;

	public EvaluateJsTask(PostJsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// evaluateJavascript needs API 19; older versions fall back to loadUrl with the same
		// script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			task.host.webView.evaluateJavascript(task.host.script,
					new EvaluateJsCallback(this));
		} else {
			task.host.webView.loadUrl(task.host.script);
		}
	}

}
