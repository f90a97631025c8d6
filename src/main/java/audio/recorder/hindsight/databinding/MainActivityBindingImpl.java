/*
 * Keeps the main_activity binding in step with its view model. Setting vm marks a dirty bit and
 * asks for a rebind, and executeBindings later hands the same vm down to the included nav_body
 * binding and makes that binding run its own pending work. mapBindings looks up the drawer root
 * and the include once, with sIncludes telling it that slot 1 is a nav_body layout. Both this
 * binding's flags and the include's state count toward hasPendingBindings, and invalidateAll and
 * setLifecycleOwner are passed on to the include as well.
 */
package audio.recorder.hindsight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import audio.recorder.hindsight.R;

/**
 * Binds main_activity: slot 0 is the drawer, slot 1 the nav_body include, which gets the same vm
 * and lifecycle owner.
 */
public class MainActivityBindingImpl extends MainActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"nav_body"},
            new int[] {1},
            new int[] {R.layout.nav_body});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final audio.recorder.hindsight.databinding.NavBodyBinding mboundView1;

    // 0x1L: vm, 0x2L: initial binding
    private long mDirtyFlags = -1L;

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            );
        this.drawerLayout.setTag(null);
        this.mboundView1 = (audio.recorder.hindsight.databinding.NavBodyBinding) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial-binding bit is set, and 0x3 includes it, so the first
                // executeBindings passes vm down even if setVm was never called.
                mDirtyFlags = 0x2L;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return mboundView1.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 2 is handled here; any other id is ignored and returns false.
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
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a setVm that arrives during this
            // pass sets fresh bits and asks for another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        audio.recorder.hindsight.ui.MainActivityViewModel vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {
            mboundView1.setVm(vm);
        }
        // This runs on every pass, not only when flags are set, so the include's own dirty state
        // is flushed in the same pass.
        mboundView1.executePendingBindings();
    }
}
