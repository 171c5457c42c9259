package in.zalsavio.videocon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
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
import android.hardware.Camera;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CallLog;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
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
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowSubscriptionManager;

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
 * hint or (an image button) its description, case ignored; the topmost window is searched first,
 * and a row below the fold of a list or screen is scrolled to, as a person does. TARGET[N] (1-based)
 * is the Nth of the matching views shown, e.g. #button_overflow_menu[2] for the second row's: the
 * topmost window's first, each window's top to bottom, then left to right.
 * <pre>
 *   tap TARGET                touch down + up in the middle of the view
 *   longtap TARGET            the same, held past the long-press time
 *   scroll TARGET down|up     a finger's swipe over the list or screen at TARGET (or around it)
 *   type #idName some text    focus the view and commit the text, as a keyboard does
 *   type Visible text=typed   the same, for a field found by its text or hint (typing goes at the end)
 *   clear TARGET              empty the field, as select-all and delete do (through its input connection)
 *   back                      the back key, to the topmost window
 *   wait MILLIS               let the clock run
 *   rotate                    turn the device (portrait to landscape and back)
 *   config QUALIFIERS         another device configuration, e.g. "config sw600dp-w960dp-h600dp" for a tablet
 *   otp MOBILE                type into the focused field the one-time code the server sent to MOBILE
 *   key LABEL                 tap the key with that label (or code) of the shown on-screen KeyboardView
 *   stroke TARGET x,y x,y ... [stylus|finger]   draw through the points (the view's pixels, as in the PNG)
 *   pick TARGET=VALUE         set the time (HH:MM), date (YYYY-MM-DD) or number picker at or beside TARGET
 *   launch                    start the app's launcher activity again (e.g. after Exit)
 *   sms SIM FROM TEXT         an SMS from FROM arrives on SIM 1 or 2 (SMS_RECEIVED with its PDUs)
 *   missedcall SIM FROM       FROM calls SIM 1 or 2, rings 5 s and hangs up (phone-state RINGING, IDLE; the call log's missed call)
 *   notification TEXT         tap the notification whose title or text is TEXT
 *   notification TEXT=ACTION  tap its action button, e.g. "notification Incoming call=Accept call"
 *   wifi SSID                 a Wi-Fi network comes in range: its SSID joins WifiManager's scan results and the scan's
 *                             results broadcast (SCAN_RESULTS_AVAILABLE_ACTION) goes to the receivers the app registered
 * </pre>
 * The phone has two SIMs: slot N holds SIM N (subscription id N, ICCID 899100000000000000N, number
 * +91900000000N). Its cameras (back and front) take a picture when the app asks: a plain grey
 * frame (PhoneCamera). After the windows the report lists the status bar's notifications.
 * What Android does around the app is done here too (Robolectric only records it): the manifest's
 * content providers are created at the start (FirebaseInitProvider starts Firebase); activities
 * the app starts are started, finished ones closed, and a result goes back to the one that asked
 * for it; a started service gets onStartCommand and lives until it stops, bound or not; a bound one is created and bound; the permission
 * dialog is answered "allow". Not named *Test: a plain "mvn test" does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {DeviceAudio.class, AppRunner.PhoneCamera.class})
public class AppRunner {
    private final File outDir = new File(System.getProperty("out", "target/run"));
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private Server server;

    @Test
    public void run() throws Exception {
        installProviders(app);
        phone(app);
        setClock();
        System.out.println("time zone: " + TimeZone.getDefault().getID());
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
            if (stack.isEmpty()) System.out.println("(the app has no activity left)");
        }
    }

    /**
     * Android's clock tells the machine's time (Robolectric's starts in 1970). From 20:00 the
     * fixtures' queues (open until 23:30 or 23:59) have few slots or none left today, and a run
     * could cross midnight: then the phone is put in UTC, or, from 20:00 UTC, in the zone where it
     * is noon (UTC-8 to UTC-11, the same day). The app sends its zone at sign-in and the stand-in
     * keeps each practice on its owner's, so both see that day and hour.
     */
    public static void setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        int utcHour = LocalTime.now(ZoneOffset.UTC).getHour();
        if (LocalTime.now().getHour() >= 20) {
            TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(utcHour < 20 ? 0 : 12 - utcHour)));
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

    private void step(String line) throws Exception {
        String[] p = line.split("\\s+", 2);
        String cmd = p[0], arg = p.length > 1 ? p[1] : "";
        switch (cmd) {
            case "tap": tap(find(arg)); break;
            case "longtap": longTap(find(arg)); break;
            case "scroll": {
                int sp = arg.lastIndexOf(' ');
                scroll(scrollable(find(arg.substring(0, sp).trim())), arg.substring(sp + 1).equalsIgnoreCase("up") ? -1 : 1);
                break;
            }
            case "key": key(arg); break;
            case "stroke": stroke(arg); break;
            case "pick": {
                int eq = arg.lastIndexOf('=');
                pick(find(arg.substring(0, eq).trim()), arg.substring(eq + 1).trim());
                break;
            }
            case "launch": {
                Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                start(launch);
                break;
            }
            case "type": {
                String target, text;
                if (arg.startsWith("#")) { String[] q = arg.split("\\s+", 2); target = q[0]; text = q.length > 1 ? q[1] : ""; }
                else { int eq = arg.indexOf('='); target = arg.substring(0, eq); text = arg.substring(eq + 1); }
                type(findField(target), text);
                break;
            }
            case "clear": clear(findField(arg)); break;
            case "back": back(); break;
            case "wait": settleDrawing(Long.parseLong(arg)); break;
            case "rotate": configure(app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? "+port" : "+land"); break;
            case "config": configure(arg); break;
            case "sms": {
                String[] q = arg.split("\\s+", 3);
                sms(Integer.parseInt(q[0]), q[1], q.length > 2 ? q[2] : "");
                break;
            }
            case "missedcall": {
                String[] q = arg.split("\\s+");
                missedCall(Integer.parseInt(q[0]), q[1]);
                break;
            }
            case "notification": {
                int eq = arg.indexOf('=');
                tapNotification(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? null : arg.substring(eq + 1));
                break;
            }
            case "wifi": wifi(arg); break;
            case "otp": {
                View focused = windows().get(windows().size() - 1).findFocus();
                if (focused == null) throw new IllegalArgumentException("no focused field for the code");
                type(focused, server.lastOtp(arg));
                break;
            }
            default: throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    /**
     * Applies Robolectric qualifiers and hands the configuration change to the activities: one
     * that does not handle it itself is recreated, and its new window shown (Robolectric's
     * recreation leaves that out); those behind the top one stay stopped.
     */
    private void configure(String qualifiers) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        for (ActivityController<? extends Activity> c : stack) {
            Activity before = c.get();
            c.configurationChange(app.getResources().getConfiguration());
            if (c.get() == before) continue;
            View oldDecor = before.getWindow().peekDecorView();
            if (oldDecor != null && oldDecor.isAttachedToWindow()) before.getWindowManager().removeViewImmediate(oldDecor);
            if (c == stack.peek()) c.visible();
            else c.pause().stop();
        }
    }

    // ---- the phone: SIMs, SMS, calls, notifications ----

    /** The phone's two SIMs (slots 1 and 2) and its call log, which the phone app keeps on a device. */
    public static void phone(Application app) {
        SubscriptionInfo[] sims = new SubscriptionInfo[2];
        for (int n = 1; n <= 2; n++) {
            sims[n - 1] = ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(n).setSimSlotIndex(n - 1)
                    .setIccId(SIM_ICCID + n).setNumber(SIM_NUMBER + n).setDisplayName("SIM " + n).setCarrierName("SIM " + n)
                    .buildSubscriptionInfo();
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(sims);
        Robolectric.buildContentProvider(PhoneCallLog.class).create(CallLog.AUTHORITY);
        PhoneCamera.install();
    }

    static final String SIM_ICCID = "899100000000000000", SIM_NUMBER = "+91900000000";

    /**
     * The phone's cameras: the back one (id 0, mounted turned 90 degrees) and the front one (id 1,
     * 270), as Android reports them; a picture taken is the JPEG of what the lens sees, here a
     * plain grey frame at the picture size set (Robolectric's camera gives no picture).
     */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        @RealObject private Camera mCamera;

        public static void install() {
            for (int facing = 0; facing < 2; facing++) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                info.facing = facing;
                info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_BACK ? 90 : 270;
                ShadowCamera.addCameraInfo(facing, info);
            }
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            if (shutter != null) shutter.onShutter();
            if (raw != null) raw.onPictureTaken(null, mCamera);
            if (jpeg == null) return;
            Camera.Size size = getParameters().getPictureSize();
            Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.GRAY);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), mCamera);
        }
    }

    /** A broadcast of the telephony of SIM n (1 or 2): its subscription and slot, as Android puts them. */
    private static Intent onSim(String action, int sim) {
        return new Intent(action)
                .putExtra("subscription", sim).putExtra(SubscriptionManager.EXTRA_SUBSCRIPTION_INDEX, sim)
                .putExtra("slot", sim - 1).putExtra(SubscriptionManager.EXTRA_SLOT_INDEX, sim - 1).putExtra("phone", sim - 1);
    }

    /** An SMS from FROM arrives on SIM n: SMS_RECEIVED with its 3GPP PDUs (more than one for a long text). */
    private void sms(int sim, String from, String text) {
        int parts = text.length() <= 70 ? 1 : (text.length() + 66) / 67;
        Object[] pdus = new Object[parts];
        for (int i = 0; i < parts; i++) {
            String part = parts == 1 ? text : text.substring(i * 67, Math.min(text.length(), (i + 1) * 67));
            pdus[i] = deliverPdu(from, part, parts == 1 ? null : new byte[]{5, 0, 3, 1, (byte) parts, (byte) (i + 1)});
        }
        System.out.println("(SMS on SIM " + sim + " from " + from + ": " + text + ")");
        broadcast(onSim(Telephony.Sms.Intents.SMS_RECEIVED_ACTION, sim).putExtra("pdus", pdus).putExtra("format", "3gpp"));
    }

    /** Sends a broadcast of the system to the receivers the app registered for it, and tells which they are. */
    private void broadcast(Intent intent) {
        List<String> receivers = new ArrayList<>();
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.intentFilter.hasAction(intent.getAction())) receivers.add(w.broadcastReceiver.getClass().getSimpleName());
        }
        System.out.println("(" + intent.getAction() + " to " + (receivers.isEmpty() ? "no receiver" : String.join(", ", receivers)) + ")");
        app.sendBroadcast(intent);
    }

    /** A GSM SMS-DELIVER PDU, UCS-2 text, with a concatenation header for a part of a long text. */
    public static byte[] deliverPdu(String from, String text, byte[] header) {
        java.io.ByteArrayOutputStream pdu = new java.io.ByteArrayOutputStream();
        String digits = from.replaceAll("[^0-9]", "");
        pdu.write(0);                                   // no service centre address
        pdu.write(header == null ? 0x04 : 0x44);        // SMS-DELIVER, no more messages (+ user data header)
        pdu.write(digits.length());
        pdu.write(from.startsWith("+") ? 0x91 : 0x81);
        pdu.writeBytes(semiOctets(digits));
        pdu.write(0);                                   // protocol identifier
        pdu.write(0x08);                                // UCS-2
        java.time.ZonedDateTime now = java.time.Instant.ofEpochMilli(System.currentTimeMillis()).atZone(java.time.ZoneOffset.UTC);
        pdu.writeBytes(semiOctets(String.format("%02d%02d%02d%02d%02d%02d00", now.getYear() % 100, now.getMonthValue(),
                now.getDayOfMonth(), now.getHour(), now.getMinute(), now.getSecond())));
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        pdu.write((header == null ? 0 : header.length) + body.length);
        if (header != null) pdu.writeBytes(header);
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    private static byte[] semiOctets(String digits) {
        if (digits.length() % 2 == 1) digits += "F";
        byte[] b = new byte[digits.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (Character.digit(digits.charAt(2 * i + 1), 16) << 4 | Character.digit(digits.charAt(2 * i), 16));
        }
        return b;
    }

    /** A Wi-Fi network in range: its SSID joins the scan results, and the scan's broadcast goes out as Android sends it. */
    private void wifi(String ssid) {
        WifiManager wifiManager = (WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE);
        List<ScanResult> inRange = new ArrayList<>();
        if (wifiManager.getScanResults() != null) inRange.addAll(wifiManager.getScanResults());
        inRange.add(ShadowScanResult.newInstance(ssid, "02:00:00:00:00:0" + inRange.size(), "[WPA2-PSK-CCMP][ESS]", -50, 2412));
        shadowOf(wifiManager).setScanResults(inRange);
        System.out.println("(Wi-Fi in range: " + ssid + ")");
        broadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION).putExtra(WifiManager.EXTRA_RESULTS_UPDATED, true));
    }

    /** FROM calls SIM n, rings for 5 s and hangs up: the phone-state broadcasts, and the call log's missed call. */
    private void missedCall(int sim, String from) {
        System.out.println("(call on SIM " + sim + " from " + from + ", ringing, not answered)");
        long start = System.currentTimeMillis();
        broadcast(onSim(TelephonyManager.ACTION_PHONE_STATE_CHANGED, sim)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, from));
        settleDrawing(5000);
        android.content.ContentValues call = new android.content.ContentValues();
        call.put(CallLog.Calls.NUMBER, from);
        call.put(CallLog.Calls.DATE, start);
        call.put(CallLog.Calls.DURATION, 0);
        call.put(CallLog.Calls.TYPE, CallLog.Calls.MISSED_TYPE);
        call.put(CallLog.Calls.PHONE_ACCOUNT_ID, SIM_ICCID + sim);
        call.put(CallLog.Calls.CACHED_NAME, "");
        call.put(CallLog.Calls.VIA_NUMBER, "");
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, call);
        broadcast(onSim(TelephonyManager.ACTION_PHONE_STATE_CHANGED, sim)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_IDLE).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, from));
    }

    /** The phone's call log (CallLog.Calls), which its phone app writes on a device: one table, queried as asked. */
    public static class PhoneCallLog extends ContentProvider {
        private android.database.sqlite.SQLiteDatabase mDb;

        @Override public boolean onCreate() {
            mDb = android.database.sqlite.SQLiteDatabase.create(null);
            mDb.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER, type INTEGER,"
                    + " subscription_id TEXT, name TEXT, via_number TEXT)");
            return true;
        }
        @Override public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return mDb.query("calls", projection, selection, args, null, null, order);
        }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return android.content.ContentUris.withAppendedId(uri, mDb.insert("calls", null, values));
        }
        @Override public String getType(android.net.Uri uri) { return null; }
        @Override public int delete(android.net.Uri uri, String selection, String[] args) { return mDb.delete("calls", selection, args); }
        @Override public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return mDb.update("calls", values, selection, args);
        }
    }

    /** The status bar's notifications, newest first. */
    private StatusBarNotification[] notifications() {
        StatusBarNotification[] shown = shadowOf(app.getSystemService(NotificationManager.class)).getActiveNotifications();
        java.util.Arrays.sort(shown, (a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        return shown;
    }

    private static String notificationText(Notification n, String key) {
        return n.extras.getCharSequence(key) == null ? "" : n.extras.getCharSequence(key).toString();
    }

    /** Taps the notification whose title or text is TEXT (or its ACTION button), as in the status bar. */
    private void tapNotification(String text, String action) throws Exception {
        for (StatusBarNotification shown : notifications()) {
            Notification n = shown.getNotification();
            if (!text.trim().equalsIgnoreCase(notificationText(n, Notification.EXTRA_TITLE))
                    && !text.trim().equalsIgnoreCase(notificationText(n, Notification.EXTRA_TEXT))) continue;
            if (action == null) {
                if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                    app.getSystemService(NotificationManager.class).cancel(shown.getTag(), shown.getId());
                }
                n.contentIntent.send();
                return;
            }
            for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions) {
                if (action.trim().equalsIgnoreCase(String.valueOf(a.title))) {
                    a.actionIntent.send();
                    return;
                }
            }
            throw new IllegalArgumentException("the notification '" + text + "' has no action '" + action + "'");
        }
        throw new IllegalArgumentException("no notification '" + text + "'");
    }

    // ---- activities ----

    private void start(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && stack.peek().get().getClass() == cls && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
            stack.peek().newIntent(intent);  // already on top: it gets the intent, as Android does
            return;
        }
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

    /** Robolectric's records of the services it binds, by component; a started one is kept there too. */
    private final Map<ComponentName, Object> startedServices = new HashMap<>();
    private final android.content.ServiceConnection startedMark = new android.content.ServiceConnection() {
        @Override public void onServiceConnected(ComponentName name, android.os.IBinder binder) { }
        @Override public void onServiceDisconnected(ComponentName name) { }
    };
    private int startId;

    /**
     * A service the app started gets onStartCommand, on the one instance that runs, and stays alive
     * until it stops, as Android does: bound or not, it is kept among the services Robolectric binds
     * (robolectric.bindRealServices), marked as started, so that its last client unbinding does not
     * destroy it and a new bind reaches it again.
     */
    private void followServices() throws Exception {
        List<Intent> intents = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            if (i.getComponent() == null || !i.getComponent().getPackageName().equals(app.getPackageName())) continue;
            // Robolectric lists the intent of a bindService among the started ones too
            if (!intents.isEmpty() && intents.get(intents.size() - 1).filterEquals(i)) continue;
            intents.add(i);
        }
        if (!intents.isEmpty()) settle(0);  // the binds just asked for create their service first
        for (Intent i : intents) {
            Object record = startedServices.get(i.getComponent());
            if (record == null) {
                record = boundRecords().get(i.getComponent());
                if (record == null) {
                    java.lang.reflect.Constructor<?> c = Class.forName("org.robolectric.shadows.RealBoundServices$ServiceRecord")
                            .getDeclaredConstructor(ComponentName.class);
                    c.setAccessible(true);
                    record = c.newInstance(i.getComponent());
                    call(record, "create");
                    boundRecords().put(i.getComponent(), record);
                }
                ((java.util.Set<Object>) field(record, "connections")).add(startedMark);
                startedServices.put(i.getComponent(), record);
            }
            ((Service) field(record, "service")).onStartCommand(i, 0, ++startId);
        }
        // one that the app stopped, or that stopped itself, ends once no client is bound
        List<ComponentName> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent());
        for (Map.Entry<ComponentName, Object> e : startedServices.entrySet()) {
            if (shadowOf((Service) field(e.getValue(), "service")).isStoppedBySelf()) stopped.add(e.getKey());
        }
        for (ComponentName component : stopped) {
            Object record = startedServices.remove(component);
            if (record == null) continue;
            java.util.Set<?> connections = (java.util.Set<?>) field(record, "connections");
            connections.remove(startedMark);
            if (connections.isEmpty()) {
                boundRecords().remove(component);
                call(record, "unbindAndDestroy");
            }
        }
        if (!intents.isEmpty()) settle(300);
    }

    /** Robolectric's records of the services it created for a bindService, by component. */
    @SuppressWarnings("unchecked")
    private static Map<ComponentName, Object> boundRecords() throws Exception {
        Object instrumentation = Shadow.extract(ShadowInstrumentation.getInstrumentation());
        return (Map<ComponentName, Object>) field(field(instrumentation, "realBoundServices"), "records");
    }

    private static void call(Object o, String method) throws Exception {
        java.lang.reflect.Method m = o.getClass().getDeclaredMethod(method);
        m.setAccessible(true);
        m.invoke(o);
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
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)\\[(\\d+)]").matcher(target);
        if (nth.matches()) {  // TARGET[N]: the Nth match, topmost window first, then top to bottom and left to right
            String t = nth.group(1);
            List<View> all = new ArrayList<>();
            for (View root : roots) {
                List<View> found = new ArrayList<>();
                collect(root, c -> t.startsWith("#") ? t.substring(1).equals(idName(c)) : hasText(c, t), found);
                found.sort(java.util.Comparator.comparingInt((View v) -> onScreenAt(v)[1]).thenComparingInt(v -> onScreenAt(v)[0]));
                all.addAll(found);
            }
            int n = Integer.parseInt(nth.group(2));
            if (n < 1 || n > all.size()) throw new IllegalArgumentException("no visible view for '" + target + "' (" + all.size() + " match)");
            return all.get(n - 1);
        }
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
        // a row below (or above) the fold of a scrolling list or screen: scrolled to, as a person does
        for (View root : roots) {
            List<View> scrolling = new ArrayList<>();
            collect(root, c -> c.canScrollVertically(1) || c.canScrollVertically(-1), scrolling);
            for (View list : scrolling) {
                for (int direction : new int[]{1, -1}) {
                    for (int i = 0; i < 100 && list.canScrollVertically(direction); i++) {
                        scroll(list, direction);
                        View v = target.startsWith("#") ? byIdName(list, target.substring(1)) : byText(list, target);
                        if (v != null && onScreen(v)) return v;
                    }
                }
            }
        }
        throw new IllegalArgumentException("no visible view for '" + target + "'");
    }

    private static void collect(View v, Predicate<View> test, List<View> found) {
        if (!v.isShown()) return;
        if (test.test(v)) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), test, found);
        }
    }

    private static int[] onScreenAt(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at;
    }

    private static boolean onScreen(View v) {
        return v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    /** The view itself if it scrolls, else the nearest one around it that does. */
    private static View scrollable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.canScrollVertically(1) || p.canScrollVertically(-1)) return p;
        }
        throw new IllegalArgumentException("nothing scrolls at " + v);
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

    /** Touch down, held past the long-press time, then up. */
    private static void longTap(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = loc[0] + v.getWidth() / 2f, y = loc[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        v.getRootView().dispatchTouchEvent(down);
        settle(android.view.ViewConfiguration.getLongPressTimeout() + 100);
        MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        v.getRootView().dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
    }

    /** A finger's swipe over most of the view's height: the content moves up (down: 1) or down (up: -1). */
    private void scroll(View v, int direction) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = loc[0] + v.getWidth() / 2f, low = loc[1] + v.getHeight() * 0.8f, high = loc[1] + v.getHeight() * 0.2f;
        List<float[]> points = new ArrayList<>();
        points.add(new float[]{x, direction > 0 ? low : high});
        points.add(new float[]{x, direction > 0 ? high : low});
        gesture(v.getRootView(), points, MotionEvent.TOOL_TYPE_FINGER);
        settleDrawing(300);
    }

    /**
     * A finger or stylus drawn through the points, in steps of about 8 pixels every 10 ms, then
     * held still a moment before it lifts (no fling).
     */
    private static void gesture(View root, List<float[]> points, int tool) {
        MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties()};
        props[0].id = 0;
        props[0].toolType = tool;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords()};
        coords[0].pressure = 1;
        coords[0].size = 1;
        int source = tool == MotionEvent.TOOL_TYPE_STYLUS ? android.view.InputDevice.SOURCE_STYLUS : android.view.InputDevice.SOURCE_TOUCHSCREEN;
        long downTime = SystemClock.uptimeMillis();
        List<float[]> path = new ArrayList<>();
        path.add(points.get(0));
        for (int i = 1; i < points.size(); i++) {
            float[] a = points.get(i - 1), b = points.get(i);
            int n = Math.max(1, (int) (Math.hypot(b[0] - a[0], b[1] - a[1]) / 8));
            for (int k = 1; k <= n; k++) path.add(new float[]{a[0] + (b[0] - a[0]) * k / n, a[1] + (b[1] - a[1]) * k / n});
        }
        path.add(path.get(path.size() - 1));
        for (int i = 0; i < path.size(); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == path.size() - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            if (i == path.size() - 1) settle(100);
            coords[0].x = path.get(i)[0];
            coords[0].y = path.get(i)[1];
            MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 1, props, coords, 0, 0, 1, 1, 0, 0, source, 0);
            root.dispatchTouchEvent(e);
            e.recycle();
            settle(10);
        }
    }

    /** "stroke TARGET x1,y1 x2,y2 ... [stylus|finger]": points in the view's pixels (as in the PNG), from its top left. */
    private void stroke(String arg) {
        List<String> words = new ArrayList<>(java.util.Arrays.asList(arg.trim().split("\\s+")));
        int tool = MotionEvent.TOOL_TYPE_FINGER;
        String last = words.get(words.size() - 1).toLowerCase();
        if (last.equals("stylus") || last.equals("finger")) {
            tool = last.equals("stylus") ? MotionEvent.TOOL_TYPE_STYLUS : MotionEvent.TOOL_TYPE_FINGER;
            words.remove(words.size() - 1);
        }
        List<String> xy = new ArrayList<>();
        while (words.get(words.size() - 1).matches("-?[0-9.]+,-?[0-9.]+")) xy.add(0, words.remove(words.size() - 1));
        View v = find(String.join(" ", words));
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        List<float[]> points = new ArrayList<>();
        for (String p : xy) {
            String[] q = p.split(",");
            points.add(new float[]{loc[0] + Float.parseFloat(q[0]), loc[1] + Float.parseFloat(q[1])});
        }
        gesture(v.getRootView(), points, tool);
    }

    /** Taps the key of the shown on-screen keyboard (a KeyboardView) whose label or code is LABEL. */
    private void key(String label) {
        List<View> roots = windows();
        Collections.reverse(roots);
        for (View root : roots) {
            List<View> keyboards = new ArrayList<>();
            collect(root, c -> c instanceof android.inputmethodservice.KeyboardView, keyboards);
            for (View kv : keyboards) {
                android.inputmethodservice.Keyboard keyboard = ((android.inputmethodservice.KeyboardView) kv).getKeyboard();
                if (keyboard == null) continue;
                for (android.inputmethodservice.Keyboard.Key k : keyboard.getKeys()) {
                    boolean match = (k.label != null && label.equalsIgnoreCase(k.label.toString()))
                            || (k.text != null && label.equalsIgnoreCase(k.text.toString()))
                            || (k.codes != null && k.codes.length > 0 && label.equals(String.valueOf(k.codes[0])));
                    if (!match) continue;
                    int[] loc = new int[2];
                    kv.getLocationInWindow(loc);
                    float x = loc[0] + kv.getPaddingLeft() + k.x + k.width / 2f, y = loc[1] + kv.getPaddingTop() + k.y + k.height / 2f;
                    long t = SystemClock.uptimeMillis();
                    MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
                    kv.getRootView().dispatchTouchEvent(down);
                    settle(50);
                    MotionEvent up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
                    kv.getRootView().dispatchTouchEvent(up);
                    down.recycle();
                    up.recycle();
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no key '" + label + "' on a shown keyboard");
    }

    /**
     * Sets a picker as a person turns it: a TimePicker to HH:MM, a DatePicker to YYYY-MM-DD, a
     * NumberPicker to a number; its listener hears the change. TARGET is the picker or a view in
     * the window that holds it (e.g. a picker dialog's title).
     */
    private static void pick(View target, String value) throws Exception {
        View root = target.getRootView();
        View picker = first(target, c -> c instanceof android.widget.TimePicker || c instanceof android.widget.DatePicker || c instanceof android.widget.NumberPicker);
        if (picker == null) picker = first(root, c -> c instanceof android.widget.TimePicker || c instanceof android.widget.DatePicker || c instanceof android.widget.NumberPicker);
        if (picker instanceof android.widget.TimePicker) {
            String[] hm = value.split(":");
            ((android.widget.TimePicker) picker).setHour(Integer.parseInt(hm[0]));
            ((android.widget.TimePicker) picker).setMinute(Integer.parseInt(hm[1]));
        } else if (picker instanceof android.widget.DatePicker) {
            String[] ymd = value.split("-");
            ((android.widget.DatePicker) picker).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        } else if (picker instanceof android.widget.NumberPicker) {
            // as its own scroll does: the value, and its listener told
            java.lang.reflect.Method set = android.widget.NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
            set.setAccessible(true);
            set.invoke(picker, Integer.parseInt(value), true);
        } else {
            throw new IllegalArgumentException("no time, date or number picker at " + target);
        }
    }

    private static View textField(View v) {
        // a field given by its holder (e.g. a TextInputLayout): its text field
        if (!(v instanceof TextView) && v instanceof ViewGroup) {
            EditText field = firstEditText((ViewGroup) v);
            if (field != null) v = field;
        }
        v.requestFocus();
        return v;
    }

    private static void clear(View v) {
        v = textField(v);
        // as a person selects all of the field's text and deletes it
        InputConnection ic = v.onCreateInputConnection(new EditorInfo());
        if (ic != null) {
            ic.setSelection(0, ((TextView) v).length());
            ic.commitText("", 1);
        } else if (v instanceof TextView) {
            ((TextView) v).setText("");
        }
    }

    private static void type(View v, String text) {
        v = textField(v);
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
        for (StatusBarNotification shown : notifications()) {
            Notification note = shown.getNotification();
            StringBuilder line = new StringBuilder("[notification \"" + notificationText(note, Notification.EXTRA_TITLE) + "\" \""
                    + notificationText(note, Notification.EXTRA_TEXT) + "\"");
            for (Notification.Action a : note.actions == null ? new Notification.Action[0] : note.actions) line.append(" [").append(a.title).append(']');
            System.out.println(line.append(']'));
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
