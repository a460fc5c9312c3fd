// Stand-in for the support library's FragmentActivity under its obfuscated name: the framework
// Activity.
package android.support.v4.b;

public class o extends android.app.Activity {
}
