// Stand-in for Tencent GDT's NativeExpressADView (a native ad view); the stand-in never serves one.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }
}
