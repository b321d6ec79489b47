package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MetaRetention;
import meta.MetaRetentionKind;
import meta.MetaTarget;
import meta.MetaTargetKind;

/**
 * Source-only and meant for properties. The Java target list is empty, so Java declarations cannot
 * carry it.
 */
@MetaRetention(MetaRetentionKind.SOURCE)
@MetaTarget(allowedTargets = {
        MetaTargetKind.PROPERTY
})
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface ParcelizeMarker {
}
