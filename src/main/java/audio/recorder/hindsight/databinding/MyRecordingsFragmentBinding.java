/*
 * Declares the typed binding for the my_recordings_fragment layout: public final references to its
 * CoordinatorLayout and RecyclerView, a MyRecordingsViewModel slot, and static inflate and bind
 * entry points. The overloads without a component fetch DataBindingUtil's default component and
 * forward to the Object-typed overloads. Those hand the layout id to ViewDataBinding, which
 * returns a concrete subclass instance. Callers then supply the view model through the abstract
 * setVm.
 */
package audio.recorder.hindsight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import audio.recorder.hindsight.R;
import audio.recorder.hindsight.ui.myrecordings.MyRecordingsViewModel;

public abstract class MyRecordingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout parentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected MyRecordingsViewModel mVm;

  /**
   * Subclasses pass the views already looked up in the inflated tree, in this parameter order.
   * _localFieldCount sizes how many observable fields the binding can register.
   */
  protected MyRecordingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CoordinatorLayout parentLayout, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.parentLayout = parentLayout;
    this.recyclerView = recyclerView;
  }

  public abstract void setVm(@Nullable MyRecordingsViewModel vm);

  @Nullable
  public MyRecordingsViewModel getVm() {
    return mVm;
  }

  /**
   * root supplies layout parameters. When attachToRoot is true, root also becomes the parent of
   * the inflated tree, following LayoutInflater's rules.
   */
  @NonNull
  public static MyRecordingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MyRecordingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MyRecordingsFragmentBinding>inflateInternal(inflater, R.layout.my_recordings_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no layout parameters until it is added to a
   * container.
   */
  @NonNull
  public static MyRecordingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static MyRecordingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyRecordingsFragmentBinding>inflateInternal(inflater, R.layout.my_recordings_fragment, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from my_recordings_fragment, since the result is cast
   * to this type.
   */
  public static MyRecordingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static MyRecordingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (MyRecordingsFragmentBinding)bind(component, view, R.layout.my_recordings_fragment);
  }
}
