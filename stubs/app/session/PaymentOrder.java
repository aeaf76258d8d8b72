// Stand-in for the payment gateway SDK's order: a plain stand-in, not a rebuild. It keeps the
// order's parameters.
package app.session;

import java.util.Map;

public class PaymentOrder {

    public Map<String, String> params;

    public PaymentOrder(Map<String, String> params) {
        this.params = params;
    }
}
