/*
 * Keeps the activity's content above the soft keyboard. A global-layout listener on the first
 * child under android.R.id.content sets that child's height to the visible window height while a
 * keyboard seems open, and back to the height seen on the first layout when it closes. assist must
 * run after the content view is set, since the constructor reads child 0 at once.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘顶起布局,使用方法 KeyboardResizeHelper.assist(this);
 */
public class KeyboardResizeHelper {

    private int initialHeight; // 保存初始内容区域高度
    private int lastHeight;
    private int previousUsableHeight; // 保存上次内容区域高度
    private View contentView; // 内容区域
    private boolean firstLayout = true;// 首次布局
    private KeyboardResizeHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 首次布局时才保存初始高度
                if (firstLayout) {
                    // 获取初始高度
                    initialHeight = contentView.getHeight();
                    firstLayout = false;

                }
                adjustContentHeight();
            }
        });
        // 保存内容区域布局参数
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }
    private FrameLayout.LayoutParams contentLayoutParams;



    public static void assist(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    /**
     * 重新调整键盘高度
     */
    private void adjustContentHeight() {
        int usableHeight = getUsableHeight(); // 获取当前可用高度
        if (usableHeight != previousUsableHeight) {
            int rootViewHeight = contentView.getRootView().getHeight(); //获取根视图高度
            int keyboardHeight = rootViewHeight - usableHeight; // 计算高度差, 即键盘或其他软键盘高度
            // A gap over a quarter of the root height counts as a keyboard; e.g. a root of 2000
            // and a visible height of 1200 give 800 > 500, so the height becomes 1200. Smaller
            // gaps, such as the status bar, restore the initial height.
            if (keyboardHeight > rootViewHeight / 4) {
                // 说明键盘弹出, 内容区域减小, 重置高度, 使其顶起
                contentLayoutParams.height = rootViewHeight - keyboardHeight;
            } else {
                // 说明键盘收起, 内容区域扩大, 重置高度, 恢复初始状态
                contentLayoutParams.height = initialHeight;
            }
            contentView.requestLayout();
            // Recording the height stops the layout pass caused by requestLayout from adjusting
            // again.
            previousUsableHeight = usableHeight;
        }
    }

    /**
     * 获取当前可用高度
     */
    private int getUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r); //获取当前界面可视部分
        return r.bottom - r.top; //返回当前界面可视部分的高度
    }
}
