/*
 * Turns a layout resource id and the tag on its inflated root view into the matching generated
 * binding class for fragment_renreria_device_power_on. getDataBinder looks the resource id up in
 * INTERNAL_LAYOUT_ID_LOOKUP to get a local index. It then uses the root view's tag to choose the
 * portrait or landscape binding. getLayoutId maps those same tag strings back to the resource id.
 * All tables are static, filled once in static initializers and only read afterwards.
 */
package in.zalsavio.smartpen;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import in.zalsavio.smartpen.databinding.FragmentRenreriaDevicePowerOnBindingImpl;
import in.zalsavio.smartpen.databinding.FragmentRenreriaDevicePowerOnBindingLandImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps this module's layout resources to their binding classes; only
 * fragment_renreria_device_power_on has one.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local index starts at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has
   * to mean "not registered".
   */
  private static final int LAYOUT_FRAGMENTWACOMDEVICEPOWERON = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Both the portrait and landscape variants share this one R.layout id, and only the view tag
    // tells them apart.
    INTERNAL_LAYOUT_ID_LOOKUP.put(in.zalsavio.smartpen.R.layout.fragment_renreria_device_power_on, LAYOUT_FRAGMENTWACOMDEVICEPOWERON);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id that is not in the table, such as one from another module's layout, yields 0 and falls
    // through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the resource folder the view was inflated from. For example, the tag
      // layout-land/fragment_renreria_device_power_on_0 selects
      // FragmentRenreriaDevicePowerOnBindingLandImpl.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTWACOMDEVICEPOWERON: {
          if ("layout/fragment_renreria_device_power_on_0".equals(tag)) {
            return new FragmentRenreriaDevicePowerOnBindingImpl(component, view);
          }
          if ("layout-land/fragment_renreria_device_power_on_0".equals(tag)) {
            return new FragmentRenreriaDevicePowerOnBindingLandImpl(component, view);
          }
          // A registered layout with any other tag throws here instead of returning null.
          throw new IllegalArgumentException("The tag for fragment_renreria_device_power_on is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For the registered layout this only requires the first view to carry a tag. No binding is
    // ever built from a view array, so every call that does not throw returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags map to 0, the same "no layout" value used above. Both known tags
    // return the same resource id.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // InnerBrLookup holds only id 0, so this returns "_all" for 0 and null for every other BR id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so that layouts and BR ids from that library also
    // resolve.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * As a nested holder class, it is initialized only when sKeys is first read, so the table is
     * built on the first convertBrIdToString call.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/fragment_renreria_device_power_on_0", in.zalsavio.smartpen.R.layout.fragment_renreria_device_power_on);
      sKeys.put("layout-land/fragment_renreria_device_power_on_0", in.zalsavio.smartpen.R.layout.fragment_renreria_device_power_on);
    }
  }
}
