/*
 * Exposes the single GridView of the kiosk practice queue session layout as a public final field.
 * Static factories inflate fragment_kiosk_practice_queue_session or bind a view already inflated
 * from it. The overloads without a component pass the default data binding component, and every
 * path ends in ViewDataBinding's inflateInternal or bind.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public abstract class FragmentKioskPracticeQueueSessionBinding extends ViewDataBinding {
    @NonNull
    public final GridView kioskSessionGridView;

    /**
     * The grid view is passed in already looked up by the subclass; the parent constructor runs
     * before the field is assigned.
     */
    protected FragmentKioskPracticeQueueSessionBinding(Object _bindingComponent, View _root, int _localFieldCount
            , GridView kioskSessionGridView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.kioskSessionGridView = kioskSessionGridView;
    }

    @NonNull
    public static FragmentKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is false, root only supplies layout parameters for the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentKioskPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.fragment_kiosk_practice_queue_session, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentKioskPracticeQueueSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and no attaching, the caller must add the returned root view to a
        // container itself.
        return ViewDataBinding.<FragmentKioskPracticeQueueSessionBinding>inflateInternal(inflater, R.layout.fragment_kiosk_practice_queue_session, null, false, bindingComponent);
    }

    public static FragmentKioskPracticeQueueSessionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentKioskPracticeQueueSessionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast relies on the view coming from fragment_kiosk_practice_queue_session, because
        // the layout id passed here selects the binding class.
        return (FragmentKioskPracticeQueueSessionBinding) bind(bindingComponent, view, R.layout.fragment_kiosk_practice_queue_session);
    }
}
