/*
 * Decides whether ads may be shown, based on the app's distribution channel from AppInfoController
 * and a launch counter in the default preferences. The policy is a lazily created singleton,
 * though the two channel checks are static.
 */
package com.rensavan.memorytrainer.ads;

import android.content.Context;

import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.PreferenceStore;

public class AdDisplayPolicy {

    public static final AdDisplayPolicy getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder{
        public final static AdDisplayPolicy INSTANCE = new AdDisplayPolicy();
    }

    private AdDisplayPolicy(){};

    /**
     * True when the channel text occurs anywhere within the fixed comma-separated brand string.
     */
    public static boolean isMainstreamBrand(Context context){
        if("honor,oppo,huawei,vivo,xiaomi".contains(AppInfoController.getInstance().getChannel(context))){
            return true;
        }else{
            return false;
        }
    }

    public static boolean isVivo(Context context){
        if("vivo".contains(AppInfoController.getInstance().getChannel(context))){
            return true;
        }else{
            return false;
        }
    }

    public boolean shouldShowAd(Context context){
        // AppInfoController's own vivo flag short-circuits every other check.
        if(AppInfoController.getInstance().isVivo()){
            return true;
        }
        // On listed channels, ads show during the first hour or while the stored "launchTime" is
        // at most 5. A missing value reads as 0, so 5 still shows ads and 6 does not.
        if(isMainstreamBrand(context) && AppInfoController.getInstance().isInFirstHour()){
            return true;
        }else if(isMainstreamBrand(context) && PreferenceStore.getInstance().getDefaultPrefs().getInt("launchTime",0) <= 5){
            return true;
        }else{
            return false;
        }
    }
}
