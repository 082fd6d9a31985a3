/*
 * Robolectric tests for sign-up by a customer a shop already knows. openSignUpTab() launches the
 * app to LoginHome's Sign up tab, and search() fills the search type, last name and VIN or plate,
 * then taps search. A single match leads to Registerations_Next, where registerAndRequestCode()
 * leads on to OTPPage. lastCode() reads the code from the server's Outbox, and customer() reads
 * stored records to check the outcome. A fresh AppDriver is made in @Before and stopped in @After.
 */
package com.calromex.vvgarage.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.ConfigurePreferred_location;
import com.calromex.vvgarage.activity.OTPPage;
import com.calromex.vvgarage.activity.Registerations_Next;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sign up as an existing shop customer: LoginHome's Sign up tab, Registerations_Next, OTPPage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopCustomerSignUpTest {
    /**
     * Assigned in start() before each test, so no state is shared between tests.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** From the start to the Sign up tab of LoginHome. */
    private void openSignUpTab() {
        app.launch();
        assertTrue(app.follow() instanceof LoginHome);
        // Reached through LoginHome's static tab layout; index 1 is the Sign up tab.
        LoginHome.aTabLayout.getTabAt(1).select();
        app.settle();
    }

    /** Searches by last name and VIN (type 0) or licence plate (type 1). */
    private void search(String lastName, int type, String value) {
        ((Spinner) app.view(R.id.choose_types)).setSelection(type);
        // Settles after the type change so the selection is handled before the fields are typed.
        app.settle();
        app.type(R.id.lastname_edt, lastName);
        app.type(R.id.option_list_item, value);
        app.click(R.id.search_details);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private JsonObject customer(String sk) {
        for (com.google.gson.JsonElement e : app.server.store().getAsJsonArray("Customers")) {
            if (e.getAsJsonObject().get("CustomerSK").getAsString().equals(sk)) return e.getAsJsonObject();
        }
        throw new AssertionError("no customer " + sk);
    }

    /**
     * Takes the body of the newest Outbox message as the whole code; an empty Outbox makes get(-1)
     * throw.
     */
    private String lastCode() {
        JsonArray outbox = app.server.store().getAsJsonArray("Outbox");
        return outbox.get(outbox.size() - 1).getAsJsonObject().get("Body").getAsString();
    }

    /** On Registerations_Next: the new password twice, Register, then Submit in the OTP request dialog. */
    private Activity registerAndRequestCode(String password) {
        // The request dialog must name the mobile number ending 0102 before Submit is tapped; the
        // activity that follows is returned.
        app.type(R.id.passwordvalue, password);
        app.type(R.id.cnfrmpasswordvalue, password);
        app.click(R.id.registerbtn);
        assertTrue(app.shown().contains("mobile number ending 0102"));
        app.click(R.id.submit);
        return app.follow();
    }

    @Test
    public void shopCustomerFoundByPlateSignsUpWithOtpThenSignsIn() {
        openSignUpTab();
        // The plate is typed in lower case on purpose.
        search("Berg", 1, "5xyz789");
        Activity next = app.follow();
        assertTrue(String.valueOf(next), next instanceof Registerations_Next);
        // The second-to-last started activity is the search screen, whose field must now hold the
        // plate in upper case.
        assertEquals("5XYZ789", ((EditText) app.started.get(app.started.size() - 2).get().findViewById(R.id.option_list_item)).getText().toString());
        String shown = app.shown();
        assertTrue(shown, shown.contains("Nora") && shown.contains("XXX-XXX-0102") && shown.contains("Terms of use") && shown.contains("+1 US"));

        app.type(R.id.usernamevalue, "nora.berg");     // her own user name instead of the shop's
        assertTrue(registerAndRequestCode("berg5678") instanceof OTPPage);
        app.type(R.id.otpedit, lastCode());
        app.click(R.id.submit_otp);
        // OTPPage signs in with the new credentials; Nora has no preferred location yet
        assertTrue(app.follow() instanceof ConfigurePreferred_location);
        RecyclerView shops = app.view(R.id.choosePrefLocList);
        View root = shops.getRootView();
        // Measures the root at 720 px wide and at most 1280 px high and lays it out, so row 0 has
        // a view holder to click.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        shops.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.click(R.id.tickicon);
        assertTrue(app.follow() instanceof MainActivity);
        // The session and the stored record must carry her own user name and new password, with
        // IsOTPVerified set to "Y".
        assertEquals("nora.berg", LoginDetails.getLoginUserName());
        JsonObject nora = customer("102");
        assertEquals(Arrays.asList("nora.berg", "berg5678"), Arrays.asList(nora.get("UserName").getAsString(), nora.get("Password").getAsString()));
        assertEquals("Y", nora.get("IsOTPVerified").getAsString());
    }

    @Test
    public void searchChecksAndServerRefusals() {
        openSignUpTab();
        // A last name of only spaces counts as empty, like the blank VIN and the empty plate
        // below.
        search(" ", 1, "5XYZ789");
        assertEquals("Please enter your last name", toast());
        search("Berg", 0, "  ");
        assertEquals("Please enter the VIN", toast());
        search("Berg", 1, "");
        assertEquals("Please enter the licence plate", toast());
        search("Bergman", 1, "5XYZ789");
        assertEquals("We did not find you. Please check your last name and vehicle", toast());
        // Alex is already a verified app user
        search("Morgan", 0, "2T1BURHE0KC123456");
        assertEquals("You are already registered with us. Please sign in", toast());
        // None of the refusals leaves LoginHome.
        assertTrue(app.top() instanceof LoginHome);
    }

    /** The user leaves before the search is answered: the answer opens nothing. */
    @Test
    public void searchAnsweredAfterLeavingOpensNothing() {
        openSignUpTab();
        ((Spinner) app.view(R.id.choose_types)).setSelection(1);
        app.settle();
        app.type(R.id.lastname_edt, "Berg");
        app.type(R.id.option_list_item, "5xyz789");
        // The click is not followed by settle, so the server's answer is still pending when the
        // screen is destroyed.
        app.view(R.id.search_details).performClick();
        // Destroys the topmost started activity, then settles so the late answer arrives; nothing
        // may be started.
        app.started.get(app.started.size() - 1).pause().stop().destroy();
        app.settle();
        assertEquals(null, AppDriver.nextStarted());
    }

    @Test
    public void severalMatchesArePickedFromTheList() {
        openSignUpTab();
        search("Quinn", 1, "4QNN222");
        RecyclerView list = app.view(R.id.shoplocationlist);
        // Two records match, so a list is shown instead of going straight to the details.
        assertEquals(2, list.getAdapter().getItemCount());
        // the record at the airport shop has neither mobile nor e-mail: refused, the list stays open
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle();
        assertEquals("No mobile number or e-mail is registered with Calromex Garage Airport Road. Please contact the shop", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Row 0 has contact data, so it leads on to the details screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        assertTrue(app.follow() instanceof Registerations_Next);
        String shown = app.shown();
        assertTrue(shown, shown.contains("Ada") && shown.contains("Quinn") && shown.contains("XXX-XXX-0105"));
    }

    @Test
    public void detailsCheckUserNameAndPassword() {
        openSignUpTab();
        search("Berg", 0, "1hgcm82633a004352");
        assertTrue(app.follow() instanceof Registerations_Next);
        EditText user = app.view(R.id.usernamevalue);
        // Each row gives user name, password, confirm and the expected toast; a blank confirm
        // counts as empty, and the four-character "berg" is below the six-character minimum.
        String[][] cases = {{"", "berg5678", "berg5678", "Please enter your username"},
                {"nora", "", "berg5678", "Please enter your password"},
                {"nora", "berg5678", " ", "Confirm password"},
                {"nora", "berg5678", "berg5679", "Passwords do not match"},
                {"nora", "berg", "berg", "The password needs at least 6 characters"}};
        for (String[] c : cases) {
            app.type(R.id.usernamevalue, c[0]);
            app.type(R.id.passwordvalue, c[1]);
            app.type(R.id.cnfrmpasswordvalue, c[2]);
            app.click(R.id.registerbtn);
            assertEquals(c[3], toast());
        }
        // leaving the user name field checks a changed name with the server: a taken one is refused
        user.requestFocus();
        user.setText("alex");
        app.view(R.id.passwordvalue).requestFocus();
        app.settle();
        assertEquals("Sorry!alex is already taken", toast());
        // A taken name is cleared from the field.
        assertEquals("", user.getText().toString());
        user.setText("nora.berg");
        app.view(R.id.passwordvalue).requestFocus();
        app.settle();
        assertEquals("This username is available", toast());
    }
}
