/*
 * Abstract binding for the episodes encounter date button: a LinearLayout container with separate
 * date and month labels, exposed as final fields. Its static methods inflate the date-button
 * layout or bind to an existing view and return this type. Overloads without a component use
 * DataBindingUtil's default.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import in.zalsavio.videocon.R;

public abstract class ListItemEpisodesEncounterDateButtonBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final LinearLayout dateButtonContainer;
    @NonNull
    public final TextView labelDate;
    @NonNull
    public final TextView labelMonth;
    /**
     * Stores the container and both labels as passed; a subclass obtains them from its binding
     * slots.
     */
    protected ListItemEpisodesEncounterDateButtonBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout dateButtonContainer
        , TextView labelDate
        , TextView labelMonth
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateButtonContainer = dateButtonContainer;
        this.labelDate = labelDate;
        this.labelMonth = labelMonth;
    }

    @NonNull
    public static ListItemEpisodesEncounterDateButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEpisodesEncounterDateButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Both inflate paths end in inflateInternal with the date-button layout id, and the result
        // is cast to this type.
        return (ListItemEpisodesEncounterDateButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_episodes_encounter_date_button, root, attachToRoot, component);
    }
    @NonNull
    public static ListItemEpisodesEncounterDateButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ListItemEpisodesEncounterDateButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and false for attach, the returned root is not placed in any view
        // group.
        return (ListItemEpisodesEncounterDateButtonBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.list_item_episodes_encounter_date_button, null, false, component);
    }
    /**
     * Binding an existing view skips inflation; the view must have been inflated from the
     * date-button layout.
     */
    public static ListItemEpisodesEncounterDateButtonBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ListItemEpisodesEncounterDateButtonBinding bind(@NonNull View view, @Nullable Object component) {
        return (ListItemEpisodesEncounterDateButtonBinding)bind(component, view, R.layout.list_item_episodes_encounter_date_button);
    }
}
