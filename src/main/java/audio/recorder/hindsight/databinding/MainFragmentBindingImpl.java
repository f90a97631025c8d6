/*
 * Connects main_fragment's views to a MainViewModel. Setting vm, or a change to either of its
 * LiveData values, sets a bit in mDirtyFlags and asks for a rebind. executeBindings then clears
 * the bits, reads bufferTime and isInstantReplay from vm, and updates only the views whose inputs
 * changed. Clicks on the three image views go through numbered OnClickListener objects back into
 * _internalCallbackOnClick, which calls the matching vm method. The time buttons are set up once,
 * get their vm click wiring again whenever vm changes, and have their checked state follow
 * bufferTime.
 */
package audio.recorder.hindsight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.R;
import audio.recorder.hindsight.adapters.BindingAdaptersKt;
import audio.recorder.hindsight.model.RecordingTime;

/**
 * Binds main_fragment: slots 1 to 3 are the 15, 30 and 60 second buttons, 4 save, 5 instant
 * replay and 6 my recordings; 7 to 9 are the views with ids only.
 */
public class MainFragmentBindingImpl extends MainFragmentBinding implements audio.recorder.hindsight.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Mapping ids to slots lets mapBindings find views that have no binding expression; the
        // slot count of 10 passed in the constructor must cover the highest slot, 9.
        sViewsWithIds.put(R.id.visualizer_layout, 7);
        sViewsWithIds.put(R.id.visualizer_view, 8);
        sViewsWithIds.put(R.id.recordings_circle, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;
    @NonNull
    private final android.widget.RadioButton mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    // 0x1L: vm.bufferTime, 0x2L: vm.isInstantReplay, 0x4L: vm, 0x8L: initial binding
    private long mDirtyFlags = -1L;

    public MainFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots: 0 is bufferTime and 1 is isInstantReplay.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[7]
            , (com.cleveroad.audiovisualization.GLAudioVisualizationView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view has been collected, so the views carry nothing left
        // over from the layout lookup.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 1);
        mCallback2 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 2);
        mCallback3 = new audio.recorder.hindsight.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so the first pass after
                // this runs every block.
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
        if (2 == variableId) {
            setVm((audio.recorder.hindsight.ui.main.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable audio.recorder.hindsight.ui.main.MainViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-object changes (field id 0) on local slots 0 and 1 count. Slot 0 sets the
        // bufferTime bit and slot 1 the isInstantReplay bit, and true reports that the change
        // affects this binding.
        if (fieldId != 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        audio.recorder.hindsight.ui.main.MainViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmBufferTime = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsInstantReplay = null;
        java.lang.String vmBufferTimeGetValue = null;
        boolean vmIsInstantReplayGetValue = false;

        if ((dirtyFlags & 0xfL) != 0) {
                if (vm != null) {
                    vmBufferTime = vm.getBufferTime();
                    vmIsInstantReplay = vm.isInstantReplay();
                }
                // Registering even a null LiveData replaces whatever was observed in that slot, so
                // swapping vm stops updates from the previous model's LiveData.
                updateLiveDataRegistration(0, vmBufferTime);
                updateLiveDataRegistration(1, vmIsInstantReplay);
                if (vmBufferTime != null) {
                    vmBufferTimeGetValue = vmBufferTime.getValue();
                }
                if (vmIsInstantReplay != null) {
                    // safeUnbox turns a null Boolean into false, so an unset isInstantReplay
                    // reaches instantReplayButton as false.
                    vmIsInstantReplayGetValue = safeUnbox(vmIsInstantReplay.getValue());
                }
        }
        // One-time setup: each time button saves its own value when checked, and the controls
        // call into vm when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdaptersKt.setupRadiobutton(this.mboundView1, RecordingTime.Companion.getFIFTEEN());
            BindingAdaptersKt.setupRadiobutton(this.mboundView2, RecordingTime.Companion.getTHIRTY());
            BindingAdaptersKt.setupRadiobutton(this.mboundView3, RecordingTime.Companion.getSIXTY());
            this.mboundView4.setOnClickListener(mCallback1);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
        }
        // This runs on vm (0x4) or the initial bit (0x8). With a null vm, the buttons keep
        // whatever click wiring they had before.
        if ((dirtyFlags & 0xcL) != 0 && vm != null) {
            BindingAdaptersKt.customOnCLick(this.mboundView1, vm, RecordingTime.Companion.getFIFTEEN());
            BindingAdaptersKt.customOnCLick(this.mboundView2, vm, RecordingTime.Companion.getTHIRTY());
            BindingAdaptersKt.customOnCLick(this.mboundView3, vm, RecordingTime.Companion.getSIXTY());
        }
        // Mask 0xd is bufferTime, vm or initial, so a new bufferTime value re-runs
        // setDefaultRadiobutton on all three buttons, each given its own RecordingTime and the
        // current value. That value is null when vm or bufferTime is missing.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdaptersKt.setDefaultRadiobutton(this.mboundView1, RecordingTime.Companion.getFIFTEEN(), vmBufferTimeGetValue);
            BindingAdaptersKt.setDefaultRadiobutton(this.mboundView2, RecordingTime.Companion.getTHIRTY(), vmBufferTimeGetValue);
            BindingAdaptersKt.setDefaultRadiobutton(this.mboundView3, RecordingTime.Companion.getSIXTY(), vmBufferTimeGetValue);
        }
        // Mask 0xe covers isInstantReplay, vm and initial, so a change to bufferTime alone leaves
        // the instant replay view untouched.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdaptersKt.instantReplayButton(this.mboundView5, vmIsInstantReplayGetValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        audio.recorder.hindsight.ui.main.MainViewModel vm = mVm;

        // A click made while no vm is set is dropped.
        if (vm == null) {
            return;
        }
        // The source ids match the listeners built in the constructor: 1 is on the save view, 2 on
        // instant replay and 3 on my recordings.
        switch(sourceId) {
            case 1:
                vm.saveClip();
                break;
            case 2:
                vm.instantReplay();
                break;
            case 3:
                vm.myRecordingsClicked();
                break;
            default:
                break;
        }
    }
}
