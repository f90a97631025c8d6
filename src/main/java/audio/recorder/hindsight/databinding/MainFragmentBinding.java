/*
 * Declares the main_fragment binding's public view handles and the MainViewModel slot that its
 * implementing class fills. The constructor takes the three views already found in the layout and
 * keeps them as final fields. setVm is left to the subclass, while getVm just reads mVm back.
 */
package audio.recorder.hindsight.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.ui.main.MainViewModel;
import com.cleveroad.audiovisualization.GLAudioVisualizationView;

/**
 * Base binding for the main_fragment layout: the visualizer, its frame and the recording circle,
 * with the main view model in mVm.
 */
public abstract class MainFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View recordingsCircle;

  @NonNull
  public final FrameLayout visualizerLayout;

  @NonNull
  public final GLAudioVisualizationView visualizerView;

  @Bindable
  protected MainViewModel mVm;

  protected MainFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View recordingsCircle, FrameLayout visualizerLayout, GLAudioVisualizationView visualizerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recordingsCircle = recordingsCircle;
    this.visualizerLayout = visualizerLayout;
    this.visualizerView = visualizerView;
  }

  public abstract void setVm(@Nullable MainViewModel vm);

  @Nullable
  public MainViewModel getVm() {
    return mVm;
  }
}
