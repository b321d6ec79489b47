package com.rensavan.memorytrainer.util;

import android.content.Context;

/**
 * 设置
 */

public class SettingsPrefs {
    /**
     * Typed accessors over keys stored through AppUtils. Each call passes its context to
     * AppUtils.getInstance, and this class keeps no context or value of its own, so the single
     * instance holds no state.
     */
    private static SettingsPrefs instance = null;
    public  static final String PREFS_NAME = "sp_train_icon_pre";

    public static SettingsPrefs getInstance() {
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        return instance;
    }
	/**
	 * getRecord and getRecordValue read the same "record" key with the same default of 0, and
	 * setRecord writes it. A rename must change all three.
	 */
	public float getRecord(Context mContext) {
		return AppUtils.getInstance(mContext).getFloat("record", (float)(0));
	}
	public void setIsCloseAd(Context mContext, boolean isCloseAd) {
		AppUtils.getInstance(mContext).putBoolean2("isCloseAd", isCloseAd);
	}
	/**
	 * The remind_new, sound_new and color_new flags read as true until a setter stores false.
	 */
	public  boolean  getRemindNew(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean2("remind_new", true);
	}
    /**
     * Stores the value under "isFree", which getIsFree reads back, whatever the parameter is
     * called.
     */
    public void setIsFree(Context mContext, boolean isCloseAd) {
        AppUtils.getInstance(mContext).putBoolean2("isFree", isCloseAd);
    }
    /**
     * Returns {hour, minute}. Each part falls back on its own, to 21 and 0, so a saved hour with
     * no saved minute gives that hour at minute 0. The initializer values are always overwritten
     * by the two reads.
     */
    public int[] getRemindTime(Context mContext){
        int[] result = new int[]{21, 0};
        result[0] = AppUtils.getInstance(mContext).getInt2("remindHour", 21);
        result[1] = AppUtils.getInstance(mContext).getInt2("remindMinute", 0);
        return result;
    }
    public void setIsCloseAdManager(Context mContext, boolean isCloseAd) {
        AppUtils.getInstance(mContext).putBoolean2("isCloseAdManager", isCloseAd);
    }
	public boolean getSoundNew(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean2("sound_new", true);
	}

    public void setIsCloseBannerAd(Context mContext, boolean isCloseAd) {
        AppUtils.getInstance(mContext).putBoolean2("isCloseBannerAd", isCloseAd);
    }
	/**
	 * Single-argument reads (getInt3, getBoolean3, getString2(key)) take whatever default AppUtils
	 * applies. The two-argument reads state their default here.
	 */
	public int getSoundType(Context mContext){
		return AppUtils.getInstance(mContext).getInt3("soundType");
	}
    public String getSplashTip(Context mContext) {
        return AppUtils.getInstance(mContext).getString2("splashTip", "");
    }
    public boolean getTaskEnable(Context mContext){
        return AppUtils.getInstance(mContext).getBoolean2("taskEnable",false);
    }
    public String getTaskInfo(Context mContext){
        return AppUtils.getInstance(mContext).getString2("taskInfo");
    }
    /**
     * Defaults to -1 when unset, so callers can tell an unsaved count from 0.
     */
    public int getTranCount(Context mContext) {
        return AppUtils.getInstance(mContext).getInt2("tranCount", -1);
    }
    /**
     * Defaults to 54 until setTrainIconNum stores a value.
     */
    public int getTrainIconNum(Context mContext) {
        return AppUtils.getInstance(mContext).getInt2("trainIconNum", 54);
    }

    /**
     * Same key and default as getRecord.
     */
    public float getRecordValue(Context context){
        return AppUtils.getInstance(context).getFloat("record", 0);
    }

    public String getVersionDes(Context mContext) {
        return AppUtils.getInstance(mContext).getString2("versionDes", "");
    }
    /**
     * Reads false until setIsAgreePolicy3 stores true.
     */
    public boolean getIsAgreePolicy3(Context mContext) {
        return AppUtils.getInstance(mContext).getBoolean2("isAgreePolicy3", false);
    }






    /**
     * The default for an unsaved value depends on the channel. It is true for the three channel
     * names listed and false for every other channel. Once setIsCloseAd has stored a value, the
     * channel no longer matters.
     */
    public boolean getIsCloseAd(Context mContext) {
        if (AppUtils.getChannelName(mContext).equals("ali")
                || AppUtils.getChannelName(mContext).equals("huawei")
                || AppUtils.getChannelName(mContext).equals("oppo")) {
            return AppUtils.getInstance(mContext).getBoolean2("isCloseAd", true);
        } else {
            return AppUtils.getInstance(mContext).getBoolean2("isCloseAd", false);
        }
    }
    public boolean getIsFree(Context mContext) {
        return AppUtils.getInstance(mContext).getBoolean2("isFree", false);
    }
    	public boolean getIsCloseAdManager(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean2("isCloseAdManager",false);
	}

	/**
	 * Unlike the other ad flags, an unsaved value here takes the AppUtils default rather than an
	 * explicit false.
	 */
	public boolean getIsCloseBannerAd(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean3("isCloseBannerAd");
	}
		/**
		 * Reminders are on until setIsRemind-style storage writes false under "isRemind".
		 */
		public boolean getIsRemind(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean2("isRemind",true);
	}

    public void setColorNew(Context mContext, boolean isNew) {
        AppUtils.getInstance(mContext).putBoolean2("color_new", isNew);
    }

    public void setColorType(Context mContext, int type) {
        AppUtils.getInstance(mContext).putInt2("colorType", type);
    }

    public void setRemindNew(Context mContext, boolean isNew) {
		AppUtils.getInstance(mContext).putBoolean2("remind_new", isNew);
	}

    public void setSoundNew(Context mContext, boolean isNew) {
        AppUtils.getInstance(mContext).putBoolean2("sound_new", isNew);
    }

    public void setSoundType(Context mContext, int soundType) {
        AppUtils.getInstance(mContext).putInt2("soundType", soundType);
    }

    public void setSplashTip(Context mContext, String splashTip) {
        AppUtils.getInstance(mContext).putString2("splashTip", splashTip);
    }

    public void setBookCategories(Context mContext, String categories) {
        AppUtils.getInstance(mContext).putString2("book_categories", categories);
    }

    public void setBookRecomend(Context mContext, String bookRecomend) {
        AppUtils.getInstance(mContext).putString2("book_recomend", bookRecomend);
    }

	public String getBookCategories(Context mContext){
		return AppUtils.getInstance(mContext).getString2("book_categories");
	}

	public void setBookSearchHot(Context mContext, String hot) {
		AppUtils.getInstance(mContext).putString2("book_search_hot", hot);
	}

	public String getBookRecomend(Context mContext){
		return AppUtils.getInstance(mContext).getString2("book_recomend");
	}

    public void setBookSort(Context mContext, String sort) {
        AppUtils.getInstance(mContext).putString2("bookSort", sort);
    }

    public String getBookSearchHot(Context mContext){
        return AppUtils.getInstance(mContext).getString2("book_search_hot");
    }

    public void setBookStoreTip(Context mContext, String tip) {
        AppUtils.getInstance(mContext).putString2("book_store_tip", tip);
    }

    /**
     * This sort value is used only while setBookSort has stored nothing.
     */
    public String getBookSort(Context mContext){
        return AppUtils.getInstance(mContext).getString2("bookSort", "tk_total_commi_des");
    }

    public void setBooklist(Context mContext, String value) {
        AppUtils.getInstance(mContext).putString2("booklist", value);
    }

	public String getBookStoreTip(Context mContext){
		return AppUtils.getInstance(mContext).getString2("book_store_tip");
	}

    public void setChatKeys(Context mContext, String value) {
        AppUtils.getInstance(mContext).putString2("chatKeys", value);
    }

	public String getBooklist(Context mContext){
		return AppUtils.getInstance(mContext).getString2("booklist");
	}


    public void setCustomContent(Context mContext, String customContent) {
        AppUtils.getInstance(mContext).putString2("customContent", customContent);
    }

    public float getLastChallengeNum(Context mContext) {
        return AppUtils.getInstance(mContext).getFloat("lastChallengeNum", (float)(0));
    }

    public void setHasEnterIntro(Context mContext, boolean hasEnterIntro) {
        AppUtils.getInstance(mContext).putBoolean2("hasEnterIntro", hasEnterIntro);
    }

    public String getChatKeys(Context mContext){
        return AppUtils.getInstance(mContext).getString2("chatKeys");
    }

	public void setHasNewMsg(Context mContext, boolean hasNewMsg) {
		AppUtils.getInstance(mContext).putBoolean2("hasNewMsg", hasNewMsg);
	}

    public boolean getColorNew(Context mContext){
        return AppUtils.getInstance(mContext).getBoolean2("color_new", true);
    }

	public void setHomeBg(Context mContext, String localImgename) {
		AppUtils.getInstance(mContext).putString2("homebg", localImgename);
	}

	public int getColorType(Context mContext){
		return AppUtils.getInstance(mContext).getInt3("colorType");
	}

	public void setIsBaiduAd(Context mContext, boolean isBaiduAd) {
		AppUtils.getInstance(mContext).putBoolean2("isBaiduAd", isBaiduAd);
	}

    public String getCustomContent(Context mContext) {
		return AppUtils.getInstance(mContext).getString2("customContent", "");
    }

    public void setIsFirstChallenge(Context mContext, boolean isFirst) {
        AppUtils.getInstance(mContext).putBoolean2("isFirstChallenge", isFirst);
    }


    public boolean getHasEnterIntro(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean3("hasEnterIntro");
	}

	public void setIsLandScape(Context mContext, boolean isLandScape) {
		AppUtils.getInstance(mContext).putBoolean2("isLandScape", isLandScape);
	}

	public boolean getHasNewMsg(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean3("hasNewMsg");
	}

    public void setIsNightMode(Context mContext, boolean isNightMode) {
		AppUtils.getInstance(mContext).putBoolean2("isNightMode", isNightMode);
	}

	public String getHomeBg(Context mContext){
		return AppUtils.getInstance(mContext).getString2("homebg","");
	}
    public void setIsRevival(Context mContext, boolean isRevival) {
        AppUtils.getInstance(mContext).putBoolean2("isRevival", isRevival);
    }

    public void setIsShowYueduba(Context mContext, boolean isShowYueduba) {
		AppUtils.getInstance(mContext).putBoolean2("isShowYueduba", isShowYueduba);
	}

	public boolean getIsBaiduAd(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean3("isBaiduAd");
	}

    public void setIsWifiShowSplashAd(Context mContext, boolean isWifiShowSplashAd) {
        AppUtils.getInstance(mContext).putBoolean2("isWifiShowSplashAd", isWifiShowSplashAd);
    }

    public boolean getIsFirstChallenge(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean3("isFirstChallenge");
	}
    public void setLaunchTime(Context mContext, int launchTime) {
        AppUtils.getInstance(mContext).putInt2("launchTime", launchTime);
    }

    public boolean getIsLandScape(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean3("isLandScape");
	}

    /**
     * Stored as the Base64 text of the decimal string, not as an int. Read this key only through
     * getNumMemoryChallengeRecord, which reverses the encoding.
     */
    public void setNumMemoryChallengeRecord(Context context, int want) {
        String result = Base642.encode(String.valueOf(want).getBytes());
        AppUtils.getInstance(context).putString2("numMemoryChallengeRecord", result);
    }

    public boolean getIsNightMode(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean3("isNightMode");
	}

    /**
     * Written with putFloat2 and read back with getFloat under the same "record" key.
     */
    public void setRecord(Context mContext, float paramInt) {
		AppUtils.getInstance(mContext).putFloat2("record", paramInt);
	}

    /**
     * Reads as true until setIsRevival stores false.
     */
    public boolean getIsRevival(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean2("isRevival", true);
	}

    public void setShortcut(Context mContext, boolean shortcut) {
        AppUtils.getInstance(mContext).putBoolean2("shortcut", shortcut);
    }
    public boolean getShortcut(Context mContext) {
        return AppUtils.getInstance(mContext).getBoolean3("shortcut");
    }

    public void setTaskEnable(Context mContext,boolean enable){
        AppUtils.getInstance(mContext).putBoolean2("taskEnable",enable);
    }


	public boolean getIsShowYueduba(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean3("isShowYueduba");
	}

    public void setTaskInfo(Context mContext, String taskinfo) {
        AppUtils.getInstance(mContext).putString2("taskInfo", taskinfo);
    }

    /**
     * Vibration reads as true until a false is stored under "isVibrate".
     */
    public boolean getIsVibrate(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean2("isVibrate",true);
	}

    public void setTranCount(Context mContext, int paramInt) {
		AppUtils.getInstance(mContext).putInt2("tranCount", paramInt);
	}

    public boolean getIsWifiShowSplashAd(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean3("isWifiShowSplashAd");
	}

    public void setTrainIconNum(Context mContext, int paramInt) {
		AppUtils.getInstance(mContext).putInt2("trainIconNum", paramInt);
	}
    public int getLaunchTime(Context mContext) {
        return AppUtils.getInstance(mContext).getInt3("launchTime");
    }

    public void setVersionDes(Context mContext, String versionDes) {
        AppUtils.getInstance(mContext).putString2("versionDes", versionDes);
    }
    /**
     * When nothing is saved, the default is the encoding of "3", so the result is 3.
     * Integer.valueOf throws NumberFormatException if the stored text does not decode to a decimal
     * integer, for example after a plain write under this key.
     */
    public int getNumMemoryChallengeRecord(Context want) {
        String preOne = AppUtils.getInstance(want).getString2("numMemoryChallengeRecord", Base642.encode(String.valueOf(3).getBytes()));
        return Integer.valueOf(new String(Base642.decode(preOne)));
    }

    public void setIsAgreePolicy3(Context mContext, boolean agree) {
        AppUtils.getInstance(mContext).putBoolean2("isAgreePolicy3", agree);
    }
}
