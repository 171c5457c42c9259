package in.zalsavio.videocon.uicommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.graphics.pdf.PdfDocument;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import in.zalsavio.smart_pen_writing.uicommon.OnScreenWritingView;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.renreria.RenreriaMainActivity;
import in.zalsavio.videocon.R;
import in.zalsavio.videocon.SignedInApp;
import in.zalsavio.videocon.ui.MainActivity;
import stubserver.Server;

/**
 * The writing devices as the doctor meets them on a patient's records: the smart pen the doctor's
 * preferences name (pen input, the Renreria clipboard) is set up when the records open, and its
 * settings screen opens from the pen's status icon. The pen SDK's stand-in refuses its licence and
 * finds no pen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WritingDevicesJobsTest {
    /** Preferences' pen: the Renreria smart pen (clipboard). */
    private static final int PEN_RENRERIA = 1;

    private final Application mApp = RuntimeEnvironment.getApplication();
    private Server mServer;

    @Before
    public void setUp() throws Exception {
        mServer = SignedInApp.start(mApp);
        // the person allows what the app asks for, and the tablet's Bluetooth is on
        shadowOf(mApp).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    @After
    public void tearDown() {
        SignedInApp.stop(mServer);
    }

    @Test
    public void doctorsSmartPenIsRefusedItsLicenceAndItsScanFindsNoPen() {
        RecordsClinic.make(mServer, RecordsClinic.INPUT_PEN, PEN_RENRERIA);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);

        // the records screen sets the pen up: its licence is refused, and with no pen configured yet it scans
        assertEquals(mApp.getString(R.string.smart_pen_license_expired_message), ShadowToast.getTextOfLatestToast());
        Intent scan = nextStarted(RenreriaMainActivity.class);
        RenreriaMainActivity scanScreen = Robolectric.buildActivity(RenreriaMainActivity.class, scan).setup().get();
        SignedInApp.idle(Duration.ofSeconds(1));
        assertEquals(mApp.getString(R.string.state_scanning),
                ((TextView) scanScreen.findViewById(R.id.current_state_text_view)).getText().toString());
        assertEquals(0, ((ListView) scanScreen.findViewById(R.id.view_found_devices)).getCount());
        scanScreen.findViewById(R.id.cancel_button).performClick();
        assertTrue(scanScreen.isFinishing());

        // the pen's status icon opens its settings: no pen configured; Configure scans again
        View status = main.findViewById(R.id.smart_pen_connection_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.performClick();
        SignedInApp.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(SmartPenDeviceInfoFragment.TAG_NAME) != null
                && main.findViewById(R.id.configure_button) != null);
        assertEquals(mApp.getString(R.string.msg_smart_pen_not_configured),
                ((TextView) main.findViewById(R.id.label_message)).getText().toString());
        main.findViewById(R.id.configure_button).performClick();
        SignedInApp.idle(Duration.ofSeconds(1));
        assertNotNull(nextStarted(RenreriaMainActivity.class));
    }

    @Test
    @Config(shadows = {PrintSpooler.class, PdfWriter.class})
    public void doctorPrintsARecordToAPdf() throws Exception {
        RecordsClinic.make(mServer);
        MainActivity main = SignedInApp.signIn(mApp, RecordsClinic.DOCTOR_MOBILE, SignedInApp.PASSWORD);
        openRecordsFromSearch(main);
        main.findViewById(R.id.fab_button).performClick();
        View form = main.getWindow().getDecorView();
        SignedInApp.waitFor(() -> page(form) != null && page(form).getPdfPageFieldHolder() != null);
        PdfFieldHolder diagnosis = null;
        for (PdfFieldHolder field : page(form).getPdfPageFieldHolder()) {
            diagnosis = "Diagnosis".equals(field.fieldName) ? field : diagnosis;
        }
        touch(page(form), diagnosis.mFieldBounds.centerX(), diagnosis.mFieldBounds.centerY());
        SignedInApp.waitFor(() -> main.findViewById(R.id.default_keyboard_view) != null);
        KeyboardView keyboard = main.findViewById(R.id.default_keyboard_view);
        for (String key : new String[]{"f", "l", "u", "DONE"}) {
            for (Keyboard.Key k : keyboard.getKeyboard().getKeys()) {
                if (k.label != null && key.equalsIgnoreCase(k.label.toString())) {
                    touch(keyboard, keyboard.getPaddingLeft() + k.x + k.width / 2f, keyboard.getPaddingTop() + k.y + k.height / 2f);
                }
            }
        }
        assertEquals("flu", diagnosis.displayText);

        // Print hands the document to the system's print spooler, which lays it out on A4 and writes it to a file
        shadowOf(main).clickMenuItem(R.id.action_print);
        SignedInApp.waitFor(() -> PrintSpooler.sAdapter != null);
        PrintDocumentAdapter adapter = PrintSpooler.sAdapter;
        PrintAttributes attributes = new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("300", "300 dpi", 300, 300))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS).setColorMode(PrintAttributes.COLOR_MODE_COLOR).build();
        AtomicReference<String> result = new AtomicReference<>();
        adapter.onStart();
        adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                result.set("pages " + info.getPageCount());
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                result.set("layout failed " + error);
            }
        }, new Bundle());
        SignedInApp.waitFor(() -> result.get() != null);
        assertEquals("pages 2", result.get());
        File pdf = new File(mApp.getCacheDir(), "printed.pdf");
        // (the spooler's end of the file is left open: closing it under Robolectric needs java.io opened to it)
        ParcelFileDescriptor out = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_CREATE | ParcelFileDescriptor.MODE_READ_WRITE);
        result.set(null);
        adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() {
            @Override
            public void onWriteFinished(PageRange[] pages) {
                result.set("written");
            }

            @Override
            public void onWriteFailed(CharSequence error) {
                result.set("write failed " + error);
            }
        });
        SignedInApp.waitFor(() -> result.get() != null);
        adapter.onFinish();
        assertEquals("written", result.get());
        try (PDDocument document = Loader.loadPDF(pdf)) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

    /** The system's print spooler: it takes the document the app hands it to print. */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        static PrintDocumentAdapter sAdapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) {
            sAdapter = adapter;
            return null;
        }
    }

    /** The shown page of the form being written. */
    /** Android's PDF writer, which Robolectric lacks: each page the app draws is written as a blank page of its size. */
    @Implements(PdfDocument.class)
    public static class PdfWriter {
        private static final List<PDRectangle> sPages = new ArrayList<>();

        @Implementation
        protected long nativeCreateDocument() {
            sPages.clear();
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long document, int width, int height, int left, int top, int right, int bottom) {
            sPages.add(new PDRectangle(width, height));
            return sPages.size();
        }

        @Implementation
        protected void nativeWriteTo(long document, OutputStream out, byte[] chunk) throws IOException {
            try (PDDocument pdf = new PDDocument()) {
                sPages.forEach(size -> pdf.addPage(new PDPage(size)));
                pdf.save(out);
            }
        }
    }

    private static OnScreenWritingView page(View view) {
        if (view instanceof OnScreenWritingView && view.isShown()) {
            return (OnScreenWritingView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            OnScreenWritingView page = page(((ViewGroup) view).getChildAt(i));
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            SignedInApp.idle(Duration.ofMillis(50));
        }
        SignedInApp.idle(Duration.ofMillis(300));
    }

    /** Queue sessions' search, the patient found by name, and Records of the result's menu. */
    private static void openRecordsFromSearch(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.action_search);
        SignedInApp.waitFor(() -> main.findViewById(R.id.edit_text_search_field) != null);
        ((EditText) main.findViewById(R.id.edit_text_search_field)).setText("Asha");
        SignedInApp.waitFor(() -> {
            RecyclerView results = main.findViewById(R.id.recycler_view_search_result);
            return results != null && results.getChildCount() == 1;
        });
        RecyclerView results = main.findViewById(R.id.recycler_view_search_result);
        results.getChildAt(0).findViewById(R.id.overflow_menu_button).performClick();
        SignedInApp.idle(Duration.ofMillis(300));
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_records, 0);
        SignedInApp.waitFor(() -> {
            Fragment records = main.getSupportFragmentManager().findFragmentByTag(EpisodesAndEncounterFragment.TAG_NAME);
            return records != null && records.isResumed() && main.findViewById(R.id.forms_button) != null;
        });
        SignedInApp.idle(Duration.ofSeconds(1));
    }

    /** The next activity the app started of that class (others it started on the way are passed over). */
    private Intent nextStarted(Class<?> activity) {
        Intent intent;
        do {
            intent = shadowOf(mApp).getNextStartedActivity();
        } while (intent != null && !activity.getName().equals(intent.getComponent().getClassName()));
        assertNotNull("not started: " + activity.getSimpleName(), intent);
        return intent;
    }
}
