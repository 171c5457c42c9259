/*
 * A FrameLayout that shows a PDF form for smart-pen input and passes most work to a
 * ViewController. initialize opens the PDF with PdfReader, creates a RenreriaViewController for
 * pen type 1, and stores the strokes, callback, ink format and recognized data. Each measure pass
 * sizes the view from the PDF page dimensions and the fit mode. The first measure pass after
 * initialize also schedules a delayed creation of the controller, which reports readiness or
 * failure through OnReadyCallback. Before initialize, most forwarding methods return a neutral
 * value: an empty string, null, 0, -1 or false.
 */
package in.zalsavio.smartpen.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import in.zalsavio.handwriting.recognition.base.Recognizer;
import in.zalsavio.smartpen.base.FormProperties;
import in.zalsavio.smartpen.base.PageHandler;
import in.zalsavio.smartpen.base.SmartPen;
import in.zalsavio.smartpen.base.SmartPenException;
import in.zalsavio.smartpen.base.ViewController;
import in.zalsavio.smartpen.pdf.PdfReader;
import in.zalsavio.smartpen.renreria.RenreriaViewController;
import in.zalsavio.videocon.restclient.model.DatagramInstance;
import in.zalsavio.videocon.restclient.model.PdfForm;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

public class PdfFormView extends FrameLayout {
	/**
	 * With FIT_WIDTH the height follows the page aspect ratio at the measured width. FIT_PAGE also
	 * shrinks the width when that height would exceed the measured height.
	 */
	public static final int FIT_WIDTH = 1;
	public static final int FIT_PAGE = 2;

	protected ViewController mViewController;
	protected PdfReader mPdfReader;
	protected List<String> mStrokes;
	protected OnReadyCallback mOnReadyCallback;
	/**
	 * Set only by the controller's view-initialized listener, not by initialize.
	 */
	protected boolean mReady = false;
	protected int mInkFormatId;
	protected String mRecognizedData;
	/**
	 * Stays null when no WindowManager is available.
	 */
	protected PointF mDeviceSize;
	/**
	 * Holds the x and y dpi, not pixel sizes, and falls back to 180 for both.
	 */
	protected PointF mDisplayMetrics;
	protected PdfForm mPdfForm;
	FormProperties mFormProperties;
	/**
	 * Guards initViewController so the controller is created once;
	 * setInitializeViewController(false) makes the next measure pass create it again.
	 */
	protected boolean mInitializeViewController;

	protected int mOptimalWidth;
	protected int mOptimalHeight;
	/**
	 * Default thumbnail size used by finish unless setThumbnailSize changes it.
	 */
	protected int mThumbnailWidth = 616;
	protected int mThumbnailHeight = 800;

	private Rect mContentRect = new Rect();
	protected int mFitMode = FIT_PAGE;

	private boolean mInitialized;
	protected List<DatagramInstance> mDatagramInstances;
	protected PdfFormViewCallback mPdfFormViewCallback;

	public PdfFormView(Context context) {
		super(context);
	}

	public PdfFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PdfFormView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public PdfFormView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void initialize(final int penType, final File pdfFile, final Context context, final List<String> strokes, final OnReadyCallback callback, final int inkFormatId) throws IOException {
		initialize(penType, pdfFile, context, strokes, callback, inkFormatId, null, null, null);
	}

	public void initialize(final int penType, final File pdfFile, final Context context, final List<String> strokes, final OnReadyCallback callback, final int inkFormatId, final Recognizer recognizer, final String recognizedData, final Executor recognizerExecutor) throws IOException {
		// Display dpi is read first so it is ready when the delayed controller creation passes it
		// to create.
		updateDisplayMetrics();
		// Only the Renreria pen (type 1) is supported
		if (penType == 1) {
			mPdfReader = new PdfReader();
			// An IOException from open propagates out of initialize and leaves mInitialized false.
			mPdfReader.open(pdfFile.getPath(), pdfFile.getName(), context);
			mViewController = new RenreriaViewController();
		} else {
			// Any other pen type fails here, before strokes, callback or other state are stored.
			throw new SmartPenException("Unsupported pen type " + penType);
		}

		this.mStrokes = strokes;
		this.mOnReadyCallback = callback;
		this.mInkFormatId = inkFormatId;
		this.mRecognizedData = recognizedData;

		mViewController.setRecognizer(recognizer, recognizerExecutor);
		// Passes the form set earlier through setPdfForm; after initialize, setPdfForm forwards
		// the form directly.
		mViewController.setPdfForm(mPdfForm);
		mInitialized = true;
	}

	public String getStrokes(final Context context, final String pageType, final String recognizedPageType, final int inkFormatId) {
		if (mViewController == null)
			return "";
		return mViewController.getStrokes(context, pageType, recognizedPageType, inkFormatId);
	}

	/**
	 * Builds the thumbnail at the size in effect now, so setThumbnailSize must be called before
	 * this.
	 */
	public void finish() {
		if (mViewController == null)
			return;
		mViewController.buildPageThumbnail(mThumbnailWidth, mThumbnailHeight);
	}

	public void setThumbnailSize(final int width, final int height) {
		mThumbnailWidth = width;
		mThumbnailHeight = height;
	}

	public Bitmap getPageThumbnail() {
		if (mViewController == null)
			return null;
		return mViewController.getPageThumbnail();
	}

	public void bind(final SmartPen smartPen) {
		if (smartPen == null)
			return;
		smartPen.bind(mViewController);
	}

	public void unbind(final SmartPen smartPen) {
		if (smartPen == null)
			return;
		// Binds the pen to null, which clears its controller even if that controller is not this
		// view's.
		smartPen.bind(null);
	}

	public boolean isReady() {
		return mReady;
	}

	public void nextPage() {
		if (mViewController != null) {
			mViewController.nextPage();
		}
	}

	public void previousPage() {
		if (mViewController != null) {
			mViewController.previousPage();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The content area is the view bounds minus padding.
		mContentRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
	}

	public boolean isModified() {
		return mViewController != null && mViewController.isModified();
	}

	public void setModified(final boolean modified) {
		if (mViewController == null)
			return;
		mViewController.setModified(modified);
	}

	public boolean isEmpty() {
		return mViewController != null && mViewController.isEmpty();
	}

	/**
	 * Fits each page in turn into w by h. The stored result comes from the last page, while
	 * maxWidth and maxHeight cover all pages. Example in FIT_PAGE: w=1080, h=1500 and a 612x792
	 * page give a ratio of 0.7727 and heightFit 1397.65, floored to 1397, so the size is
	 * 1080x1397. With h=1200, 1397 exceeds h, so the height becomes 1200 and the width
	 * floor(0.7727*1200)=927.
	 */
	protected void calculateOptimalWidthAndHeight(int w, int h)  {
		if (mPdfReader == null)
			return;
		float optimalWidth = w;
		float optimalHeight = h;
		int pageCount = mPdfReader.getPageCount();
		int maxHeight = 0;
		int maxWidth = 0;
		// optimalWidth is reused across iterations, so a width cut by FIT_PAGE for one page
		// carries into the fit of every later page.
		for (int i = 0; i < pageCount; i++) {
			int pageWidth = mPdfReader.getPageWidth(i);
			int pageHeight = mPdfReader.getPageHeight(i);
			maxHeight = Math.max(maxHeight, pageHeight);
			maxWidth = Math.max(maxWidth, pageWidth);
			float ratio = (float)pageWidth / pageHeight;
			float heightFit = optimalWidth / ratio;
			float awidth = (float) Math.floor(heightFit);

			switch (mFitMode) {
				case FIT_PAGE:
					// awidth holds the floored fitted height, despite its name.
					if (awidth > h) {
						awidth = h;
						optimalWidth = (float) Math.floor(ratio * h);
					}
					optimalHeight = awidth;
					break;
				case FIT_WIDTH:
					// FIT_WIDTH keeps the unfloored height and may exceed h.
					optimalHeight = heightFit;
					break;
			}
		}

		// Rounds to whole pixels; for example, FIT_WIDTH's 1397.65 becomes 1398.
		mOptimalWidth = Math.round(optimalWidth);
		mOptimalHeight = Math.round(optimalHeight);
		// Only a RenreriaViewController receives the page maxima and the view size.
		if (mViewController instanceof RenreriaViewController) {
			((RenreriaViewController)mViewController).setMaxPdfPageHeight(maxHeight);
			((RenreriaViewController)mViewController).setMaxPdfPageWidth(maxWidth);
			((RenreriaViewController)mViewController).setViewHeight(mOptimalHeight);
			((RenreriaViewController)mViewController).setViewWidth(mOptimalWidth);
		}

	}

	/**
	 * Uses the real metrics of the default display; returns null when the context gives no
	 * WindowManager.
	 */
	public static DisplayMetrics getDisplayMetrics(final Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm == null)
			return null;
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getRealMetrics(dm);
		return dm;
	}

	protected void resizeOptimalWidthAndHeight() {
		// Overrides the size from super.onMeasure only once a positive size has been computed, for
		// example after the PDF is open.
		if (mOptimalHeight > 0 && mOptimalWidth > 0) {
			setMeasuredDimension(mOptimalWidth, mOptimalHeight);
		}
	}

	public void setFormProperties(FormProperties formProperties) {
		mFormProperties = formProperties;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		calculateOptimalWidthAndHeight(getMeasuredWidth(), getMeasuredHeight());
		resizeOptimalWidthAndHeight();

		// Creation waits until the view has been measured with a controller present, so calling
		// initialize before layout lets the first measure pass start it.
		if (mViewController != null && !mInitializeViewController)  {
			initViewController();
			mInitializeViewController = true;
		}
	}

	protected void updateDisplayMetrics() {
		DisplayMetrics dm = getDisplayMetrics(getContext());
		mDisplayMetrics = new PointF();
		// With no display metrics, both dpi values default to 180.
		if (dm == null) {
			mDisplayMetrics.x = 180;
			mDisplayMetrics.y = 180;
			return;
		}
		mDisplayMetrics.x = dm.xdpi;
		mDisplayMetrics.y = dm.ydpi;
		mDeviceSize = new PointF();
		mDeviceSize.x = dm.widthPixels;
		mDeviceSize.y = dm.heightPixels;
	}

	protected void initViewController() {
		// Runs 250 ms later on the view's message queue, after the current measure pass has
		// returned.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					// Any exception from create or from the listener setup goes to onError, and
					// mReady stays false.
					mViewController.create(PdfFormView.this, mPdfReader, mStrokes, mFormProperties, mInkFormatId, mDisplayMetrics.x, mDisplayMetrics.y, mRecognizedData, mDatagramInstances);
					((RenreriaViewController)mViewController).setViewInitializeListener(new RenreriaViewController.ViewInitializeListener() {
						@Override
						public void onViewInitialized() {
							// mReady flips before onReady runs, so isReady is already true inside
							// the callback.
							mReady = true;
							if (mOnReadyCallback != null)
								mOnReadyCallback.onReady();
						}
					});
				} catch (Exception e) {
					if (mOnReadyCallback != null) {
						mOnReadyCallback.onError(e);
					}
				}
			}
		}, 250);
	}

	public boolean isInitialized() {
		return mInitialized;
	}

	public int getPageCount() {
		if (mPdfReader == null) {
			return 0;
		}
		return mPdfReader.getPageCount();
	}

	public int getPageWidth() {
		if (mViewController == null) {
			return 0;
		}
		return  mViewController.getPageWidth();
	}

	public int getPageHeight() {
		if (mViewController == null) {
			return 0;
		}
		return mViewController.getPageHeight();
	}

	public Bitmap getPageBitmap(final int width, final int height) {
		if (mViewController == null)
			return null;
		return mViewController.getPageBitmap(width, height);
	}

	public void recognizeStrokes(final Recognizer recognizer) {
		if (mViewController == null)
			return;
		mViewController.recognizeStrokes(recognizer);
	}

	public PageHandler getPageHandler() {
		if (mViewController == null)
			return null;
		return mViewController.getPageHandler();
	}

	public String getRecognitionResult(final Context context, final String outputFormat, final String orientation) {
		return getRecognitionResult(context, outputFormat, orientation, 0);
	}

	public String getRecognitionResult(final Context context, final String outputFormat, final String orientation, final int schemaVersion) {
		if (mViewController == null)
			return "";
		return mViewController.getRecognitionResult(context, outputFormat, orientation, schemaVersion);
	}

	public <T> String getRecognitionResult(final Context context, final String outputFormat, final String orientation, final T referenceBounds) {
		if (mViewController == null)
			return "";
		return mViewController.getRecognitionResult(context, outputFormat, orientation, referenceBounds);
	}

	/**
	 * -1 means there is no controller; isFirstPage and isLastPage then both return false.
	 */
	public int getCurrentPage() {
		if (mViewController == null)
			return -1;
		return mViewController.getCurrentPage();
	}

	public void setCurrentPage(final int page) {
		if (mViewController == null)
			return;
		mViewController.setCurrentPage(page);
	}

	public int getFitMode() {
		return mFitMode;
	}

	/**
	 * requestLayout triggers a new onMeasure, which recomputes the size under the new mode.
	 */
	public void setFitMode(final int mode) {
		mFitMode = mode;
		requestLayout();
		invalidate();
	}

	public void setPdfForm(PdfForm pdfForm) {
		this.mPdfForm = pdfForm;
		if (mViewController != null) {
			mViewController.setPdfForm(pdfForm);
		}
	}

	public void buildRecognitionResult(final String mode, final String samplePhotoPageName, final JsonWriter outputFormat) {
		if (mViewController == null)
			return;
		mViewController.buildPdfFormInstanceRecognitionResultJson(mode, samplePhotoPageName, outputFormat);
	}

	public void updateErrorCompensation(final JsonReader source) {
		if (mViewController == null)
			return;
		mViewController.updateErrorCompensation(source);
	}

	public boolean requiresErrorCompensation() {
		if (mViewController == null)
			return false;
		return mViewController.requiresErrorCompensation();
	}

	public PdfReader getPdfReader() {
		return this.mPdfReader;
	}

	public void setPdfFormViewCallback(PdfFormViewCallback pdfFormViewCallback) {
		this.mPdfFormViewCallback = pdfFormViewCallback;
	}

	public void setInitializeViewController(boolean mInitializeViewController) {
		this.mInitializeViewController = mInitializeViewController;
	}

	public String getAllStrokes(Context context, final String outputFormat, final String orientation, int schemaVersion) {
		if (mViewController == null)
			return "";
		return mViewController.getAllStrokes(context, outputFormat, orientation, schemaVersion);
	}

	public boolean isLastPage() {
		// For 3 pages, this is true when the current page is 2. With no PDF, the page count is 0
		// and this returns false.
		return getPageCount() > 0 && getCurrentPage() == getPageCount() -1;
	}
	public boolean isFirstPage() {
		return getCurrentPage() == 0;
	}

	/**
	 * Only onReady and onError are invoked from this view.
	 */
	public interface OnReadyCallback {
		void onReady();
		void onError(Exception ex);
		void onPageChanged(int page);
		void onValidate(boolean err);
	}

	public interface PdfFormViewCallback {
		void onSelectImageBuildUrn(DatagramInstance datagramInstance);
	}
}
