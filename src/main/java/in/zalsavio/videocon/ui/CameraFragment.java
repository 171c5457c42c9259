package in.zalsavio.videocon.ui;

import in.zalsavio.videocon.uicommon.CameraAttachmentFragment;

/**
 * The camera screen of the health record: CameraAttachmentFragment, which takes photos and videos
 * into its CameraViewModel and hands the kept ones to mCallback through its editor.
 */
public class CameraFragment extends CameraAttachmentFragment {
    public static final String TAG_NAME = "CameraFragment";
}
