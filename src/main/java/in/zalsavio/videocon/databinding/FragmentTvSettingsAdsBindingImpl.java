/*
 * Concrete binding for the TV ads settings layout: it fills seven binding slots, keeps the
 * ScrollView root in its own field and passes the six views that have ids to the base class. It
 * binds no expressions, so the view model setter only stores its argument and executeBindings only
 * clears the dirty mask.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;
import in.zalsavio.videocon.restclient.viewmodel.TvSettingsViewModel;

public class FragmentTvSettingsAdsBindingImpl extends FragmentTvSettingsAdsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The layout includes no other layouts.
    sIncludes = null;
    // Slots 1 to 6 hold these ids, and the casts in the constructor read those exact slot numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.checkbox_play_advs, 1);
    sViewsWithIds.put(R.id.field_video_directory_path, 2);
    sViewsWithIds.put(R.id.seekbar_ads_start_delay, 3);
    sViewsWithIds.put(R.id.label_ads_start_delay, 4);
    sViewsWithIds.put(R.id.seekbar_banner_display_duration, 5);
    sViewsWithIds.put(R.id.label_banner_display_duration, 6);
  }
  /**
   * Slot 0, the root, is not in the id map, so it is kept here instead of as a public field.
   */
  @NonNull
  private final ScrollView mboundView0;

  public FragmentTvSettingsAdsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private FragmentTvSettingsAdsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means nothing is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0
        , (CheckBox) bindings[1]
        , (EditText) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (SeekBar) bindings[3]
        , (SeekBar) bindings[5]
        );
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only bit 0x2 is used. It keeps the binding pending until the next pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 55 is the only variable id this binding accepts. Any other id is rejected with false.
    if (55 == variableId) {
      setTvSettingsViewModel((TvSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTvSettingsViewModel(@Nullable TvSettingsViewModel TvSettingsViewModel) {
    // Only stores the reference. No rebind is requested, so the views are not updated from it.
    this.mTvSettingsViewModel = TvSettingsViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // A pass has nothing to bind, so it only resets the mask to 0.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
