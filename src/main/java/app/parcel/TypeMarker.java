/*
 * Source-only annotation applicable in Kotlin to type usages. Its empty Java target leaves Java
 * code no place to use it.
 */
package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.TYPE
})
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface TypeMarker {
}
