package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MetaRetention;
import meta.MetaRetentionKind;
import meta.MetaTarget;
import meta.MetaTargetKind;

/**
 * Kept in class files but not visible at runtime; applies to classes only.
 */
@MetaRetention(MetaRetentionKind.BINARY)
@MetaTarget(allowedTargets = {
        MetaTargetKind.CLASS
})
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface TypeBinaryMarker {
}
