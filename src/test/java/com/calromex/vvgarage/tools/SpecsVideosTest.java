package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.Vehicle_Spec_View;
import com.calromex.vvgarage.activity.VisualVideoPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Vehicle visuals (videos), recalls, FAQ (MenuDetailsPage 2, 3, 7 from the tools tab) and the
 *  specification screen (from the vehicles tab), each filled from its new_/tasks call to the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SpecsVideosTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    private void tapVideo(String title) {
        // The details screen holds its list as the first child of detailscontainer.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) app.top().findViewById(R.id.detailscontainer)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The click goes to the row's parentlayout, not to the item view itself. Every row
            // with a matching title is tapped.
            if (AppDriver.texts(row.itemView).contains(title)) row.itemView.findViewById(R.id.parentlayout).performClick();
        }
        app.settle();
    }

    /** The shop's videos; one with children lists them, a child plays in VisualVideoPage. */
    @Test
    public void vehicleVisualsPlayAVideo() {
        app = ToolsTab.start("alex", "alex1234");
        ToolsTab.tap(app, "Vehicle visuals");
        assertTrue(app.shown(), app.shown().contains("Checking tyre pressure") && app.shown().contains("Topping up washer fluid"));
        tapVideo("Checking tyre pressure");
        assertTrue(app.shown(), app.shown().contains("Finding the right pressure") && app.shown().contains("Using a gauge"));
        tapVideo("Using a gauge");
        Activity video = app.follow();
        assertTrue(video instanceof VisualVideoPage);
        assertTrue(video.getIntent().getStringExtra("url").endsWith("files/video-12.mp4"));
        assertTrue(app.shown().contains("Using a gauge"));

        // Two backs: one leaves the player and one the video list, so the tools tab is on top for
        // the next tap.
        ToolsTab.back(app);
        ToolsTab.back(app);
        ToolsTab.tap(app, "Vehicle visuals");
        tapVideo("Topping up washer fluid");
        // A video without children plays at once, with no list in between.
        assertTrue(app.follow().getIntent().getStringExtra("url").endsWith("files/video-2.mp4"));
    }

    /** Recalls of alex's vehicles (only the car has one) and the shop's FAQ. */
    @Test
    public void recallsAndFaq() {
        app = ToolsTab.start("alex", "alex1234");
        ToolsTab.tap(app, "Recalls");
        String shown = app.shown();
        assertTrue(shown, shown.contains("7ABC123 - Fuel system") && shown.contains("Remedy: Dealers will replace the fuel pump free of charge."));
        // CF 4521 SR has no recall, so it must not be listed.
        assertTrue(shown, !shown.contains("CF 4521 SR"));
        ToolsTab.back(app);
        ToolsTab.tap(app, "FAQ");
        assertTrue(app.shown(), app.shown().contains("How long does an oil change take?") && app.shown().contains("About 45 minutes. You can wait in our lounge."));
    }

    /** A tap on a vehicle in the vehicles tab lists its model's specification; a model without one
     *  gets the code's message. */
    @Test
    public void specificationOfAModel() {
        app = VehiclesTab.start("alex", "alex1234");
        assertTrue(VehiclesTab.tap(app, "7ABC123") instanceof Vehicle_Spec_View);
        String shown = app.shown();
        // Each spec row shows its value above its label.
        assertTrue(shown, shown.contains("0W-20 synthetic\nOil specification") && shown.contains("205/55R16\nTyre size front"));
        List<String> specs = VehiclesTab.rows(app);   // the spec list's rows, the same list id as the vehicles tab
        assertTrue(specs.toString(), specs.contains("26 in\nWiper blade length left") && specs.contains("16 in\nWiper blade length right"));
        ToolsTab.back(app);
        // Reset so that the message read is the one raised by this tap.
        ShadowToast.reset();
        VehiclesTab.tap(app, "CF 4521 SR");
        assertEquals("No specification found for this vehicle", ShadowToast.getTextOfLatestToast());
    }
}
