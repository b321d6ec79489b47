/*
 * Integer-array marker annotation; with no retention given it defaults to CLASS, so runtime
 * reflection can't read it.
 */
package com.lorradex.cp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Opaque id metadata on ad SDK types, given as value or as n.
 */
@Target(ElementType.TYPE)
public @interface AdAnnotation {
    int[] value() default {};

    int[] n() default {};
}
