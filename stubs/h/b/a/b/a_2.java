// Stand-in for RxAndroid's AndroidSchedulers under its obfuscated name: the main Looper.
package h.b.a.b;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public class a_2 {
    /** mainThread. */
    public static Scheduler bnT() {
        return Schedulers.from(new Handler(Looper.getMainLooper())::post);
    }
}
