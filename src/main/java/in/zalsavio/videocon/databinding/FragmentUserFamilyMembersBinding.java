/*
 * Declares the typed view handles and the factory methods for the family members list layout,
 * which holds an add button, a RecyclerView and the root FrameLayout. inflate and bind resolve
 * R.layout.fragment_user_family_members through ViewDataBinding, and the concrete subclass fills
 * the final fields and implements setFamilyMembersViewModel. The bindable FamilyMembersViewModel
 * is only stored and returned here; no view in this class reads from it.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.FamilyMembersViewModel;

public abstract class FragmentUserFamilyMembersBinding extends ViewDataBinding {
    @NonNull
    public final FloatingActionButton addButton;
    @NonNull
    public final FrameLayout practicesContainer;
    @NonNull
    public final RecyclerView recyclerViewFamily;
    /**
     * getFamilyMembersViewModel returns whatever was last stored here, and null until the setter
     * is called.
     */
    @Bindable
    protected FamilyMembersViewModel mFamilyMembersViewModel;

    /**
     * The views must be given in parameter order; each is kept as a final field for the life of
     * the binding.
     */
    protected FragmentUserFamilyMembersBinding(Object _bindingComponent, View _root, int _localFieldCount, FloatingActionButton addButton, FrameLayout practicesContainer, RecyclerView recyclerViewFamily) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addButton = addButton;
        this.practicesContainer = practicesContainer;
        this.recyclerViewFamily = recyclerViewFamily;
    }

    public abstract void setFamilyMembersViewModel(FamilyMembersViewModel FamilyMembersViewModel);

    public FamilyMembersViewModel getFamilyMembersViewModel() {
        return mFamilyMembersViewModel;
    }

    @NonNull
    public static FragmentUserFamilyMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserFamilyMembersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<FragmentUserFamilyMembersBinding>inflateInternal(inflater, R.layout.fragment_user_family_members, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentUserFamilyMembersBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserFamilyMembersBinding inflate(LayoutInflater inflater, Object component) {
        return ViewDataBinding.<FragmentUserFamilyMembersBinding>inflateInternal(inflater, R.layout.fragment_user_family_members, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component, instead of
     * inflating a new one.
     */
    public static FragmentUserFamilyMembersBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUserFamilyMembersBinding bind(View view, Object component) {
        return (FragmentUserFamilyMembersBinding)bind(component, view, R.layout.fragment_user_family_members);
    }
}
