package in.zalsavio.videocon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Server;

/**
 * "Start the program" for a person: boots the app under Robolectric, starts the backend stand-in
 * (stubs/server) on free localhost ports and points the app at it through its own
 * server-environment setting (LocalBackend), starts its launcher activity, runs the steps of a
 * small text file, and after each step prints the visible texts of the screen and saves a PNG of it.
 *
 * <pre>
 *   mvn -q test -Dtest=AppRunner -Dsteps=steps.txt          (PNGs in target/run/, or -Dout=DIR)
 * </pre>
 *
 * Steps, one a line ('#' starts a comment). TARGET is #idName or the visible text of a view
 * (case does not matter); the topmost window is searched first.
 * <pre>
 *   tap TARGET                touch down + up in the middle of the view
 *   type #idName some text    focus the view and commit the text, as a keyboard does
 *   type Visible text=typed   the same, for a view found by its text (or hint)
 *   back                      the back key, to the topmost window
 *   wait MILLIS               let the clock run
 *   rotate                    turn the device (portrait to landscape and back)
 *   config QUALIFIERS         another device configuration, e.g. "config sw600dp-w960dp-h600dp" for a tablet
 *   otp MOBILE                type into the focused field the one-time code the server sent to MOBILE
 * </pre>
 * Activities that the app starts are started here too (Robolectric only records them);
 * finished ones are closed. Not named *Test: a plain "mvn test" does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {
    private final File outDir = new File(System.getProperty("out", "target/run"));
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Server server;

    @Test
    public void run() throws Exception {
        server = LocalBackend.start(app);
        System.out.println("backend stand-in: " + server.restUrl() + "  " + server.pubSubUrl());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
        start(launch);
        settle(300);
        outDir.mkdirs();
        report(0, "start " + launch.getComponent().getClassName());

        String stepsPath = System.getProperty("steps");
        List<String> lines = stepsPath == null ? Collections.emptyList()
                : Files.readAllLines(new File(stepsPath).toPath(), StandardCharsets.UTF_8);
        int n = 0;
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            step(line);
            settle(300);
            followActivities();
            report(++n, line);
            if (stack.isEmpty()) {
                System.out.println("(the app has no activity left)");
                break;
            }
        }
    }

    private void step(String line) {
        String[] p = line.split("\\s+", 2);
        String cmd = p[0], arg = p.length > 1 ? p[1] : "";
        switch (cmd) {
            case "tap": tap(find(arg)); break;
            case "type": {
                String target, text;
                if (arg.startsWith("#")) { String[] q = arg.split("\\s+", 2); target = q[0]; text = q.length > 1 ? q[1] : ""; }
                else { int eq = arg.indexOf('='); target = arg.substring(0, eq); text = arg.substring(eq + 1); }
                type(find(target), text);
                break;
            }
            case "back": back(); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "rotate": configure(app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "+port" : "+land"); break;
            case "config": configure(arg); break;
            case "otp": {
                View focused = windows().get(windows().size() - 1).findFocus();
                if (focused == null) throw new IllegalArgumentException("no focused field for the code");
                type(focused, server.lastOtp(arg));
                break;
            }
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /** Applies Robolectric qualifiers and hands the configuration change to the activities. */
    private void configure(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        for (ActivityController<? extends Activity> c : stack) {
            c.configurationChange(app.getResources().getConfiguration());
        }
    }

    // ---- activities ----

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Start what the app asked to start; close what it finished. */
    private void followActivities() throws ClassNotFoundException {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else {
                System.out.println("(the app started something outside itself: " + next + ")");
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            stack.pop().pause().stop().destroy();
            if (!stack.isEmpty()) stack.peek().restart().resume();
        }
        settle(300);
    }

    // ---- windows and views ----

    /** Root views of the visible windows, bottom first, from the topmost full-screen one up. */
    private List<View> windows() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal wmg = WindowManagerGlobal.getInstance();
        for (String name : wmg.getViewRootNames()) {
            View v = wmg.getRootView(name);
            if (v == null || !v.isShown()) continue;
            if (v.getWidth() >= screenWidth() && v.getHeight() >= screenHeight()) roots.clear();
            roots.add(v);
        }
        return roots;
    }

    private View find(String target) {
        List<View> roots = windows();
        Collections.reverse(roots);
        for (View root : roots) {
            View v = target.startsWith("#") ? byIdName(root, target.substring(1)) : byText(root, target);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no visible view for '" + target + "'");
    }

    private static View byIdName(View v, String name) {
        if (v.isShown() && name.equals(idName(v))) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byIdName(g.getChildAt(i), name);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View byText(View v, String text) {
        if (v.isShown() && v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.equalsIgnoreCase(shownText(t)) || (t.getHint() != null && text.equalsIgnoreCase(t.getHint().toString()))) return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = byText(g.getChildAt(i), text);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The text as shown (e.g. upper case for buttons with textAllCaps). */
    private static String shownText(TextView t) {
        CharSequence s = t.getText();
        if (t.getTransformationMethod() != null && !(t instanceof EditText)) {
            CharSequence shown = t.getTransformationMethod().getTransformation(s, t);
            if (shown != null) s = shown;
        }
        return s == null ? "" : s.toString();
    }

    // ---- actions ----

    private static void tap(View v) {
        View root = v.getRootView();
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = loc[0] + v.getWidth() / 2f, y = loc[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        settle(50);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    private static void type(View v, String text) {
        v.requestFocus();
        InputConnection ic = v.onCreateInputConnection(new EditorInfo());
        if (ic != null) {
            ic.commitText(text, 1);
        } else if (v instanceof TextView) {
            ((TextView) v).append(text);
        }
    }

    private void back() {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // ---- output ----

    private int screenWidth() { return app.getResources().getDisplayMetrics().widthPixels; }

    private int screenHeight() { return app.getResources().getDisplayMetrics().heightPixels; }

    private void report(int n, String what) throws Exception {
        File png = new File(outDir, String.format("step-%02d.png", n));
        System.out.println();
        System.out.println("=== step " + n + ": " + what + "   -> " + png.getPath());
        List<View> roots = windows();
        for (View root : roots) {
            Object title = root.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle() : "";
            System.out.println("[window " + title + " " + root.getWidth() + "x" + root.getHeight() + "]");
            printTexts(root);
        }
        screenshot(roots, png);
    }

    private static void printTexts(View v) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = shownText(t);
            String id = idName(v);
            String kind = v instanceof EditText ? "edit" : v.isClickable() ? "button" : "text";
            if (s.isEmpty() && v instanceof EditText && t.getHint() != null) s = "(hint) " + t.getHint();
            if (!s.isEmpty()) {
                System.out.println(String.format("  %-7s %-22s %s", kind, id == null ? "" : "#" + id, '"' + s + '"'));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }

    /** The windows drawn onto one screen-sized picture, with the dim behind dialogs. */
    private void screenshot(List<View> roots, File png) throws Exception {
        int w = screenWidth(), h = screenHeight();
        Bitmap screen = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        canvas.drawColor(Color.BLACK);
        for (View root : roots) {
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            int[] loc = new int[2];
            root.getLocationOnScreen(loc);
            if (root.getLayoutParams() instanceof WindowManager.LayoutParams) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (255 * lp.dimAmount), 0, 0, 0));
                }
                // Robolectric puts every window at the top left; centre it as a device would
                if ((lp.gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) loc[1] = (h - root.getHeight()) / 2;
                if ((lp.gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) loc[0] = (w - root.getWidth()) / 2;
            }
            canvas.drawBitmap(capture(root), loc[0], loc[1], null);
        }
        try (FileOutputStream os = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
    }

    /**
     * One window as the renderer draws it (PixelCopy of the window's surface: with elevation
     * shadows), else by View.draw (software, no shadows).
     */
    private static Bitmap capture(View root) {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        int[] result = {-1};
        try {
            PixelCopy.request(root.getViewRootImpl().mSurface, bitmap, r -> result[0] = r,
                    new Handler(Looper.getMainLooper()));
            settle(0);
        } catch (RuntimeException e) {
            result[0] = -1;
        }
        if (result[0] != PixelCopy.SUCCESS) {
            System.out.println("(PixelCopy gave " + result[0] + ": drawn by View.draw)");
            bitmap.eraseColor(Color.TRANSPARENT);
            root.draw(new Canvas(bitmap));
        }
        return bitmap;
    }
}
