/*
 * Shows a popup anchored to a view that offers gallery, camera, audio and document sources for an
 * attachment, and routes the chosen file to a listener for upload. Gallery and document picks ask
 * BaseMainActivity for storage permissions, then start a picker activity for a result. The host
 * must forward that result to onActivityResult, which opens a preview fragment for gallery picks,
 * or checks the file path and uploads directly for document picks. Audio opens a recorder dialog
 * once permission is granted. Audio and previewed selections reach uploadAttachment with isTemp
 * false. saveAttachment separately copies a file into the attachment directory on the disk
 * executor and reports failures on the main thread.
 */
package in.zalsavio.videocon.uicommon;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.app.PermissionResult;
import in.zalsavio.videocon.databinding.PopUpEncounterAttachmentOptionsBinding;
import in.zalsavio.videocon.restclient.AppExecutors;
import in.zalsavio.videocon.restclient.UrnBuilder;
import in.zalsavio.videocon.restclient.viewmodel.CameraViewModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PhrAttachmentPopupWindow {
	public static final String TAG_NAME = "PhrAttachmentPopupWindow";
	/**
	 * Request codes passed to startActivityForResult; onActivityResult dispatches on them, so the
	 * host must pass the same code back unchanged.
	 */
	public static final int PICK_ATTACHMENT_FROM_GALLERY = 501;
	public static final int PICK_ATTACHMENT_FROM_DOCUMENT = 502;
	Context mContext;
	PopUpEncounterAttachmentOptionsBinding mBinding;
	PopupWindow mPopupWindow;
	FragmentManager mFragmentManager;
	AppExecutors mAppExecutor;
	PhrAttachmentPopupWindowClickListener mClickListener;
	CameraViewModel.CameraAttachmentEventListener mCameraEditFragmentListener;

	/**
	 * init runs here, so the popup and its click wiring exist as soon as the object is
	 * constructed.
	 */
	public PhrAttachmentPopupWindow(Context context, FragmentManager fragmentManager, AppExecutors appExecutor, PhrAttachmentPopupWindowClickListener listener) {
		mContext = context;
		mFragmentManager = fragmentManager;
		mAppExecutor = appExecutor;
		mClickListener = listener;
		init();
	}

	/**
	 * Returns false without showing anything when the popup or the anchor view is missing.
	 * Otherwise the popup drops down from the anchor, aligned by Gravity.END.
	 */
	public boolean show(View v) {
		if (mPopupWindow == null || v == null) {
			return false;
		}
		mPopupWindow.showAsDropDown(v, 0, 0, Gravity.TOP | Gravity.END);
		return true;
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_up_encounter_attachment_options, null);
		mBinding = DataBindingUtil.bind(view);
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Outside-touchable and focusable together let a tap outside the popup dismiss it.
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setElevation(8.0f);
		mBinding.attachGalleryContainer.setOnClickListener(mOnClickListener);
 		mBinding.attachCameraContainer.setOnClickListener(mOnClickListener);
		mBinding.attachAudioContainer.setOnClickListener(mOnClickListener);
		mBinding.attachDocumentContainer.setOnClickListener(mOnClickListener);
	}

	/**
	 * Does nothing, and leaves the popup open, when no listener is set. Otherwise it dispatches on
	 * the tapped container id and then dismisses the popup. The permission-gated actions finish
	 * asynchronously after the popup has closed.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mClickListener == null) {
				return;
			}
            int id = v.getId();
			if (id == R.id.attach_gallery_container) {
				openGallery();
			} else if (id == R.id.attach_camera_container) {
				CameraAttachmentFragment cameraAttachmentFragment = new CameraAttachmentFragment();
				cameraAttachmentFragment.mCallback = mCameraEditFragmentListener;
				if (mClickListener != null) {
					cameraAttachmentFragment.setResolution(mClickListener.getImageAttachmentResolution());
				}
				// The camera fragment replaces R.id.container and is added to the back stack, so
				// Back returns to the previous screen.
				mFragmentManager.beginTransaction().replace(R.id.container, cameraAttachmentFragment, "").addToBackStack("").commit();
			} else if (id == R.id.attach_audio_container) {
				saveAudio();
			} else if (id == R.id.attach_document_container) {
				openDocuments();
			}
			mPopupWindow.dismiss();
		}
	};

	/**
	 * Does nothing unless the context is a BaseMainActivity, because permission checks go through
	 * it. If any permission is denied, the request stops silently; only when none is denied is the
	 * recorder dialog shown.
	 */
	void saveAudio() {
		if (mContext != null && mContext instanceof BaseMainActivity) {
			BaseMainActivity activity = (BaseMainActivity)mContext;
			String[] audioPermissions = new String[]{
					Manifest.permission.RECORD_AUDIO,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			activity.checkPermission(new PermissionResult(0, 0, audioPermissions) {
				@Override
				public void onPermissionResult(int requestCode, String[] allowedPermissions, String[] deniedPermissions) {
					if (deniedPermissions != null && deniedPermissions.length > 0) {
						return;
					}
					AudioRecorderDialogFragment recorderFragment = new AudioRecorderDialogFragment();
					recorderFragment.mEventListener = mOnAudioRecorderDialogEventListener;
					recorderFragment.show(mFragmentManager, AudioRecorderDialogFragment.TAG_NAME);
				}
			});
		}
	}

	AudioRecorderDialogFragment.EventListener mOnAudioRecorderDialogEventListener = new AudioRecorderDialogFragment.EventListener() {
		@Override
		public void onSelected(String path, String mimeType) {
			if (mClickListener != null) {
				mClickListener.uploadAttachment(path, mimeType, false);
			}
		}
	};

	void openDocuments() {
		if (mContext != null && mContext instanceof BaseMainActivity) {
			BaseMainActivity activity = (BaseMainActivity)mContext;
			String[] documentPermissions = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			activity.checkPermission(new PermissionResult(0, 0, documentPermissions) {
				@Override
				public void onPermissionResult(int requestCode, String[] allowedPermissions, String[] deniedPermissions) {
					if (deniedPermissions != null && deniedPermissions.length > 0) {
						return;
					}
					BaseMainActivity parentActivity = (BaseMainActivity) mContext;
					Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
					intent.addCategory(Intent.CATEGORY_OPENABLE);
					// setType stays broad because ACTION_GET_CONTENT takes a single type;
					// EXTRA_MIME_TYPES below narrows the picker to the listed document formats.
					intent.setType("*/*");


					String[] mimeTypes = {
							"application/msword",
							"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
					"application/vnd.ms-powerpoint",
							"application/vnd.openxmlformats-officedocument.presentationml.presentation",
							"application/vnd.ms-excel",
							"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
							"text/plain",
							"application/pdf",
							"application/zip"
					};
					// Asks for content already on the device, which fits the later check in
					// onActivityResult that the resolved path is an existing local file.
					intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
					intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
					parentActivity.startActivityForResult(intent, PICK_ATTACHMENT_FROM_DOCUMENT);
				}
			});
		}
	}

	void openGallery() {
		if (mContext != null && mContext instanceof BaseMainActivity) {
			BaseMainActivity activity = (BaseMainActivity)mContext;
			String[] galleryPermissions = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			activity.checkPermission(new PermissionResult(0, 0, galleryPermissions) {
				@Override
				public void onPermissionResult(int requestCode, String[] allowedPermissions, String[] deniedPermissions) {
					if (deniedPermissions != null && deniedPermissions.length > 0) {
						return;
					}
					BaseMainActivity appCompatActivity = (BaseMainActivity) mContext;
					// Picks from external images, while the extra also lists video types.
					Intent in = new Intent(Intent.ACTION_PICK);
					in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					in.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
					appCompatActivity.startActivityForResult(in, PICK_ATTACHMENT_FROM_GALLERY);
				}
			});
		}
	}

	void saveSelectedContent(Intent data) {
		if (data == null) {
			return;
		}
		Uri selectedImageUri = data.getData();
		// The derived type and path are checked in previewAttachment, which shows a failure toast
		// if either one is empty.
		String contentType = Util.getContentTypeFromUri(mContext, selectedImageUri);
		String path = Util.getFilePathFromContentPath(mContext, selectedImageUri);
		previewAttachment(contentType, path);
	}

	/**
	 * Needs a non-empty path, a non-empty content type and a fragment manager. The preview
	 * fragment replaces the container, and the user's confirmation comes back through
	 * mOnAttachmentPreviewListener.
	 */
	void previewAttachment(String contentType, String path) {
		if (TextUtils.isEmpty(path) || TextUtils.isEmpty(contentType) || mFragmentManager == null) {
			Toast.makeText(mContext, mContext.getString(R.string.file_upload_select_failed_message), Toast.LENGTH_SHORT).show();
			return;
		}
		PhrAttachmentPreviewFragment previewFragment = new PhrAttachmentPreviewFragment();
		previewFragment.mPath = path;
		previewFragment.mAttachmentType = contentType;
		previewFragment.mAttachmentPreviewListener = mOnAttachmentPreviewListener;
		mFragmentManager.beginTransaction().replace(R.id.container, previewFragment, PhrAttachmentPreviewFragment.TAG_NAME).addToBackStack(PhrAttachmentPreviewFragment.TAG_NAME).commit();
	}

	PhrAttachmentPreviewFragment.AttachmentPreviewListener mOnAttachmentPreviewListener = new PhrAttachmentPreviewFragment.AttachmentPreviewListener() {
		@Override
		public void onSelect(String path, String contentType) {
			if (mClickListener != null) {
				mClickListener.uploadAttachment(path, contentType, false);
			}
		}
	};

	/**
	 * Adopts the caller's context and fragment manager, so the later toasts and fragment
	 * transactions use the current ones. A missing or destroyed manager stops processing with a
	 * toast before any result is handled. Non-OK results and unknown request codes are ignored
	 * silently.
	 */
	void onActivityResult(Context context, int requestCode, int resultCode, Intent data, FragmentManager fragmentManager) {
		mContext = context;
		mFragmentManager = fragmentManager;
		if (mFragmentManager == null || mFragmentManager.isDestroyed()) {
			Toast.makeText(mContext, R.string.invalid_phr_attachment_doc_path_message, Toast.LENGTH_SHORT).show();
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			// Gallery results go to preview first; document results skip preview and upload
			// directly with isTemp true.
			if (requestCode == PICK_ATTACHMENT_FROM_GALLERY) {
				saveSelectedContent(data);
			} else if (requestCode == PICK_ATTACHMENT_FROM_DOCUMENT) {
				if (data == null || data.getData() == null) {
					Toast.makeText(mContext, R.string.invalid_phr_attachment_doc_path_message, Toast.LENGTH_SHORT).show();
					return;
				}
				Uri documentUri = data.getData();
				String path = Util.getFilePathFromContentPath(mContext, documentUri);
				String contentType = Util.getContentTypeFromUri(mContext, documentUri);
				// A path that does not resolve to an existing file is rejected with the same toast
				// as a missing path.
				if (path != null && !TextUtils.isEmpty(path)) {
					File file = new File(path);
					if (!file.exists()) {
						Toast.makeText(mContext, R.string.invalid_phr_attachment_doc_path_message, Toast.LENGTH_SHORT).show();
						return;
					}
					if (mClickListener != null) {
						mClickListener.uploadAttachment(path, contentType, true);
					}
				} else {
					Toast.makeText(mContext, R.string.invalid_phr_attachment_doc_path_message, Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Queues a copy of the file at filePath into the directory from
	 * UrnBuilder.getAttachmentDirectory on the disk IO executor, keeping the source file name, and
	 * returns immediately. A file of the same name already in that directory is overwritten,
	 * because FileOutputStream truncates it. Errors show up only as toasts posted back to the main
	 * thread. Example: a source a/b/scan.pdf becomes dir/scan.pdf.
	 */
	public void saveAttachment(final String filePath, final Context context) {
		if (mAppExecutor == null) {
			Toast.makeText(context, R.string.phr_attachment_fail_message, Toast.LENGTH_SHORT).show();
			return;
		}
		mAppExecutor.diskIO().execute(() -> {
			InputStream in = null;
			OutputStream out = null;
			String attachmentsDirectory = UrnBuilder.getAttachmentDirectory(context);
			if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(attachmentsDirectory)) {
				String message = mContext.getString(R.string.invalid_phr_attachment_doc_path_message);
				showToast(message, context);
				return;
			}
			File sourceFile = new File(filePath);
			String destinationFileName = sourceFile.getName();
			try {
				File dir = new File(attachmentsDirectory);
				if (!dir.exists()) {
					// mkdirs also creates missing parent directories; a false result stops the
					// copy before any stream is opened.
					if (!dir.mkdirs()) {
						showToast(mContext.getString(R.string.phr_attachment_create_dir_failed_message), context);
						return;
					}
				}
				String destinationFile = attachmentsDirectory + "/" + destinationFileName;
				in = new FileInputStream(filePath);
				out = new FileOutputStream(destinationFile);

				// Copies in 1024-byte chunks. read returns -1 only at end of stream, and write
				// uses the count from read, so a short final chunk is not padded.
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
				}
				in.close();

				// write the output file (You have now copied the file)
				out.flush();
				out.close();
			} catch (FileNotFoundException fnfe1) {
				Log.e(TAG_NAME, fnfe1.getMessage());
				showToast(mContext.getString(R.string.phr_attachment_fail_message), context);
			} catch (Exception e) {
				Log.e(TAG_NAME, e.getMessage());
				showToast(mContext.getString(R.string.phr_attachment_fail_message), context);
			} finally {
				// closeQuietly skips null streams, which covers failures that happen before either
				// stream is opened.
				closeQuietly(in);
				closeQuietly(out);
			}
		});
	}

	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			// NOP
		}
	}

	/**
	 * Toasts must be shown on the main thread, so this posts to the main-thread executor. It does
	 * nothing when the context or the executor is null, and any exception from Toast is swallowed.
	 */
	void showToast(final String message, final Context context) {
		if (context == null || mAppExecutor == null) {
			return;
		}
		mAppExecutor.mainThread().execute(() -> {
			try {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				// NOP
			}
		});
	}

	/**
	 * getImageAttachmentResolution is passed to the camera fragment. isTemp is true only for
	 * document picks, which are uploaded without preview.
	 */
	public interface PhrAttachmentPopupWindowClickListener {
		float getImageAttachmentResolution();
		void uploadAttachment(String path, String contentType, boolean isTemp);
	}
}
