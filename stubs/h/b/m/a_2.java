// Stand-in for RxJava 2's Schedulers under its obfuscated name.
package h.b.m;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a_2 {
    /** io. */
    public static Scheduler bst() {
        return Schedulers.io();
    }
}
