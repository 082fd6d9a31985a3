/*
 * Shows the logged-in customer's saved addresses and lets the user add one picked on a map, edit
 * or delete an existing one, or pick one for an appointment. Setup styles the toolbar and status
 * bar from the LoginDetails colours, starts a one-shot location observer that seeds the map
 * picker, and loads the list from the server. A new point comes back from PlacePicker under
 * request code 100, is reverse-geocoded into a prefilled dialog, and its save goes through
 * AddAddress, which updates the in-memory list and adapter. Adapter row actions arrive in
 * onMethodCallback as a flag: 1 edit, 2 delete, 3 pick. The fields mAddressType, mAddressPosition,
 * mCustomerAddressSk, mAddressTypeStr, mEditDialog and isFromEdit carry state between the dialogs,
 * the picker result and the server replies.
 */
package com.calromex.vvgarage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.AppoimtmentOnclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.Utils.CurrentLocationListener;
import com.calromex.vvgarage.adapters.AddressList_Adapter;
import com.calromex.vvgarage.fragments.Add_Appointment_AdvisorFragment;
import com.calromex.vvgarage.models.CustomerAddressList;
import com.calromex.vvgarage.models.GetAddressList_Response;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.sucho.placepicker.AddressData;
import com.sucho.placepicker.MapType;
import com.sucho.placepicker.PlacePicker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen controller that also receives its own view clicks (back, add) and the row callbacks from
 * AddressList_Adapter through AppoimtmentOnclick.
 */
public class AddressMgmt extends AppCompatActivity implements View.OnClickListener, AppoimtmentOnclick {

    /**
     * Device position from the first location fix, used as the picker's starting point; both stay
     * 0.0 if no fix has arrived when the user taps add.
     */
    private double mLatitude, mLongitude;
    /**
     * mAddressType is 0 when no type is chosen, 1 for Home, 2 for Office and 3 for a custom label;
     * save handlers reject 0, and reject 3 when the custom text is empty. mAddressPosition is the
     * list index of the row being edited, or -1 when no edit is pending.
     */
    private int mAddressType = 0,mAddressPosition = -1;
    private RecyclerView mAddresslistview;
    /**
     * Backing list handed to the adapter by reference; a load replaces it, while add, edit and
     * delete change it in place and then notify the adapter.
     */
    private ArrayList<CustomerAddressList> mCustomerAddressList = new ArrayList<>();
    private AppProcessBar mApp_Process_Bar;
    /**
     * Tells onActivityResult whether a picker result belongs to the edit flow (true) or the add
     * flow (false).
     */
    private boolean isFromEdit = false;
    /**
     * Key and type label of the address currently being edited; ShowMapEditDialog reads both after
     * the user picks a new point for that address.
     */
    private String mCustomerAddressSk = null, mAddressTypeStr = null;
    private AddressList_Adapter mAddressList_Adapter;
    /**
     * Edit dialog currently open; onActivityResult only moves to the map edit flow while this
     * dialog is showing.
     */
    private Dialog mEditDialog;


    /**
     * The layout must be set before Variableinit, because every findViewById call there depends on
     * it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addressmgmt);
        Variableinit();
    }

    /**
     * Wires the whole screen: location observer, toolbar and status-bar colours, portrait lock,
     * back arrow, title, click listeners, and finally the first list load.
     */
    private void Variableinit() {
        mApp_Process_Bar = new AppProcessBar(AddressMgmt.this);
        RelativeLayout top_layout = (RelativeLayout) findViewById(R.id.toolbar);
        // Only the first fix is kept: the observer stores it and then disconnects the listener, so
        // later updates never move the picker's starting point.
        CurrentLocationListener.getInstance(this).observe(this, location -> {
            mLatitude = location.getLatitude();
            mLongitude = location.getLongitude();
            CurrentLocationListener.getInstance(AddressMgmt.this).DiconnectLocation();
        });
        // Color.parseColor throws IllegalArgumentException on a malformed string, so any
        // configured colour must be a valid value such as "#RRGGBB"; an empty setting falls back
        // to transparent.
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            top_layout.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            top_layout.setBackgroundColor(Color.TRANSPARENT);
        }
        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View decor = AddressMgmt.this.getWindow().getDecorView();
            // The light status-bar flag, which asks for dark status icons, is set only when the
            // configured status colour equals "#000000", compared without regard to case.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // The translucent flag is cleared and system-bar background drawing is enabled so that
        // setStatusBarColor actually takes effect.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = AddressMgmt.this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        // Both branches lock the screen to portrait.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AddressMgmt.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            AddressMgmt.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        ImageView mBackButton = (ImageView) findViewById(R.id.backbutton);
        TextView mTitle = (TextView) findViewById(R.id.title);
        TextView mAddaddress = (TextView) findViewById(R.id.addnewaddress);
        mAddresslistview = (RecyclerView) findViewById(R.id.addresslistview);

        Drawable newDraw;
        // The arrow drawable follows the layout direction, so in right-to-left layouts the back
        // arrow points right.
        if (!CommonCheck.isRTLLayoutDirection()) {
            newDraw = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        } else {
            newDraw = ContextCompat.getDrawable(getApplicationContext(), R.drawable.arrow_righthere);
        }
        if (newDraw != null) {
            // The arrow is tinted white first, but it is set on the back button only when a title
            // colour is configured; it is then re-tinted with that colour, which also becomes the
            // title colour.
            newDraw.setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                mTitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                newDraw.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                mBackButton.setImageDrawable(newDraw);
            }
        }
        // Constants.AddressModiy selects a localised title from the language lookup; otherwise the
        // fixed title is used.
        if (Constants.AddressModiy) {
            mTitle.setText(CommonCheck.GetLanguageObject("ManageCustAddr"));
        } else {
            mTitle.setText("ADDRESSES");
        }
        mAddaddress.setOnClickListener(AddressMgmt.this);
        mBackButton.setOnClickListener(AddressMgmt.this);
        // The first load runs last, after the list view and listeners are ready.
        LoadAddressListApi();
    }

    /**
     * Fetches the customer's addresses. The progress dialog closes on every path; only an HTTP 200
     * whose ServerMsg.Msg equals "Success" (ignoring case) replaces the list. Any other reply or a
     * failure leaves the current list as it was, which is empty on the first load.
     */
    private void LoadAddressListApi() {
        mApp_Process_Bar.showDialog(null);
        CommonCheck.GetServicesUpgrade().GetAddressList(String.valueOf(LoginDetails.getCUSTOMERSK())).enqueue(new Callback<GetAddressList_Response>() {
            @Override
            public void onResponse(Call<GetAddressList_Response> call, Response<GetAddressList_Response> response) {
                if (response.code() == 200) {
                    mApp_Process_Bar.closeDialog();
                    GetAddressList_Response mGetAddressList_Response = response.body();
                    if (mGetAddressList_Response != null)
                        if (mGetAddressList_Response.ServerMsg != null)
                            if (!TextUtils.isEmpty(mGetAddressList_Response.ServerMsg.Msg))
                                if (mGetAddressList_Response.ServerMsg.Msg.equalsIgnoreCase("Success")) {
                                    // The list reference is replaced and a new adapter is built on
                                    // it, so later in-place changes to mCustomerAddressList show
                                    // up through that adapter.
                                    mCustomerAddressList = mGetAddressList_Response.CustomerAddressList;
                                    mAddressList_Adapter = new AddressList_Adapter(mCustomerAddressList, AddressMgmt.this);
                                    mAddresslistview.setAdapter(mAddressList_Adapter);
                                }
                } else {
                    mApp_Process_Bar.closeDialog();
                }
            }

            @Override
            public void onFailure(Call<GetAddressList_Response> call, Throwable t) {
                mApp_Process_Bar.closeDialog();
            }
        });
    }

    /**
     * Downloads an image and wraps it as a drawable. The connection and decoding run on the
     * calling thread, and Android rejects network calls on the main thread. On IOException, or
     * when the data cannot be decoded (decodeStream returns null), the result wraps a null bitmap
     * instead of failing.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        // Resources.getSystem() gives the drawable the system's display metrics rather than this
        // app's resources.
        return new BitmapDrawable(Resources.getSystem(), x);
    }


    /**
     * Back closes the screen. Add new address opens the map picker only when device location is
     * enabled; otherwise it opens the system location settings, and the user has to tap add again
     * after returning.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backbutton:
                AddressMgmt.this.finish();
                break;
            case R.id.addnewaddress:
                if (isLocationEnabled(getApplicationContext())) {
                    // Clearing the flag makes onActivityResult send the picked point to the add
                    // dialog rather than the edit flow.
                    isFromEdit = false;
                    Intent intent = new PlacePicker.IntentBuilder()
                            .setLatLong(mLatitude, mLongitude)  // Initial Latitude and Longitude the Map will load into
                            .showLatLong(true)
                            .setMapZoom(12.0f)
                            .setAddressRequired(true)
                            .hideMarkerShadow(true)
                            .setMarkerImageImageColor(R.color.colorPrimary)
                            .setFabColor(R.color.button_color_pressed)
                            .setPrimaryTextColor(R.color.red) // Change text color of Shortened Address
                            .setSecondaryTextColor(R.color.gray_text_1) // Change text color of full Address
                            .setBottomViewColor(R.color.white) // Change Address View Background Color
                            .setMapType(MapType.NORMAL)
                            .setPlaceSearchBar(true, "YOUR_GOOGLE_PLACES_API_KEY") //Activate GooglePlace Search Bar. Second parameter is API KEY.
                            .onlyCoordinates(true)  //Get only Coordinates from Place Picker
                            .hideLocationButton(false)
                            .disableMarkerAnimation(true)
                            .build(AddressMgmt.this);
                    // Request code 100 is shared with the edit flow's picker launch; isFromEdit is
                    // what tells the two results apart.
                    startActivityForResult(intent, 100);
                } else {
                    AddressMgmt.this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                break;
        }
    }

    /**
     * Asks the system LocationManager, through the AndroidX compat helper, whether location is
     * switched on for the device.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return LocationManagerCompat.isLocationEnabled(locationManager);
    }

    /**
     * Handles map-picker results. The picked coordinates are formatted with up to seven fraction
     * digits and no trailing zeros, then joined as "lat,long", the string that the dialogs split
     * and parse back. For example, 12.97160001 and 77.5946 become "12.9716,77.5946".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                Log.e("coordinates", data.getExtras().toString());
                // PlacePicker returns the chosen point as a parcelable AddressData under this
                // extra; a missing extra means nothing happens.
                AddressData addressData1 = data.getParcelableExtra("ADDRESS_INTENT");

                if (addressData1 != null) {
                    String lati = new DecimalFormat("##.#######").format(addressData1.getLatitude());
                    String longi = new DecimalFormat("##.#######").format(addressData1.getLongitude());
                    String addressData = lati + "," + longi;
                    // In the add flow the add dialog opens directly with the new coordinates.
                    if (!isFromEdit) {
                        ShowAddAddressDialog(addressData);
                    } else {
                        // In the edit flow the open edit dialog is replaced by one filled from the
                        // new point; if that dialog is no longer showing, the result is dropped.
                        if (mEditDialog.isShowing()) {
                            mEditDialog.dismiss();
                            ShowMapEditDialog(addressData);
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Builds the add dialog for a "lat,long" string. The point is reverse-geocoded to at most one
     * Address whose parts prefill the form, type selection is required, and save sends the values
     * to AddAddress as a new address. If geocoding throws IOException or finds nothing, the fields
     * stay empty and the user types them.
     */
    private void ShowAddAddressDialog(String coordi) {
        String address = null, city = null, state = null, country = null, postalCode = null, knownName = null, premises = null;
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(AddressMgmt.this, Locale.getDefault());
        // The coordinate string must hold a comma; otherwise arrOfStr[1] throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part makes parseDouble throw
        // NumberFormatException.
        String[] arrOfStr = coordi.split(",");
        double latitude = Double.parseDouble(arrOfStr[0]);
        double longitude = Double.parseDouble(arrOfStr[1]);
        try {
            // The geocoder call runs synchronously; IOException (for example, no network) is only
            // logged and leaves addresses null.
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            city = addresses.get(0).getLocality();
            state = addresses.get(0).getAdminArea();
            country = addresses.get(0).getCountryName();
            postalCode = addresses.get(0).getPostalCode();
            premises = addresses.get(0).getFeatureName(); // Only if available else return NULL
            knownName = addresses.get(0).getThoroughfare();
        }
        if (address != null && address.contains("Unnamed Road")) {
            address.replace("Unnamed Road,", "");
        }
        // When the geocoder gives no locality, the sub-admin area is used as the city instead.
        if (TextUtils.isEmpty(city) && addresses != null && !addresses.isEmpty()) {
            city = addresses.get(0).getSubAdminArea();
        }

        // The type resets to 0 for each new add dialog, so a choice left over from an earlier
        // dialog cannot carry over unseen.
        mAddressType = 0;
        final Dialog dialog = new Dialog(AddressMgmt.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.addaddress);
        TextView titletooltext = (TextView) dialog.findViewById(R.id.tooltitle);
        EditText mCusTypeAddress = (EditText) dialog.findViewById(R.id.customeaddress);
        EditText mhouseno = (EditText) dialog.findViewById(R.id.houseno);
        EditText maddress = (EditText) dialog.findViewById(R.id.address);
        EditText mcity = (EditText) dialog.findViewById(R.id.city);
        EditText mzipcode = (EditText) dialog.findViewById(R.id.zipcode);
        EditText mlandmark = (EditText) dialog.findViewById(R.id.landmark);
        EditText mstate = (EditText) dialog.findViewById(R.id.state);
        EditText mcountry = (EditText) dialog.findViewById(R.id.country);
        AppCompatImageView mhomeimg = (AppCompatImageView) dialog.findViewById(R.id.homeicon);
        AppCompatTextView mhomelabel = (AppCompatTextView) dialog.findViewById(R.id.homelabel);
        AppCompatImageView mofficeimg = (AppCompatImageView) dialog.findViewById(R.id.officeicon);
        AppCompatTextView mofficelable = (AppCompatTextView) dialog.findViewById(R.id.officelabel);
        AppCompatImageView motherimg = (AppCompatImageView) dialog.findViewById(R.id.othericon);
        AppCompatTextView motherlabel = (AppCompatTextView) dialog.findViewById(R.id.otherlabel);
        LinearLayout mhomeaddresslayout = (LinearLayout) dialog.findViewById(R.id.homelayout);
        LinearLayout mofficeaddresslayout = (LinearLayout) dialog.findViewById(R.id.officelayout);
        LinearLayout motheraddresslayout = (LinearLayout) dialog.findViewById(R.id.otherlayout);
        LinearLayout layout_bottom = (LinearLayout) dialog.findViewById(R.id.bottomlayout);
        View viewline = dialog.findViewById(R.id.viewline);


        TextView msave = (TextView) dialog.findViewById(R.id.save);
        TextView mcancel = (TextView) dialog.findViewById(R.id.cancel);

        // Unlike the toolbar colours, these button colours are parsed without an empty check, so
        // they must always be valid colour strings.
        viewline.setBackgroundColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        msave.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mcancel.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        layout_bottom.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));

        titletooltext.setText("ADD ADDRESS");
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            titletooltext.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            titletooltext.setBackgroundColor(Color.TRANSPARENT);
        }
        titletooltext.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));

        // Cancel only closes the dialog; nothing is sent and the list is unchanged.
        mcancel.setOnClickListener(v -> dialog.dismiss());
        // Choosing Home hides the custom-type field, sets type 1, highlights the home icon and
        // label in bold, and mutes the other two options.
        mhomeaddresslayout.setOnClickListener(view -> {
            mCusTypeAddress.setVisibility(View.GONE);
            mAddressType = 1;
            mhomeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#fd5296"));
            mhomelabel.setTypeface(Typeface.DEFAULT_BOLD);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        });
        // Choosing Office sets type 2 with the same highlight-and-mute pattern, and hides the
        // custom-type field.
        mofficeaddresslayout.setOnClickListener(view -> {
            mCusTypeAddress.setVisibility(View.GONE);
            mAddressType = 2;
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#fd5296"));
            mofficelable.setTypeface(Typeface.DEFAULT_BOLD);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        });

        // Choosing Other shows the custom-type field and sets type 3; whatever text is typed there
        // becomes the address type sent to the server.
        motheraddresslayout.setOnClickListener(view -> {
            mCusTypeAddress.setVisibility(View.VISIBLE);
            mAddressType = 3;
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#fd5296"));
            motherlabel.setTypeface(Typeface.DEFAULT_BOLD);
        });

        // Reads every field as typed and maps the type: 1 gives "Home", 2 gives "Office", anything
        // else gives the custom text. The checks run in order: type 3 with empty text warns, type
        // 0 warns, and otherwise the address is sent with key "0" and isEdit false, so the
        // server's reply is appended to the list.
        msave.setOnClickListener(view -> {
            String houseno = null, street = null, city1 = null, zipcode = null, state1 = null, country1 = null, landmark = null;
            String addresType = null;
            houseno = mhouseno.getText().toString();
            street = maddress.getText().toString();
            city1 = mcity.getText().toString();
            zipcode = mzipcode.getText().toString();
            landmark = mlandmark.getText().toString();
            state1 = mstate.getText().toString();
            country1 = mcountry.getText().toString();
                String customaddSre = mCusTypeAddress.getText().toString();
            if (mAddressType == 1) {
                addresType = "Home";
            } else if (mAddressType == 2) {
                addresType = "Office";
            } else {
                addresType = customaddSre;
            }
            if (mAddressType ==3 && TextUtils.isEmpty(customaddSre)) {
                ShowToast("Please enter the custom address type");
            }else if (mAddressType == 0) {
                ShowToast("Please select address type");
            } else {
                AddAddress(houseno, street, city1, zipcode, landmark, state1, country1, addresType, coordi,"0",dialog,false);
            }
        });
        // The feature name is dropped when it already contains the street name, so the street is
        // not repeated as the house number. For example, premises "12 Main Street" with
        // thoroughfare "Main Street" leaves the house number blank and the street as "Main
        // Street".
        if (!TextUtils.isEmpty(premises) && !TextUtils.isEmpty(knownName) && premises.contains(knownName)) {
            premises = null;
        }
        // Only non-empty geocoded parts are written, leaving the other fields as the layout
        // defines them; the landmark is never prefilled.
        if (!TextUtils.isEmpty(premises)) {
            mhouseno.setText(premises);
        }
        if (!TextUtils.isEmpty(city)) {
            mcity.setText(city);
        }
        if (!TextUtils.isEmpty(postalCode)) {
            mzipcode.setText(postalCode);
        }
        if (!TextUtils.isEmpty(state)) {
            mstate.setText(state);
        }
        if (!TextUtils.isEmpty(country)) {
            mcountry.setText(country);
        }
        if (!TextUtils.isEmpty(knownName)) {
            maddress.setText(knownName);
        }
        // The transparent window background lets the layout's own shape and corners show instead
        // of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Rebuilds the edit dialog after a new point is picked for an existing address. The fields
     * come from reverse-geocoding the new point, not from the stored address, and the type is
     * preselected from mAddressTypeStr. Save sends the new coordinates with mCustomerAddressSk as
     * an edit.
     */
    private void ShowMapEditDialog(String coordi) {
        String address = null, city = null, state = null, country = null, postalCode = null, knownName = null, premises = null;
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(AddressMgmt.this, Locale.getDefault());
        String[] arrOfStr = coordi.split(",");
        double latitude = Double.parseDouble(arrOfStr[0]);
        double longitude = Double.parseDouble(arrOfStr[1]);
        try {
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // Here 1 represent max location result to returned, by documents it recommended 1 to 5
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (addresses != null && !addresses.isEmpty()) {
            address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            city = addresses.get(0).getLocality();
            state = addresses.get(0).getAdminArea();
            country = addresses.get(0).getCountryName();
            postalCode = addresses.get(0).getPostalCode();
            premises = addresses.get(0).getFeatureName(); // Only if available else return NULL
            knownName = addresses.get(0).getThoroughfare();
        }

        // This dialog becomes the new mEditDialog, so a later picker result checks and replaces
        // this one.
        mEditDialog = new Dialog(AddressMgmt.this);
        mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEditDialog.setContentView(R.layout.addaddress);
        EditText mCusTypeAddress = (EditText) mEditDialog.findViewById(R.id.customeaddress);
        TextView mCustomLocation = (TextView) mEditDialog.findViewById(R.id.changelcoation);
        mCustomLocation.setVisibility(View.VISIBLE);
        mCustomLocation.setText("Choose another location");
        TextView titletooltext = (TextView) mEditDialog.findViewById(R.id.tooltitle);
        EditText mhouseno = (EditText) mEditDialog.findViewById(R.id.houseno);
        EditText maddress = (EditText) mEditDialog.findViewById(R.id.address);
        EditText mcity = (EditText) mEditDialog.findViewById(R.id.city);
        EditText mzipcode = (EditText) mEditDialog.findViewById(R.id.zipcode);
        EditText mlandmark = (EditText) mEditDialog.findViewById(R.id.landmark);
        EditText mstate = (EditText) mEditDialog.findViewById(R.id.state);
        EditText mcountry = (EditText) mEditDialog.findViewById(R.id.country);
        AppCompatImageView mhomeimg = (AppCompatImageView) mEditDialog.findViewById(R.id.homeicon);
        AppCompatTextView mhomelabel = (AppCompatTextView) mEditDialog.findViewById(R.id.homelabel);
        AppCompatImageView mofficeimg = (AppCompatImageView) mEditDialog.findViewById(R.id.officeicon);
        AppCompatTextView mofficelable = (AppCompatTextView) mEditDialog.findViewById(R.id.officelabel);
        AppCompatImageView motherimg = (AppCompatImageView) mEditDialog.findViewById(R.id.othericon);
        AppCompatTextView motherlabel = (AppCompatTextView) mEditDialog.findViewById(R.id.otherlabel);
        LinearLayout mhomeaddresslayout = (LinearLayout) mEditDialog.findViewById(R.id.homelayout);
        LinearLayout mofficeaddresslayout = (LinearLayout) mEditDialog.findViewById(R.id.officelayout);
        LinearLayout motheraddresslayout = (LinearLayout) mEditDialog.findViewById(R.id.otherlayout);
        LinearLayout layout_bottom = (LinearLayout) mEditDialog.findViewById(R.id.bottomlayout);
        View viewline = mEditDialog.findViewById(R.id.viewline);


        viewline.setBackgroundColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        TextView msave = (TextView) mEditDialog.findViewById(R.id.save);
        TextView mcancel = (TextView) mEditDialog.findViewById(R.id.cancel);
        msave.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mcancel.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        layout_bottom.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));

        titletooltext.setText("EDIT ADDRESS");
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            titletooltext.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            titletooltext.setBackgroundColor(Color.TRANSPARENT);
        }
        titletooltext.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));

        mcancel.setOnClickListener(v -> mEditDialog.dismiss());

        // mAddressTypeStr must be non-null here; it is set by ShowEditAddressDialog before this
        // flow can start. "Home" and "Office" match without regard to case and are normalised, and
        // any other label is treated as custom and placed, trimmed, in the custom field.
        if (mAddressTypeStr.equalsIgnoreCase("Home")) {
            mAddressType = 1;
            mAddressTypeStr = "Home";
            mCusTypeAddress.setVisibility(View.GONE);
            mhomeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#fd5296"));
            mhomelabel.setTypeface(Typeface.DEFAULT_BOLD);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        } else if (mAddressTypeStr.equalsIgnoreCase("Office")) {
            mAddressType = 2;
            mAddressTypeStr = "Office";
            mCusTypeAddress.setVisibility(View.GONE);
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#fd5296"));
            mofficelable.setTypeface(Typeface.DEFAULT_BOLD);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        } else {
            mAddressType = 3;
            mCusTypeAddress.setVisibility(View.VISIBLE);
            mCusTypeAddress.setText(mAddressTypeStr.trim());
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#fd5296"));
            motherlabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // In this dialog the type buttons also update mAddressTypeStr, so the label stays in step
        // with the choice if the dialog is rebuilt again.
        mhomeaddresslayout.setOnClickListener(view -> {
            mAddressType = 1;
            mAddressTypeStr = "Home";
            mCusTypeAddress.setVisibility(View.GONE);
            mhomeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#fd5296"));
            mhomelabel.setTypeface(Typeface.DEFAULT_BOLD);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        });
        mofficeaddresslayout.setOnClickListener(view -> {
            mAddressType = 2;
            mAddressTypeStr = "Office";
            mCusTypeAddress.setVisibility(View.GONE);
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#fd5296"));
            mofficelable.setTypeface(Typeface.DEFAULT_BOLD);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        });

        // Choosing Other clears the stored label to ""; the custom text is written back into
        // mAddressTypeStr when saving.
        motheraddresslayout.setOnClickListener(view -> {
            mAddressType = 3;
            mAddressTypeStr = "";
            mCusTypeAddress.setVisibility(View.VISIBLE);
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#fd5296"));
            motherlabel.setTypeface(Typeface.DEFAULT_BOLD);
        });

        // Same field reading and checks as the add dialog, but the request carries the edited
        // address's key and isEdit true, so the reply replaces the row at mAddressPosition.
        msave.setOnClickListener(view -> {
            String houseno = null, street = null, city1 = null, zipcode = null, state1 = null, country1 = null, landmark = null;
            String addresType = null;
            houseno = mhouseno.getText().toString();
            street = maddress.getText().toString();
            city1 = mcity.getText().toString();
            zipcode = mzipcode.getText().toString();
            landmark = mlandmark.getText().toString();
            state1 = mstate.getText().toString();
            country1 = mcountry.getText().toString();
            String customaddSre = mCusTypeAddress.getText().toString();
            if (mAddressType == 1) {
                addresType = "Home";
            } else if (mAddressType == 2) {
                addresType = "Office";
            } else {
                addresType = customaddSre;
                // Keeps the custom label so a rebuilt edit dialog preselects it.
                mAddressTypeStr = customaddSre;
            }
            if (mAddressType == 3 && TextUtils.isEmpty(customaddSre)) {
                ShowToast("Please enter the custom address type");
            }else if (mAddressType == 0) {
                ShowToast("Please select address type");
            } else {
                AddAddress(houseno, street, city1, zipcode, landmark, state1, country1, addresType, coordi,mCustomerAddressSk,mEditDialog,true);
            }
        });
        // Same sub-admin fallback as the add dialog, applied here after the listeners are set up
        // but before the fields are filled.
        if (TextUtils.isEmpty(city) && addresses != null && !addresses.isEmpty()) {
            city = addresses.get(0).getSubAdminArea();
        }
        if (!TextUtils.isEmpty(premises) && !TextUtils.isEmpty(knownName) && premises.contains(knownName)) {
            premises = null;
        }

        if (!TextUtils.isEmpty(premises)) {
            mhouseno.setText(premises);
        }
        if (!TextUtils.isEmpty(city)) {
            mcity.setText(city);
        }
        if (!TextUtils.isEmpty(postalCode)) {
            mzipcode.setText(postalCode);
        }
        if (!TextUtils.isEmpty(state)) {
            mstate.setText(state);
        }
        if (!TextUtils.isEmpty(country)) {
            mcountry.setText(country);
        }
        if (!TextUtils.isEmpty(knownName)) {
            maddress.setText(knownName);
        }

        mEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mEditDialog.show();
    }



    /**
     * Opens the edit dialog for a stored address, prefilled from its saved values. The address key
     * and type label are kept in fields for the map flow. "Choose another location" opens the
     * picker at the stored point, and its result replaces this dialog through ShowMapEditDialog.
     * Save keeps the stored coordinates.
     */
    private void ShowEditAddressDialog(CustomerAddressList customerAddressList) {
        mCustomerAddressSk =customerAddressList.CustomerAddressSK;
        mAddressTypeStr = customerAddressList.AddressType;
        // A local copy of the key used by this dialog's save, unaffected by later changes to
        // mCustomerAddressSk.
        String mCustomerAddressSK = customerAddressList.CustomerAddressSK;

        mEditDialog = new Dialog(AddressMgmt.this);
        mEditDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mEditDialog.setContentView(R.layout.addaddress);
        EditText mCusTypeAddress = (EditText) mEditDialog.findViewById(R.id.customeaddress);
        TextView mCustomLocation = (TextView) mEditDialog.findViewById(R.id.changelcoation);
        mCustomLocation.setVisibility(View.VISIBLE);
        mCustomLocation.setText("Choose another location");
        // Adds the underline flag on top of the existing paint flags, so the option reads like a
        // link.
        mCustomLocation.setPaintFlags(mCustomLocation.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        TextView titletooltext = (TextView) mEditDialog.findViewById(R.id.tooltitle);
        EditText mhouseno = (EditText) mEditDialog.findViewById(R.id.houseno);
        EditText maddress = (EditText) mEditDialog.findViewById(R.id.address);
        EditText mcity = (EditText) mEditDialog.findViewById(R.id.city);
        EditText mzipcode = (EditText) mEditDialog.findViewById(R.id.zipcode);
        EditText mlandmark = (EditText) mEditDialog.findViewById(R.id.landmark);
        EditText mstate = (EditText) mEditDialog.findViewById(R.id.state);
        EditText mcountry = (EditText) mEditDialog.findViewById(R.id.country);
        AppCompatImageView mhomeimg = (AppCompatImageView) mEditDialog.findViewById(R.id.homeicon);
        AppCompatTextView mhomelabel = (AppCompatTextView) mEditDialog.findViewById(R.id.homelabel);
        AppCompatImageView mofficeimg = (AppCompatImageView) mEditDialog.findViewById(R.id.officeicon);
        AppCompatTextView mofficelable = (AppCompatTextView) mEditDialog.findViewById(R.id.officelabel);
        AppCompatImageView motherimg = (AppCompatImageView) mEditDialog.findViewById(R.id.othericon);
        AppCompatTextView motherlabel = (AppCompatTextView) mEditDialog.findViewById(R.id.otherlabel);
        LinearLayout mhomeaddresslayout = (LinearLayout) mEditDialog.findViewById(R.id.homelayout);
        LinearLayout mofficeaddresslayout = (LinearLayout) mEditDialog.findViewById(R.id.officelayout);
        LinearLayout motheraddresslayout = (LinearLayout) mEditDialog.findViewById(R.id.otherlayout);
        LinearLayout layout_bottom = (LinearLayout) mEditDialog.findViewById(R.id.bottomlayout);
        View viewline = mEditDialog.findViewById(R.id.viewline);


        viewline.setBackgroundColor(Color.parseColor(LoginDetails.getButtonTextColor()));

        TextView msave = (TextView) mEditDialog.findViewById(R.id.save);
        TextView mcancel = (TextView) mEditDialog.findViewById(R.id.cancel);
        msave.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        mcancel.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        layout_bottom.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));

        titletooltext.setText("EDIT ADDRESS");
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            titletooltext.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            titletooltext.setBackgroundColor(Color.TRANSPARENT);
        }
        titletooltext.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));

        mcancel.setOnClickListener(v -> mEditDialog.dismiss());
        // AddressType must be non-null, because equalsIgnoreCase is called on it; any label other
        // than Home or Office selects the custom option with its trimmed text.
        if (customerAddressList.AddressType.equalsIgnoreCase("Home")) {
            mAddressType = 1;
            mhomeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#fd5296"));
            mhomelabel.setTypeface(Typeface.DEFAULT_BOLD);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);

        } else if (customerAddressList.AddressType.equalsIgnoreCase("Office")) {
            mAddressType = 2;
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#fd5296"));
            mofficelable.setTypeface(Typeface.DEFAULT_BOLD);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);

        } else {
            mAddressType = 3;
            mCusTypeAddress.setText(customerAddressList.AddressType.trim());
            mCusTypeAddress.setVisibility(View.VISIBLE);
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#fd5296"));
            motherlabel.setTypeface(Typeface.DEFAULT_BOLD);
        }
        // The option listeners repeat the add dialog's pattern: Home sets 1, Office sets 2, Other
        // sets 3 and shows the custom field.
        mhomeaddresslayout.setOnClickListener(view -> {
            mAddressType = 1;
            mCusTypeAddress.setVisibility(View.GONE);
            mhomeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#fd5296"));
            mhomelabel.setTypeface(Typeface.DEFAULT_BOLD);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        });
        mofficeaddresslayout.setOnClickListener(view -> {
            mAddressType = 2;
            mCusTypeAddress.setVisibility(View.GONE);
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#fd5296"));
            mofficelable.setTypeface(Typeface.DEFAULT_BOLD);
            motherimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#8D8D95"));
            motherlabel.setTypeface(Typeface.DEFAULT);
        });

        motheraddresslayout.setOnClickListener(view -> {
            mAddressType = 3;
            mCusTypeAddress.setVisibility(View.VISIBLE);
            mhomeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mhomelabel.setTextColor(Color.parseColor("#8D8D95"));
            mhomelabel.setTypeface(Typeface.DEFAULT);
            mofficeimg.setColorFilter(Color.parseColor("#8D8D95"), PorterDuff.Mode.SRC_ATOP);
            mofficelable.setTextColor(Color.parseColor("#8D8D95"));
            mofficelable.setTypeface(Typeface.DEFAULT);
            motherimg.setColorFilter(Color.parseColor("#fd5296"), PorterDuff.Mode.SRC_ATOP);
            motherlabel.setTextColor(Color.parseColor("#fd5296"));
            motherlabel.setTypeface(Typeface.DEFAULT_BOLD);
        });
        // The stored Coordinates must be "lat,long"; a value without a comma throws when the
        // second part is read.
        mCustomLocation.setOnClickListener(view -> {
            Intent intent;
            String[] arrOfStr = customerAddressList.Coordinates.split(",");
            double latitude = Double.parseDouble(arrOfStr[0]);
            double longitude = Double.parseDouble(arrOfStr[1]);
            // The flag must be set before launching the picker, so that onActivityResult sends the
            // result to the edit flow.
            isFromEdit = true;
            intent = new PlacePicker.IntentBuilder()
                    .setLatLong(latitude, longitude)  // Initial Latitude and Longitude the Map will load into
                    .showLatLong(true)
                    .setMapZoom(12.0f)
                    .setAddressRequired(true)
                    .hideMarkerShadow(true)
                    .setMarkerImageImageColor(R.color.colorPrimary)
                    .setFabColor(R.color.button_color_pressed)
                    .setPrimaryTextColor(R.color.red) // Change text color of Shortened Address
                    .setSecondaryTextColor(R.color.gray_text_1) // Change text color of full Address
                    .setBottomViewColor(R.color.white) // Change Address View Background Color
                    .setMapType(MapType.NORMAL)
                    .setPlaceSearchBar(true, "YOUR_GOOGLE_PLACES_API_KEY") //Activate GooglePlace Search Bar. Second parameter is API KEY.
                    .onlyCoordinates(true)  //Get only Coordinates from Place Picker
                    .hideLocationButton(false)
                    .disableMarkerAnimation(true)
                    .build(AddressMgmt.this);
            // Uses the same request code 100 as the add flow.
            startActivityForResult(intent, 100);

        });

        // Same checks as the other dialogs, but it sends the stored coordinates unchanged together
        // with this dialog's key as an edit.
        msave.setOnClickListener(view -> {
            String houseno = null, street = null, city1 = null, zipcode = null, state1 = null, country1 = null, landmark = null;
            String addresType = null;
            houseno = mhouseno.getText().toString();
            street = maddress.getText().toString();
            city1 = mcity.getText().toString();
            zipcode = mzipcode.getText().toString();
            landmark = mlandmark.getText().toString();
            state1 = mstate.getText().toString();
            country1 = mcountry.getText().toString();
            String customaddSre = mCusTypeAddress.getText().toString();
            if (mAddressType == 1) {
                addresType = "Home";
            } else if (mAddressType == 2) {
                addresType = "Office";
            } else {
                addresType = customaddSre;
            }
            if (mAddressType ==3 && TextUtils.isEmpty(customaddSre)) {
                ShowToast("Please enter the custom address type");
            }else if (mAddressType == 0) {
                ShowToast("Please select address type");
            } else {
                AddAddress(houseno, street, city1, zipcode, landmark, state1, country1, addresType, customerAddressList.Coordinates,mCustomerAddressSK,mEditDialog,true);
            }
        });
        // Stored values are shown as saved, except the landmark: WordUtils.capitalize capitalises
        // each word, so "near city park" becomes "Near City Park", and null stays null.
        mhouseno.setText(customerAddressList.HouseNo);
        maddress.setText(customerAddressList.Street);
        mcity.setText(customerAddressList.City);
        mzipcode.setText(customerAddressList.Zipcode);
        mstate.setText(customerAddressList.State);
        mcountry.setText(customerAddressList.Country);
        mlandmark.setText(WordUtils.capitalize(customerAddressList.Landmark));
        mEditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mEditDialog.show();
    }

    /**
     * Sends one address to ManageAddressDetails, adding or updating it. A 200 reply with Msg
     * "Success" closes the given dialog and puts the first address of the reply into the list:
     * replacing the edited row or appending a new one. Any reply with a message shows DisplayMsg
     * through the language lookup. A non-200 reply or a failure only closes the progress dialog,
     * leaving the form open so the user can retry.
     */
    private void AddAddress(String houseno, String street, String city1, String zipcode, String landmark, String state1, String country1, String addresType, String coordinates,String customerAddressSk,Dialog addressdailog,boolean isEdit) {
        mApp_Process_Bar.showDialog(null);
        CustomerAddressList addressList = new CustomerAddressList();
        addressList.AddressType = addresType;
        addressList.Coordinates = coordinates;
        // The customer key always comes from LoginDetails, so the address is saved for the
        // logged-in customer.
        addressList.CustomerSK = String.valueOf(LoginDetails.getCUSTOMERSK());
        addressList.HouseNo = houseno;
        addressList.Street = street;
        addressList.City = city1;
        addressList.Zipcode = zipcode;
        addressList.Landmark = landmark;
        addressList.State = state1;
        addressList.Country = country1;
        // For new addresses the callers pass "0"; for edits they pass the existing address key.
        addressList.CustomerAddressSK = customerAddressSk;
        CommonCheck.GetServicesUpgrade().ManageAddressDetails(addressList).enqueue(new Callback<GetAddressList_Response>() {
            @Override
            public void onResponse(Call<GetAddressList_Response> call, Response<GetAddressList_Response> response) {

                if (response.code() == 200) {
                    mApp_Process_Bar.closeDialog();
                    GetAddressList_Response mGetAddressList_Response = response.body();
                    if (mGetAddressList_Response != null)
                        if (mGetAddressList_Response.ServerMsg != null)
                            if (!TextUtils.isEmpty(mGetAddressList_Response.ServerMsg.Msg)) {
                                if (mGetAddressList_Response.ServerMsg.Msg.equalsIgnoreCase("Success")) {
                                    addressdailog.dismiss();
                                    if (isEdit) {
                                        // Records that addresses were modified; Variableinit reads
                                        // this flag to pick the localised title.
                                        Constants.AddressModiy = true;
                                        // The row is replaced only when an edit position was
                                        // recorded; with -1 the save succeeds but the list is left
                                        // unchanged.
                                        if (mAddressPosition != -1) {
                                            mCustomerAddressList.remove(mAddressPosition);
                                            // Removing and then inserting at the same index
                                            // replaces the row in place: editing index 2 of 5 rows
                                            // keeps 5 rows, with index 2 now holding the server's
                                            // version.
                                            mCustomerAddressList.add(mAddressPosition, mGetAddressList_Response.CustomerAddressList.get(0));
                                            mAddressList_Adapter.notifyDataSetChanged();
                                            mAddressPosition = -1;
                                        }

                                    } else {
                                        mCustomerAddressList.add(mGetAddressList_Response.CustomerAddressList.get(0));
                                        // The adapter can be missing if the first load did not
                                        // succeed, so it is created here around the list on the
                                        // first successful add.
                                        if (mAddresslistview.getAdapter() == null) {
                                            mAddressList_Adapter = new AddressList_Adapter(mCustomerAddressList, AddressMgmt.this);
                                            mAddresslistview.setAdapter(mAddressList_Adapter);
                                        } else {
                                            mAddresslistview.getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                    ShowToast(CommonCheck.GetLanguageObject(mGetAddressList_Response.ServerMsg.DisplayMsg));
                                } else {
                                    ShowToast(CommonCheck.GetLanguageObject(mGetAddressList_Response.ServerMsg.DisplayMsg));
                                }
                            }
                } else {
                    mApp_Process_Bar.closeDialog();
                }

            }

            @Override
            public void onFailure(Call<GetAddressList_Response> call, Throwable t) {
                mApp_Process_Bar.closeDialog();
            }
        });
    }

    /**
     * Shows a short toast on this activity.
     */
    private void ShowToast(String msg) {
        Toast.makeText(AddressMgmt.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives row actions from the adapter: flag 1 opens the edit dialog, flag 2 deletes on the
     * server, flag 3 hands the address to the appointment screen. Other flags are ignored.
     */
    @Override
    public void onMethodCallback(int postion, int Addressflag) {
        if (Addressflag == 1) {
            // Remembers which row is being edited, so AddAddress can replace it once the save
            // succeeds.
            mAddressPosition = postion;
            ShowEditAddressDialog(mCustomerAddressList.get(postion));
        } else if (Addressflag == 2) {
            mApp_Process_Bar.showDialog(null);
            // Deletes by the row's address key; the row index captured here is used again when the
            // reply arrives.
            CommonCheck.GetServicesUpgrade().DeleteAddress(mCustomerAddressList.get(postion).CustomerAddressSK).enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    if (response.code() == 200) {
                        mApp_Process_Bar.closeDialog();
                        Server_Message_Response mServer_Message_Response = response.body();
                        if (mServer_Message_Response != null) {
                            if (!TextUtils.isEmpty(mServer_Message_Response.getMsg())) {
                                if (mServer_Message_Response.getMsg().equalsIgnoreCase("Success")) {
                                    ShowToast(CommonCheck.GetLanguageObject(mServer_Message_Response.getDisplayMsg()));
                                    // The row is removed only after the server confirms, so the
                                    // list matches the server's state.
                                    mCustomerAddressList.remove(postion);
                                    mAddresslistview.getAdapter().notifyDataSetChanged();
                                } else {
                                    ShowToast(CommonCheck.GetLanguageObject(mServer_Message_Response.getDisplayMsg()));
                                }
                            }
                        }
                    } else {
                        mApp_Process_Bar.closeDialog();
                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    mApp_Process_Bar.closeDialog();
                }
            });
        } else if (Addressflag == 3) {
            // Flag 3 acts only when the screen was opened from appointment creation; otherwise the
            // tap does nothing.
            if (Constants.isFromAddAppointment) {
                Constants.isClickedMobileAddress = true;
                Add_Appointment_AdvisorFragment.mCustomerAddressSK = mCustomerAddressList.get(postion).CustomerAddressSK;
                // Builds a one-line address from the stored parts. For example, "12", "Main St",
                // "Springfield", "IL", "62701", "USA" becomes "12 Main St, Springfield, IL 62701
                // USA"; a null part appears as the text "null".
                Add_Appointment_AdvisorFragment.mCustomerAddressDetail = mCustomerAddressList.get(postion).HouseNo+" "+mCustomerAddressList.get(postion).Street+", "+mCustomerAddressList.get(postion).City+", "+mCustomerAddressList.get(postion).State+" "+mCustomerAddressList.get(postion).Zipcode+" "+mCustomerAddressList.get(postion).Country;
                // Finishing returns to the appointment screen, which can read the key and text
                // just written to the fragment's static fields.
                finish();
            }
        }
    }

    /**
     * Clears the edit flag when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isFromEdit = false;
    }

}
