/*
 * A screen for an accident report: it shows a date and time label, comment and claim-number
 * fields, and two buttons for setting where the vehicle is. onViewCreated builds the view state
 * once through Variableinit, and every tap is routed through onClick. The date label is filled in
 * two steps: ShowDateTimePicker opens a date picker, onDateSet builds the date text and opens a
 * time picker, and onTimeSet appends the time. The current-location button waits for a GPS fix
 * from CurrentLocationListener, converts it to a what3words result, and geocodes it into the
 * address label. onResume geocodes the shared mLatLng again as a pinned location.
 */
package com.calromex.vvgarage.fragments;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CurrentLocationListener;
import com.calromex.vvgarage.activity.Find_AccidentPlace;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.google.android.gms.maps.model.LatLng;
import com.what3words.androidwrapper.What3WordsV3;
import com.what3words.javawrapper.request.Coordinates;
import com.what3words.javawrapper.response.ConvertTo3WA;

import java.io.IOException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyShop_AccReports extends Fragment implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextView mLocationAddress,mWhats3word,mChooseDate;
    private What3WordsV3 mWhat3WordsV3;
    private LocationManager mLocationManager;
    /**
     * Static, so the last position outlives this fragment instance and other classes can set or
     * read it; onResume only uses it when it is non-null and its latitude is not exactly 0.
     */
    public static LatLng mLatLng;
    /**
     * Latest results kept on the fragment: the geocoded address line, the what3words text and the
     * date and time string built by the pickers.
     */
    private String mVehicleLocation,mWhats3Words,mDateTime;
    private EditText mComments,mInsuranceClaimNo;
    /**
     * Created fresh by ShowDateTimePicker and read again in onDateSet and onTimeSet, so the date
     * dialog must be opened through that method first.
     */
    private Calendar date;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.myshop_accreports,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Variableinit(view);
    }

    private void Variableinit(View view) {
        mWhat3WordsV3 = new What3WordsV3("YOUR_WHAT3WORDS_API_KEY", getActivity());
        // Used only to check whether the GPS provider is on before the current-location lookup.
        mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        mLocationAddress = (TextView) view.findViewById(R.id.locationaddress);
        mWhats3word = (TextView) view.findViewById(R.id.filewhats3word);
        mComments = (EditText) view.findViewById(R.id.comments);
        mInsuranceClaimNo = (EditText) view.findViewById(R.id.insclaimno);
        mChooseDate = (TextView) view.findViewById(R.id.choosedate);
        TextView usemap = (TextView) view.findViewById(R.id.findmycar);
        TextView use3words = (TextView) view.findViewById(R.id.findmycarmap);
        usemap.setText("Use Map");
        use3words.setText("Use Whats3Words");
        // Code 0 adds no icon to the two location buttons; code 3 puts the date icon on the date
        // label.
        SetBackgroundColor(usemap,0);
        SetBackgroundColor(use3words,0);
        SetBackgroundColor(mChooseDate,3);
        usemap.setOnClickListener(this);
        use3words.setOnClickListener(this);
        mChooseDate.setOnClickListener(this);
        // The starting label uses the same "yyyy-MM-dd hh:mm a" layout that onDateSet and
        // onTimeSet build later, so the label looks the same before and after picking.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.getDefault());
        String datetime = simpleDateFormat.format(new Date());
        mChooseDate.setText(datetime);
        mComments.setHint("Comments");
        mInsuranceClaimNo.setHint("Insurance Claim No");
    }
    private void ShowDateTimePicker() {
        date = Calendar.getInstance();
        int year = date.get(Calendar.YEAR);
        int month = date.get(Calendar.MONTH);
        int day = date.get(Calendar.DAY_OF_MONTH);

        // This fragment is the OnDateSetListener, so picking a day calls onDateSet below.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),this,year,month,day);
        // Disable future date
        datePickerDialog.getDatePicker().setMaxDate(date.getTimeInMillis());
        datePickerDialog.show();
    }

    /**
     * Gives a view a rounded background in the login-configured button color and text color, then
     * adds an icon at the end. Code 1 adds an arrow, 2 a location icon and 3 a date icon. Any
     * other code adds none. Color.parseColor throws IllegalArgumentException if either stored
     * color string is not a valid color.
     */
    private void SetBackgroundColor(TextView textView,int dodrawable){
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        int color = Color.parseColor(LoginDetails.getButtonBGColor());
        shape.setColor(color);
        // Eight values are the x and y radius for each of the four corners, so every corner is
        // rounded by 20 px.
        shape.setCornerRadii(new float[] { 20, 20, 20, 20,20,20,20,20 });
        textView.setBackground(shape);
        textView.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        if(dodrawable == 1){
            Drawable mDrawable =  getContext().getResources().getDrawable(R.drawable.ic_keyboard_right);
            if (mDrawable != null) {
                // SRC_IN keeps the icon's shape but paints it fully in the text color, so the icon
                // matches the label.
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,mDrawable, null);
            }
        }else if (dodrawable == 2){
            Drawable mDrawable =  getContext().getResources().getDrawable(R.drawable.mylocationico);
            if (mDrawable != null) {
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,mDrawable, null);
            }
        }else if (dodrawable == 3){
            Drawable mDrawable =  getContext().getResources().getDrawable(R.drawable.dateicon);
            if (mDrawable != null) {
                mDrawable.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), PorterDuff.Mode.SRC_IN);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null,mDrawable, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.findmycar:
                startActivity(new Intent(getActivity(), Find_AccidentPlace.class));
                break;
            case R.id.findmycarmap:
                try {
                    // permitAll lifts StrictMode's thread checks here, so the network calls in the
                    // observer below can run on the main thread without being rejected.
                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                    StrictMode.setThreadPolicy(policy);
                    // When GPS is off, the user is only sent to the location settings. No observer
                    // is registered, so the button must be tapped again after GPS is turned on.
                    if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        getActivity().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    } else {
                        // An earlier tap's observer is removed first, so each fix is looked up once.
                        CurrentLocationListener.getInstance(getActivity()).removeObservers(this);
                        // The try block only covers registration. onChanged runs later for each
                        // new fix, outside this try, so exceptions thrown there are not caught
                        // here.
                        CurrentLocationListener.getInstance(getActivity()).observe(this, new Observer<Location>() {
                            @Override
                            public void onChanged(Location locationss) {
                                mLatLng = new LatLng(locationss.getLatitude(),locationss.getLongitude());
                                // execute() is a blocking call made on the main thread for each
                                // location update; it asks for the English three-word result.
                                ConvertTo3WA convertTo3WA = mWhat3WordsV3.convertTo3wa(new Coordinates(mLatLng.latitude, mLatLng.longitude))
                                        .language("en").execute();
                                // Type 3 keeps mWhats3word visible, unlike types 1 and 2, so the
                                // three-word text shown just below stays on screen with the
                                // address.
                                UpdateMylocationAddress(3, mLatLng.latitude,mLatLng.longitude);
                                mWhats3word.setText(convertTo3WA.getMap());
                                mWhats3word.setVisibility(View.VISIBLE);
                                mWhats3Words = convertTo3WA.getMap();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case R.id.choosedate:
                ShowDateTimePicker();
                break;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The picker's month is zero-based, so a month index of 2 with day 5 becomes "03" and "05"
        // after padding, giving "-03-05" in the text.
        String formattedMonth = String.valueOf(month + 1);

        if (formattedMonth.length() == 1) {

            formattedMonth = "0" + formattedMonth;

        }

        String formattedDay = String.valueOf(dayOfMonth);

        if (formattedDay.length() == 1) {

            formattedDay = "0" + formattedDay;

        }

        // mDateTime is reset to the date alone here, so picking again does not append a second
        // time to an old string.
        mDateTime = year + "-" + (formattedMonth) + "-" + (formattedDay);
        // The time dialog opens at the current hour and minute read from date, in 12-hour mode. If
        // it is cancelled, mDateTime holds only the date and the label keeps its old text.
        new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                date.set(Calendar.HOUR_OF_DAY, hourOfDay);
                date.set(Calendar.MINUTE, minute);
                // Hour 14 and minute 7 give a Time that "hh:mm a" formats as "02:07 PM" in an
                // English locale, so the label ends in that 12-hour form.
                Time time = new Time(hourOfDay,minute,00);
                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                String formatedTime = sdf.format(time);
                mDateTime = mDateTime + " " + formatedTime;
                mChooseDate.setText(mDateTime);
            }
        }, date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE),false).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen comes back into view, a stored position is shown as the pinned location,
        // type 2.
        if(mLatLng != null && mLatLng.latitude != 0){
            UpdateMylocationAddress(2, mLatLng.latitude,mLatLng.longitude);
        }
    }

    private void UpdateMylocationAddress(int MyloacationType,double latitude,double longitude) {
        Geocoder geocoder;
        List<Address> addresses;
        // The address text comes in the device's default locale.
        geocoder = new Geocoder(getActivity(), Locale.getDefault());


        try {
            // Only one result is asked for, and only its first address line is shown.
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            // No address known for this position
            if (addresses == null || addresses.isEmpty()) {
                return;
            }
            String address = addresses.get(0).getAddressLine(0); // If any additional address line present than only, check with max available address lines by getMaxAddressLineIndex()
            String city = addresses.get(0).getLocality();
            String state = addresses.get(0).getAdminArea();
            String country = addresses.get(0).getCountryName();
            String postalCode = addresses.get(0).getPostalCode();
            String knownName = addresses.get(0).getFeatureName();
            mVehicleLocation = address;
            String myLocation = null;
            // The type only picks the label prefix. Types 1 and 2 also hide the what3words text,
            // and type 3 leaves it as it is.
            if(MyloacationType == 1){
                mWhats3word.setVisibility(View.GONE);
                myLocation = "<b> You'r Vehicle Current Location is: </b> " + mVehicleLocation;
            }else if (MyloacationType == 2){
                mWhats3word.setVisibility(View.GONE);
                myLocation = "<b> You'r Vehicle Pinned Location is: </b>" + mVehicleLocation;
            }else if (MyloacationType == 3){
                myLocation = "<b> You'r Vehicle Whasts3words Location is: </b>" + mVehicleLocation;
            }
            mLocationAddress.setVisibility(View.VISIBLE);
            mLocationAddress.setText(Html.fromHtml(myLocation));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
