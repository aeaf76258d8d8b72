/*
 * A ResultReceiver that passes each result to the Receiver held in its public field, delivered
 * through the Handler given to the constructor.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

@SuppressLint("RestrictedApi")
public class ResultForwarder extends ResultReceiver {
    public Receiver receiver;

    public ResultForwarder(Handler handler) {
        super(handler);
    }

    public interface Receiver {
        void onResult(int resultCode, Bundle resultData);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Reading the field once makes the null check and the call use the same receiver. Results
        // that arrive while it is null are dropped.
        Receiver receiver = this.receiver;
        if (receiver != null) {
            receiver.onResult(resultCode, resultData);
        }
    }
}
