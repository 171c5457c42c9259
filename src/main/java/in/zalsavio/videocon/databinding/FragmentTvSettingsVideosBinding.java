/*
 * Declares the binding type for the video settings layout. It holds eleven public final
 * references: four checkboxes, the directory path field, and three seek bars each with a label,
 * plus a bindable TvSettingsViewModel slot. Subclasses supply the view references through the
 * protected constructor and implement the view-model setter; the getter here only reads the stored
 * field. Every static inflate and bind method routes to ViewDataBinding with
 * R.layout.fragment_tv_settings_videos, using DataBindingUtil's default component when none is
 * given.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

public abstract class FragmentTvSettingsVideosBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkboxDisplayQueueOnVideo;
    @NonNull
    public final CheckBox checkboxPlayVideos;
    @NonNull
    public final CheckBox checkboxShowAppointmentUpdatePopup;
    @NonNull
    public final CheckBox checkboxShowNext;
    @NonNull
    public final EditText fieldVideoDirectoryPath;
    @NonNull
    public final TextView labelQueueDisplayDuration;
    @NonNull
    public final TextView labelQueueOnVideoDisplayDuration;
    @NonNull
    public final TextView labelQueueOnVideoDisplayInterval;
    @NonNull
    public final SeekBar seekbarQueueDisplayDuration;
    @NonNull
    public final SeekBar seekbarQueueOnVideoDisplayDuration;
    @NonNull
    public final SeekBar seekbarQueueOnVideoDisplayInterval;
    /**
     * Set only through the subclass setter and null until then, since nothing here assigns it.
     */
    @Bindable
    protected TvSettingsViewModel mTvSettingsViewModel;

    /**
     * Parameters follow the field names in alphabetical order, so a subclass must pass each view
     * in exactly this order; two views of the same type passed the wrong way round would silently
     * swap fields. All eleven fields are final and assigned only here.
     */
    protected FragmentTvSettingsVideosBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkboxDisplayQueueOnVideo, CheckBox checkboxPlayVideos
        , CheckBox checkboxShowAppointmentUpdatePopup, CheckBox checkboxShowNext
        , EditText fieldVideoDirectoryPath, TextView labelQueueDisplayDuration
        , TextView labelQueueOnVideoDisplayDuration, TextView labelQueueOnVideoDisplayInterval
        , SeekBar seekbarQueueDisplayDuration, SeekBar seekbarQueueOnVideoDisplayDuration
        , SeekBar seekbarQueueOnVideoDisplayInterval
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkboxDisplayQueueOnVideo = checkboxDisplayQueueOnVideo;
        this.checkboxPlayVideos = checkboxPlayVideos;
        this.checkboxShowAppointmentUpdatePopup = checkboxShowAppointmentUpdatePopup;
        this.checkboxShowNext = checkboxShowNext;
        this.fieldVideoDirectoryPath = fieldVideoDirectoryPath;
        this.labelQueueDisplayDuration = labelQueueDisplayDuration;
        this.labelQueueOnVideoDisplayDuration = labelQueueOnVideoDisplayDuration;
        this.labelQueueOnVideoDisplayInterval = labelQueueOnVideoDisplayInterval;
        this.seekbarQueueDisplayDuration = seekbarQueueDisplayDuration;
        this.seekbarQueueOnVideoDisplayDuration = seekbarQueueOnVideoDisplayDuration;
        this.seekbarQueueOnVideoDisplayInterval = seekbarQueueOnVideoDisplayInterval;
    }

    /**
     * Implemented by the subclass; the getter below returns whatever that implementation stores.
     */
    public abstract void setTvSettingsViewModel(@Nullable TvSettingsViewModel tvSettingsViewModel);

    @Nullable
    public TvSettingsViewModel getTvSettingsViewModel() {
        return mTvSettingsViewModel;
    }

    @NonNull
    public static FragmentTvSettingsVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTvSettingsVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (FragmentTvSettingsVideosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tv_settings_videos, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentTvSettingsVideosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentTvSettingsVideosBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (FragmentTvSettingsVideosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_tv_settings_videos, null, false, component);
    }
    @NonNull
    public static FragmentTvSettingsVideosBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentTvSettingsVideosBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentTvSettingsVideosBinding) bind(component, view, R.layout.fragment_tv_settings_videos);
    }
}
