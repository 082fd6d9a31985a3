/*
 * Robolectric tests that drive the profile tab of the main screen, mostly for the user "alex" and
 * once as a guest. Each test opens tab index 3 through profile(), taps rows by their visible label
 * with pick(), and then checks two things: the screen or dialog that results, and the server's
 * stored customer "101" read through alex(). JUnit makes a new instance per test, so every test
 * gets its own AppDriver, and stop() releases it afterwards. The tests cover navigation to each
 * option, the notification sound, the cropped photo upload, sign-out, guest limits, the language
 * switch and the password change.
 */
package com.calromex.vvgarage.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.VehicleScroll.MainActivity;
import com.calromex.vvgarage.activity.Change_Language;
import com.calromex.vvgarage.activity.Change_Password;
import com.calromex.vvgarage.activity.ConfigurePreferred_location;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.activity.Notification_settings;
import com.calromex.vvgarage.activity.Profile_Terms;
import com.calromex.vvgarage.activity.Refer_Friend;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.calromex.vvgarage.new_.ui.activitys.LoginHome;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The profile tab, its options, the photo, sign-out, language and password, from the start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProfileTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Taps the fourth tab of maintabs and settles before looking up the list, so its rows are
     * bound when pick() asks for view holders; main must be an activity that has maintabs.
     */
    private RecyclerView profile(Activity main) {
        ((TabLayout) main.findViewById(R.id.maintabs)).getTabAt(3).view.performClick();
        app.settle();
        return app.view(R.id.profilelistview);
    }

    /**
     * Labels of the rows as the shared AppDriver helper reads them, in adapter order, so they can
     * be compared with list equality.
     */
    private static List<String> names(RecyclerView list) {
        return AppDriver.texts(list);
    }

    private void pick(RecyclerView list, String name) {
        int at = names(list).indexOf(name);
        assertTrue(name + " in " + names(list), at >= 0);
        list.findViewHolderForAdapterPosition(at).itemView.performClick();
        app.settle();
    }

    /**
     * Scans the server store's Customers array anew on each call, so values the app has changed
     * since sign-in are seen; throws AssertionError rather than returning null when CustomerSK
     * "101" is absent.
     */
    private JsonObject alex() {
        for (com.google.gson.JsonElement c : app.server.store().getAsJsonArray("Customers")) {
            if ("101".equals(c.getAsJsonObject().get("CustomerSK").getAsString())) return c.getAsJsonObject();
        }
        throw new AssertionError("no customer 101");
    }

    /**
     * Casts the latest Robolectric dialog, so calling this while a plain Dialog is the latest one
     * fails with ClassCastException.
     */
    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachProfileOptionOpensItsScreen() {
        // The exact label order is asserted, so adding, removing or reordering a profile option
        // breaks this test.
        RecyclerView list = profile(app.signIn("alex", "alex1234"));
        assertEquals(Arrays.asList("Change language", "Preferred locations", "Change password", "Refer a friend",
                "Notification sound", "Privacy policy", "Terms of use", "Sign out"), names(list));
        assertEquals("Alex Morgan", ((android.widget.TextView) app.view(R.id.profileName)).getText().toString().trim());
        // Each row maps a label to the activity it must open; Privacy policy and Terms of use both
        // open Profile_Terms, so the Terms row is told apart below by its intent extras.
        Object[][] cases = {
                {"Change language", Change_Language.class}, {"Preferred locations", ConfigurePreferred_location.class},
                {"Change password", Change_Password.class}, {"Refer a friend", Refer_Friend.class},
                {"Notification sound", Notification_settings.class}, {"Privacy policy", Profile_Terms.class},
                {"Terms of use", Profile_Terms.class},
        };
        // Each opened screen is finished and settled before the next pick, so the profile list is
        // on top again and follow() sees only the next screen started.
        for (Object[] c : cases) {
            pick(list, (String) c[0]);
            Activity opened = app.follow();
            assertEquals(c[1], opened.getClass());
            if ("Terms of use".equals(c[0])) {
                assertEquals("termsofuse", opened.getIntent().getStringExtra("type"));
                assertTrue(opened.getIntent().getStringExtra("url").endsWith("files/terms-of-use.html"));
                assertTrue(app.shown(), app.shown().startsWith("Terms of use"));
            }
            if ("Refer a friend".equals(c[0])) assertTrue(app.shown(), app.shown().contains("files/invite.html"));
            opened.finish();
            app.settle();
        }
        // Opening the sound screen without tapping a row leaves the stored NotificationSound at
        // "Ding".
        assertEquals("Ding", PreferenceManager.getInstance().getString("NotificationSound", ""));
        // Only the confirmation text is checked here; the dialog is left unanswered, so the
        // session stays open.
        pick(list, "Sign out");
        assertTrue(app.shown(), app.shown().contains("Do you want to sign out?"));
    }

    /** The sound option lists the known sounds, the stored one marked; a tap stores and plays another. */
    @Test
    public void notificationSoundIsPickedStoredAndPlayed() {
        // Records every data source handed to a MediaPlayer; each gets a 500 ms duration and a
        // zero preparation delay, so playback can start without waiting.
        List<Object> played = new ArrayList<>();
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0);
        });
        pick(profile(app.signIn("alex", "alex1234")), "Notification sound");
        Activity sounds = app.follow();
        android.widget.ListView list = sounds.findViewById(R.id.soundlist);
        // The first text is the screen title, then the five sounds, so in the list Short bounce is
        // position 0 and Ding, the stored sound, is position 1.
        assertTrue(app.shown(), app.shown().startsWith("Notification sound\nShort bounce\nDing\nBlocks\nHorn\nWhistle"));
        assertEquals(1, list.getCheckedItemPosition());
        // Position 4 is Whistle (0 Short bounce, 1 Ding, 2 Blocks, 3 Horn, 4 Whistle); the tap
        // must both check that row and store its name.
        list.performItemClick(list.getChildAt(4), 4, 4);
        assertEquals(4, list.getCheckedItemPosition());
        assertEquals("Whistle", PreferenceManager.getInstance().getString("NotificationSound", ""));
        // Exactly one playback is expected, of the source GetNotificationSound gives for
        // "Whistle"; playing on screen open as well would make the list longer.
        assertEquals(Arrays.asList(org.robolectric.shadows.util.DataSource.toDataSource(sounds,
                com.calromex.vvgarage.Utils.CommonCheck.GetNotificationSound("Whistle"))), played);
    }

    @Test
    public void changingThePhotoUploadsTheCroppedImage() throws Exception {
        Activity main = app.signIn("alex", "alex1234");
        profile(main);
        // Granted before the photo tap so the gallery path goes ahead without a permission
        // request.
        shadowOf((Application) AppDriver.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Kept so the check after cropping can prove the server's ProfileImage changed.
        String before = alex().get("ProfileImage").getAsString();

        app.click(R.id.profilePic);
        // Item 1 of the photo dialog is the gallery choice, which the chooser intent checked next
        // confirms.
        shadowOf(dialog()).clickOnItem(1);
        app.settle();
        IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, gallery.intent.getAction());
        // A real 40x30 PNG is written to the cache, so the cropper is given a file it can decode.
        File picked = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        app.settle();

        // The gallery result must lead straight to a UCropActivity request, not to an upload.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The cropper is actually run and its own result code and intent are passed back, so the
        // app receives the file that uCrop wrote.
        Activity cropper = app.launch(crop.intent);
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        app.settle();

        String after = alex().get("ProfileImage").getAsString();
        assertFalse(after.equals(before));
        // Compares only the file name part: for a ProfileImage of "…/img/a.png", the text from the
        // last '/' on is "/a.png", and the stored profilelogo must end with it.
        assertTrue(PreferenceManager.getInstance().getString("profilelogo", "").endsWith(after.substring(after.lastIndexOf('/'))));
    }

    @Test
    public void signingOutEndsTheSession() {
        Activity main = app.signIn("alex", "alex1234");
        // Sign-in registers exactly one device for alex; sign-out must remove it on the server.
        assertEquals(1, alex().getAsJsonArray("Devices").size());
        pick(profile(main), "Sign out");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertEquals(0, alex().getAsJsonArray("Devices").size());
        assertTrue(main.isFinishing());
        assertTrue(app.follow() instanceof LoginHome);

        // A fresh launch after sign-out must land on LoginHome again, showing the session was not
        // kept.
        app.launch();
        assertTrue(app.follow() instanceof LoginHome);
    }

    @Test
    public void guestGetsTheSignInPromptOnTheProfile() {
        app.launch();
        app.follow();
        // The skip option signs in nobody, so the main screen that follows runs as a guest.
        MainScreenTest.visible(app.screen(), R.id.skiptoption).performClick();
        app.settle();
        Activity main = app.follow();
        RecyclerView list = profile(main);
        assertEquals("Guest", ((android.widget.TextView) app.view(R.id.profileName)).getText().toString());
        // Guests get no Change password row at all, unlike the signed-in list above.
        assertFalse(names(list).contains("Change password"));
        // Each guarded option shows the sign-in prompt and starts no activity; R.id.no closes the
        // prompt so the next pick reaches the list.
        for (String option : new String[]{"Preferred locations", "Refer a friend"}) {
            pick(list, option);
            assertTrue(option, app.shown().contains("Please sign in to use this feature"));
            assertNull(AppDriver.nextStarted());
            app.click(R.id.no);
        }
        app.click(R.id.profilePic);
        assertTrue(app.shown().contains("Please sign in to use this feature"));
        app.click(R.id.no);
        // Guest sign-out must send no request to the server, and it ends on HomePage rather than
        // on LoginHome.
        long calls = app.server.requestCount();
        pick(list, "Sign out");
        assertEquals(calls, app.server.requestCount());
        assertTrue(main.isFinishing());
        assertEquals(HomePage.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
    }

    @Test
    public void changingTheLanguageSwitchesLabelsAndLocale() {
        pick(profile(app.signIn("alex", "alex1234")), "Change language");
        Activity screen = app.follow();
        RecyclerView languages = app.view(R.id.languageoptions);
        assertEquals(Arrays.asList("English", "עברית"), names(languages));

        // Tapping English, row 0, must send no request and start nothing.
        long calls = app.server.requestCount();
        languages.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle();
        assertEquals(calls, app.server.requestCount());
        assertNull(AppDriver.nextStarted());

        // Picking Hebrew restarts the main screen on its first page with Hebrew tab labels, stores
        // "he_IL" and changes the default locale.
        languages.findViewHolderForAdapterPosition(1).itemView.performClick();
        app.settle();
        Activity main = app.follow();
        assertTrue(main instanceof MainActivity);
        assertTrue(screen.isFinishing());
        assertEquals(0, ((ViewPager) main.findViewById(R.id.mainviewpager)).getCurrentItem());
        assertEquals(Arrays.asList("בית", "כלים", "רכבים", "פרופיל"), AppDriver.texts(main.findViewById(R.id.maintabs)));
        assertEquals("he_IL", PreferenceManager.getInstance().getString("Selected_languag", ""));
        assertTrue(Locale.getDefault().toString(), Locale.getDefault().getLanguage().startsWith("he"));
    }

    @Test
    public void aStoredLanguageThatTheServerDoesNotOfferLeavesTheListWhole() {
        Activity main = app.signIn("alex", "alex1234");
        // Set after sign-in, before the language screen opens, so that screen reads a code the
        // server does not offer.
        PreferenceManager.getInstance().setString("Selected_languag", "fr_FR");
        pick(profile(main), "Change language");
        app.follow();
        assertEquals(Arrays.asList("English", "עברית"), names(app.view(R.id.languageoptions)));
    }

    @Test
    public void anEmptyLanguageListLeavesTheScreenEmpty() {
        Activity main = app.signIn("alex", "alex1234");
        // Gson's asList() is a view of the array, so clear() empties the store's own Languages
        // list before the screen loads.
        app.server.store().getAsJsonArray("Languages").asList().clear();
        pick(profile(main), "Change language");
        app.follow();
        assertEquals(new ArrayList<String>(), names(app.view(R.id.languageoptions)));
    }

    @Test
    public void newPasswordIsNeededForTheNextSignIn() {
        Activity main = app.signIn("alex", "alex1234");
        pick(profile(main), "Change password");
        app.follow();
        // ed_reason is the old password field on this screen.
        app.type(R.id.ed_reason, "alex1234");
        app.type(R.id.ed_new_password, "garage77");
        app.type(R.id.ed_confirm, "garage77");
        app.click(R.id.update_password);
        assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
        assertEquals("garage77", alex().get("Password").getAsString());

        pick(profile(main), "Sign out");
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        app.follow();
        // After sign-out the old password must be refused with a toast and the new one accepted.
        assertFalse(app.signIn("alex", "alex1234") instanceof MainActivity);
        assertEquals("Incorrect username or password", ShadowToast.getTextOfLatestToast());
        assertTrue(app.signIn("alex", "garage77") instanceof MainActivity);
    }

    @Test
    public void changePasswordChecksItsFieldsAndTheOldPassword() {
        pick(profile(app.signIn("alex", "alex1234")), "Change password");
        Activity screen = app.follow();
        long calls = app.server.requestCount();
        // Each step gives old, new and confirm values, the field expected to carry the error, and
        // that error's text; each step fills one more field, so one empty field is left for the
        // check.
        String[][] steps = {
                {"", "", "", "ed_reason", "Old password"},
                {"alex1234", "", "", "ed_new_password", "New password"},
                {"alex1234", "garage77", "", "ed_confirm", "Confirm password"},
        };
        List<String> errors = new ArrayList<>();
        for (String[] s : steps) {
            app.type(R.id.ed_reason, s[0]);
            app.type(R.id.ed_new_password, s[1]);
            app.type(R.id.ed_confirm, s[2]);
            app.click(R.id.update_password);
            // Turns the field name in the table into its view id at run time.
            int id = screen.getResources().getIdentifier(s[3], "id", screen.getPackageName());
            CharSequence error = ((EditText) screen.findViewById(id)).getError();
            // A missing error is kept as null, so the list comparison shows which step failed.
            errors.add(error == null ? null : error.toString());
        }
        assertEquals(Arrays.asList("Old password", "New password", "Confirm password"), errors);
        // Mismatched passwords are refused with a toast; up to here no request reached the server
        // and the screen stays open.
        app.type(R.id.ed_confirm, "garage78");
        app.click(R.id.update_password);
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, app.server.requestCount());
        assertFalse(screen.isFinishing());

        // with no network: the message, and no progress dialog is left over the screen
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored for the wrong-old-password case below.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.type(R.id.ed_confirm, "garage77");
        app.click(R.id.update_password);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(network).setActiveNetworkInfo(online);

        // The new password field still holds "garage77" from the last step, so only the old
        // password is wrong here; the server must refuse it and keep "alex1234".
        app.type(R.id.ed_reason, "wrong-old");
        app.type(R.id.ed_confirm, "garage77");
        app.click(R.id.update_password);
        assertEquals("The old password is incorrect", ShadowToast.getTextOfLatestToast());
        assertEquals("alex1234", alex().get("Password").getAsString());
    }
}
