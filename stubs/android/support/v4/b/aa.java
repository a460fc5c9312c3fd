// Stand-in for the support library's FragmentTransaction under its obfuscated name: wraps the
// framework FragmentTransaction.
package android.support.v4.b;

import android.app.FragmentTransaction;

public class aa {
    private final FragmentTransaction transaction;

    aa(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add. */
    public aa b(int containerViewId, n fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** hide. */
    public aa g(n fragment) {
        transaction.hide(fragment);
        return this;
    }

    /** show. */
    public aa h(n fragment) {
        transaction.show(fragment);
        return this;
    }

    public int commit() {
        return transaction.commit();
    }

    public int commitAllowingStateLoss() {
        return transaction.commitAllowingStateLoss();
    }
}
