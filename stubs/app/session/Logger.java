// Stand-in for the payment gateway SDK's logger: a plain stand-in, not a rebuild.
package app.session;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.d("PaymentGateway", message);
    }
}
