/*
 * Declares the binding type for the camera attachment edit layout. It exposes seventeen views,
 * including an image editor with rotate, crop and delete buttons, a video player, a comment field
 * and an attachment list. It also holds three bindable booleans: visibility, editing mode and
 * video edit mode. The getters return the stored values, and the abstract setters let a subclass
 * store a value and refresh the views that depend on it. Every inflate and bind overload resolves
 * to ViewDataBinding with R.layout.fragment_camera_attachment_edit.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.uicommon.widget.EditText;

/**
 * Abstract so that a subclass can map the views and implement the three setters that update bound
 * views.
 */
public abstract class FragmentCameraAttachmentEditBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton actionBack;
    @NonNull
    public final ImageButton actionCancel;
    @NonNull
    public final ImageButton actionSend;
    @NonNull
    public final RecyclerView attachmentListRecyclerView;
    @NonNull
    public final EditText commentEditField;
    @NonNull
    public final ImageButton cropButton;
    @NonNull
    public final ImageButton delete;
    @NonNull
    public final ScrollView editTextScrollView;
    @NonNull
    public final ImageView editorImage;
    @NonNull
    public final RelativeLayout editorLayout;
    @NonNull
    public final ImageButton playVideoButton;
    /**
     * Typed only as View, so callers must cast it to use any more specific type.
     */
    @NonNull
    public final View prescriptionToolbar;
    @NonNull
    public final ImageButton rotateLeftButton;
    @NonNull
    public final ImageButton rotateRightButton;
    /**
     * Material FloatingActionButton, unlike the other buttons, which are ImageButtons.
     */
    @NonNull
    public final FloatingActionButton save;
    @NonNull
    public final VideoView videoPlayer;
    @NonNull
    public final RelativeLayout videoPlayerLayout;
    /**
     * Bindable flags default to false until a setter is called.
     */
    @Bindable
    protected boolean mVisibility;
    @Bindable
    protected boolean mIsEditingModeEnabled;
    @Bindable
    protected boolean mIsVideoEditMode;

    /**
     * The localFieldCount argument tells the base class how many observable fields the subclass
     * tracks.
     */
    protected FragmentCameraAttachmentEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  ImageButton actionBack, ImageButton actionCancel, ImageButton actionSend,
                                                  RecyclerView attachmentListRecyclerView, EditText commentEditField,
                                                  ImageButton cropButton, ImageButton delete, ScrollView editTextScrollView,
                                                  ImageView editorImage, RelativeLayout editorLayout, ImageButton playVideoButton,
                                                  View prescriptionToolbar, ImageButton rotateLeftButton, ImageButton rotateRightButton,
                                                  FloatingActionButton save, VideoView videoPlayer, RelativeLayout videoPlayerLayout) {
        // All view fields are final and set once here from the subclass's mapped views.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBack = actionBack;
        this.actionCancel = actionCancel;
        this.actionSend = actionSend;
        this.attachmentListRecyclerView = attachmentListRecyclerView;
        this.commentEditField = commentEditField;
        this.cropButton = cropButton;
        this.delete = delete;
        this.editTextScrollView = editTextScrollView;
        this.editorImage = editorImage;
        this.editorLayout = editorLayout;
        this.playVideoButton = playVideoButton;
        this.prescriptionToolbar = prescriptionToolbar;
        this.rotateLeftButton = rotateLeftButton;
        this.rotateRightButton = rotateRightButton;
        this.save = save;
        this.videoPlayer = videoPlayer;
        this.videoPlayerLayout = videoPlayerLayout;
    }

    @NonNull
    public static FragmentCameraAttachmentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                              boolean attachToRoot) {
        // Uses the default component; the four-argument overload inflates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraAttachmentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                              boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true the inflated layout is added to root.
        return ViewDataBinding.<FragmentCameraAttachmentEditBinding>inflateInternal(inflater, R.layout.fragment_camera_attachment_edit,
                root, attachToRoot, component);
    }

    @NonNull
    public static FragmentCameraAttachmentEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentCameraAttachmentEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false mean the caller must attach the returned root itself.
        return ViewDataBinding.<FragmentCameraAttachmentEditBinding>inflateInternal(inflater, R.layout.fragment_camera_attachment_edit,
                null, false, component);
    }

    public static FragmentCameraAttachmentEditBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentCameraAttachmentEditBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having been inflated from fragment_camera_attachment_edit,
        // since the layout id selects the binding class.
        return (FragmentCameraAttachmentEditBinding) bind(component, view, R.layout.fragment_camera_attachment_edit);
    }

    /**
     * Returns the stored flag; it does not read any view's visibility.
     */
    public boolean getVisibility() {
        return mVisibility;
    }

    /**
     * This is a binding variable setter, separate from View.setVisibility; implementations store
     * the flag and schedule a rebind.
     */
    public abstract void setVisibility(boolean visibility);

    public boolean getIsEditingModeEnabled() {
        return mIsEditingModeEnabled;
    }

    /**
     * Implementations store the flag and schedule a rebind, so views tied to editing mode refresh.
     */
    public abstract void setIsEditingModeEnabled(boolean isEditingModeEnabled);

    public boolean getIsVideoEditMode() {
        return mIsVideoEditMode;
    }

    /**
     * Implementations store the flag and schedule a rebind, so views that switch between image and
     * video editing refresh.
     */
    public abstract void setIsVideoEditMode(boolean isVideoEditMode);
}
