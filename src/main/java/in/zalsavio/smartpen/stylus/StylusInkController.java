/*
 * Ties pen ink capture, handwriting recognition and persistence together for one PDF form
 * instance. initialize decodes saved strokes into the shared PageHandler and loads clinical data
 * and recognition results into it. It then copies strokes and recognized values onto each page's
 * PdfFieldHolder objects. Strokes added later are stored in the same handler and, once
 * setRecognizer has supplied a recognizer and executor, sent to a BackgroundStrokeRecognizer that
 * is created on first use. Its callback writes results back and reports completion through
 * StylusInkControllerCallback. Server JSON for error compensation and validation is parsed into a
 * temporary PageHandler and merged into the live one, and the save methods serialize the live
 * handler back to strings.
 */
package in.zalsavio.smartpen.stylus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pair;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.renreria.ink.rasterization.BlendMode;
import com.renreria.inkcanvas.Stroke;

import in.zalsavio.handwriting.recognition.base.JiixDefinitions;
import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smartpen.SmartPenFactory;
import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PageRawStrokes;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.SafeSet;
import in.zalsavio.smartpen.base.SmartPenDecoder;
import in.zalsavio.smartpen.base.SmartPenEncoder;
import in.zalsavio.smartpen.base.SmartPenEvent;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.PageFieldStrokes;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognitionResultSerializer;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.renreria.RenreriaSmartPenEvent;
import in.zalsavio.videocon.restclient.PhrUtil;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.adapter.GroupMembersListResponseTypeAdapter;
import in.zalsavio.videocon.restclient.dto.DownloadAttachmentResult;
import in.zalsavio.videocon.restclient.model.AttachmentUrn;
import in.zalsavio.videocon.restclient.model.BaseUser;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Field;
import in.zalsavio.videocon.restclient.model.Form;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.PdfFormField;
import in.zalsavio.videocon.restclient.model.PdfFormPage;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.model.User;
import in.zalsavio.videocon.restclient.phr.model.PageModifiedFields;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executor;

public class StylusInkController {
    public static final String TAG = "StylusInkController";

    /**
     * Identity under which addAttachmentsStroke files every freehand attachment stroke;
     * getAttachmentStrokes looks strokes up by the same id and instance id, so the two must stay
     * in step.
     */
    public static final int DEFAULT_FIELD_ID = 99;
    public static final String DEFAULT_FIELD_INSTANCE_ID = "0";
    public static final String DEFAULT_FIELD_DATAGRAM_ID = "";

    /**
     * Single store of pages, raw strokes, recognition results and datagram instances; decoding,
     * recognition callbacks, field updates and every save method read or write this one object.
     */
    PageHandler mPageHandler = new PageHandler();
    private Context mContext;
    /**
     * Set by both initializers and passed on to the recognizer in setRecognizer and to the stroke
     * encoder, so setRecognizer has to be called after an initializer or the recognizer starts
     * with 0 dpi.
     */
    private float mXdpi;
    private float mYdpi;

    private PdfForm mPdfForm;
    private PdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private PhrFormInstanceParameters mFormInstanceParameters;
    private int mDeviceTypeId;
    /**
     * Both initializers set this to 2, and only the no-argument saveStrokes uses it; decoding in
     * load uses the format id carried in the form instance parameters instead.
     */
    private int mInkFormatId;
    private String mAppName;
    private String mApplicationId;
    /**
     * Created on first use by buildFormFieldInstanceRequest and reused afterwards, so the app
     * name, device type and form name it captured at creation are not refreshed by later
     * setPdfForm calls.
     */
    private RecognitionResultSerializer mErrorCorrectionReqSerializer;
    private String mAppVersion;
    private String mProductCode;
    private String mServerEnvironment;

    private StylusInkControllerCallback mControllerCallback;

    /**
     * Recognition needs both this and mRecognitionExecutor; every recognition entry point checks
     * the two and returns early when either is null.
     */
    private Recognizer mRecognizer;
    private Executor mRecognitionExecutor;
    /**
     * Created on first use with the same recognizer, executor and mCallback in recognizePage,
     * recognizeField, onFieldStrokesBegin, onFieldStrokesEnd and getBackgroundStrokeRecognizer;
     * addFieldStroke only feeds strokes to it once it already exists.
     */
    private BackgroundStrokeRecognizer mRecognizerTask;

    /**
     * One empty rectangle that every stroke added by addAttachmentsStroke is given as its field
     * bounds.
     */
    private RectF mAttachmentStrokeRect = new RectF();

    private static final float INFINITY = Float.NaN;

    /**
     * Package-private, so instances are created only inside this package, and every field stays at
     * its default until initialize or initializeAAttachmentStrokes runs.
     */
    StylusInkController() {
    }

    /**
     * Called once at the end of either initializer, after all saved data has been loaded into the
     * page handler and, in initialize, onto the field holders.
     */
    public interface OnViewLifecycleListener {
        void onInitialized();
    }

    public interface StylusInkControllerCallback {

        int ERROR_CODE_EMPTY_RECOGNITION_FIELDS = 1;
        /**
         * Shares the value 1 with ERROR_CODE_EMPTY_RECOGNITION_FIELDS. The recognizer callback
         * reports with this name, and an empty page reports with the other, so a receiver cannot
         * tell the two cases apart by the code alone.
         */
        int ERROR_CODE_EMPTY_RECOGNITION_COMPLETED = ERROR_CODE_EMPTY_RECOGNITION_FIELDS;
        int ERROR_CODE_EMPTY_ERROR_CORRECTION_FIELDS = 2;

        /**
         * Called when all field strokes inside the page has been recognized.
         */
        void onPageRecognitionCompleted(String pageId, int errorCode);

        /**
         * Called when a single field stroke inside the page has been recognized.
         */
        void onFieldRecognitionCompleted(String pageId, int fieldId, String fieldInstanceId, int errorCode);

        /**
         * Called when a full recognition result is available for a page (Page level recognition.)
         */
        void onUpdatePageRecognitionResult(String pageId, PageRecognitionResult result);

        /**
         * Called when a Default Suggestions is available for a field (Page level recognition.)
         */
        void onParseFieldDefaultSuggestions(String pageId, int fieldId, String fieldInstanceId, RecognizedField defaultSuggestions);

        /**
         * Called when the recognition result for a field is available.
         */
        void onUpdateFieldRecognitionResult(String pageId, RecognizedField result);

        /**
         * Called when dictionary based suggestions are available for a field.
         */
        void onGetFieldDictionarySuggestions(String pageId, int fieldId, String fieldInstanceId,
                                             String datagramId, List<Suggestion> suggestions, boolean defaultSuggestions, boolean reloaded);

        /**
         * Called when dictionary based suggestions for a sub field are available.
         */
        void onGetFieldSubFieldDicSuggestions(String pageId, int fieldId, String fieldInstanceId,
                                              String datagramId, String subFieldDictionaryReferenceId,
                                              int subFieldRowIndex, int subFieldColIndex, int actionType, List<Suggestion>
                                              validSuggestions);

        /**
         * Called with the result of the pdf form validation.
         */
        void onValidatePdfFormInstance(PageHandler modifiedFormInstance, boolean fieldsValidated);

        /**
         * Invoked from loadPdfFormFieldAttachments when an image field's file is not on disk;
         * holderKey is PageHandler.makeKey of the field id and instance id, and the result is
         * expected back through onFieldAttachmentDownloaded.
         */
        void downloadAttachment(String urn, String filepath, String holderKey, String recordUuid);
    }

    /**
     * Order matters here. Pages are sized, stored strokes are decoded, clinical data and then
     * recognition results are loaded, and only after that are the field holders filled from the
     * handler. pdfPageFieldHolderCollection and formInstanceParameters must be non-null because
     * both are dereferenced. A null rootViewGroup leaves the context null for decoding and for
     * attachment paths.
     */
    public void initialize(ViewGroup rootViewGroup, float xdpi, float ydpi, PdfForm pdfForm,
                           FormProperties formProperties, PdfPageFieldHolderCollection pdfPageFieldHolderCollection,
                           PhrFormInstanceParameters formInstanceParameters, int deviceTypeId, String appName, String appId,
                           String version, String productCode, OnViewLifecycleListener listener) throws IOException {

        Context viewContext = rootViewGroup != null ? rootViewGroup.getContext() : null;

        mXdpi = xdpi;
        mYdpi = ydpi;

        // One page is created per entry in the holder collection before decoding, so the decoder
        // built on mPageHandler has those pages and the page-count check in
        // updateFormFieldHolderCollection sees the same count.
        mPageHandler.createPages(pdfPageFieldHolderCollection.size());
        mDeviceTypeId = deviceTypeId;
        mInkFormatId = 2;
        mAppName = appName;
        mApplicationId = appId;
        mAppVersion = version;
        mProductCode = productCode;
        mServerEnvironment = pdfPageFieldHolderCollection.getServerEnvironment();
        mPdfForm = pdfForm;
        mPdfPageFieldHolderCollection = pdfPageFieldHolderCollection;
        mFormInstanceParameters = formInstanceParameters;

        mContext = rootViewGroup != null ? rootViewGroup.getContext() : null;

        // Decoding uses the ink format stored with the instance, while mInkFormatId above stays
        // fixed at 2 for later saves.
        load(viewContext, formInstanceParameters.strokes, deviceTypeId, formInstanceParameters.inkFormatId);
        loadClinicalDataFormInstance(formInstanceParameters.pdfFormInstance);

        loadRecognitionResult(formInstanceParameters.recognizedData);
        updateFormFieldHolderCollection(viewContext);
        if (listener != null) {
            listener.onInitialized();
        }
    }

    /**
     * Single-page setup for freehand attachment drawing without a PDF form. The current page is
     * fixed at index 0 so addAttachmentsStroke and getAttachmentStrokes, which both work on the
     * current page, have a target. Only strokes are loaded; no clinical data, recognition result
     * or holder collection is read, and no listener failure is possible beyond load's
     * unsupported-format exception.
     */
    public void initializeAAttachmentStrokes(Context context, float xdpi, float ydpi,
                                             PhrFormInstanceParameters formInstanceParameters, int deviceTypeId,
                                             String appName, String appId, String version, String productCode,
                                             String serverEnv, OnViewLifecycleListener listener) {
        mContext = context;
        mXdpi = xdpi;
        mYdpi = ydpi;
        mPageHandler.createPages(1);
        mPageHandler.setCurrentPage(0);
        mDeviceTypeId = deviceTypeId;
        mInkFormatId = 2;
        mAppName = appName;
        mApplicationId = appId;
        mAppVersion = version;
        mProductCode = productCode;
        mServerEnvironment = serverEnv;
        mFormInstanceParameters = formInstanceParameters;

        load(mContext, formInstanceParameters.strokes, deviceTypeId, formInstanceParameters.inkFormatId);

        if (listener != null) {
            listener.onInitialized();
        }
    }

    /**
     * Walks the holder pages by index and skips null, print-only and invalid pages. For every
     * holder it narrows the recognition flag, resets widgetDrawn, and fills single-instance and
     * user values. It then copies the field's saved strokes and recognized text, and refreshes the
     * display type.
     */
    private void updateFormFieldHolderCollection(Context context) {
        if (!mPdfPageFieldHolderCollection.validPdfFormHolder()) {
            return;
        }

        boolean hasStrokes;
        // hasRecognitionResult is OR-ed across pages and never reset. Once any page has results,
        // fields on every later page are also looked up. For example, with results on page 0 only,
        // page 1's fields are still searched, because findRecognizedFieldAllPages looks across all
        // pages.
        boolean hasRecognitionResult = false;

        PdfPageFieldHolder pdfPageFieldHolder;

        int recordMode = mFormInstanceParameters.mRecordMode;
        int pageIndex = 0;
        User createdByUser = mFormInstanceParameters.mCreatedByUser;
        User recordUser = mFormInstanceParameters.mRecordUser;
        int practiceId = mFormInstanceParameters.practiceId;

        int pageSize = mPdfPageFieldHolderCollection.size();
        while (pageIndex < pageSize) {
            pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageIndex);

            if (pdfPageFieldHolder == null) {
                ++pageIndex;
                continue;
            }
            if (pdfPageFieldHolder.printOnlyPage()) {
                ++pageIndex;
                continue;
            }

            // Note size is applied before the validity check below, so a page that is then skipped
            // as invalid still gets its optimal size.
            if (pdfPageFieldHolder.hasCalculatedOptimalSize()) {
                setPageNoteSize(pdfPageFieldHolder.mPageId, pdfPageFieldHolder.getPageOptimalWidth(), pdfPageFieldHolder.getPageOptimalHeight());
            }

            PageRawStrokes pageRawStrokes;
            PageFieldStrokes pageFieldStrokes;
            PageRecognitionResult pageRecognitionResult;

            if (!pdfPageFieldHolder.validPdfFormHolder()) {
                ++pageIndex;
                continue;
            }

            // This returns rather than continues, so when the handler holds fewer pages than the
            // holder collection, that page and every later page are left unprocessed.
            if (mPageHandler.mPageRawStrokes.size() <= pageIndex) {
                return;
            }
            pageRawStrokes = mPageHandler.mPageRawStrokes.get(pageIndex);
            pageRecognitionResult = pageRawStrokes.mPageRecognitionResult;
            pageFieldStrokes = pageRawStrokes.mPageFieldStrokes;

            hasRecognitionResult |= !pageRecognitionResult.isEmpty();

            hasStrokes = !pageFieldStrokes.isEmpty();

            for (PdfFieldHolder holder : pdfPageFieldHolder) {

                if (holder == null) {
                    continue;
                }

                // The holder keeps recognition only if the instance has recognition enabled and
                // the holder already had it on; once it is false it stays false on any later pass.
                holder.handwritingRecognition = mFormInstanceParameters != null && mFormInstanceParameters.recognitionEnabled() && holder.handwritingRecognition;
                holder.widgetDrawn = false;
                // Record mode 1 fills single-instance and user values for every holder; in other
                // modes only fields whose datagram id Util.isFieldUpdatable accepts are filled.
                boolean createUserFields = (recordMode == 1);
                if (createUserFields) {
                    updateSingleInstanceValue(holder, context, createdByUser, recordUser, practiceId, pdfPageFieldHolder.mPageId);
                } else {
                    if (in.zalsavio.smartpen.base.Util.isFieldUpdatable(holder.fieldDatagramId)) {
                        updateSingleInstanceValue(holder, context, createdByUser, recordUser, practiceId, pdfPageFieldHolder.mPageId);
                    }
                }

                FieldStrokeHolder fieldStrokeHolder;
                int fieldId = holder.fieldId;

                String fieldInstanceId = holder.getInstanceId();

                // Strokes are copied only when the page has any; findField may return null for a
                // field without strokes, and that null is handed to buildFieldStrokes as is.
                if (hasStrokes) {
                    fieldStrokeHolder = pageFieldStrokes.findField(fieldId, fieldInstanceId);

                    in.zalsavio.smartpen.base.Util.buildFieldStrokes(holder, fieldStrokeHolder);
                }

                if (hasRecognitionResult) {
                    RecognizedField recognizedField = mPageHandler.findRecognizedFieldAllPages(fieldId, fieldInstanceId);

                    if (recognizedField != null) {
                        holder.setDisplayText(recognizedField.getDisplayText());
                        holder.mRecognizedText = recognizedField.getRecognizedText();
                        holder.mErrorCompensatedText = recognizedField.getErrorCompensatedText();
                        holder.dataLocationId = recognizedField.getDataLocation();
                        // Image fields also get their attachment: either the bitmap is decoded
                        // from disk now or a download is requested through the controller
                        // callback.
                        if (holder.isImageField()) {
                            loadPdfFormFieldAttachments(holder, recognizedField);
                        }
                    }
                }
                // Runs after strokes and recognized text have been applied, so the content type
                // reflects both.
                holder.updateDisplayContentType();
            }
            ++pageIndex;
        }
    }

    /**
     * The datagram instance's string value serves both as the download URN and, parsed with
     * stringToUrn, as the source of the file name. The recognized short value is the fallback
     * name, and with no name at all nothing happens. For example, a URN whose parsed path is
     * "scan.png" resolves to the attachment directory plus "/scan.png".
     */
    private void loadPdfFormFieldAttachments(PdfFieldHolder holder, RecognizedField recognizedField) {
        String urn = "";
        String fileName = "";
        DatagramInstance datagramInstance = recognizedField.getDatagramInstance();
        if (datagramInstance != null && !TextUtils.isEmpty(datagramInstance.stringValue)) {
            urn = datagramInstance.stringValue;
            AttachmentUrn attachmentUrn = in.zalsavio.videocon.restclient.viewmodel.Util.stringToUrn(datagramInstance.stringValue);
            if (attachmentUrn != null) {
                fileName = attachmentUrn.path;
            }
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = recognizedField.getShortValue();
        }

        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        String filePath = buildFieldAttachmentPath(fileName);
        File file = new File(filePath);
        // A missing file is downloaded only when the name came from a datagram URN; a name taken
        // from the short value alone never triggers a download. Either way the method returns,
        // leaving the holder's current bitmap in place.
        if (!file.exists()) {
            if (mCallback != null) {
                if (!TextUtils.isEmpty(urn)) {
                    String key = PageHandler.makeKey(holder.fieldId, holder.getInstanceId());
                    if (mControllerCallback != null) {
                        mControllerCallback.downloadAttachment(urn, filePath, key, mFormInstanceParameters.recordUuid);
                    }
                }
            }
            return;
        }

        // decodeFile returns null for an unreadable or non-image file; in that case the holder's
        // bitmap and attachment name and path are left untouched.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap != null) {
            holder.setBitmap(bitmap);
            holder.attachmentFileName = fileName;
            holder.attachmentFilePath = filePath;
        }
    }

    /**
     * Falls back to 0 when no form instance parameters have been set, for example before any
     * initializer has run.
     */
    private int getPracticeId() {
        return mFormInstanceParameters != null ? mFormInstanceParameters.practiceId : 0;
    }

    public PhrFormInstanceParameters getFormInstanceParameters() {
        return mFormInstanceParameters;
    }

    /**
     * Builds a URN in the local location for the current practice, so the practice id of the
     * loaded form instance becomes part of the identifier.
     */
    String buildFieldAttachmentUrn(String fileName, String mimeType) {
        return UrnBuilder.attachmentUrn(UrnBuilder.LOCATION_LOCAL, getPracticeId(), fileName, mimeType);
    }

    /**
     * The directory comes from PhrUtil for mContext and is joined with a single slash; for
     * example, a directory "/data/att" and file "a.png" give "/data/att/a.png".
     */
    String buildFieldAttachmentPath(String fileName) {
        return String.format("%s/%s", PhrUtil.getPdfFormFieldAttachmentDirectory(mContext), fileName);
    }

    /**
     * The file is named with a fresh random UUID, and the other arguments do not affect the
     * result, so each call returns a new path in the attachment directory.
     */
    String buildFieldAttachmentPath(String fileName, int pageNo, PdfFieldHolder fieldHolder) {
        return buildFieldAttachmentPath(String.valueOf(UUID.randomUUID()));
    }

    /**
     * Does nothing when the page id is unknown to the handler; otherwise it stores height and
     * width on that page's raw strokes.
     */
    void setPageNoteSize(String pageId, int width, int height) {
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);
        if (pageRawStrokes == null)
            return;
        pageRawStrokes.setNoteHeight(height);
        pageRawStrokes.setNoteWidth(width);
    }

    /**
     * Despite its name, pageId is used as a page index into the holder collection; null is
     * returned before initialize has stored a collection.
     */
    public PdfPageFieldHolder getPdfPageFieldHolder(int pageId) {
        if (mPdfPageFieldHolderCollection == null) {
            return null;
        }
        return mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageId);
    }

    /**
     * Returns 0 both when there is no current page and when the current page's number is 0.
     */
    int getCurrentPage() {
        if (mPageHandler != null) {
            if (mPageHandler.mCurrentPage != null) {
                return mPageHandler.mCurrentPage.mPageNumber;
            }
        }
        return 0;
    }

    /**
     * A null recognizer is ignored and any earlier one is kept. The executor is stored even when
     * null, in which case every recognition method returns early. The recognizer is initialised
     * with the stored dpi and zero for the two remaining arguments.
     */
    void setRecognizer(Recognizer recognizer, Executor recognizerExecutor) {
        if (recognizer == null) {
            return;
        }

        mRecognizer = recognizer;
        mRecognizer.init(mXdpi, mYdpi, 0, 0);
        mRecognitionExecutor = recognizerExecutor;
    }

    public void setPdfForm(PdfForm pdfForm) {
        mPdfForm = pdfForm;
    }

    void setControllerCallback(StylusInkControllerCallback controllerCallback) {
        mControllerCallback = controllerCallback;
    }

    /**
     * Only field strokes count. A form holding recognized text, clinical data or datagram
     * instances but no strokes still reports empty.
     */
    boolean isEmpty() {
        if (mPageHandler != null) {
            if (mPageHandler.mPageRawStrokes != null) {
                for (PageRawStrokes pageRawStrokes : mPageHandler.mPageRawStrokes) {
                    if (pageRawStrokes != null) {
                        if (pageRawStrokes.mPageFieldStrokes != null)
                            if (!pageRawStrokes.mPageFieldStrokes.isEmpty()) {
                                return false;
                            }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Converts the stylus points into an ink Stroke, stores it on the page for the field, and
     * optionally queues it for recognition. The buffer holds two 4-byte floats per point in native
     * order. For example, 3 points give a 24-byte buffer holding x0,y0,x1,y1,x2,y2, and the Stroke
     * is built for 6 floats. A color of 0 is replaced by black.
     */
    void addFieldStroke(String pageId, PdfFieldHolder fieldHolder, StylusStroke stroke, float noteWidth, float noteHeight, boolean recognize) {
        List<StylusRawPoint> rawPoints = stroke.getRawPoints();
        FloatBuffer points = null;
        float hollowStrokeX;
        float hollowStrokeY;
        int pointSize = rawPoints.size();
        points = ByteBuffer.allocateDirect(2 * 4 * pointSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (StylusRawPoint point : rawPoints) {
            if (point == null) {
                continue;
            }
            hollowStrokeX = point.x;
            hollowStrokeY = point.y;

            points.put(hollowStrokeX).put(hollowStrokeY);
        }

        // From here pointSize counts floats rather than points, which is what the Stroke
        // constructor and copyPoints receive.
        pointSize = 2 * pointSize;

        Stroke inkStroke = new Stroke(pointSize);
        inkStroke.setStride(StylusRawPoint.STYLUS_STROKE_STRIDE);
        inkStroke.copyPoints(points, 0, pointSize);
        inkStroke.setColor(stroke.color != 0 ? stroke.color : Color.BLACK);
        inkStroke.setBlendMode(BlendMode.BLENDMODE_NORMAL);
        inkStroke.setWidth(INFINITY);
        inkStroke.setInterval(0.0f, 1.0f);

        // The raw stroke is stored with the field's identity, dictionary and organ ids, PDF
        // rectangle and the note size it was drawn at; the returned holder is what the recognizer
        // works on.
        FieldStrokeHolder fieldStrokeHolder = mPageHandler.addRawStroke(pageId, fieldHolder.fieldInstanceKey, fieldHolder.fieldId,
                fieldHolder.fieldInstanceId, fieldHolder.fieldDatagramId, fieldHolder.categoryId, fieldHolder.getMicroDictionaryId(),
                fieldHolder.getOrganId(), inkStroke, fieldHolder.getPdfRect(), noteWidth, noteHeight);

        // With recognize false, or without a recognizer, executor or holder, the stroke is kept
        // but not queued.
        if (!recognize) {
            return;
        }

        if (mRecognizer == null || mRecognitionExecutor == null || fieldStrokeHolder == null) {
            return;
        }

        // Strokes are only accumulated when a recognizer task already exists, which happens once
        // onFieldStrokesBegin or another recognition call has created it.
        if (mRecognizerTask != null) {
            mRecognizerTask.accumulateStroke(pageId, fieldStrokeHolder, inkStroke);
        }
    }

    /**
     * Action 2 removes the given option from the field's datagram instances; any other action adds
     * or updates it. The pageId argument plays no part. A null option or an unknown page key makes
     * the call a no-op.
     */
    void updatePdfFormFieldInstanceWidgetData(int pageId, String pageKey, PdfFieldHolder fieldHolder, int action, Option option) {
        if (option == null) {
            return;
        }

        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageKey);
        if (pageRawStrokes == null) {
            return;
        }

        // On removal, the field is flagged modified only when the removed instance had already
        // been saved, since a new instance leaves nothing persisted to change. This path does not
        // set the handler-wide modified flag.
        if (action == 2) {
            RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fieldHolder.fieldId, fieldHolder.
                    fieldInstanceId);
            if (recognizedField == null) {
                return;
            }
            DatagramInstance datagramInstance = in.zalsavio.smartpen.util.Util.removeDatagramInstanceOption(fieldHolder, recognizedField, option);
            if (datagramInstance == null) {
                return;
            }

            if (!datagramInstance.isNewDatagramInstance()) {
                pageRawStrokes.setFieldModified(true, fieldHolder.fieldInstanceKey);
            }

            if (fieldHolder.isImageField()) {
                mPageHandler.addDatagramInstance(datagramInstance);
            }
            return;
        }

        // The recognized field is created on demand, titled with the option, so picking a widget
        // option on an empty field works. If the Util update returns an incomplete pair, the newly
        // created field remains but nothing is marked modified.
        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fieldHolder.fieldId, fieldHolder.
                fieldInstanceId);
        if (recognizedField == null) {
            recognizedField = pageRawStrokes.addRecognizedField(fieldHolder.fieldId, fieldHolder.fieldInstanceId, fieldHolder.fieldDatagramId,
                    fieldHolder.categoryId, fieldHolder.getMicroDictionaryId(), fieldHolder.getOrganId(), fieldHolder.getPdfRect(),
                    option.title);
        }

        Pair<DatagramInstance, Boolean> result = in.zalsavio.smartpen.util.Util.updateDatagramInstanceOption(fieldHolder,
                recognizedField, option);
        if (result == null || result.first == null || result.second == null) {
            return;
        }

        if (fieldHolder.isImageField()) {
            mPageHandler.addDatagramInstance(result.first);
        }

        // Handler and page are always flagged modified here, while the per-field flag follows the
        // boolean returned by updateDatagramInstanceOption.
        mPageHandler.setModified(true);
        mPageHandler.updateFieldInstances(recognizedField);

        pageRawStrokes.mModified = true;
        pageRawStrokes.setFieldModified(result.second, fieldHolder.fieldInstanceKey);
    }

    /**
     * All work is delegated to the page handler, which receives the holder's full identity and
     * whether choosing a suggestion should discard the field's strokes.
     */
    void updatePdfFormFieldInstanceSuggestion(int pageId, String pageKey, PdfFieldHolder fieldHolder, Suggestion suggestion) {
        mPageHandler.updateSuggestion(suggestion, pageKey, fieldHolder.fieldInstanceKey,
                fieldHolder.fieldId, fieldHolder.fieldInstanceId,
                fieldHolder.fieldDatagramId, fieldHolder.categoryId, fieldHolder.ecDictionaryId,
                fieldHolder.organId, fieldHolder.getPdfRect(), fieldHolder.discardStrokesOnSelectSuggestion());
    }

    /**
     * Writes typed title and short text into the field's recognized result, creating it if needed,
     * and marks handler and page modified. It returns null only when the page key is unknown. The
     * field is set to data location 1, whereas updateSingleInstanceValue uses 2 for multi-instance
     * values.
     */
    RecognizedField updatePdfFormFieldInstanceText(int pageId, String pageKey, PdfFieldHolder fieldHolder, String title, String shortText) {
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageKey);
        if (pageRawStrokes == null) {
            return null;
        }

        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fieldHolder.fieldId, fieldHolder.
                fieldInstanceId);
        if (recognizedField == null) {
            recognizedField = pageRawStrokes.addRecognizedField(fieldHolder.fieldId, fieldHolder.fieldInstanceId, fieldHolder.fieldDatagramId,
                    fieldHolder.categoryId, fieldHolder.getMicroDictionaryId(), fieldHolder.getOrganId(), fieldHolder.getPdfRect(),
                    title);
        }

        recognizedField.setDataLocation(1);
        recognizedField.updateFieldInstance(fieldHolder.getMicroDictionaryId(), fieldHolder.getOrganId(), fieldHolder.getPdfRect(),
                title, shortText);
        recognizedField.setUnitId(fieldHolder.unitId);
        recognizedField.setDataType(fieldHolder.fieldDataTypeId);
        recognizedField.setDictionaryObjectPath(fieldHolder.fieldDatagramId);

        mPageHandler.updateFieldInstances(recognizedField);
        mPageHandler.setModified(true);
        pageRawStrokes.mModified = true;

        return recognizedField;
    }

    /**
     * The server reply is parsed into a throwaway PageHandler sized to the data-capturing page
     * count, with its current page set to pageId. Only that page's result is then merged into the
     * live page. When a callback is registered it hears exactly one outcome per call: the merged
     * live result, or null for no pages, a missing parsed page or a missing live page.
     */
    void updatePageErrorCompensationResult(JsonReader reader, String pageId) {
        RecognitionResultSerializer deserializer = new RecognitionResultSerializer();

        PageHandler tempPageHandler = new PageHandler();
        int pageSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();
        if (pageSize <= 0) {
            if (mControllerCallback != null) {
                mControllerCallback.onUpdatePageRecognitionResult(pageId, null);
            }
            return;
        }

        tempPageHandler.createPages(pageSize);
        tempPageHandler.setCurrentPage(pageId);
        try {
            deserializer.fromJson(reader, tempPageHandler);
            PageRawStrokes pageRawStrokes = tempPageHandler.findPage(pageId);
            if (pageRawStrokes == null || pageRawStrokes.mPageRecognitionResult == null) {
                if (mControllerCallback != null) {
                    mControllerCallback.onUpdatePageRecognitionResult(pageId, null);
                }
                return;
            } else {
                PageRawStrokes tempPageRawStrokes = mPageHandler.findPage(pageId);
                if (tempPageRawStrokes == null || tempPageRawStrokes.mPageRecognitionResult == null) {
                    if (mControllerCallback != null) {
                        mControllerCallback.onUpdatePageRecognitionResult(pageId, null);
                    }
                    return;
                } else {
                    tempPageRawStrokes.mPageRecognitionResult.update(pageRawStrokes.mPageRecognitionResult, true);
                    if (mControllerCallback != null) {
                        mControllerCallback.onUpdatePageRecognitionResult(pageId, tempPageRawStrokes.mPageRecognitionResult);
                        return;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        }
        // Reached only when no callback was registered at the merge step, so this second check
        // also finds none and nothing is sent.
        if (mControllerCallback != null) {
            mControllerCallback.onUpdatePageRecognitionResult(pageId, null);
        }
    }

    /**
     * The action selects what the JSON reply holds: 1 is default suggestions for one field, 3 and
     * 4 are sub-field dictionary suggestions, and anything else is a full page result from which
     * one field is merged. In actions 1, 3 and 4 read errors are printed and swallowed. In the
     * page case they are rethrown as SmartPenException. isSilent is passed on as the callback's
     * reloaded flag.
     */
    void updateFieldErrorCompensationResult(JsonReader reader, String pageId, int fieldId,
                                            String fieldKey, int action, int index, int cIndex, boolean isSilent) {
        RecognitionResultSerializer deserializer;

        if (action == 1) {

            deserializer = new RecognitionResultSerializer();
            try {
                RecognizedField errorCompensatedField = deserializer.readFieldRecognitionResult
                        (reader);

                if (errorCompensatedField == null) {
                    Log.e(TAG, String.format("InkController : update Default Suggestions FieldErrorCompensationResult errorCompensatedField is null : %s-[%s]", fieldId, fieldKey));
                    return;
                }


                // Merges the parsed field into the live page as default suggestions; the returned
                // field is used directly, so updateSuggestionsList is relied on to return a
                // non-null field.
                RecognizedField recognizedField = mPageHandler.updateSuggestionsList(pageId, errorCompensatedField, true);

                List<Suggestion> suggestions = recognizedField.getDefaultSuggestions();
                if (mControllerCallback != null) {
                    mControllerCallback.onGetFieldDictionarySuggestions(pageId, fieldId, fieldKey,
                            recognizedField.getDatagramId(), suggestions, true, isSilent);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return;
        }

        if (action == 3 || action == 4) {

            deserializer = new RecognitionResultSerializer();
            try {
                RecognizedField errorCompensatedField = deserializer.readFieldRecognitionResult
                        (reader);

                if (errorCompensatedField == null) {
                    Log.e(TAG, String.format("InkController : update Sub Field Suggestions FieldErrorCompensationResult errorCompensatedField is null : %s-[%s]", fieldId, fieldKey));
                    return;
                }

                // Sub-field suggestions are not stored anywhere; they are only forwarded with the
                // row index, column index and action so the receiver can place them.
                if (mControllerCallback != null) {
                    mControllerCallback.onGetFieldSubFieldDicSuggestions(pageId, fieldId, fieldKey,
                            errorCompensatedField.getDatagramId(), errorCompensatedField.getSubFieldDictionaryReferenceId(), index, cIndex, action, errorCompensatedField.getSuggestions());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return;
        }

        // Full page case: a temporary handler parses the reply, the one field matching fieldId and
        // fieldKey is taken from it and merged into the live page, and the matching holder is
        // updated for display.
        deserializer = new RecognitionResultSerializer();

        PageHandler tempPageHandler = new PageHandler();
        int pageSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();
        if (pageSize <= 0) {
            return;
        }

        tempPageHandler.createPages(pageSize);
        tempPageHandler.setCurrentPage(pageId);
        try {
            deserializer.fromJson(reader, tempPageHandler);
            PageRawStrokes pageRawStrokes = tempPageHandler.findPage(pageId);
            if (pageRawStrokes == null || pageRawStrokes.mPageRecognitionResult == null) {
                return;
            }

            RecognizedField errorCompensatedField = pageRawStrokes.mPageRecognitionResult.getRecognizedField(fieldId, fieldKey);
            if (errorCompensatedField == null) {
                return;
            }

            RecognizedField recognizedField = mPageHandler.updateSuggestionsList(pageId, errorCompensatedField, false);

            List<Suggestion> suggestions = recognizedField.getSuggestions();
            String errorCompensatedText = recognizedField.getErrorCompensatedText();

            // The holder is assumed to exist for this page and field, since it is dereferenced
            // without a null check.
            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageId);
            PdfFieldHolder pdfFieldHolder = pdfPageFieldHolder.getPdfFieldHolder(fieldId, fieldKey);
            pdfFieldHolder.setEcSuggestions(suggestions);

            // State 4 is written whenever an error-compensated result has been applied to the
            // holder.
            pdfFieldHolder.currentRecognitionState = 4;

            pdfFieldHolder.mErrorCompensatedText = errorCompensatedText;

            // The first non-null suggestion whose text equals the compensated text, ignoring case,
            // sets the field's dictionary object path. For example, with text "Fever" and
            // suggestions "fever" (datagram A) then "FEVER" (datagram B), A is chosen.
            if (!TextUtils.isEmpty(errorCompensatedText) && suggestions != null && suggestions.size() > 0) {
                for (Suggestion suggestion : suggestions) {
                    if (suggestion == null) {
                        continue;
                    }
                    if (suggestion.suggestion.equalsIgnoreCase(errorCompensatedText)) {
                        recognizedField.setDictionaryObjectPath(suggestion.datagramId);
                        break;
                    }
                }
            }

            // Fields of data type 24 also receive the per-word compensated alternatives.
            if (pdfFieldHolder.fieldDataTypeId == 24) {
                pdfFieldHolder.wordSuggestions = recognizedField.getErrorCompensatedWords();
            }

            pdfFieldHolder.displayText = recognizedField.getDisplayText();
            // Show type 1 marks text that came from error compensation, and 2 marks text that did
            // not.
            pdfFieldHolder.mDisplayTextShowType = recognizedField.isErrorCompensated() ? 1 : 2;
            mPageHandler.setModified(true);
            if (mControllerCallback != null) {
                mControllerCallback.onGetFieldDictionarySuggestions(pageId, fieldId, fieldKey,
                        recognizedField.getDatagramId(), suggestions, false, isSilent);
            }

        } catch (IOException e) {
            e.printStackTrace();
            throw new SmartPenException(e);
        }
    }

    /**
     * A null or empty list is a no-op. Otherwise a decoder is built for the device and ink format,
     * writing into mPageHandler, and an unsupported pair throws before any stroke is decoded.
     * Strings are decoded in list order.
     */
    public void load(Context context, List<String> strokes, int deviceTypeId, int inkFormatId) {
        if (strokes == null || strokes.isEmpty())
            return;

        SmartPenDecoder decoder = SmartPenFactory.createDecoder(deviceTypeId, inkFormatId, mPageHandler);
        if (decoder == null) {
            throw new SmartPenException("Unsupported inkFormat [" + inkFormatId + "]");
        }

        for (String stroke : strokes) {
            decoder.decode(context, stroke);
        }
    }

    /**
     * Unlike loadClinicalDataFormInstance, loading saved recognition results leaves the modified
     * flag untouched, so a freshly loaded form does not count as changed.
     */
    private void loadRecognitionResult(String recognizedData) {
        if (recognizedData == null || recognizedData.isEmpty())
            return;

        RecognitionResultSerializer decoder = new RecognitionResultSerializer();

        decoder.decode(recognizedData, mPageHandler);
    }

    void loadClinicalDataFormInstance(String recognizedData) {
        if (TextUtils.isEmpty(recognizedData)) {
            return;
        }

        RecognitionResultSerializer decoder = new RecognitionResultSerializer();

        decoder.decodeClinicalData(recognizedData, mPageHandler);

        // Clinical data loaded into the form counts as an unsaved change, so isModified reports
        // true right after initialize when such data was present.
        mPageHandler.setModified(true);
    }

    RecognizedField getRecognizedField(int fieldId, String fieldInstanceId) {
        return mPageHandler.getRecognizedField(fieldId, fieldInstanceId);
    }

    RecognizedField getRecognizedField(String pageId, int fieldId, String fieldInstanceId) {
        return mPageHandler.getRecognizedField(pageId, fieldId, fieldInstanceId);
    }

    PageRecognitionResult getRecognizedPage(String pageId) {
        return mPageHandler.getRecognizedPage(pageId);
    }

    FieldStrokeHolder getFieldStrokeHolder(String pageId, int fieldId, String key) {
        return mPageHandler.findField(pageId, fieldId, key);
    }

    /**
     * Delegates entirely to the page handler; clearStrokes decides whether the field's ink is
     * dropped along with its result.
     */
    void clearField(String pageId, int fieldId, String key, String duid, boolean clearStrokes) {
        mPageHandler.clearField(pageId, fieldId, key, duid, clearStrokes);
    }

    /**
     * Returns null without a form; recognizePage then passes that null on to
     * Util.isFieldRecognitionEnabled.
     */
    private PdfFormPage findPage(String pageId) {
        if (mPdfForm == null)
            return null;
        return mPdfForm.getPdfFormPage(pageId);
    }

    /**
     * An empty page id is ignored silently, with no callback. A missing page or one without field
     * strokes reports ERROR_CODE_EMPTY_RECOGNITION_FIELDS at once. The recognized timestamp is set
     * after recognizePage returns, even when that method found no recognizer.
     */
    void recognizePageStrokes(String pageId) {
        if (TextUtils.isEmpty(pageId)) {
            return;
        }

        PageRawStrokes pageData = mPageHandler.findPage(pageId);
        if (pageData == null || pageData.mPageFieldStrokes == null || pageData.mPageFieldStrokes.isEmpty()) {
            if (mControllerCallback != null) {
                mControllerCallback.onPageRecognitionCompleted(pageId, StylusInkControllerCallback.ERROR_CODE_EMPTY_RECOGNITION_FIELDS);
            }
            return;
        }
        PdfFormPage pdfFormPage = findPage(pageId);
        recognizePage(pageData, pdfFormPage);
        pageData.setRecognizedTimestamp(System.currentTimeMillis());
    }

    /**
     * Waits for the task to go idle so earlier jobs finish first, then submits each unrecognized,
     * recognition-enabled field as a mode 2 job and records its key and page. Mode 2 completions
     * remove those keys in mCallback. When no field was submitted, the empty-fields code is
     * reported here because no completion will arrive.
     */
    private void recognizePage(PageRawStrokes pageData, PdfFormPage pdfFormPage) {
        if (mRecognizer == null || mRecognitionExecutor == null) {
            Log.i(TAG, "recognizePage : Recognizer ot Recognition Executor is null");
            return;
        }

        if (mRecognizerTask == null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer, mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
        }
        mRecognizerTask.waitForIdle();

        long startTimestamp = System.currentTimeMillis();
        boolean fieldOnPage = false;

        if (pageData.mPageRecognitionResult == null) {
            pageData.mPageRecognitionResult = new PageRecognitionResult();
        }

        String pageId = pageData.mPageId;

        int fieldStrokesCount = pageData.mPageFieldStrokes.strokeSize();
        for (int index = 0; index < fieldStrokesCount; ++index) {
            int fieldId = pageData.mPageFieldStrokes.getStrokeFieldIdAt(index);
            String uuid = pageData.mPageFieldStrokes.getStrokeFieldRowIdAt(index);

            if (pageData.mPageFieldStrokes.isFieldRecognizedAt(index)) {
                continue;
            }

            // The enabled flag is cached on the stroke list: -1 means not yet checked, and the
            // form definition is consulted once and stored as 1 or 0. For example, the first pass
            // stores 1, and later passes skip the lookup.
            int fieldEnabled = pageData.mPageFieldStrokes.getFieldRecognitionEnabledFlag(index);
            if (fieldEnabled == -1) {
                fieldEnabled = in.zalsavio.smartpen.base.Util.isFieldRecognitionEnabled(pdfFormPage, fieldId, uuid) ? 1 : 0;
                pageData.mPageFieldStrokes.setFieldRecognitionEnabledFlag(index, fieldEnabled);
            }

            if (fieldEnabled <= 0) {
                continue;
            }

            // recognition mode 2: part of a page recognition
            mRecognizerTask.recognize(2, pageId,
                    pageData.mPageFieldStrokes.getFieldStrokeHolderAt(index));

            // The key format must match the one used when mCallback removes the entry, or page
            // completion would never be reported.
            mRecognizingPageFields.add(makeKey(pageId, fieldId, uuid));
            mRecognizingPages.add(pageId);
            fieldOnPage = true;
        }
        if (fieldOnPage) {
            mRecognizerTask.waitForIdle();
        } else {
            if (mControllerCallback != null) {
                mControllerCallback.onPageRecognitionCompleted(pageId, StylusInkControllerCallback.ERROR_CODE_EMPTY_RECOGNITION_FIELDS);
            }
        }
        long endTimestamp = System.currentTimeMillis();
        // Logs the elapsed milliseconds of submission and waiting, tagged for ink timing.
        Log.d("in.zalsavio.Ink", String.format(Locale.getDefault(), "Measure Recognize [%1$d]", endTimestamp - startTimestamp));
    }

    /**
     * Queues one field as a mode 3 job, with waitForIdle calls before and after it. A missing page
     * or field returns silently, with no callback.
     */
    void recognizeField(String pageId, int fieldId, String fieldInstanceId) {

        if (mRecognizer == null || mRecognitionExecutor == null) {
            Log.i(TAG, "recognizeField : Recognizer or Recognition Executor is null");
            return;
        }

        PageRawStrokes pageData = mPageHandler.findPage(pageId);
        if (pageData == null) {
            return;
        }

        FieldStrokeHolder fieldStrokeHolder = pageData.mPageFieldStrokes.findField(fieldId, fieldInstanceId);
        if (fieldStrokeHolder == null) {
            return;
        }

        if (mRecognizerTask == null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer, mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
        }
        mRecognizerTask.waitForIdle();

        if (pageData.mPageRecognitionResult == null) {
            pageData.mPageRecognitionResult = new PageRecognitionResult();
        }

        // recognition mode 3: single field recognition
        mRecognizerTask.recognize(3, pageId,
                fieldStrokeHolder);
        mRecognizerTask.waitForIdle();
    }

    /**
     * The recognizer learns the new page id only if the handler actually resolved a current page
     * for it.
     */
    void changePage(String pageId) {
        mPageHandler.setCurrentPage(pageId);
        if (mRecognizer != null && mPageHandler.mCurrentPage != null) {
            mRecognizer.setCurrentPageId(pageId);
        }
    }

    boolean isModified() {
        return mPageHandler != null && mPageHandler.isModified();
    }

    void resetModifiedFlag() {
        if (mPageHandler == null)
            return;
        mPageHandler.resetModified();
    }

    boolean hasWidgetFields() {
        return mPdfForm != null && mPdfForm.hasWidgetField();
    }

    boolean hasSuggestionsFields(int pageId) {
        if (mPdfForm == null) {
            return false;
        }

        PdfFormPage formPage = mPdfForm.getPdfFormPage(pageId);
        return hasSuggestionsFieldOnPage(formPage);
    }

    private boolean hasSuggestionsFieldOnPage(PdfFormPage formPage) {
        return formPage != null && formPage.hasSuggestionFields();
    }

    boolean hasPageRecognitionFields(int pageId) {
        if (mPdfForm == null) {
            return false;
        }

        PdfFormPage formPage = mPdfForm.getPdfFormPage(pageId);
        return hasPageRecognitionFieldsOnCurrentPage(formPage);
    }

    private boolean hasPageRecognitionFieldsOnCurrentPage(PdfFormPage formPage) {
        return formPage != null && formPage.hasPageLevelRecognitionFields();
    }

    /**
     * Builds the in-flight key as page/field/instance; for example, page "p1", field 7 and
     * instance "abc" give "p1/7/abc".
     */
    private static String makeKey(String pageId, int fieldId, String fieldInstanceId) {
        return String.format(Locale.getDefault(), "%1$s/%2$d/%3$s", pageId, fieldId, fieldInstanceId);
    }

    /**
     * Returns null only before a handler exists; otherwise the lookup is left to the page handler.
     */
    public DatagramInstance getDatagramInstance(String pageId, String dgInstanceId) {
        if (mPageHandler == null) {
            return null;
        }
        return mPageHandler.getDatagramInstance(pageId, dgInstanceId);
    }

    /**
     * ecDictionaryId must be a positive decimal number. Empty, zero, non-digit or int-overflowing
     * values such as "99999999999" leave n at 0, and nothing is written. Otherwise a fresh,
     * unsaved recognized field is built carrying the sub-field dictionary reference, the micro
     * suggestion as its dictionary path and the suggestion as recognized text, and serialized as a
     * request.
     */
    void buildFormFieldSuggestionsRequest(String ecDictionaryId, int pageId, PdfFieldHolder
            fieldHolder, String microDictRefId, String microsuggestion, String suggestion,
                                          JsonWriter writer) {
        int n = 0;
        if (!TextUtils.isEmpty(ecDictionaryId) && TextUtils.isDigitsOnly(ecDictionaryId)) {
            try {
                n = Integer.parseInt(ecDictionaryId);
            } catch (NumberFormatException ignore) {

            }
        }
        if (n == 0) {
            return;
        }

        String recognizedText = suggestion;

        RecognizedField recognizedField = new RecognizedField(fieldHolder.fieldId,
                fieldHolder.fieldInstanceId, fieldHolder.fieldDatagramId, fieldHolder
                .categoryId, fieldHolder.getPdfRect(), fieldHolder.ecDictionaryId,
                fieldHolder.organId);
        recognizedField.setSubFieldDictionaryReferenceId(microDictRefId);
        recognizedField.setDictionaryObjectPath(microsuggestion);
        recognizedField.setRecognizedText(recognizedText);


        buildFormFieldInstanceRequest(n, recognizedField, writer);
    }

    /**
     * Uses the same number check as buildFormFieldSuggestionsRequest, then serializes the field
     * that mPageHandler.getRecognizedField returns for ecDictionaryId and the holder's instance
     * key.
     */
    void buildFormFieldErrorCompensationRequest(String ecDictionaryId, int pageId, PdfFieldHolder
            fieldHolder, JsonWriter writer) {
        int n = 0;
        if (!TextUtils.isEmpty(ecDictionaryId) && TextUtils.isDigitsOnly(ecDictionaryId)) {
            try {
                n = Integer.parseInt(ecDictionaryId);
            } catch (NumberFormatException ignore) {

            }
        }
        if (n == 0) {
            return;
        }
        buildFormFieldInstanceRequest(n, mPageHandler.getRecognizedField(ecDictionaryId, fieldHolder.fieldInstanceKey), writer);
    }

    /**
     * Writes one object with an optional "ecContext" block and a "pdfForm" block, then closes the
     * writer, so the caller cannot add anything after it. Without form instance parameters the
     * context block is omitted. Missing users leave ids and gender at 0 and the birth date empty.
     * Any failure is rethrown as SmartPenException.
     */
    private void buildFormFieldInstanceRequest(int n, RecognizedField recognizedField, JsonWriter writer) {
        if (mErrorCorrectionReqSerializer == null) {
            createFieldSuggestionsRequestSerializer();
        }

        try {
            writer.beginObject();
            if (mFormInstanceParameters != null) {
                User patient = mFormInstanceParameters.mRecordUser;
                User doctor = mFormInstanceParameters.mCreatedByUser;
                int practiceId = mFormInstanceParameters.practiceId;

                int gender = 0;
                int patientUserId = 0;
                String patientDoB = "";
                int doctorUserId = 0;
                Set<String> specialities = null;
                if (doctor != null) {
                    doctorUserId = doctor.userId;
                    // Specialities come from the doctor's field 8, and the array is written only
                    // when that field has at least one value.
                    Field field = doctor.lookupField(8);
                    if (field != null) {
                        specialities = field.getValues();
                    }
                }

                if (patient != null) {
                    patientUserId = patient.userId;
                    gender = patient.genderId;
                    if (patient.dateOfBirth != null) {
                        patientDoB = GroupMembersListResponseTypeAdapter.mDateParser.formatDate(patient.dateOfBirth);
                    }
                }

                writer.name("ecContext");
                writer.beginObject();
                writer.name("doctorUserId").value(doctorUserId);
                if (specialities != null && !specialities.isEmpty()) {
                    writer.name("doctorSpecialityId").beginArray();
                    for (String speciality : specialities) {
                        writer.value(speciality);
                    }
                    writer.endArray();
                }
                writer.name("patientUserId").value(patientUserId);
                writer.name("patientGender").value(gender);
                writer.name("patientDob").value(patientDoB);
                writer.name("practiceId").value(practiceId);
                writer.endObject();
            }

            writer.name("pdfForm");
            mErrorCorrectionReqSerializer.toJson(writer, recognizedField, n);

            writer.endObject();

            writer.close();
        } catch (Exception ex) {
            throw new SmartPenException(ex);
        }
    }

    /**
     * Fixes the serializer at version 2 with the app and device identity; form name and type are
     * added only if a form was set when this first runs.
     */
    private void createFieldSuggestionsRequestSerializer() {
        mErrorCorrectionReqSerializer = new RecognitionResultSerializer();
        mErrorCorrectionReqSerializer.setAppName(mAppName);
        mErrorCorrectionReqSerializer.setAppVersion(mAppVersion);
        mErrorCorrectionReqSerializer.setDeviceTypeId(mDeviceTypeId);
        mErrorCorrectionReqSerializer.setVersion(2);
        if (mPdfForm == null)
            return;
        mErrorCorrectionReqSerializer.setFormShortName(mPdfForm.shortName);
        mErrorCorrectionReqSerializer.setFormType(mPdfForm.formTypeId);
    }

    /**
     * Runs once per finished recognition job. It clears the field's old result, stores the new one
     * scaled by the recognizer's bounding-box unit, and syncs field instances. Mode 3 reports a
     * field completion unless page recognition is running on that page. Mode 2 drops the field's
     * key and reports the page done only when no key remains in the set.
     */
    private BackgroundStrokeRecognizer.Callback mCallback = new BackgroundStrokeRecognizer.Callback() {
        @Override
        public void onRecognitionComplete(int mode, String pageId, int fieldId, String fieldInstanceId,
                                          String datagramId, int categoryId, String microDictionaryId,
                                          int organId, long timestamp, JiixDefinitions.Result result) {
            if (mRecognizer == null || mRecognitionExecutor == null) {
                Log.i(TAG, "BackgroundStrokeRecognizer.Callback : Recognizer ot Recognition Executor is null");
                return;
            }

            PageRawStrokes pageData = mPageHandler.findPage(pageId);
            if (pageData == null) {
                return;
            }

            pageData.mPageFieldStrokes.clearRecognitionResult(fieldId, fieldInstanceId);

            RecognizedField recognizedField = pageData.updateRecognitionResult(mRecognizer.getBoundingBoxUnit(),
                    fieldId, fieldInstanceId, datagramId, categoryId, microDictionaryId, organId, result);
            mPageHandler.updateFieldInstances(recognizedField);

            if (mode == 3) {
                if (!mRecognizingPages.contains(pageId) && mControllerCallback != null) {
                    mControllerCallback.onFieldRecognitionCompleted(pageId, fieldId, fieldInstanceId, StylusInkControllerCallback.ERROR_CODE_EMPTY_RECOGNITION_COMPLETED);
                }
            } else if (mode == 2) {
                // The set is shared by all pages. For example, with fields a1 and a2 pending on
                // page A, the a1 result leaves {a2} and reports nothing, and the a2 result empties
                // it and reports page A.
                mRecognizingPageFields.remove(makeKey(pageId, fieldId, fieldInstanceId));
                if (mRecognizingPageFields.isEmpty() && mControllerCallback != null) {
                    mRecognizingPages.remove(pageId);
                    mControllerCallback.onPageRecognitionCompleted(pageId, StylusInkControllerCallback.ERROR_CODE_EMPTY_RECOGNITION_COMPLETED);
                }
            }
        }
    };
    /**
     * In-flight keys of mode 2 jobs, added in recognizePage and removed in mCallback; its
     * emptiness decides when page completion is reported.
     */
    private SafeSet<String> mRecognizingPageFields = new SafeSet<>();
    /**
     * Pages with page recognition in progress; while a page is listed, mode 3 results for it
     * produce no field-completion callback.
     */
    private SafeSet<String> mRecognizingPages = new SafeSet<>();

    /**
     * Saves with the stored app identity, device type and ink format and a note size of 0 by 0.
     */
    String saveStrokes(Context context) {
        return saveStrokes(context, mAppName, mAppVersion, 0, 0, mDeviceTypeId, mInkFormatId);
    }

    /**
     * The factory picks the encoder for the device and format, and an unsupported pair throws. The
     * event wraps the live handler and the given note size.
     */
    String saveStrokes(Context context, String appName, String appVersion, int noteWidth, int noteHeight, int deviceTypeId, int inkFormatId) {
        SmartPenEncoder encoder = SmartPenFactory.createEncoder(deviceTypeId, inkFormatId);
        if (encoder == null) {
            throw new SmartPenException("Unsupported inkFormat [" + inkFormatId + "]");
        }
        SmartPenEvent event = new RenreriaSmartPenEvent(mPageHandler, noteWidth, noteHeight);

        return encoder.encode(context, appName, appVersion, deviceTypeId, mXdpi, mYdpi, event);
    }

    String saveAllStrokes(Context context, String appName, String appVersion, int noteWidth, int noteHeight, int deviceTypeId, int inkFormatId) {
        SmartPenEncoder encoder = SmartPenFactory.createEncoder(deviceTypeId, inkFormatId);
        if (encoder == null) {
            throw new SmartPenException("Unsupported inkFormat [" + inkFormatId + "]");
        }
        SmartPenEvent event = new RenreriaSmartPenEvent(mPageHandler, noteWidth, noteHeight);
        // Differs from saveStrokes only in turning off incremental-stroke saving on the event.
        event.setSaveIncrementalStrokes(false);

        return encoder.encode(context, appName, appVersion, deviceTypeId, mXdpi, mYdpi, event);
    }

    String saveRecognitionResult() {
        return saveRecognitionResult(mAppName, mAppVersion, mDeviceTypeId, 0);
    }

    /**
     * Pending field instances are first materialized and empty widget instances dropped. A chunk
     * size of 0 or less produces the full encoding with app, device and form name. A positive size
     * goes through toJson with that chunk size and without those header values.
     */
    String saveRecognitionResult(String appName, String appVersion, int deviceTypeId, int fieldsChunckSize) {
        filterPdfFormFieldInstances();

        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.setVersion(2);
        String formShortName = mPdfForm != null ? mPdfForm.shortName : "";
        if (fieldsChunckSize <= 0) {
            return encoder.encode(appName, appVersion, deviceTypeId, mPageHandler, formShortName);
        } else {
            return encoder.toJson(mPageHandler, fieldsChunckSize);
        }
    }


    /**
     * Generic counterpart taking a page filter. A null filter gives the full encoding; any other
     * value is passed to toJson. A call with an int argument resolves to the int overload above,
     * not this one.
     */
    public <T> String saveRecognitionResult(String appName, String appVersion, int deviceTypeId, T arrPagesFilter) {
        filterPdfFormFieldInstances();

        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.setVersion(2);
        String formShortName = mPdfForm != null ? mPdfForm.shortName : "";
        if (arrPagesFilter == null) {
            return encoder.encode(appName, appVersion, deviceTypeId, mPageHandler, formShortName);
        } else {
            return encoder.toJson(mPageHandler, arrPagesFilter);
        }
    }

    /**
     * A null or empty list is a no-op; otherwise the work is delegated to a new serializer holding
     * no controller state.
     */
    public void saveDgInstanceDrug(List<DatagramInstance> datagramInstances) {
        if (datagramInstances == null || datagramInstances.isEmpty()) {
            return;
        }
        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.saveDgInstanceDrug(datagramInstances);
    }

    public void saveDgInstanceDrug(DatagramInstance datagramInstance) {
        if (datagramInstance == null) {
            return;
        }
        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.saveDgInstanceDrug(datagramInstance);
    }

    public void loadDgInstanceDrug(List<DatagramInstance> datagramInstances) {
        if (datagramInstances == null || datagramInstances.isEmpty()) {
            return;
        }
        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.loadDgInstanceDrug(datagramInstances);
    }

    /**
     * A null instance is ignored; otherwise a new serializer reads the instance's JSON on its own,
     * without touching the page handler.
     */
    public void readDatagramInstanceAIJson(DatagramInstance datagramInstance){
        if(datagramInstance==null){
            return;
        }
        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.readDatagramInstanceAIJson(datagramInstance);
    }

    /**
     * Goes through data-capturing pages in index order and returns at the first null, print-only
     * or empty page, so later pages are left as they are. For example, with pages 0 to 2 and page
     * 1 print-only, only page 0 is processed. The create-on-save flag is not cleared here, so each
     * save writes those texts again.
     */
    private void filterPdfFormFieldInstances() {
        if (mPdfPageFieldHolderCollection == null || mPdfPageFieldHolderCollection.getDataCapturingPagesSize() == 0) {
            return;
        }

        PdfPageFieldHolder pdfPageFieldHolder;

        int pageId = 0;
        int pageSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();
        String pageKey;

        while (pageId < pageSize) {
            pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageId);
            if (pdfPageFieldHolder == null) {
                return;
            }

            if (pdfPageFieldHolder.printOnlyPage()) {
                return;
            }

            if (pdfPageFieldHolder.size() == 0) {
                return;
            }

            pageKey = pdfPageFieldHolder.mPageId;

            for (PdfFieldHolder fieldHolder : pdfPageFieldHolder) {
                if (fieldHolder == null) {
                    continue;
                }

                if (fieldHolder.createPdfFormFieldInstanceOnSave) {
                    updatePdfFormFieldInstanceText(pageId, pageKey, fieldHolder, fieldHolder.displayText, fieldHolder.shortText);
                }

                removeInvalidFormFieldDgInstances(fieldHolder, pageKey);
            }
            ++pageId;
        }
    }

    /**
     * Applies only to widget fields of types 24, 25, 28, 29 and 30. Among them, only instances
     * that are new or updated and have become empty are removed, and each removal flags the field
     * modified.
     */
    private void removeInvalidFormFieldDgInstances(PdfFieldHolder fieldHolder, String pageKey) {
        if (!fieldHolder.isWidgetField()) {
            return;
        }

        int widgetTypeId = fieldHolder.getWidgetTypeId();
        if (widgetTypeId != 25 &&
                widgetTypeId != 29 &&
                widgetTypeId != 24 &&
                widgetTypeId != 28 &&
                widgetTypeId != 30) {
            return;
        }

        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageKey);
        if (pageRawStrokes == null) {
            return;
        }

        RecognizedField recognizedField = pageRawStrokes.getRecognizedField(fieldHolder.fieldId, fieldHolder.
                fieldInstanceId);
        if (recognizedField == null || recognizedField.emptyDatagramInstances()) {
            return;
        }

        List<DatagramInstance> instances = recognizedField.getDatagramInstances();
        for (DatagramInstance option : instances) {
            if (option == null) {
                continue;
            }

            if (!option.isNewDatagramInstance() && !option.isUpdateDgInstance()) {
                continue;
            }

            if (!option.isEmpty()) {
                continue;
            }

            if (in.zalsavio.smartpen.util.Util.removeDatagramInstance(option, instances)) {
                pageRawStrokes.setFieldModified(true, fieldHolder.fieldInstanceKey);
            }
        }
    }

    /**
     * An empty page id is resolved from the form by field id and instance id, which requires a
     * form to have been set; the handler then creates or returns the field's recognized result.
     */
    public RecognizedField addRecognizedField(String pageId, PdfFieldHolder pdfFieldHolder) {
        if (mPageHandler == null) {
            return null;
        }

        if (TextUtils.isEmpty(pageId)) {
            pageId = mPdfForm.findPageIdByField(pdfFieldHolder.fieldId, pdfFieldHolder.fieldInstanceId);
        }

        return mPageHandler.addRecognizedField(pageId, pdfFieldHolder);
    }

    /**
     * Parses the validation reply into a temporary handler and merges each page's result into the
     * matching live page, AND-ing the pass flags. No data-capturing pages or a read error count as
     * failure. A registered callback always receives the live handler with the final outcome.
     */
    boolean updateValidationResult(JsonReader reader) {
        RecognitionResultSerializer deserializer = new RecognitionResultSerializer();

        boolean validationPassed = true;

        PageHandler tempPageHandler = new PageHandler();
        int pagesSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();
        if (pagesSize <= 0) {
            if (mControllerCallback != null) {
                mControllerCallback.onValidatePdfFormInstance(mPageHandler, false);
            }
            return false;
        }

        tempPageHandler.createPages(pagesSize);
        try {
            deserializer.fromJson(reader, tempPageHandler);

            for (PageRawStrokes pageRawStrokes : tempPageHandler.mPageRawStrokes) {
                if (pageRawStrokes == null) {
                    continue;
                }

                if (pageRawStrokes.mPageRecognitionResult == null) {
                    continue;
                }

                String pageKey = pageRawStrokes.mPageId;

                PageRawStrokes originalPageRawStrokes = mPageHandler.findPage(pageKey);
                if (originalPageRawStrokes == null) {
                    continue;
                }

                if (originalPageRawStrokes.mPageRecognitionResult == null) {
                    continue;
                }

                // After the first failing page, later pages are skipped entirely, so their
                // validation results are not merged; for example, if page 0 fails, page 1 keeps
                // its previous state.
                if (!validationPassed) {
                    continue;
                }

                validationPassed &= originalPageRawStrokes.mPageRecognitionResult.updateValidationResult(pageRawStrokes.mPageRecognitionResult, true);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            validationPassed = false;
        }
        if (mControllerCallback != null) {
            mControllerCallback.onValidatePdfFormInstance(mPageHandler, validationPassed);
        }
        return validationPassed;
    }

    /**
     * Writes {"pdfForm": page} for one page and closes the writer. When the page id is unknown
     * nothing is written and the writer stays open. Write failures are rethrown as
     * SmartPenException.
     */
    void buildPageRecognitionRequestJson(JsonWriter jsonWriter, String pageId) {
        RecognitionResultSerializer encoder = new RecognitionResultSerializer();
        encoder.setAppName(mAppName);
        encoder.setAppVersion(mAppVersion);
        encoder.setDeviceTypeId(mDeviceTypeId);

        String formShortName = mPdfForm != null ? mPdfForm.shortName : "";
        encoder.setFormShortName(formShortName);

        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);
        if (pageRawStrokes == null) {
            return;
        }


        try {
            jsonWriter.beginObject();

            jsonWriter.name("pdfForm");
            encoder.toJson(jsonWriter, pageRawStrokes);

            jsonWriter.endObject();
            jsonWriter.close();
        } catch (Exception ex) {
            throw new SmartPenException(ex);
        }
    }

    /**
     * Prepares recognition for a field the pen has entered. If the page has no stroke holder for
     * it yet, a holder is built from the form field's rectangle. For example, x 10, y 20, width
     * 100 and height 30 give a rectangle from 10,20 to 110,50. That holder is not added to the
     * page and is only passed to beginField. An existing holder without an EC dictionary id gets
     * it from the form field.
     */
    public void onFieldStrokesBegin(String pageId, int fieldId, String locator) {
        if (mRecognizer == null || mRecognitionExecutor == null) {
            Log.i(TAG, "recognizeField : Recognizer or Recognition Executor is null");
            return;
        }
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);
        if (pageRawStrokes == null) {
            return;
        }

        FieldStrokeHolder strokeHolder = pageRawStrokes.mPageFieldStrokes.findField(fieldId, locator);
        if (strokeHolder == null || TextUtils.isEmpty(strokeHolder.getEcDictionaryId())) {
            PdfFormPage pdfFormPage = mPdfForm != null ? mPdfForm.getPdfFormPage(pageId) : null;
            PdfFormField pdfFormField = pdfFormPage != null ? pdfFormPage.getPdfFormField(fieldId, locator) : null;
            if (pdfFormField != null) {
                if (strokeHolder == null) {
                    RectF pdfRect = new RectF(pdfFormField.x, pdfFormField.y,
                            pdfFormField.x + pdfFormField.width,
                            pdfFormField.y + pdfFormField.height);

                    strokeHolder = new FieldStrokeHolder(fieldId, locator, pdfFormField.pdfFormFieldDefinition.fieldId,
                            pdfFormField.pdfFormFieldDefinition.categoryId, pdfFormField.getEcDictionaryId(),
                            pdfFormField.getOrganId(), null, pdfRect, pdfFormField.width, pdfFormField.height);
                } else {
                    strokeHolder.setEcDictionaryId(pdfFormField.getEcDictionaryId());
                }
            }
            // Without a stroke holder or a matching form field there is nothing to recognize, so
            // no task is created.
            if (strokeHolder == null)
                return;
        }

        if (mRecognizerTask == null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer,
                    mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
        }
        if (pageRawStrokes.mPageRecognitionResult == null) {
            pageRawStrokes.mPageRecognitionResult = new PageRecognitionResult();
        }

        mRecognizerTask.beginField(pageId, strokeHolder);
    }

    /**
     * Unlike onFieldStrokesBegin, this needs a stroke holder already stored on the page; with
     * none, endField is not called.
     */
    public void onFieldStrokesEnd(String pageKey, int fieldId, String locator) {
        if (mRecognizer == null || mRecognitionExecutor == null) {
            Log.i(TAG, "recognizeField : Recognizer or Recognition Executor is null");
            return;
        }
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageKey);
        if (pageRawStrokes == null) {
            return;
        }

        FieldStrokeHolder strokeHolder = pageRawStrokes.mPageFieldStrokes.findField(fieldId, locator);
        if (strokeHolder == null) {
            return;
        }

        if (mRecognizerTask == null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer,
                    mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
        }
        if (pageRawStrokes.mPageRecognitionResult == null) {
            pageRawStrokes.mPageRecognitionResult = new PageRecognitionResult();
        }

        mRecognizerTask.endField(pageKey, strokeHolder);
    }

    /**
     * Returns the handler's own list rather than a copy, so changes made by the caller show up in
     * the saved form data; it may be null.
     */
    public List<DatagramInstance> getFormDatagramInstances() {
        if (mPageHandler == null) {
            return null;
        }
        return mPageHandler.mDatagramInstances;
    }

    /**
     * Reloads the attachment for the field whose key matches the download's request id. Each
     * data-capturing page is checked for a holder with that key, the recognized field is looked up
     * across all pages, and the image is loaded or downloaded again on every page where both are
     * found.
     */
    void onFieldAttachmentDownloaded(DownloadAttachmentResult attachmentResult) {
        if (attachmentResult == null) {
            return;
        }

        if (mPdfPageFieldHolderCollection == null || mPageHandler == null) {
            return;
        }

        int pageId = 0;
        int pageSize = mPdfPageFieldHolderCollection.getDataCapturingPagesSize();

        RecognizedField recognizedField;
        while (pageId < pageSize) {
            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageId);
            if (pdfPageFieldHolder == null) {
                ++pageId;
                continue;
            }

            recognizedField = mPageHandler.findRecognizedFieldAllPages(attachmentResult.requestId);
            if (recognizedField == null) {
                ++pageId;
                continue;
            }

            PdfFieldHolder fieldHolder = pdfPageFieldHolder.getPdfFieldHolder(attachmentResult.requestId);
            if (fieldHolder == null) {
                ++pageId;
                continue;
            }
            loadPdfFormFieldAttachments(fieldHolder, recognizedField);
            ++pageId;
        }
    }

    /**
     * Returns the page's live map of modified field keys, not a copy; null means the handler or
     * page is missing.
     */
    public SimpleArrayMap<String, Integer> getModifiedFields(String pageId) {
        if (mPageHandler == null)
            return null;

        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageId);

        if (pageRawStrokes == null || pageRawStrokes.mPageFieldStrokes == null)
            return null;

        return pageRawStrokes.mPageFieldStrokes.mModifiedFieldKeys;
    }

    /**
     * For each field key in the map, records the stroke position where new strokes start; keys
     * with no stroke holder on the page are skipped.
     */
    public void setModifiedFields(PageModifiedFields pageModifiedFields) {
        if (pageModifiedFields == null || TextUtils.isEmpty(pageModifiedFields.getPageId()))
            return;
        PageRawStrokes pageRawStrokes = mPageHandler.findPage(pageModifiedFields.getPageId());

        if (pageRawStrokes == null || pageRawStrokes.mPageFieldStrokes == null)
            return;

        SimpleArrayMap<String, Integer> fieldInstanceArr = pageModifiedFields.getMapFieldInstanceToStrokePos();

        if (fieldInstanceArr == null || fieldInstanceArr.size() == 0)
            return;

        for (int i = 0; i < fieldInstanceArr.size(); i++) {
            String fieldInstance = fieldInstanceArr.keyAt(i);
            FieldStrokeHolder fieldStrokeHolder = pageRawStrokes.mPageFieldStrokes.findField(fieldInstance);
            if (fieldStrokeHolder == null) {
                continue;
            }
            fieldStrokeHolder.setNewStrokeStartPos(fieldInstanceArr.valueAt(i));
        }
    }


    /**
     * Same point conversion as addFieldStroke but with a fixed stride of 2. The note size is cast
     * to int, so 1080.7 becomes 1080. The stroke goes to the default attachment field on the
     * current page with the shared empty rectangle.
     */
    void addAttachmentsStroke(StylusStroke stroke, float width, float height) {
        List<StylusRawPoint> rawPoints = stroke.getRawPoints();
        FloatBuffer points = null;
        float hollowStrokeX;
        float hollowStrokeY;
        int pointSize = rawPoints.size();
        points = ByteBuffer.allocateDirect(2 * 4 * pointSize).order(ByteOrder.nativeOrder()).asFloatBuffer();
        for (StylusRawPoint point : rawPoints) {
            if (point == null) {
                continue;
            }
            hollowStrokeX = point.x;
            hollowStrokeY = point.y;

            points.put(hollowStrokeX).put(hollowStrokeY);
        }

        pointSize = 2 * pointSize;

        Stroke inkStroke = new Stroke(pointSize);
        inkStroke.setStride(2);
        inkStroke.copyPoints(points, 0, pointSize);
        inkStroke.setColor(stroke.color != 0 ? stroke.color : Color.BLACK);
        inkStroke.setBlendMode(BlendMode.BLENDMODE_NORMAL);
        inkStroke.setWidth(INFINITY);
        inkStroke.setInterval(0.0f, 1.0f);

        String pageId = mPageHandler.getCurrentPageId();

        setPageNoteSize(pageId, (int) width, (int) height);

        mPageHandler.addRawStroke(DEFAULT_FIELD_ID, DEFAULT_FIELD_INSTANCE_ID, DEFAULT_FIELD_DATAGRAM_ID, 0,
                "", 0, inkStroke, mAttachmentStrokeRect);
    }

    /**
     * Turns the attachment strokes stored on the current page back into stylus strokes, one point
     * per float pair in the buffer. Every stroke is given the device size recorded on the holder.
     * Null is returned when there are no pages, no current page, no attachment holder or no
     * strokes.
     */
    List<StylusStroke> getAttachmentStrokes() {
        if (mPageHandler.isEmpty() || mPageHandler.mCurrentPage == null) {
            return null;
        }

        FieldStrokeHolder fieldStrokeHolder = mPageHandler.mCurrentPage.getFieldStrokeHolder(DEFAULT_FIELD_ID, DEFAULT_FIELD_INSTANCE_ID);
        if (fieldStrokeHolder == null) {
            return null;
        }
        List<in.zalsavio.smartpen.base.Stroke> strokes = fieldStrokeHolder.getStrokes();
        if (strokes == null || strokes.isEmpty()) {
            return null;
        }

        float deviceWidth = fieldStrokeHolder.mCreatedDeviceWidth;
        float deviceHeight = fieldStrokeHolder.mCreatedDeviceHeight;

        List<StylusStroke> attachmentsStrokes = new ArrayList<>();

        for (in.zalsavio.smartpen.base.Stroke stroke : strokes) {
            if (stroke == null) {
                continue;
            }
            FloatBuffer strokePoints = stroke.getPoints();
            if (strokePoints == null || strokePoints.capacity() <= 0) {
                continue;
            }
            int capacity = strokePoints.capacity();
            float x;
            float y;

            List<StylusRawPoint> stylusRawPoints = new ArrayList<>();
            x = strokePoints.get(0);
            y = strokePoints.get(1);
            stylusRawPoints.add(new StylusRawPoint(x, y));
            // Pairs are read while a full pair remains, so a trailing odd float is ignored. For
            // example, capacity 6 gives (0,1), (2,3) and (4,5), and capacity 7 gives the same
            // three points.
            for (int i = 2; i < capacity - 1; i += 2) {
                x = strokePoints.get(i);
                y = strokePoints.get(i + 1);
                stylusRawPoints.add(new StylusRawPoint(x, y));
            }
            StylusStroke stylusStroke = new StylusStroke(stylusRawPoints);
            stylusStroke.setCreatedDeviceSize(deviceWidth, deviceHeight);
            stylusStroke.setColor(stroke.getColor());

            attachmentsStrokes.add(stylusStroke);
        }

        return attachmentsStrokes;
    }

    private void saveSignatureFieldAsAttachment(int pageId, String pageKey, PdfFieldHolder fieldHolder) {
    }

    /**
     * Fills a holder from saved single-instance datagrams and from user data. If the map has live
     * instances for the field's datagram id, one display text goes into digital, compensated and
     * recognized text, and more than one live instance sets data location 2. The holder gets the
     * text and instances even if no recognized field could be created.
     */
    private void updateSingleInstanceValue(PdfFieldHolder holder, Context context, BaseUser
            createdByUser, BaseUser recordUser, int practiceId, String pageKey) {
        Form form = mFormInstanceParameters != null ? mFormInstanceParameters.demographyForm : null;
        SimpleArrayMap<String, List<DatagramInstance>> dgMap = mFormInstanceParameters != null ?
                mFormInstanceParameters.singleInstanceDatagrams : null;
        if (dgMap != null && dgMap.size() > 0) {
            List<DatagramInstance> saveDatagramInstances = dgMap.getOrDefault(holder.fieldDatagramId, null);

            int existsCount = in.zalsavio.smartpen.base.Util.getLiveDgInstancesCount(saveDatagramInstances);
            if (existsCount > 0) {
                RecognizedField recognizedField = addRecognizedField(pageKey, holder);
                String value = in.zalsavio.smartpen.base.Util.buildDgInstancesDisplayText(context, saveDatagramInstances);
                if (recognizedField != null) {
                    recognizedField.setDatagramInstances(saveDatagramInstances);
                    recognizedField.setDataType(holder.fieldDataTypeId);
                    recognizedField.setDigitalText(value);
                    recognizedField.setErrorCompensatedText(value);
                    recognizedField.setRecognizedText(value);

                    if (existsCount > 1) {
                        recognizedField.setDataLocation(2);
                    }
                }

                holder.displayText = value;
                holder.setDgInstances(saveDatagramInstances);
            }
        }

        // For default-data fields, a non-empty user value replaces the display text. The
        // create-on-save flag then follows whatever display text the holder ends with. For
        // example, no user value but single-instance text "X" still sets the flag.
        if (holder.onLoadCreateDefaultData) {
            String value = in.zalsavio.smartpen.base.Util.getUserFieldValue(context, createdByUser, recordUser, holder.fieldDatagramId, practiceId, form, dgMap);
            if (!TextUtils.isEmpty(value)) {
                holder.setDisplayText(value);
            }
            holder.createPdfFormFieldInstanceOnSave = !TextUtils.isEmpty(holder.displayText);
        }
    }

    /**
     * Appends to the handler's list, creating it on first use; the argument must be non-null
     * because addAll throws a NullPointerException on null.
     */
    public void setFormDatagramInstances(List<DatagramInstance> datagrgamInstances) {
        if (mPageHandler == null) {
            return;
        }
        if (mPageHandler.mDatagramInstances == null) {
            mPageHandler.mDatagramInstances = new ArrayList<>();
        }
        mPageHandler.mDatagramInstances.addAll(datagrgamInstances);
    }

    /**
     * Returns the existing task, or creates one wired to mCallback when a recognizer and executor
     * are set; otherwise null.
     */
    public BackgroundStrokeRecognizer getBackgroundStrokeRecognizer() {
        if (mRecognizerTask != null)
            return mRecognizerTask;
        if (mRecognizer != null && mRecognitionExecutor != null) {
            mRecognizerTask = new BackgroundStrokeRecognizer(mRecognizer,
                    mRecognitionExecutor);
            mRecognizerTask.setCallback(mCallback);
            return mRecognizerTask;
        }
        return null;
    }

    /**
     * Collects required fields whose recognized result is missing, deleted or empty. Pending
     * create-on-save text is materialized first and its flag cleared, so that happens once. The
     * same index addresses both the holder collection and the handler's page list. Null means
     * there is no form, no fields or no valid holder collection; an empty list means every
     * required field passed.
     */
    public List<PdfFieldHolder> getValidationFailedFields() {
        if (mPdfForm == null || !mPdfForm.hasFields() || mPdfPageFieldHolderCollection == null || !mPdfPageFieldHolderCollection.validPdfFormHolder()) {
            return null;
        }
        List<PdfFieldHolder> invalidFieldHolders = new ArrayList<>();

        for (int pageId = 0; pageId < mPdfPageFieldHolderCollection.getDataCapturingPagesSize(); ++pageId) {
            PdfPageFieldHolder pdfPageFieldHolder = mPdfPageFieldHolderCollection.getPdfPageFieldHolder(pageId);
            if (pdfPageFieldHolder == null || !pdfPageFieldHolder.validPdfFormHolder()) {
                continue;
            }

            PageRawStrokes pageRawStrokes = mPageHandler.mPageRawStrokes.get(pageId);
            if (pageRawStrokes == null) {
                continue;
            }
            String pageKey = pdfPageFieldHolder.mPageId;

            for (PdfFieldHolder holder : pdfPageFieldHolder) {
                if (holder == null) {
                    continue;
                }
                if (!holder.required) {
                    continue;
                }

                if (holder.createPdfFormFieldInstanceOnSave) {
                    updatePdfFormFieldInstanceText(pageId, pageKey, holder, holder.displayText, holder.shortText);
                    holder.createPdfFormFieldInstanceOnSave = false;
                }

                RecognizedField recognizedField = pageRawStrokes.getRecognizedField(holder.fieldInstanceKey);
                if (recognizedField == null || recognizedField.hasDeleted() || recognizedField.isEmpty()) {
                    invalidFieldHolders.add(holder);
                }
            }
        }
        return invalidFieldHolders;
    }

    PdfReader getPdfReader() {
        return null;
    }
}
