/*
 * Its only member is one stateless lambda that ignores its argument, so the shared constant holds
 * no per-call data.
 */
package com.lorradex.invoke;

import android.util.SparseArray;

import java.util.function.Function;

public class DefaultInvoker {

    /**
     * The invoker used when none is installed: no handler takes the call, so it is dropped and
     * answers null, whatever return type it names.
     */
    public static final Function<SparseArray<Object>, Object> DEFAULT_FUNCTION = params -> null;
}
