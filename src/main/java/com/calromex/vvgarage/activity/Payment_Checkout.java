/*
 * Runs the checkout screen for one appointment, paying with a saved card or a Google Pay card and
 * recording the result on the server. Creation fetches a PaymentIntent client secret into the
 * static mClientSecret, and each resume reloads the customer's saved cards into the list. Tapping
 * a card stores its id in mPaymentId and reveals the terms checkbox, which in turn reveals Pay
 * now. Pay now, or a finished Google Pay sheet, confirms the intent through the Stripe SDK. That
 * result comes back through onActivityResult into PaymentResultCallback, which posts the outcome
 * with UpdatePaymentStatus. A "Success" reply from that update closes the screen.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.adapters.StripeCustomerCards_Adapter;
import com.calromex.vvgarage.models.PaymentIntent_Request;
import com.calromex.vvgarage.models.PaymentIntent_Response;
import com.calromex.vvgarage.models.PaymentUpdate_Request;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.models.StripeCustomerCards_Response;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentData;
import com.google.android.gms.wallet.PaymentDataRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.GooglePayConfig;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.PaymentMethodCreateParams;
import com.stripe.android.model.StripeIntent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views and as the Grid_Lights_Onclick callback handed to
 * the cards adapter, so a card tap lands in onMethodCallback.
 */
public class Payment_Checkout extends AppCompatActivity implements View.OnClickListener, Grid_Lights_Onclick {

    /**
     * Request code passed to AutoResolveHelper for the Google Pay sheet; onActivityResult matches
     * it to route the returned PaymentData.
     */
    public static final int LOAD_PAYMENT_DATA_REQUEST_CODE = 0;
    /**
     * Assigned only in GooglePayInitiallize; the Google Pay click case calls loadPaymentData on
     * it.
     */
    private PaymentsClient paymentsClient = null;
    private RecyclerView mCardsList;
    private LinearLayout mCardsListLayout, mTermsLayout;
    private StripeCustomerCards_Adapter mCardsAdapter;
    /**
     * Replaced by the server's list on each successful load; the selected flag on each item drives
     * which row the adapter shows as chosen.
     */
    private ArrayList<StripeCustomerCards_Response.CardDetails> mStripeCardsArray = new ArrayList<>();
    private KProgressHUD mProgressView;
    private CheckBox mTermsandCondition;
    private Stripe mStripe;
    private TextView mPayNowButton;
    /**
     * Payment method id used by Pay now: either the id of the tapped saved card or the id Stripe
     * returns for a Google Pay card, whichever was set last.
     */
    private String mPaymentId = null;
    /**
     * Static handle to the newest instance, set in Variableinit.
     */
    public static Activity mActivity;
    /**
     * Maps each saved card's fingerprint to its card id, rebuilt on every card load; with two
     * cards sharing a fingerprint, the later card's id wins.
     */
    public static HashMap<String, String> mCardFingerPrint = new HashMap<>();
    /**
     * Fingerprints in list order, rebuilt with the map; unlike the map it keeps duplicates, so two
     * cards with one fingerprint add two entries.
     */
    public static ArrayList<String> mFinerPrint = new ArrayList<>();
    /**
     * These statics outlive the activity, so a later instance sees the previous checkout's
     * fingerprints until they are overwritten; the secret is cleared when a new one is requested.
     */
    public static String mClientSecret = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paymentcardlist);
        // Does all view wiring and starts the client secret request; runs once per instance, while
        // card loading waits for onResume.
        Variableinit();
    }

    private void Variableinit() {

        mActivity = this;
        // The publishable key must be registered here before PaymentConfiguration.getInstance is
        // read for the Stripe client two lines below.
        PaymentConfiguration.init(getBaseContext(), Constants.StripePublishableKey);
        // One shared HUD covers every network call and the Stripe confirmation; the user can
        // cancel it by tapping, and each callback dismisses it.
        mProgressView = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(true);
        mStripe = new Stripe(getApplicationContext(), PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey());

        // Sets a permitAll thread policy so StrictMode reports nothing for work on the main
        // thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        TextView termslink = findViewById(R.id.termslink);
        TextView footerpayment = findViewById(R.id.footerpayment);
        footerpayment.setPaintFlags(footerpayment.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mTermsandCondition = findViewById(R.id.termscondition);
        mTermsLayout = findViewById(R.id.termsconditionlayout);
        ImageView arrowicon = findViewById(R.id.arrowicon);
        ImageView imageViewback = findViewById(R.id.backbutton);
        TextView vehiclespecs = findViewById(R.id.vehiclespecs);
        TextView invoicetext = findViewById(R.id.invoice);
        TextView amounttext = findViewById(R.id.amount);
        RelativeLayout cardpaymentlayout = findViewById(R.id.newdebitcardlayout);
        RelativeLayout gPaypayment = findViewById(R.id.gpaylayout);
        mPayNowButton = findViewById(R.id.paynowbutton);
        mCardsListLayout = findViewById(R.id.cardslistlayout);
        mCardsList = findViewById(R.id.cardlistview);
        mCardsList.setHasFixedSize(true);
        mCardsList.setItemViewCacheSize(20);
        mCardsList.setDrawingCacheEnabled(true);
        mCardsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        LinearLayoutManager _LinearlayoutMgr = new LinearLayoutManager(getApplicationContext());
        // Cards are stacked vertically; the adapter is attached only after a successful load.
        mCardsList.setLayoutManager(_LinearlayoutMgr);

        arrowicon.setColorFilter(Color.parseColor("#404040"), PorterDuff.Mode.SRC_IN);
        vehiclespecs.setText(Constants.AppointmentVehicle);
        // Symbol and amount are joined with no separator, so the same amount value also feeds the
        // Google Pay totalPrice.
        amounttext.setText(Constants.CurrencySymbol + Constants.PaymentAmount);
        // Pay now and the terms row stay hidden until a card is tapped; the checkbox then controls
        // Pay now.
        mPayNowButton.setVisibility(View.GONE);
        mTermsLayout.setVisibility(View.GONE);
        invoicetext.setText("Invoice");
        invoicetext.setPaintFlags(invoicetext.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        invoicetext.setOnClickListener(this);
        imageViewback.setOnClickListener(this);
        cardpaymentlayout.setOnClickListener(this);
        gPaypayment.setOnClickListener(this);
        mPayNowButton.setOnClickListener(this);
        footerpayment.setOnClickListener(this);
        termslink.setOnClickListener(this);
        // The secret is requested once, at creation; onResume reloads cards but does not refresh
        // it.
        CreateClientSecret();
        // The Google Pay row starts hidden; only GooglePayInitiallize can make it visible after a
        // ready check.
        gPaypayment.setVisibility(View.GONE);
    }


    /**
     * Sets up Stripe again, builds a Wallet client in the test environment, and asks Google Pay
     * whether it can pay. The given button is shown when that task completes successfully and
     * hidden when it fails. A JSONException while building the request is printed and the button
     * is left as it was.
     */
    private void GooglePayInitiallize(RelativeLayout paybutton) {

        PaymentConfiguration.init(getBaseContext(), Constants.StripePublishableKey);
        mStripe = new Stripe(getApplicationContext(), PaymentConfiguration.getInstance(getApplicationContext()).getPublishableKey());
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        Wallet.WalletOptions walletOptions = new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_TEST).build();
        paymentsClient = Wallet.getPaymentsClient(this, walletOptions);
        try {
            IsReadyToPayRequest readyToPayRequest = createIsReadyToPayRequest();
            Task<Boolean> isReadyToPay = paymentsClient.isReadyToPay(readyToPayRequest);
            isReadyToPay.addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(@NonNull Task<Boolean> task) {
                    if (task.isSuccessful()) {
                        paybutton.setVisibility(View.VISIBLE);
                    } else {
                        paybutton.setVisibility(View.GONE);
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the minimal readiness JSON (auth methods and card networks) and parses it into the
     * Wallet request; a JSONException goes to the caller.
     */
    private IsReadyToPayRequest createIsReadyToPayRequest() throws JSONException {
        JSONArray allowedAuthMethods = new JSONArray();
        allowedAuthMethods.put("PAN_ONLY");
        allowedAuthMethods.put("CRYPTOGRAM_3DS");

        JSONArray allowedCardNetworks = new JSONArray();
        allowedCardNetworks.put("AMEX");
        allowedCardNetworks.put("DISCOVER");
        allowedCardNetworks.put("JCB");
        allowedCardNetworks.put("MASTERCARD");
        allowedCardNetworks.put("VISA");

        JSONObject isReadyToPayRequest = new JSONObject();
        isReadyToPayRequest.put("allowedAuthMethods", allowedAuthMethods);
        isReadyToPayRequest.put("allowedCardNetworks", allowedCardNetworks);

        return IsReadyToPayRequest.fromJson(isReadyToPayRequest.toString());
    }

    /**
     * Builds a version 2.0 Google Pay request for one CARD method that also asks for a full
     * billing address with phone and the payer's email. Returns null if any JSON put fails.
     */
    private PaymentDataRequest createPaymentDataRequest() {
        try {
            JSONArray allowedAuthMethods = new JSONArray()
                    .put("PAN_ONLY")
                    .put("CRYPTOGRAM_3DS");

            JSONArray allowedCardNetworks = new JSONArray()
                    .put("AMEX")
                    .put("DISCOVER")
                    .put("JCB")
                    .put("MASTERCARD")
                    .put("VISA");

            JSONObject cardPaymentMethod = new JSONObject()
                    .put("type", "CARD")
                    .put(
                            "parameters",
                            new JSONObject()
                                    .put("allowedAuthMethods", allowedAuthMethods)
                                    .put("allowedCardNetworks", allowedCardNetworks)
                                    .put("billingAddressRequired", true)
                                    .put(
                                            "billingAddressParameters",
                                            new JSONObject()
                                                    .put("format", "FULL")
                                                    .put("phoneNumberRequired", true)));

            // Tokenization spec from Stripe's GooglePayConfig, so the card Google Pay returns is
            // tokenized for Stripe and can become a Stripe PaymentMethod in onGooglePayResult.
            JSONObject tokenizationSpecification = new GooglePayConfig(getApplicationContext())
                    .getTokenizationSpecification();
            cardPaymentMethod.put("tokenizationSpecification", tokenizationSpecification);

            JSONObject paymentDataRequest = new JSONObject()
                    .put("apiVersion", 2)
                    .put("apiVersionMinor", 0)
                    .put("allowedPaymentMethods",
                            new JSONArray().put(cardPaymentMethod))
                    .put("transactionInfo", new JSONObject()
                            .put("totalPrice", Constants.PaymentAmount)
                            .put("totalPriceStatus", "FINAL")
                            .put("currencyCode", Constants.CurrencyCode))
                    .put("merchantInfo", new JSONObject()
                            .put("merchantName", LoginDetails.getEMail()))
                    .put("emailRequired", true);

            return PaymentDataRequest.fromJson(paymentDataRequest.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Asks the server to create a PaymentIntent for the current appointment and keeps its client
     * secret. The secret is stored only for an HTTP 200 reply whose message equals "Success",
     * ignoring case. Another message shows the server's display message as a toast.
     */
    private void CreateClientSecret() {
        mClientSecret = null;
        mProgressView.show();
        PaymentIntent_Request request = new PaymentIntent_Request();
        request.setAppointmentSK(Constants.AppointmentSK);
        request.setDeviceType("Android");
        Call<PaymentIntent_Response> call = CommonCheck.GetServicesUpgrade().CreatePaymentIntent(request);
        call.enqueue(new Callback<PaymentIntent_Response>() {
            @Override
            public void onResponse(Call<PaymentIntent_Response> call, Response<PaymentIntent_Response> response) {
                // Any other status code just dismisses the HUD and leaves the secret null, so a
                // later Pay now stops at the readiness check.
                if (response.code() == 200) {
                    PaymentIntent_Response result = response.body();
                    if (result.getServerMsg() != null && !TextUtils.isEmpty(result.getServerMsg().getMsg())) {
                        if (result.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            mClientSecret = result.getClientSecret();

                        } else {
                            mProgressView.dismiss();
                            ShowToast(result.getServerMsg().getDisplayMsg());
                        }
                    }
                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<PaymentIntent_Response> call, Throwable t) {
                mProgressView.dismiss();

            }
        });
    }

    /**
     * Runs on first start and after every return to the screen, such as back from StripePayment.
     * It clears the selection UI and reloads the saved cards from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPayNowButton.setVisibility(View.GONE);
        mTermsLayout.setVisibility(View.GONE);
        // Unchecking also fires a listener attached earlier by onMethodCallback, which hides Pay
        // now again.
        mTermsandCondition.setChecked(false);
        LoadCustomerCardDetails(Constants.AppointmentSK);
    }

    /**
     * Fetches the customer's saved Stripe cards for the appointment and rebuilds the list and both
     * fingerprint collections from them. An empty list hides the cards section and leaves the old
     * fingerprint data as it was.
     */
    private void LoadCustomerCardDetails(String appointmentSK) {
        mProgressView.show();
        PaymentIntent_Request request = new PaymentIntent_Request();
        request.setAppointmentSK(appointmentSK);
        request.setDeviceType("Android");
        Call<StripeCustomerCards_Response> call = CommonCheck.GetServicesUpgrade().CustomerCards(request);
        call.enqueue(new Callback<StripeCustomerCards_Response>() {
            @Override
            public void onResponse(Call<StripeCustomerCards_Response> call, Response<StripeCustomerCards_Response> response) {
                if (response.code() == 200) {
                    StripeCustomerCards_Response result = response.body();
                    // Replies are handled only when the body is present and its message is
                    // non-empty; "Success" is compared ignoring case.
                    if (result != null && !TextUtils.isEmpty(result.getServerMsg().getMsg())) {
                        if (result.getServerMsg().getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            if (result.getCardDetails().size() > 0) {
                                mCardsListLayout.setVisibility(View.VISIBLE);
                                mStripeCardsArray = result.getCardDetails();
                                // A new adapter is built on each load with this activity as the
                                // tap callback, so selection state from a previous load is not
                                // carried over.
                                mCardsAdapter = new StripeCustomerCards_Adapter(getApplicationContext(), mStripeCardsArray, Payment_Checkout.this);
                                mCardsList.setAdapter(mCardsAdapter);
                                // Both collections are cleared before refilling, so they always
                                // match the list just received, in the same order.
                                mCardFingerPrint.clear();
                                mFinerPrint.clear();
                                for (int i = 0; i < mStripeCardsArray.size(); i++) {
                                    mCardFingerPrint.put(mStripeCardsArray.get(i).getFingerprint(), mStripeCardsArray.get(i).getId());
                                    mFinerPrint.add(mStripeCardsArray.get(i).getFingerprint());
                                }

                            } else {

                                mCardsListLayout.setVisibility(View.GONE);
                            }

                        } else {
                            mProgressView.dismiss();
                        }
                    }

                } else {
                    mProgressView.dismiss();
                }

            }

            @Override
            public void onFailure(Call<StripeCustomerCards_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });

    }

    /**
     * The browser intent for the privacy page is built on every click but used only by the two
     * terms links.
     */
    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("https://stripe.com/en-in/privacy");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        switch (v.getId()) {
            case R.id.backbutton:
                finish();
                break;

            case R.id.invoice:
                // Opens the invoice address from Constants in whatever app handles ACTION_VIEW.
                Intent _actionView = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.InvoiceURL));
                startActivity(_actionView);
                break;

            case R.id.newdebitcardlayout:
                // Adding a new card happens in StripePayment; when it closes, onResume reloads the
                // list here.
                startActivity(new Intent(getApplicationContext(), StripePayment.class));
                break;

            case R.id.gpaylayout:
                // Shows the Google Pay sheet; its result returns to onActivityResult under
                // LOAD_PAYMENT_DATA_REQUEST_CODE.
                AutoResolveHelper.resolveTask(
                        paymentsClient.loadPaymentData(createPaymentDataRequest()),
                        this,
                        LOAD_PAYMENT_DATA_REQUEST_CODE);
                break;

            case R.id.paynowbutton:
                // Pays with whichever payment method id was set last: a tapped card or a Google
                // Pay method.
                CreatePaymentIntent(mPaymentId);
                break;

            // Both the terms link and the footer open the same privacy page intent.
            case R.id.termslink:
            case R.id.footerpayment:
                startActivity(intent);
                break;
        }

    }

    private void CreatePaymentIntent(String key) {
        // key is either a saved card id chosen in the list or the id of a payment method just
        // built from Google Pay. mClientSecret is filled only when CreateClientSecret's response
        // arrives with "Success"; until then it is null and no confirm is made.
        if (TextUtils.isEmpty(mClientSecret)) {
            ShowToast("Payment is not ready yet, please try again");
            return;
        }
        // Pairs the chosen payment method id with the stored secret, so the charge goes to the
        // PaymentIntent the server created for this appointment.
        ConfirmPaymentIntentParams confirmPaymentIntentParams = ConfirmPaymentIntentParams.createWithPaymentMethodId(key, mClientSecret);
        mProgressView.show();
        // Starts Stripe's confirmation, including any authentication step; the outcome returns
        // through onActivityResult, and the HUD stays up until PaymentResultCallback dismisses it.
        mStripe.confirmPayment(this, confirmPaymentIntentParams);
    }

    /**
     * Dispatches two kinds of results: the Google Pay sheet, and Stripe's payment confirmation,
     * which mStripe.onPaymentResult handles.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOAD_PAYMENT_DATA_REQUEST_CODE:
                switch (resultCode) {
                    case RESULT_OK:
                        // A cancelled sheet, or an OK result with no data, does nothing.
                        if (data != null) {
                            onGooglePayResult(data);
                        }
                        break;

                    case AutoResolveHelper.RESULT_ERROR:
                        // The error status is read from the intent but not used, so a Google Pay
                        // error ends silently.
                        AutoResolveHelper.getStatusFromIntent(data);
                        break;
                }
                break;

            // Result of the Stripe payment confirmation flow
            case 50000:
                // Stripe parses the returned intent and calls PaymentResultCallback with the
                // confirmed PaymentIntent or an error.
                mStripe.onPaymentResult(requestCode, data, new PaymentResultCallback(this));
                break;

        }

    }

    /**
     * Converts the Google Pay PaymentData JSON into Stripe create params, creates a PaymentMethod,
     * and confirms the intent with its id. Null payment data, a JSON error, or a Stripe error
     * stops the flow; the last one is only logged.
     */
    private void onGooglePayResult(Intent data) {
        try {
            PaymentData paymentData = PaymentData.getFromIntent(data);

            if (paymentData == null) {
                return;
            }

            PaymentMethodCreateParams params = PaymentMethodCreateParams.createFromGooglePay(new JSONObject(paymentData.toJson()));

            mStripe.createPaymentMethod(params, new ApiResultCallback<PaymentMethod>() {
                @Override
                public void onSuccess(@NonNull PaymentMethod paymentMethod) {
                    // Overwrites any tapped saved card, so a later Pay now would also use this
                    // Google Pay method.
                    mPaymentId = paymentMethod.id;
                    CreatePaymentIntent(mPaymentId);

                }

                @Override
                public void onError(@NonNull Exception e) {
                    Log.e("onError", e.getMessage());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps a single selection: all flags are cleared, then the tapped row is set and the list
     * redrawn. For example, with three cards and position 1 tapped, the flags become false, true,
     * false, and mPaymentId takes card 1's id. The checkbox listener is replaced on every tap, so
     * only one is ever attached.
     */
    @Override
    public void onMethodCallback(int position) {
        for (int i = 0; i < mStripeCardsArray.size(); i++) {
            mStripeCardsArray.get(i).setSelected(false);
        }
        mTermsLayout.setVisibility(View.VISIBLE);
        mTermsandCondition.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mPayNowButton.setVisibility(View.VISIBLE);
                } else {
                    mPayNowButton.setVisibility(View.GONE);
                }
            }
        });
        mStripeCardsArray.get(position).setSelected(true);
        mCardsAdapter.notifyDataSetChanged();
        mPaymentId = mStripeCardsArray.get(position).getId();
    }

    /**
     * Gets the activity through a WeakReference and returns early when it has been cleared.
     */
    private final class PaymentResultCallback
            implements ApiResultCallback<PaymentIntentResult> {

        @NonNull
        private final WeakReference<Payment_Checkout> activityRef;

        PaymentResultCallback(@NonNull Payment_Checkout activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {
            Payment_Checkout activity = activityRef.get();
            if (activity == null) {
                return;
            }

            final PaymentIntent paymentIntent = result.getIntent();
            final StripeIntent.Status status = paymentIntent.getStatus();
            // Succeeded reports "Success" with the intent id. RequiresPaymentMethod reports
            // "Failed-" plus the last error message, so message M becomes "Failed-M". Other
            // statuses fall through with no action.
            if (status == StripeIntent.Status.Succeeded) {
                mProgressView.dismiss();
                ShowToast("Payment Completed");
                // The customer key is turned into a String for the request; the appointment,
                // vehicle and shop keys come from Constants.
                UpdatePaymentStatus(Constants.AppointmentSK, paymentIntent.getId(), String.valueOf(LoginDetails.getCUSTOMERSK()), Constants.CustomerVehicleSK, Constants.mShopSk, "Success");

            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                mProgressView.dismiss();
                Toast.makeText(activity, "\"Payment failed\"", Toast.LENGTH_SHORT).show();

                // requireNonNull throws when Stripe gives no last payment error for this status.
                String failedStatus = "Failed-" + Objects.requireNonNull(paymentIntent.getLastPaymentError()).getMessage();
                UpdatePaymentStatus(Constants.AppointmentSK, paymentIntent.getId(), String.valueOf(LoginDetails.getCUSTOMERSK()), Constants.CustomerVehicleSK, Constants.mShopSk, failedStatus);

            }
        }

        @Override
        public void onError(@NonNull Exception e) {
            Payment_Checkout activity = activityRef.get();
            if (activity == null) {
                return;
            }
            mProgressView.dismiss();
            Toast.makeText(activity, "\"Error\"", Toast.LENGTH_SHORT).show();

        }
    }

    private void ShowToast(String Message) {
        Toast.makeText(this, Message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the payment outcome and Stripe transaction id to the server for the appointment. The
     * screen closes only when the reply is HTTP 200 with message "Success", ignoring case. Any
     * other reply or a failure just dismisses the HUD, and the user stays on checkout.
     */
    private void UpdatePaymentStatus(String AppointmentSK, String TransactionID, String CustomerSK, String CustomerVehicleSK, String ShopSK, String Status) {
        // The HUD is shown again because the Stripe callback has just dismissed it.
        mProgressView.show();
        PaymentUpdate_Request update_request = new PaymentUpdate_Request();
        update_request.setAppointmentSK(AppointmentSK);
        update_request.setTransactionID(TransactionID);
        update_request.setCustomerSK(CustomerSK);
        update_request.setCustomerVehicleSK(CustomerVehicleSK);
        update_request.setShopSK(ShopSK);
        update_request.setStatus(Status);
        Call<Server_Message_Response> call = CommonCheck.GetServicesUpgrade().PaymentUpdateStatus(update_request);
        call.enqueue(new Callback<Server_Message_Response>() {
            @Override
            public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                if (response.code() == 200) {
                    Server_Message_Response result = response.body();
                    if (!TextUtils.isEmpty(result.getMsg())) {
                        if (result.getMsg().equalsIgnoreCase("Success")) {
                            mProgressView.dismiss();
                            finish();

                        } else {
                            mProgressView.dismiss();
                        }
                    }

                } else {
                    mProgressView.dismiss();
                }
            }

            @Override
            public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                mProgressView.dismiss();
            }
        });
    }

}
