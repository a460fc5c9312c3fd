// Stand-in for RxJava 2's ObservableEmitter under its obfuscated name: hands on to the real one.
package h.b;

import io.reactivex.ObservableEmitter;

public class z<T> {
    private final ObservableEmitter<T> emitter;

    z(ObservableEmitter<T> emitter) {
        this.emitter = emitter;
    }

    /** onNext. */
    public void cx(T value) {
        emitter.onNext(value);
    }

    /** onError. */
    public void k(Throwable error) {
        emitter.onError(error);
    }
}
