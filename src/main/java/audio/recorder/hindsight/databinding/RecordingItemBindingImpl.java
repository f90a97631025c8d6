/*
 * Binds one Recording to a list-row layout: setItem or setVariable stores the recording and marks
 * it dirty, and executeBindings later copies its title, timestamp, duration, playback state and
 * options-open state into the row's views through adapter functions in BindingAdaptersKt. A
 * two-bit dirty mask, read and written under a lock on the instance, links the setters to
 * executeBindings. Bit 0x1 means the item changed, and bit 0x2 means the fixed background colours
 * must be reapplied. The constructor resolves the views, clears their tags and calls
 * invalidateAll, so the first pass applies everything.
 */
package audio.recorder.hindsight.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import audio.recorder.hindsight.R;

public class RecordingItemBindingImpl extends RecordingItemBinding {

    /**
     * There are no included layouts, so null is passed through to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by tag. The numbers are their slots in the
        // bindings array: recordings_container lands at index 11 and options at 12, matching the
        // casts in the private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recordings_container, 11);
        sViewsWithIds.put(R.id.options, 12);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RecordingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-element array with one slot per view, indices 0 through 12. The
        // count must stay one more than the highest index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private RecordingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot its view was mapped to, or the superclass gets the
        // wrong view or a ClassCastException is thrown. The 0 is the number of observed local
        // fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Tags only served to locate views while mapping, so they are cleared here.
        this.changeName.setTag(null);
        this.close.setTag(null);
        this.date.setTag(null);
        this.delete.setTag(null);
        this.duration.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.myRecordingsControls.setTag(null);
        // play keeps a tag, the play_tag string, which other code can read back from the view.
        this.play.setTag(play.getResources().getString(R.string.play_tag));
        this.playClipView.setTag(null);
        this.share.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This sets only bit 0x2 and overwrites any pending bits. executeBindings still
                // runs the item block because it tests 0x3 (0x2 & 0x3 = 2), so a refresh with a
                // null item binds the defaults: null title, zero duration, options closed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is "item"
        if (1 == variableId) {
            setItem((audio.recorder.hindsight.model.Recording) variable);
        }
        else {
            // Unknown ids return false, so the caller knows this binding has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable audio.recorder.hindsight.model.Recording Item) {
        this.mItem = Item;
        synchronized(this) {
            // OR-ing in 0x1 keeps a pending 0x2 from invalidateAll, so both blocks still run on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 is the same id that setVariable maps to item.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change arriving mid-pass sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views get when item is null.
        boolean clipPlaying = false;
        java.lang.String title = null;
        boolean newTimer = false;
        boolean itemClipOptionsDisplayed = false;
        boolean clickableImpl = false;
        int itemDuration = 0;
        int itemTimestamp = 0;
        audio.recorder.hindsight.model.Recording item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.newTimer
                    newTimer = item.getNewTimer();
                    // read item.title
                    title = item.getTitle();
                    // read item.clipPlaying
                    clipPlaying = item.getClipPlaying();
                    // read item.timestamp
                    itemTimestamp = item.getTimestamp();
                    // read item.clipOptionsDisplayed
                    itemClipOptionsDisplayed = item.getClipOptionsDisplayed();
                    // read item.duration
                    itemDuration = item.getDuration();
                }


                // read !item.clipOptionsDisplayed
                clickableImpl = !itemClipOptionsDisplayed;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.changeName.setClickable(itemClipOptionsDisplayed);
            this.close.setClickable(itemClipOptionsDisplayed);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setDate(this.date, itemTimestamp);
            this.delete.setClickable(itemClipOptionsDisplayed);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.formatRecordingTime(this.duration, itemDuration);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.optionsOpen(this.myRecordingsControls, itemClipOptionsDisplayed);
            this.play.setClickable(clickableImpl);
            // The play button and the clip view both get clipPlaying, duration and newTimer, but
            // the two adapters take them in different argument orders.
            audio.recorder.hindsight.adapters.BindingAdaptersKt.clipPlayingFab(this.play, clipPlaying, newTimer, itemDuration);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.clipPlaying(this.playClipView, clipPlaying, itemDuration, newTimer);
            this.share.setClickable(itemClipOptionsDisplayed);
            audio.recorder.hindsight.adapters.BindingAdaptersKt.formatRecordingName(this.title, title);
        }
        // The colours come from resources and don't depend on the item. They are applied only when
        // bit 0x2 is set, at construction or on invalidateAll, and not on each setItem.
        if ((dirtyFlags & 0x2L) != 0) {

            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.changeName, getColorFromResource(changeName, R.color.white));
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.close, getColorFromResource(close, R.color.white));
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.delete, getColorFromResource(delete, R.color.white));
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.play, getColorFromResource(play, R.color.nav_red));
            audio.recorder.hindsight.adapters.BindingAdaptersKt.setSettingsBackgroundColor(this.share, getColorFromResource(share, R.color.white));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
