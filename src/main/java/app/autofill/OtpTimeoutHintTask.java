package app.autofill;

import android.text.TextUtils;

public class OtpTimeoutHintTask implements Runnable {
	public final OtpTimeoutTimerTask task;

	public OtpTimeoutHintTask(OtpTimeoutTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.otpField.setHint("Enter OTP");
		// The status message changes only if nothing was typed or filled in by then.
		if (TextUtils.isEmpty(task.otpField.getText())) {
			task.host.statusText
					.setText("Message not detected, please enter OTP (One Time Password)");
		}
	}

}
