/*
 * Declares the typed binding for the nav_body layout: public final references to its row
 * containers, icons and text views, plus a MainActivityViewModel slot and static inflate and bind
 * entry points. The constructor only stores the views a subclass has looked up. setVm is abstract,
 * so storing mVm and scheduling a rebind happen in the subclass. Calls without a component use
 * DataBindingUtil's default component and then ViewDataBinding with the nav_body layout id.
 */
package audio.recorder.hindsight.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.R;
import audio.recorder.hindsight.ui.MainActivityViewModel;

public abstract class NavBodyBinding extends ViewDataBinding {
  @NonNull
  public final TextView discoverPointsSubText;

  @NonNull
  public final RelativeLayout helpContainer;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView helpSubText;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final RelativeLayout howToUseContainer;

  @NonNull
  public final TextView howToUseText;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final RelativeLayout myRecordingsContainer;

  @NonNull
  public final ImageView myRecordingsIcon;

  @NonNull
  public final TextView myRecordingsSubText;

  @NonNull
  public final TextView myRecordingsText;

  @NonNull
  public final ImageView ppIcon;

  @NonNull
  public final RelativeLayout privacyPolicyContainer;

  @NonNull
  public final TextView privacyPolicySubText;

  @NonNull
  public final TextView privacyPolicyText;

  @NonNull
  public final ImageView stopIcon;

  @NonNull
  public final RelativeLayout stopRecordingContainer;

  @NonNull
  public final TextView stopRecordingText;

  @NonNull
  public final TextView stopRecordingTextSubText;

  @Bindable
  protected MainActivityViewModel mVm;

  /**
   * Parameters follow the field order, which is alphabetical by name. A subclass must pass each
   * view in the matching position: many share a type, so a swapped pair would still compile but
   * bind the wrong view.
   */
  protected NavBodyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView discoverPointsSubText, RelativeLayout helpContainer, ImageView helpIcon,
      TextView helpSubText, TextView helpText, RelativeLayout howToUseContainer,
      TextView howToUseText, ImageView infoIcon, RelativeLayout myRecordingsContainer,
      ImageView myRecordingsIcon, TextView myRecordingsSubText, TextView myRecordingsText,
      ImageView ppIcon, RelativeLayout privacyPolicyContainer, TextView privacyPolicySubText,
      TextView privacyPolicyText, ImageView stopIcon, RelativeLayout stopRecordingContainer,
      TextView stopRecordingText, TextView stopRecordingTextSubText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discoverPointsSubText = discoverPointsSubText;
    this.helpContainer = helpContainer;
    this.helpIcon = helpIcon;
    this.helpSubText = helpSubText;
    this.helpText = helpText;
    this.howToUseContainer = howToUseContainer;
    this.howToUseText = howToUseText;
    this.infoIcon = infoIcon;
    this.myRecordingsContainer = myRecordingsContainer;
    this.myRecordingsIcon = myRecordingsIcon;
    this.myRecordingsSubText = myRecordingsSubText;
    this.myRecordingsText = myRecordingsText;
    this.ppIcon = ppIcon;
    this.privacyPolicyContainer = privacyPolicyContainer;
    this.privacyPolicySubText = privacyPolicySubText;
    this.privacyPolicyText = privacyPolicyText;
    this.stopIcon = stopIcon;
    this.stopRecordingContainer = stopRecordingContainer;
    this.stopRecordingText = stopRecordingText;
    this.stopRecordingTextSubText = stopRecordingTextSubText;
  }

  /**
   * Abstract because the implementing class also marks its model dirty bit, notifies property
   * observers and requests a rebind when the model changes.
   */
  public abstract void setVm(@Nullable MainActivityViewModel vm);

  @Nullable
  public MainActivityViewModel getVm() {
    return mVm;
  }

  /**
   * root supplies layout parameters for the inflated tree. When attachToRoot is true, the tree is
   * also added to root, following LayoutInflater's rules.
   */
  @NonNull
  public static NavBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NavBodyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NavBodyBinding>inflateInternal(inflater, R.layout.nav_body, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters come only from whatever
   * container the view is added to later.
   */
  @NonNull
  public static NavBodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static NavBodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NavBodyBinding>inflateInternal(inflater, R.layout.nav_body, null, false, component);
  }

  /**
   * view must be the root of a tree inflated from nav_body, since the result is cast to this type.
   */
  public static NavBodyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static NavBodyBinding bind(@NonNull View view, @Nullable Object component) {
    return (NavBodyBinding)bind(component, view, R.layout.nav_body);
  }
}
