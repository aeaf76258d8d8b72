package app.autofill;

import android.text.TextUtils;
import android.widget.EditText;

public class RestoreOtpTextTask implements Runnable {
	public final OtpHelper host;

	public RestoreOtpTextTask(OtpHelper host) {
		this.host = host;
	}

	@Override
	public void run() {
		// An empty or null saved OTP leaves the field untouched; otherwise the cursor goes to the
		// end.
		if (!TextUtils.isEmpty(host.savedOtp)) {
			host.otpField.setText(host.savedOtp);
			EditText otpField = host.otpField;
			otpField.setSelection(otpField.getText()
					.length());
		}
	}

}
