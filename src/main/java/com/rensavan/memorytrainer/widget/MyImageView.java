package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView with built-in tilt and zoom animations
 */
public class MyImageView extends AppCompatImageView {
    private Camera flipCamera = new Camera();
    private boolean touchEnabled = true;
    /**
     * Largest tilt angle in degrees. Progress moves 2 degrees per frame, so the default 10 grows
     * through 0, 2, 4, 6, 8, 10.
     */
    private int maxAngle = 10;
    private int contentHeight, contentWidth;
    private boolean initPending = true;
    private float scaleFactor = .95f;
    /**
     * Both handlers share this flag. A zoom run starts only when it is true and clears it, while
     * the flip handler only ever sets it.
     */
    private boolean idle = true;
    private boolean touchOutside = false;
    // true if touch was done in center area
    private boolean centerTouch = false;
    boolean horizontal = false;
    // used for selecting tilt axis
    float offsetX = 0;
    float offsetY = 0;

    public interface OnAnimationEndListener {
        public void onAnimationEnd();
    }

    OnAnimationEndListener listener = null;

    /**
     * Message codes are 1 to start growing, 2 for a grow step, 6 to start shrinking from
     * maxAngle, and 3 for a shrink step.
     */
    private Handler flipHandler = new Handler() {
        private Matrix matrix = new Matrix();
        private float progress = 0;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            matrix.set(getImageMatrix());
            switch (msg.what) {
                case 1: // initialize tilt animation
                    progress = 0;
                    applyFlip(matrix, 0, 0);
                    flipHandler.sendEmptyMessage(2);
                    break;
                case 2: // animation progress (growing angle)
                    applyFlip(matrix,
                            horizontal ? progress : 0,
                            horizontal ? 0 : progress);
                    // With an even maxAngle the last grow frame is drawn at exactly maxAngle.
                    // Progress then ends at maxAngle + 2, and case 6 resets it before shrinking.
                    if (progress < maxAngle) {
                        flipHandler.sendEmptyMessage(2);
                    } else {
                        idle = true;
                    }
                    progress += 2;
                    break;
                case 3: // animation progress (decreasing angle)
                    applyFlip(matrix,
                            horizontal ? progress : 0,
                            horizontal ? 0 : progress);
                    if (progress > 0) {
                        flipHandler.sendEmptyMessage(3);
                    } else {
                        idle = true;
                        // The listener fires only if the pointer stayed inside the content bounds,
                        // so dragging off the image drops the action.
                        if (!touchOutside && listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                    progress -= 2;
                    break;
                case 6: // animation progress (start decreasing)
                    progress = getMaxAngle();
                    applyFlip(matrix,
                           horizontal ? progress : 0,
                            horizontal ? 0 : progress);
                    // Progress is not lowered here, so the first shrink frame repeats maxAngle.
                    flipHandler.sendEmptyMessage(3);
                break;
            }
        }
    };

    private Handler zoomHandler = new Handler() {
        private float scale;
        private Matrix matrix = new Matrix();

        int steps = 0;
        // Set for the zoom-out run, the end of a tap, so the listener fires once per tap.
        boolean zoomingOut = false;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // postScale compounds onto the current image matrix, so the zoom-out run must exactly
            // undo the zoom-in run.
            matrix.set(getImageMatrix());
            switch (msg.what) {
                case 1: // initialize zoom animation
                    if (idle) {
                        idle = false;
                        zoomingOut = false;
                        steps = 0;
                        // This is the fourth root of scaleFactor. It is applied six times, once
                        // here and five times in case 2 for steps 0 to 4, giving scaleFactor^1.5
                        // overall; the default 0.95 ends at about 0.926.
                        scale = (float) Math.sqrt(Math.sqrt(scaleFactor));
                        applyZoom(matrix, scale);
                        zoomHandler.sendEmptyMessage(2);
                    } else {
                        // A press during the previous tap's zoom-out waits for it, as the release
                        // below waits for this zoom-in, so every zoom-in has its zoom-out.
                        zoomHandler.sendEmptyMessage(1);
                    }
                    break;
                case 2: // animation progress
                    applyZoom(matrix, scale);
                    if (steps < 4) {
                        zoomHandler.sendEmptyMessage(2);
                    } else {
                        idle = true;
                        // Only the zoom-out run ends a tap, as the shrink does for a tilt.
                        if (zoomingOut && !touchOutside && listener != null) {
                            listener.onAnimationEnd();
                        }
                    }
                    steps ++;
                    break;
                case 6: // de-zoom (on ACTION_UP)
                    if (!idle) {
                        // Re-queuing until zoom-in sets idle means zoom-out always starts from the
                        // fully zoomed state.
                        zoomHandler.sendEmptyMessage(6); //wait
                    } else {
                        idle = false;
                        zoomingOut = true;
                        steps = 0;
                        // The inverse step factor is also applied six times, which returns the
                        // image to its starting scale.
                        scale = (float) Math.sqrt(Math.sqrt(1f / scaleFactor));
                        applyZoom(matrix, scale);
                        zoomHandler.sendEmptyMessage(2);
                    }
                    break;
            }
        }
    };

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxAngle(int maxAngle) {
        this.maxAngle = maxAngle;
    }

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Size is known only after layout, so bounds are read on the first draw.
        if (initPending) {
            initPending = false;
            updateBounds();
        }
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motion) {
        super.onTouchEvent(motion);
        // Touch events are still consumed while disabled.
        if (!touchEnabled) {
            return true;
        }

        switch (motion.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                float x = motion.getX();
                float y = motion.getY();

                // A positive offsetX means the touch is left of centre, and a positive offsetY
                // means it is above centre.
                offsetX = (contentWidth / 2) - x;
                offsetY = (contentHeight / 2) - y;
                horizontal = Math.abs(offsetX) > Math.abs(offsetY);

                // The middle third on both axes zooms. Anywhere else tilts along the axis with the
                // larger offset.
                centerTouch = x > contentWidth / 3 && x < contentWidth * 2 / 3 && y > contentHeight / 3 && y < contentHeight * 2 / 3;

                touchOutside = false;
                if (centerTouch) {
                    zoomHandler.sendEmptyMessage(1);
                } else {
                    flipHandler.sendEmptyMessage(1);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (centerTouch) {
                    zoomHandler.sendEmptyMessage(6);
                } else {
                    flipHandler.sendEmptyMessage(6);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // These reuse the variables declared in the DOWN case, since all switch cases
                // share one scope.
                x = motion.getX();
                y = motion.getY();
                touchOutside = (x > contentWidth || y > contentHeight ||
                        x < 0 || y < 0);
                break;
        }

        // Returning true claims the gesture, so MOVE and UP keep arriving.
        return true;
    }

    private synchronized void applyZoom(Matrix matrix, float scale) {
        // Scaling is about the content centre, so the image shrinks in place.
        int centerX = (int) (contentWidth * 0.5f);
        int centerY = (int) (contentHeight * 0.5f);
        matrix.postScale(scale, scale, centerX, centerY);
        setImageMatrix(matrix);
    }

    /**
     * This function actually applies tilt animation transforms to the View's matrix
     *
     * @param matrix matrix to be changed.
     * @param angleX tilt angle along x.
     * @param angleY tilt angle along y.
     */
    private synchronized void applyFlip(Matrix matrix, float angleX, float angleY) {
        int centerX = (int) (contentWidth * 0.5f);
        int centerY = (int) (contentHeight * 0.5f);

        // settings Camera makes the role of Matrix calculation here
        flipCamera.save();
        // The signs follow the touch side, so opposite sides tilt in opposite directions.
        flipCamera.rotateX(offsetY > 0 ? angleY : -angleY);
        flipCamera.rotateY((offsetX < 0 ? angleX : -angleX));
        // This replaces the whole matrix, so each frame is an absolute angle and is not added to
        // the previous one.
        flipCamera.getMatrix(matrix);
        flipCamera.restore();

        // translate offset according to touched area
        if (offsetX > 0 && angleX != 0) {
            // tilt at horizontal right half -> offset for left half
            matrix.preTranslate(-contentWidth, -centerY);
            // The pivot is the right-edge midpoint, so the right edge stays fixed.
            matrix.postTranslate(contentWidth, centerY);

        } else if (offsetY > 0 && angleY != 0) {
            // tilt at vertical bottom half - > offset top half
            matrix.preTranslate(-centerX, -contentHeight);
            // The pivot is the bottom-edge midpoint.
            matrix.postTranslate(centerX, contentHeight);

        } else if (offsetX < 0 && angleX != 0) {
            // tilt at horizontal left half -> offset right half
            matrix.preTranslate(0, -centerY);
            // The pivot is the left-edge midpoint.
            matrix.postTranslate(0, centerY);

        } else if (offsetY < 0 && angleY != 0) {
            // tilt at vertical top half - > offset bottom half
            matrix.preTranslate(-centerX, 0);
            // The pivot is the top-edge midpoint. At angle 0 no branch applies and the camera
            // matrix is identity.
            matrix.postTranslate(centerX, 0);
        }

        setImageMatrix(matrix);
    }

    public int getMaxAngle() {
        return maxAngle;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void updateBounds() {
        // Until this runs both sizes are 0, so every touch counts as outside. No image, or one
        // that is not a bitmap, has no bitmap anti-aliasing to enable.
        contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();

        // enable anti-aliasing of the bitmap
        if (getDrawable() instanceof BitmapDrawable) {
            ((BitmapDrawable) getDrawable()).setAntiAlias(true);
        }
    }
}
