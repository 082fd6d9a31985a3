/*
 * Drives sign-up through the screens: an ACTION_VIEW invitation link aimed at HomePage reaches
 * Register_NewUser, whose form is filled and submitted, and a successful submit leads to OTPPage
 * and then ConfigurePreferred_location. Each test builds its own AppDriver in start and stops it
 * in stop, so nothing a test changes is carried into the next. The server store is read directly,
 * both to check the customer record registration wrote and to take the OTP from the last Outbox
 * entry. The FileImageDecoder shadow, registered in @Config, lets the picked profile photo decode
 * from a file Uri.
 */
package com.calromex.vvgarage.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.ConfigurePreferred_location;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.activity.OTPPage;
import com.calromex.vvgarage.activity.Register_NewUser;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/** Register a new user: HomePage opened by an invitation link, Register_NewUser, OTPPage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = NewUserRegistrationTest.FileImageDecoder.class)
public class NewUserRegistrationTest {
    /** Robolectric's legacy graphics leave SDK 35's ImageDecoder-from-file native unshadowed (ImageView.setImageURI
     *  of a file Uri gets a null decoder); native graphics has no Linux Arm build. This reads the file as a stream. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Routes the file-descriptor form of nCreate to the stream form, wrapping the descriptor
         * in a FileInputStream and giving it an 8192-byte read buffer.
         */
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
            return nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    /**
     * Created fresh in start and stopped in stop, so every test begins with a new driver and its
     * own server store.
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

    /** Starts the app from an invitation link, as tapping it would. */
    private Activity openInvitation(String code) {
        // The invitation code travels in the invitedby query parameter, and setClass makes the
        // intent explicit for HomePage; follow then returns whatever screen HomePage moves on to.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vvgarage.example.com/invite?invitedby=" + code))
                .setClass(AppDriver.context(), HomePage.class);
        app.launch(link);
        return app.follow();
    }

    /**
     * The e-mail field always gets the same value, so the cases vary only the other six inputs;
     * each call retypes every field, so nothing from an earlier call stays behind.
     */
    private void fill(String last, String first, String mobile, String user, String password, String confirm) {
        app.type(R.id.lnamevalue, last);
        app.type(R.id.fnamevalue, first);
        app.type(R.id.mobilevalue, mobile);
        app.type(R.id.emailvalue, "jordan.lee@example.com");
        app.type(R.id.usernamevalue, user);
        app.type(R.id.passwordvalue, password);
        app.type(R.id.cnfrmpasswordvalue, confirm);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Scans the Customers array in order and returns the first entry whose UserName matches
     * exactly, or null when none does; the second test relies on that null to show no record was
     * created.
     */
    private JsonObject customer(String userName) {
        for (JsonElement e : app.server.store().getAsJsonArray("Customers")) {
            if (e.getAsJsonObject().get("UserName").getAsString().equals(userName)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps the photo, chooses the gallery and picks a picture there; the crop screen runs and answers. */
    private void pickPhoto(Activity reg) throws Exception {
        // The read-storage permission is granted on the application's shadow before the photo is
        // tapped.
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.click(R.id.user_profile_photo);
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // The gallery entry has to sit at index 1 of the menu, because performItemClick below
        // picks position 1.
        assertEquals("Choose from gallery", menu.getListView().getAdapter().getItem(1).toString());
        menu.getListView().performItemClick(null, 1, 1);
        app.settle();
        // The chooser intent captured here is passed back to receiveResult, so the result is
        // matched to the same request.
        IntentForResult gallery = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // A real 40×40 PNG is written to the app's files directory so the returned file Uri points
        // to something that decodes.
        File picture = new File(AppDriver.context().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Cleared before the result is delivered, so followForResult sees the crop screen that the
        // result starts and not the chooser.
        shadowOf((Application) AppDriver.context()).clearNextStartedActivities();
        shadowOf(reg).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        app.settle();
        app.followForResult();
    }

    @Test
    public void invitedNewUserRegistersWithPhotoThenSignsIn() throws Exception {
        // The referral field keeps the code exactly as given, while the stored RefferedBy checked
        // below is 101.
        Activity reg = openInvitation("ALEX101");
        assertTrue(String.valueOf(reg), reg instanceof Register_NewUser);
        assertEquals("ALEX101", ((EditText) app.view(R.id.referralvalue)).getText().toString());
        // the inviting customer's shop and its country code
        assertTrue(((TextView) app.view(R.id.txt_select_loc)).getText().toString().startsWith("Calromex Garage Downtown"));
        assertEquals("+1 US", ((TextView) app.view(R.id.countryid)).getText().toString());

        // a user name that is taken is refused by the server
        fill("Lee", "Jordan", "4085550177", "alex", "jordan99", "jordan99");
        // The first submit uses a user name that already exists; the identity check that follows
        // shows the registration screen is still on top.
        app.click(R.id.registernewuserview);
        assertEquals("This username already exists", toast());
        assertTrue(app.top() == reg);

        // The photo is added only after the refusal, and the new user name is then typed over the
        // taken one before submitting again.
        pickPhoto(reg);
        assertEquals(android.view.View.VISIBLE, app.view(R.id.crossuser).getVisibility());
        app.type(R.id.usernamevalue, "jordan");
        app.click(R.id.registernewuserview);
        assertEquals("Your registration was received", toast());
        assertTrue(app.follow() instanceof OTPPage);
        JsonArray outbox = app.server.store().getAsJsonArray("Outbox");
        // The last Outbox entry is the message sent by this registration, and its Body is typed in
        // as the OTP.
        app.type(R.id.otpedit, outbox.get(outbox.size() - 1).getAsJsonObject().get("Body").getAsString());
        app.click(R.id.submit_otp);
        // OTPPage signs the new customer in; a new customer has no preferred location yet
        assertTrue(app.follow() instanceof ConfigurePreferred_location);

        // The stored record shows the password, the OTP flag Y, the referrer key, the shop key,
        // the bare +1 code taken from the +1 US label, and that a profile image was saved.
        JsonObject jordan = customer("jordan");
        assertNotNull(jordan);
        assertEquals("jordan99", jordan.get("Password").getAsString());
        assertEquals("Y", jordan.get("IsOTPVerified").getAsString());
        assertEquals("101", jordan.get("RefferedBy").getAsString());
        assertEquals("1661", jordan.get("ShopSK").getAsString());
        assertEquals("+1", jordan.get("CountryCode").getAsString());
        assertTrue(jordan.has("ProfileImage"));
    }

    @Test
    public void unknownInvitationFieldChecksUserNameCheckAndBack() {
        Activity reg = openInvitation("NOBODY");
        assertTrue(String.valueOf(reg), reg instanceof Register_NewUser);
        assertEquals("NOBODY", ((EditText) app.view(R.id.referralvalue)).getText().toString());
        // no inviting customer, so no shop is chosen for the new user
        assertFalse(((TextView) app.view(R.id.txt_select_loc)).getText().toString().contains("Calromex"));
        // Each row is the six inputs to fill followed by the toast expected, with exactly one bad
        // value per row; the last row's password jord has 4 characters, below the 6 needed.
        String[][] cases = {{"", "Jordan", "4085550177", "jordan", "jordan99", "jordan99", "Please enter your last name"},
                {"Lee", "", "4085550177", "jordan", "jordan99", "jordan99", "Please enter your first name"},
                {"Lee", "Jordan", "", "jordan", "jordan99", "jordan99", "Please enter your mobile number"},
                {"Lee", "Jordan", "4085550177", "jordan", "", "jordan99", "Please enter your password"},
                {"Lee", "Jordan", "4085550177", "jordan", "jordan99", "", "Please confirm the new password"},
                {"Lee", "Jordan", "4085550177", "", "jordan99", "jordan99", "Please enter your username"},
                {"Lee", "Jordan", "4085550177", "jordan", "jordan99", "jordan98", "Passwords do not match"},
                {"Lee", "Jordan", "4085550177", "jordan", "jord", "jord", "The password needs at least 6 characters"}};
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3], c[4], c[5]);
            app.click(R.id.registernewuserview);
            assertEquals(c[6], toast());
        }
        // None of the refused submits stored a customer.
        assertEquals(null, customer("jordan"));

        // leaving the user name field asks the server: a taken name is refused and cleared
        EditText user = app.view(R.id.usernamevalue);
        // The check runs when focus leaves the field, so focus is moved to the password field and
        // settle lets the reply arrive.
        user.requestFocus();
        user.setText("sam");
        app.view(R.id.passwordvalue).requestFocus();
        app.settle();
        // Runs of spaces are collapsed before comparing, so spacing in the toast text does not
        // matter.
        assertEquals("Sorry, sam is already taken", toast().replaceAll(" +", " "));
        assertEquals("", user.getText().toString());
        user.setText("jordan");
        app.view(R.id.passwordvalue).requestFocus();
        app.settle();
        assertEquals("This username is available", toast());

        // opened from the start, back leads to the login screens
        app.click(R.id.backbutton);
        assertTrue(app.follow() instanceof LoginHome);
    }
}
