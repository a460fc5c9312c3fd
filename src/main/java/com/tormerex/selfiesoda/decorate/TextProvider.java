/*
 * Exposes text as an RxJava Observable stream of strings.
 */
package com.tormerex.selfiesoda.decorate;

import io.reactivex.Observable;

public interface TextProvider {
    Observable<String> getTextStream();
}
