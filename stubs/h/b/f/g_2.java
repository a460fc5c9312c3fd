// Stand-in for RxJava 2's Consumer under its obfuscated name.
package h.b.f;

public interface g_2<T> extends io.reactivex.functions.Consumer<T> {
}
