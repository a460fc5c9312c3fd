// Stand-in for the support library's Fragment under its obfuscated name: the framework Fragment.
package android.support.v4.b;

public class n extends android.app.Fragment {
}
