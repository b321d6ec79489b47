/*
 * Group-free variant of SaveCallback that reports only success and the saved file's name.
 */
package callback;

/**
 * Told when a bitmap has been written; fileName is the name it was saved under.
 */
public interface SaveCallback2 {
    void onSaved(boolean success, String fileName);
}
