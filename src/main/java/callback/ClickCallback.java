/*
 * Single-method callback whose untyped payload the receiver must cast to the caller's type.
 */
package callback;

/**
 * Told when a dialog's confirm button is pressed.
 */
public interface ClickCallback {
    void onClick(Object data);
}
