// Stand-in for FabulousFilter's AAH_FabulousFragment (not served by any registry here): a bottom-sheet dialog fragment showing the given content, that hands its result to a callback when closed.
package com.allattentionhere.fabulousfilter;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class AAH_FabulousFragment extends BottomSheetDialogFragment {

    public interface Callbacks {
        void onResult(Object result);
    }

    public interface AnimationListener {
        void onOpenAnimationEnd();

        void onCloseAnimationEnd();
    }

    private int mAnimationDuration = 500;
    private int mPeekHeight = 400;
    private Callbacks mCallbacks;
    private AnimationListener mAnimationListener;
    private View mViewgroupStatic, mViewMain, mContentView;

    public void setAnimationDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setPeekHeight(int peekHeight) {
        mPeekHeight = peekHeight;
    }

    public void setCallbacks(Callbacks callbacks) {
        mCallbacks = callbacks;
    }

    public void setAnimationListener(AnimationListener listener) {
        mAnimationListener = listener;
    }

    /** The view that stays fixed at the bottom of the sheet. */
    public void setViewgroupStatic(View view) {
        mViewgroupStatic = view;
    }

    /** The sheet's main view, which slides in when the sheet opens. */
    public void setViewMain(View view) {
        mViewMain = view;
    }

    public void setMainContentView(View view) {
        mContentView = view;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        dialog.setContentView(mContentView);
        if (dialog instanceof BottomSheetDialog) {
            ((BottomSheetDialog) dialog).getBehavior().setPeekHeight(mPeekHeight);
        }
        if (mViewgroupStatic != null) {
            mViewgroupStatic.bringToFront();
        }
        if (mViewMain != null) {
            mViewMain.setAlpha(0f);
            mViewMain.animate().alpha(1f).setDuration(mAnimationDuration).withEndAction(() -> {
                if (mAnimationListener != null) {
                    mAnimationListener.onOpenAnimationEnd();
                }
            });
        }
    }

    public void closeFilter(Object result) {
        if (mCallbacks != null) {
            mCallbacks.onResult(result);
        }
        dismiss();
        // The close callback follows dismiss at once, as no closing animation runs here, unlike
        // FabulousFilter, which animates the sheet closed first.
        if (mAnimationListener != null) {
            mAnimationListener.onCloseAnimationEnd();
        }
    }
}
