/*
 * Runs as a JUnit test but works as a scripted driver of the app. start() launches a local
 * TrainerServer, points the app at it through the trainer.api property, opens the first activity
 * and feeds each step to step(). Every step ends in settle(). It drains the main looper, pushes
 * activities the top screen started onto the stack of ActivityControllers, and pops finished ones
 * while handing back their results. It then calls capture() to write the top screen and any
 * showing dialog as numbered PNG and text files. The stack, the forResult map and lastDialog are
 * the state these methods share, and step() uses lastDialog to decide whether to act on the dialog
 * or the activity.
 */
package com.rensavan.memorytrainer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's start (README): runs the app under Robolectric from the manifest's launcher activity,
 * or from the activity named by -Dstart.activity (with -Dstart.extras), follows every activity it
 * starts, and leaves for each screen reached a PNG and its visible texts under target/start/.
 * -Dstart.installed=PKG,... installs those apps on the device first (e.g. QQ for its sign-in).
 * -Dstart.steps drives it: click:ID, text:ID=VALUE, tap:TEXT (the first visible view showing TEXT),
 * touch:X,Y (a finger's press and release at that pixel of the last PNG written), type:TEXT (into
 * the focused field, as a keyboard commits it), back, wait:MS; after each step the top screen and
 * any dialog are captured. -Dstart.steps=@FILE reads one step a line from FILE, waiting for lines
 * still to be added, until a line "end". A finished screen hands its result to the one below when
 * that one started it for a result; intents that leave the app are printed. On a first run the
 * privacy dialog's 我同意 is tapped unless -Dstart.agree=false. MainActivity's signature check ends
 * the process after 2 s of looper time: waits beyond that are not possible on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * Output directory, which -Dstart.out can override.
     */
    private final File out = new File(System.getProperty("start.out", "target/start"));
    /**
     * Controllers of the screens opened so far, top screen first; settle pushes started app
     * activities and pops finished ones.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * Screens opened for a result, mapped to the intent that started them, so a finished one can
     * return its result to the screen below.
     */
    private final Map<Activity, Intent> forResult = new HashMap<>();
    /**
     * Dialog found showing at the last capture; step acts inside it while it still shows.
     */
    private Dialog lastDialog;
    /**
     * Running capture number, which gives file names such as 01-SplashActivity.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port, which is read back through server.port() for the API
        // address.
        com.rensavan.server.TrainerServer server = com.rensavan.server.TrainerServer.start(0);
        System.setProperty("trainer.api", "http://127.0.0.1:" + server.port());
        out.mkdirs();
        // The device plays the app's sounds (Robolectric decodes none: MediaPlayer.create gives null).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        for (String pkg : System.getProperty("start.installed", "").split(",")) {
            PackageInfo app = new PackageInfo();
            app.packageName = pkg;
            // Empty names are skipped, such as the single empty string an unset property splits
            // into.
            if (!pkg.isEmpty()) shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        }
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(),
                    name.startsWith(".") ? BuildConfig.APPLICATION_ID + name : name);
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                // Pairs without '=' are ignored, and the value after the first '=' may carry a
                // type prefix that putExtra handles.
                if (pair.contains("=")) putExtra(intent, pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        // -1 marks the first screen as not started for a result.
        open(intent, -1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The agree tap applies only to a launcher start while a dialog shows, and 1.1 s of looper
        // time passes after it before settling.
        if (name.isEmpty() && dialog != null && dialog.isShowing()
                && !"false".equals(System.getProperty("start.agree"))) {
            View agree = dialog.findViewById(R.id.btnPositive);
            if (agree != null) {
                agree.performClick();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
                settle();
            }
        }
        String steps = System.getProperty("start.steps", "");
        if (steps.startsWith("@")) {
            live(new File(steps.substring(1)));
        } else {
            // Splits on commas not followed by a digit, so "click:a,touch:10,20" gives "click:a"
            // and "touch:10,20", and a touch keeps its coordinate pair.
            for (String step : steps.split(",(?!\\d)")) {
                if (!step.isEmpty()) step(step.trim());
            }
        }
        server.stop();
    }

    private static void putExtra(Intent intent, String key, String value) {
        // The prefixes int:, long:, float: and bool: choose the extra's type, so "n=int:3" puts
        // the integer 3; any other value is stored as a string.
        if (value.startsWith("int:")) intent.putExtra(key, Integer.parseInt(value.substring(4)));
        else if (value.startsWith("long:")) intent.putExtra(key, Long.parseLong(value.substring(5)));
        else if (value.startsWith("float:")) intent.putExtra(key, Float.parseFloat(value.substring(6)));
        else if (value.startsWith("bool:")) intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        else intent.putExtra(key, value);
    }

    /** Runs each line of the file as a step, waiting at its end for lines still to come, until "end". */
    private void live(File file) throws Exception {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int b; ; ) {
                // Bytes are gathered until a newline, and reaching the end of the file leaves the
                // partial line in the buffer.
                if ((b = in.read()) >= 0 && b != '\n') {
                    line.write(b);
                    continue;
                }
                String step = line.toString("UTF-8").trim();
                // A line reading end stops the run even without a trailing newline.
                if (step.equals("end")) return;
                if (b < 0) {
                    // At the end of the file the partial line is kept and read on after a 200 ms
                    // sleep, so a line still being written is not run early.
                    Thread.sleep(200);
                    continue;
                }
                line.reset();
                if (!step.isEmpty()) step(step);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) throws Exception {
        // The intent must name a component, whose class is loaded by name to build the screen.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
        // Only screens started for a result, with a request code of 0 or more, are remembered for
        // returning one.
        if (requestCode >= 0) forResult.put(stack.peek().get(), intent);
        settle();
    }

    private void step(String step) throws Exception {
        Activity top = stack.peek().get();
        // Steps act on the dialog from the last capture while it still shows, otherwise on the top
        // activity's window.
        View root = lastDialog != null && lastDialog.isShowing() ? lastDialog.getWindow().getDecorView() : top.getWindow().getDecorView();
        String arg = step.substring(step.indexOf(':') + 1);
        if (step.startsWith("click:")) {
            View v = root.findViewById(id(arg));
            (v != null ? v : top.findViewById(id(arg))).performClick();
        } else if (step.startsWith("text:")) {
            String idName = arg.substring(0, arg.indexOf('='));
            View v = root.findViewById(id(idName));
            ((TextView) (v != null ? v : top.findViewById(id(idName)))).setText(arg.substring(arg.indexOf('=') + 1));
        } else if (step.startsWith("tap:")) {
            View v = TestFlow.find(root, arg);
            (v != null ? v : TestFlow.find(top.getWindow().getDecorView(), arg)).performClick();
        } else if (step.startsWith("touch:")) {
            String[] at = arg.split(",");
            long down = SystemClock.uptimeMillis();
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                // Both events share the down time so they form one gesture, and the touchscreen
                // source marks them as finger input.
                MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                        Float.parseFloat(at[0]), Float.parseFloat(at[1]), 0);
                event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                root.dispatchTouchEvent(event);
                event.recycle();
            }
            // Idling for the pressed-state duration lets the work a view posts on release, such as
            // its click, run before settling.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
        } else if (step.startsWith("type:")) {
            // Commits the text through the focused view's input connection, as a keyboard would,
            // so a view must have focus.
            root.findFocus().onCreateInputConnection(new EditorInfo()).commitText(arg, 1);
        } else if (step.equals("back")) {
            top.onBackPressed();
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
        }
        settle();
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", BuildConfig.APPLICATION_ID);
    }

    /** Lets the main looper and the app's own threads run, follows started and finished screens, captures. */
    private void settle() throws Exception {
        // Twelve rounds of idle, each followed by a 100 ms sleep, give the app's own threads real
        // time to finish and post back to the main looper.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Started activities are drained from the top screen's record; one in this package is
        // captured over, opened and settled through open, ending this call.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(stack.peek().get()).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null
                    && next.intent.getComponent().getPackageName().equals(BuildConfig.APPLICATION_ID)) {
                capture(stack.peek().get());
                open(next.intent, next.requestCode);
                return;
            }
            // For a chooser, the extra text is read from the intent it wraps.
            Intent shown = Intent.ACTION_CHOOSER.equals(next.intent.getAction())
                    ? next.intent.getParcelableExtra(Intent.EXTRA_INTENT) : next.intent;
            System.out.println("[start] leaves the app: " + next.intent.getAction() + " " + next.intent.getData()
                    + (shown.hasExtra(Intent.EXTRA_TEXT) ? " " + shown.getStringExtra(Intent.EXTRA_TEXT) : ""));
        }
        // The bottom screen is never popped; a finishing screen above it is taken through its
        // lifecycle, and the one below is restarted, given the result if one was requested,
        // resumed and settled again.
        if (stack.size() > 1 && stack.peek().get().isFinishing()) {
            Activity done = stack.pop().pause().stop().destroy().get();
            stack.peek().restart();
            Intent request = forResult.remove(done);
            if (request != null) {
                shadowOf(stack.peek().get()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
            }
            stack.peek().resume();
            settle();
            return;
        }
        capture(stack.peek().get());
    }

    private void capture(Activity activity) throws Exception {
        // The capture number is padded to two digits, so files sort in the order they were
        // written.
        String label = String.format("%02d-%s", ++shot, activity.getClass().getSimpleName());
        write(activity.getWindow().getDecorView(), label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        lastDialog = dialog != null && dialog.isShowing() ? dialog : null;
        if (lastDialog != null) write(lastDialog.getWindow().getDecorView(), label + "-dialog");
    }

    private void write(View root, String label) throws Exception {
        // A zero-size view is drawn into a 1×1 bitmap, since a bitmap cannot be created with a
        // zero size.
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A white fill gives transparent windows and dialogs a readable background in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, label + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        Files.write(new File(out, label + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // The console line joins the texts with | in place of line breaks.
        System.out.println("[start] " + label + ": " + texts.toString().replace('\n', '|'));
    }

    private static void collect(View v, StringBuilder texts) {
        // An invisible or gone view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) texts.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), texts);
        }
    }
}
