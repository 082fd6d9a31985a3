/*
 * Drives the tools tab through the helpers a user's taps would take. ToolsTab.start signs in, or
 * enters as a guest, and selects the tab. ToolsTab.tap finds a row by its title, clicks it and
 * returns whatever screen the app then shows, and ToolsTab.back finishes that screen. Each test
 * builds its own AppDriver, and stop tears it down afterwards.
 */
package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.HomePage;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tools tab (ToolsPage, Tools_Tab_Adapter): the shop's tool rows and what each opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolListTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    /** Signed in: the two fixed rows, then one per enabled known tool of the shop (the shop-tools group
     *  gives a row per child); each opens its screen. */
    @Test
    public void eachSeededRowOpensItsScreen() {
        app = ToolsTab.start("alex", "alex1234");
        // Each entry is the row title, then '=', then the class name of the screen it opens, then
        // the Constants.ACTIVITY extra when above zero or else the url extra's file name; for
        // example FAQ opens MenuDetailsPage with extra 7.
        String[] rows = {"Hours & locations=MenuDetailsPage 5", "FAQ=MenuDetailsPage 7", "Fuel tracker=Fuel_Tracker",
                "Business trips=List_Business_Trips", "Vehicle visuals=MenuDetailsPage 2", "Recalls=MenuDetailsPage 3",
                "Warning lights=Warning_lights_Grid", "Find my car=Find_My_Car", "Offers=MenuDetailsPage 4",
                "Vehicles for sale=MenuDetailsPage 16", "Local fuel prices=Website_Load local-fuel-prices.html",
                "Weather=Website_Load weather.html", "Vehicle device=Voyo_Homepage", "Towing=Towing_Services",
                "Accident report=Accident_Services", "Odometer=TestScreen",
                "Tyre finder=ShopToolsWeb tyre-finder.html", "Service price list=ShopToolsWeb service-price-list.html"};
        List<String> titles = new ArrayList<>();
        // The part before '=' is the title, so these rows must match the tab's rows in the same
        // order.
        for (String row : rows) titles.add(row.split("=")[0]);
        assertEquals(titles, ToolsTab.titles(app));

        Activity main = app.top();
        for (String row : rows) {
            Activity opened = ToolsTab.tap(app, row.split("=")[0]);
            // getIntExtra falls back to 0 when the extra is absent, which is why only values above
            // zero are appended below.
            int value = opened.getIntent().getIntExtra(Constants.ACTIVITY, 0);
            String url = opened.getIntent().getStringExtra("url");
            // Rebuilds the row string from what actually opened: the Weather row passes only if
            // the screen is Website_Load and its url ends in weather.html.
            assertEquals(row, row.split("=")[0] + "=" + opened.getClass().getSimpleName() + (value > 0 ? " " + value : "")
                    + (url != null ? " " + url.substring(url.lastIndexOf('/') + 1) : ""));
            // Closing each screen before the next tap puts the tools tab back on top, and the same
            // main activity instance must return.
            ToolsTab.back(app);
            assertEquals(main, app.top());
        }
    }

    /** A guest gets the sign-in prompt on the tools that need an account, not on the others; its
     *  Sign in opens the start screen again. */
    @Test
    public void guestIsAskedToSignIn() {
        // A null user makes ToolsTab.start take the explore-as-guest link instead of signing in.
        app = ToolsTab.start(null, null);
        for (String title : Arrays.asList("Fuel tracker", "Vehicle visuals", "Warning lights", "Vehicles for sale", "Local fuel prices")) {
            // app.top() is read before the tap, so equality means the tap opened no screen and
            // only the sign-in prompt appeared.
            assertEquals(title, app.top(), ToolsTab.tap(app, title));
            assertTrue(title, app.shown().contains("Please sign in to use this feature"));
            // The prompt's No button closes it so the next row can be tapped.
            app.click(R.id.no);
        }
        assertEquals("MenuDetailsPage", ToolsTab.tap(app, "FAQ").getClass().getSimpleName());
        ToolsTab.back(app);
        ToolsTab.tap(app, "Fuel tracker");
        // Yes on the prompt starts HomePage, which is checked through the next started intent.
        app.click(R.id.yes);
        assertEquals(HomePage.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** Hebrew chosen on the login screen: the warning lights show the server's title and the asset's names in it. */
    @Test
    public void warningLightsFollowTheChosenLanguage() {
        // Started by hand rather than through ToolsTab.start, because the language must be picked
        // on the login screen before signing in.
        app = new AppDriver();
        app.launch();
        app.follow();
        ((Spinner) app.view(R.id.chooselanguage)).setSelection(1);
        app.settle();
        app.follow();
        app.type(R.id.fra_login_username_et, "alex");
        app.type(R.id.fra_login_password_et, "alex1234");
        app.click(R.id.fra_login_submit_bt);
        app.follow();
        ((TabLayout) app.view(R.id.maintabs)).getTabAt(1).select();
        app.settle();
        Activity lights = ToolsTab.tap(app, "Warning lights");
        assertEquals("נורות אזהרה", ((TextView) lights.findViewById(R.id.title)).getText().toString());
        // Passing the shown text as the message makes a failure print what was on screen.
        assertTrue(app.shown(), app.shown().contains("לחץ שמן") && !app.shown().contains("Oil Pressure"));
    }

    /** With no network a tap opens nothing and shows the code's message. */
    @Test
    public void noNetworkShowsMessage() {
        app = ToolsTab.start("alex", "alex1234");
        Activity main = app.top();
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (String title : Arrays.asList("Fuel tracker", "FAQ", "Business trips")) {
            // Clearing toasts on each pass makes the message checked below come from this tap
            // alone.
            ShadowToast.reset();
            // Getting back the same main activity and finding no started intent together mean
            // nothing opened.
            assertEquals(title, main, ToolsTab.tap(app, title));
            assertNull(AppDriver.nextStarted());
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
