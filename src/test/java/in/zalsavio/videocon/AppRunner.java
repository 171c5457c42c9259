package in.zalsavio.videocon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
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
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.List;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;

import stubserver.Server;

/**
 * "Start the program" for a person: boots the app under Robolectric, starts the backend stand-in
 * (stubs/server) on free localhost ports and points the app at it through its own
 * server-environment setting (LocalBackend), starts its launcher activity, runs the steps of a
 * small text file, and after each step prints the visible texts of the screen and saves a PNG of it.
 *
 * <pre>
 *   mvn -q test -Dtest=AppRunner -Dsteps=steps.txt          (PNGs in target/run/, or -Dout=DIR)
 *   -Dfixture=CLASS          first runs CLASS.make(Server), which makes data the steps need beforehand
 * </pre>
 *
 * Steps, one a line ('#' starts a comment). TARGET is #idName or the visible text of a view, its
 * hint or (an image button) its description, case ignored; the topmost window is searched first.
 * <pre>
 *   tap TARGET                touch down + up in the middle of the view
 *   type #idName some text    focus the view and commit the text, as a keyboard does
 *   type Visible text=typed   the same, for a field found by its text or hint (typing goes at the end)
 *   back                      the back key, to the topmost window
 *   wait MILLIS               let the clock run
 *   rotate                    turn the device (portrait to landscape and back)
 *   config QUALIFIERS         another device configuration, e.g. "config sw600dp-w960dp-h600dp" for a tablet
 *   otp MOBILE                type into the focused field the one-time code the server sent to MOBILE
 * </pre>
 * What Android does around the app is done here too (Robolectric only records it): the manifest's
 * content providers are created at the start (FirebaseInitProvider starts Firebase); activities
 * the app starts are started, finished ones closed, and a result goes back to the one that asked
 * for it; a started service gets onStartCommand, a bound one is created and bound; the permission
 * dialog is answered "allow". Not named *Test: a plain "mvn test" does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DeviceAudio.class)
public class AppRunner {
    private final File outDir = new File(System.getProperty("out", "target/run"));
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Server server;

    @Test
    public void run() throws Exception {
        installProviders(app);
        // Android's clock tells the machine's time (Robolectric's starts in 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // a bound service: Robolectric creates the app's own from the manifest, as Android does
        System.setProperty("robolectric.bindRealServices", "true");
        // a spinner tells its listener of a new selection only, as Android's does
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        server = LocalBackend.start(app);
        System.out.println("backend stand-in: " + server.restUrl() + "  " + server.pubSubUrl());
        // -Dfixture=CLASS: data the steps need beforehand, made by that test class's static make(Server)
        String fixture = System.getProperty("fixture");
        if (fixture != null) Class.forName(fixture).getMethod("make", Server.class).invoke(null, server);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new IllegalStateException("no launcher activity in the manifest");
        start(launch);
        settleDrawing(300);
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
            settleDrawing(300);
            followActivities();
            report(++n, line);
            if (stack.isEmpty()) {
                System.out.println("(the app has no activity left)");
                break;
            }
        }
    }

    /**
     * Creates the content providers of the manifest, as Android does when the app's process starts
     * (Robolectric creates them only when asked). FirebaseInitProvider starts Firebase this way.
     */
    public static void installProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        if (info.providers == null) return;
        for (ProviderInfo provider : info.providers) {
            @SuppressWarnings("unchecked")
            Class<? extends ContentProvider> cls = (Class<? extends ContentProvider>) Class.forName(provider.name);
            Robolectric.buildContentProvider(cls).create(provider);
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
                type(findField(target), text);
                break;
            }
            case "back": back(); break;
            case "wait": settleDrawing(Long.parseLong(arg)); break;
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
    private void followActivities() throws Exception {
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                start(next);
            } else if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) && !stack.isEmpty()) {
                grantPermissions(stack.peek().get(), next);
            } else {
                System.out.println("(the app started something outside itself: " + next + ")");
            }
        }
        for (ActivityController<? extends Activity> done; (done = finishing()) != null; ) {
            boolean top = done == stack.peek();
            stack.remove(done);
            if (!top) {
                done.destroy();  // finished while another was in front: already stopped
                continue;
            }
            done.pause();
            if (!stack.isEmpty()) {
                // the one below comes back, with the result if it asked for one
                ActivityController<? extends Activity> back = stack.peek();
                back.restart();
                try {
                    shadowOf(back.get()).receiveResult(done.getIntent(),
                            shadowOf(done.get()).getResultCode(), shadowOf(done.get()).getResultIntent());
                } catch (NullPointerException notForResult) {
                    // it was started with startActivity: no result to hand back
                }
                back.resume();
            }
            done.stop().destroy();
        }
        settleDrawing(300);
        followServices();
    }

    /** The system's permission dialog, answered "allow" as a person would. */
    private static void grantPermissions(Activity activity, Intent request) {
        String[] permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (permissions == null) return;
        System.out.println("(permissions asked and granted: " + String.join(", ", permissions) + ")");
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[permissions.length]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** The topmost activity that has finished, or null. */
    private ActivityController<? extends Activity> finishing() {
        for (ActivityController<? extends Activity> c : stack) {
            if (c.get().isFinishing()) return c;
        }
        return null;
    }

    // ---- services ----

    private final Map<ComponentName, Service> startedServices = new HashMap<>();
    private int startId;

    /**
     * A service the app started gets onStartCommand, on the instance that runs: the one Robolectric
     * bound (robolectric.bindRealServices), else one created here and kept until it stops, as
     * Android does.
     */
    private void followServices() throws Exception {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app.getPackageName())) continue;
            // Robolectric lists the intent of a bindService among the started ones too
            if (!intents.isEmpty() && intents.get(intents.size() - 1).filterEquals(i)) continue;
            intents.add(i);
        }
        for (Intent i : intents) {
            Service service = boundService(i.getComponent());
            if (service == null) service = startedServices.get(i.getComponent());
            if (service == null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
                service = Robolectric.buildService(cls, i).create().get();
                startedServices.put(i.getComponent(), service);
            }
            service.onStartCommand(i, 0, ++startId);
        }
        // one that stopped itself, or that the app stopped, ends
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            Service stopped = startedServices.remove(i.getComponent());
            if (stopped != null) stopped.onDestroy();
        }
        startedServices.values().removeIf(s -> {
            if (!shadowOf(s).isStoppedBySelf()) return false;
            s.onDestroy();
            return true;
        });
        if (!intents.isEmpty()) settle(300);
    }

    /** The instance of a service that Robolectric created for a bindService, or null. */
    private static Service boundService(ComponentName component) throws Exception {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        Object bound = field(instrumentation, "realBoundServices");
        Object record = ((Map<?, ?>) field(bound, "records")).get(component);
        return record == null ? null : (Service) field(record, "service");
    }

    private static Object field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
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
        // an item further down a list (e.g. a drop-down's): scrolled to, as a person does
        for (View root : roots) {
            View list = first(root, c -> c instanceof android.widget.AbsListView && itemIndex((android.widget.AbsListView) c, target) >= 0);
            if (list != null) {
                ((android.widget.AbsListView) list).setSelection(itemIndex((android.widget.AbsListView) list, target));
                settleDrawing(100);
                View v = byText(list, target);
                if (v != null) return v;
            }
        }
        throw new IllegalArgumentException("no visible view for '" + target + "'");
    }

    private static int itemIndex(android.widget.AbsListView list, String text) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (text.equalsIgnoreCase(String.valueOf(list.getAdapter().getItem(i)))) return i;
        }
        return -1;
    }

    /** For typing: a text field by its text or hint first, else any view (e.g. a TextInputLayout by id). */
    private View findField(String target) {
        if (!target.startsWith("#")) {
            List<View> roots = windows();
            Collections.reverse(roots);
            for (View root : roots) {
                View v = first(root, c -> c instanceof EditText && hasText(c, target));
                if (v != null) return v;
            }
        }
        return find(target);
    }

    private static View first(View v, Predicate<View> test) {
        if (!v.isShown()) return null;
        if (test.test(v)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = first(g.getChildAt(i), test);
                if (r != null) return r;
            }
        }
        return null;
    }

    private static View byIdName(View v, String name) {
        return first(v, c -> name.equals(idName(c)));
    }

    private static View byText(View v, String text) {
        return first(v, c -> hasText(c, text));
    }

    /** Its shown text or hint; for an image button, what it says to a screen reader (e.g. the drawer's "open" button). */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            return text.equalsIgnoreCase(shownText(t)) || (hint(t) != null && text.equalsIgnoreCase(hint(t).toString()));
        }
        return v.getContentDescription() != null && text.equalsIgnoreCase(v.getContentDescription().toString());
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
        // below the fold: scrolled into sight first, as a person does
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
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
        // a field given by its holder (e.g. a TextInputLayout): type into its text field
        if (!(v instanceof TextView) && v instanceof ViewGroup) {
            EditText field = firstEditText((ViewGroup) v);
            if (field != null) v = field;
        }
        v.requestFocus();
        // as a person taps at the end of the field's text
        if (v instanceof EditText) ((EditText) v).setSelection(((EditText) v).length());
        InputConnection ic = v.onCreateInputConnection(new EditorInfo());
        if (ic != null) {
            ic.commitText(text, 1);
        } else if (v instanceof TextView) {
            ((TextView) v).append(text);
        }
    }

    private static EditText firstEditText(ViewGroup g) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View c = g.getChildAt(i);
            if (c instanceof EditText) return (EditText) c;
            if (c instanceof ViewGroup) {
                EditText r = firstEditText((ViewGroup) c);
                if (r != null) return r;
            }
        }
        return null;
    }

    private void back() {
        List<View> roots = windows();
        View top = roots.get(roots.size() - 1);
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Lets the clock run as on a device, which draws the windows every frame: what moves while
     * drawn (a drawer sliding open, a list scrolling) moves on here too.
     */
    private void settleDrawing(long millis) {
        for (long t = 0; t < millis; t += 50) {
            settle(50);
            try {
                Thread.sleep(10);  // and real time for the app's other threads (the server's answers)
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            for (View root : windows()) {
                Picture frame = new Picture();
                root.draw(frame.beginRecording(Math.max(1, root.getWidth()), Math.max(1, root.getHeight())));
                frame.endRecording();
            }
        }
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
            if (s.isEmpty() && v instanceof EditText && hint(t) != null) s = "(hint) " + hint(t);
            if (!s.isEmpty()) {
                System.out.println(String.format("  %-7s %-22s %s", kind, id == null ? "" : "#" + id, '"' + s + '"'));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }

    /** A field's hint, or that of the TextInputLayout holding it (which takes the hint over). */
    private static CharSequence hint(TextView t) {
        if (t.getHint() != null) return t.getHint();
        for (View p = t; p.getParent() instanceof View; p = (View) p.getParent()) {
            if (p.getParent() instanceof TextInputLayout) return ((TextInputLayout) p.getParent()).getHint();
        }
        return null;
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
