/*
 * Abstract binding for the doctor search list row. It exposes eight views of that layout as final
 * fields: bookmark and more buttons, a profile picture, name, title and status labels, and two
 * LinearLayouts. Its static methods either inflate the row layout or bind to an existing view,
 * returning this type. A subclass supplies the views through the protected constructor.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public abstract class ListItemDoctorSearchBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final ImageButton buttonBookmark;
    @NonNull
    public final ImageButton buttonMore;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final ImageView docProfilePicture;
    /**
     * The concrete subclass fills this from binding slot 0, so it is the root layout of the row
     * rather than a nested container.
     */
    @NonNull
    public final LinearLayout existingSlotContainer;
    @NonNull
    public final TextView labelStatus;
    @NonNull
    public final TextView textViewNameField;
    @NonNull
    public final TextView textViewTitleField;
    /**
     * _localFieldCount is forwarded to the base class, which sizes its tracking of observed fields
     * by it; the doctor search subclass passes 0.
     */
    protected ListItemDoctorSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton buttonBookmark
        , ImageButton buttonMore
        , LinearLayout detailsContainer
        , ImageView docProfilePicture
        , LinearLayout existingSlotContainer
        , TextView labelStatus
        , TextView textViewNameField
        , TextView textViewTitleField
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonBookmark = buttonBookmark;
        this.buttonMore = buttonMore;
        this.detailsContainer = detailsContainer;
        this.docProfilePicture = docProfilePicture;
        this.existingSlotContainer = existingSlotContainer;
        this.labelStatus = labelStatus;
        this.textViewNameField = textViewNameField;
        this.textViewTitleField = textViewTitleField;
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component and then take
     * the same inflate path.
     */
    @NonNull
    public static ListItemDoctorSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemDoctorSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot go straight to the inflater, and the result is cast because the
        // layout resource maps to this binding type.
        return (ListItemDoctorSearchBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_doctor_search, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemDoctorSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemDoctorSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ListItemDoctorSearchBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_doctor_search, null, false, component);
    }
    /**
     * Binds an already inflated row view using the default component; the view must come from the
     * doctor search layout for the cast below to hold.
     */
    public static ListItemDoctorSearchBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemDoctorSearchBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemDoctorSearchBinding)bind(component, view, R.layout.list_item_doctor_search);
    }
}
