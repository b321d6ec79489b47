/*
 * Implements the feed ad's custom-video callbacks by packing each call into a SparseArray request
 * and passing it to one shared invoker function, so what a callback does is decided entirely by
 * that function. Each method builds a new array per call, so the invoker is the only state the
 * methods share.
 */
package com.lorradex.video;

import android.util.SparseArray;

import com.lorradex.cp.AdAnnotation;
import com.lorradex.invoke.DefaultInvoker;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import java.util.function.Function;

/**
 * Forwards each call to the invoker as a SparseArray holding the call id (-99999987),
 * the expected return type (-99999985) and the arguments at keys 0, 1, 2.
 */
@AdAnnotation(value = {0, 1, 1460, 19})
public class VideoEventReporter implements TTFeedAd.CustomizeVideo {
    // Final and never null after construction, so every callback can call apply without a null
    // check.
    public final Function<SparseArray<Object>, Object> invoker;

    public VideoEventReporter(Function<SparseArray<Object>, Object> invoker) {
        // A null argument is replaced by DefaultInvoker.DEFAULT_FUNCTION.
        this.invoker = invoker == null ? DefaultInvoker.DEFAULT_FUNCTION : invoker;
    }

    @Override
    public String getVideoUrl() {
        SparseArray<Object> param = new SparseArray<>();
        param.put(-99999987, 162101);
        param.put(-99999985, String.class);
        // The invoker's result is cast to String: a null result is returned as null, and any other
        // non-String type throws ClassCastException here.
        return (String) invoker.apply(param);
    }

    @Override
    public void reportVideoAutoStart() {
        SparseArray<Object> param = new SparseArray<>(2);
        param.put(-99999987, 162107);
        param.put(-99999985, Void.class);
        // Whatever the invoker returns is discarded for callbacks that return nothing.
        invoker.apply(param);
    }

    @Override
    public void reportVideoBreak(long position) {
        // The capacity of 3 fits the call id, the return type and one argument, and only sizes the
        // array.
        SparseArray<Object> param = new SparseArray<>(3);
        param.put(-99999987, 162106);
        param.put(-99999985, Void.class);
        // The long is autoboxed to Long, so the invoker must read key 0 as a Long, not an Integer.
        param.put(0, position);
        invoker.apply(param);
    }

    @Override
    public void reportVideoContinue(long position) {
        SparseArray<Object> param = new SparseArray<>(3);
        param.put(-99999987, 162104);
        param.put(-99999985, Void.class);
        param.put(0, position);
        invoker.apply(param);
    }

    @Override
    public void reportVideoError(long position, int code, int extra) {
        SparseArray<Object> param = new SparseArray<>(4);
        param.put(-99999987, 162109);
        param.put(-99999985, Void.class);
        // Keys 0 to 2 hold a Long position and two Integers, so argument types differ by key.
        param.put(0, position);
        param.put(1, code);
        param.put(2, extra);
        invoker.apply(param);
    }

    @Override
    public void reportVideoFinish() {
        SparseArray<Object> param = new SparseArray<>(2);
        param.put(-99999987, 162105);
        param.put(-99999985, Void.class);
        invoker.apply(param);
    }

    @Override
    public void reportVideoPause(long position) {
        SparseArray<Object> param = new SparseArray<>(3);
        param.put(-99999987, 162103);
        param.put(-99999985, Void.class);
        param.put(0, position);
        invoker.apply(param);
    }

    @Override
    public void reportVideoStart() {
        SparseArray<Object> param = new SparseArray<>(2);
        param.put(-99999987, 162102);
        param.put(-99999985, void.class);
        invoker.apply(param);
    }

    @Override
    public void reportVideoStartError(int code, int extra) {
        SparseArray<Object> param = new SparseArray<>(4);
        param.put(-99999987, 162108);
        param.put(-99999985, Void.class);
        // With no position argument, code sits at key 0, so the invoker must use the call id to
        // tell what key 0 means.
        param.put(0, code);
        param.put(1, extra);
        invoker.apply(param);
    }
}
