package app.autofill;

import android.widget.EditText;

import java.util.TimerTask;

public class OtpTimeoutTimerTask extends TimerTask {
	public final OtpHelper host;
	public final EditText otpField;

	public OtpTimeoutTimerTask(OtpHelper host, EditText otpField) {
		this.host = host;
		this.otpField = otpField;
	}

	@Override
	public void run() {
		// Timer callbacks run on a background thread, so view work goes to the UI thread.
		host.activity.runOnUiThread(new OtpTimeoutHintTask(this));
	}
}
