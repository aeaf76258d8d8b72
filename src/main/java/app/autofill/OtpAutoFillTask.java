package app.autofill;

import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;
import android.widget.EditText;

import com.zenvavex.oldschool.R;

import app.web.bridge.AssistBridge;
import util.JsScriptBuilder;

/**
 * Fills the received OTP into the native field and the page; it touches views, so it must run on
 * the UI thread.
 */
public class OtpAutoFillTask implements Runnable {
	public final OtpHelper host;
	public final String otp;

	public OtpAutoFillTask(OtpHelper host, String otp) {
		this.host = host;
		this.otp = otp;
	}

	@Override
	public void run() {
		RequestParams requestParams = AssistBridge.getInstance().params;
		requestParams.values.put("isSMSRead", true);
		requestParams.values.put("otp", otp);

		// The field, the transfer params and the page get the receivedOtp entry, while the bridge
		// params get otp.
		String finalOTP = host.data.get("receivedOtp");
		RequestParams transferParams = host.holder.params;
		if (transferParams != null) {
			transferParams.values.put("isSMSRead", true);
			transferParams.values.put("otp", finalOTP);
		}

		EditText otpText = (EditText) host.activity.findViewById(R.id.editTextOtp);

		host.statusText.setText("OTP detected, press submit to continue");
		otpText.setText(finalOTP);
		// Puts the cursor after the last character.
		otpText.setSelection(finalOTP.length());
		otpText.setTypeface(null, Typeface.BOLD);
		Button otpSubmitButton = (Button) host.activity.findViewById(R.id.buttonApproveOtp);
		otpSubmitButton.setBackgroundColor(host.activity.getResources().getColor(R.color.active_state_submit_button));
		otpSubmitButton.setEnabled(true);

		// escape the OTP so it stays inside the JS string literal
		String escapedOtp = finalOTP.replace("\\", "\\\\").replace("'", "\\'");
		String script = JsScriptBuilder.join("javascript:", "autoFillOtp('" + escapedOtp + "');");
		// evaluateJavascript exists only from API 19; older WebViews run the javascript: URL
		// through loadUrl.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			host.webView.evaluateJavascript(script, new OtpFillCallback(this));
		} else {
			host.webView.loadUrl(script);
		}
	}
}
