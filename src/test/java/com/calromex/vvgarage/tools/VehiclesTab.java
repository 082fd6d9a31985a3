package com.calromex.vvgarage.tools;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;

import java.util.ArrayList;
import java.util.List;

/** The main screen's vehicles tab as the user reaches it: signed in, select the tab, read its rows,
 *  tap a vehicle or the speedometer. */
final class VehiclesTab {
    private VehiclesTab() {
    }

    static AppDriver start(String user, String password) {
        AppDriver app = new AppDriver();
        app.signIn(user, password);
        // The tab is selected by its English title.
        ToolsTab.select(app, "Vehicles");
        return app;
    }

    /** Each row's texts: plate (or VIN), then year, make and model. */
    static List<String> rows(AppDriver app) {
        RecyclerView list = app.view(R.id.vehiclelist);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(String.join("\n", AppDriver.texts(row(list, i))));
        return out;
    }

    private static View row(RecyclerView list, int i) {
        // Scrolled, with the looper idled, so that row i has a holder.
        list.scrollToPosition(i);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Taps the vehicle with this plate; returns the screen the app opened. */
    static Activity tap(AppDriver app, String plate) {
        RecyclerView list = app.view(R.id.vehiclelist);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // The first text of a row is its plate, and the match must be exact. Every matching
            // row is tapped.
            if (AppDriver.texts(row).get(0).equals(plate)) row.performClick();
        }
        app.settle();
        return app.follow();
    }

    static Activity speedometer(AppDriver app) {
        app.click(R.id.speedometer);
        return app.follow();
    }
}
