// Stand-in for the payment gateway SDK's transaction callback interface: a plain stand-in, not a
// rebuild.
package app.session;

import android.os.Bundle;

public interface j_2 {

    // the transaction response
    void a(Bundle inResponse);

    void a(String key, Bundle inResponse);

    void a(int inErrorCode, String inErrorMessage, String inResponse);

    void a(String message);

    void b(String errorMessage);

    // the payment was cancelled
    void c();

    // no network
    void f();
}
