/*
 * Maps layout resource ids and root-view tags to the binding classes for five layouts.
 * getDataBinder turns a resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP,
 * checks the root view's tag string, and then builds the matching binding. getLayoutId goes the
 * other way, from tag to resource id, through InnerLayoutIdLookup. convertBrIdToString names the
 * BR ids, and collectDependencies adds the data binding library's base adapter mapper.
 */
package audio.recorder.hindsight;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.databinding.MainActivityBindingImpl;
import audio.recorder.hindsight.databinding.MainFragmentBindingImpl;
import audio.recorder.hindsight.databinding.MyRecordingsFragmentBindingImpl;
import audio.recorder.hindsight.databinding.NavBodyBindingImpl;
import audio.recorder.hindsight.databinding.RecordingItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 marks
   * a layout that is not one of these five.
   */
  private static final int LAYOUT_MAINACTIVITY = 1;

  private static final int LAYOUT_MAINFRAGMENT = 2;

  private static final int LAYOUT_MYRECORDINGSFRAGMENT = 3;

  private static final int LAYOUT_NAVBODY = 4;

  private static final int LAYOUT_RECORDINGITEM = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(audio.recorder.hindsight.R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(audio.recorder.hindsight.R.layout.main_fragment, LAYOUT_MAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(audio.recorder.hindsight.R.layout.my_recordings_fragment, LAYOUT_MYRECORDINGSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(audio.recorder.hindsight.R.layout.nav_body, LAYOUT_NAVBODY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(audio.recorder.hindsight.R.layout.recording_item, LAYOUT_RECORDINGITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layoutId not in the table gives 0, so the method skips the switch and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view with no tag throws, but only for a known layout; unknown layouts return null before
      // the tag is read.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_MAINACTIVITY: {
          // Each case accepts only the tag for variant 0 of its layout, e.g. main_activity must
          // carry "layout/main_activity_0". Any other tag throws IllegalArgumentException rather
          // than returning null.
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case  LAYOUT_MAINFRAGMENT: {
          if ("layout/main_fragment_0".equals(tag)) {
            return new MainFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_MYRECORDINGSFRAGMENT: {
          if ("layout/my_recordings_fragment_0".equals(tag)) {
            return new MyRecordingsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_recordings_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVBODY: {
          if ("layout/nav_body_0".equals(tag)) {
            return new NavBodyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_body is invalid. Received: " + tag);
        }
        case  LAYOUT_RECORDINGITEM: {
          if ("layout/recording_item_0".equals(tag)) {
            return new RecordingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for recording_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked. For all five layouts this method still ends in null,
    // because no case here builds a binding from several root views.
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
    // Both a null tag and an unknown tag give 0, so callers get 0 whenever no layout matches.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for any id other than 0, 1 or 2.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's mapper is listed so that its bindings are found as well as this module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys match the BR constants, so for example BR.vm, which is 2, names "vm".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds the same tag strings that getDataBinder checks, so a tag renamed in one place must be
     * changed in the other.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/main_activity_0", audio.recorder.hindsight.R.layout.main_activity);
      sKeys.put("layout/main_fragment_0", audio.recorder.hindsight.R.layout.main_fragment);
      sKeys.put("layout/my_recordings_fragment_0", audio.recorder.hindsight.R.layout.my_recordings_fragment);
      sKeys.put("layout/nav_body_0", audio.recorder.hindsight.R.layout.nav_body);
      sKeys.put("layout/recording_item_0", audio.recorder.hindsight.R.layout.recording_item);
    }
  }
}
