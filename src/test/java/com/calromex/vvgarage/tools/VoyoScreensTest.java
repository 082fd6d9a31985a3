/*
 * Opens the tools tab's vehicle-device screen as a signed-in user, then checks how far sign-up and
 * sign-in get. Sign-up checks the username first, then the terms box, then reports that it could
 * not create the account. Sign-in's start throws a NullPointerException. The driver comes from
 * ToolsTab.start inside the test, and teardown stops it.
 */
package com.calromex.vvgarage.tools;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.CheckBox;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.Voyo_Signup;
import com.calromex.vvgarage.voyo.Voyo_Homepage;
import com.calromex.vvgarage.voyo.Voyo_Signin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The tools tab's vehicle-device row: Voyo_Homepage, then sign-up and sign-in, whose library
 *  start ends at the client-ID check (the screens pass placeholders, which it refuses). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoyoScreensTest {
    private AppDriver app;

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void deviceScreensStopAtTheClientIdCheck() {
        app = ToolsTab.start("alex", "alex1234");
        assertTrue(ToolsTab.tap(app, "Vehicle device") instanceof Voyo_Homepage);

        // sign-up opens (the screen swallows the refusal), checks its fields, then has no library to call and says so
        app.click(R.id.createaccount);
        Activity signup = app.follow();
        assertTrue(signup instanceof Voyo_Signup);
        // Clears the earlier toasts, so the next assertion reads only the one raised by this
        // click.
        ShadowToast.reset();
        app.click(R.id.createaccount);
        assertEquals("Please enter your username", ShadowToast.getTextOfLatestToast());
        // The fields and values arrays are paired by index and must stay the same length.
        int[] fields = {R.id.usernamedt, R.id.firstnamedt, R.id.lastnamedt, R.id.emailedt, R.id.phoneedt, R.id.passwordedt};
        String[] values = {"alexm", "Alex", "Morgan", "alex.morgan@example.com", "4085550101", "secret12"};
        for (int i = 0; i < fields.length; i++) app.type(fields[i], values[i]);
        app.click(R.id.createaccount);
        assertEquals("Please accept the Terms and Condition to proceed further", ShadowToast.getTextOfLatestToast());
        ((CheckBox) app.view(R.id.acceptedterms)).setChecked(true);
        app.click(R.id.createaccount);
        assertEquals("Unable to create account", ShadowToast.getTextOfLatestToast());

        // sign-in: after the refusal its start finds no library
        app.click(R.id.signin);
        // The intent is read before follow, so the target class is confirmed even though starting
        // it fails.
        assertEquals(Voyo_Signin.class.getName(), AppDriver.nextStarted().getComponent().getClassName());
        NullPointerException stopped = assertThrows(NullPointerException.class, app::follow);
        // The stack trace shows the exception comes from Voyo_Signin.onStart and not from the
        // driver.
        assertTrue(Arrays.toString(stopped.getStackTrace()).contains("Voyo_Signin.onStart"));
    }
}
