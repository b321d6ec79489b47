/*
 * No-argument callback that carries no error detail, only the fact of failure.
 */
package callback;

/**
 * Told when a request fails.
 */
public interface FailureCallback {
    void onFailure();
}
