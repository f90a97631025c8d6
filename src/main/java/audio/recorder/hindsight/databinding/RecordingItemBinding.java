/*
 * Declares the typed binding for the recording_item layout: public final references to a row's
 * container, title, date and duration text views, several ImageViews, and the playClipView and
 * myRecordingsControls containers, plus a Recording item slot. Static inflate and bind entry
 * points pass the recording_item layout id to ViewDataBinding. When no component is given, they
 * use DataBindingUtil's default component. The item is supplied through the abstract setItem.
 */
package audio.recorder.hindsight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.R;
import audio.recorder.hindsight.model.Recording;

public abstract class RecordingItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView changeName;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView duration;

  @NonNull
  public final FrameLayout myRecordingsControls;

  @NonNull
  public final ImageView options;

  @NonNull
  public final ImageView play;

  @NonNull
  public final LinearLayout playClipView;

  @NonNull
  public final RelativeLayout recordingsContainer;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView title;

  /**
   * getItem returns this field, so it reads null until a subclass's setItem has stored a
   * Recording.
   */
  @Bindable
  protected Recording mItem;

  /**
   * Parameters follow the alphabetical field order. Many share the ImageView or TextView type, so
   * a caller passing views out of position would still compile but bind the wrong ones.
   */
  protected RecordingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView changeName, ImageView close, TextView date, ImageView delete, TextView duration,
      FrameLayout myRecordingsControls, ImageView options, ImageView play,
      LinearLayout playClipView, RelativeLayout recordingsContainer, ImageView share,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeName = changeName;
    this.close = close;
    this.date = date;
    this.delete = delete;
    this.duration = duration;
    this.myRecordingsControls = myRecordingsControls;
    this.options = options;
    this.play = play;
    this.playClipView = playClipView;
    this.recordingsContainer = recordingsContainer;
    this.share = share;
    this.title = title;
  }

  /**
   * This class never writes mItem itself. Storing the item and reacting to it are left to the
   * implementing subclass.
   */
  public abstract void setItem(@Nullable Recording item);

  @Nullable
  public Recording getItem() {
    return mItem;
  }

  /**
   * For a RecyclerView row, pass the list as root with attachToRoot false. The row then takes the
   * list's layout parameters without being added, since the RecyclerView adds rows itself.
   */
  @NonNull
  public static RecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecordingItemBinding>inflateInternal(inflater, R.layout.recording_item, root, attachToRoot, component);
  }

  /**
   * With no parent, the row gets no layout parameters until it is added to a container, so sizes
   * from the layout's root may be lost.
   */
  @NonNull
  public static RecordingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static RecordingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecordingItemBinding>inflateInternal(inflater, R.layout.recording_item, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from recording_item, since the result is cast to this
   * type.
   */
  public static RecordingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static RecordingItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (RecordingItemBinding)bind(component, view, R.layout.recording_item);
  }
}
