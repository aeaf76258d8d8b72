// Stand-in for the payment gateway SDK's autofill dialog: a plain stand-in, not a rebuild. Its
// params is the editor of the "autofill" preferences the typed values are saved to.
package app.autofill;

import android.content.Context;
import android.content.SharedPreferences;

public class AutoFillDialog {

    public final SharedPreferences.Editor params;

    public AutoFillDialog(Context context) {
        params = context.getSharedPreferences("autofill", Context.MODE_PRIVATE).edit();
    }
}
