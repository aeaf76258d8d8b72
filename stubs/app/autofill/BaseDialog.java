// Stand-in for the payment gateway SDK's assist dialog base type (AssistBridge only holds a
// reference of this type): a plain stand-in, not a rebuild, with no members.
package app.autofill;

public class BaseDialog {
}
