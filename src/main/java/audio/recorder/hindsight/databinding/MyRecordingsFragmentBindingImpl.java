/*
 * Keeps the recycler view in step with the view model and its recordings LiveData. setVm, the
 * LiveData callback routed through onFieldChange, and invalidateAll each set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes the bits and pushes values to the
 * BindingAdaptersKt adapters. The layout manager is applied only on the initial-binding bit, while
 * the list and view model are reapplied on any bit.
 */
package audio.recorder.hindsight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MyRecordingsFragmentBindingImpl extends MyRecordingsFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // 0x1L: vm.recordings, 0x2L: vm, 0x4L: initial binding
    private long mDirtyFlags = -1L;

    public MyRecordingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MyRecordingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for the vm.recordings LiveData registration used in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.parentLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Replaces the -1 starting value with only the initial-binding bit, so the first pass both
        // sets the layout manager and binds the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 2 is accepted, the same id setVm reports through notifyPropertyChanged.
        // Any other id returns false, so the caller can tell it was ignored.
        if (2 == variableId) {
            setVm((audio.recorder.hindsight.ui.myrecordings.MyRecordingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable audio.recorder.hindsight.ui.myrecordings.MyRecordingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmRecordings((androidx.lifecycle.MutableLiveData<java.util.ArrayList<audio.recorder.hindsight.model.Recording>>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets the recordings bit only when fieldId is 0. Returning true lets the base class request a
     * rebind.
     */
    private boolean onChangeVmRecordings(androidx.lifecycle.MutableLiveData<java.util.ArrayList<audio.recorder.hindsight.model.Recording>> VmRecordings, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags under the lock. A change that lands while this method runs
        // therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        audio.recorder.hindsight.ui.myrecordings.MyRecordingsViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<audio.recorder.hindsight.model.Recording>> vmRecordings = null;
        java.util.ArrayList<audio.recorder.hindsight.model.Recording> vmRecordingsGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.recordings
                    vmRecordings = vm.getRecordings();
                }
                // Runs even when vmRecordings is null, which drops observation of an earlier
                // model's LiveData. Updates arrive only while a lifecycle owner is set on the
                // binding.
                updateLiveDataRegistration(0, vmRecordings);


                if (vmRecordings != null) {
                    // read vm.recordings.getValue()
                    vmRecordingsGetValue = vmRecordings.getValue();
                }
        }
        // Example: setVm alone leaves flags 0x2, so this block is skipped and only
        // bindRecordingsRV below runs.
        if ((dirtyFlags & 0x4L) != 0) {

            audio.recorder.hindsight.adapters.BindingAdaptersKt.bindLayoutManager(this.recyclerView, true);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // vmRecordingsGetValue is null when vm, its LiveData or the held value is null, and it
            // reaches the adapter as is.
            audio.recorder.hindsight.adapters.BindingAdaptersKt.bindRecordingsRV(this.recyclerView, vmRecordingsGetValue, vm);
        }
    }
}
