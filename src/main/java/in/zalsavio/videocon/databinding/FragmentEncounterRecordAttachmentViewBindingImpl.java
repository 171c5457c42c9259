/*
 * Implements the attachment view binding: a static table gives each of sixteen view ids a slot,
 * mapBindings collects the inflated views into a seventeen-slot array, and the constructor passes
 * them to the base class in its alphabetical parameter order. The root LinearLayout from slot 0 is
 * kept privately, tagged with this binding, and a first rebind is requested. With no variables or
 * observed fields, rebinding only resets the dirty flag.
 */
package in.zalsavio.videocon.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.videocon.R;

public class FragmentEncounterRecordAttachmentViewBindingImpl extends FragmentEncounterRecordAttachmentViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers follow the layout order, for example R.id.audio_player_layout maps to slot 9,
    // which the constructor casts to FrameLayout and passes first as audioPlayerLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_container, 1);
    sViewsWithIds.put(R.id.error_label, 2);
    sViewsWithIds.put(R.id.image_view_layout, 3);
    sViewsWithIds.put(R.id.load_image_progress, 4);
    sViewsWithIds.put(R.id.image_view, 5);
    sViewsWithIds.put(R.id.video_player_layout, 6);
    sViewsWithIds.put(R.id.load_video_progress, 7);
    sViewsWithIds.put(R.id.video_player, 8);
    sViewsWithIds.put(R.id.audio_player_layout, 9);
    sViewsWithIds.put(R.id.audio_visualizer_view, 10);
    sViewsWithIds.put(R.id.load_audio_progress, 11);
    sViewsWithIds.put(R.id.pdf_view, 12);
    sViewsWithIds.put(R.id.audio_record_player, 13);
    sViewsWithIds.put(R.id.footer_button_bar, 14);
    sViewsWithIds.put(R.id.back_button, 15);
    sViewsWithIds.put(R.id.end_consultation_button, 16);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1L;

  public FragmentEncounterRecordAttachmentViewBindingImpl(
      @NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots: index 0 for the root plus sixteen id-mapped views, so the highest index
    // used, 16, stays in bounds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentEncounterRecordAttachmentViewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each cast must match the view type declared in the layout for that slot; a mismatch fails
    // with ClassCastException during construction.
    super(bindingComponent, root, 0
        , (android.widget.FrameLayout) bindings[9]
        , (in.zalsavio.videocon.uicommon.widget.RecordVisualizerView) bindings[13]
        , (in.zalsavio.videocon.uicommon.widget.visualizer.LineVisualizer) bindings[10]
        , (android.widget.Button) bindings[15]
        , (android.widget.FrameLayout) bindings[1]
        , (android.widget.Button) bindings[16]
        , (android.widget.TextView) bindings[2]
        , (android.widget.LinearLayout) bindings[14]
        , (in.zalsavio.smart_pen_writing.uicommon.widget.attachmentmarker.ImageMarkerView) bindings[5]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.ProgressBar) bindings[11]
        , (android.widget.ProgressBar) bindings[4]
        , (android.widget.ProgressBar) bindings[7]
        , (in.zalsavio.smartpen.widget.PdfFormView) bindings[12]
        , (android.widget.VideoView) bindings[8]
        , (android.widget.FrameLayout) bindings[6]
        );
    // Slot 0 is the root LinearLayout; the base class has no field for it, so it is held here so
    // that its layout tag can be cleared.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Stores this binding on the root so later bind calls on that view can find it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because there is nothing to mark dirty apart from the whole
      // binding.
      mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable is stored; true is returned whatever id is passed.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields were registered in the constructor, so there are no change events to
    // handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so a rebind only resets the flags under the lock
      // that invalidateAll also uses.
      mDirtyFlags = 0;
    }
  }
}
