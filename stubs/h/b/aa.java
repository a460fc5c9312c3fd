// Stand-in for RxJava 2's ObservableOnSubscribe under its obfuscated name.
package h.b;

public interface aa<T> {
    /** subscribe. */
    void b(z<T> emitter) throws Exception;
}
