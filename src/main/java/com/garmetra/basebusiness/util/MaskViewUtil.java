package com.garmetra.basebusiness.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.garmetra.basebusiness.R;

/**
 * 遮罩视图工具
 */
public class MaskViewUtil {
	public static void initActivity(Activity activity) {
	}

	/**
	 * When layoutMask is null, a fresh overlay is inflated; the overlay is returned so the caller
	 * can pass it back to remove it. Any exception, such as adding an already attached view, is
	 * only printed.
	 */
	public static View showOrRemoveMask(Context context,WindowManager windowManager,
			View layoutMask) {

		try{
			if(AppPrefs.getInstance().isNightMode(context)){//判断是否开启了夜间模式
				WindowManager.LayoutParams params= new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				params.gravity=Gravity.BOTTOM;
				params.y=10;
				if(layoutMask==null){
					layoutMask=LayoutInflater.from(context).inflate(R.layout.layout_web_mengban, null);
				}
				windowManager.addView(layoutMask, params);
			}else{//去掉夜间模式遮罩层
				if(layoutMask!=null){
					windowManager.removeView(layoutMask);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return layoutMask;
	}

}
