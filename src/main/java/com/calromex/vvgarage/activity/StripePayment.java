/*
 * Runs a card checkout screen. On startup it looks up a Stripe customer by the logged-in user's
 * email. On the pay button it either creates a customer or reuses the one it found, creates a
 * PaymentIntent for a fixed amount through the server-side Stripe library, and confirms it with
 * the Android SDK using either the typed card or a saved card picked from five fixed slots. The
 * outcome comes back through onActivityResult to PaymentResultCallback, which closes the progress
 * HUD and, on success, finishes the screen. Three flags set by the card widget's text watchers
 * track whether number, expiry and CVC look complete and drive the pay button's look.
 * Server-library calls run synchronously on the UI thread, which is why the thread policy is
 * relaxed during setup.
 */
package com.calromex.vvgarage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.CrashReport_Request;
import com.calromex.vvgarage.models.ServerMessage;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.exception.APIConnectionException;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.AuthenticationException;
import com.stripe.android.exception.InvalidRequestException;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.Source;
import com.stripe.android.model.SourceParams;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.CardMultilineWidget;
import com.stripe.exception.StripeException;
import com.stripe.model.Customer;
import com.stripe.model.CustomerCollection;
import com.stripe.model.PaymentIntent;
import com.stripe.model.PaymentMethod;
import com.stripe.model.PaymentMethodCollection;
import com.stripe.param.PaymentIntentCreateParams;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import movile.com.creditcardguide.model.IssuerCode;
import movile.com.creditcardguide.view.CreditCardView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick switch serves both the pay button and the five saved-card frames, because the
 * activity registers itself as their listener.
 */
public class StripePayment extends AppCompatActivity implements View.OnClickListener {

    private HorizontalScrollView mHoriZontalScrollview;
    private LinearLayout mCardContentLayout;
    /**
     * Read at index mCheckedPosition when paying with a saved card, so the frame in slot k must
     * match element k of this list.
     */
    private List<PaymentMethod> mMethods;
    private FrameLayout mCardlayoutOne, mCardlayoutTwo, mCardlayoutThree, mCardlayoutFour, mCardlayoutFive;
    private CreditCardView mCreditCardOne, mCreditCardTwo, mCreditCardThree, mCreditCardFour, mCreditCardFive;
    private ImageView mCheckCreditOne, mCheckCreditTwo, mCheckCreditThree, mCheckCreditFour, mCheckCreditFive;
    private TextView mPaynow, mSavedCardTitle;
    private CardView mCardSingle;
    private CardMultilineWidget mCardMultiline;
    private Stripe mStripe;
    /**
     * -1 means no saved card is selected. Frame clicks set it to 0 through 4, and
     * LoadPaymentGeteway type 2 refuses to pay while it is -1.
     */
    private int mCheckedPosition = -1;
    /**
     * Holds the customer found by email at setup, or null when none matched or the lookup failed.
     * Null sends the pay button down the create-customer path.
     */
    private Customer mCustomerisExist;
    private KProgressHUD mProgressView;
    /**
     * Chooses the path for an existing customer: 0 pays with the typed card, 1 with the selected
     * saved card. Setup sets it to 0.
     */
    private int mSavedCardsSize = 0;
    /**
     * Each flag becomes true only when its widget field reaches the exact length its watcher
     * checks. All three must be true for the pay button to look active and for a new customer to
     * be allowed to pay.
     */
    private boolean mCardNumber = false, mCardExpiry = false, mCardCvv = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before Variableinit, since every findViewById there reads views
        // from it.
        setContentView(R.layout.activity_stripe_payment);
        Variableinit();
    }

    private void Variableinit() {
        try {
            Toast.makeText(StripePayment.this, "Opened Stripe Payment Checkout", Toast.LENGTH_SHORT).show();
            // Permits network work on the main thread. The synchronous server-library calls
            // (Customer.list, Customer.create, PaymentIntent.create) run from here and from
            // onClick, and the default policy would throw NetworkOnMainThreadException for them.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // Created once and reused: LoadPaymentGeteway shows it before confirming, and
            // PaymentResultCallback dismisses it when the outcome arrives.
            mProgressView = KProgressHUD.create(StripePayment.this)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(true);
            // Builds the SDK client from the publishable key held by PaymentConfiguration, so that
            // configuration has to be initialised before this screen opens.
            mStripe = new Stripe(getApplicationContext(), PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey());
            //Stripe Initializers
            com.stripe.Stripe.apiKey = "YOUR_STRIPE_SECRET_KEY";

            //Layout Initiazers
            mCardContentLayout = findViewById(R.id.cardcontentlayout);
            mSavedCardTitle = findViewById(R.id.savedcardstitle);
            mHoriZontalScrollview = findViewById(R.id.scroll_horizontal);
            mCardlayoutOne = findViewById(R.id.framecardone);
            mCardlayoutTwo = findViewById(R.id.framecardtwo);
            mCardlayoutThree = findViewById(R.id.framecardthree);
            mCardlayoutFour = findViewById(R.id.framecardfour);
            mCardlayoutFive = findViewById(R.id.framecardfive);
            mCreditCardOne = findViewById(R.id.creditCardViewone);
            mCreditCardTwo = findViewById(R.id.creditCardViewtwo);
            mCreditCardThree = findViewById(R.id.creditCardViewthree);
            mCreditCardFour = findViewById(R.id.creditCardViewfour);
            mCreditCardFive = findViewById(R.id.creditCardViewfive);
            mCheckCreditOne = findViewById(R.id.creditcardcheckone);
            mCheckCreditTwo = findViewById(R.id.creditcardchecktwo);
            mCheckCreditThree = findViewById(R.id.creditcardcheckthree);
            mCheckCreditFour = findViewById(R.id.creditcardcheckfour);
            mCheckCreditFive = findViewById(R.id.creditcardcheckfive);
            // All five check marks start in the unselected tint; a frame click later swaps exactly
            // one to the selected tint.
            mCheckCreditOne.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
            mCheckCreditTwo.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
            mCheckCreditThree.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
            mCheckCreditFour.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
            mCheckCreditFive.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);

            ImageView checkouticon = findViewById(R.id.checkouticon);
            TextView summarytitle = findViewById(R.id.summarytitle);
            checkouticon.setColorFilter(Color.parseColor("#D16C58"), PorterDuff.Mode.SRC_IN);
            summarytitle.setText("Summary");
            summarytitle.setTextColor(Color.parseColor("#D16C58"));
            mPaynow = findViewById(R.id.paynowbutton);
            mCardSingle = findViewById(R.id.cardsingle);
            mCardMultiline = findViewById(R.id.cardnumber);
            // The postal code is neither shown nor required, so the widget's card is complete with
            // number, expiry and CVC alone.
            mCardMultiline.setPostalCodeRequired(false);
            mCardMultiline.setShouldShowPostalCode(false);
            //Button Click Listeners
            mPaynow.setOnClickListener(this);
            // The frames, not the CreditCardViews inside them, receive the clicks, so onClick
            // matches on the frame ids.
            mCardlayoutOne.setOnClickListener(this);
            mCardlayoutTwo.setOnClickListener(this);
            mCardlayoutThree.setOnClickListener(this);
            mCardlayoutFour.setOnClickListener(this);
            mCardlayoutFive.setOnClickListener(this);
            //Get Customer List
            mCustomerisExist = IsEmailAvailable(LoginDetails.getEMail());
            // With no saved-card count loaded, the screen starts in typed-card mode: card entry
            // visible, saved-card strip and title hidden.
            mSavedCardsSize = 0;
            mCardSingle.setVisibility(View.VISIBLE);
            mHoriZontalScrollview.setVisibility(View.GONE);
            mSavedCardTitle.setVisibility(View.GONE);
            mCardMultiline.setCardNumberTextWatcher(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // The spaces the widget inserts are stripped first, so "4242 4242 4242
                        // 4242" counts as 16. Any other length, such as a 15-digit number, clears
                        // the flag.
                        if (s.toString().replace(" ", "").length() == 16) {
                            mCardNumber = true;
                            // Each watcher repeats this all-three check, so the button turns
                            // active as soon as the last field completes, whatever order the user
                            // types in.
                            if (mCardNumber && mCardExpiry && mCardCvv) {
                                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                                mPaynow.setTextColor(Color.WHITE);
                            }
                        } else {
                            // Any incomplete field reverts the button to its inactive look
                            // straight away, whatever the other two flags hold.
                            mCardNumber = false;
                            mPaynow.setBackgroundColor(Color.parseColor("#E6E6E6"));
                            mPaynow.setTextColor(Color.parseColor("#2C326E"));
                        }
                    } else {
                        mCardNumber = false;
                        mPaynow.setBackgroundColor(Color.parseColor("#E6E6E6"));
                        mPaynow.setTextColor(Color.parseColor("#2C326E"));
                    }
                }
            });
            mCardMultiline.setExpiryDateTextWatcher(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Expects the five-character MM/YY form, e.g. "12/27"; a partial "12/2"
                        // leaves the flag false.
                        if (s.toString().replace(" ", "").length() == 5) {
                            mCardExpiry = true;
                            if (mCardNumber && mCardExpiry && mCardCvv) {
                                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                                mPaynow.setTextColor(Color.WHITE);
                            }
                        } else {
                            mCardExpiry = false;
                            mPaynow.setBackgroundColor(Color.parseColor("#E6E6E6"));
                            mPaynow.setTextColor(Color.parseColor("#2C326E"));
                        }
                    } else {
                        mCardExpiry = false;
                        mPaynow.setBackgroundColor(Color.parseColor("#E6E6E6"));
                        mPaynow.setTextColor(Color.parseColor("#2C326E"));
                    }
                }
            });
            mCardMultiline.setCvcNumberTextWatcher(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(s.toString())) {
                        // Exactly three digits counts as complete; a four-digit CVC leaves the
                        // flag false.
                        if (s.toString().replace(" ", "").length() == 3) {
                            mCardCvv = true;
                            if (mCardNumber && mCardExpiry && mCardCvv) {
                                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                                mPaynow.setTextColor(Color.WHITE);
                            }
                        } else {
                            mCardCvv = false;
                            mPaynow.setBackgroundColor(Color.parseColor("#E6E6E6"));
                            mPaynow.setTextColor(Color.parseColor("#2C326E"));
                        }
                    } else {
                        mCardCvv = false;
                        mPaynow.setBackgroundColor(Color.parseColor("#E6E6E6"));
                        mPaynow.setTextColor(Color.parseColor("#2C326E"));
                    }
                }
            });
        } catch (Exception e) {
            // Any setup failure is sent to the crash endpoint and printed. The screen stays open
            // with whatever had been initialised before the exception.
            SendCrashReport(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Fire-and-forget: the Retrofit call is enqueued asynchronously, a 200 body is read but not
     * acted on, and failures are ignored, so callers never wait or see an error.
     */
    private void SendCrashReport(String message) {
        CrashReport_Request mCrashRequest = new CrashReport_Request();
        mCrashRequest.setReport(message);
        CommonCheck.GetServicesUpgrade().SendCrashReport(mCrashRequest).enqueue(new Callback<ServerMessage>() {
            @Override
            public void onResponse(Call<ServerMessage> call, Response<ServerMessage> response) {
                if (response.code() == 200) {
                    ServerMessage mReturnMessage = response.body();
                }
            }

            @Override
            public void onFailure(Call<ServerMessage> call, Throwable t) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.paynowbutton:
                try {

                    // No customer was found at setup, so a new Stripe customer is created from the
                    // login details before paying with the typed card.
                    if (mCustomerisExist == null) {
                        // On this path the watcher flags gate payment. The existing-customer path
                        // checks only that the widget has a card with a last-four value.
                        if (mCardNumber && mCardExpiry && mCardCvv) {
                            //Create Customer in Stripe
                            Customer mCustomer = CreateCustomer(LoginDetails.getLoginUserName(), LoginDetails.getEMail(), LoginDetails.getMobile(), "vvGarage");
                            if (mCardMultiline.getCard() != null && !TextUtils.isEmpty(mCardMultiline.getCard().getLast4())) {
                                // If CreateCustomer returned null, nothing further happens and no
                                // message is shown.
                                if (mCustomer != null && !TextUtils.isEmpty(mCustomer.getId())) {
                                    // Re-fetches the customer by id, and that id is what the
                                    // PaymentIntent is created for.
                                    mCustomer = Customer.retrieve(mCustomer.getId());
                                    LoadPaymentGeteway(1, mCustomer.getId());
                                }
                            } else {
                                Toast.makeText(StripePayment.this, "Please Enter Card Details", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(StripePayment.this, "Please Enter Card Details", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (mCustomerisExist != null) {
                            // 0 pays with the typed card and 1 with a selected saved card; any
                            // other value does nothing.
                            if (mSavedCardsSize == 0) {
                                if (mCardMultiline.getCard() != null && !TextUtils.isEmpty(mCardMultiline.getCard().getLast4())) {
                                    if (!TextUtils.isEmpty(mCustomerisExist.getId())) {
                                        Customer mCurrentCustomer = Customer.retrieve(mCustomerisExist.getId());
                                        if (!TextUtils.isEmpty(mCurrentCustomer.getId())) {
                                            // Attaches the typed card to the customer as a source.
                                            // Payment below goes ahead either way, because the
                                            // confirm params carry the typed card again.
                                            CreateCard(mCardMultiline, mCurrentCustomer);
                                        }
                                        // Runs even when the retrieved id is empty, since only the
                                        // CreateCard call is guarded by that check.
                                        LoadPaymentGeteway(1, mCurrentCustomer.getId());
                                    }
                                } else {
                                    Toast.makeText(StripePayment.this, "Please Enter Card Details", Toast.LENGTH_SHORT).show();
                                }
                            } else if (mSavedCardsSize == 1) {
                                LoadPaymentGeteway(2, mCustomerisExist.getId());
                            }
                        }
                    }
                } catch (StripeException e) {
                    // Failures from Customer.retrieve end here with only a stack trace; the user
                    // sees no message.
                    e.printStackTrace();
                }
                break;
            // Selecting a saved card records its index for LoadPaymentGeteway type 2, highlights
            // its check mark, resets the other four marks and gives the pay button its active
            // look.
            case R.id.framecardone:
                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                mPaynow.setTextColor(Color.WHITE);
                mCheckedPosition = 0;
                mCheckCreditOne.setColorFilter(Color.parseColor("#4A8D00"), PorterDuff.Mode.SRC_IN);
                mCheckCreditTwo.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditThree.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFour.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFive.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                break;
            // Same as slot one, but with index 1; the three cases below follow with indexes 2 to
            // 4.
            case R.id.framecardtwo:
                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                mPaynow.setTextColor(Color.WHITE);
                mCheckedPosition = 1;
                mCheckCreditOne.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditTwo.setColorFilter(Color.parseColor("#4A8D00"), PorterDuff.Mode.SRC_IN);
                mCheckCreditThree.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFour.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFive.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.framecardthree:
                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                mPaynow.setTextColor(Color.WHITE);
                mCheckedPosition = 2;
                mCheckCreditOne.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditTwo.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditThree.setColorFilter(Color.parseColor("#4A8D00"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFour.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFive.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.framecardfour:
                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                mPaynow.setTextColor(Color.WHITE);
                mCheckedPosition = 3;
                mCheckCreditOne.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditTwo.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditThree.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFour.setColorFilter(Color.parseColor("#4A8D00"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFive.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.framecardfive:
                mPaynow.setBackgroundColor(Color.parseColor("#2C326E"));
                mPaynow.setTextColor(Color.WHITE);
                mCheckedPosition = 4;
                mCheckCreditOne.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditTwo.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditThree.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFour.setColorFilter(Color.parseColor("#A2A8A8"), PorterDuff.Mode.SRC_IN);
                mCheckCreditFive.setColorFilter(Color.parseColor("#4A8D00"), PorterDuff.Mode.SRC_IN);
                break;
        }
    }

    /**
     * aType 1 confirms with the card typed into the widget, and aType 2 with the saved method at
     * mCheckedPosition. Both first create a 5.6 usd PaymentIntent through the server library to
     * get its client secret, then hand it to the SDK to confirm. The outcome arrives later in
     * onActivityResult.
     */
    private void LoadPaymentGeteway(int aType, String customerId) {
        if (aType == 1) {
            //Pay with the card entered in the widget
            PaymentMethodCreateParams params = mCardMultiline.getPaymentMethodCreateParams();
            // The widget yields null params for an incomplete or invalid card. In that case
            // nothing happens and the HUD is not shown.
            if (params != null) {
                String clientSecret = GetClientSecret("5.6", "usd", customerId);
                // A null secret means PaymentIntent creation threw. The user is told, and no
                // confirmation starts.
                if (clientSecret == null) {
                    Toast.makeText(StripePayment.this, "Unable to start payment", Toast.LENGTH_SHORT).show();
                    return;
                }
                ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                        .createWithPaymentMethodCreateParams(params, clientSecret);
                // onActivityResult forwards to whichever instance this field holds, which after
                // this line is the one that starts the confirmation.
                mStripe = new Stripe(
                        getApplicationContext(),
                        PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey()
                );
                mProgressView.show();
                // Confirmation may open an authentication screen. Either way, the result returns
                // through onActivityResult rather than to this call.
                mStripe.confirmPayment(this, confirmParams);
            }
        } else if (aType == 2) {
            // If no frame has been tapped yet, paying from saved cards is refused before any
            // intent is created.
            if (mCheckedPosition == -1) {
                Toast.makeText(StripePayment.this, "Please Select any of Saved Cards", Toast.LENGTH_SHORT).show();
            } else {
                String clientSecret = GetClientSecret("5.6", "usd", customerId);
                if (clientSecret == null) {
                    Toast.makeText(StripePayment.this, "Unable to start payment", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The saved method's id is taken from mMethods at the selected index, so the
                // frames and that list must stay in the same order.
                ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                        .createWithPaymentMethodId(mMethods.get(mCheckedPosition).getId(), clientSecret);
                mStripe = new Stripe(
                        getApplicationContext(),
                        PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey()
                );
                mProgressView.show();
                mStripe.confirmPayment(this, confirmParams);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed to the SDK. It recognises only its own payment request
        // codes and invokes the callback only for those.
        mStripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
    }


    /**
     * Creates a PaymentIntent with the server library and returns its client secret, or null if a
     * StripeException is thrown.
     */
    private String GetClientSecret(String amount, String currency, String CustomerId) {
        try {
            Double namount = Double.parseDouble(amount);
            // Converts the decimal amount to the currency's smallest unit: "5.6" becomes 5.6 × 100
            // = 560 cents, and the int cast drops any fraction.
            Long converted_amount = (long) (int) (namount * 100);
            // This creates a PaymentIntent with the order amount, currency and customer.
            PaymentIntentCreateParams createParams = PaymentIntentCreateParams.builder()
                    .setAmount(converted_amount)
                    .setCurrency(currency)
                    .setCustomer(CustomerId)
                    .build();

            // A blocking network call on the calling thread, which here is the UI thread.
            PaymentIntent paymentIntent = PaymentIntent.create(createParams);
            return paymentIntent.getClientSecret();
        } catch (StripeException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Fills a card graphic from a saved method: number masked to its last four digits, expiry as
     * month/two-digit year, owner left blank, and an issuer flag chosen from the brand.
     */
    private void LoadCreditCardView(PaymentMethod.Card mCard, CreditCardView mCreditCard) {
        mCreditCard.setTextNumber("XXXX XXXX XXXX " + mCard.getLast4());
        // The month is not zero-padded and the year keeps its last two digits, so month 7 and year
        // 2027 give "7/27". The substring needs a four-digit year.
        String expdatestr = mCard.getExpMonth() + "" + "/" + String.valueOf(mCard.getExpYear()).substring(2, 4);
        mCreditCard.setTextLabelOwner("");
        mCreditCard.setTextExpDate(expdatestr);
        // Brands are matched by substring in this order; any unmatched brand falls back to the
        // same flag as visa.
        if (mCard.getBrand().contains("visa")) {
            mCreditCard.chooseFlag(IssuerCode.VISAELECTRON);
        } else if (mCard.getBrand().contains("mastercard")) {
            mCreditCard.chooseFlag(IssuerCode.MASTERCARD);
        } else if (mCard.getBrand().contains("amex")) {
            mCreditCard.chooseFlag(IssuerCode.AMEX);
        } else if (mCard.getBrand().contains("other")) {
            mCreditCard.chooseFlag(IssuerCode.OTHER);
        } else {
            mCreditCard.chooseFlag(IssuerCode.VISAELECTRON);
        }
    }

    //Get all cards linked to Customer
    private PaymentMethodCollection GetCustomerCards(Customer aCustomer) {
        // Lists the customer's card-type payment methods through the server library; returns null
        // on a StripeException.
        try {
            Map<String, Object> customerParams = new HashMap<String, Object>();
            customerParams.put("customer", aCustomer.getId());
            customerParams.put("type", "card");
            return PaymentMethod.list(customerParams);
        } catch (StripeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Makes two sources from the widget's card. The asynchronous one is attached to the customer
     * in its success callback; the synchronous one is returned. Any of the four caught SDK
     * exceptions yields null, and errors in the asynchronous path are only printed or dropped.
     */
    private Source CreateCard(CardMultilineWidget widgetCard, Customer aCustomer) {
        try {
            Stripe mXStripe = new Stripe(StripePayment.this, "YOUR_STRIPE_PUBLISHABLE_KEY");
            SourceParams cardSourceParams = SourceParams.createCardParams(widgetCard.getCard());
            mXStripe.createSource(cardSourceParams, new ApiResultCallback<Source>() {
                @Override
                public void onSuccess(Source result) {
                    try {
                        Map<String, Object> sourceParams = new HashMap<String, Object>();
                        sourceParams.put("source", result.getId());
                        // Adds the new source id to the customer's sources on the server, using
                        // the customer object passed in.
                        aCustomer.getSources().create(sourceParams);

                    } catch (StripeException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
            // Blocks on the network and creates a second source from the same params; this one is
            // not attached to the customer.
            return mXStripe.createSourceSynchronous(cardSourceParams);
        } catch (AuthenticationException e) {
            e.printStackTrace();
            return null;
        } catch (InvalidRequestException e) {
            e.printStackTrace();
            return null;
        } catch (APIConnectionException e) {
            e.printStackTrace();
            return null;
        } catch (APIException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates a customer with name, description, email and phone. Returns null on a
     * StripeException, and onClick treats that as nothing to pay for.
     */
    private Customer CreateCustomer(String name, String email, String phonenumber, String description) {
        try {
            Map<String, Object> customerParams = new HashMap<String, Object>();
            customerParams.put("name", name);
            customerParams.put("description", description);
            customerParams.put("email", email);
            customerParams.put("phone", phonenumber);
            return Customer.create(customerParams);
        } catch (StripeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list is filtered by email on the server, then the first entry whose email matches
     * case-insensitively is returned; null if none matches.
     */
    private Customer IsEmailAvailable(String email) {
        Customer mCustomer = null;
        try {
            Map<String, Object> customerParams = new HashMap<String, Object>();
            customerParams.put("email", email);
            CustomerCollection mcustomer = Customer.list(customerParams);
            for (Customer customer : mcustomer.getData()) {
                if (customer.getEmail().equalsIgnoreCase(email)) {
                    mCustomer = customer;
                    break;
                }
            }
            return mCustomer;
        } catch (StripeException e) {
            // Failures are reported to the crash endpoint and treated as no customer, which later
            // sends onClick to the create path.
            SendCrashReport(e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the confirmation outcome that onActivityResult passes to the SDK. It holds the
     * activity weakly and returns early when that reference has been cleared.
     */
    private final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {
        private final WeakReference<StripePayment> activityRef;

        PaymentResultCallback(@NonNull StripePayment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            final StripePayment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            com.stripe.android.model.PaymentIntent paymentIntent = result.getIntent();
            StripeIntent.Status status = paymentIntent.getStatus();
            // On success the HUD is dismissed, a message shown and the screen finished; the intent
            // is then logged as pretty-printed JSON.
            if (status == StripeIntent.Status.Succeeded) {
                mProgressView.dismiss();
                // Payment completed successfully
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Toast.makeText(activity, "\"Payment completed\"", Toast.LENGTH_SHORT).show();
                finish();

                Log.e("success", gson.toJson(paymentIntent));
            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                // RequiresPaymentMethod means the attempt failed and a new payment method is
                // needed, so the HUD is closed and the last error message logged. Any other status
                // takes neither branch.
                mProgressView.dismiss();
                Toast.makeText(activity, "\"Payment failed\"", Toast.LENGTH_SHORT).show();
                Log.e("failed", Objects.requireNonNull(paymentIntent.getLastPaymentError()).getMessage());
                // Payment failed
            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            final StripePayment activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // SDK-level errors close the HUD and show a generic message. The screen stays open, so
            // the user can try again.
            mProgressView.dismiss();
            Toast.makeText(activity, "\"Error\"", Toast.LENGTH_SHORT).show();
            // Payment request failed
        }
    }

}
