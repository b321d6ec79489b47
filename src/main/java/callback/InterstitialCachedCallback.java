/*
 * No-argument signal: the receiver gets no handle to the cached ad itself.
 */
package callback;

/**
 * Told when an interstitial ad has been loaded and cached.
 */
public interface InterstitialCachedCallback {
    void onCached();
}
