/*
 * Adapts a RenreriaInkController and its RenreriaInkView to the ViewController interface. create
 * wires the controller to the view, PDF reader, stored recognizer, PDF form, DPI and margins, then
 * starts page initialization. When the view reports it is initialized, a runnable posted to the
 * parent invalidates it and notifies the optional ViewInitializeListener on the UI thread. Setters
 * for recognizer and PDF form keep a copy so create can apply them to a controller built later.
 * Note size and view size are pushed only to an existing controller. Save and recognition calls
 * forward to the controller with the stored note size and a fixed value of 1.
 */
package in.zalsavio.smartpen.renreria;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolder;
import in.zalsavio.smartpen.base.PdfPageFieldHolderCollection;
import in.zalsavio.smartpen.base.ViewController;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.FormRecognitionResult;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.StylusStroke;
import in.zalsavio.videocon.restclient.dto.DownloadAttachmentResult;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.Option;
import in.zalsavio.videocon.restclient.model.PdfForm;
import in.zalsavio.videocon.restclient.model.Suggestion;
import in.zalsavio.videocon.restclient.phr.model.PageModifiedFields;
import in.zalsavio.videocon.restclient.phr.model.PhrFormInstanceParameters;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * ViewController backed by a RenreriaInkController. The controller exists only after
 * create(ViewGroup, PdfReader, ...), so each delegating method checks it for null and returns a
 * neutral value ("", null, 0, -1 or false) until then.
 */
public class RenreriaViewController implements ViewController {
    /**
     * Together with mNoteWidth, set by setNoteSize and passed to the controller's save and saveAll
     * on every getStrokes and getAllStrokes call.
     */
    float mNoteHeight;
    float mNoteWidth;
    /**
     * Created in create and bound to the controller there; not otherwise referenced in this class.
     */
    RenreriaInkView mRenreriaInkView;
    /**
     * Null until create(ViewGroup, PdfReader, ...) runs; every delegating method tests it before
     * use.
     */
    RenreriaInkController mRenreriaInkController;
    /**
     * mViewHeight and mViewWidth mirror values pushed to the controller by setViewHeight and
     * setViewWidth.
     */
    int mViewHeight;
    int mMaxPdfPageWidth;
    int mMaxPdfPageHeight;
    int mViewWidth;
    /**
     * mRecognitionExecutor and mRecognizer are kept so create can pass them to a controller built
     * after setRecognizer was called; both may still be null at that point.
     */
    Executor mRecognitionExecutor;
    Recognizer mRecognizer;
    /**
     * Read when the posted runnable in create executes, not when create is called.
     */
    ViewInitializeListener mViewInitializeListener;
    FormProperties mFormProperties;
    /**
     * Kept so a form set before create still reaches the controller there; setPdfForm also updates
     * a live controller.
     */
    private PdfForm mPdfForm;

    public RenreriaViewController() {
    }

    @Override
    public void create(final ViewGroup parent, PdfReader pdfReader, List<String> formPageURIs,
                       FormProperties properties, int pageNumber, float xDpi, float yDpi, String fileDescription,
                       List<DatagramInstance> datagramInstances) {
        // Stored even when null; margins below are only applied for a non-null value.
        mFormProperties = properties;

        mRenreriaInkView = new RenreriaInkView();

        mRenreriaInkController = new RenreriaInkController();
        // The controller gets its reader and view before initialize is called below, since
        // initialize is the last step.
        mRenreriaInkController.setPdfReader(pdfReader);
        mRenreriaInkController.bind(mRenreriaInkView);
        // Passes whatever setRecognizer stored earlier, which is null if it has not been called
        // yet; a later setRecognizer call updates the controller directly.
        mRenreriaInkController.setRecognizer(mRecognizer, mRecognitionExecutor);
        mRenreriaInkController.setPdfForm(mPdfForm);
        mRenreriaInkController.setXdpi(xDpi);
        mRenreriaInkController.setYdpi(yDpi);
        // Without properties no margin is set on the controller.
        if (properties != null) {
            mRenreriaInkController.setMargin(properties.marginLeft, properties.marginTop);
        }

        // The fixed 1 and the pageNumber are passed unchanged; the callback is the only way this
        // class learns the page has been laid out.
        mRenreriaInkController.initialize(parent, formPageURIs, new RenreriaInkView.OnViewLifecycleListener() {

            @Override
            public void onInitialized(RenreriaInkView inkView, int pageWidth, int pageHeight) {
                // Posting defers the work onto the parent's message queue, so invalidation and the
                // listener run on the UI thread after the callback returns, whichever thread
                // invoked it.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.invalidate();
                        // The listener may be null if setViewInitializeListener was never called;
                        // then only the invalidate happens.
                        if (mViewInitializeListener != null) {
                            mViewInitializeListener.onViewInitialized();
                        }
                    }
                });
            }
        }, 1, pageNumber, fileDescription);
    }

    @Override
    public void addFieldStrokes(String formInstanceId, int pageNumber, String uniqueFieldId,
                                String formInstanceUrn, String orientation, int lineNo,
                                in.zalsavio.smartpen.base.Stroke stroke,
                                RectF margin, float widthMultiplier, float heightMultiplier) {
    }

    @Override
    public void addFieldStrokes(String formInstanceId, PdfFieldHolder fieldHolder, StylusStroke stroke,
                                float widthMultiplier, float heightMultiplier) {

    }

    @Override
    public void addAttachmentsStroke(StylusStroke stroke, float widthMultiplier, float heightMultiplier) {

    }

    @Override
    public void addStrokes(PdfFieldHolder fieldHolder, List<StylusStroke> stylusStrokes,
                           float widthMultiplier, float heightMultiplier, boolean shrink) {

    }

    @Override
    public void create(Context context, float xDpi, float yDpi,
                       PhrFormInstanceParameters formInstanceParameters,
                       int width, String pageNumber, String pageUrl, String formInstanceUrl,
                       String fileDescription, String mime, ViewInitialiazeListener listener) {
    }

    @Override
    public String getStrokes(Context context, String thumbnailPath, String pageUrl, int pageNumber) {
        if (mRenreriaInkController == null) {
            return "";
        }

        // The note size passed is the one last stored by setNoteSize; it stays 0 if setNoteSize
        // was never called.
        return mRenreriaInkController.save(context, thumbnailPath, pageUrl, mNoteWidth, mNoteHeight, 1, pageNumber);

    }

    @Override
    public void buildPageThumbnail(int maxWidth, int maxHeight) {
        if (mRenreriaInkController == null) {
            return;
        }

        // Sizes are forwarded as given; what thumbnail results depends on the controller.
        mRenreriaInkController.buildPageThumbnail(maxWidth, maxHeight);
    }

    @Override
    public Bitmap getPageThumbnail() {
        if (mRenreriaInkController == null) {
            return null;
        }

        return mRenreriaInkController.getPageThumbnail();
    }

    /**
     * Because the posted runnable reads the field when it runs, setting the listener before or
     * after create works as long as it happens before that runnable executes.
     */
    public void setViewInitializeListener(ViewInitializeListener viewInitializeListener) {
        mViewInitializeListener = viewInitializeListener;
    }

    @Override
    public void nextPage() {
        if (mRenreriaInkController == null) {
            return;
        }
        mRenreriaInkController.nextPage();
    }

    @Override
    public void previousPage() {
        if (mRenreriaInkController == null) {
            return;
        }

        mRenreriaInkController.previousPage();
    }

    @Override
    public void changePage(String urn) {

    }

    /**
     * The values are always kept here for getStrokes and getAllStrokes. They are written straight
     * into the controller's fields only when a controller already exists, and create does not copy
     * them in.
     */
    public void setNoteSize(float width, float height) {
        mNoteWidth = width;
        mNoteHeight = height;
        if (mRenreriaInkController != null) {
            mRenreriaInkController.mNoteWidth = width;
            mRenreriaInkController.mNoteHeight = height;
        }
    }

    @Override
    public int getPageHeight() {
        if (mRenreriaInkController == null) {
            return 0;
        }

        return mRenreriaInkController.getPageHeight();
    }

    @Override
    public int getPageWidth() {
        if (mRenreriaInkController == null) {
            return 0;
        }

        return mRenreriaInkController.getPageWidth();
    }

    @Override
    public Bitmap getPageBitmap(int scaleWidth, int scaleHeight) {
        if (mRenreriaInkController == null) {
            return null;
        }

        return mRenreriaInkController.getPageBitmap(scaleWidth, scaleHeight);
    }

    @Override
    public void recognizeStrokes(Recognizer recognizer) {
        if (mRenreriaInkController == null) {
            return;
        }

        // The recognizer argument is not forwarded; the controller uses the one given to it
        // through create or setRecognizer.
        mRenreriaInkController.recognizeStrokes();
    }

    @Override
    public void recognizeFieldStrokes(String formInstanceUrn, int pageNo, String fieldUniqId) {

    }

    @Override
    public void recognizePageStrokes(String formInstanceUrn) {

    }

    @Override
    public void onFieldAttachmentDownloaded(DownloadAttachmentResult result) {

    }

    @Override
    public PageHandler getPageHandler() {
        if (mRenreriaInkController == null) {
            return null;
        }

        // Returns the controller's field directly, so callers share the controller's page handler
        // rather than a copy made here.
        return mRenreriaInkController.mPageHandler;
    }

    @Override
    public BackgroundStrokeRecognizer getBackgroundStrokeRecognizer() {
        // Always null here, independent of whether the controller exists.
        return null;
    }

    @Override
    public String getRecognitionResult(Context context, String recognitionPath, String recognitionPage) {
        // Uses page number 0 for the page-less overload.
        return getRecognitionResult(context, recognitionPath, recognitionPage, 0);
    }

    @Override
    public String getRecognitionResult(Context context, String recognitionPath, String recognitionPage, int pageNo) {
        if (mRenreriaInkController == null) {
            return "";
        }

        // The fixed 1 is passed the same way as in the save calls; pageNo is forwarded unchanged.
        return mRenreriaInkController.saveRecognitionResult(recognitionPath, recognitionPage,
                1, pageNo);
    }

    @Override
    public <T> String getRecognitionResult(Context context, String recognitionPath, String recognitionPage, T object) {
        if (mRenreriaInkController == null) {
            return "";
        }

        // The caller's object is passed through unchanged to the controller.
        return mRenreriaInkController.saveRecognitionResult(recognitionPath, recognitionPage, 1, object);
    }

    @Override
    public SimpleArrayMap<String, Integer> getModifiedFields(String formInstanceUrn) {
        return null;
    }

    @Override
    public void setModifiedFields(PageModifiedFields pageModifiedFields) {

    }

    @Override
    public String getAllStrokes(Context context, String thumbnailPath, String pageUrl, int pageNumber) {
        if (mRenreriaInkController == null) {
            return "";
        }

        // Same arguments as getStrokes, but routed to saveAll instead of save.
        return mRenreriaInkController.saveAll(context, thumbnailPath, pageUrl, mNoteWidth,
                mNoteHeight, 1, pageNumber);
    }

    @Override
    public RecognizedField addRecognizedField(String recognizedPath,
                                              PdfFieldHolder fieldHolder, String recognizedPage,
                                              boolean useImageCopyStrategy, int recognizedIconWidth) {
        if (mRenreriaInkController == null) {
            return null;
        }

        // Only the path and field holder are forwarded; the page, copy strategy and icon width
        // arguments do not reach the controller.
        return mRenreriaInkController.addRecognizedField(recognizedPath, fieldHolder);
    }

    @Override
    public void addRecognizedField(String recognizedFieldPath, int recognizedPageNumber, String fieldId,
                                   String formInstanceUrn, String fileDescription, int recognizedIconWidth,
                                   String recognizedText, RectF region, String orientation,
                                   int status, int weight) {
    }

    @Override
    public void clearFieldStrokes(String recognizedFieldPath, int recognizedPageNumber,
                                  String fieldId, String formInstanceUrn, boolean updateFrontEnd) {

    }

    @Override
    public DatagramInstance addDatagramInstance(String formInstanceUrn, String datagramTypeIdentifier,
                                                String datagramDocumentIdentifier, int datagramDocumentMFD,
                                                int datagramFieldId, int pageNo, int dataType,
                                                String data, String mime, int height, int width, int index) {

        return null;
    }

    @Override
    public DatagramInstance deleteDatagramInstance(String formInstanceUrn, String fieldId, String documentIdentifier) {
        return null;
    }

    @Override
    public void buildFieldRecognitionResultJson(String recognizedFieldPath, String recognizedPage,
                                                JsonWriter jsonWriter, String fieldId, String formInstanceUrn
            , int pageNo) {
    }

    @Override
    public void buildPageRecognitionResultJson(String recognizedFieldPath,
                                               String recognizedPage,
                                               JsonWriter jsonWiter, String formInstanceUrn) {
    }

    @Override
    public void buildPdfFormInstanceRecognitionResultJson(FormRecognitionResult formRecognitionResult,
                                                          JsonWriter jsonWriter) {

    }

    @Override
    public void updateFieldErrorCompensationResult(JsonReader jsonReader,
                                                   String recognizedFieldPath,
                                                   int recognizedPageNumber, String fieldId,
                                                   int status, int errorCompensationType,
                                                   int weight, boolean useBoundingBoxStrategy) {
    }

    @Override
    public void updatePageErrorCompensationResult(JsonReader jsonReader, String recognizedFieldPath) {
    }

    @Override
    public void buildRecognitionResultJson(String recognizedFieldPath, String recognizedPage,
                                           JsonWriter jsonWiter, String recognizedText, RecognizedField recognizedField) {
    }

    @Override
    public void buildFormFieldInstanceErrorCorrectionRequest(String recognizedFieldPath,
                                                             int recognizedPageNumber,
                                                             PdfFieldHolder fieldHolder, JsonWriter jsonWriter) {

    }

    @Override
    public void buildFormFieldSuggestionsRequest(String recognizedFieldPath, int recognizedPageNumber,
                                                 PdfFieldHolder fieldHolder,
                                                 int recognizedIconWidth, String widgetPageRecognizedText,
                                                 String fieldPageTitle, String fieldPageDescription,
                                                 JsonWriter jsonWriter) {

    }

    @Override
    public void updatePdfFormFieldInstanceSuggestion(int status, String trackingId,
                                                     PdfFieldHolder fieldHolder, Suggestion suggestionResult) {

    }

    @Override
    public RecognizedField updatePdfFormFieldInstanceText(int status, String fieldDefaultSuggestionPath,
                                                          PdfFieldHolder fieldHolder, String recognizedResultText,
                                                          String fileDescription) {
        return null;
    }

    @Override
    public void loadDatagramInstanceAIJson(DatagramInstance datagramInstance) {

    }

    @Override
    public DatagramInstance getDatagramInstances(String fieldUniqueId, String datagramTypeIdentifier) {
        return null;
    }

    @Override
    public void loadDatagramInstanceDrug(List<DatagramInstance> datagramInstances) {
    }

    @Override
    public void saveDatagramInstanceDrug(DatagramInstance datagramInstance) {
    }

    @Override
    public void saveDatagramInstanceDrug(List<DatagramInstance> datagramInstances) {
    }

    @Override
    public void updateField(String fieldDefaultSuggestionPath, int recognizedPageNumber,
                            String fieldId, String formInstanceUrn, String fileDescription,
                            int recognizedIconWidth, RectF region, String orientation,
                            String recognizedText, boolean isInteractive, boolean requiresErrorCompensation) {
    }

    @Override
    public void updateErrorCompensation(JsonReader jsonReader) {
        if (mRenreriaInkController == null) {
            return;
        }
        // The reader is handed over as is; how far it is consumed is up to the controller.
        mRenreriaInkController.updateErrorCompensation(jsonReader);
    }

    @Override
    public boolean requiresErrorCompensation() {
        // Short-circuits to false before create, so the controller is never touched while null.
        return mRenreriaInkController != null && mRenreriaInkController.requiresErrorCompensation();
    }

    @Override
    public FieldStrokeHolder getFieldStrokeHolder(String formInstanceUrn, int recognizedPageNumber, String fieldId) {
        return null;
    }

    @Override
    public List<PdfFieldHolder> getValidationFailedFields() {
        return null;
    }

    @Override
    public RecognizedField getFormFieldInstance(int recognizedPageNumber, String fieldId) {
        return null;
    }

    @Override
    public RecognizedField getRecognizedField(String fieldDefaultSuggestionPath, int recognizedPageNumber, String fieldId) {
        return null;
    }

    @Override
    public void parseFieldDefaultSuggestions(JsonReader jsonReader, String fieldDefaultSuggestionPath, int recognizedPageNumber, String fieldId) {

    }

    @Override
    public void readFieldDictionarySuggestionsResponse(String fieldDefaultSuggestionPath, int recognizedPageNumber,
                                                       String fieldId, int numberOfSuggestions,
                                                       JsonReader jsonReader) {

    }

    @Override
    public void buildDefaultSuggestionsRequest(String fieldDefaultSuggestionPath,
                                               String fieldId, int recognizedPageNumber,
                                               JsonWriter jsonWriter, int numberOfSuggestions,
                                               String recognizedText, String fileDescription,
                                               String trackingId, int recognizedIconWidth,
                                               String formInstanceUrn, RectF region) {

    }

    @Override
    public void selectSuggestion(String fieldDefaultSuggestionPath, int recognizedPageNumber,
                                 String fieldId, String fileDescription, String trackingId,
                                 int recognizedIconWidth, RectF region, Suggestion suggestion) {

    }

    @Override
    public RecognizedField updateFieldWidgetValue(String fieldDefaultSuggestionPath,
                                                  int fileDescription, PdfFieldHolder fieldDefaultSuggestionPath1,
                                                  String trackingId, String recognizedText) {
        return null;
    }

    @Override
    public PageRecognitionResult getPageRecognitionResult(String fileDescription) {
        return null;
    }

    @Override
    public void onFieldStrokesBegin(String formInstanceUrn, int recognizedPageNumber, String fieldId) {

    }

    @Override
    public void onFieldStrokesEnd(String formInstanceUrn, int recognizedPageNumber, String fieldId) {

    }

    @Override
    public boolean hasSuggestionsFields(int pageNumber) {
        return false;
    }

    @Override
    public boolean hasPageRecognitionFields(int pageNumber) {
        return false;
    }

    @Override
    public boolean hasWidgetFields() {
        return false;
    }

    @Override
    public FormRecognitionResult getFormRecognitionResult(String recognizedFieldPath,
                                                          String widgetPageRecognizedText, int fieldPageNumber,
                                                          String fieldPageTitle, int fieldPageDescription,
                                                          int fieldPosition) {
        return null;
    }

    @Override
    public void updatePdfFormFieldInstanceWidgetData(int fieldPageDescription,
                                                     String fieldPageTitle, PdfFieldHolder pageTitle,
                                                     int recognizedIconWidth, Option selectedOption,
                                                     String recognizedResultText) {
    }

    @Override
    public PdfPageFieldHolder getPdfPageFieldHolder(int pageNumber) {
        return null;
    }

    @Override
    public String saveStrokes(Context context) {
        return null;
    }

    @Override
    public PhrFormInstanceParameters getFormInstanceParameters() {
        return null;
    }

    @Override
    public String savePdfFormInstance() {
        return null;
    }

    @Override
    public boolean updateValidationResult(JsonReader jsonReader) {
        return false;
    }

    @Override
    public String buildFieldAttachmentPath(String formInstanceUrn, int recognizedPageNumber, PdfFieldHolder fieldHolder) {
        return null;
    }

    @Override
    public String buildFieldAttachmentPath(String urn) {
        return null;
    }

    @Override
    public String buildFieldAttachmentUrn(String formInstanceUrn, String fieldId) {
        return null;
    }

    @Override
    public void create(ViewGroup parent, PdfForm pdfForm, float xDpi, float yDpi, FormProperties properties,
                       PdfPageFieldHolderCollection holderCollection, PhrFormInstanceParameters parameters,
                       int width, String pageNumber, String pageUrl, String formInstanceUrn, String fileDescription,
                       ViewInitialiazeListener initialiazeListener) throws IOException {

    }

    @Override
    public void setCurrentPage(int currentPageIndex) {
        if (mRenreriaInkController == null) {
            return;
        }
        // The index is forwarded unchanged; range handling is left to the controller.
        mRenreriaInkController.setCurrentPage(currentPageIndex);
    }

    @Override
    public int getCurrentPage() {
        if (mRenreriaInkController == null) {
            return -1;
        }

        return mRenreriaInkController.getCurrentPage();
    }

    @Override
    public void setCurrentPage(String formInstanceUrn) {

    }

    @Override
    public List<DatagramInstance> getFormDatagramInstances() {
        return null;
    }

    @Override
    public void setFormDatagramInstances(List<DatagramInstance> datagramInstances) {

    }

    @Override
    public void setPdfForm(PdfForm pdfForm) {
        // Stored first so a controller created later also gets the form; an existing controller is
        // updated at once.
        mPdfForm = pdfForm;
        if (mRenreriaInkController != null) {
            mRenreriaInkController.setPdfForm(pdfForm);
        }
    }

    @Override
    public void setRecognizer(Recognizer recognizer, Executor recognitionExecutor) {
        // Same pattern as setPdfForm: kept for create and pushed to a live controller.
        mRecognizer = recognizer;
        mRecognitionExecutor = recognitionExecutor;
        if (mRenreriaInkController != null) {
            mRenreriaInkController.setRecognizer(recognizer, recognitionExecutor);
        }
    }

    @Override
    public void setPageNoteSize(String formInstanceUrn, int recognizedPageNumber, int orientation) {

    }

    @Override
    public boolean resetModifiedFlag() {
        return false;
    }

    @Override
    public boolean isModified() {
        // && binds tighter than ||, so this is mModified || (controller exists && controller is
        // modified). Example: with mModified false and no controller the result is false; with
        // mModified true it is true even before create.
        return mModified || mRenreriaInkController != null && mRenreriaInkController.isModified();
    }

    /**
     * Changed here only through setModified; combined with the controller's own flag in
     * isModified.
     */
    boolean mModified;

    @Override
    public void setModified(boolean modified) {
        mModified = modified;
    }

    @Override
    public void buildPdfFormInstanceRecognitionResultJson(String recognizedFieldPath, String recognizedPage,
                                                          JsonWriter jsonWriter) {
        if (mRenreriaInkController == null) {
            return;
        }

        // Output is produced through the writer passed to the controller; the returned value is
        // not used by this method.
        mRenreriaInkController.saveRecognitionResult(recognizedFieldPath, recognizedPage,
                1, jsonWriter);
    }

    @Override
    public boolean isEmpty() {
        // Unlike the other neutral defaults, a missing controller counts as empty, so this returns
        // true before create.
        return mRenreriaInkController == null || mRenreriaInkController.isEmpty();
    }

    /**
     * mMaxPdfPageWidth and mMaxPdfPageHeight are only stored here and are not passed to the
     * controller.
     */
    public void setMaxPdfPageWidth(int width) {
        mMaxPdfPageWidth = width;
    }

    public void setMaxPdfPageHeight(int height) {
        mMaxPdfPageHeight = height;
    }

    /**
     * The width reaches the controller only if it already exists; create does not copy mViewWidth,
     * so the setter must be called after create to affect it.
     */
    public void setViewWidth(int width) {
        mViewWidth = width;
        if (mRenreriaInkController != null) {
            mRenreriaInkController.mViewWidth = width;
        }
    }

    /**
     * Same rule as setViewWidth: without a controller the height is only kept in this object.
     */
    public void setViewHeight(int height) {
        mViewHeight = height;
        if (mRenreriaInkController != null) {
            mRenreriaInkController.mViewHeight = height;
        }
    }

    /**
     * Invoked from the runnable create posts to the parent, after the parent has been invalidated.
     */
    public interface ViewInitializeListener {
        void onViewInitialized();
    }
}
