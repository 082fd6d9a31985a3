package com.calromex.vvgarage.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tools tab (ToolsPage, Tools_Tab_Adapter): the shop's tool rows and what each opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ToolListTest {
    private AppDriver app;

    @After
    public void stop() {
        if (app != null) app.stop();
    }

    /** Signed in as alex: the two fixed rows, then one per enabled known tool of shop 1661 (the
     *  disabled Towing tool is left out, the shop-tools group gives a row per child); each opens its screen. */
    @Test
    public void eachSeededRowOpensItsScreen() {
        app = ToolsTab.start("alex", "alex1234");
        Map<String, String> opens = new LinkedHashMap<>();
        opens.put("Hours & locations", "MenuDetailsPage 5");
        opens.put("FAQ", "MenuDetailsPage 7");
        opens.put("Fuel tracker", "Fuel_Tracker");
        opens.put("Business trips", "List_Business_Trips");
        opens.put("Vehicle visuals", "MenuDetailsPage 2");
        opens.put("Recalls", "MenuDetailsPage 3");
        opens.put("Warning lights", "Warning_lights_Grid");
        opens.put("Find my car", "Find_My_Car");
        opens.put("Offers", "MenuDetailsPage 4");
        opens.put("Vehicles for sale", "MenuDetailsPage 16");
        opens.put("Local fuel prices", "Website_Load");
        opens.put("Weather", "Website_Load");
        opens.put("Vehicle device", "Voyo_Homepage");
        opens.put("Tyre finder", "ShopToolsWeb");
        opens.put("Service price list", "ShopToolsWeb");
        assertEquals(Arrays.asList(opens.keySet().toArray()), ToolsTab.titles(app));

        Activity main = app.top();
        for (Map.Entry<String, String> row : opens.entrySet()) {
            Activity opened = ToolsTab.tap(app, row.getKey());
            int value = opened.getIntent().getIntExtra(Constants.ACTIVITY, 0);
            assertEquals(row.getKey(), row.getValue(), opened.getClass().getSimpleName() + (value > 0 ? " " + value : ""));
            if (opened.getClass().getSimpleName().endsWith("Web") || opened.getClass().getSimpleName().equals("Website_Load")) {
                assertTrue(opened.getIntent().getStringExtra("url").endsWith(".html"));
            }
            ToolsTab.back(app);
            assertEquals(main, app.top());
        }
    }

    /** A guest gets the sign-in prompt on the tools that need an account (not on the others);
     *  its Sign in opens the start screen again. */
    @Test
    public void guestIsAskedToSignIn() {
        app = ToolsTab.start(null, null);
        List<String> needAccount = Arrays.asList("Fuel tracker", "Vehicle visuals", "Warning lights", "Vehicles for sale", "Local fuel prices");
        for (String title : needAccount) {
            Activity main = app.top();
            assertEquals(title, main, ToolsTab.tap(app, title));
            assertTrue(title, app.shown().contains("Please sign in to use this feature"));
            app.click(R.id.no);
        }
        assertEquals("MenuDetailsPage", ToolsTab.tap(app, "FAQ").getClass().getSimpleName());
        ToolsTab.back(app);
        ToolsTab.tap(app, "Fuel tracker");
        app.click(R.id.yes);
        assertEquals(HomePage.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    /** With no network a tap opens nothing and shows the code's message. */
    @Test
    public void noNetworkShowsMessage() {
        app = ToolsTab.start("alex", "alex1234");
        Activity main = app.top();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (String title : Arrays.asList("Fuel tracker", "FAQ", "Business trips")) {
            ShadowToast.reset();
            assertEquals(title, main, ToolsTab.tap(app, title));
            assertNull(AppDriver.nextStarted());
            assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        }
    }
}
