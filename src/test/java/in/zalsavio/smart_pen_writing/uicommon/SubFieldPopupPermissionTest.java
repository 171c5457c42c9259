package in.zalsavio.smart_pen_writing.uicommon;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import androidx.fragment.app.FragmentActivity;

import in.zalsavio.videocon.restclient.util.PermissionResult;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sub-field pop-up of a writing widget (its realtime split view) asks for the microphone before
 * voice input: the request goes through the widget to the form's host, which answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SubFieldPopupPermissionTest {

    private final FragmentActivity mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    private final List<String> mHostCalls = new ArrayList<>();

    @Test
    public void chiefComplaintsPopupGetsTheHostsPermissionAnswer() {
        SingleLineWritingWidget widget = new SingleLineWritingWidget(mActivity);
        widget.setWidgetCallback(host());
        assertEquals(Arrays.asList("checkPermission", "granted"), askForTheMicrophone(widget.mSubFieldWidgetListeners));
    }

    @Test
    public void testsWrittenPopupGetsTheHostsPermissionAnswer() {
        InvestigationWritingWidget widget = new InvestigationWritingWidget(mActivity);
        widget.setWidgetCallback(host());
        assertEquals(Arrays.asList("checkPermission", "granted"), askForTheMicrophone(widget.mSubFieldWidgetListeners));
    }

    /** What the pop-up's voice input does: its widget's checkPermission reaches the pop-up's callback. */
    private List<String> askForTheMicrophone(RecordEditorSubFieldWidgetView.SubFieldWidgetListeners listeners) {
        RecordEditorSubFieldWidgetView popup = new RecordEditorSubFieldWidgetView(mActivity, mActivity, listeners);
        popup.mWidgetCallback.checkPermission(new PermissionResult(0, 0, new String[]{Manifest.permission.RECORD_AUDIO}) {
            @Override
            public void onPermissionResult(int resultCode, String[] permissions, String[] denied) {
                mHostCalls.add("granted");
            }
        });
        return mHostCalls;
    }

    /** The form's host: it grants every permission asked of it and notes each call. */
    private BaseWidgetInterface.WidgetCallback host() {
        return (BaseWidgetInterface.WidgetCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BaseWidgetInterface.WidgetCallback.class}, (proxy, method, args) -> {
                    mHostCalls.add(method.getName());
                    if (method.getName().equals("checkPermission")) {
                        ((PermissionResult) args[0]).onPermissionResult(0, ((PermissionResult) args[0]).getPermissions(), new String[0]);
                    }
                    return null;
                });
    }
}
