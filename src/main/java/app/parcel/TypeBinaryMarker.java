/*
 * Annotation that Kotlin and Java may apply to classes or types. BINARY and CLASS retention keep
 * it in class files but out of runtime reflection.
 */
package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.CLASS
})
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TypeBinaryMarker {
}
