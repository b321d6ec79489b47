/*
 * Annotation that Kotlin may apply to types, kept in class files. Its empty Java target forbids
 * applying it to any Java declaration.
 */
package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.annotation.Retention(AnnotationRetention.BINARY)
@kotlin.annotation.Target(allowedTargets = {
        AnnotationTarget.TYPE
})
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface BinaryMarker {
}
