package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MetaRetention;
import meta.MetaRetentionKind;
import meta.MetaTarget;
import meta.MetaTargetKind;

/**
 * Source-only with an empty Java target; the meta target limits it to types.
 */
@MetaRetention(MetaRetentionKind.SOURCE)
@MetaTarget(allowedTargets = {
        MetaTargetKind.TYPE
})
@Retention(RetentionPolicy.SOURCE)
@Target({})
public @interface TypeMarker {
}
