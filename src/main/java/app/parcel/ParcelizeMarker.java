/*
 * Source-only annotation that Kotlin may place on properties. The empty Java target means Java
 * code cannot apply it anywhere.
 */
package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.PROPERTY
})
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface ParcelizeMarker {
}
