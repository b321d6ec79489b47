/*
 * Gives each stored app setting a named getter and setter on top of PrefsHelper, which does all
 * the reading and writing. Each pair works only because both methods use the same key string, so
 * renaming one side splits a setting in two. Getters either pass an explicit fallback or use
 * PrefsHelper's one-argument form, which leaves the unset result to PrefsHelper. Some values get
 * extra handling: the close flag's fallback depends on the channel, the memory challenge record is
 * stored as Base64 text, and the remind time is read from two keys.
 */
package com.garmetra.basebusiness.util;

import android.content.Context;

public class AppPrefs {
	
	/**
	 * Shared object returned by getInstance; AppPrefs has no other fields, so every value lives in
	 * PrefsHelper storage and each method needs a Context to reach it.
	 */
	private static AppPrefs instance;
	
	public static AppPrefs getInstance(){
		// Builds the object on the first call and returns that same object on later calls.
		if(instance==null)
			instance=new AppPrefs();
		return instance;
	}
	/**是否关闭广告管理**/
	public boolean isCloseAdManager(Context c){
		// The key "isCloseAdManager" has to match the setter below exactly; if either string
		// changes, the getter only ever sees its false fallback.
		return PrefsHelper.getInstance(c).getBoolean("isCloseAdManager", false);
	}

	public void setCloseAdManager(Context context, boolean b) {
		PrefsHelper.getInstance(context).putBoolean("isCloseAdManager", b);
	}
	/**是否关闭横幅广告**/
	public boolean isCloseBannerAd(Context c){
		// The one-argument getBoolean passes no fallback, so the result for a key never written is
		// whatever PrefsHelper returns, not a default set in this class.
		return PrefsHelper.getInstance(c).getBoolean("isCloseBannerAd");
	}

	public void setCloseBannerAd(Context context, boolean b) {
		PrefsHelper.getInstance(context).putBoolean("isCloseBannerAd", b);
	}

	public void setTaskInfo(Context c, String taskInfo) {
		PrefsHelper.getInstance(c).putString("taskInfo", taskInfo);
	}
	
	public String getTaskInfo(Context c) {
		return PrefsHelper.getInstance(c).getString("taskInfo");
	}
	
	/**是否启用任务**/
	public boolean isTaskEnable(Context c) {
		// Task support stays off (false) until setTaskEnable stores a value.
		return PrefsHelper.getInstance(c).getBoolean("taskEnable", false);
	}
	
	public void setTaskEnable(Context c, boolean b) {
		PrefsHelper.getInstance(c).putBoolean("taskEnable", b);
	}
	
	public boolean isWifiShowSplashAd(Context c){
		return PrefsHelper.getInstance(c).getBoolean("isWifiShowSplashAd");
	}
	
	public void setWifiShowSplashAd(Context c, boolean b){
		PrefsHelper.getInstance(c).putBoolean("isWifiShowSplashAd", b);
	}

	public int getSoundType(Context c){
		return PrefsHelper.getInstance(c).getInt("soundType");
	}

	public void setSoundType(Context context, int s){
		PrefsHelper.getInstance(context).putInt("soundType", s);
	}

	public String getSplashTip(Context c) {
		// Passing "" as the fallback sets this apart from the one-argument getString calls, such
		// as the book getters below, whose result for an unset key comes from PrefsHelper.
		return PrefsHelper.getInstance(c).getString("splashTip", "");
	}
	
	public void setSplashTip(Context c,String flag) {
		PrefsHelper.getInstance(c).putString("splashTip", flag);
	}

	public String getBookCategorieList(Context c){
		// "book_categorie_list" and "book_categories" are separate keys; each getter and setter
		// pair reads and writes only its own key.
		return PrefsHelper.getInstance(c).getString("book_categorie_list");
	}

	public void setBookCategorieList(Context context, String bookCategorieList){
		PrefsHelper.getInstance(context).putString("book_categorie_list",bookCategorieList);
	}
	public String getBookCategories(Context c){
		return PrefsHelper.getInstance(c).getString("book_categories");
	}

	public void setBookCategories(Context context, String bookCategories){
		PrefsHelper.getInstance(context).putString("book_categories", bookCategories);
	}

	public String getBookRecomend(Context c){
		return PrefsHelper.getInstance(c).getString("book_recomend");
	}

	public void setBookRecomend(Context context, String s){
		PrefsHelper.getInstance(context).putString("book_recomend", s);
	}

	public String getBookSearchHint(Context c){
		return PrefsHelper.getInstance(c).getString("book_search_hint");
	}

	public void setBookSearchHint(Context context, String s){
		PrefsHelper.getInstance(context).putString("book_search_hint", s);
	}

	public String getBookSearchHot(Context c){
		return PrefsHelper.getInstance(c).getString("book_search_hot");
	}

	public void setBookSearchHot(Context context, String s){
		PrefsHelper.getInstance(context).putString("book_search_hot", s);
	}
	public String getBookSort(Context c){
		// Until setBookSort stores a value, the sort key falls back to "tk_total_commi_des".
		return PrefsHelper.getInstance(c).getString("bookSort", "tk_total_commi_des");
	}

	public void setBookSort(Context context, String s){
		PrefsHelper.getInstance(context).putString("bookSort", s);
	}
	public String getBookStoreBanner(Context c){
		return PrefsHelper.getInstance(c).getString("book_store_banner");
	}

	public void setBookStoreBanner(Context context, String s){
		PrefsHelper.getInstance(context).putString("book_store_banner", s);
	}

	public String getBookStoreTip(Context c){
		return PrefsHelper.getInstance(c).getString("book_store_tip");
	}

	public void setBookStoreTip(Context context, String tip){
		PrefsHelper.getInstance(context).putString("book_store_tip", tip);
	}

	public String getBooklist(Context c){
		return PrefsHelper.getInstance(c).getString("booklist");
	}

	public void setBooklist(Context context, String s){
		PrefsHelper.getInstance(context).putString("booklist", s);
	}
	
	public float getLastChallengeNum(Context c){
		// No method in this class writes "lastChallengeNum", so through this class the getter
		// gives its 0f fallback.
		return PrefsHelper.getInstance(c).getFloat("lastChallengeNum", 0f);
	}

	/**是否第一次闯关**/
	public boolean isFirstChallenge(Context c) {
		return PrefsHelper.getInstance(c).getBoolean("isFirstChallenge");
	}

	public void setFirstChallenge(Context context, boolean b) {
		PrefsHelper.getInstance(context).putBoolean("isFirstChallenge", b);
	}
	
	public void setChatKeys(Context c, String keys) {
		PrefsHelper.getInstance(c).putString("chatKeys", keys);
	}
	
	public String getChatKeys(Context c) {
		return PrefsHelper.getInstance(c).getString("chatKeys");
	}
	
	public void setCustomContent(Context c, String custom) {
		// getCustomContent further down reads this same key with "" as the fallback.
		PrefsHelper.getInstance(c).putString("customContent", custom);
	}
	
	public boolean isColorNew(Context c){
		// Starts as true; it turns false only after setColorNew(context, false).
		return PrefsHelper.getInstance(c).getBoolean("color_new", true);
	}

	public void setColorNew(Context context, boolean nf){
		PrefsHelper.getInstance(context).putBoolean("color_new", nf);
	}

	public boolean isFree(Context c){
		return PrefsHelper.getInstance(c).getBoolean("isFree", false);
	}

	public void setFree(Context context, boolean free){
		PrefsHelper.getInstance(context).putBoolean("isFree", free);
	}
	
	/**是否已进入过引导页**/
	public  boolean hasEnterIntro(Context c){
		return PrefsHelper.getInstance(c).getBoolean("hasEnterIntro");
	}
	
	public  void setHasEnterIntro(Context context,boolean entered){
		  PrefsHelper.getInstance(context).putBoolean("hasEnterIntro", entered);
	}
	
	public int getColorType(Context c){
		return PrefsHelper.getInstance(c).getInt("colorType");
	}

	public void setColorType(Context context, int s){
		PrefsHelper.getInstance(context).putInt("colorType", s);
	}

	/**是否有新消息**/
	public  boolean hasNewMsg(Context c){
		return PrefsHelper.getInstance(c).getBoolean("hasNewMsg");
	}
	
	public  void setHasNewMsg(Context context,boolean hasNew){
		  PrefsHelper.getInstance(context).putBoolean("hasNewMsg", hasNew);
	}

	public String getCustomContent(Context c) {
		// Reads the key written by setCustomContent; an unset key gives "" rather than
		// PrefsHelper's own default.
		return PrefsHelper.getInstance(c).getString("customContent", "");
	}

	public  void setHomebg(Context context,String id){
		  PrefsHelper.getInstance(context).putString("homebg", id);
	}

	public String getHomebg(Context c) {
		return PrefsHelper.getInstance(c).getString("homebg", "");
	}

	public boolean isBaiduAd(Context c){
		return PrefsHelper.getInstance(c).getBoolean("isBaiduAd");
	}

	public void setBaiduAd(Context c, boolean b){
		PrefsHelper.getInstance(c).putBoolean("isBaiduAd", b);
	}

	public boolean isShowYueduba(Context c) {
		return PrefsHelper.getInstance(c).getBoolean("isShowYueduba");
	}

	public void setShowYueduba(Context context, boolean b) {
		PrefsHelper.getInstance(context).putBoolean("isShowYueduba", b);
	}
	
	public boolean isLandScape(Context c) {
		return PrefsHelper.getInstance(c).getBoolean("isLandScape");
	}

	public void setLandScape(Context context, boolean b) {
		PrefsHelper.getInstance(context).putBoolean("isLandScape", b);
	}
	
	public boolean isNightMode(Context c) {
		return PrefsHelper.getInstance(c).getBoolean("isNightMode");
	}

	public void setNightMode(Context context, boolean b) {
		PrefsHelper.getInstance(context).putBoolean("isNightMode", b);
	}
	
	public String getNews(Context c){
		return PrefsHelper.getInstance(c).getString("news");
	}

	public void setNews(Context context, String s){
		PrefsHelper.getInstance(context).putString("news", s);
	}

	/**是否展示推荐应用（服务端设置）**/
	public boolean isRecommendEnabled(Context c){
		// Reads "isRecommend", which differs from the method name; no setter in this class writes
		// it, so here it gives false unless something has stored the key.
		return PrefsHelper.getInstance(c).getBoolean("isRecommend", false);
	}

	public  boolean isOpen(Context c){
		return PrefsHelper.getInstance(c).getBoolean("isOpen", false);
	}

	public  void setOpen(Context context,boolean open){
		  PrefsHelper.getInstance(context).putBoolean("isOpen", open);
	}
	/**读取记忆大闯关的记录（以Base64编码存储）**/
	public int getMemoryChallengeRecord(Context c) {
		// Inverse of the setter: reads the Base64 text, decodes it to bytes, builds a String and
		// parses it as an int. The fallback is the encoded form of "1", so an unset record decodes
		// to 1. A stored value that does not decode to a decimal number makes Integer.valueOf
		// throw NumberFormatException.
		return Integer.valueOf(new String(Base64Util.decode(PrefsHelper.getInstance(c).getString("numMemoryChallengeRecord", Base64Util.encode(String.valueOf(1).getBytes())))));
	}

	/**存储记忆大闯关的记录（以Base64编码存储）**/
	public void setMemoryChallengeRecord(Context context, int numMemoryChallengeRecord) {
		// Writes the decimal text of the number, e.g. 12 becomes the bytes of "12", in encoded
		// form instead of as a plain int. Both this method and the getter use the platform default
		// charset.
		PrefsHelper.getInstance(context).putString("numMemoryChallengeRecord", Base64Util.encode(String.valueOf(numMemoryChallengeRecord).getBytes()));
	}

	public boolean isShortcut(Context c){
		return PrefsHelper.getInstance(c).getBoolean("shortcut");
	}

	public void setRecord(Context c,float i){
		// "record" is shared by setRecord, getRecordValue and getRecord, so both getters return
		// whatever this method last stored.
		PrefsHelper.getInstance(c).putFloat("record", i);
	}

	public float getRecordValue(Context c){
		return PrefsHelper.getInstance(c).getFloat("record", 0F);
	}

	public void setShortcut(Context context, boolean b){
		  PrefsHelper.getInstance(context).putBoolean("shortcut", b);
	}

	public String getVersionDes(Context c){
		return PrefsHelper.getInstance(c).getString("versionDes", "");
	}

	public void setVersionDes(Context c, String d){
		PrefsHelper.getInstance(c).putString("versionDes", d);
	}

	/**ali、huawei、oppo 渠道默认关闭，其余渠道默认不关闭**/
	public boolean isClose(Context c){
		// Only the fallback depends on the channel: "ali", "huawei" and "oppo" get true and every
		// other channel gets false. setClose writes the same "isClose" key for every channel.
		if(PrefsHelper.getChannel(c).equals("ali")||PrefsHelper.getChannel(c).equals("huawei")||PrefsHelper.getChannel(c).equals("oppo"))
			return PrefsHelper.getInstance(c).getBoolean("isClose", true);
		else {
			return PrefsHelper.getInstance(c).getBoolean("isClose", false);
		}
	}

	public void setClose(Context c, boolean b){
		PrefsHelper.getInstance(c).putBoolean("isClose", b);
	}
	/**是否开启震动**/
	public boolean isVibrate(Context c){
		// Vibration falls back to true; no setter in this class writes "isVibrate".
		return PrefsHelper.getInstance(c).getBoolean("isVibrate", true);
	}

	public float getRecord(Context c){
		// Same key and fallback as getRecordValue, so the two methods return the same value.
		return PrefsHelper.getInstance(c).getFloat("record", 0F);
	}
	/**是否使用新的提醒音**/
	public boolean isSoundNew(Context c){
		return PrefsHelper.getInstance(c).getBoolean("sound_new", true);
	}

	public void setSoundNew(Context context, boolean nf){
		PrefsHelper.getInstance(context).putBoolean("sound_new", nf);
	}

	public int getTsjLaunchTime(Context c){
		// -1 is the fallback when "tsj_launchTime" has not been set.
		return PrefsHelper.getInstance(c).getInt("tsj_launchTime", -1);
	}

	public void setTsjLaunchTime(Context context, int h){
		PrefsHelper.getInstance(context).putInt("tsj_launchTime", h);
	}

	public int getTrainIconNum(Context c){
		// Returns 54 until setTrainIconNum stores a value.
		return PrefsHelper.getInstance(c).getInt("trainIconNum", 54);
	}

	public void setTrainIconNum(Context context, int avail){
		PrefsHelper.getInstance(context).putInt("trainIconNum", avail);
	}
	/**是否使用新的提醒**/
	public boolean isRemindNew(Context c){
		return PrefsHelper.getInstance(c).getBoolean("remind_new", true);
	}

	public void setRemindNew(Context context, boolean nf){
		PrefsHelper.getInstance(context).putBoolean("remind_new", nf);
	}
	/**是否开启提醒**/
	public boolean isRemind(Context c){
		// Falls back to true; no setter in this class writes "isRemind".
		return PrefsHelper.getInstance(c).getBoolean("isRemind", true);
	}
	/**获取提醒时间：[小时, 分钟]**/
	public int[] getRemindTime(Context c){
		// The literal {21,0} is overwritten right away by the two reads below, which fall back to
		// the same 21 and 0.
		int []i=new int[]{21,0};
		// Index 0 holds the hour and index 1 holds the minute, each read from its own key.
		i[0]=PrefsHelper.getInstance(c).getInt("remindHour", 21);
		i[1]=PrefsHelper.getInstance(c).getInt("remindMinute", 0);
		return i;
	}
}
