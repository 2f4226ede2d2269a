/*
 * Concrete binding for the fullscreen display layout with no layout variables. A static table maps
 * view ids to slots in a five-entry array, the constructor unpacks those slots into the typed
 * fields, and a dirty-flag word tracks whether a rebind is pending. Because the layout has no
 * variables or observed fields, a rebind only clears the flags.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.pelvolia.uhapps.views.GenericNativeAdView;

public class ActivityFullscreenDisplayBindingImpl extends ActivityFullscreenDisplayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root ConstraintLayout, and slots 1 to 4 hold the four id-carrying views;
        // the currentBitmap_ id fills the currentBitmap field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nativeFullScreen, 1);
        sViewsWithIds.put(R.id.currentBitmap_, 2);
        sViewsWithIds.put(R.id.applyWallpaperProgress, 3);
        sViewsWithIds.put(R.id.setWallpaer_btn, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityFullscreenDisplayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 passed to mapBindings is the slot count: the root plus the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFullscreenDisplayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the order of the superclass parameters, not in slot order: 3, 2, 1,
        // 4.
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[3]
            , (AppCompatImageView) bindings[2]
            , (GenericNativeAdView) bindings[1]
            , (AppCompatButton) bindings[4]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag lets the library find this binding
        // from the root view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; the field starts as all ones, and this replaces it
                // with the single bit.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings through the library instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // With no variables, any id is accepted and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are bound, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared under the same lock as invalidateAll, so a concurrent
        // invalidation is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
