/*
 * Turns a view about its vertical axis while moving it along the depth axis, which gives a
 * card-flip effect. initialize creates the Camera that applyTransformation uses on every frame, so
 * the framework has to initialize the animation before any frame is drawn.
 */
package com.rensavan.memorytrainer.widget;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float pivotX;
    private final float pivotY;
    private final float depth;
    private final boolean reverse;

    private Camera camera;

    public FlipAnimation(
            float fromDegrees,
            float toDegrees,
            float pivotX,
            float pivotY,
            float depth,
            boolean reverse) {

        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear sweep between the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45
        // degrees.
        float degrees =
                fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);

        final float px = pivotX;
        final float py = pivotY;

        Camera cam = camera;
        Matrix matrix = t.getMatrix();

        // save and restore stop each frame's translate and rotate from adding onto the previous
        // frame's.
        cam.save();

        // With reverse, the depth offset grows from 0 to depth over the run; otherwise it shrinks
        // from depth to 0. For example, depth 300 at time 0.25 gives 225.
        if (reverse) {
            cam.translate(0, 0, depth * interpolatedTime);
        } else {
            cam.translate(0, 0, depth * (1.0f - interpolatedTime));
        }

        cam.rotateY(degrees);
        cam.getMatrix(matrix);
        cam.restore();

        // Moving the pivot to the origin before the camera transform, and back after it, makes the
        // rotation turn about (pivotX, pivotY) instead of the view's top-left corner.
        matrix.preTranslate(-px, -py);
        matrix.postTranslate(px, py);
    }

    @Override
    public void initialize(int width, int height,
                           int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }
}
