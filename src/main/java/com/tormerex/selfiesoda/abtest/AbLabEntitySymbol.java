/*
 * Class annotation, kept at runtime, naming the key an entity is stored and matched under.
 */
package com.tormerex.selfiesoda.abtest;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface AbLabEntitySymbol {
    String abLibName() default "";
}
