package app.autofill;

import java.util.TimerTask;

public class ReceiverCleanupTimerTask extends TimerTask {
	public final OtpHelper host;

	public ReceiverCleanupTimerTask(OtpHelper host) {
		this.host = host;
	}

	@Override
	public void run() {

		// The autofill reset is queued on the UI thread, while unregistering happens right away on
		// this timer thread.
		host.activity.runOnUiThread(new ResetStateTask(this));
		try {
			// The flag prevents a second unregister, which would throw for a receiver that is no
			// longer registered.
			if (host.receiverRegistered && host.toggleReceiver != null) {
				host.activity.unregisterReceiver(host.toggleReceiver);
				host.receiverRegistered = false;
			}
		} catch (final Exception e) {

		}

	}

}
