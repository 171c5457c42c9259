/*
 * Binds a practice, queue and session row used in bulk messaging, with a card, a checkbox, three
 * labels and two dividers. Besides the view fields, it carries one bindable PracticeQueueSession
 * that the layout can read. Instances come from inflate, which always uses
 * list_item_bulk_message_practice_queue_session_child, or from bind on a view of that layout. The
 * session getter returns the stored field, while setting it is left to the concrete subclass
 * through the abstract setter.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.model.PracticeQueueSession;

public abstract class ListItemBulkMessagePracticeQueueSessionChildBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardViewContainer;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final LinearLayout container;

    /**
     * Both dividers are typed as plain View because they only draw a separator and need no
     * widget-specific methods.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final TextView practiceLabel;

    @NonNull
    public final TextView queueLabel;

    @NonNull
    public final View sessionDivider;

    @NonNull
    public final TextView sessionLabel;

    @Bindable
    protected PracticeQueueSession mPracticeQueueSession;

    protected ListItemBulkMessagePracticeQueueSessionChildBinding(Object _bindingComponent,
        View _root, int _localFieldCount, CardView cardViewContainer, CheckBox checkbox,
        LinearLayout container, View divider, TextView practiceLabel, TextView queueLabel,
        View sessionDivider, TextView sessionLabel) {
        // The base constructor receives the local field count, which bounds how many observed
        // fields the binding can track.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardViewContainer = cardViewContainer;
        this.checkbox = checkbox;
        this.container = container;
        this.divider = divider;
        this.practiceLabel = practiceLabel;
        this.queueLabel = queueLabel;
        this.sessionDivider = sessionDivider;
        this.sessionLabel = sessionLabel;
    }

    @NonNull
    public static ListItemBulkMessagePracticeQueueSessionChildBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBulkMessagePracticeQueueSessionChildBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object component) {
        // When attachToRoot is true the inflated row is added to root right away; otherwise root
        // only supplies layout parameters.
        return ViewDataBinding.<ListItemBulkMessagePracticeQueueSessionChildBinding>inflateInternal(inflater, R.layout.list_item_bulk_message_practice_queue_session_child, root, attachToRoot, component);
    }

    @NonNull
    public static ListItemBulkMessagePracticeQueueSessionChildBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListItemBulkMessagePracticeQueueSessionChildBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach, so the caller must place the returned root view into a
        // container.
        return ViewDataBinding.<ListItemBulkMessagePracticeQueueSessionChildBinding>inflateInternal(inflater, R.layout.list_item_bulk_message_practice_queue_session_child, null, false, component);
    }

    @NonNull
    public static ListItemBulkMessagePracticeQueueSessionChildBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ListItemBulkMessagePracticeQueueSessionChildBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must have been inflated from this layout, or the lookup by layout id does not
        // produce this type and the cast fails.
        return (ListItemBulkMessagePracticeQueueSessionChildBinding)bind(component, view, R.layout.list_item_bulk_message_practice_queue_session_child);
    }

    @Nullable
    public PracticeQueueSession getPracticeQueueSession() {
        // Returns whatever was last stored, which may be null before a session is set.
        return mPracticeQueueSession;
    }

    /**
     * Abstract, so each concrete binding provides the body; callers set the session here rather
     * than writing the protected field.
     */
    public abstract void setPracticeQueueSession(@Nullable PracticeQueueSession practiceQueueSession);
}
