/*
 * One untyped result serves several step kinds, so receivers cast data according to the step they
 * started.
 */
package callback;

/**
 * Hands back the result of a load, unlock or reward step.
 */
public interface TrainDataCallback {
    void onResult(Object data);
}
