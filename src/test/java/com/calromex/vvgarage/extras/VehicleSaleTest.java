/*
 * Drives the vehicles-for-sale screen end to end. Each test signs in and opens the screen from the
 * tools tab through Steps.tool, then works on the grid found during setup. scrollThrough reads
 * every cell's title by scrolling to each position in turn, and that scrolling is what brings in
 * later pages, so both tests compare the lists it returns. The refresh test edits the server's
 * JSON store directly and calls the fragment's onRefresh, then checks that only the new row goes
 * in front.
 */
package com.calromex.vvgarage.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.MenuDetailsPage;
import com.calromex.vvgarage.activity.VehicleSaleDetail;
import com.calromex.vvgarage.fragments.VehicleSale;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/** Vehicles for sale, opened from the tools tab: the grid, its pages, the detail and pull to refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VehicleSaleTest {
    private AppDriver app;
    private RecyclerView grid;

    @Before
    public void openVehiclesForSale() {
        app = new AppDriver();
        // Steps.tool selects tab index 1 and clicks the row whose title matches; it throws an
        // AssertionError if no row has that label.
        Activity screen = Steps.tool(app, app.signIn("alex", "alex1234"), "Vehicles for sale");
        assertTrue(screen instanceof MenuDetailsPage);
        assertEquals("Vehicles for sale", ((TextView) app.view(R.id.tooltitle)).getText().toString());
        // Kept as a field because scrollThrough and both tests read it after setup.
        grid = app.view(R.id.vehiclelist);
    }

    @After
    public void stop() {
        app.stop();
    }

    /** The titles of the grid's cells, laid out one by one as the user scrolls down. */
    private List<String> scrollThrough() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // Scrolling to a position before reading it makes its holder exist, since
            // findViewHolderForAdapterPosition returns null for positions not laid out. The item
            // count is read again on each pass, so cells added by a later page are reached too.
            grid.smoothScrollToPosition(i);
            app.settle();
            titles.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void gridShowsEveryVehicleNewestFirstPageByPageAndOpensTheTappedOne() {
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        List<String> titles = scrollThrough();
        // eight seeded vehicles, six to a page: the second page came with the scroll
        assertEquals(8, titles.size());
        // A set of the titles must be as large as the list, so no cell was repeated when the
        // second page arrived.
        assertEquals(8, new LinkedHashSet<>(titles).size());
        assertEquals("2021 Hyundai Kona", titles.get(0));
        assertEquals("2016 Toyota Prius", titles.get(7));

        // Position 7 is the last cell, which scrollThrough has already laid out.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        Activity detail = app.follow();
        assertTrue(detail instanceof VehicleSaleDetail);
        String shown = app.shown();
        assertTrue(shown, shown.contains("2016 Toyota Prius\n$14,900") && shown.contains("68,200 mi") && shown.contains("One owner, hybrid"));
    }

    @Test
    public void pullToRefreshPutsOnlyNewerVehiclesFirst() {
        // The fragment is taken from the top activity so that onRefresh can be called directly
        // instead of through a swipe.
        VehicleSale sale = (VehicleSale) AppDriver.fragment(app.top(), VehicleSale.class);
        List<String> before = scrollThrough();
        // nothing newer yet: the grid stays as it was
        sale.onRefresh();
        app.settle();
        assertEquals(before, scrollThrough());

        // the shop lists another vehicle, and the customer pulls the grid down
        JsonObject added = JsonParser.parseString("{\"VehicleForSaleSK\": \"909\", \"ParentShopSK\": \"1660\", \"ModelYear\": \"2022\", "
                + "\"Make\": \"Kia\", \"ModelName\": \"Niro\", \"Price\": \"$24,100\"}").getAsJsonObject();
        // Adding to the store's ForSale array changes what the server answers on the next request,
        // without going through the app.
        app.server.store().getAsJsonArray("ForSale").add(added);
        sale.onRefresh();
        app.settle();
        List<String> after = scrollThrough();
        assertEquals("2022 Kia Niro", after.get(0));
        // Everything after the first cell must equal the earlier list in the same order, so the
        // refresh put the new row in front rather than reloading or duplicating rows.
        assertEquals(before, after.subList(1, after.size()));
    }
}
