package app.autofill;

import android.view.View;

public class OtpFocusListener implements View.OnFocusChangeListener {

	public final OtpHelper host;

	public OtpFocusListener(OtpHelper host) {
		this.host = host;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The hint is cleared while focused and restored when focus leaves.
		if (hasFocus) {
			host.otpField.setHint("");
		} else {
			host.otpField.setHint("Enter OTP");
		}
	}

}
