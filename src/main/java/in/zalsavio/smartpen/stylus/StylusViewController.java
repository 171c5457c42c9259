package in.zalsavio.smartpen.stylus;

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
import in.zalsavio.smartpen.base.Stroke;
import in.zalsavio.smartpen.base.ViewController;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.recognition.BackgroundStrokeRecognizer;
import in.zalsavio.smartpen.recognition.FieldStrokeHolder;
import in.zalsavio.smartpen.recognition.FormRecognitionResult;
import in.zalsavio.smartpen.recognition.PageRecognitionResult;
import in.zalsavio.smartpen.recognition.RecognizedField;
import in.zalsavio.smartpen.stylus.model.StylusPdfPageFieldHolderCollection;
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
*
* A view controller for stylus pen.
* <p>Implements the basic ViewController interface and delegates most calls
* to a {@link StylusInkController}</p>
**/
public class StylusViewController implements ViewController {
	
    /**
     * mStylusInkController stays null until one of the create overloads runs. Almost every method
     * checks for null first and falls back to an empty string, null, false or 0.
     */
    StylusInkView mStylusInkView;
	StylusInkController mStylusInkController;
	float mNoteHeight;
	float mNoteWidth;
	int mMaxPdfPageWidth;
	int mMaxPdfPageHeight;
	int mViewWidth;
	int mViewHeight;
	StylusPdfPageFieldHolderCollection mPdfPageFieldHolderCollection;
    private String mPageId;
    private PdfForm mPdfForm;
    Recognizer mRecognizer;
    Executor mRecognitionExecutor;
    StylusInkController.StylusInkControllerCallback mControllerCallback;
    boolean mModified;
    /**
     * Callbacks mechanism called after view is initialized
     */
    public interface ViewInitializeListener {
        /**
         * This method is called after view initialization.
         *
         * @param stylusPdfPageFieldHolderCollection the field holder collection
         */
        void onViewInitialized(PdfPageFieldHolderCollection stylusPdfPageFieldHolderCollection);
    }

    StylusInkController.OnViewLifecycleListener onViewLifecycleListener;
    private int mCurrentPage;

    /**
     *  Gets the recognition information required by a form initialization
     *  
     *  @return recognition information
     * 
     */
    @Override
    public PhrFormInstanceParameters getFormInstanceParameters() {
        // A new, empty parameters object is returned instead of null, so callers can use the
        // result before create has run.
        if (mStylusInkController == null)
            return new PhrFormInstanceParameters();

        return mStylusInkController.getFormInstanceParameters();
    }
    /**
     * Gets the current page number
     *  @return a page number , starting from 0
     */
    @Override
    public int getCurrentPage() {
    	// Page 0 is returned when no view exists, which is the same as being on the first page.
    	if (mStylusInkController== null)
    		return 0;
        return mStylusInkController.getCurrentPage();
    }
    @Override
    public boolean isModified() {
       // Modified is true if either the local flag or the controller's own flag is set.
       // setModified(true) therefore wins even when the controller reports no changes.
       if (mModified == true)
           return true;
       if(mStylusInkController == null)
          return false;
       return mStylusInkController.isModified();		
	}
    @Override
    public boolean resetModifiedFlag() {
        // This clears the local flag and, when a controller exists, the controller's flag too. The
        // method always returns false, so its result cannot tell whether anything was modified.
        this.mModified = false;
        if(mStylusInkController !=null)
           mStylusInkController.resetModifiedFlag();
        return false;
   }
     @Override
     public void setModified(boolean mModified) {
    	  this.mModified = mModified;
      }
    
    /**
     * Gets the vector date in case of  Android Image attachments.
     *
     *  @param context   android context
     *  @param pageId    a page identifier
     *  @param fieldId   a field identifier
     *  @param pageIndex a page number
     *  @return vector data in JSON format
     */
    @Override
    public String getAllStrokes(Context context, String pageId, String fieldId, int pageIndex) {
		if (mStylusInkController == null)
			return "";
		// Width, height and device type come from this object's fields, not from the caller. The
		// device type is whatever setDeviceTypeId last stored, and 0 if it was never called.
		return mStylusInkController.saveAllStrokes(context, pageId, fieldId, mViewWidth, mViewHeight, mDeviceTypeId, pageIndex);
	}
    /**
     * Gets the page handler of the ink controller.
     *
     * @return page handler, or null if the view is not created
     *
     */
    @Override
    public PageHandler getPageHandler() {
        // Reads the controller's mPageHandler field directly instead of going through a getter.
        return mStylusInkController == null ? null : mStylusInkController.mPageHandler;
    }
    @Override
    public void create(ViewGroup parent, PdfReader pdfReader, List<String> pdfPaths, FormProperties formProperties, int paperId, float viewWidth, float viewHeight, String formInstanceId, List<DatagramInstance> dgInstances) {
        // we do nothing for this implementation
    }
    /**
     * Creates the view. And add it dynamically to provided view group. 
     *
     *  @param parent     a view group 
     *  @param pdf        a PDF object to show 
     *  @param formProperties an additional PDF form properties for the paper  
     *  @param paperId    an identifier of a paper to display from PDF.  
     *  @param viewWidth  a width in pixels
     *  @param viewHeight a height in pixels
     */
    @Override
    public void create(ViewGroup parent, PdfForm pdf, float viewWidth, float viewHeight, FormProperties formProperties, PdfPageFieldHolderCollection pageFieldHolders, PhrFormInstanceParameters phrFormInstanceParameters, int paperId, String formInstanceId, String fieldId, String strokes, String requestId, ViewInitialiazeListener initialiazeListener) throws IOException {
        // Each create call replaces any earlier controller. State held by the old one, such as
        // strokes, modified flag and datagram instances, is not carried over.
        mStylusInkController = new StylusInkController();
        // The callback is handed over before initialize runs, so the controller already holds it
        // during initialization. Later changes reach it through setControllerCallback.
        mStylusInkController.setControllerCallback(mControllerCallback);
        mStylusInkController.initialize(parent,viewWidth, viewHeight, pdf, formProperties, pageFieldHolders, phrFormInstanceParameters, paperId, formInstanceId,fieldId, strokes, requestId, new StylusInkController.OnViewLifecycleListener() {
            @Override
            public void onInitialized() {
                // The listener receives the pageFieldHolders passed into create, not a collection
                // read back from the controller. A null listener is allowed and simply skipped.
                if (null != initialiazeListener)
                    initialiazeListener.onViewInitialized(pageFieldHolders);
                if (null != StylusViewController.this.onViewLifecycleListener)
                    StylusViewController.this.onViewLifecycleListener.onInitialized();
            }
        });
        if (mRecognizer != null)
            mStylusInkController.setRecognizer(mRecognizer, mRecognitionExecutor);
    }

    /**
     * Creates the view which only show  strokes  and Android Image attachment.
     *
     *  @param appContext Android context
     *  @param viewWidth a width in pixels
     *  @param viewHeight a height in pixels
     *  @param  phrFormInstanceParameters a form info
     *  @param paperId a page Id 
     *  @param formInstanceId a form Instance Id 
     *  @param fieldId a field  id 
     *  @param fieldName a field name 
     *  @param pagePath a file location of a page 
     *  @param requestId a page request id 
     *  @param initialiazeListener a callback when view is initialized 
     */
    @Override
    public void create(Context appContext, float viewWidth, float viewHeight,
                       PhrFormInstanceParameters phrFormInstanceParameters, int paperId, String formInstanceId, String fieldId, String fieldName, String pagePath, String requestId, ViewInitialiazeListener initialiazeListener) {
        mStylusInkController = new StylusInkController();
        // This path does not hand mControllerCallback, the recognizer or the executor to the new
        // controller.
        mStylusInkController.initializeAAttachmentStrokes(appContext, viewWidth, viewHeight, phrFormInstanceParameters, paperId, formInstanceId, fieldId, fieldName, pagePath, requestId, () -> {
                if (null != initialiazeListener)
                    initialiazeListener.onImageAttachmentViewInitialized(mStylusInkController == null ? null : mStylusInkController.getAttachmentStrokes());
            }
        );
    }
	
    @Override
    public String getStrokes(Context context, String fieldId, String strokesType, int paperId) {
        if (mStylusInkController == null)
            return "";
        // This uses the same stored width, height and device type as getAllStrokes. With no
        // controller it returns an empty string rather than null.
        return mStylusInkController.saveStrokes(context, fieldId, strokesType, mViewWidth, mViewHeight, mDeviceTypeId, paperId);
    }

    @Override
    public String getRecognitionResult(Context context, String requestId, String formInstanceId) {
        // The two-argument form is the paperId variant with page 0.
        return getRecognitionResult(context, requestId, formInstanceId, 0);
    }
    
    /**
     * Gets the recognition JSON represents PDF form instance in 
     * JSON format which is compatible with PHR.
     * 
     * @param context Android context
     * @param requestId a page request id
     * @param formInstanceId a form instance id
     * @param paperId a page number
     */
    @Override
    public String getRecognitionResult(Context context, String requestId, String formInstanceId, int paperId) {
		if (mStylusInkController == null)
			return "";
	    // This passes the same fixed value 3 as the generic overload below. Keep the two overloads
	    // in step if it changes.
	    return mStylusInkController.saveRecognitionResult(requestId, formInstanceId, 3, paperId);
    }
    @Override
    public <T> String getRecognitionResult(Context context, String requestId, String formInstanceId, T object) {
		if (mStylusInkController == null)
			return "";
		// The object is forwarded as is, and the controller decides how to use it.
		return mStylusInkController.saveRecognitionResult(requestId, formInstanceId, 3, object);
	}
    
    /**
     * Gets the recognized PDF form field instance of a page
     *
     * @param paperId a page number
     * @param formInstanceId a field id
     * @return form field, or null if the view is not created
     */
    public RecognizedField getRecognizedField(int paperId, String formInstanceId) {
        // Argument order here is paperId first, the same as getFormFieldInstance.
        return mStylusInkController == null ? null : mStylusInkController.getRecognizedField(paperId, formInstanceId);
    }

    /**
     * Sets the current page identifier
     *
     * @param classificationPageId a page identifier
     */ 
    @Override
    public void setCurrentPage(String classificationPageId) {
           // This only records the id and does not forward it to the controller. Use changePage to
           // actually switch the page shown.
           mPageId =  classificationPageId;
    }

    /**
     * Checks if <code>PdfForm</code> has autoapplied suggestion for specified page field holder .
     *
     * @param paperId a page number
     * @return true if form fields have any suggestions on specified page.
     */
    @Override
    public boolean hasSuggestionsFields(int paperId) {
		if (null == mStylusInkController)
			return false;
		return mStylusInkController.hasSuggestionsFields(paperId);
    }

    @Override
    public boolean hasWidgetFields() {
        // Returns false when no view exists, because the && stops before the controller is called.
        return mStylusInkController != null && mStylusInkController.hasWidgetFields();
    }

    /**
     * Checks if <code>PdfForm</code> has recognition  fields  for specified page field holder .
     *
     * @param paperId a page number
     * @return true if form fields have any recognition possibilities on specified page.
     */
    @Override
    public boolean hasPageRecognitionFields(int paperId) {
		if (null == mStylusInkController)
			return false;
		return mStylusInkController.hasPageRecognitionFields(paperId);
    }

    /** Send Recognition request for all strokes of specified field
    *
    * @param paperId a page number 
    * @param requestId a page  id
    * @param formFieldId a field id
    */
    @Override
    public void recognizeFieldStrokes(String requestId, int paperId, String formFieldId) {
        if (mStylusInkController == null)
            return;
		mStylusInkController.recognizeField(requestId, paperId, formFieldId);
    }
    /**
     * Send Recognition request for all strokes.
     *
     * @param requestId a page  id
     */
     @Override
     public void recognizePageStrokes(String requestId) {
        if (mStylusInkController == null)
            return;

		mStylusInkController.recognizePageStrokes(requestId);
    }
    /**
     * Updates PdfForm field instance values from external json data source.
     *
     * @param fieldId id of field to update with new error compensation results
     * @param paperId a page number
     */
    @Override
    public void updateFieldErrorCompensationResult(JsonReader reader, String fieldId, int paperId, String instanceId, int x, int y, int deviceId, boolean clearPreviousRecognitionStrokes) {
        if (mStylusInkController == null)
            return;
		mStylusInkController.updateFieldErrorCompensationResult(reader, fieldId, paperId, instanceId, x, y, deviceId, clearPreviousRecognitionStrokes);
    }

    /**
     * Updates fields of a page with the error compensation result
     *
     * @param requestId a page  id
     */
     @Override
     public void updatePageErrorCompensationResult(JsonReader reader, String requestId) {
        if (mStylusInkController == null)
            return;
		mStylusInkController.updatePageErrorCompensationResult(reader, requestId);
	}
    @Override
    public boolean updateValidationResult(JsonReader reader) {
        // Returns false when no view exists, so callers cannot tell that case apart from a failed
        // update.
        if (mStylusInkController == null)
            return false;
        return mStylusInkController.updateValidationResult(reader);
    }
    /**
     * Gets the recognized PDF form field instances, represented as recognizedFields object 
     *
     * @param formInstanceId a field  id
     * @param paperId a page number
     * @param requestId a page  id
     * @return form field as a recognizedField object. <code> Null </code> if not found
     */
    @Override
    public RecognizedField getRecognizedField(String formInstanceId, int paperId, String requestId) {
        return mStylusInkController == null ? null : mStylusInkController.getRecognizedField(formInstanceId, paperId, requestId);
    }
    /**
     * Gets the field stroke holder  from specified location of a page
     *
     * @param formInstanceId a field  id 
     * @param paperId a page number 
     * @param requestId a page  id 
     * @return fieldstrokeHolder 
     */
    @Override
    public FieldStrokeHolder getFieldStrokeHolder(String formInstanceId, int paperId, String requestId) {
        return mStylusInkController == null ? null : mStylusInkController.getFieldStrokeHolder(formInstanceId, paperId, requestId);
    }
    /**
     * Gets the recognition information of all strokes of specified page
     *
     * @param classificationPageId a page identifier
     * @return pageRecognitionResult, or null if the view is not created
     */
    @Override
    public PageRecognitionResult getPageRecognitionResult(String classificationPageId) {
        return mStylusInkController == null ? null : mStylusInkController.getRecognizedPage(classificationPageId);
    }
    /**
     * Clear all strokes assoiated to a  field.
     *
     * @param formInstanceId a field instance id
     * @param paperId a page number
     * @param requestId a page id
     * @param classificationId a field identifier
     * @param isClearOnlyStrokes - true if we only need to clear strokes
     */
    @Override
    public void clearFieldStrokes(String formInstanceId, int paperId, String requestId, String classificationId, boolean isClearOnlyStrokes) {
         // Unlike most methods here, this calls the controller without a null check. It must only
         // be called after create, or it throws NullPointerException.
         mStylusInkController.clearField(formInstanceId, paperId, requestId, classificationId, isClearOnlyStrokes);
    }	
    /**
     * Gets the recognized PDF form field instances, represented as recognizedFields object 
     *
     * @param fieldId a field  id 
     * @param paperId a page number 
     * @return form field instance, or null if the view is not created
     */
    @Override
    public RecognizedField getFormFieldInstance(int paperId, String fieldId) {
        return mStylusInkController == null ? null : mStylusInkController.getRecognizedField(paperId, fieldId);
    }
    @Override
    public DatagramInstance addDatagramInstance(String requestId, String formInstanceId, String classificationId, int x, int y, int width, int height, String callback, String callbackFieldName, int rowIndex, int deviceId, int strokeIdGroupOfField) {
        // Always returns null. Datagram instances are not added through this view controller.
        return null;
    }

    @Override
    public void addStrokes(PdfFieldHolder formFieldId, List<StylusStroke> strokes, float  viewWidth, float viewHeight, boolean isRecognitionStroke) {
        if(mStylusInkController == null)
            return;
        for(StylusStroke stroke: strokes) {
            // Every stroke is filed under the page id carried by the holder itself. An empty list
            // adds nothing, and a null list throws NullPointerException.
            mStylusInkController.addFieldStroke(formFieldId.pageId, formFieldId, stroke, viewWidth, viewHeight, isRecognitionStroke);
        }
    }
    
    @Override
    public void saveDatagramInstanceDrug(List<DatagramInstance> dgInstances) {
		// Without a controller the instances are dropped, not queued for later.
		if (mStylusInkController != null)
			mStylusInkController.saveDgInstanceDrug(dgInstances);
    }

    @Override
    public void saveDatagramInstanceDrug(DatagramInstance dg) {
    	if (mStylusInkController != null)
    		mStylusInkController.saveDgInstanceDrug(dg);
    }

    @Override
    public void loadDatagramInstanceDrug(List<DatagramInstance> result) {
		if (mStylusInkController != null)
			mStylusInkController.loadDgInstanceDrug(result);
    }
    @Override
    public void loadDatagramInstanceAIJson(DatagramInstance dbObj) {
		if (mStylusInkController != null)
			mStylusInkController.readDatagramInstanceAIJson(dbObj);
    }
    @Override
    public DatagramInstance deleteDatagramInstance(String fieldId, String requestId, String datagramClassification
    ) {
        // Always returns null, and nothing is deleted.
        return null;
    }
    @Override
    public DatagramInstance getDatagramInstances(String requestId, String datagramClassification
    ) {
        // Always returns null.
        return null;
    }
    @Override
    public void setFormDatagramInstances(List<DatagramInstance> datagramInstances) {
        // Without a controller the list is dropped, and getFormDatagramInstances later returns
        // null.
        if (mStylusInkController != null)
        	mStylusInkController.setFormDatagramInstances(datagramInstances);
    }
    @Override
    public List<DatagramInstance> getFormDatagramInstances() {
        return mStylusInkController != null ? mStylusInkController.getFormDatagramInstances() : null;
    }

    @Override
    public BackgroundStrokeRecognizer getBackgroundStrokeRecognizer() {
        return mStylusInkController != null ? mStylusInkController.getBackgroundStrokeRecognizer() : null;
    }
    @Override
    public List<PdfFieldHolder> getValidationFailedFields() {
		// Returns null when no view exists, so null does not mean that every field passed
		// validation.
		return mStylusInkController == null ? null : mStylusInkController.getValidationFailedFields();
	}
    /**
     * Adds strokes for attachments.
     * Use this method to add strokes for android image attachment strokes.
     *
     * @param stroke                   stoke
     * @param viewWidth                view width
     * @param viewHeight               view height
     */
    @Override
    public void addAttachmentsStroke(StylusStroke stroke, float viewWidth, float viewHeight) {
        if (mStylusInkController == null)
            return;
        mStylusInkController.addAttachmentsStroke(stroke, viewWidth, viewHeight);
    }

    /**
     * Provides the page thumbnail
     */
    @Override
    public Bitmap getPageThumbnail() {
       	// No thumbnail is produced here, so callers always get null.
       	return null;
    }
    /**
     * Gets the modified fields of a form instance.
     */
    @Override
    public SimpleArrayMap<String, Integer> getModifiedFields(String formInstanceId) {
		// Returns null when no view exists, as distinct from an empty map.
		return mStylusInkController == null ?  null: mStylusInkController.getModifiedFields(formInstanceId);
	}
    /**
     * Move to previous page.
     */
    @Override
    public void previousPage() {
        // we do nothing for this implementation
    }
	@Override
	public void changePage(String newClassificationPageId) {
        if (mStylusInkController == null)
          return;
        // The page id is stored before the controller switches pages. With no controller the
        // method returns first, so mPageId keeps its old value.
        setCurrentPage(newClassificationPageId);

       mStylusInkController.changePage(newClassificationPageId);
	}
	@Override
	public RecognizedField addRecognizedField(String formInstanceId, PdfFieldHolder pdfFormFieldHolder, String classificationId, boolean needReplaceDuplicatedContent, int version) {
		// Only formInstanceId and the holder reach the controller. classificationId,
		// needReplaceDuplicatedContent and version are ignored.
		return mStylusInkController == null ? null :  mStylusInkController.addRecognizedField(formInstanceId, pdfFormFieldHolder);
	}
	@Override
	public void setModifiedFields(PageModifiedFields modifiedFields) {
		 if (mStylusInkController == null)
	          return;
		  mStylusInkController.setModifiedFields(modifiedFields);
	}
	
    /**
     * Move to next page.
     */
	 @Override
    public void nextPage() {
        // we do nothing for this implementation
    }

    /**
     * Sets the recognizer object and the executor used for recognition.
     *
     * @param   recognizer  a recongizer object. See base class {@link Recognizer} for more details
     * @param   recognitionExecutor an executor for recognition tasks
     */
    @Override
    public void setRecognizer(Recognizer recognizer, Executor recognitionExecutor) {

        // The recognizer and executor are stored even without a controller. They are forwarded
        // immediately only when one already exists.
        mRecognizer = recognizer;
        mRecognitionExecutor = recognitionExecutor;

        if (mStylusInkController != null) {
            mStylusInkController.setRecognizer(recognizer, recognitionExecutor);
        }
    }
	@Override
	public void updateField(String label, int paperId, String requestId,
			String datagramClassificationId, String formFieldId, int x, RectF fieldBounds,
			String eventType, String datagramParentInstanceId, boolean errorCompensation,
			boolean onlyremove) {
	}
	@Override
	public void setPdfForm(PdfForm pdfForm) {
		// The form is stored in mPdfForm and forwarded only to a controller that already exists.
		mPdfForm = pdfForm;
        if (mStylusInkController != null) {
        	mStylusInkController.setPdfForm(pdfForm);
        }
	}
	@Override
	public String buildFieldAttachmentUrn(String pagePath, String fieldId) {
		// With no controller this returns an empty string, while both buildFieldAttachmentPath
		// overloads return null.
		return mStylusInkController == null ? "" : mStylusInkController.buildFieldAttachmentUrn(pagePath, fieldId);
	}
	@Override
	public String buildFieldAttachmentPath(String classificationId,
			int paperId, PdfFieldHolder pdfFormField) {
		return mStylusInkController == null ? null : mStylusInkController.buildFieldAttachmentPath(classificationId, paperId, pdfFormField);
	}
	@Override
	public String buildFieldAttachmentPath(String fieldId) {
		return mStylusInkController == null ? null : mStylusInkController.buildFieldAttachmentPath(fieldId);
	}
    /**
     * Writes the page recognition request JSON to the given writer.
     *
     * @param writer  a JSON writer
     * @param appName an application name
     */
	@Override
	public void buildPageRecognitionResultJson(String fieldId, String formInstanceId, JsonWriter writer, String appName) {
		// This calls the controller without a null check, so it needs create to have run first.
		// fieldId and formInstanceId are not passed on; only the writer and appName reach the
		// controller.
		mStylusInkController.buildPageRecognitionRequestJson(writer, appName);
		
	}
	@Override
	public void recognizeStrokes(Recognizer recognizer) {
		
	}
	@Override
	public String saveStrokes(Context context) {
		return mStylusInkController == null ? "" : mStylusInkController.saveStrokes(context);
	}
	@Override
	public String savePdfFormInstance() {
		return mStylusInkController == null ? "" : mStylusInkController.saveRecognitionResult();
	}

	@Override
	public void parseFieldDefaultSuggestions(JsonReader reader,
			String fieldId, int paperId, String formFieldInstanceId) {
		
	}
	@Override
	public RecognizedField updateFieldWidgetValue(String fieldId, int paperId,
			PdfFieldHolder pdfFormFieldHolder, String formFieldInstanceId, String label) {
		return null;
	}
	@Override
	public void selectSuggestion(String fieldId, int paperId,
			String formInstanceId, String suggestion, String label, int version, RectF fieldCoords, Suggestion suggestionObj) {

	}
	@Override
	public FormRecognitionResult getFormRecognitionResult(String label, String groupId,
			int paperId, String listResName, int version, int groupVersion) {
		
		return null;
	}
	@Override
	public RecognizedField updatePdfFormFieldInstanceText(int paperId, String requestId, PdfFieldHolder mPdfFormFieldHolder, String formInstanceId, String text) {
		return mStylusInkController == null ? null :  mStylusInkController.updatePdfFormFieldInstanceText(paperId, requestId, mPdfFormFieldHolder, formInstanceId, text);
	}
	@Override
	public void updateErrorCompensation(JsonReader reader) {
	}

	@Override
	public void setCurrentPage(int paperId) {
	}
	
    @Override
    public void onFieldStrokesBegin(String requestId, int pageNumber, String formFieldId ) {
        if (mStylusInkController == null)	
            return;
        mStylusInkController.onFieldStrokesBegin(requestId, pageNumber, formFieldId);

    }

    @Override
    public void onFieldStrokesEnd(String requestId, int pageNumber, String formFieldId) {
        if (mStylusInkController == null)
            return;
        mStylusInkController.onFieldStrokesEnd(requestId, pageNumber, formFieldId);
    }

    @Override
	public void buildFormFieldInstanceErrorCorrectionRequest(String requestId, int paperId, PdfFieldHolder formFieldId, JsonWriter jsonWriter) {
        if (mStylusInkController == null)
            return;
        mStylusInkController.buildFormFieldErrorCompensationRequest(requestId, paperId, formFieldId, jsonWriter);
		
	}


    @Override
    public void onFieldAttachmentDownloaded(DownloadAttachmentResult result) {
        if (mStylusInkController == null)
            return;
        mStylusInkController.onFieldAttachmentDownloaded(result);
    }

    @Override
    public void buildDefaultSuggestionsRequest(String requestId, String classificationId, int paperId, JsonWriter jsonWriter, int defaultDictionaryId, String table, String column, String columnType, int pageId, String fieldInstanceId, RectF boundingRect) {
		
	}
	@Override
	public void updatePdfFormFieldInstanceWidgetData(int paperId, String requestId, PdfFieldHolder formFieldId,
                                                     int dictionaryIndex, Option optionAttribute, String formFieldInstanceId) {
        if (mStylusInkController == null)
            return;
        // formFieldInstanceId is not passed on. The controller identifies the field by page,
        // request id and holder.
        mStylusInkController.updatePdfFormFieldInstanceWidgetData(paperId, requestId, formFieldId, dictionaryIndex, optionAttribute);
		
	}
	
	@Override
	public void updatePdfFormFieldInstanceSuggestion(int paperId,
			String requestId, PdfFieldHolder mPdfPageFieldHolder,
			Suggestion suggestion) {
        if (mStylusInkController == null)
            return;
        mStylusInkController.updatePdfFormFieldInstanceSuggestion(paperId, requestId, mPdfPageFieldHolder, suggestion);
    }
	@Override
	public void buildFormFieldSuggestionsRequest(String requestId, int paperId, PdfFieldHolder formFieldId, int defaultDictionaryId, String table, String column, String columnType, JsonWriter jsonWriter) {
        if (mStylusInkController == null)
            return;
        // defaultDictionaryId is not passed on to the controller.
        mStylusInkController.buildFormFieldSuggestionsRequest(requestId, paperId, formFieldId, table, column, columnType, jsonWriter);
	}
    @Override
    public PdfPageFieldHolder getPdfPageFieldHolder(int paperId) {
        return  mStylusInkController == null ? null : mStylusInkController.getPdfPageFieldHolder(paperId);
    }
    @Override
    public void readFieldDictionarySuggestionsResponse(String requestId, int paperId, String fieldInstanceId, int defaultDictionaryId, JsonReader reader) {
	}
    @Override
    public void addRecognizedField(String classificationPageId, int paperId, String label, String formInstanceId, String datagramParentInstanceId, int x, String strokes, RectF viewBounds, String pdfFormFieldType, int widget, int generatedColumnTypeId) {

    }

    @Override
    public void addFieldStrokes(String classificationPageId, PdfFieldHolder formFieldInstance, StylusStroke stroke, float viewWidth, float viewHeight) {
        if (mStylusInkController == null)
            return;
        // This always marks the stroke as a recognition stroke. addStrokes lets the caller choose
        // instead.
        mStylusInkController.addFieldStroke(classificationPageId, formFieldInstance, stroke, viewWidth, viewHeight, true);
    }

    @Override
    public void addFieldStrokes(String classificationPageId, int paperId, String formInstanceId, String classificationId, String datagramParentInstanceId, int x, Stroke stroke, RectF viewBounds, float viewWidth, float viewHeight) {
        /* empty */
    }

    @Override
    public boolean requiresErrorCompensation() {
        // This implementation always reports that no error compensation step is needed.
        return false;
    }

    @Override
    public void buildFieldRecognitionResultJson(String classificationId, String classificationPageId, JsonWriter writer, String appName, String formInstanceId, int formVersion) {
        /* empty */
    }

    @Override
    public void buildRecognitionResultJson(String uuId, String datagramInstanceId, JsonWriter writer, String appName, RecognizedField rf) {
        /* empty */
    }

    @Override
    public void buildPageThumbnail(int thumbnailWidth, int thumbnailHeight) {
        /* empty */
    }

    @Override
    public void buildPdfFormInstanceRecognitionResultJson(String uuid, String appName, JsonWriter writer) {
        /* empty */
    }

    @Override
    public void buildPdfFormInstanceRecognitionResultJson(FormRecognitionResult formRecognitionResult, JsonWriter writer) {
        /* empty */
    }

    /**
     * Without a controller the size is dropped, not kept for a later create.
     */
    @Override
    public void setPageNoteSize(String classificationPageId, int width, int height) {
        if (mStylusInkController == null)
            return;
        mStylusInkController.setPageNoteSize(classificationPageId, width, height);
    }

    @Override
    public Bitmap getPageBitmap(int paperId, int version) {
        // Always returns null.
        return null;
    }

    @Override
    public boolean isEmpty() {
        // This always reports false, even before create has run.
        return false;
    }

    /**
     * Always 0, whatever page is shown.
     */
    @Override
    public int getPageWidth() {
        /* empty */
        return 0;
    }

    /**
     * Always 0, whatever page is shown.
     */
    @Override
    public int getPageHeight() {
        /* empty */
        return 0;
    }

    public PdfReader getPdfReader() {
		return mStylusInkController == null ? null : mStylusInkController.getPdfReader();
	}

    public void setControllerCallback(StylusInkController.StylusInkControllerCallback controllerCallback) {
        // The callback is stored so the PdfForm overload of create can give it to the controller
        // it builds. The attachment overload of create does not read it.
        this.mControllerCallback = controllerCallback;
        if (this.mStylusInkController != null)
        	this.mStylusInkController.setControllerCallback(mControllerCallback);
    }
    public void setOnViewLifecycleListener(StylusInkController.OnViewLifecycleListener onViewLifecycleListener) {
        this.onViewLifecycleListener = onViewLifecycleListener;
    }
    private int mDeviceTypeId;
    public void setDeviceTypeId(int deviceTypeId) {
    	// getAllStrokes and getStrokes pass this value on when they save strokes.
    	mDeviceTypeId = deviceTypeId;
    }
}
