package in.zalsavio.videocon.ui;

import in.zalsavio.videocon.uicommon.CameraAttachmentEditFragment;

/**
 * The image editor of the camera screen: CameraAttachmentEditFragment, the editor that
 * CameraFragment opens with the photos taken.
 */
public class CameraImageEditorFragment extends CameraAttachmentEditFragment {
    public static final String TAG_NAME = "CameraImageEditorFragment";
}
