// Stand-in for the payment gateway SDK's autofill toggle task: a plain stand-in, not a rebuild.
// Run on the UI thread, it shows the autofill helper button for the page's "true" and hides it
// otherwise.
package app.autofill;

import android.view.View;

import com.zenvavex.oldschool.R;

public class AutoFillToggleTask implements Runnable {

    public final DialogHolder owner;
    public final String value;

    public AutoFillToggleTask(DialogHolder owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        boolean enabled = Boolean.parseBoolean(value);
        owner.activity.findViewById(R.id.autoFillerHelperButton).setVisibility(enabled ? View.VISIBLE : View.GONE);
    }
}
