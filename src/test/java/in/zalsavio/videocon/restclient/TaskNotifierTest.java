package in.zalsavio.videocon.restclient;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The busy message of a pending task, as the view models' isBusy and BaseFragment read it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TaskNotifierTest {

    @Test
    public void thePreviousDiagnosisTaskShowsItsOwnMessage() {
        // RecordEditorViewModel.executeGetPreviousDiagnosis, the last id of the list
        Context context = RuntimeEnvironment.getApplication();
        TaskNotifier notifier = new TaskNotifier(context);
        notifier.add(TaskNotifier.TASK_ID_GET_PREVIOUS_DIAGNOSIS);

        assertEquals(context.getString(R.string.task_id_get_previous_diagnosis), notifier.getMessage());
    }
}
