/*
 * Reports success, group flag and file name, so one receiver can tell several groups' saves apart.
 */
package callback;

/**
 * Told when a bitmap of a group has been written.
 */
public interface SaveCallback {
    void onSaveFinished(boolean success, int groupFlag, String fileName);
}
