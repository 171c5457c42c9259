/*
 * Queues handwriting-recognition work for form fields and runs it on a supplied executor. Public
 * calls build a TaskItem, either from a FieldStrokeHolder or from raw point buffers. Each TaskItem
 * is keyed by page, field and row, stored in the shared queue, and followed by a submit of the
 * shared runnable. The runnable drains the queue and dispatches on task type: begin resets the
 * recognizer and feeds strokes, add feeds more strokes, end fetches the recognizer's JSON, parses
 * it and reports through a callback, and a full recognize runs all three in order. The mIdle flag,
 * written under the queue's lock, tells the loop when to stop and waitForIdle when work is done.
 */
package in.zalsavio.smartpen.recognition;

import android.util.Log;

import com.renreria.inkcanvas.Stroke;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.videocon.restclient.util.UpdatableTaskQueue;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

public class BackgroundStrokeRecognizer {
    /**
     * Recognition levels are carried on each task and handed back unchanged in
     * Callback.onRecognitionComplete.
     */
    public static final int RECOGNITION_LEVEL_PAGE = 2;
    public static final int RECOGNITION_LEVEL_FIELD = 3;

    /**
     * Task type ids stored in TaskItem.mTaskTypeId and switched on by mRecognitionRunnable; a task
     * with any other id is dequeued and passes through without work.
     */
    static final int TASK_TYPE_RECOGNIZE_FIELD = 1;
    static final int TASK_TYPE_BEGIN_FIELD = 2;
    static final int TASK_TYPE_ADD_FIELD_STROKE = 3;
    static final int TASK_TYPE_END_FIELD = 4;

    /**
     * Set false on every enqueue and recomputed from queue emptiness after each task, both under
     * the queue's lock; volatile so waitForIdle and new runnable runs see the latest value without
     * locking.
     */
    private volatile boolean mIdle = true;
    private final Executor mRecognitionExecutor;
    private final UpdatableTaskQueue<TaskItem> mTaskItemQueue = new UpdatableTaskQueue<>();
    private final Recognizer mRecognizer;
    /**
     * Fallback callback used by onEndField when a task carries none of its own.
     */
    private Callback mCallback;
    /**
     * Receives results of realtime recognition, kept apart from the per-field callbacks.
     */
    private Callback mRealtimeCallback;

    public BackgroundStrokeRecognizer(final Recognizer recognizer, final Executor executor) {
        mRecognizer = recognizer;
        mRecognitionExecutor = executor;
    }

    /**
     * Queues one self-contained task that begins, feeds and ends the field in a single step. The
     * holder's stroke list is copied into the task now, so strokes added to the holder later do
     * not reach this task, though the Stroke objects themselves are shared. The holder's list must
     * be non-null here, since the copy is made from it directly.
     */
    public void recognize(final int recognitionLevel, final String pageId,
                          final FieldStrokeHolder fieldStrokeHolder) {

        final TaskItem taskItem = createTaskItem(pageId, fieldStrokeHolder, TASK_TYPE_RECOGNIZE_FIELD);

        taskItem.mStrokes = new ArrayList<>(fieldStrokeHolder.mStrokes);
        taskItem.mRecognitionLevel = recognitionLevel;

        enqueueTask(taskItem, fieldStrokeHolder);
    }

    /**
     * Runs the three field phases in order on the worker thread. onBeginField does not feed
     * strokes here because the task type is RECOGNIZE_FIELD, so the explicit
     * onAccumulateFieldStroke call is the only feed and strokes are not sent twice.
     */
    private void recognize(final TaskItem taskItem) {
        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "recognizeTask enter [%1$s/%2$s/%3$s/]",
                taskItem.mPageId, taskItem.mFieldId, taskItem.mRowId));

        onBeginField(taskItem);

        final long feedElapse = onAccumulateFieldStroke(taskItem);

        final int strokeCount = taskItem.mStrokes.size();

        final long retrieveJsonElapse = onEndField(taskItem);

        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(),
                "Recognizer FieldId [%1$d], RowId [%2$s], Feed [%3$d], Json[%4$d], Strokes [%5$d]",
                taskItem.mFieldId, taskItem.mRowId, feedElapse, retrieveJsonElapse, strokeCount));

        Log.d("in.zalsavio.Ink", "recognizeTask leave");
    }

    /**
     * Worker loop submitted to the executor on every enqueue. It keeps taking keys while mIdle is
     * false; a run that starts after another run has already emptied the queue sees mIdle true and
     * exits at once.
     */
    private final Runnable mRecognitionRunnable = () -> {
        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "mRecognitionRunnable start idle [%1$s]", mIdle ? "true" : "false"));
        while (!mIdle) {
            final String key = mTaskItemQueue.dequeueKey();
            final TaskItem recognizeTask = mTaskItemQueue.get(key);
            // A key with no stored task is skipped; mIdle is not recomputed on this path, so the
            // loop goes straight back to the idle check.
            if (null == recognizeTask) continue;
            Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "mRecognitionRunnable recognize [%1$s/%2$s/%3$s/]",
                    recognizeTask.mPageId, recognizeTask.mFieldId, recognizeTask.mRowId));
            try {
                switch (recognizeTask.mTaskTypeId) {
                    case TASK_TYPE_RECOGNIZE_FIELD:
                        recognize(recognizeTask);
                        break;
                    case TASK_TYPE_BEGIN_FIELD:
                        onBeginField(recognizeTask);
                        break;
                    case TASK_TYPE_ADD_FIELD_STROKE:
                        onAccumulateFieldStroke(recognizeTask);
                        break;
                    case TASK_TYPE_END_FIELD:
                        onEndField(recognizeTask);
                        break;
                }
            } catch (final Exception ex) {
                Log.e("in.zalsavio.Ink", String.format(Locale.getDefault(),
                        "mRecognitionRunnable recognize called [%1$s/%2$s/%3$s/]",
                        recognizeTask.mPageId, recognizeTask.mFieldId, recognizeTask.mRowId), ex);
            }
            Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "mRecognitionRunnable recognize called [%1$s/%2$s/%3$s/]",
                    recognizeTask.mPageId, recognizeTask.mFieldId, recognizeTask.mRowId));

            // Recomputed under the same lock enqueueTask uses, so an enqueue that lands around
            // this check cannot be lost: it either makes the queue non-empty before the check or
            // sets mIdle false after it.
            synchronized (mTaskItemQueue) {
                mIdle = mTaskItemQueue.isEmpty();
            }

            Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "mRecognitionRunnable mTaskItemQueue idle [%1$s]", mIdle ? "true" : "false"));
        }
        Log.d("in.zalsavio.Ink", "leaving RecognitionRunnable");
    };


    public void setCallback(final Callback callback) {
        mCallback = callback;
    }

    /**
     * Reports one field's result; result is null when the recognizer returned no JSON. Realtime
     * results arrive here with zero and empty identifiers.
     */
    public interface Callback {
        void onRecognitionComplete(final int recognitionLevel, final String pageId, final int fieldId,
                                   final String rowId, final String dateGroupId, final int colGroupId,
                                   final String ecDictionaryId, final int organId, final long strokeUpdatedAt,
                                   final JiixDefinitions.Result result);
    }

    /**
     * Blocks the calling thread, polling every 100 ms, until mIdle turns true or the queue reports
     * empty. An interrupt is printed and polling continues, so the thread's interrupt status is
     * not kept.
     */
    public void waitForIdle() {
        if (mIdle)
            return;

        while (!mIdle) {
            try {
                Thread.sleep(100);
                Log.d("in.zalsavio.Ink ", String.format(Locale.getDefault(), "waitForIdle idle [%1$s]", mIdle ? "true" : "false"));
                if (mTaskItemQueue.isEmpty()) {
                    break;
                }
            } catch (final InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        Log.d("in.zalsavio.Ink", "Pending fields 0");
    }


    /**
     * Starts a fresh recognizer document for the task's page. Only a BEGIN_FIELD task also feeds
     * its strokes here; the full recognize path feeds separately.
     */
    private void onBeginField(final TaskItem item) {
        mRecognizer.onNewDocument();
        mRecognizer.setCurrentPageId(item.mPageId);
        if(item.mTaskTypeId == TASK_TYPE_BEGIN_FIELD){
            onAccumulateFieldStroke(item);
        }
    }

    /**
     * Reads the recognizer's JSON for the page, parses it and reports it, returning the time spent
     * in milliseconds. The task's own callback wins over the shared one; with neither set the
     * result is dropped. Example: 40 ms to fetch and 5 ms to parse returns 45; if the JSON is null
     * the callback gets a null result and only the 40 is returned.
     */
    private long onEndField(final TaskItem item) {
        final long startTime = System.currentTimeMillis();

        final String recognizedJson = mRecognizer.getRecognizedJson(item.mPageId);

        final long stopTime = System.currentTimeMillis();

        final long retrieveJsonElapse = stopTime - startTime;

        final Callback callback = item.mCallback != null ? item.mCallback : mCallback;

        if (recognizedJson == null) {
            if (callback != null)
                callback.onRecognitionComplete(item.mRecognitionLevel, item.mPageId, item.mFieldId,
                        item.mRowId, item.mFieldDgId, item.mFieldDgGroupId,
                        item.mFieldEcDictionaryId, item.mFieldOrganId, item.mStrokeUpdatedAt, null);

            return retrieveJsonElapse;
        }

        final long parseStartTime = System.currentTimeMillis();

        final JiixDefinitions.Result result = JiixDefinitions.parse(recognizedJson);

        final long parseStopTime =  System.currentTimeMillis();

        final long parseElapse = parseStopTime - parseStartTime;

        if (callback != null)
            callback.onRecognitionComplete(item.mRecognitionLevel, item.mPageId, item.mFieldId,
                    item.mRowId, item.mFieldDgId, item.mFieldDgGroupId, item.mFieldEcDictionaryId,
                    item.mFieldOrganId, item.mStrokeUpdatedAt, result);


        return parseElapse + retrieveJsonElapse;
    }

    /**
     * Feeds strokes to the recognizer and returns the elapsed milliseconds. Exactly one source is
     * used, checked in order: the stroke list (null entries skipped), else the single stroke, else
     * the raw point buffer; a task with none feeds nothing. Start and end values are cast to long
     * for the recognizer.
     */
    private long onAccumulateFieldStroke(final TaskItem accumulateTask) {
        final long startTime = System.currentTimeMillis();

        if (accumulateTask.mStrokes != null) {
            for (Stroke stroke : accumulateTask.mStrokes) {
                if (null == stroke) continue;
                mRecognizer.onStrokeEnd(stroke.getPoints(), stroke.getSize(), stroke.getStride(),
                        (long) stroke.getStartValue(), (long) stroke.getEndValue());
            }
        } else if (accumulateTask.mStroke != null) {
            final Stroke stroke = accumulateTask.mStroke;
            mRecognizer.onStrokeEnd(stroke.getPoints(), stroke.getSize(), stroke.getStride(),
                    (long) stroke.getStartValue(), (long) stroke.getEndValue());
        } else if (accumulateTask.mPoints != null) {
            mRecognizer.onStrokeEnd(accumulateTask.mPoints, accumulateTask.mStrokeCount,
                    accumulateTask.mStride, accumulateTask.mStrokeStartTime, accumulateTask.mStrokeEndTime);
        }

        final long stopTime =  System.currentTimeMillis();

        final long elapse = stopTime - startTime;

        return elapse;
    }

    /**
     * Queues the opening phase of an incremental field; any strokes already in the holder are
     * copied into the task and fed right after the recognizer is reset. accumulateStroke and
     * endField with the same page and holder build the same key.
     */
    public void beginField(final String pageId, final FieldStrokeHolder fieldStrokeHolder) {
        final TaskItem taskItem = createTaskItem(pageId, fieldStrokeHolder, TASK_TYPE_BEGIN_FIELD);

        taskItem.mRecognitionLevel = RECOGNITION_LEVEL_FIELD;

        if (fieldStrokeHolder.mStrokes != null) {
            final int strokeCount = fieldStrokeHolder.mStrokes.size();
            taskItem.mStrokes = new ArrayList<>(strokeCount);
            taskItem.mStrokes.addAll(fieldStrokeHolder.mStrokes);
        }

        enqueueTask(taskItem, fieldStrokeHolder);
    }

    /**
     * Queues the closing phase; the task carries no strokes and no callback, so the result goes to
     * the shared callback.
     */
    public void endField(final String pageId, final FieldStrokeHolder fieldStrokeHolder) {
        final TaskItem taskItem = createTaskItem(pageId, fieldStrokeHolder, TASK_TYPE_END_FIELD);

        taskItem.mRecognitionLevel = RECOGNITION_LEVEL_FIELD;

        enqueueTask(taskItem, fieldStrokeHolder);
    }

    /**
     * Queues one new stroke for the field opened by beginField.
     */
    public void accumulateStroke(final String pageId, final FieldStrokeHolder fieldStrokeHolder, final Stroke stroke) {
        final TaskItem taskItem = createTaskItem(pageId, fieldStrokeHolder, TASK_TYPE_ADD_FIELD_STROKE);

        taskItem.mStroke = stroke;
        taskItem.mRecognitionLevel = RECOGNITION_LEVEL_FIELD;

        enqueueTask(taskItem, fieldStrokeHolder);
    }

    /**
     * Copies the holder's identifiers and update time into a new task; stroke data and recognition
     * level are left to the caller.
     */
    private static TaskItem createTaskItem(final String pageId, final FieldStrokeHolder fieldStrokeHolder, final int taskTypeId) {
        final TaskItem taskItem = new TaskItem();

        taskItem.mFieldId = fieldStrokeHolder.mFieldId;
        taskItem.mRowId = fieldStrokeHolder.mRowId;

        taskItem.mFieldDgId = fieldStrokeHolder.mDgId;
        taskItem.mFieldDgGroupId = fieldStrokeHolder.mDgGroupId;
        taskItem.mPageId = pageId;
        taskItem.mStrokeUpdatedAt = fieldStrokeHolder.mStrokeUpdatedAt;
        taskItem.mFieldEcDictionaryId = fieldStrokeHolder.mEcDictionaryId;

        taskItem.mTaskTypeId = taskTypeId;

        return taskItem;
    }

    /**
     * Builds the key "page/fieldId/row", with a null row written as empty: page "p1", field 7 and
     * a null row give "p1/7/".
     */
    private void enqueueTask(final TaskItem taskItem, final FieldStrokeHolder fieldStrokeHolder) {
        final String inKey = String.format(Locale.getDefault(), "%1$s/%2$d/%3$s",
                taskItem.mPageId, fieldStrokeHolder.mFieldId, fieldStrokeHolder.mRowId == null ? "" : fieldStrokeHolder.mRowId);
        enqueueTask(taskItem, inKey);
    }

    /**
     * Adding the task and clearing mIdle happen together under the queue's lock, matching the
     * worker's idle check; the runnable is submitted after the lock is released.
     */
    private void enqueueTask(final TaskItem taskItem, final String inKey) {
        synchronized (mTaskItemQueue) {
            mTaskItemQueue.enqueue(inKey, taskItem);
            mIdle = false;
        }

        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "beginField enqueue to mRecognitionRunnable [%1$s/%2$s/]",
                taskItem.mPageId, inKey));

        mRecognitionExecutor.execute(mRecognitionRunnable);

        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "beginField enqueue to mTaskItemQueue [%1$s/%2$s/]",
                taskItem.mPageId, inKey));
    }

    /**
     * Raw-buffer variant of beginField: the task has no field id, row id or holder metadata, and
     * its key is pageId + "/" + rowId, so page "p1" with a null row gives "p1/null", a different
     * form from the three-part keys of the holder-based methods.
     */
    public void beginField(final String pageId, final String rowId, final FloatBuffer points,
                           final int strokeCount, final int stride,
                           final long strokeStartTime, final long strokeEndTime) {
        final TaskItem inTask = new TaskItem();

        inTask.mTaskTypeId = TASK_TYPE_BEGIN_FIELD;
        inTask.mRecognitionLevel = RECOGNITION_LEVEL_FIELD;
        inTask.mStrokeEndTime = strokeEndTime;
        inTask.mStrokeStartTime = strokeStartTime;
        inTask.mPoints = points;
        inTask.mStrokeCount = strokeCount;
        inTask.mStride = stride;
        inTask.mPageId = pageId;
        final String inKey = pageId + "/" + rowId;

        enqueueTask(inTask, inKey);
    }

    /**
     * Raw variant of endField; the given callback, when non-null, is used instead of the shared
     * one for this task's result.
     */
    public void endField(final String pageId, final String rowId, final Callback callback) {
        final TaskItem inTask = new TaskItem();

        inTask.mTaskTypeId = TASK_TYPE_END_FIELD;
        inTask.mRecognitionLevel = RECOGNITION_LEVEL_FIELD;
        inTask.mCallback = callback;
        inTask.mPageId = pageId;

        final String inKey = pageId + "/" + rowId;

        enqueueTask(inTask, inKey);
    }

    /**
     * Raw variant of accumulateStroke; strokeCount is passed to the recognizer in the position
     * where the Stroke variants pass getSize().
     */
    public void accumulateStroke(final String pageId, final String rowId, final FloatBuffer points,
                                 final int strokeCount, final int stride,
                                 final long strokeStartTime, final long strokeEndTime) {
        final TaskItem inTask = new TaskItem();

        inTask.mTaskTypeId = TASK_TYPE_ADD_FIELD_STROKE;
        inTask.mRecognitionLevel = RECOGNITION_LEVEL_FIELD;
        inTask.mStrokeEndTime = strokeEndTime;
        inTask.mStrokeStartTime = strokeStartTime;
        inTask.mPoints = points;
        inTask.mStrokeCount = strokeCount;
        inTask.mStride = stride;
        inTask.mPageId = pageId;

        final String inKey = pageId + "/" + rowId;

        enqueueTask(inTask, inKey);
    }


    /**
     * Stores the realtime callback even when the recognizer is null; otherwise turns realtime mode
     * on with the adapter below, or off by passing a null callback.
     */
    public void enableRealtime(final boolean enabled, final Callback callback) {
        mRealtimeCallback = callback;

        if (null == mRecognizer)
            return;

        mRecognizer.enableRealtime(enabled, enabled ? mRealtimeRecognizerCallback : null);
    }

    /**
     * Adapts recognizer realtime events to Callback: parses the JSON and passes only the page id,
     * with zero or empty values for level and field identifiers. Parsing happens even when no
     * realtime callback is set.
     */
    Recognizer.Callback mRealtimeRecognizerCallback = new Recognizer.Callback() {
        @Override
        public void onRealtimeRecognition(final String pageId, final String json) {
            final JiixDefinitions.Result result = JiixDefinitions.parse(json);
            if (mRealtimeCallback != null)
                mRealtimeCallback.onRecognitionComplete(0, pageId, 0, "", "",
                        0, "", 0, 0, result);
        }
    };



    /**
     * Mutable record for one queued operation; which stroke fields are filled depends on the task
     * type and on whether a holder or raw buffers built it, and onAccumulateFieldStroke picks the
     * first non-null source.
     */
    static class TaskItem {
        int mTaskTypeId;
        String mPageId;
        String mRowId;
        int mFieldId;
        String mFieldDgId;
        String mFieldEcDictionaryId;
        int mFieldDgGroupId;
        int mRecognitionLevel;
        Callback mCallback;
        long mStrokeEndTime;
        long mStrokeStartTime;
        FloatBuffer mPoints;
        int mStrokeCount;
        int mStride;
        Stroke mStroke;
        List<Stroke> mStrokes;
        long mStrokeUpdatedAt;
        int mFieldOrganId;
    }
}
