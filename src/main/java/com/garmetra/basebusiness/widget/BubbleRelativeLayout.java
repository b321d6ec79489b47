/*
 * Draws a speech-bubble background behind a RelativeLayout's children: a rounded rectangle inset
 * by padding, plus a triangular arrow on one edge. init reads the styled attributes, prepares a
 * shadow paint and a white fill paint, and builds the arrow triangle once at the origin. Each
 * onDraw rebuilds the outline from the canvas size and places the arrow through arrowMatrix, which
 * rotates it, moves it to the chosen edge and clamps its position. The outline is drawn twice:
 * first with the shadow paint, then slightly shrunk about the center in white. setArrow only
 * stores the direction and position for the next draw.
 */
package com.garmetra.basebusiness.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.garmetra.basebusiness.R;

/**
 * 气泡布局
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public enum ArrowDirection {
        TOP, LEFT, RIGHT, BOTTOM, NONE
    }

    /**
     * Each bubble keeps its own values: attributes read by one instance change no other bubble.
     */
    public int padding = 30;

    /**
     * In the shown code this only feeds arrowMinOffset; buildArrowPath sizes the triangle from
     * padding.
     */
    public int halfBaseOfLeg = 30;

    public float strokeWidth = 2.0f;

    public float cornerRadius = 8.0f;

    /**
     * Black at alpha 100 of 255, used both as the outline fill colour and as the shadow layer
     * colour.
     */
    public int shadowColor = Color.argb(100, 0, 0, 0);

    /**
     * Created in init as a copy of shadowPaint, taken before the shadow layer is added.
     */
    private Paint gradientPaint = null;

    private final Path bubblePath = new Path();

    private final Path arrowPath = new Path();

    private final Paint shadowPaint = new Paint(Paint.DITHER_FLAG);

    /**
     * Distance in pixels of the arrow tip from the top edge (LEFT, RIGHT) or the left edge (TOP,
     * BOTTOM), clamped in arrowMatrix; the default 0.75 is below arrowMinOffset, so by default the
     * tip sits at that minimum.
     */
    private float arrowPosition = 0.75F;

    private ArrowDirection arrowDirection = ArrowDirection.LEFT;

    // 箭头距边缘的最小距离
    public float arrowMinOffset = padding + halfBaseOfLeg;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // A view group skips onDraw unless told otherwise; the bubble is drawn there.
        setWillNotDraw(false);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.bubble);
            try {
                // Padding and leg size are dimensions converted to whole pixels, while stroke
                // width and corner radius below are read as plain floats with no unit conversion.
                padding = typedArray.getDimensionPixelSize(R.styleable.bubble_bubble_padding, padding);
                shadowColor = typedArray.getInt(R.styleable.bubble_bubble_shadowColor, shadowColor);
                halfBaseOfLeg = typedArray.getDimensionPixelSize(R.styleable.bubble_bubble_halfBaseOfLeg, halfBaseOfLeg);
                // This is recomputed because the field initializer used the default padding and
                // halfBaseOfLeg.
                arrowMinOffset = halfBaseOfLeg + padding;
                strokeWidth = typedArray.getFloat(R.styleable.bubble_bubble_strokeWidth, strokeWidth);
                cornerRadius = typedArray.getFloat(R.styleable.bubble_bubble_cornerRadius, cornerRadius);
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }
        }
        // These settings also shape the fill paint, because gradientPaint copies this paint below.
        this.shadowPaint.setColor(shadowColor);
        this.shadowPaint.setStyle(Paint.Style.FILL);
        this.shadowPaint.setStrokeCap(Paint.Cap.BUTT);
        this.shadowPaint.setAntiAlias(true);
        this.shadowPaint.setStrokeWidth(strokeWidth);
        this.shadowPaint.setStrokeJoin(Paint.Join.MITER);
        this.shadowPaint.setPathEffect(new CornerPathEffect(cornerRadius));
        // setShadowLayer needs LAYER_TYPE_SOFTWARE on hardware-accelerated canvases.
        setLayerType(LAYER_TYPE_SOFTWARE, this.shadowPaint);
        // Copied before setShadowLayer is called, so the white fill keeps the stroke width,
        // anti-aliasing and corner effect but casts no shadow.
        this.gradientPaint = new Paint(this.shadowPaint);
        this.gradientPaint.setColor(Color.WHITE);
        // Both stops are white, so the fill is uniform white.
        this.gradientPaint.setShader(new LinearGradient(100.0F, 0.0F, 100.0F, 200.0F, Color.WHITE, Color.WHITE, Shader.TileMode.CLAMP));
        setLayerType(LAYER_TYPE_SOFTWARE, this.gradientPaint);
        // Blur radius 2 with offset (2, 5), so the shadow falls mostly below the bubble.
        this.shadowPaint.setShadowLayer(2.0F, 2.0F, 5.0F, shadowColor);
        // Built after padding is read from the attributes, because the triangle's size depends on
        // padding; later changes to padding do not reshape it.
        buildArrowPath();
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Rotates the arrow about its tip, which sits at the origin, and then translates it so the tip
     * lands on an edge. Example with arrowMinOffset 60, arrowPosition 0.75 and height 200: offset
     * = max(0.75, 60) = 60, and translateY = min(60, 200 - 60) = 60. On a short edge the upper
     * clamp wins: width 100 gives min(60, 40) = 40.
     */
    private Matrix arrowMatrix(float width, float height) {
        float leftTranslateX = 0.0F;
        float translateX = 0.0F;
        float offset = Math.max(this.arrowPosition, arrowMinOffset);
        float translateY = Math.min(offset, height - arrowMinOffset);
        Matrix matrix = new Matrix();
        // NONE matches no case, so it keeps translateX 0 and the clamped translateY and is placed
        // as for LEFT.
        switch (this.arrowDirection) {
            case TOP:
                translateX = Math.min(offset, width - arrowMinOffset);
                translateY = 0.0F;
                // A 90-degree turn points the tip up, with the base below it (45 px below for
                // padding 30).
                matrix.postRotate(90.0F);
                break;
            case LEFT:
                translateX = leftTranslateX;
                break;
            case RIGHT:
                translateY = Math.min(offset, height - arrowMinOffset);
                translateX = width;
                // A 180-degree turn points the tip right, with the base inside the bubble to its
                // left.
                matrix.postRotate(180.0F);
                break;
            case BOTTOM:
                translateX = Math.min(offset, width - arrowMinOffset);
                translateY = height;
                // A 270-degree turn points the tip down, with the base above it.
                matrix.postRotate(270.0F);
                break;
        }
        matrix.postTranslate(translateX, translateY);
        return matrix;
    }

    private void buildArrowPath() {
        // Triangle with its tip at the origin pointing left and its base at x = 1.5 * padding,
        // spanning plus and minus padding / 1.5; with padding 30 the base runs from (45, -20) to
        // (45, 20).
        this.arrowPath.moveTo(0.0F, 0.0F);
        this.arrowPath.lineTo(padding * 1.5F, -padding / 1.5F);
        this.arrowPath.lineTo(padding * 1.5F, padding / 1.5F);
        this.arrowPath.close();
    }

    /**
     * Stores the values only; nothing here requests a redraw, so they take effect on the next
     * onDraw.
     */
    public void setArrow(ArrowDirection direction, float position) {
        this.arrowPosition = position;
        this.arrowDirection = direction;
    }

    @Override
    protected void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size comes from the canvas, not from the view's getWidth() and getHeight().
        float width = canvas.getWidth();
        float height = canvas.getHeight();
        // Clears the previous frame's outline so the rectangle and arrow are not added on top of
        // old contours.
        this.bubblePath.rewind();
        // The arrow tip lies on the canvas edge and its base at 1.5 * padding, inside this
        // rectangle, so the two shapes overlap into one outline.
        this.bubblePath.addRoundRect(new RectF(padding, padding, width - padding, height - padding), cornerRadius, cornerRadius, Path.Direction.CW);
        this.bubblePath.addPath(this.arrowPath, arrowMatrix(width, height));
        canvas.drawPath(this.bubblePath, this.shadowPaint);
        // Shrinks the canvas about its center by strokeWidth on each axis so the white fill sits
        // inside the shadow-coloured outline; width 300 and strokeWidth 2 give a scale of 298/300,
        // about 1 px in from each side.
        canvas.scale((width - strokeWidth) / width, (height - strokeWidth) / height, width / 2.0F, height / 2.0F);
        canvas.drawPath(this.bubblePath, this.gradientPaint);
    }
}
