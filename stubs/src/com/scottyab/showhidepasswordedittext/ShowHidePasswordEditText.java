// Stand-in for ShowHidePasswordEditText (not served by any registry here): a password EditText whose right edge, when tapped, shows or hides the text.
package com.scottyab.showhidepasswordedittext;

import android.content.Context;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ShowHidePasswordEditText extends AppCompatEditText {

    private boolean mVisible = false;

    public ShowHidePasswordEditText(Context context) {
        this(context, null);
    }

    public ShowHidePasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This stub draws no eye icon, unlike the library; releasing a touch in the rightmost 48dp
        // of the field still toggles visibility.
        float toggleWidth = 48 * getResources().getDisplayMetrics().density;
        if (event.getAction() == MotionEvent.ACTION_UP && event.getX() >= getWidth() - toggleWidth) {
            mVisible = !mVisible;
            int selection = getSelectionEnd();
            setTransformationMethod(mVisible ? null : PasswordTransformationMethod.getInstance());
            if (selection >= 0) {
                setSelection(selection);
            }
        }
        return super.onTouchEvent(event);
    }
}
