/*
 * Abstract binding for a doctor queue toolbar layout: it holds public references to eight views
 * and one bindable patients view model, and offers static factories. The inflate overloads inflate
 * the layout resource and bind to it, while the bind overloads attach to a view that is already
 * inflated. The shorter overloads pass the default component from DataBindingUtil. A subclass must
 * implement setMyPatientsViewModel, and getMyPatientsViewModel reads the protected field back,
 * returning null until a value is stored.
 */
package in.zalsavio.videocon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.MyPatientsViewModel;

public abstract class IncludeDoctorQueueToolbarBinding extends ViewDataBinding {

	@Bindable
	protected MyPatientsViewModel mMyPatientsViewModel;
	public final ImageButton calendarButton;
	public final TextView dateLabel;
	public final ImageButton moreButton;
	public final TextView patientsCountLabel;
	public final LinearLayout queueSessionInfoContainer;
	public final TextView queueSessionLabel;
	public final RecyclerView recyclerViewDateButtons;
	public final AppBarLayout toolbarContainer;

	/**
	 * Receives views already located by the caller and stores each one once in a final field, so
	 * these references never change after construction.
	 */
	protected IncludeDoctorQueueToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton calendarButton, TextView dateLabel, 
			ImageButton moreButton, TextView patientsCountLabel, LinearLayout queueSessionInfoContainer, 
			TextView queueSessionLabel, RecyclerView recyclerViewDateButtons, AppBarLayout toolbarContainer) {
		super(_bindingComponent, _root, _localFieldCount);
		this.calendarButton = calendarButton;
		this.dateLabel = dateLabel;
		this.moreButton = moreButton;
		this.patientsCountLabel = patientsCountLabel;
		this.queueSessionInfoContainer = queueSessionInfoContainer;
		this.queueSessionLabel = queueSessionLabel;
		this.recyclerViewDateButtons = recyclerViewDateButtons;
		this.toolbarContainer = toolbarContainer;
	}

	public abstract void setMyPatientsViewModel(@Nullable MyPatientsViewModel myPatientsViewModel);
	@Nullable
	public MyPatientsViewModel getMyPatientsViewModel() {
		return mMyPatientsViewModel;
	}

	/**
	 * Passes the default component; root and attachToRoot have the same meaning they have for
	 * LayoutInflater.
	 */
	@NonNull
	public static IncludeDoctorQueueToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static IncludeDoctorQueueToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
		return (IncludeDoctorQueueToolbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_doctor_queue_toolbar, root, attachToRoot, component);
	}

	@NonNull
	public static IncludeDoctorQueueToolbarBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static IncludeDoctorQueueToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
		// Inflates with no parent and without attaching, so the caller has to add the returned
		// root to a hierarchy itself.
		return (IncludeDoctorQueueToolbarBinding)ViewDataBinding.inflateInternal(inflater, R.layout.include_doctor_queue_toolbar, null, false, component);
	}

	/**
	 * The view must come from the include_doctor_queue_toolbar layout, because that layout id is
	 * what the overload below binds against.
	 */
	@NonNull
	public static IncludeDoctorQueueToolbarBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	@Deprecated
	public static IncludeDoctorQueueToolbarBinding bind(@NonNull View view, @Nullable Object component) {
		return (IncludeDoctorQueueToolbarBinding)bind(component, view, R.layout.include_doctor_queue_toolbar);
	}
}
