package com.garmetra.basebusiness.util;

import android.app.Activity;
import android.content.Context;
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
	public static View showOrRemoveMask(Context mContext,WindowManager wmparms,
			View layoutMask) {

		try{
			if(AppPrefs.getInstance().isNightMode(mContext)){//判断是否开启了夜间模式
				WindowManager.LayoutParams params= new WindowManager.LayoutParams(-1,-1,2,24,-3);
				params.gravity=80;
				params.y=10;
				if(layoutMask==null){
					layoutMask=LayoutInflater.from(mContext).inflate(R.layout.layout_web_mengban, null);
				}
				wmparms.addView(layoutMask, params);
			}else{//去掉夜间模式遮罩层
				if(layoutMask!=null){
					wmparms.removeView(layoutMask);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return layoutMask;
	}

}
