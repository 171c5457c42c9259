/*
 * Contract for the controller behind a form view. It is built by one of three create overloads and
 * tracks a current page by integer index or by page-number string. It collects pen and stylus
 * strokes per form instance, page and field, and produces RecognizedField, page and form results
 * from them. Results, suggestion requests and error-compensation requests are written as JSON
 * through Gson's JsonWriter, and replies are read back with JsonReader. It also holds datagram
 * instances, a modified state and per-page modified fields, and returns page bitmaps and
 * thumbnails.
 */
package in.zalsavio.smartpen.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.ViewGroup;

import androidx.collection.SimpleArrayMap;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.handwriting.recognition.base.Recognizer;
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

public interface ViewController {

    /**
     * Context-based overload. It takes the form instance parameters, form type, anchor and pdf
     * ids, server URL, access token and assets base URL, and reports through the listener; unlike
     * the other two overloads it declares no IOException.
     */
    void create(Context context,
                float width,
                float height,
                final PhrFormInstanceParameters formInstanceParameters,
                int formType,
                String anchorId,
                String pdfId,
                String serverURL,
                String accessToken,
                String assetsBaseUrl, ViewInitialiazeListener listener);

    /**
     * Container-based overload for an already loaded PdfForm with a supplied
     * PdfPageFieldHolderCollection, opening at the given page index; it may throw IOException.
     */
    void create(final ViewGroup container,
                final PdfForm form,
                final float width,
                final float height,
                FormProperties formProperties,
                final PdfPageFieldHolderCollection fieldHolderCollection,
                final PhrFormInstanceParameters formInstanceParameters,
                final int pageIndex,
                final String anchorId,
                final String pdfId,
                final String serverURL,
                final String accessToken,
                final ViewInitialiazeListener listener) throws IOException;

    /**
     * Overload driven by a PdfReader, a list of page numbers and datagram instances instead of a
     * PdfForm. It takes no ViewInitialiazeListener, so completion is not reported through one.
     */
    void create(final ViewGroup container,
                final PdfReader pdfReader,
                final List<String> pageNumbers,
                final FormProperties formProperties,
                final int pageIndex,
                final float width,
                final float height,
                String accessToken,List<DatagramInstance> datagrams)throws IOException;

    /**
     * Pages are chosen either by page-number string, the form used by getPageRecognitionResult and
     * changePage, or by integer index, the form getCurrentPage returns.
     */
    void setCurrentPage(String pageNo);
    void setCurrentPage(int pageIndex);

    int getCurrentPage();

    PageHandler getPageHandler();

    PhrFormInstanceParameters getFormInstanceParameters();

    /**
     * Form-level result. The suggestion show type, language and recognized width and height are
     * passed on each call.
     */
    FormRecognitionResult getFormRecognitionResult(String formId, String anchorId, int suggestShowType, String language, int recognizedWidth, int recognizedHeight);

    PageRecognitionResult getPageRecognitionResult(String pageNo);

    /**
     * Field lookups use the triple of form instance id, page index and field id, the same key
     * taken by the stroke, recognition, suggestion and clear methods below.
     */
    RecognizedField getRecognizedField(String formInstanceId, int pageIndex, String fieldId);

    RecognizedField updateFieldWidgetValue(String formInstanceId, int pageIndex, final PdfFieldHolder fieldHolder, String displayValue, String fieldValue);

    /**
     * Takes the PdfFieldHolder directly, with an isSuggestion flag and an int flags value, and
     * returns the RecognizedField.
     */
    RecognizedField addRecognizedField(String formInstanceId, final PdfFieldHolder fieldHolder, String text, boolean isSuggestion, int flags);

    RecognizedField getFormFieldInstance(int pageIndex, String fieldId);

    /**
     * Two overloads share this name: this one serializes an existing FormRecognitionResult, while
     * the other takes a form instance id and anchor id.
     */
    void buildPdfFormInstanceRecognitionResultJson(FormRecognitionResult formResult, JsonWriter writer);

    /**
     * Suggestion requests are written into the JsonWriter, and the replies are read per field,
     * either as default suggestions or as dictionary suggestions limited by suggestionCount.
     */
    void buildFormFieldSuggestionsRequest(String anchorId, int suggestionStringId, PdfFieldHolder fieldHolder, int suggestionCount, String speciality, String services, String inputText, JsonWriter sw);

    void parseFieldDefaultSuggestions(JsonReader sr, String formInstanceId, int pageIndex, String fieldId);

    void readFieldDictionarySuggestionsResponse(String formInstanceId, int pageIndex, String fieldId, int suggestionCount, JsonReader sr);

    void recognizeFieldStrokes(String formInstanceId, int pageIndex, String fieldId);

    /**
     * onFieldStrokesBegin and onFieldStrokesEnd mark the start and end of stroke input for one
     * field. addFieldStrokes passes each Stroke with the field rectangle and the x and y dpi it
     * was captured at.
     */
    void onFieldStrokesBegin(String formInstanceId, int pageIndex, String fieldId);
    void onFieldStrokesEnd(String formInstanceId, int pageIndex, String fieldId);
    void addFieldStrokes(String formInstanceId, int pageIndex, String fieldId, String displayValue, String fieldValue, int suggestionCount, Stroke stroke, RectF fieldRect, float xdpi, float ydpi);
    /**
     * Records the display and stored values, the strokes file path and uuid, and separate flags
     * for image recognition and text recognition.
     */
    void updateField(String formInstanceId, int pageIndex, String fieldId, String displayValue, String fieldValue, int suggestionCount, RectF fieldRect, String uuid, String strokesFilePath, boolean imageRecognized, boolean textRecognized);

    /**
     * Datagram instances are addressed by datagram id and instance id; the list getter and setter
     * expose the whole form's set.
     */
    void loadDatagramInstanceAIJson(DatagramInstance formDataInstance);

    void loadDatagramInstanceDrug(List<DatagramInstance> instances);

    DatagramInstance getDatagramInstances(String datagramId, String instanceId);

    List<DatagramInstance> getFormDatagramInstances();

    void setFormDatagramInstances(List<DatagramInstance> formDatagramInstances);

    DatagramInstance addDatagramInstance(String datagramId, String instanceId, String assumedType, int assumedTypeStatus, int score, int internalStatus, int status, String assumedTypeText, String methodName, int filterId, int countIndex, int size);

    /**
     * Deletion takes an asset file name along with the two ids and returns a DatagramInstance.
     */
    DatagramInstance deleteDatagramInstance(String datagramId, String instanceId, String assetFileName);

    FieldStrokeHolder getFieldStrokeHolder(String formInstanceId,int pageIndex, String fieldId);

    void clearFieldStrokes(String formInstanceId,int pageIndex, String fieldId,String imageUUID,boolean deleted);

    String savePdfFormInstance();
    void buildPdfFormInstanceRecognitionResultJson(String formInstanceId, String anchorId, JsonWriter sw);
    void buildFieldRecognitionResultJson(String formInstanceId, String anchorId, JsonWriter sw, String info, String uuid, int status);
    /**
     * Error-compensation replies are read from a JsonReader. They are applied either at page level
     * by page number, or per field with suggestion and error counts, a status and a flag for
     * whether the field value itself is updated.
     */
    void updatePageErrorCompensationResult(JsonReader sr, String pageNo);
    void updateFieldErrorCompensationResult(JsonReader sr,String pageNo, int pageIndex, String fieldName, int suggestionCount, int errorCount, int status, boolean updateFieldValue);

    void buildDefaultSuggestionsRequest(String anchorId, String fieldName, int pageIndex, JsonWriter sw, int suggestionCount, String speciality, String services, String inputText, int limit, String className, RectF rectF);
    String getStrokes(Context context, String formInstanceId, String anchorId,int index);

    void saveDatagramInstanceDrug(DatagramInstance diagnoseViewModel);

    /**
     * These updates are addressed by both an integer page and a page-number string, and carry free
     * text, an Option chosen in a widget, or a selected Suggestion.
     */
    RecognizedField updatePdfFormFieldInstanceText(int pageNo, String pageNumber, final PdfFieldHolder fieldHolder, String text, String value);
    void updatePdfFormFieldInstanceWidgetData(int pageIndex, String pageNumber, PdfFieldHolder formFieldHolder, int suggestionCount, Option option, String optionValue);

    void updatePdfFormFieldInstanceSuggestion(int pageNumber, String pageNo, PdfFieldHolder formFieldHolders, Suggestion suggestion);

    /**
     * Overload of saveDatagramInstanceDrug for a list instead of a single instance.
     */
    void saveDatagramInstanceDrug(List<DatagramInstance> diagnoseViewModel);

    String getRecognitionResult(Context context,final String formInstanceId,final String fieldId);

    /**
     * Takes the target width and height and returns nothing, unlike getPageBitmap, which returns a
     * Bitmap for the size it is given.
     */
    void buildPageThumbnail(int widthSize, int heightSize);

    /**
     * changePage takes a page-number string, while nextPage and previousPage take no argument.
     */
    void changePage(String pageNo);
    void nextPage();

    void previousPage();


    /**
     * The left and top values give the position passed along with the stylus stroke.
     */
    void addAttachmentsStroke(StylusStroke stylusPath, float left, float top);

    PdfPageFieldHolder getPdfPageFieldHolder(int pageIndex);

    /**
     * Height comes before width here, the reverse of the create overloads, which take width and
     * then height.
     */
    void setPageNoteSize(String pageNo,int height, int width);
    String saveStrokes(Context context);

    void onFieldAttachmentDownloaded(DownloadAttachmentResult data);

    /**
     * Returns the strokes of one page as a String, keyed by form id, anchor id and page index.
     */
    String getAllStrokes(Context context, String formId, String anchorId,int pageIndex);

    void buildFormFieldInstanceErrorCorrectionRequest(String formInstanceId, int pageIndex, PdfFieldHolder pdfFieldHolder, JsonWriter sw);

    void updateErrorCompensation(JsonReader sr);

    /**
     * Takes a batch of stylus strokes for one field holder, with a text offset and a flag marking
     * a radio field.
     */
    void addStrokes(final PdfFieldHolder pdfFieldHolder,final List<StylusStroke> strokes,final float textLeft,final float textTop,boolean isRadioField);

    void selectSuggestion(String formInstanceId, int pageIndex, String fieldId, String displayValue, String fieldValue, int suggestionCount, RectF fieldRect, Suggestion suggestion);

    /**
     * getRecognitionResult has three overloads: by field id, by anchor id and page index, and a
     * generic one that takes a field type value of any type T.
     */
    String getRecognitionResult(Context context,final String formInstanceId,final String anchorId,int pageIndex);
    <T> String getRecognitionResult(Context context,final String formInstanceId,final String anchorId,T fieldType);
    boolean hasPageRecognitionFields(int pageIndex);

    int getPageWidth();
    int getPageHeight();

    /**
     * Pairs the Recognizer with the Executor its work runs on, whereas recognizeStrokes takes a
     * recognizer on each call.
     */
    void setRecognizer(Recognizer recognizer, Executor executor);

    void buildPageRecognitionResultJson(String formInstanceId, String anchorId, JsonWriter sw,String recognizedValue);

    void buildRecognitionResultJson(String formInstanceId, String anchorId, JsonWriter sw, String rectifiedValue,RecognizedField field);

    void recognizePageStrokes(String pageNo);

    String buildFieldAttachmentPath(String pageNo);

    /**
     * Modified state is set, queried and reset through these three methods; the reset returns a
     * boolean, while setModified returns nothing.
     */
    void setModified(boolean status);
    boolean isModified();
    boolean resetModifiedFlag();

    void recognizeStrokes(Recognizer recognizer);

    boolean isEmpty();

    void addFieldStrokes(String fieldValueType, PdfFieldHolder fieldHolder, StylusStroke stylusStroke, float textLeft, float textTop);

    /**
     * Reads a validation reply from a JsonReader and returns a boolean; the failed fields are then
     * listed as PdfFieldHolders.
     */
    boolean updateValidationResult(JsonReader sr);
    List<PdfFieldHolder> getValidationFailedFields();

    boolean requiresErrorCompensation();

    void setPdfForm(PdfForm pdfForm);

    boolean hasSuggestionsFields(int pageIndex);

    BackgroundStrokeRecognizer getBackgroundStrokeRecognizer();
    /**
     * Modified fields come in as a PageModifiedFields object and are read back per page number as
     * a map from String to Integer.
     */
    void setModifiedFields(PageModifiedFields fields);
    SimpleArrayMap<String, Integer> getModifiedFields(String pageNo);

    boolean hasWidgetFields();

    Bitmap getPageBitmap(int width, int height);

    /**
     * Called with the page field holder collection for a form view, or with a list of stylus
     * strokes for an image-attachment view.
     */
    interface ViewInitialiazeListener{
        void onViewInitialized(PdfPageFieldHolderCollection pageFieldHolderDocument);
        void onImageAttachmentViewInitialized(List<StylusStroke> strokes);
    }

    Bitmap getPageThumbnail();

    /**
     * Overload that takes every recognition attribute explicitly, including the strokes and
     * recognition uuids, the field bounds and an int isRecognized value.
     */
    void addRecognizedField(String formInstanceId, int pageIndex, String fieldId, String text, String signature, int compensationFlag, String strokesUUID, RectF fieldBounds,
                            String recognitionUUID,
                            int isRecognized, int status);

    /**
     * The path overload takes apiMsgId as an int, while buildFieldAttachmentUrn takes it as a
     * String.
     */
    String buildFieldAttachmentPath(String attachmentFileName, int apiMsgId, PdfFieldHolder fieldHolder);

    String buildFieldAttachmentUrn(String apiMsgId, String apiFileId);
}
