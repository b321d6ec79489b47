package app.parcel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import meta.MetaRetention;
import meta.MetaRetentionKind;
import meta.MetaTarget;
import meta.MetaTargetKind;

/**
 * Class-file retention with an empty Java target; the meta target allows types only.
 */
@MetaRetention(MetaRetentionKind.BINARY)
@MetaTarget(allowedTargets = {
        MetaTargetKind.TYPE
})
@Retention(RetentionPolicy.CLASS)
@Target({})
public @interface BinaryMarker {
}
