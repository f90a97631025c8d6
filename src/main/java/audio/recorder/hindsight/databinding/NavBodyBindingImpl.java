/*
 * Wires each navigation row's clicks to a MainActivityViewModel action. It also keeps the
 * record/stop row's icon and texts in step with two Boolean LiveData values, permissionsEnabled
 * and isRecording. Setting the model, either LiveData changing, or invalidateAll sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then snapshots the bits, attaches listeners
 * and icon colours only on the initial-binding bit, and reruns the three recording-state adapters
 * on any bit. Each listener carries a source id that comes back through _internalCallbackOnClick,
 * which acts on whichever model is current at click time.
 */
package audio.recorder.hindsight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.R;

public class NavBodyBindingImpl extends NavBodyBinding implements audio.recorder.hindsight.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps resource ids to slots 13 to 20 of the array mapBindings fills. These are text views
        // this class never sets values on; they are only exposed through the parent's fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.how_to_use_text, 13);
        sViewsWithIds.put(R.id.discover_points_sub_text, 14);
        sViewsWithIds.put(R.id.my_recordings_text, 15);
        sViewsWithIds.put(R.id.my_recordings_sub_text, 16);
        sViewsWithIds.put(R.id.help_text, 17);
        sViewsWithIds.put(R.id.help_sub_text, 18);
        sViewsWithIds.put(R.id.privacy_policy_text, 19);
        sViewsWithIds.put(R.id.privacy_policy_sub_text, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Each callback field's number is five above the source id it is built with; for example,
     * mCallback11 carries id 6. That id is what selects the case in _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    // 0x1L: vm.permissionsEnabled, 0x2L: vm.isRecording, 0x4L: vm, 0x8L: initial binding
    private long mDirtyFlags = -1L;

    public NavBodyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots are: index 0 for the root LinearLayout, 1 to 12 for the views
        // executeBindings touches, and 13 to 20 for the id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private NavBodyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 gives slot 0 to permissionsEnabled and slot 1 to isRecording,
        // matching the onFieldChange cases. The array indices below appear in the parent's
        // alphabetical parameter order, not slot order.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            );
        this.helpContainer.setTag(null);
        this.helpIcon.setTag(null);
        this.howToUseContainer.setTag(null);
        this.infoIcon.setTag(null);
        // The root LinearLayout has no public field, so it is held privately. Apart from clearing
        // its tag, nothing is bound to it.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myRecordingsContainer.setTag(null);
        this.myRecordingsIcon.setTag(null);
        this.ppIcon.setTag(null);
        this.privacyPolicyContainer.setTag(null);
        this.stopIcon.setTag(null);
        this.stopRecordingContainer.setTag(null);
        this.stopRecordingText.setTag(null);
        this.stopRecordingTextSubText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 8);
        mCallback11 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 6);
        mCallback8 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 3);
        mCallback6 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 1);
        mCallback12 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 7);
        mCallback10 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 5);
        mCallback9 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 4);
        mCallback7 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 2);
        // Runs last so that the listeners, which the scheduled pass attaches on the
        // initial-binding bit, are already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit is set, but both masks in executeBindings include
                // it, so a full rebind follows.
                mDirtyFlags = 0x8L;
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
        // Only variable id 2 is accepted, the same id setVm passes to notifyPropertyChanged. Other
        // ids return false.
        if (2 == variableId) {
            setVm((audio.recorder.hindsight.ui.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable audio.recorder.hindsight.ui.MainActivityViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmPermissionsEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmIsRecording((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets the permissions bit only for fieldId 0. Returning true lets the base class schedule a
     * rebind.
     */
    private boolean onChangeVmPermissionsEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPermissionsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsRecording(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsRecording, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot-and-clear under the lock, so changes arriving during this pass set new bits and
        // trigger another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        audio.recorder.hindsight.ui.MainActivityViewModel vm = mVm;
        // These start false, so a null model or a null LiveData binds as false. safeUnbox below
        // likewise turns a null Boolean value into false.
        boolean androidxDatabindingViewDataBindingSafeUnboxVmPermissionsEnabledGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsRecordingGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmPermissionsEnabled = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsRecording = null;
        java.lang.Boolean vmPermissionsEnabledGetValue = null;
        java.lang.Boolean vmIsRecordingGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {



                if (vm != null) {
                    // read vm.permissionsEnabled
                    vmPermissionsEnabled = vm.getPermissionsEnabled();
                    // read vm.isRecording
                    vmIsRecording = vm.isRecording();
                }
                // Slot numbers here must match the onFieldChange cases. Passing null drops any
                // earlier observation, and LiveData updates arrive only while a lifecycle owner is
                // set on the binding.
                updateLiveDataRegistration(0, vmPermissionsEnabled);
                updateLiveDataRegistration(1, vmIsRecording);


                if (vmPermissionsEnabled != null) {
                    // read vm.permissionsEnabled.getValue()
                    vmPermissionsEnabledGetValue = vmPermissionsEnabled.getValue();
                }
                if (vmIsRecording != null) {
                    // read vm.isRecording.getValue()
                    vmIsRecordingGetValue = vmIsRecording.getValue();
                }


                // unbox vm.permissionsEnabled.getValue()
                androidxDatabindingViewDataBindingSafeUnboxVmPermissionsEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmPermissionsEnabledGetValue);
                // unbox vm.isRecording.getValue()
                androidxDatabindingViewDataBindingSafeUnboxVmIsRecordingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsRecordingGetValue);
        }
        // Example: an isRecording change sets only 0x2, so listeners and colours are left as they
        // are and only the block at the end runs. That block re-reads both Boolean values, not
        // just the one that changed.
        if ((dirtyFlags & 0x8L) != 0) {

            this.helpContainer.setOnClickListener(mCallback8);
            // getColorFromResource resolves each colour id against the given view's context before
            // the adapter receives it.
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.helpIcon, getColorFromResource(helpIcon, R.color.nav_green_1));
            this.howToUseContainer.setOnClickListener(mCallback6);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.infoIcon, getColorFromResource(infoIcon, R.color.nav_red));
            this.myRecordingsContainer.setOnClickListener(mCallback7);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.myRecordingsIcon, getColorFromResource(myRecordingsIcon, R.color.nav_yellow));
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.ppIcon, getColorFromResource(ppIcon, R.color.nav_green_2));
            this.privacyPolicyContainer.setOnClickListener(mCallback9);
            // The stop row's container, icon, text and subtext each get their own listener. All
            // four resolve to the same model action.
            this.stopIcon.setOnClickListener(mCallback11);
            this.stopRecordingContainer.setOnClickListener(mCallback10);
            this.stopRecordingText.setOnClickListener(mCallback12);
            this.stopRecordingTextSubText.setOnClickListener(mCallback13);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // Each adapter receives isRecording first and permissionsEnabled second. Swapping the
            // two would still compile.
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setRecordingIcon(this.stopIcon, androidxDatabindingViewDataBindingSafeUnboxVmIsRecordingGetValue, androidxDatabindingViewDataBindingSafeUnboxVmPermissionsEnabledGetValue);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.isRecordingText(this.stopRecordingText, androidxDatabindingViewDataBindingSafeUnboxVmIsRecordingGetValue, androidxDatabindingViewDataBindingSafeUnboxVmPermissionsEnabledGetValue);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.isRecordingSubText(this.stopRecordingTextSubText, androidxDatabindingViewDataBindingSafeUnboxVmIsRecordingGetValue, androidxDatabindingViewDataBindingSafeUnboxVmPermissionsEnabledGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        audio.recorder.hindsight.ui.MainActivityViewModel vm = mVm;

        // Source ids map as follows: 1 how-to-use row, 2 my-recordings row, 3 help row, 4
        // privacy-policy row, and 5 to 8 the stop row's container, icon, text and subtext. A null
        // model makes every case do nothing.
        switch(sourceId) {
            case 1: {
                if (vm != null) {
                    vm.howToUseApp();
                }
                break;
            }
            case 2: {
                if (vm != null) {
                    vm.myRecordings();
                }
                break;
            }
            case 3: {
                if (vm != null) {
                    vm.help();
                }
                break;
            }
            case 4: {
                if (vm != null) {
                    vm.privacyPolicy();
                }
                break;
            }
            // Cases 5 to 8 share one action, so a tap on any part of the stop row calls
            // stopStartRecording the same way.
            case 5: {
                if (vm != null) {
                    vm.stopStartRecording();
                }
                break;
            }
            case 6: {
                if (vm != null) {
                    vm.stopStartRecording();
                }
                break;
            }
            case 7: {
                if (vm != null) {
                    vm.stopStartRecording();
                }
                break;
            }
            case 8: {
                if (vm != null) {
                    vm.stopStartRecording();
                }
                break;
            }
            default:
                break;
        }
    }
}
