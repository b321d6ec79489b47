/*
 * Keeps one overlay image on screen through the WindowManager, starting at the left edge 500
 * pixels down. attach adds the view once and installs a touch listener that moves the window under
 * the finger and a click listener that opens ChatActivity; the two share the dragging flag, so a
 * touch that moved past the slop does not also open the chat. display and hide only toggle
 * visibility, and detach removes the view so a later attach builds it again. posX, posY and
 * layoutParams are shared between the touch handler and snapRunnable.
 */
package com.rensavan.memorytrainer.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.activitys.ChatActivity;
import com.umeng.analytics.MobclickAgent;

public class FloatWindow {

    private static final String TAG = "FloatUtil";
    /**
     * Created lazily without locking, and kept in a static field for the life of the process.
     */
    private static FloatWindow instance;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LinearLayout floatView;
    private ImageView floatImage;
    /**
     * Last clamped touch position in screen pixels; posX also decides which edge snapRunnable
     * picks.
     */
    private int posX = 0;
    private int posY = 0;
    private boolean dragging = false;
    private float downX;
    private float downY;
    /**
     * Read once in attach and not updated afterwards.
     */
    private int screenWidth;
    private int screenHeight;
    private TextView leftAccount;
    private TextView rightAccount;
    /**
     * The context given to attach, used to load drawables and to start ChatActivity.
     */
    private Context context;



    private FloatWindow() {

    }

    public static FloatWindow getInstance() {
        if (instance == null) {
            instance = new FloatWindow();
        }
        return instance;
    }

    /**
     * Bound to the looper of the thread that first creates the singleton.
     */
    private Handler handler = new Handler();

    /**
     * Hides both account labels and snaps the window to the nearer side: with a 1080-pixel screen
     * and a 150-pixel view, posX 700 is past 540, so posX becomes 930; posX 300 becomes 0.
     */
    private Runnable snapRunnable = new Runnable() {
        @Override
        public void run() {

            leftAccount.setVisibility(View.GONE);
            rightAccount.setVisibility(View.GONE);

            if (posX > screenWidth / 2) {
                floatImage.setImageDrawable(context.getResources().getDrawable(R.drawable.robot_line));
                posX = screenWidth - floatView.getWidth();
            } else {
                floatImage.setImageDrawable(context.getResources().getDrawable(R.drawable.robot_line));

                posX = 0;
            }
            layoutParams.x = posX;
            // While a drag is under way the new x is stored but not applied, so the window keeps
            // following the finger.
            if (dragging) {
                return;
            }
            windowManager.updateViewLayout(floatView, layoutParams);
        }
    };


    public void detach() {
        // Only acts when attached; clearing floatView lets attach build a fresh window next time.
        if (floatView != null && windowManager != null) {
            windowManager.removeView(floatView);
            windowManager = null;
            layoutParams = null;
            floatView = null;
        }

    }

    public void attach(Context context) {

        try {

            // Already attached: the first context and window stay in place.
            if (floatView != null) {
                return;
            }
            this.context = context;
            windowManager = (WindowManager) (context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
            layoutParams = new WindowManager.LayoutParams();
            screenWidth = windowManager.getDefaultDisplay().getWidth();
            screenHeight = windowManager.getDefaultDisplay().getHeight();
            // 设置图片格式，效果为背景透明
            layoutParams.format = PixelFormat.RGBA_8888;

            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            // 设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // Top-left gravity makes x and y plain offsets from the screen's top-left corner,
            // which the clamping math relies on.
            layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            // 设置悬浮窗口长宽数据
            layoutParams.x = posX;
            layoutParams.y = 500;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.float_window, null);
            windowManager.addView(view, layoutParams);
            // Kept only once added, so a refused window leaves attach free to try again.
            floatView = view;

            floatImage = floatView.findViewById(R.id.float_image);
            floatImage.setImageDrawable(context.getResources().getDrawable(R.drawable.robot_line));
            leftAccount = floatView.findViewById(R.id.account_left);
            rightAccount = floatView.findViewById(R.id.account_right);
            // 设置监听浮动窗口的触摸移动
            floatImage.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // getRawX是触摸位置相对于整个屏幕的位置，getX是相对于按钮的位置
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // A touch starts as a tap; only a move makes it a drag, which stays set
                            // until the next touch so the click after the lift sees it.
                            dragging = false;
                            downX = event.getRawX();
                            downY = event.getRawY();
                            // Returning false lets the view's own touch handling run, which is
                            // what later delivers the click.
                            return false;
                        }
                        // A move within the touch slop is still a tap.
                        int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                        if (Math.abs(event.getRawX() - downX) > slop || Math.abs(event.getRawY() - downY) > slop) {
                            dragging = true;
                        }

                        // Worked case: raw x 1000 with a 150-pixel view exceeds 1080, so posX is
                        // clamped to 930 and the window's x becomes 930 - 75 = 855, keeping the
                        // finger at its centre; raw x 40 gives 40 - 75 below 0, so x is 0.
                        if (floatView != null) {
                            posX = (int) event.getRawX();
                            posY = (int) event.getRawY();
                            int floatWidth = floatView.getWidth();
                            int floatHeight = floatView.getHeight();
                            if (posX + floatWidth > screenWidth) {
                                posX = screenWidth - floatWidth;
                            }

                            if (posY + floatHeight > screenHeight) {
                                posY = screenHeight - floatHeight;
                            }

                            layoutParams.x = posX - floatWidth / 2 > 0 ? posX - floatWidth / 2 : 0;
                            layoutParams.y = posY - floatHeight / 2 > 0 ? posY - floatHeight / 2 : 0;
                            windowManager.updateViewLayout(floatView, layoutParams);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every event returns false, including moves, so the dragging flag is the only
                    // thing that tells the click handler a drag happened.
                    return false;
                }

            });

            floatImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dragging) {
                        return;
                    }

                    Intent intent = new Intent(FloatWindow.this.context, ChatActivity.class);
                    FloatWindow.this.context.startActivity(intent);
                    // Records an analytics event for the tap.
                    MobclickAgent.onEvent(FloatWindow.this.context.getApplicationContext(), "jiqiren_home");

                }

            });

        } catch (Exception e) {
            // Any failure during attach is printed and swallowed.
            e.printStackTrace();
        }

    }



    public void display() {

        // Both display and hide do nothing before attach or after detach.
        if (floatView == null) {
            return;
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (floatView == null) {
            return;
        }
        floatView.setVisibility(View.GONE);
    }

}
