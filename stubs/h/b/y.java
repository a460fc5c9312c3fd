// Stand-in for RxJava 2's Observable under its obfuscated name: hands on to io.reactivex.Observable.
package h.b;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

public class y<T> {
    private final Observable<T> observable;

    private y(Observable<T> observable) {
        this.observable = observable;
    }

    /** create. */
    public static <T> y<T> a(final aa<T> source) {
        return new y<>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Exception {
                source.b(new z<>(emitter));
            }
        }));
    }

    /** subscribeOn. */
    public y<T> p(Scheduler scheduler) {
        return new y<>(observable.subscribeOn(scheduler));
    }

    /** observeOn. */
    public y<T> n(Scheduler scheduler) {
        return new y<>(observable.observeOn(scheduler));
    }

    /** subscribe(onNext). */
    public Disposable n(h.b.f.g_2<? super T> onNext) {
        return observable.subscribe(onNext);
    }

    /** subscribe(onNext, onError). */
    public Disposable b(h.b.f.g_2<? super T> onNext, h.b.f.g_2<? super Throwable> onError) {
        return observable.subscribe(onNext, onError);
    }
}
