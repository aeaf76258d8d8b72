// Stand-in for the payment gateway SDK's transaction callback interface: a plain stand-in, not a
// rebuild.
package app.session;

import android.os.Bundle;

public interface PaymentTransactionCallback {

    void onTransactionResponse(Bundle inResponse);

    void a(String key, Bundle inResponse);

    void a(int inErrorCode, String inErrorMessage, String inResponse);

    void a(String message);

    void b(String errorMessage);

    void onTransactionCancel();

    void onNetworkNotAvailable();
}
