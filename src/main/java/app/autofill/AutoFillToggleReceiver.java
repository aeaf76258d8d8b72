package app.autofill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AutoFillToggleReceiver extends BroadcastReceiver {

	public final DialogHolder owner;

	public AutoFillToggleReceiver(DialogHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Bundle extras = intent.getExtras();
		String eventName = extras.getString("eventName");
		// Events other than toggleAutoFiller are ignored.
		switch (eventName) {
		case "toggleAutoFiller":
			final String value = extras.getString("data0");
			// The data0 value is handed to AutoFillToggleTask, which runs on the UI thread.
			owner.activity.runOnUiThread(new AutoFillToggleTask(owner, value));
			break;

		}
	}
}
