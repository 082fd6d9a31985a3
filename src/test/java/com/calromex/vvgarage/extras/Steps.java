package com.calromex.vvgarage.extras;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.ToolsPage;
import com.google.android.material.tabs.TabLayout;
import com.sucho.placepicker.PlacePickerActivity;

/** Steps the user takes that several tests of this area share. */
final class Steps {
    private Steps() {
    }

    /** On the main screen: the tools tab, then the row showing label; returns the screen it opens. */
    static Activity tool(AppDriver app, Activity main, String label) {
        ((TabLayout) main.findViewById(R.id.maintabs)).getTabAt(1).select();
        app.settle();
        // This static field is read after settling, once the tools page has built its list.
        RecyclerView rows = ToolsPage.mToolsrecyclerView;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each row is scrolled into view first; otherwise its view holder is null.
            rows.scrollToPosition(i);
            app.settle();
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the text whatever CharSequence type getText returns.
            if (label.contentEquals(((TextView) row.findViewById(R.id.item_title)).getText())) {
                row.performClick();
                app.settle();
                // follow returns the activity the tap started.
                return app.follow();
            }
        }
        throw new AssertionError("no tool row " + label);
    }

    /** On the place picker the app opened: checks where it starts, gives the place, selects it, and
     *  returns to the screen the result goes back to. */
    static Activity pick(AppDriver app, String startLatitude, double latitude, double longitude) {
        Activity picker = app.follow();
        assertTrue(picker instanceof PlacePickerActivity);
        View root = picker.getWindow().getDecorView();
        EditText lat = find(root, EditText.class, "Latitude"), lng = find(root, EditText.class, "Longitude");
        // The field's text must equal the string exactly, for example "0.0" and not "0".
        org.junit.Assert.assertEquals(startLatitude, lat.getText().toString());
        lat.setText(String.valueOf(latitude));
        lng.setText(String.valueOf(longitude));
        find(root, Button.class, "Select").performClick();
        // back returns to the screen that receives the picked place.
        return app.back();
    }

    /** The view of that type whose text or hint is label. */
    static <T extends TextView> T find(View v, Class<T> type, String label) {
        // The search is depth-first and the first match wins. A view without a hint compares as
        // "null".
        if (type.isInstance(v) && (label.contentEquals(((TextView) v).getText()) || label.contentEquals(String.valueOf(((TextView) v).getHint())))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, label);
                if (t != null) return t;
            }
        }
        // The caller gets null when nothing matches and fails at its first use.
        return null;
    }
}
