package app.autofill;

import com.zenvavex.oldschool.R;

public class ShowOtpHelperTask implements Runnable {
	public final OtpHelper host;

	public ShowOtpHelperTask(OtpHelper host) {
		this.host = host;
	}

	@Override
	public void run() {
		// Shows the otpHelper view; HideOtpHelperTask reverses it.
		host.holder.setVisible(R.id.otpHelper, true);
	}

}
