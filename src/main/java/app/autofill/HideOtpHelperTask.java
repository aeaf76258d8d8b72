package app.autofill;

import com.zenvavex.oldschool.R;

/**
 * Hides the otpHelper view through the holder when run.
 */
public class HideOtpHelperTask implements Runnable {
	public final OtpHelper host;

	public HideOtpHelperTask(OtpHelper host) {
		this.host = host;

	}

	@Override
	public void run() {
		host.holder.setVisible(R.id.otpHelper, false);
	}
}
