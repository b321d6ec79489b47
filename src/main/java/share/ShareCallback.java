/*
 * Reports a finished share's platform, result code and message as strings.
 */
package share;

/**
 * Told how a share ended.
 */
public interface ShareCallback {
    void onShareResult(String platform, String code, String message);
}
