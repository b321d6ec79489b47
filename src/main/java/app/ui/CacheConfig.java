/*
 * Runtime-retained annotation, readable through reflection, that chooses a CacheImplementation
 * defaulting to HASH_MAP.
 */
package app.ui;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlinx.android.extensions.CacheImplementation;

@Retention(RetentionPolicy.RUNTIME)
public @interface CacheConfig {
    CacheImplementation cache() default CacheImplementation.HASH_MAP;
}
