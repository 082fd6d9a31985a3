package com.calromex.vvgarage.tools;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/** The main screen's tools tab as the user reaches it: select the tab, read its rows, tap one. */
final class ToolsTab {
    private ToolsTab() {
    }

    /** Signs in (or explores as a guest with user null) and selects the "Tools" tab. */
    static AppDriver start(String user, String password) {
        AppDriver app = new AppDriver();
        if (user != null) {
            app.signIn(user, password);
        } else {
            app.launch();
            app.follow();
            // the login fragment holds a hidden view of the same id: tap the shown "explore as a guest" link
            for (android.view.View v : app.screen().getTouchables()) {
                if (v.getId() == R.id.skiptoption) v.performClick();
            }
            app.settle();
            app.follow();
        }
        select(app);
        return app;
    }

    /** Selects the main screen's "Tools" tab. */
    static void select(AppDriver app) {
        select(app, "Tools");
    }

    /** Selects the main screen's tab of this title. */
    static void select(AppDriver app, String title) {
        TabLayout tabs = app.view(R.id.maintabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Compared with contentEquals because a tab's text is a CharSequence. An unknown title
            // selects nothing and raises no error.
            if (title.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        app.settle();
    }

    static List<String> titles(AppDriver app) {
        RecyclerView r = app.view(R.id.toolsrecyclerview);
        List<String> out = new ArrayList<>();
        // Each row is scrolled into view to be read, so the result covers the whole adapter and
        // not only the visible rows.
        for (int i = 0; i < r.getAdapter().getItemCount(); i++) out.add(row(app, i).toString());
        return out;
    }

    private static CharSequence row(AppDriver app, int i) {
        RecyclerView r = app.view(R.id.toolsrecyclerview);
        // A RecyclerView has holders only for laid-out rows. Scrolling and idling the main looper
        // lays out row i before it is looked up.
        r.scrollToPosition(i);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((android.widget.TextView) r.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_title)).getText();
    }

    /** Taps the row with this title; returns the screen the app opened (or the same one). */
    static Activity tap(AppDriver app, String title) {
        // indexOf finds the first row with the title, so with duplicate titles only the first is
        // reachable.
        int i = titles(app).indexOf(title);
        if (i < 0) throw new AssertionError("no row " + title);
        // Called only to bring the row into view; its text is not needed.
        row(app, i);
        ((RecyclerView) app.view(R.id.toolsrecyclerview)).findViewHolderForAdapterPosition(i).itemView.performClick();
        app.settle();
        return app.follow();
    }

    /** Leaves the top screen as the back key would: its dialogs close, it finishes and is destroyed. */
    static void back(AppDriver app) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dialog left showing would outlive the finished activity.
        if (d != null && d.isShowing()) d.dismiss();
        Activity top = app.top();
        for (org.robolectric.android.controller.ActivityController<? extends Activity> c : app.started) {
            if (c.get() == top) {
                // finish alone does not move a Robolectric controller through its lifecycle, so
                // pause, stop and destroy are driven here.
                top.finish();
                c.pause().stop().destroy();
            }
        }
        app.settle();
    }
}
