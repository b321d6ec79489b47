/*
 * Source-only annotation allowed on classes and properties in Kotlin but only on types in Java. It
 * is marked MustBeDocumented, so its uses appear in API documentation.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.annotation.MustBeDocumented;

@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.CLASS,
        AnnotationTarget.PROPERTY
})
@Target(ElementType.TYPE)
@MustBeDocumented
@Retention(RetentionPolicy.SOURCE)
public @interface PropertyMarker {
}
