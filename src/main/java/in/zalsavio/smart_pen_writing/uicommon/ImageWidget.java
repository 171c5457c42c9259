/*
 * Shows a panel that lets the user pick an image for a PDF form field from the camera or the
 * gallery, or confirm removing the field's image. The widget itself only records target URIs and
 * asks its ImageWidgetEventListener to launch the camera or gallery. The host must then pass the
 * results into onActivityResult: a CAPTURE_IMAGE or SELECT_IMAGE result starts a crop, and a
 * CROP_IMAGE result decodes the bitmap and hands it to onSelectImage. The field ids, file paths
 * and URIs are shared state across these calls, and save and restore carry them across recreation.
 */
package in.zalsavio.smart_pen_writing.uicommon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import in.zalsavio.smart_pen_writing.R;
import in.zalsavio.smart_pen_writing.databinding.LayoutPhrSelectImageWidgetBinding;
import in.zalsavio.smart_pen_writing.util.IntentResolveHelper;
import in.zalsavio.smartpen.base.PdfFieldHolder;
import in.zalsavio.videocon.restclient.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ImageWidget {
	public static final String TAG_NAME = "ImageWidget";
	/**
	 * Request codes that onActivityResult switches on; CROP_IMAGE is also the request code passed
	 * to the crop intent.
	 */
	public static final int CAPTURE_IMAGE = 1 ;
	public static final int SELECT_IMAGE = 2;
	public static final int CROP_IMAGE = 3;
	/**
	 * Modes for both showAsPopup variants: select shows the camera and gallery buttons, while
	 * remove hides them and shows the confirmation message.
	 */
	public static final int MODE_SELECT_IMAGE = 1;
	public static final int MODE_REMOVE_IMAGE = 2;
	public static final String MIME_TYPE_JPEG = "image/jpeg";
	Context mContext;
	private PopupWindow mPopupWindow;
	private Uri mImageCaptureUri;
	private Uri mImageSaveUri;

	private LayoutPhrSelectImageWidgetBinding mBinding;
	private String mApplicationId;
	View.OnClickListener mOnActionsClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final int viewId = view.getId();
			if (viewId == R.id.from_camera_button) {
				captureImageFromCamera();
			} else if (viewId == R.id.from_gallery_button) {
				openGallery();
			}
		}
	};
	/**
	 * Cancel resets the capture state and then notifies the listener directly, because this path
	 * dismisses no PopupWindow and so no dismiss listener would fire.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			final int viewId = view.getId();
			if (viewId == R.id.remove_button) {
				clear();
			} else if (viewId == R.id.cancel_button) {
				onDismiss();
				if (mImageWidgetEventListener != null) {
					mImageWidgetEventListener.onDismiss();
				}
			}
		}
	};
	private ImageWidgetEventListener mImageWidgetEventListener;
	private View mRootView;
	private String mFileName;
	private String mImageFile;
    private IntentResolveHelper mIntentResolveHelper;
    /**
     * Set just before a callback that is followed by closing the popup, so the PopupWindow dismiss
     * listener does not report a second onDismiss. Each showAsPopup resets it to false.
     */
    private boolean mIgnoreOnDismissCallback;
    private Bitmap mCroppedPhoto;
    private int mFieldId;
    private String mFieldInstanceId;

    public ImageWidget(Context context, String applicationId, LayoutInflater inflater) {
        mContext = context;
        mApplicationId = applicationId;
        mRootView = inflater.inflate(R.layout.layout_phr_select_image_widget, null);
        mBinding = DataBindingUtil.bind(mRootView);
        // If binding fails, no click listeners are attached, and both showAsPopup variants bail
        // out by returning false or null.
        if (mBinding == null) return;      // Sanity
        mBinding.fromCameraButton.setOnClickListener(mOnActionsClickListener);
        mBinding.fromGalleryButton.setOnClickListener(mOnActionsClickListener);
        mBinding.cancelButton.setOnClickListener(mOnClickListener);
        mBinding.removeButton.setOnClickListener(mOnClickListener);
    }

    /**
     * Returns false when there is no anchor or binding. Otherwise it builds a new focusable
     * PopupWindow and places it relative to the field's bounds.
     */
    public boolean showAsPopup(View anchorView, int mode, PdfFieldHolder pdfFieldHolder) {
		if (anchorView == null) return false;
		if (mBinding == null) return false;
		mIgnoreOnDismissCallback = false;
		mBinding.fieldNameLabel.setText(pdfFieldHolder.fieldName);
        mFieldId = pdfFieldHolder.fieldId;
        mFieldInstanceId = pdfFieldHolder.getInstanceId();
		RectF fieldBounds = pdfFieldHolder.mFieldBounds;
		if (mode == MODE_SELECT_IMAGE) {
			disableUploadImageOptions(false);
		} else if (mode == MODE_REMOVE_IMAGE) {
			showActionConfirm();
		}
		final int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.image_widget_width);
		final int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.image_widget_height_1);
		mRootView.setMinimumWidth(popupWidth);
		mRootView.setMinimumHeight(popupHeight);
		mPopupWindow = new PopupWindow(mRootView, popupWidth, popupHeight, true);
		mPopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_phr_pop_up_window));
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			mPopupWindow.setElevation(20);
		}
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
                // URI grants made for the crop intent are revoked on every dismiss, even when the
                // listener callback is suppressed.
                if (mIntentResolveHelper != null && mContext != null)
                    mIntentResolveHelper.revokeUriPermissions(mContext);
                if (mIgnoreOnDismissCallback) {
                    return;
                }
				if (mImageWidgetEventListener != null) {
					mImageWidgetEventListener.onDismiss();
				}
			}
		});
		// The popup is offset 4 px right of the field's left edge and placed below its bottom. For
		// example, with bottom 500, popup height 300 and a parent 700 tall, 804 exceeds 700, so
		// the y offset falls back to the field's top.
		int anchorX = (int)fieldBounds.left+4;
		int anchorY = (int)fieldBounds.bottom+popupHeight + 4;
		int parentHeight = anchorView.getMeasuredHeight();
		if (anchorY > parentHeight) {
			anchorY = (int)fieldBounds.top;
		}
		mPopupWindow.showAsDropDown(anchorView, anchorX, anchorY);
		return true;
	}

	/**
	 * Embedding variant: it creates no PopupWindow and returns the root view for the caller to
	 * place, or null without a binding. It also records the file names that the URI builders and
	 * onSelectImage use.
	 */
	View showAsPopup(int mode, String fieldName, String filename, String imageFile, int fieldId, String fieldInstanceId) {
		if (mBinding == null || mRootView == null) {
			return null;
		}
        mFileName = filename;
        mImageFile = imageFile;
        mFieldId = fieldId;
        mFieldInstanceId = fieldInstanceId;
		mIgnoreOnDismissCallback = false;
		mBinding.fieldNameLabel.setText(fieldName);
		if (mode == MODE_SELECT_IMAGE) {
			disableUploadImageOptions(false);
		} else if (mode == MODE_REMOVE_IMAGE) {
			showActionConfirm();
		}
		final int popupWidth = mContext.getResources().getDimensionPixelSize(R.dimen.image_widget_width);
		final int popupHeight = mContext.getResources().getDimensionPixelSize(R.dimen.image_widget_height_1);
		mRootView.setMinimumWidth(popupWidth);
		mRootView.setMinimumHeight(popupHeight);

		return mRootView;
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * Clears the URIs and image path so a later result cannot reuse them.
	 */
	void onDismiss() {
        if (mIntentResolveHelper != null && mContext != null)
            mIntentResolveHelper.revokeUriPermissions(mContext);
        mImageSaveUri = null;
        mImageCaptureUri = null;
        mImageFile = null;
    }

	private void showActionConfirm() {
		String message = mContext.getString(R.string.message_confirm_remove_image);
		mBinding.messageLabel.setText(message);
		disableUploadImageOptions(true);
	}

	private void disableUploadImageOptions(boolean disabled) {
		if (disabled) {
			mBinding.fromCameraButton.setVisibility(View.GONE);
			mBinding.fromGalleryButton.setVisibility(View.GONE);
			mBinding.messageLabel.setVisibility(View.VISIBLE);
		} else {
			mBinding.fromCameraButton.setVisibility(View.VISIBLE);
			mBinding.fromGalleryButton.setVisibility(View.VISIBLE);
			mBinding.messageLabel.setVisibility(View.GONE);
		}
	}


	private void openGallery() {
		// Only the crop output URI is fixed here; the crop source URI comes later from the gallery
		// result data.
		mImageSaveUri = Util.makeUriFromFilePath(mContext, mApplicationId, mImageFile);
		if (mImageWidgetEventListener != null) {
			mImageWidgetEventListener.onOpenGallery();
		}
	}

	private void captureImageFromCamera() {
		if (mImageWidgetEventListener == null) return;
		// The camera writes to the same URI that the crop later reads from and writes back to.
		mImageCaptureUri = Util.makeUriFromFilePath(mContext, mApplicationId, mImageFile);
		mImageSaveUri = mImageCaptureUri;
		mImageWidgetEventListener.onCaptureFromCamera(mImageCaptureUri);
	}

	private void clear() {
		if (mImageWidgetEventListener != null) {
            // The flag is raised only when a listener exists to receive onClear.
            mIgnoreOnDismissCallback = true;
			mImageWidgetEventListener.onClear();
		}
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored and leave all state untouched.
		if (resultCode != Activity.RESULT_OK) return;
		try {
			switch (requestCode) {
				case SELECT_IMAGE:

					// The picked content URI becomes the crop source, replacing any earlier
					// capture URI.
					mImageCaptureUri = data.getData();
					doCrop(activity);
					break;
				case CAPTURE_IMAGE:
					doCrop(activity);
					break;
				case CROP_IMAGE:
					// The crop result prefers a returned URI, decoded through the content
					// resolver. Only when there is none does it fall back to a bitmap in the
					// "data" extra.
					Bundle extras = data.getExtras();
					Uri cropCapturedImage = data.getData();
					String mimeType = data.resolveType(mContext);
					if (cropCapturedImage != null) {
						InputStream in = mContext.getContentResolver().openInputStream(cropCapturedImage);
						try {
							mCroppedPhoto = BitmapFactory.decodeStream(in);
						} finally {
							if (in != null) {
								try {
									in.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					} else if (extras != null) {
						mCroppedPhoto = extras.getParcelable("data");
					}
                    // The flag is set before dismissing, so the dismiss listener does not send
                    // onDismiss after onSelectImage.
                    if (mImageWidgetEventListener != null) {
                        mIgnoreOnDismissCallback = true;
                        mImageWidgetEventListener.onSelectImage(mImageFile, mFileName, mimeType, mCroppedPhoto, mFieldId, mFieldInstanceId);
                        if (mPopupWindow != null) {
                            mPopupWindow.dismiss();
                            mPopupWindow = null;
                        }
                    } else {
                        Log.d(TAG_NAME, "mImageWidgetEventListener null");
                    }

					break;
			}// End switch
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void doCrop(Activity activity) {
        // Requests a 400 by 400 output at a 1:1 aspect ratio. The returned helper is kept so that
        // its URI permissions can be revoked on dismiss.
        mIntentResolveHelper = Util.runCropImageIntent(activity, mImageCaptureUri, mImageSaveUri, CROP_IMAGE, 400, 400, 1, 1, true);
    }

	public void setImageWidgetEventListener(ImageWidgetEventListener listener) {
		mImageWidgetEventListener = listener;
	}

    /**
     * "iv" is written only if the bundle grew while the four optional strings were added. A key
     * that already exists does not grow it. The field id and instance id are always written.
     */
    public void save(Bundle outState) {
        if (outState == null) return;
        int lengthBefore = outState.size();
        if (mFileName != null) outState.putString("fn", mFileName);
        if (mImageFile != null) outState.putString("if", mImageFile);
        if (mImageCaptureUri != null) outState.putString("iu", mImageCaptureUri.toString());
        if (mImageSaveUri != null) outState.putString("is", mImageSaveUri.toString());
        if (lengthBefore < outState.size()) {
            outState.putBoolean("iv", true);
        }
        outState.putInt("ifid", mFieldId);
        outState.putString("ifiid", mFieldInstanceId);
    }

    public void restore(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // Without "iv", nothing is restored, including the field id and instance id.
        if (!savedInstanceState.getBoolean("iv")) {
            return;
        }

        // A missing name or path keeps the current value. A URI is replaced only when its saved
        // string is non-empty.
        mFileName = savedInstanceState.getString("fn", mFileName);
        mImageFile = savedInstanceState.getString("if", mImageFile);
        String captureUri = savedInstanceState.getString("iu", "");
        String saveUri = savedInstanceState.getString("is", "");
        mFieldId = savedInstanceState.getInt("ifid", 0);
        mFieldInstanceId = savedInstanceState.getString("ifiid", "");

        if (!TextUtils.isEmpty(captureUri))
            mImageCaptureUri = Uri.parse(captureUri);
        if (!TextUtils.isEmpty(saveUri))
            mImageSaveUri = Uri.parse(saveUri);
    }

    /**
     * Callbacks through which the host performs the actual camera, gallery, clear and selection
     * work; this class never calls onGetNextField.
     */
    public interface ImageWidgetEventListener {
		void onClear();
		void onGetNextField();
		void onOpenGallery();
		void onCaptureFromCamera(Uri fileToSave);
		void onSelectImage(String filename, String pdfFileName, String mimeType, Bitmap imageBitmap, int fieldId, String mFieldInstanceId);
		void onDismiss();
	}
}
