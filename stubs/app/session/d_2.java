// Stand-in for the payment gateway SDK's order: a plain stand-in, not a rebuild. It keeps the
// order's parameters.
package app.session;

import java.util.Map;

public class d_2 {

    public Map<String, String> params;

    public d_2(Map<String, String> params) {
        this.params = params;
    }
}
