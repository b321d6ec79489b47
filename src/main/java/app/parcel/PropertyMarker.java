package app.parcel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MetaMarker;
import meta.MetaRetention;
import meta.MetaRetentionKind;
import meta.MetaTarget;
import meta.MetaTargetKind;

/**
 * Source-only. Java allows it on types, while the meta target also lists properties.
 */
@MetaRetention(MetaRetentionKind.SOURCE)
@MetaTarget(allowedTargets = {
        MetaTargetKind.CLASS,
        MetaTargetKind.PROPERTY
})
@Target(ElementType.TYPE)
@MetaMarker
@Retention(RetentionPolicy.SOURCE)
public @interface PropertyMarker {
}
