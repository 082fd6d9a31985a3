/*
 * Checks the main screen after a sign-in or a guest start: its four tabs and pager, the home tab's
 * offers and tiles, the prompt a guest gets, and which screen a tapped notification opens. Each
 * test uses one AppDriver, launching or signing in, following each started activity with follow
 * and settling between steps, and stop tears it down after every test. Several tests edit the
 * server's JSON store and call launch again so that the app reads the change. Many assertions read
 * static fields on Constants, which the app writes as it moves between screens, so their values
 * carry over from screen to screen.
 */
package com.calromex.vvgarage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.ApproveQuoteObservations;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.activity.MenuDetailsPage;
import com.calromex.vvgarage.activity.MenuHomePage;
import com.calromex.vvgarage.activity.Notification_View;
import com.calromex.vvgarage.activity.ToolsPage;
import com.calromex.vvgarage.fragments.Add_Appointment_AdvisorFragment;
import com.calromex.vvgarage.fragments.AppoinmentFragment;
import com.calromex.vvgarage.fragments.FragmentProfile;
import com.calromex.vvgarage.fragments.Offer_List;
import com.calromex.vvgarage.new_.extra.DynamicImage.SliderLayout;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The main screen, its home tab and the detail host, driven from the start as alex or a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainScreenTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Casts to MenuDetailsPage, so any other activity type throws ClassCastException; it returns
     * null when the container holds no fragment.
     */
    private static Class<?> hosted(Activity a) {
        Fragment f = ((MenuDetailsPage) a).getSupportFragmentManager().findFragmentById(R.id.detailscontainer);
        return f == null ? null : f.getClass();
    }

    /** The visible view with this id (the login screen has two skip links, one hidden). */
    static View visible(View v, int id) {
        // Checking visibility first skips hidden subtrees, so neither a hidden view nor a visible
        // child of a hidden parent is returned. The search is depth-first and returns the first
        // match.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = visible(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    @Test
    public void mainScreenShowsItsTabsAndSwitches() {
        Activity main = app.signIn("alex", "alex1234");
        assertTrue(main instanceof MainActivity);
        TabLayout tabs = app.view(R.id.maintabs);
        assertEquals(Arrays.asList("Home", "Tools", "Vehicles", "Profile"), AppDriver.texts(tabs));
        ViewPager pager = app.view(R.id.mainviewpager);
        assertEquals(0, pager.getCurrentItem());

        // Clicking the tab's view, not calling select(), goes through the tab's click handling as
        // a user's tap would.
        tabs.getTabAt(3).view.performClick();
        app.settle();
        assertEquals(3, pager.getCurrentItem());
        // The app copies the selected tab into Constants.mTab_Loading, which is checked again
        // after the next switch.
        assertEquals(3, Constants.mTab_Loading);
        RecyclerView options = app.view(R.id.profilelistview);
        assertEquals(View.VISIBLE, options.getVisibility());
        tabs.getTabAt(1).view.performClick();
        app.settle();
        assertEquals(1, Constants.mTab_Loading);
        // getUserVisibleHint shows that the pager marked the tools page as the visible fragment.
        assertTrue(AppDriver.fragment(main, ToolsPage.class).getUserVisibleHint());

        // A screen that sets the tab through Constants: the booking screen's profile and tools icons.
        tabs.getTabAt(0).view.performClick();
        app.settle();
        // The appointments tile opens the list, and its add button opens the booking host, whose
        // profile icon leads back to the main screen.
        app.click(R.id.appointmentlayoutview);
        app.follow();
        app.click(R.id.addappointment);
        Activity booking = app.follow();
        assertEquals(Add_Appointment_AdvisorFragment.class, hosted(booking));
        app.click(R.id.profile);
        Activity again = app.follow();
        assertTrue(again instanceof MainActivity);
        // The main screen started from the profile icon opens on pager item 3, the Profile tab.
        assertEquals(3, ((ViewPager) again.findViewById(R.id.mainviewpager)).getCurrentItem());
    }

    @Test
    public void homeTabShowsOffersAndItsTilesOpenTheirScreens() {
        app.signIn("alex", "alex1234");
        SliderLayout slider = app.view(R.id.slider);
        ViewPager slides = (ViewPager) slider.getChildAt(0);
        // The slider's first child is its ViewPager, with one page for each of the two offers
        // whose text is checked next.
        assertEquals(2, slides.getAdapter().getCount());
        String shown = app.shown();
        assertTrue(shown, shown.contains("Oil change $39.99") && shown.contains("15% off brakes"));
        assertTrue(shown, !shown.contains("No offers available"));
        // A positive height means the tile was laid out, not only added to the tree.
        assertTrue(app.view(R.id.appointmentlayoutview).getHeight() > 0);

        app.click(R.id.appointmentlayoutview);
        Activity list = app.follow();
        // The ACTIVITY extra tells MenuDetailsPage which fragment to host, and 8 pairs here with
        // AppoinmentFragment.
        assertEquals(8, list.getIntent().getIntExtra(Constants.ACTIVITY, 0));
        assertEquals(AppoinmentFragment.class, hosted(list));
        assertTrue(app.shown(), app.shown().contains("Appointments"));
        RecyclerView rows = app.view(R.id.appointmentlist);
        assertTrue(rows.getAdapter().getItemCount() > 0);
        list.finish();
        app.settle();

        app.click(R.id.asklayoutview);
        Activity ask = app.follow();
        assertEquals(6, ask.getIntent().getIntExtra(Constants.ACTIVITY, 0));
        // With a single preferred shop the tile skips any chooser and stores that shop in
        // Constants.mPreferred_ShopSk.
        assertEquals(1661, Constants.mPreferred_ShopSk);
        assertTrue(app.shown(), app.shown().startsWith("Ask my mechanic"));
        ask.finish();

        // With several preferred shops the tile first asks which one.
        for (com.google.gson.JsonElement c : app.server.store().getAsJsonArray("Customers")) {
            // A comma-separated PreferredLocation naming two shops makes the tile show a chooser;
            // launch and follow then rerun startup so the app loads the changed customer.
            if ("alex".equals(c.getAsJsonObject().get("UserName").getAsString())) c.getAsJsonObject().addProperty("PreferredLocation", "1661,1662");
        }
        app.launch();
        app.follow();
        app.click(R.id.asklayoutview);
        Activity choose = app.follow();
        // The chooser is a ListView placed as the first child of detailscontainer, not a view
        // found by id.
        android.widget.ListView shops = (android.widget.ListView) ((ViewGroup) choose.findViewById(R.id.detailscontainer)).getChildAt(0);
        assertEquals(2, shops.getAdapter().getCount());
        assertEquals("Calromex Garage Airport Road", shops.getAdapter().getItem(1));
        // Clicking position 1 picks the second shop, so the next screen carries 1662.
        shops.performItemClick(shops.getAdapter().getView(1, null, shops), 1, 1);
        Activity chosen = app.follow();
        assertEquals(6, chosen.getIntent().getIntExtra(Constants.ACTIVITY, 0));
        assertEquals(1662, Constants.mPreferred_ShopSk);
    }

    @Test
    public void homeTabSaysWhenThereAreNoOffersAndShowsAShopBanner() {
        app.signIn("alex", "alex1234");
        // Shop 0 is changed in place, so removing Offers here and adding OfferBanner later both
        // take effect at the next launch.
        com.google.gson.JsonObject shop = app.server.store().getAsJsonArray("Shops").get(0).getAsJsonObject();
        shop.remove("Offers");
        app.launch();
        app.follow();
        assertEquals(View.VISIBLE, app.view(R.id.txt_no_offer).getVisibility());
        assertEquals("No offers available", ((android.widget.TextView) app.view(R.id.txt_no_offer)).getText().toString());
        assertEquals(View.GONE, app.view(R.id.offer_loading_bar).getVisibility());

        // With a banner set and still no offers, the single banner view replaces the slider and
        // the empty message is hidden.
        shop.addProperty("OfferBanner", "{base}files/banner.png");
        app.launch();
        app.follow();
        assertEquals(View.GONE, app.view(R.id.txt_no_offer).getVisibility());
        assertEquals(View.VISIBLE, app.view(R.id.singleslider).getVisibility());
        assertEquals(View.GONE, app.view(R.id.slider).getVisibility());
    }

    @Test
    public void guestGetsTheSignInPrompt() {
        app.launch();
        app.follow();
        // visible picks the skip link that is shown; clicking it goes on as a guest.
        visible(app.screen(), R.id.skiptoption).performClick();
        app.settle();
        Activity main = app.follow();
        assertTrue(main instanceof MainActivity);

        app.click(R.id.appointmentlayoutview);
        assertTrue(app.shown(), app.shown().contains("Please sign in to use this feature"));
        // nextStarted returning null proves the tile started no screen, only the prompt.
        assertNull(AppDriver.nextStarted());
        app.click(R.id.no);
        app.click(R.id.asklayoutview);
        assertTrue(app.shown(), app.shown().contains("Please sign in to use this feature"));
        assertNull(AppDriver.nextStarted());
        // Answering yes finishes the main screen and starts HomePage.
        app.click(R.id.yes);
        assertTrue(main.isFinishing());
        assertEquals(HomePage.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTappedNotificationOpensItsScreen() {
        app.signIn("alex", "alex1234");
        // Each case holds a notification type, the expected result and extra key/value pairs. An
        // Integer result is the ACTIVITY extra of a MenuDetailsPage; a Class is the exact activity
        // expected.
        Object[][] cases = {
                {"ASKM", 6, new String[0]},
                {"appointment", 8, new String[0]},
                {"OFFPRO", 4, new String[]{"offersk", "801"}},
                {"RateUs", 15, new String[0]},
                {"SERVREM", 10, new String[]{"customervehicleSk", "302", "BTGroupSK", "2"}},
                {"INFO", Notification_View.class, new String[0]},
                {"QUOTE", ApproveQuoteObservations.class, new String[]{"ApptJobDetailsSK", "7003"}},
        };
        for (Object[] c : cases) {
            Intent tap = new Intent(AppDriver.context(), HomePage.class).putExtra("notificationload", (String) c[0]);
            String[] extras = (String[]) c[2];
            // The extras are stored flat as key, value, key, value, so the loop steps by two.
            for (int i = 0; i < extras.length; i += 2) tap.putExtra(extras[i], extras[i + 1]);
            // Each case relaunches from HomePage with the tap intent, which is how a tapped
            // notification starts the app.
            app.launch(tap);
            Activity opened = app.follow();
            if (c[1] instanceof Integer) {
                assertTrue(c[0] + " opened " + opened, opened instanceof MenuDetailsPage);
                assertEquals(c[0] + "", c[1], opened.getIntent().getIntExtra(Constants.ACTIVITY, 0));
            } else {
                assertEquals(c[0] + "", c[1], opened.getClass());
            }
            // The QUOTE case passes ApptJobDetailsSK and expects that value to arrive under
            // AppjobImageSK.
            if ("QUOTE".equals(c[0])) assertEquals("7003", opened.getIntent().getStringExtra("AppjobImageSK"));
            // An offer tap sets isOfferclick and records the offersk value 801 in
            // mOffers_Clickedpos.
            if ("OFFPRO".equals(c[0])) assertTrue(Constants.isOfferclick && Constants.mOffers_Clickedpos == 801);
            if ("SERVREM".equals(c[0])) {  // the reminder's vehicle is the one the booking starts with
                // SERVREM's BTGroupSK of 2 becomes mSelectedVTSK, and its customervehicleSk of 302
                // becomes the first entry of mList_hash.
                assertEquals("2", Constants.mSelectedVTSK);
                assertEquals("302", Constants.mList_hash.get(0).get("custvehsk"));
            }
        }
        // An ordinary start carries no notification: the home tab opens nothing more.
        app.launch();
        Activity main = app.follow();
        assertTrue(main instanceof MainActivity);
        // A null nextStarted after the main screen shows that no notification screen followed.
        assertNull(AppDriver.nextStarted());
        assertNotNull(AppDriver.fragment(main, MenuHomePage.class));
    }

    /** A tapped offer notification lists the shop's current offers, the tapped one first. */
    @Test
    public void offersListTheShopsOffersTheTappedOneFirst() {
        // Constants fields are static and outlive earlier tests in the same process, so the shop
        // is reset here.
        Constants.mPreferred_ShopSk = 0;   // a fresh start: no shop tapped yet
        // The default shop is set to one other than the account's own, so the expected list shows
        // which shop's offers are read.
        app.server.store().getAsJsonObject("Settings").addProperty("DefaultShopSK", "1662");   // not alex's shop
        app.signIn("alex", "alex1234");
        app.launch(new Intent(AppDriver.context(), HomePage.class).putExtra("notificationload", "OFFPRO").putExtra("offersk", "802"));
        Activity offers = app.follow();
        assertEquals(Offer_List.class, hosted(offers));
        // texts collects every text in the container in view order, so the assertion fixes both
        // the content and the order, with the tapped offer first.
        String shown = String.join("\n", AppDriver.texts(offers.findViewById(R.id.detailscontainer)));
        assertEquals("15% off brakes\nPads and rotors, parts and labour\nExpires on 2099-12-31\n"
                + "Oil change $39.99\nSynthetic blend oil and filter\nExpires on 2099-12-31", shown);
    }
}
