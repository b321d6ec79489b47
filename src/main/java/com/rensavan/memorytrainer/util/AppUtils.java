/*
 * Gathers app-wide helpers. Static methods read this package's version data and its build channel
 * from manifest meta-data, convert between dp and px, show toasts and share or settings intents,
 * size a ListView to its rows, pad views for system bars and copy raw resources to external
 * storage. An instance, normally obtained through getInstance, wraps one private SharedPreferences
 * file with typed get/put pairs. checkUpdate reads a cached update record, compares its version
 * code with the installed one and uses isChannelMatch to decide whether to show an update dialog.
 * isHomeShow, hasNewVersion, getVersionDescription and getUpdateUrl each parse the same JSON
 * string held by SettingsPrefs and fall back to false or "" on missing data or parse errors.
 */
package com.rensavan.memorytrainer.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.rensavan.memorytrainer.R;
import com.rensavan.memorytrainer.controller.AppInfoController;
import com.rensavan.memorytrainer.controller.DeviceBrand;
import com.rensavan.memorytrainer.widget.CommonDialog;
import com.garmetra.basebusiness.model.UpdateAppModel;
import com.garmetra.basebusiness.util.AppLogger;
import com.garmetra.basebusiness.util.PrefsHelper;
import com.garmetra.basebusiness.widget.UpdateAppDialog;

import callback.ClickCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class AppUtils {

    /**
     * Name of the preferences file behind every instance get/put method; opened in private mode,
     * so other apps cannot read it.
     */
    public static final String PREFS_FILE_NAME = "SchurterPrefsFile";
    /**
     * Created lazily by getInstance and then reused, so it keeps the Context passed on that first
     * call for the life of the process.
     */
    private static AppUtils instance;

    /**
     * Opens the preferences handle once; every typed reader and writer below goes through it, and
     * a directly constructed instance reads and writes the same file as the shared one.
     */
    public AppUtils(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(
                PREFS_FILE_NAME, Context.MODE_PRIVATE);
    }

    private Context context;
    private SharedPreferences prefs;

    /**
     * Asks the PackageManager for this app's own package info; a NameNotFoundException is printed
     * and reported as -1, so callers must treat negative values as unknown.
     */
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getApplicationContext()
                .getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Performs the same lookup as getVersionCode, with the same -1 result on failure.
     */
    public static int getVersionCodeFallback(Context context) {
        PackageManager packageManager = context.getApplicationContext()
                .getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Opens the system text-to-speech settings screen by action string; if no activity handles
     * that action, startActivity throws ActivityNotFoundException to the caller.
     */
    public static void openTtsSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("com.android.settings.TTS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    // Fixed time window in epoch milliseconds.
    public static boolean isSpringFestivalPeriod() {
        long cur = System.currentTimeMillis();
        // Lower bound is inclusive and upper bound exclusive, so the exact end instant already
        // returns false.
        if (cur >= 1514736000000L && cur < 1518624000000L) {
            return true;
        }
        return false;
    }

    /**
     * Same half-open time-window check as isSpringFestivalPeriod, with its own fixed bounds.
     */
    public static boolean isDoubleElevenPeriod() {
        long cur = System.currentTimeMillis();
        if (cur >= 1509465600000L && cur < 1510329600000L) {
            return true;
        }
        return false;
    }

    /**
     * Uses substring tests, not list parsing: "all" anywhere in the string matches every device,
     * and otherwise each keyword present is checked against its device detector, returning at the
     * first detector that says yes. For example, "xiaomi,vivo" on a device where only isVivo is
     * true passes the first check as false and returns true at the second.
     */
    private boolean isChannelMatch(String channels) {
        if (channels.contains("all")) {
            return true;
        }
        if (channels.contains("huawei")) {
            if (DeviceBrand.getInstance().isHuawei()) {
                return true;
            }
        }
        if (channels.contains("xiaomi")) {
            if (AppInfoController.getInstance().isXiaomi()) {
                return true;
            }
        }
        if (channels.contains("oppo")) {
            if (DeviceBrand.getInstance().isOppoFamily()) {
                return true;
            }
        }
        if (channels.contains("vivo")) {
            if (AppInfoController.getInstance().isVivo()) {
                return true;
            }
        }
        if (channels.contains("honor")) {
            if (DeviceBrand.getInstance().isHonor()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断当前 app是否正在运行
     *
     * @param context
     * @return true:在运行，false:不在运行。
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Inspects at most 100 tasks; a task counts if either its top or its base activity belongs
        // to this package, and the loop stops at the first hit.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(100);
        boolean isAppRunning = false;
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(context.getPackageName())
                    || info.baseActivity.getPackageName().equals(context.getPackageName())) {
                isAppRunning = true;
                // find it, break
                break;
            }
        }
        // logTagged has an empty body, so this call only builds the string.
        AppUtils.logTagged("ActivityService isRun()", "memorytrainer   ...isAppRunning......" + isAppRunning);
        return isAppRunning;
    }

    /**
     * Shows a one-button warning dialog only when RootChecker reports root, and the button merely
     * dismisses it. Any exception from detection or from building the dialog is caught and
     * printed, so callers never see a failure.
     */
    public void checkRoot(Activity activity) {
        try {
            if (RootChecker.isRooted()) {
                AppLogger.log("have root");
                CommonDialog dialog = new CommonDialog(activity, "温馨提醒", "发现您的手机已被ROOT，存在安全隐患！！！", "知道了", true);
                dialog.setPresenter(new ClickCallback() {
                    @Override
                    public void onClick(Object data) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                AppLogger.log("no root");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isChineseLocale(Context context) {
        String language = context.getResources().getConfiguration().locale
                .getLanguage();
        // Looks only at the language code of the configured locale: "zh" gives true and "en" gives
        // false, whatever the region.
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }

    /**
     * The dialog's click callback first dismisses the dialog, then passes urlContent to
     * ScreenUtil.launchApp with the application context rather than the activity.
     */
    public void showActionDialog(final Activity activity, String title, String desc, final String urlContent) {
        final CommonDialog dialog = new CommonDialog(activity, title, desc);
        dialog.setPresenter(new ClickCallback() {
            @Override
            public void onClick(Object data) {
                dialog.dismiss();
                ScreenUtil.launchApp(activity.getApplicationContext(), urlContent);
            }
        });
        dialog.show();
    }

    // Logging is disabled.
    public static void logMessage(String content) {
    }

    // Logging is disabled.
    public static void logTagged(String tag, String content) {
    }

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: at
        // density 2.0, 45px gives 22.5 + 0.5 = 23dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Sends plain text through a system chooser; the subject and the chooser title are fixed
     * strings, and only the body comes from the caller.
     */
    public static void shareText(Context context, String inviteContent) {
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "分享啦");

        intent.putExtra(android.content.Intent.EXTRA_TEXT, inviteContent);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Sets the ListView's layout height to the sum of its rows plus one divider between each pair
     * of rows. For example, 3 rows of 40px with a 2px divider give 120 + 2 * 2 = 124px. Without an
     * adapter the height is left unchanged.
     */
    public static void fitListViewHeight(ListView listView) {
        Adapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter build a fresh row for every
            // position.
            View listItem = adapter.getView(i, null, listView);
            // A measure spec of 0 means UNSPECIFIED with size 0, so each row reports its natural
            // height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resourceId) {
        Toast.makeText(context, context.getResources().getString(resourceId),
                Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, int resourceId) {
        Toast.makeText(context, context.getResources().getString(resourceId),
                Toast.LENGTH_LONG).show();
    }

    /**
     * Records the toolbar's top padding and the fab's bottom margin once, before any insets
     * arrive, so each later inset pass adds to the original value instead of stacking. With 8px of
     * padding and a 24px status bar the result stays 32px on every pass, not 56px on the second.
     * Returning CONSUMED stops these insets from reaching the views' children.
     */
    public static void applySystemBarInsets(final View toolbar, final View fab) {
        if (toolbar != null) {
            final int initialToolbarPadding = toolbar.getPaddingTop();
            ViewCompat.setOnApplyWindowInsetsListener(toolbar, (v, insets) -> {
                Insets statusBarInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                v.setPadding(
                        v.getPaddingLeft(),
                        initialToolbarPadding + statusBarInset.top,
                        v.getPaddingRight(),
                        v.getPaddingBottom()
                );
                return WindowInsetsCompat.CONSUMED;
            });
        }
        if (fab != null) {
            // The fab's layout params must be MarginLayoutParams; any other type throws
            // ClassCastException here, before a listener is set.
            ViewGroup.MarginLayoutParams fabLp = (ViewGroup.MarginLayoutParams) fab.getLayoutParams();
            final int initialFabMargin = fabLp.bottomMargin;

            ViewCompat.setOnApplyWindowInsetsListener(fab, (v, insets) -> {
                Insets navBarInset = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
                lp.bottomMargin = initialFabMargin + navBarInset.bottom;
                v.setLayoutParams(lp);
                return WindowInsetsCompat.CONSUMED;
            });
        }
    }

    /**
     * Enumerates the fields of R.raw by reflection, resolves each name to a resource id and copies
     * the bytes into a folder under the external storage root. Every file gets a ".png" suffix
     * regardless of its content. Each resource sits in its own try block, so one failed copy does
     * not stop the rest.
     */
    public static void copyRawResources(Context context, String folderName) {
        Field[] fields = R.raw.class.getFields();
        // find a place where we can put the extracted raw resources
        String rawPath = Environment.getExternalStorageDirectory() + "/" + folderName;
        File targetFile;
        File tempFile = new File(rawPath);
        if (!tempFile.exists()) {
            tempFile.mkdirs();
        }
        for (Field field : fields) {
            try {
                int resId = context.getResources().getIdentifier(
                        field.getName(), "raw", context.getPackageName());
                // The id is looked up before this name check, so the skipped entry still costs one
                // getIdentifier call.
                if (field.getName().equals("allapps")) {
                    continue;
                }
                targetFile = new File(rawPath + "/" + field.getName() + ".png");
                // check existance
                if (targetFile.exists()) {
                    continue;
                } else {
                    // write the entire resource to a plain file
                    try (BufferedOutputStream os = new BufferedOutputStream(
                            new FileOutputStream(targetFile));
                         BufferedInputStream is = new BufferedInputStream(context
                            .getResources().openRawResource(resId))) {

                        // Copies in 20 KB chunks; read returns -1 at end of stream, which ends the
                        // loop.
                        byte[] buffer = new byte[20 * 1024];
                        int read;
                        while ((read = is.read(buffer)) > 0) {
                            os.write(buffer, 0, read);
                        }
                        os.flush();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same round-to-nearest trick as pxToDp: at density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1,
        // truncated to 21px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Falls back to 1 instead of -1, so hasNewVersion treats any published version code above 1 as
     * newer when the lookup fails.
     */
    public static int getVersionCodeOrOne(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String versionName = "";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            // A null or empty versionName is normalised to "", so callers never receive null.
            if (versionName != null && versionName.length() > 0) {
                return versionName;
            } else {
                versionName = "";
            }
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static float decreaseScore(float score) {
        // Step size shrinks as the score drops: above 20 it loses 1, above 15 0.5, above 10 0.2,
        // otherwise 0.1. For example, 18 becomes 17.5 and 10 becomes 9.9.
        return score - (score > 20 ? 1 : (score > 15 ? 0.5f : (score > 10 ? 0.2f : (0.1f))));
    }

    /**
     * Matches the channel exactly; the fallback value from getChannelName matches no branch and so
     * gets the default page resource.
     */
    public static String getDownloadPage(Context context) {
        String channel = getChannelName(context);
        if (channel.equals("xiaomi")) {
            return context.getResources().getString(R.string.downlaod_page_xiaomi);
        } else if (channel.equals("qq")) {
            return context.getResources().getString(R.string.downlaod_page_qq);
        } else if (channel.equals("googlePlay")) {
            return "https://play.google.com/store/apps/details?id=com.rensavan.memorytrainer";
        } else {
            return context.getResources().getString(R.string.downlaod_page);
        }
    }

    /**
     * Same channel switch as getDownloadPage but with no third store-specific branch.
     */
    public static String getDownloadNote(Context context) {
        String channel = getChannelName(context);
        if (channel.equals("xiaomi")) {
            return context.getResources().getString(R.string.downlaod_page_xiaomi_zhuyili);
        } else if (channel.equals("qq")) {
            return context.getResources().getString(R.string.downlaod_page_qq_zhuyili);
        } else {
            return context.getResources().getString(R.string.downlaod_page_zhuyili);
        }
    }

    public void putBoolean(String key, boolean value) {
        // commit writes to disk synchronously on the calling thread; its success flag is ignored
        // by all five put methods.
        prefs.edit().putBoolean(key, value).commit();
    }

    public void putFloat(String key, float value) {
        prefs.edit().putFloat(key, value).commit();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).commit();
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    /**
     * Creates the shared instance on first use only; later calls return it whatever context they
     * pass.
     */
    public static AppUtils getInstance(Context context) {
        if (null == instance) {
            instance = new AppUtils(context);
        }
        return instance;
    }

    /**
     * Parses the cached update JSON stored under Constants.UPDATE_INFO_KEY with fastjson. It
     * returns true only when the cached version code is above the installed one and either the
     * device matches the record's channels or the app's channel is in its APK channel list.
     * showToast controls only whether the dialog appears, not the result. Example: cached 12,
     * installed 10, ignoreFlag true and stored ignore code 12 returns false before any version
     * comparison.
     */
    public boolean checkUpdate(@NonNull FragmentActivity activity, boolean ignoreFlag, boolean showToast) {
        String content = PrefsHelper.getInstance(activity.getApplicationContext()).getString(Constants.UPDATE_INFO_KEY, "");
        AppUtils.logTagged("checkUpdate", "updateInfo:" + content);
        if (!TextUtils.isEmpty(content)) {
            UpdateAppModel updateApp = JSON.parseObject(content, UpdateAppModel.class);
            if (null != updateApp) {
                if (ignoreFlag) {
                    // getInt defaults to 0, so an unset ignore key suppresses only a record whose
                    // version code is 0.
                    int ignoreCode = AppUtils.getInstance(activity.getApplicationContext()).getInt("ignore_update_version_code");
                    if (ignoreCode == updateApp.getVersionCode()) {
                        return false;
                    }
                }
                if (updateApp.getVersionCode() > AppInfoController.getInstance().getVersionCode(activity.getApplicationContext())) {
                    if (isChannelMatch(updateApp.getChannels())) {
                        if (showToast) {
                            UpdateAppDialog dialog = new UpdateAppDialog(updateApp);
                            dialog.show(activity.getSupportFragmentManager(), "updateDialog");
                        }
                        return true;
                    } else if (updateApp.getApkUpdateChannels().contains(AppInfoController.getInstance().getChannel(activity.getApplicationContext()))) {
                        if (showToast) {
                            UpdateAppDialog dialog = new UpdateAppDialog(updateApp);
                            dialog.show(activity.getSupportFragmentManager(), "updateDialog");
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A missing key or malformed JSON is caught and leaves the result false.
     */
    public static boolean isHomeShow(Context context) {
        String content = SettingsPrefs.getInstance().getVersionDes(context);
        if (StringUtils.isEmptyOrNull(content)) {
            return false;
        }
        boolean homeShow = false;
        try {
            JSONObject jsonObject = new JSONObject(content);
            homeShow = jsonObject.getBoolean("isHomeShow");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homeShow;
    }

    public static boolean hasNewVersion(Context context) {
        String content = SettingsPrefs.getInstance().getVersionDes(context);
        if (StringUtils.isEmptyOrNull(content)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(content);
            // getInt throws on a missing or non-numeric key, which the catch turns into false.
            int version = jsonObject.getInt("versionCode");
            int currentVersionCode = AppUtils.getVersionCodeOrOne(context);
            if (version > currentVersionCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getDownloadUrl(Context context) {
        String channel = getChannelName(context);
        // Only the "qq" channel gets its own link; every other channel, including the fallback
        // name, gets the second one.
        if (channel.equals("qq")) {
            return "http://a.app.qq.com/o/simple.jsp?pkgname=com.rensavan.quickthink";
        }
        return "http://zhushou.360.cn/detail/index/soft_id/3248730";
    }

    public static String getVersionDescription(Context context) {
        String content = SettingsPrefs.getInstance().getVersionDes(context);
        if (StringUtils.isEmptyOrNull(content)) {
            return "";
        }
        String versionDes = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A missing key throws JSONException, which the catch turns into "".
            versionDes = jsonObject.getString("versionDes");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionDes;
    }

    public static String getUpdateUrl(Context context) {
        String content = SettingsPrefs.getInstance().getVersionDes(context);
        if (StringUtils.isEmptyOrNull(content)) {
            return "";
        }
        String versionDes = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            versionDes = jsonObject.getString("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionDes;
    }

    public boolean getBoolean(String key) {
        // The single-argument readers default to false and 0 when the key is absent.
        return prefs.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public float getFloat(String key, float def) {
        return prefs.getFloat(key, def);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    /**
     * Only the first vararg is used as the default; with none given, a missing key yields "".
     */
    public String getString(String key, String... def) {
        if (def.length > 0)
            return prefs.getString(key, def[0]);
        else
            return prefs.getString(key, "");
    }

    public static float randomScore(float score) {
        // The random value is drawn on every call but used only on the second branch.
        float random = (new Random()).nextFloat();
        // Below 82 the result is deterministic, for example 80 gives 83 - 80 + 0.17546 = 3.17546;
        // from 82 up it is random in [0.13, 1.13).
        if (score < 82) {
            return 83 - score + 0.17546f;
        } else {
            return random + 0.13f;
        }
    }

    /**
     * Reads the "UMENG_CHANNEL" entry from the application's manifest meta-data. If the entry or
     * the package is missing, it returns the literal key name, which the channel switches in this
     * class treat as an unknown channel.
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                Object value = info.metaData.get("UMENG_CHANNEL");
                if (value != null) {
                    // Manifest meta-data can hold numbers or booleans as boxed values, so
                    // non-strings are converted with toString.
                    return value instanceof String ? (String) value : value.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "UMENG_CHANNEL";
    }

}
