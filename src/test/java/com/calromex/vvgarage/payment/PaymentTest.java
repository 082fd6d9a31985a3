/*
 * Pays for appointment 5004 through the checkout screen and through the card-entry screen, against
 * the server's JSON store and the app's Stripe classes. openCheckout signs in and opens the
 * checkout from the first visible Pay Now in the appointments list. confirm then finishes a
 * payment by handing the confirmation activity's result back to the payer. Outcomes are read from
 * the latest toast and from store rows through row and s. Stripe keeps a static flag for whether
 * the next payment succeeds; a test sets it before paying and stop resets it.
 */
package com.calromex.vvgarage.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.AppDriver;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.activity.Payment_Checkout;
import com.calromex.vvgarage.activity.StripePayment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.stripe.android.PaymentConfirmActivity;
import com.stripe.android.Stripe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: paying for an appointment on the checkout (Payment_Checkout) and on the card screen (StripePayment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentTest {
    private static final String PRIVACY = "https://stripe.com/en-in/privacy";
    /**
     * Created in start, so each test signs in against a fresh server store.
     */
    private AppDriver app;

    @Before
    public void start() {
        app = new AppDriver();
    }

    @After
    public void stop() {
        // The flag is static, so without this reset a success would carry into the next test's
        // payment.
        Stripe.setNextPaymentSucceeds(false);
        app.stop();
    }

    /** Signed in as alex: home's Appointments tile, then the Pay Now on the appointment awaiting payment (AWB 5004). */
    private Activity openCheckout() {
        app.signIn("alex", "alex1234");
        app.click(R.id.appointmentlayoutview);
        RecyclerView rows = app.follow().findViewById(R.id.appointmentlist);
        // Rows are scrolled into place one at a time because only laid-out positions have a view
        // holder; the first row with a visible pay button is used.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            app.settle();
            TextView pay = rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.paymentbutton);
            if (pay.getVisibility() == View.VISIBLE) {
                assertEquals("Pay Now - $249.00", pay.getText().toString());
                pay.performClick();
                Activity checkout = app.follow();
                assertTrue(checkout instanceof Payment_Checkout);
                return checkout;
            }
        }
        throw new AssertionError("no Pay Now in the appointments list");
    }

    /** Picks the saved card, ticks the terms, taps Pay Now and hands back the Stripe confirmation's outcome. */
    private void payWithSavedCard(Activity checkout) {
        RecyclerView cards = checkout.findViewById(R.id.cardlistview);
        // Position 0 is the saved card, which the first test finds shown as XXXX XXXX XXXX 4242.
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.click(R.id.termscondition);
        app.click(R.id.paynowbutton);
        confirm(checkout);
    }

    /** The Stripe stand-in's confirmation screen, answered as it answers: its result back to the payer. */
    private void confirm(Activity payer) {
        IntentForResult r = confirmation(payer);
        assertNotNull("no payment confirmation started", r);
        // receiveResult returns the captured intent as both the request and the data with
        // RESULT_OK, so the payer's onActivityResult runs.
        shadowOf(payer).receiveResult(r.intent, Activity.RESULT_OK, r.intent);
        // Clearing the started activities afterwards keeps a later nextStarted or confirmation
        // lookup from seeing this one.
        shadowOf(payer.getApplication()).clearNextStartedActivities(); // the confirmation has run
        app.settle();
    }

    /**
     * Takes started-for-result intents until one targets PaymentConfirmActivity. Others taken on
     * the way are dropped, and null means none was started.
     */
    private static IntentForResult confirmation(Activity payer) {
        IntentForResult r;
        while ((r = shadowOf(payer).getNextStartedActivityForResult()) != null) {
            if (r.intent.getComponent() != null && r.intent.getComponent().getClassName().equals(PaymentConfirmActivity.class.getName())) return r;
        }
        return null;
    }

    /**
     * Returns the first row in the table whose value under key, read as a string, equals value, or
     * null if none does. It throws if the table or a row's key is absent.
     */
    private JsonObject row(String table, String key, String value) {
        for (JsonElement e : app.server.store().getAsJsonArray(table)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String s(JsonObject o, String k) {
        return o.get(k).getAsString();
    }

    @Test
    public void checkoutShowsAmountAndCardAndReportsDeclinedPayment() {
        Activity checkout = openCheckout();
        String shown = app.shown();
        assertTrue(shown, shown.contains("7ABC123") && shown.contains("$249.00") && shown.contains("XXXX XXXX XXXX 4242"));
        // Once the checkout has opened, the Payments row for 5004 already holds the amount shown.
        JsonObject intent = row("Payments", "AppointmentSK", "5004");
        assertEquals("249.00", s(intent, "Amount"));
        // no card chosen: no terms box, no Pay Now
        assertFalse(checkout.findViewById(R.id.termscondition).isShown());
        assertFalse(checkout.findViewById(R.id.paynowbutton).isShown());
        RecyclerView cards = checkout.findViewById(R.id.cardlistview);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        // a card chosen, terms not ticked: Pay Now stays hidden, so nothing can be paid
        assertTrue(checkout.findViewById(R.id.termscondition).isShown());
        assertFalse(checkout.findViewById(R.id.paynowbutton).isShown());
        // The terms box toggles: the first click shows Pay Now, the second hides it and the third
        // shows it again for the payment.
        app.click(R.id.termscondition);
        assertTrue(checkout.findViewById(R.id.paynowbutton).isShown());
        app.click(R.id.termscondition);
        assertFalse(checkout.findViewById(R.id.paynowbutton).isShown());
        app.click(R.id.termscondition);
        app.click(R.id.paynowbutton);
        confirm(checkout);
        // The failure toast's text includes literal quote marks, so the expected string does too.
        assertEquals("\"Payment failed\"", ShadowToast.getTextOfLatestToast());
        // The payment row is found again by its PaymentIntentId, and its Status records the
        // decline; the appointment keeps status AWB and its payment option.
        assertEquals("Failed-Your card was declined.", s(row("Payments", "PaymentIntentId", s(intent, "PaymentIntentId")), "Status"));
        JsonObject appointment = row("Appointments", "AppointmentSK", "5004");
        assertEquals("AWB", s(appointment, "StatusCode"));
        assertEquals("1", s(appointment, "ShowPaymentOption"));
    }

    @Test
    public void paidStatusReachesServerWhenPaymentSucceeds() {
        Activity checkout = openCheckout();
        Stripe.setNextPaymentSucceeds(true);
        payWithSavedCard(checkout);
        assertEquals("Payment Completed", ShadowToast.getTextOfLatestToast());
        JsonObject intent = row("Payments", "AppointmentSK", "5004");
        assertEquals("Success", s(intent, "Status"));
        JsonObject appointment = row("Appointments", "AppointmentSK", "5004");
        // A success moves the appointment to RFD and records the payment intent id as its
        // TransactionID.
        assertEquals("RFD", s(appointment, "StatusCode"));
        assertEquals(s(intent, "PaymentIntentId"), s(appointment, "TransactionID"));
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void checkoutLinksGooglePayAndReturnFromCardScreen() {
        Activity checkout = openCheckout();
        assertEquals(View.GONE, checkout.findViewById(R.id.gpaylayout).getVisibility());
        app.click(R.id.invoice);
        Intent invoice = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_VIEW, invoice.getAction());
        // The invoice opens on the local server at whatever port it took, hence the regex for the
        // port.
        assertTrue(invoice.getDataString(), invoice.getDataString().matches("http://127\\.0\\.0\\.1:\\d+/files/invoice-5004\\.html"));
        // Both links open the same page. The started activities are cleared on each pass, so
        // nextStarted returns this click's intent.
        for (int link : new int[]{R.id.footerpayment, R.id.termslink}) {
            shadowOf(checkout.getApplication()).clearNextStartedActivities();
            app.click(link);
            Intent view = AppDriver.nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(PRIVACY, view.getDataString());
        }
        // a chosen card and ticked terms are cleared when the checkout comes back from the card screen
        shadowOf(checkout.getApplication()).clearNextStartedActivities();
        RecyclerView cards = checkout.findViewById(R.id.cardlistview);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.click(R.id.termscondition);
        app.click(R.id.newdebitcardlayout);
        // The newest controller in app.started, the checkout's, is paused and stopped by hand so
        // that restarting it after the card screen runs the lifecycle code that clears the
        // selection.
        ActivityController<? extends Activity> back = app.started.get(app.started.size() - 1);
        back.pause().stop();
        Activity card = app.follow();
        assertTrue(card instanceof StripePayment);
        card.onBackPressed();
        back.restart().resume();
        app.settle();
        assertFalse(checkout.findViewById(R.id.termscondition).isShown());
        assertFalse(checkout.findViewById(R.id.paynowbutton).isShown());
        app.click(R.id.backbutton);
        assertTrue(checkout.isFinishing());
    }

    /**
     * Returns the color of a plain color background, or 0 for any other kind; the Pay Now button
     * shows enabled or disabled by its color.
     */
    private static int color(View v) {
        return v.getBackground() instanceof ColorDrawable ? ((ColorDrawable) v.getBackground()).getColor() : 0;
    }

    @Test
    public void cardScreenChecksCardAndPaymentIsDeclined() {
        Activity checkout = openCheckout();
        app.click(R.id.newdebitcardlayout);
        Activity card = app.follow();
        assertTrue(card instanceof StripePayment);
        assertEquals("Opened Stripe Payment Checkout", ShadowToast.getTextOfLatestToast());
        // saved cards are not loaded on this screen
        assertFalse(card.findViewById(R.id.savedcardstitle).isShown());
        assertFalse(card.findViewById(R.id.scroll_horizontal).isShown());
        ViewGroup widget = card.findViewById(R.id.cardnumber);
        // The card widget's first three children are the number, expiry and CVC fields, in that
        // order.
        EditText number = (EditText) widget.getChildAt(0), expiry = (EditText) widget.getChildAt(1), cvc = (EditText) widget.getChildAt(2);
        View pay = card.findViewById(R.id.paynowbutton);
        int enabled = Color.parseColor("#2C326E"), disabled = Color.parseColor("#E6E6E6");
        number.setText("4242 4242 4242 4242");
        expiry.setText("12/34");
        // A two-digit CVC leaves the button grey, and tapping it only shows the prompt toast.
        cvc.setText("12");
        assertEquals(disabled, color(pay));
        app.click(R.id.paynowbutton);
        assertEquals("Please Enter Card Details", ShadowToast.getTextOfLatestToast());
        // Each field is then made invalid in turn, first a one-digit year and then a number one
        // digit short, and the button turns grey each time.
        cvc.setText("123");
        assertEquals(enabled, color(pay));
        expiry.setText("12/3");
        assertEquals(disabled, color(pay));
        expiry.setText("12/34");
        number.setText("4242 4242 4242 424");
        assertEquals(disabled, color(pay));
        // Resetting the toast log makes the next check prove that a new toast was shown.
        ShadowToast.reset();
        app.click(R.id.paynowbutton);
        assertEquals("Please Enter Card Details", ShadowToast.getTextOfLatestToast());
        // No confirmation was started while the details were invalid.
        assertNull(confirmation(card));
        number.setText("4242 4242 4242 4242");
        assertEquals(enabled, color(pay));
        app.click(R.id.paynowbutton);
        confirm(card);
        assertEquals("\"Payment failed\"", ShadowToast.getTextOfLatestToast());
        // A decline leaves this screen open, unlike the success on the checkout.
        assertFalse(card.isFinishing());
        // a decline sends no crash report; the appointment stays unpaid
        JsonArray crashes = app.server.store().getAsJsonArray("CrashReports");
        assertTrue(crashes == null || crashes.size() == 0);
        assertEquals("AWB", s(row("Appointments", "AppointmentSK", "5004"), "StatusCode"));
    }
}
