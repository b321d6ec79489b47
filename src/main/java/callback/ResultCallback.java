/*
 * Two-way outcome: onResult carries an untyped payload, while onCancel carries nothing at all.
 */
package callback;

/**
 * Told which button of a confirm dialog was pressed.
 */
public interface ResultCallback {
    void onResult(Object data);

    void onCancel();
}
