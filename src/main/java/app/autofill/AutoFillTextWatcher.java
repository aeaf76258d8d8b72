package app.autofill;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.TextView;

import com.zenvavex.oldschool.R;

import app.debug.DebugConfig;
import util.JsScriptBuilder;

/**
 * Mirrors each edit of the autofill field into preferences and into the page's first matched
 * field.
 */
public class AutoFillTextWatcher implements TextWatcher {

    public final DialogHolder owner;

    public AutoFillTextWatcher(DialogHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int end, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String value = editable.toString();
        TextView helperBtn = (TextView)owner.activity.findViewById(R.id.autoFillerHelperButton);
        // The helper button shows the active colour only while the field holds text.
        if (value != null && value.length() > 0) {
            helperBtn.setBackgroundColor(owner.activity.getResources().getColor(R.color.active_state_submit_button));
        } else {
            helperBtn.setBackgroundColor(owner.activity.getResources().getColor(R.color.inActive_state_submit_button));
        }

        String log = JsScriptBuilder.newBuilder("AutoFiller - ")
                                        .append(owner.key).append(" - ").append(value).toString();
        if(DebugConfig.enabled) {
			Log.d("Log", log);
		}

        AutoFillDialog dialog = owner.dialog;
        // Saved under owner.key on every change, so the last edit is kept.
        dialog.params.putString(owner.key, value);
        dialog.params.commit();

        String prefix = owner.prefix;
        // escape the value so it stays inside the JS string literal
        String escapedValue = value.replace("\\", "\\\\").replace("'", "\\'");
        // Only fields[0] is set, and nothing is written when fields is empty. For the value a'b
        // the page receives fields[0].value='a\'b'.
        String expr = new StringBuilder().append(prefix).append("if(fields.length){fields[0].value='").append(escapedValue).append("';};").toString();

        // Order matters: functionStart, then the fill expression, then functionEnd form one
        // script.
        String script = JsScriptBuilder.newBuilder("javascript:").append(owner.scripts.get("functionStart")).toString();
        script = JsScriptBuilder.join(script, expr);
        script = JsScriptBuilder.newBuilder(script).append(owner.scripts.get("functionEnd")).toString();

        owner.webView.loadUrl(script);
    }
}
