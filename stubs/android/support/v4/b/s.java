// Stand-in for the support library's FragmentManager under its obfuscated name: wraps the
// framework FragmentManager.
package android.support.v4.b;

import android.app.FragmentManager;

public class s {
    private final FragmentManager manager;

    public s(FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentById. */
    public n bQ(int id) {
        return (n) manager.findFragmentById(id);
    }

    /** beginTransaction. */
    public aa jd() {
        return new aa(manager.beginTransaction());
    }
}
