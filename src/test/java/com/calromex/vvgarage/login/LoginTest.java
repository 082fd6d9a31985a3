/*
 * Drives the login screen end to end through AppDriver, against an in-memory server whose store is
 * a JSON object with Customers, Outbox and Settings. Tests edit that store before launching to
 * shape the account or settings, and read it afterwards to check server-side effects such as a
 * saved password or OTP flag. Codes and new passwords are read from the Outbox, the list of
 * messages the server sent. The helpers start the screen, sign in, tap list rows and find the
 * visible skip link. Each test builds its own fresh launch, and the driver is stopped after each.
 */
package com.calromex.vvgarage.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.ConfigurePreferred_location;
import com.calromex.vvgarage.activity.OTPPage;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login screen's jobs (sign in, OTP, preferred location, guest, forgot password, language), from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    /**
     * A new driver per test instance, so each test gets its own server store and request count.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    // ---- helpers ----

    private Activity start() {
        app.launch();
        // Returns the activity the launch leads to, the login screen, which later clicks act on.
        return app.follow();
    }

    private Activity signIn(String user, String password, boolean remember) {
        start();
        // The remember switch is toggled by a click before the fields are typed, as a user would
        // do it.
        if (remember) app.view(R.id.fra_login_remember_sw).performClick();
        app.type(R.id.fra_login_username_et, user);
        app.type(R.id.fra_login_password_et, password);
        app.click(R.id.fra_login_submit_bt);
        // Whatever the submit led to: the main screen, the login screen again, or an account
        // choice shown over it.
        return app.follow();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static int prefInt(String key) {
        // Uses -1 as the default, so a result of 0 means the key was actually stored as 0 rather
        // than missing.
        return PreferenceManager.getInstance().getInt(key, -1);
    }

    private JsonObject customer(String sk) {
        // Matches the CustomerSK as a string and returns the live object, so edits made by a test
        // change what the server sees.
        for (JsonElement e : app.server.store().getAsJsonArray("Customers")) {
            if (e.getAsJsonObject().get("CustomerSK").getAsString().equals(sk)) return e.getAsJsonObject();
        }
        throw new AssertionError("no customer " + sk);
    }

    private JsonObject lastSent(String subject) {
        JsonArray out = app.server.store().getAsJsonArray("Outbox");
        // Walks from the newest message back, so the most recent message with that subject wins;
        // with no Outbox the loop starts at -1 and falls straight through to the error.
        for (int i = out == null ? -1 : out.size() - 1; i >= 0; i--) {
            if (out.get(i).getAsJsonObject().get("Subject").getAsString().equals(subject)) return out.get(i).getAsJsonObject();
        }
        throw new AssertionError("nothing sent: " + subject);
    }

    private int sent(String subject) {
        int n = 0;
        JsonArray out = app.server.store().getAsJsonArray("Outbox");
        // Counts every message with the subject; an absent Outbox counts as zero.
        if (out != null) for (JsonElement e : out) if (e.getAsJsonObject().get("Subject").getAsString().equals(subject)) n++;
        return n;
    }

    /** Taps row i of the list with this id on the screen the user sees (a dialog or the top activity). */
    private void tapRow(int listId, int i) {
        app.settle();
        RecyclerView list = app.view(listId);
        View root = list.getRootView();
        // 720 by 1280 pixels is the 360dp by 640dp screen at xhdpi's factor of 2; the list only
        // creates view holders once it has been measured and laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Without the layout above, no holder exists for the row and this would fail with a null
        // pointer.
        list.findViewHolderForAdapterPosition(i).itemView.performClick();
        app.settle();
    }

    /** The OTP screen as the user reaches it: the notice of the code being sent, confirmed. */
    private Activity confirmOtpNotice(String ending) {
        // The OTP notice must name the last four digits of the account's mobile number before it
        // is confirmed.
        assertTrue(app.shown(), app.shown().contains("A one-time PIN will be sent to your mobile number ending " + ending));
        app.click(R.id.submit);
        return app.follow();
    }

    private void enterOtp(String code) {
        app.type(R.id.otpedit, code);
        app.click(R.id.submit_otp);
    }

    /** The visible view with this id (the login screen has two skip links, one of them hidden). */
    private static View visible(View v, int id) {
        // A view that is not VISIBLE prunes its whole subtree, so a link inside a hidden container
        // is never returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = visible(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    // ---- 1. sign in ----

    @Test
    public void verifiedCustomerSignsInToMainScreen() {
        Activity shown = app.signIn("alex", "alex1234");
        assertTrue(shown instanceof MainActivity);
        // The signed-in account's keys and name are checked through the static LoginDetails holder
        // the app fills on sign-in.
        assertEquals(101, LoginDetails.getCUSTOMERSK());
        assertEquals(1661, LoginDetails.getSHOP_CUSTOMER_SK());
        assertEquals("Alex Morgan", LoginDetails.getName());
        assertEquals(1, LoginDetails.getLogput());
    }

    @Test
    public void verifiedCustomerWithoutLocationIsAskedForOne() {
        // Blanking the stored preferred location before sign-in sends this verified customer to
        // the location screen instead of the main one.
        customer("101").addProperty("PreferredLocation", "");
        assertTrue(app.signIn("alex", "alex1234") instanceof ConfigurePreferred_location);
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        Activity login = start();
        // The empty-field refusals are checked to make no server call: the request count must be
        // unchanged after both.
        long calls = app.server.requestCount();
        app.click(R.id.fra_login_submit_bt);
        assertEquals("Please enter your username", toast());
        app.type(R.id.fra_login_username_et, "alex");
        app.click(R.id.fra_login_submit_bt);
        assertEquals("Please enter your password", toast());
        assertEquals(calls, app.server.requestCount());

        app.type(R.id.fra_login_password_et, "alex9999");
        app.click(R.id.fra_login_submit_bt);
        assertEquals("Incorrect username or password", toast());
        // A wrong password leaves the user on the same, still-running login screen, and no account
        // key is set.
        assertTrue(app.follow() == login && !login.isFinishing());
        assertEquals(0, LoginDetails.getCUSTOMERSK());
    }

    @Test
    public void rememberMePrefillsTheUserNameAfterSigningOut() {
        Activity main = signIn("alex", "alex1234", true);
        assertTrue(main instanceof MainActivity);
        // sign out from the profile tab, as the user would
        ViewPager pager = main.findViewById(R.id.mainviewpager);
        // The profile tab is assumed to be the pager's last page.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        app.settle();
        RecyclerView options = main.findViewById(R.id.profilelistview);
        tapRow(R.id.profilelistview, options.getAdapter().getItemCount() - 1);   // "Sign out", the last option
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        // Confirming sign-out leads back to a new login screen, which must be prefilled.
        Activity login = app.follow();
        assertTrue(login instanceof LoginHome);
        assertEquals("alex", ((EditText) app.view(R.id.fra_login_username_et)).getText().toString());
        assertTrue(((Switch) app.view(R.id.fra_login_remember_sw)).isChecked());
        // the name is remembered, the password is not stored
        for (String file : new String[]{Constants.LOGIN, "App_Sh_Prefs"}) {
            // Neither preference file may hold the password as any value, though the user name is
            // kept.
            assertFalse(file, AppDriver.context().getSharedPreferences(file, Context.MODE_PRIVATE).getAll().containsValue("alex1234"));
        }
    }

    @Test
    public void severalAccountsPickTheSecond() {
        Activity login = signIn("sam", "sam12345", false);
        assertTrue(login instanceof LoginHome);
        // This user name matches two accounts, so a chooser listing the shops appears instead of
        // signing in.
        assertTrue(app.shown().contains("Identify yourself"));
        assertTrue(app.shown().contains("Calromex Garage Airport Road"));
        // Row 1 is account 104 at shop 1662; choosing it sets the account key before the OTP step.
        tapRow(R.id.shoplocationlist, 1);
        assertEquals(104, LoginDetails.getCUSTOMERSK());
        Activity otp = confirmOtpNotice("0104");
        assertTrue(otp instanceof OTPPage);
        // The code is read from the server's outbox, as the phone would receive it.
        enterOtp(lastSent("Verification code").get("Body").getAsString());
        Activity main = app.follow();
        assertTrue(main instanceof MainActivity);
        assertEquals(104, LoginDetails.getCUSTOMERSK());
        assertEquals(1662, LoginDetails.getSHOP_CUSTOMER_SK());
    }

    // ---- 2. OTP and preferred location ----

    @Test
    public void unverifiedCustomerPassesOtpThenChoosesLocation() {
        signIn("nora", "nora1234", false);
        Activity otp = confirmOtpNotice("0102");
        assertTrue(otp instanceof OTPPage);
        enterOtp(lastSent("Verification code").get("Body").getAsString());
        Activity loc = app.follow();
        assertTrue(loc instanceof ConfigurePreferred_location);
        // The server store records the verification as "Y" once the code is accepted.
        assertEquals("Y", customer("102").get("IsOTPVerified").getAsString());

        app.click(R.id.tickicon);
        // Saving with nothing chosen is refused and the screen stays open.
        assertEquals("Please choose at least one location", toast());
        assertEquals(loc, app.follow());
        tapRow(R.id.choosePrefLocList, 1);
        app.click(R.id.tickicon);
        assertEquals("Preferred locations saved", toast());
        assertTrue(app.follow() instanceof MainActivity);
        // Row 1 of the location list saves shop 1662 as the customer's preferred location.
        assertEquals("1662", customer("102").get("PreferredLocation").getAsString());
    }

    @Test
    public void otpRefusalsAndResend() {
        // under the user name "androiddev" too, the code is not filled in for her (the server says not to)
        customer("102").addProperty("UserName", "androiddev");
        signIn("androiddev", "nora1234", false);
        Activity otp = confirmOtpNotice("0102");
        String first = lastSent("Verification code").get("Body").getAsString();
        // An empty field after the notice shows the code was not filled in automatically.
        assertEquals("", ((EditText) app.view(R.id.otpedit)).getText().toString());

        enterOtp("");
        assertEquals("Please enter the verification code", toast());
        // A two-digit code is refused; only the wrong-but-full code below is checked for a server
        // call.
        enterOtp("12");
        assertEquals("The code you entered is incorrect", toast());
        // Picks a four-digit code that is surely not the real one: "1111" when the sent code is
        // "0000", otherwise "0000".
        String wrong = first.equals("0000") ? "1111" : "0000";
        long calls = app.server.requestCount();
        enterOtp(wrong);
        // A full-length wrong code costs exactly one server request, and the customer stays
        // unverified.
        assertEquals(calls + 1, app.server.requestCount());
        assertEquals("The code you entered is incorrect", toast());
        assertEquals("N", customer("102").get("IsOTPVerified").getAsString());
        assertEquals(otp, app.follow());

        app.click(R.id.resendme);
        assertEquals(2, sent("Verification code"));
        String second = lastSent("Verification code").get("Body").getAsString();
        assertEquals("", ((EditText) app.view(R.id.otpedit)).getText().toString());
        // The old code is only tried when the resend produced a different one, since an equal code
        // would rightly be accepted.
        if (!second.equals(first)) {
            enterOtp(first);
            assertEquals("The code you entered is incorrect", toast());
        }
        // The newest code is accepted, and an unverified customer then goes on to choose a
        // location.
        enterOtp(second);
        assertTrue(app.follow() instanceof ConfigurePreferred_location);
    }

    // ---- 3. guest ----

    @Test
    public void guestExploresFromTheSkipLink() {
        // The server setting decides the skip link; with 0 no visible view carries its id.
        app.server.store().getAsJsonObject("Settings").addProperty("ShowSkip", 0);
        Activity login = start();
        assertTrue(login instanceof LoginHome);
        assertEquals(null, visible(login.getWindow().getDecorView(), R.id.skiptoption));

        app.server.store().getAsJsonObject("Settings").addProperty("ShowSkip", 1);
        // Relaunched so the login screen reads the changed setting.
        login = start();
        View skip = visible(login.getWindow().getDecorView(), R.id.skiptoption);
        assertEquals("Explore as a guest", ((TextView) skip).getText().toString());
        skip.performClick();
        app.settle();
        assertTrue(app.follow() instanceof MainActivity);
        // A guest is stored with customer key 0 and gets shop 1661.
        assertEquals(0, prefInt("CustomerSK"));
        assertEquals(1661, LoginDetails.getSHOP_CUSTOMER_SK());
    }

    // ---- 4. forgot password ----

    @Test
    public void forgotPasswordForKnownAndUnknownUsers() {
        start();
        app.type(R.id.fra_login_username_et, "alex");
        app.click(R.id.fra_login_forgot_bt);
        assertEquals("A new password has been sent to you", toast());
        String fresh = lastSent("New password").get("Body").getAsString();
        assertEquals("alex.morgan@example.com", lastSent("New password").get("To").getAsString());
        // The new password sent to the customer's e-mail is also what the server now stores for
        // account 101.
        assertEquals(fresh, customer("101").get("Password").getAsString());

        app.type(R.id.fra_login_username_et, "nobody");
        app.click(R.id.fra_login_forgot_bt);
        assertEquals("Please enter a correct username", toast());
        long calls = app.server.requestCount();
        app.type(R.id.fra_login_username_et, "");
        app.click(R.id.fra_login_forgot_bt);
        assertEquals("Please enter your username", toast());
        // An empty user name is refused without a server request; an unknown name is refused by
        // the server.
        assertEquals(calls, app.server.requestCount());
    }

    @Test
    public void forgotPasswordWithTwoMatchesChecksTheRetypedMobileOrEmail() {
        start();
        app.type(R.id.fra_login_username_et, "sam");
        app.click(R.id.fra_login_forgot_bt);
        assertTrue(app.shown().contains("Identify yourself"));
        // Choosing an account with no way to reach it is refused, and the chooser stays open for
        // another pick.
        tapRow(R.id.shoplocationlist, 1);   // shop 1662 sends no texts and sam has no e-mail there
        assertEquals("No mobile number or e-mail is registered with Calromex Garage Airport Road. Please contact the shop", toast());
        tapRow(R.id.shoplocationlist, 0);
        // Row 0 is account 103, and its confirm screen shows the ending of its mobile number.
        assertTrue(app.shown().contains("0103"));
        // Each pair is an input and the message expected for it: empty, not a valid e-mail, an
        // unregistered mobile number, then an unregistered e-mail.
        String[][] tries = {{"", "Enter your e-mail or mobile number"}, {"abc", "Please enter a valid e-mail address"},
                {"4085550199", "This mobile number is not registered"}, {"sam@example.com", "This e-mail is not registered"}};
        for (String[] t : tries) {
            app.type(R.id.mobilenumber, t[0]);
            app.click(R.id.verify);
            assertEquals(t[1], toast());
        }
        // None of the refusals changed the stored password.
        assertEquals("sam12345", customer("103").get("Password").getAsString());
        app.type(R.id.mobilenumber, "4085550103");
        app.click(R.id.verify);
        assertEquals("A new password has been sent to you", toast());
        assertNotEquals("sam12345", customer("103").get("Password").getAsString());
        // Only the chosen account gets a new password; the other account under the same name keeps
        // its own.
        assertEquals("sam12345", customer("104").get("Password").getAsString());
    }

    // ---- 5. language ----

    @Test
    public void choosingTheSecondLanguageShowsItsLabelsRightToLeft() {
        Activity login = start();
        Spinner spinner = app.view(R.id.chooselanguage);
        assertEquals(2, spinner.getAdapter().getCount());
        spinner.setSelection(1);
        app.settle();
        // Follows the service the screen started for the language change, so the new strings are
        // in place before they are read.
        app.follow();   // Update_Language_Service, as the screen started it
        assertEquals("שם משתמש", ((EditText) app.view(R.id.fra_login_username_et)).getHint().toString());
        assertEquals("כניסה", ((TextView) app.view(R.id.fra_login_submit_bt)).getText().toString());
        // Besides the labels, the second language turns the window's layout right to left.
        assertEquals(View.LAYOUT_DIRECTION_RTL, login.getWindow().getDecorView().getLayoutDirection());
        app.click(R.id.fra_login_submit_bt);
        // Validation messages also come in the chosen language, not just the labels.
        assertEquals("נא להזין שם משתמש", toast());
    }
}
