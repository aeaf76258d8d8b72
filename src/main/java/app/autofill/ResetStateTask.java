package app.autofill;

public class ResetStateTask implements Runnable {
	public final ReceiverCleanupTimerTask task;

	public ResetStateTask(ReceiverCleanupTimerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Turns autofill off; the cleanup timer queues this on the UI thread.
		task.host.updateAutoFill(false);
	}
}
