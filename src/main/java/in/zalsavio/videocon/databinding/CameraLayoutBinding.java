/*
 * Declares the binding API for the camera_layout resource: typed references to its 22 views, four
 * bindable variables (editing mode, video edit mode, visibility and a HealthRecordViewModel) and
 * static factories that inflate or bind the layout. Callers get an instance from inflate or bind,
 * then push state through the abstract setters. A concrete subclass for the inflated layout
 * variant decides which setters schedule a rebind and how values reach the views. The getters
 * return the protected fields that the subclass setters write, so they report the last value set,
 * not what the views show.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.HealthRecordViewModel;
import in.zalsavio.videocon.uicommon.widget.FlashSwitchView;

public abstract class CameraLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton actionBack;

    @NonNull
    public final FlashSwitchView actionFlash;

    @NonNull
    public final ImageButton actionSwitchCamera;

    @NonNull
    public final FloatingActionButton cameraBackFab;

    @NonNull
    public final LinearLayout cameraButtonLayout;

    @NonNull
    public final FlashSwitchView cameraFlashButton;

    @NonNull
    public final ImageView cameraImageButton;

    @NonNull
    public final RecyclerView cameraRecyclerView;

    @NonNull
    public final ImageButton cameraSwitchButton;

    @NonNull
    public final RelativeLayout editorLayout;

    @NonNull
    public final Button imageCaptureButton;

    @NonNull
    public final ImageButton pauseVideoButton;

    @NonNull
    public final FrameLayout phrFrameLayout;

    @NonNull
    public final ImageButton playVideoButton;

    @NonNull
    public final LinearLayout prescriptionToolbar;

    @NonNull
    public final LinearLayout progressBarLayout;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final ImageView recordVideoButton;

    @NonNull
    public final ImageButton stopVideoButton;

    @NonNull
    public final Chronometer timerText;

    @NonNull
    public final VideoView videoPlayer;

    @NonNull
    public final RelativeLayout videoPlayerLayout;

    /**
     * Backing fields for the four bindable variables. They are protected so subclass setters can
     * write them, and each getter below returns its field unchanged.
     */
    @Bindable
    protected boolean mIsEditingModeEnabled;

    @Bindable
    protected boolean mIsVideoEditMode;

    @Bindable
    protected boolean mVisibility;

    @Bindable
    protected HealthRecordViewModel mHealthRecordViewModel;

    /**
     * Receives views that a subclass has already located and stores them in the final fields. The
     * argument order must follow the field list exactly: neighbouring parameters often share a
     * type (several ImageButton and LinearLayout arguments), so a swap would still compile but
     * bind the wrong view. _localFieldCount goes to ViewDataBinding as the number of observed
     * fields.
     */
    protected CameraLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageButton actionBack, FlashSwitchView actionFlash, ImageButton actionSwitchCamera,
        FloatingActionButton cameraBackFab, LinearLayout cameraButtonLayout,
        FlashSwitchView cameraFlashButton, ImageView cameraImageButton,
        RecyclerView cameraRecyclerView, ImageButton cameraSwitchButton,
        RelativeLayout editorLayout, Button imageCaptureButton, ImageButton pauseVideoButton,
        FrameLayout phrFrameLayout, ImageButton playVideoButton, LinearLayout prescriptionToolbar,
        LinearLayout progressBarLayout, TextView progressText, ImageView recordVideoButton,
        ImageButton stopVideoButton, Chronometer timerText, VideoView videoPlayer,
        RelativeLayout videoPlayerLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBack = actionBack;
        this.actionFlash = actionFlash;
        this.actionSwitchCamera = actionSwitchCamera;
        this.cameraBackFab = cameraBackFab;
        this.cameraButtonLayout = cameraButtonLayout;
        this.cameraFlashButton = cameraFlashButton;
        this.cameraImageButton = cameraImageButton;
        this.cameraRecyclerView = cameraRecyclerView;
        this.cameraSwitchButton = cameraSwitchButton;
        this.editorLayout = editorLayout;
        this.imageCaptureButton = imageCaptureButton;
        this.pauseVideoButton = pauseVideoButton;
        this.phrFrameLayout = phrFrameLayout;
        this.playVideoButton = playVideoButton;
        this.prescriptionToolbar = prescriptionToolbar;
        this.progressBarLayout = progressBarLayout;
        this.progressText = progressText;
        this.recordVideoButton = recordVideoButton;
        this.stopVideoButton = stopVideoButton;
        this.timerText = timerText;
        this.videoPlayer = videoPlayer;
        this.videoPlayerLayout = videoPlayerLayout;
    }

    /**
     * In CameraLayoutBindingImpl and CameraLayoutBindingLandImpl, this is the only setter that
     * marks bindings dirty and requests a rebind. The other three setters just store their value.
     */
    public abstract void setIsEditingModeEnabled(boolean isEditingModeEnabled);

    public boolean getIsEditingModeEnabled() {
        return mIsEditingModeEnabled;
    }

    public abstract void setIsVideoEditMode(boolean isVideoEditMode);

    public boolean getIsVideoEditMode() {
        return mIsVideoEditMode;
    }

    public abstract void setVisibility(boolean visibility);

    public boolean getVisibility() {
        return mVisibility;
    }

    /**
     * May be given null; the getter then returns null.
     */
    public abstract void setHealthRecordViewModel(@Nullable HealthRecordViewModel healthRecordViewModel);

    @Nullable
    public HealthRecordViewModel getHealthRecordViewModel() {
        return mHealthRecordViewModel;
    }

    /**
     * Uses DataBindingUtil's default component. With attachToRoot true, the inflated hierarchy is
     * added to root; otherwise root only supplies layout parameters.
     */
    @NonNull
    public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.camera_layout and returns the binding that the data
        // binding library maps to that layout. The runtime type is therefore whichever subclass
        // matches the layout variant the resources resolved to.
        return ViewDataBinding.<CameraLayoutBinding>inflateInternal(inflater, R.layout.camera_layout, root, attachToRoot, component);
    }

    @NonNull
    public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false means the root element's XML layout parameters are
        // not applied until the caller adds the view to a parent.
        return ViewDataBinding.<CameraLayoutBinding>inflateInternal(inflater, R.layout.camera_layout, null, false, component);
    }

    /**
     * Wraps an already inflated camera_layout root instead of inflating a new one, using the
     * default component.
     */
    public static CameraLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CameraLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if the view was inflated from R.layout.camera_layout, so that the
        // library returns a CameraLayoutBinding subclass for it.
        return (CameraLayoutBinding)bind(component, view, R.layout.camera_layout);
    }
}
