/*
 * Singleton front over AppUtils's key-value store for app settings and cached strings. Each getter
 * reads one key with the default written in its call, and each setter writes a key that a getter
 * here reads back; some keys, such as remindHour, remindMinute, isRemind, isVibrate and
 * lastChallengeNum, are only read. Every call takes a Context and goes to AppUtils with it, and
 * the instance holds no settings itself. The number-memory challenge record is kept as
 * Base642-encoded text rather than as an int.
 */
package com.rensavan.memorytrainer.util;

import android.content.Context;

/**
 * 设置
 */

public class SettingsPrefs {
    private static SettingsPrefs instance = null;
    public  static final String TRAIN_ICON_PREFIX_KEY = "sp_train_icon_pre";

    /**
     * Created on the first call; since the object carries no settings, every method works the same
     * on any instance.
     */
    public static SettingsPrefs getInstance() {
        if (instance == null) {
            instance = new SettingsPrefs();
        }
        return instance;
    }
	/**
	 * Reads the same "record" key as getRecordValue; the two getters differ only in how the
	 * default 0 is written.
	 */
	public float getRecord(Context mContext) {
		return AppUtils.getInstance(mContext).getFloat("record", 0f);
	}
	public void setIsCloseAd(Context mContext, boolean isCloseAd) {
		AppUtils.getInstance(mContext).putBoolean("isCloseAd", isCloseAd);
	}
	public  boolean  getRemindNew(Context mContext){
		// Defaults to true, so the flag reads as set until setRemindNew(false) is stored;
		// sound_new and color_new follow the same rule.
		return AppUtils.getInstance(mContext).getBoolean("remind_new", true);
	}
    /**
     * Stores the value under "isFree", which getIsFree reads back.
     */
    public void setIsFree(Context mContext, boolean isFree) {
        AppUtils.getInstance(mContext).putBoolean("isFree", isFree);
    }
    public int[] getRemindTime(Context mContext){
        // Returns a new array, hour then minute, each read with its own default; with nothing
        // stored the result is {21, 0}. The initial values are overwritten by the reads, so only
        // the defaults passed to getInt take effect.
        int[] result = new int[]{21, 0};
        result[0] = AppUtils.getInstance(mContext).getInt("remindHour", 21);
        result[1] = AppUtils.getInstance(mContext).getInt("remindMinute", 0);
        return result;
    }
    public void setIsCloseAdManager(Context mContext, boolean isCloseAd) {
        AppUtils.getInstance(mContext).putBoolean("isCloseAdManager", isCloseAd);
    }
	public boolean getSoundNew(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean("sound_new", true);
	}

    public void setIsCloseBannerAd(Context mContext, boolean isCloseAd) {
        AppUtils.getInstance(mContext).putBoolean("isCloseBannerAd", isCloseAd);
    }
	/**
	 * Single-argument reads (getInt, getBoolean, getString(key)) take whatever default AppUtils
	 * applies. The two-argument reads state their default here.
	 */
	public int getSoundType(Context mContext){
		return AppUtils.getInstance(mContext).getInt("soundType");
	}
    public String getSplashTip(Context mContext) {
        return AppUtils.getInstance(mContext).getString("splashTip", "");
    }
    public boolean getTaskEnable(Context mContext){
        // Defaults to false, so tasks read as disabled until setTaskEnable(true) is stored.
        return AppUtils.getInstance(mContext).getBoolean("taskEnable",false);
    }
    public String getTaskInfo(Context mContext){
        return AppUtils.getInstance(mContext).getString("taskInfo");
    }
    public int getTranCount(Context mContext) {
        // Defaults to -1, which lets callers tell a count that was never stored from a stored 0.
        return AppUtils.getInstance(mContext).getInt("tranCount", -1);
    }
    public int getTrainIconNum(Context mContext) {
        // With nothing stored this returns 54; setTrainIconNum overrides it.
        return AppUtils.getInstance(mContext).getInt("trainIconNum", 54);
    }

    public float getRecordValue(Context context){
        return AppUtils.getInstance(context).getFloat("record", 0);
    }

    public String getVersionDes(Context mContext) {
        return AppUtils.getInstance(mContext).getString("versionDes", "");
    }
    public boolean getIsAgreePolicy3(Context mContext) {
        // Defaults to false, so the policy reads as not agreed until setIsAgreePolicy3(true) is
        // stored.
        return AppUtils.getInstance(mContext).getBoolean("isAgreePolicy3", false);
    }






    public boolean getIsCloseAd(Context mContext) {
        // The default depends on the channel: for the three names listed an unset flag reads true,
        // for any other channel false, and a stored value wins in both cases. getChannelName must
        // not return null here, since equals is called on its result.
        if (AppUtils.getChannelName(mContext).equals("ali")
                || AppUtils.getChannelName(mContext).equals("huawei")
                || AppUtils.getChannelName(mContext).equals("oppo")) {
            return AppUtils.getInstance(mContext).getBoolean("isCloseAd", true);
        } else {
            return AppUtils.getInstance(mContext).getBoolean("isCloseAd", false);
        }
    }
    public boolean getIsFree(Context mContext) {
        return AppUtils.getInstance(mContext).getBoolean("isFree", false);
    }
    	public boolean getIsCloseAdManager(Context mContext){
		// Defaults to false, so the ad manager reads as open until the flag is stored.
		return AppUtils.getInstance(mContext).getBoolean("isCloseAdManager",false);
	}

	public boolean getIsCloseBannerAd(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean("isCloseBannerAd");
	}
		public boolean getIsRemind(Context mContext){
		// Defaults to true, and no setter in this class writes isRemind.
		return AppUtils.getInstance(mContext).getBoolean("isRemind",true);
	}

    public void setColorNew(Context mContext, boolean isNew) {
        AppUtils.getInstance(mContext).putBoolean("color_new", isNew);
    }

    public void setColorType(Context mContext, int type) {
        AppUtils.getInstance(mContext).putInt("colorType", type);
    }

    public void setRemindNew(Context mContext, boolean isNew) {
		AppUtils.getInstance(mContext).putBoolean("remind_new", isNew);
	}

    public void setSoundNew(Context mContext, boolean isNew) {
        AppUtils.getInstance(mContext).putBoolean("sound_new", isNew);
    }

    public void setSoundType(Context mContext, int soundType) {
        AppUtils.getInstance(mContext).putInt("soundType", soundType);
    }

    public void setSplashTip(Context mContext, String splashTip) {
        AppUtils.getInstance(mContext).putString("splashTip", splashTip);
    }

    public void setBookCategories(Context mContext, String categories) {
        AppUtils.getInstance(mContext).putString("book_categories", categories);
    }

    public void setBookRecomend(Context mContext, String bookRecomend) {
        AppUtils.getInstance(mContext).putString("book_recomend", bookRecomend);
    }

	public String getBookCategories(Context mContext){
		return AppUtils.getInstance(mContext).getString("book_categories");
	}

	public void setBookSearchHot(Context mContext, String hot) {
		AppUtils.getInstance(mContext).putString("book_search_hot", hot);
	}

	public String getBookRecomend(Context mContext){
		return AppUtils.getInstance(mContext).getString("book_recomend");
	}

    public void setBookSort(Context mContext, String sort) {
        AppUtils.getInstance(mContext).putString("bookSort", sort);
    }

    public String getBookSearchHot(Context mContext){
        return AppUtils.getInstance(mContext).getString("book_search_hot");
    }

    public void setBookStoreTip(Context mContext, String tip) {
        AppUtils.getInstance(mContext).putString("book_store_tip", tip);
    }

    public String getBookSort(Context mContext){
        // Unlike the other book keys, an unset sort returns this fixed non-empty string rather
        // than AppUtils's default.
        return AppUtils.getInstance(mContext).getString("bookSort", "tk_total_commi_des");
    }

    public void setBooklist(Context mContext, String value) {
        AppUtils.getInstance(mContext).putString("booklist", value);
    }

	public String getBookStoreTip(Context mContext){
		return AppUtils.getInstance(mContext).getString("book_store_tip");
	}

    public void setChatKeys(Context mContext, String value) {
        AppUtils.getInstance(mContext).putString("chatKeys", value);
    }

	public String getBooklist(Context mContext){
		return AppUtils.getInstance(mContext).getString("booklist");
	}


    public void setCustomContent(Context mContext, String customContent) {
        AppUtils.getInstance(mContext).putString("customContent", customContent);
    }

    public float getLastChallengeNum(Context mContext) {
        // No setter in this class writes lastChallengeNum, so the value must come from elsewhere
        // in the store or remains 0f.
        return AppUtils.getInstance(mContext).getFloat("lastChallengeNum", 0f);
    }

    public void setHasEnterIntro(Context mContext, boolean hasEnterIntro) {
        AppUtils.getInstance(mContext).putBoolean("hasEnterIntro", hasEnterIntro);
    }

    public String getChatKeys(Context mContext){
        return AppUtils.getInstance(mContext).getString("chatKeys");
    }

	public void setHasNewMsg(Context mContext, boolean hasNewMsg) {
		AppUtils.getInstance(mContext).putBoolean("hasNewMsg", hasNewMsg);
	}

    public boolean getColorNew(Context mContext){
        return AppUtils.getInstance(mContext).getBoolean("color_new", true);
    }

	public void setHomeBg(Context mContext, String imageName) {
		AppUtils.getInstance(mContext).putString("homebg", imageName);
	}

	public int getColorType(Context mContext){
		return AppUtils.getInstance(mContext).getInt("colorType");
	}

	public void setIsBaiduAd(Context mContext, boolean isBaiduAd) {
		AppUtils.getInstance(mContext).putBoolean("isBaiduAd", isBaiduAd);
	}

    public String getCustomContent(Context mContext) {
		return AppUtils.getInstance(mContext).getString("customContent", "");
    }

    public void setIsFirstChallenge(Context mContext, boolean isFirst) {
        AppUtils.getInstance(mContext).putBoolean("isFirstChallenge", isFirst);
    }


    public boolean getHasEnterIntro(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean("hasEnterIntro");
	}

	public void setIsLandScape(Context mContext, boolean isLandScape) {
		AppUtils.getInstance(mContext).putBoolean("isLandScape", isLandScape);
	}

	public boolean getHasNewMsg(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean("hasNewMsg");
	}

    public void setIsNightMode(Context mContext, boolean isNightMode) {
		AppUtils.getInstance(mContext).putBoolean("isNightMode", isNightMode);
	}

	public String getHomeBg(Context mContext){
		// Defaults to "", which callers can take as no custom background chosen.
		return AppUtils.getInstance(mContext).getString("homebg","");
	}
    public void setIsRevival(Context mContext, boolean isRevival) {
        AppUtils.getInstance(mContext).putBoolean("isRevival", isRevival);
    }

    public void setIsShowYueduba(Context mContext, boolean isShowYueduba) {
		AppUtils.getInstance(mContext).putBoolean("isShowYueduba", isShowYueduba);
	}

	public boolean getIsBaiduAd(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean("isBaiduAd");
	}

    public void setIsWifiShowSplashAd(Context mContext, boolean isWifiShowSplashAd) {
        AppUtils.getInstance(mContext).putBoolean("isWifiShowSplashAd", isWifiShowSplashAd);
    }

    public boolean getIsFirstChallenge(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean("isFirstChallenge");
	}
    public void setLaunchTime(Context mContext, int launchTime) {
        AppUtils.getInstance(mContext).putInt("launchTime", launchTime);
    }

    public boolean getIsLandScape(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean("isLandScape");
	}

    public void setNumMemoryChallengeRecord(Context context, int record) {
        // The int becomes decimal text, its bytes are encoded with Base642, and the result is
        // stored as a string. For example 12 is stored as the encoding of the bytes of "12", and
        // getNumMemoryChallengeRecord reverses these steps.
        String result = Base642.encode(String.valueOf(record).getBytes());
        AppUtils.getInstance(context).putString("numMemoryChallengeRecord", result);
    }

    public boolean getIsNightMode(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean("isNightMode");
	}

    /**
     * Written with putFloat and read back with getFloat under the same "record" key.
     */
    public void setRecord(Context mContext, float record) {
		AppUtils.getInstance(mContext).putFloat("record", record);
	}

    public boolean getIsRevival(Context mContext) {
		// Defaults to true, so revival reads as on until setIsRevival(false) is stored.
		return AppUtils.getInstance(mContext).getBoolean("isRevival", true);
	}

    public void setShortcut(Context mContext, boolean shortcut) {
        AppUtils.getInstance(mContext).putBoolean("shortcut", shortcut);
    }
    public boolean getShortcut(Context mContext) {
        return AppUtils.getInstance(mContext).getBoolean("shortcut");
    }

    public void setTaskEnable(Context mContext,boolean enable){
        AppUtils.getInstance(mContext).putBoolean("taskEnable",enable);
    }


	public boolean getIsShowYueduba(Context mContext){
		return AppUtils.getInstance(mContext).getBoolean("isShowYueduba");
	}

    public void setTaskInfo(Context mContext, String taskinfo) {
        AppUtils.getInstance(mContext).putString("taskInfo", taskinfo);
    }

    public boolean getIsVibrate(Context mContext){
		// Defaults to true, and no setter in this class writes isVibrate.
		return AppUtils.getInstance(mContext).getBoolean("isVibrate",true);
	}

    public void setTranCount(Context mContext, int count) {
		AppUtils.getInstance(mContext).putInt("tranCount", count);
	}

    public boolean getIsWifiShowSplashAd(Context mContext) {
		return AppUtils.getInstance(mContext).getBoolean("isWifiShowSplashAd");
	}

    public void setTrainIconNum(Context mContext, int num) {
		AppUtils.getInstance(mContext).putInt("trainIconNum", num);
	}
    public int getLaunchTime(Context mContext) {
        return AppUtils.getInstance(mContext).getInt("launchTime");
    }

    public void setVersionDes(Context mContext, String versionDes) {
        AppUtils.getInstance(mContext).putString("versionDes", versionDes);
    }
    public int getNumMemoryChallengeRecord(Context context) {
        // The default is itself the encoded form of 3, so an unset record goes through the same
        // decode path as a stored one and returns 3. A stored string that does not decode to
        // decimal digits makes Integer.valueOf throw NumberFormatException, which is not caught
        // here.
        String stored = AppUtils.getInstance(context).getString("numMemoryChallengeRecord", Base642.encode(String.valueOf(3).getBytes()));
        return Integer.valueOf(new String(Base642.decode(stored)));
    }

    public void setIsAgreePolicy3(Context mContext, boolean agree) {
        AppUtils.getInstance(mContext).putBoolean("isAgreePolicy3", agree);
    }
}
