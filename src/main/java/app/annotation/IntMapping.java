/*
 * Declares a method annotation, kept only in source, that attaches a string plus an optional list
 * of Mapping entries.
 */
package app.annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface IntMapping {
    @NonNull
    String value();

    @NonNull
    Mapping[] intMapping() default {};

    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface Mapping {
        int value();

        @NonNull
        String name();

        int mask() default 0;
    }
}
