/*
 * Binds a list of vehicle appointments into RecyclerView cards. Each card shows the appointment
 * date and time, a shop name or mobile-mechanic address, a coloured status pill, a plate or VIN, a
 * vehicle-type icon and an optional pay button. A card's options icon opens a popup whose entries
 * GetmenuItems builds from the status code and parent shop. The popup's click handler maps each
 * index back to an edit, details, approve or quote screen, or to a cancel dialog. Screens are
 * launched with Intent extras plus static Constants fields set just before each launch. The cancel
 * dialog offers single-choice reasons through onMethodCallback, sends a Retrofit cancel request
 * and reports success to the owner through AppoimtmentOnclick with code 0; pay taps report code 1.
 */
package com.calromex.vvgarage.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calromex.vvgarage.Interface_Onclick.AppoimtmentOnclick;
import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.ApproveQuoteObservations;
import com.calromex.vvgarage.activity.ApproveVehicle;
import com.calromex.vvgarage.activity.Locate_Me;
import com.calromex.vvgarage.activity.MenuDetailsPage;
import com.calromex.vvgarage.fragments.AppoinmentFragment;
import com.calromex.vvgarage.models.CancelReasons;
import com.calromex.vvgarage.models.Cancel_Appointment_Request;
import com.calromex.vvgarage.models.List_of_Appointments;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.commons.text.WordUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements Grid_Lights_Onclick so the reason list inside the cancel dialog can send taps back to
 * onMethodCallback; this adapter passes itself to CancelReason_Adapter as that callback.
 */
public class Appointment_list_Adapter extends RecyclerView.Adapter<Appointment_list_Adapter.MyViewHolder> implements Grid_Lights_Onclick {
    /**
     * Labels of the most recently opened options popup, rebuilt by GetmenuItems on each options
     * click; their order defines the indices the popup handler switches on.
     */
    private List<String> mMenuItems;
    /**
     * Adapter of the cancel dialog currently being built; onMethodCallback refreshes it after
     * changing a selection.
     */
    private CancelReason_Adapter mCancelReasonAdapter;
    /**
     * Reason rows for the cancel dialog. They are replaced with fresh, unselected rows each time a
     * dialog is built, changed by onMethodCallback and read by the dialog's confirm button, so
     * only one dialog's choices are held at a time.
     */
    private ArrayList<CancelReasons> mCancelArray = new ArrayList<>();
    private Context mContext;
    /**
     * One card per element. Positions in this list are stored as view tags at bind time and read
     * back on click to find the appointment again.
     */
    private ArrayList<List_of_Appointments.VehicleAppointmentList> mAppointment_Model;
    PreferenceManager mPrefsMgr;

    /**
     * Owner callback, told about pay taps (code 1) and successful cancellations (code 0) together
     * with the row position.
     */
    AppoimtmentOnclick mAppointmentList_Onclick;
    /**
     * Progress dialog shown while a cancel request is in flight and dismissed in its response and
     * failure callbacks.
     */
    AppProcessBar mApp_Processbar;

    public Appointment_list_Adapter(Context context, ArrayList<List_of_Appointments.VehicleAppointmentList> appointment_model, AppoimtmentOnclick appointmentList_onclick) {
        mAppointment_Model = appointment_model;
        mContext = context;
        mApp_Processbar=new AppProcessBar(mContext);
        mAppointmentList_Onclick=appointmentList_onclick;
        // The singleton supplies both the date patterns and every translated label used in this
        // adapter.
        mPrefsMgr=PreferenceManager.getInstance();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.appoinment_list_item, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * Parses a server timestamp with the pattern stored under And_DateTimeUTCFormat, reading it as
     * UTC, and reformats it with the And_DateTimeFormat pattern. Returns null when parsing fails,
     * which onBindViewHolder takes as the signal to show the raw AppointmentDate instead.
     */
    private String Change_DateFormat(String date) {
        Date d = null;
        String formatteddate = null;
        SimpleDateFormat dates = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeUTCFormat",""));
        dates.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            d = dates.parse(date);
            // The second formatter is built without setting a zone, so it uses the device's
            // default time zone and the UTC instant is shown in local time.
            dates = new SimpleDateFormat(mPrefsMgr.getString("And_DateTimeFormat",""));
            formatteddate = dates.format(d);
        } catch (ParseException e) {
            // On a ParseException formatteddate stays null, and that null is the result.
            e.printStackTrace();
        }
        return formatteddate;
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, int i) {
        if (!TextUtils.isEmpty(mAppointment_Model.get(i).getShowTime())) {
            // A ShowTime of "0" means the raw AppointmentDate is shown as is and the time row is
            // hidden. Any other value shows the converted AppointmentTHTime split into its date
            // and time, or the raw AppointmentDate when the conversion fails.
            if (mAppointment_Model.get(i).getShowTime().equalsIgnoreCase("0")) {
                // Hiding the time row leaves only the date line, which then holds the server's
                // AppointmentDate text unchanged.
                myViewHolder.mTimelayout.setVisibility(View.GONE);
                myViewHolder.mAppointment_date.setText(mAppointment_Model.get(i).getAppointmentDate());
            } else {
                myViewHolder.mShop_Icon.setColorFilter(Color.parseColor("#3461a0"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                String date = Change_DateFormat(mAppointment_Model.get(i).getAppointmentTHTime());
                if (date == null) {
                    // Same fallback as the ShowTime "0" case, used when the timestamp could not be
                    // parsed.
                    myViewHolder.mTimelayout.setVisibility(View.GONE);
                    myViewHolder.mAppointment_date.setText(mAppointment_Model.get(i).getAppointmentDate());
                } else {
                // The formatted value is split on single spaces. Element 0 is shown as the date
                // and the rest forms the time. A pattern without an AM/PM marker gives two parts;
                // one ending in a marker gives three, such as a date, 10:30 and PM.
                String[] listDate = date.split(" ");
                myViewHolder.mAppointment_date.setText(listDate[0]);
                myViewHolder.mTimelayout.setVisibility(View.VISIBLE);
                String time = null;
                // Two parts: the second is the time as is. Three or more: the second and third are
                // joined with a space and the marker lowercased, so 10:30 and PM show as "10:30
                // pm"; any parts after the third are dropped.
                if (listDate.length == 2) {
                    time = listDate[1];
                } else if (!TextUtils.isEmpty(listDate[1])) {
                    time = listDate[1];
                    if (!TextUtils.isEmpty(listDate[2])) {
                        // String.replace changes every occurrence. A third part containing neither
                        // AM nor PM passes through the PM replace unchanged.
                        time = time + " " + (listDate[2].contains("AM") ? listDate[2].replace("AM", "am") : listDate[2].replace("PM", "pm"));
                    }
                }
                myViewHolder.mAppointment_Time.setText(time);
                }
            }
        }
        // Holders are recycled, so every bind first resets the underline, the click listener and
        // the shop icon to the layout default. Without this a shop card could keep a previous
        // mobile-mechanic card's underline, or open the map screen when tapped.
        myViewHolder.mEdit_icon.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()), android.graphics.PorterDuff.Mode.SRC_IN);
        myViewHolder.mShop_Name.setPaintFlags(myViewHolder.mShop_Name.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        myViewHolder.mShop_Name.setOnClickListener(null);
        myViewHolder.mShop_Icon.setImageDrawable(myViewHolder.mShopDefaultIcon);
        // When IAmMobileMechanic is "Y", the card shows the customer's address type in place of
        // the shop name, but only if CustomerAddress is present. Otherwise the shop name is shown
        // when it is not empty.
        if (mAppointment_Model.get(i).IAmMobileMechanic.equalsIgnoreCase("Y")) {
            if (mAppointment_Model.get(i).CustomerAddress != null) {
                // The underline marks the address label as tappable; it is cleared again at the
                // top of the next bind.
                myViewHolder.mShop_Name.setPaintFlags(myViewHolder.mShop_Name.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                String addresstype = mAppointment_Model.get(i).CustomerAddress.AddressType.trim();
                // WordUtils.capitalize uppercases the first letter of each space-separated word,
                // so "home" shows as "Home". The icon checks below ignore case, so "HOME" also
                // picks the home icon.
                myViewHolder.mShop_Name.setText(WordUtils.capitalize(addresstype));
                myViewHolder.mShop_Icon.setColorFilter(Color.parseColor("#3461a0"), android.graphics.PorterDuff.Mode.SRC_ATOP);
                if (mAppointment_Model.get(i).CustomerAddress.AddressType.equalsIgnoreCase("Home")) {
                    myViewHolder.mShop_Icon.setImageResource(R.drawable.ic_homeaddress);
                } else if (mAppointment_Model.get(i).CustomerAddress.AddressType.equalsIgnoreCase("Office")) {
                    myViewHolder.mShop_Icon.setImageResource(R.drawable.ic_officeaddress);
                } else {
                    myViewHolder.mShop_Icon.setImageResource(R.drawable.ic_locationaddress);
                }
                // The listener captures the bind-time position i and writes the address into
                // static Constants fields before starting Locate_Me. Those fields therefore always
                // hold the card tapped last.
                myViewHolder.mShop_Name.setOnClickListener(view -> {
                    Constants.mCoordinates=mAppointment_Model.get(i).CustomerAddress.Coordinates;
                    Constants.mAddressHouse=mAppointment_Model.get(i).CustomerAddress.HouseNo;
                    // With a landmark, city and state are joined by a comma, and a blank line plus
                    // "Landmark: " and the landmark are appended. Without one, city and state are
                    // joined by a space. A null part is concatenated as the text "null".
                    if (!TextUtils.isEmpty(mAppointment_Model.get(i).CustomerAddress.Landmark)) {
                        Constants.mAddress=mAppointment_Model.get(i).CustomerAddress.Street+"\n"+
                                mAppointment_Model.get(i).CustomerAddress.City+","+
                                mAppointment_Model.get(i).CustomerAddress.State+" "+
                                mAppointment_Model.get(i).CustomerAddress.Zipcode+" "+
                                mAppointment_Model.get(i).CustomerAddress.Country+"\n\n"+"Landmark: "+
                                mAppointment_Model.get(i).CustomerAddress.Landmark;
                    } else {
                        Constants.mAddress=mAppointment_Model.get(i).CustomerAddress.Street+"\n"+
                                mAppointment_Model.get(i).CustomerAddress.City+" "+
                                mAppointment_Model.get(i).CustomerAddress.State+" "+
                                mAppointment_Model.get(i).CustomerAddress.Zipcode+" "+
                                mAppointment_Model.get(i).CustomerAddress.Country;
                    }
                    // The raw address type is stored, not the capitalised label shown on the card.
                    Constants.mAddresstype= mAppointment_Model.get(i).CustomerAddress.AddressType;
                    // Cleanup step: one leading comma is removed, then each ",," pair is collapsed
                    // in a single left-to-right pass, so ",,," ends as ",," rather than ",".
                    String add = Constants.mAddress;
                    if (add.startsWith(",")) {
                        add=add.replaceFirst(",", "");
                    }
                    if (add.contains(",,")) {
                        add=add.replace(",,", ",");
                    }
                    Constants.mAddress=add;
                    // The "mobilemechanic" extra is set to true on this launch.
                    mContext.startActivity(new Intent(mContext, Locate_Me.class).putExtra("mobilemechanic", true));
                });
            }
        } else if (!TextUtils.isEmpty(mAppointment_Model.get(i).getShop())) {
            myViewHolder.mShop_Name.setText(mAppointment_Model.get(i).getShop());
        }

        if (!TextUtils.isEmpty(mAppointment_Model.get(i).getStatusCode())) {
            // The status label is the language string stored under the status code itself, for
            // example under the key "CNLD". A code with no stored string shows an empty label.
            myViewHolder.mAppointment_Status.setText(mPrefsMgr.getString(mAppointment_Model.get(i).getStatusCode(), ""));

            // Side padding depends on label length: under 11 characters gets 140 px on each side,
            // and 11 or more gets 40 px. For example, a 6-character label gets 140 px each side.
            if (mPrefsMgr.getString(mAppointment_Model.get(i).getStatusCode(), "").length() < 11) {
                myViewHolder.mAppointment_Status.setPadding(140, 0, 140, 0);
            } else {
                myViewHolder.mAppointment_Status.setPadding(40, 0, 40, 0);
            }
        }

        if (!TextUtils.isEmpty(mAppointment_Model.get(i).getAppointmentTextColor())) {
            // Color.parseColor needs a form such as "#RRGGBB" or "#AARRGGBB", and the colour text
            // comes from the server.
            myViewHolder.mAppointment_Status.setTextColor(Color.parseColor(mAppointment_Model.get(i).getAppointmentTextColor()));
        }

        if (!TextUtils.isEmpty(mAppointment_Model.get(i).getAppointmentColor())) {

            // A white fill gets a 2 px border in the status text colour, so the pill's edge stays
            // visible. Any other fill gets a transparent border. The eight radii are x,y pairs for
            // the four corners, 20 px each.
            if (mAppointment_Model.get(i).getAppointmentColor().equalsIgnoreCase("#FFFFFF")) {

                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.parseColor(mAppointment_Model.get(i).getAppointmentColor()));
                shape.setStroke(2, Color.parseColor(mAppointment_Model.get(i).getAppointmentTextColor()));
                shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});

                myViewHolder.mAppointment_Status.setBackground(shape);

            } else {

                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.parseColor(mAppointment_Model.get(i).getAppointmentColor()));
                shape.setStroke(2, Color.TRANSPARENT);
                shape.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
                myViewHolder.mAppointment_Status.setBackground(shape);
            }
        }

        // The plate number is preferred and the VIN is the fallback, shown uppercased. Either one
        // is drawn in the login theme's button text colour.
        if (!TextUtils.isEmpty(mAppointment_Model.get(i).getLicencePlateNo())) {
            myViewHolder.mLicense_no.setText(mAppointment_Model.get(i).getLicencePlateNo());
            myViewHolder.mLicense_no.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        } else if (!TextUtils.isEmpty(mAppointment_Model.get(i).getVIN())) {
            myViewHolder.mLicense_no.setText(mAppointment_Model.get(i).getVIN().toUpperCase());
            myViewHolder.mLicense_no.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        }
        // Radii run top-left, top-right, bottom-right, bottom-left as x,y pairs, so only the top
        // two corners of the plate label are rounded.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        shape.setStroke(2, Color.TRANSPARENT);
        shape.setCornerRadii(new float[]{20, 20, 20, 20, 0, 0, 0, 0});
        myViewHolder.mLicense_no.setBackground(shape);
        // The card body under the plate label uses the same theme background colour with all four
        // corners rounded.
        GradientDrawable shapes = new GradientDrawable();
        shapes.setShape(GradientDrawable.RECTANGLE);
        shapes.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        shapes.setStroke(2, Color.TRANSPARENT);
        shapes.setCornerRadii(new float[]{20, 20, 20, 20, 20, 20, 20, 20});
        myViewHolder.mCard_Layout.setBackground(shapes);
        // Date, time and vehicle-type icons get a fixed blue tint, independent of the login theme.
        myViewHolder.mAppointment_icon.setColorFilter(Color.parseColor("#325BA0"));
        myViewHolder.mTime_Icon.setColorFilter(Color.parseColor("#325BA0"));
        // The position is stored as the tag so the shared onClick in MyViewHolder can find the
        // appointment; it is the position at bind time.
        myViewHolder.mEdit_icon.setTag(i);
        myViewHolder.mVehicleType.setColorFilter(Color.parseColor("#325BA0"));


        // BTGroupSK selects the vehicle-type image loaded through Glide; only the values 1, 2 and
        // 3 load an image here.
        if (mAppointment_Model.get(i).BTGroupSK == 1) {
            Glide.with(mContext).load(R.drawable.ic_no_vehicles_ui).into(myViewHolder.mVehicleType);
        } else if (mAppointment_Model.get(i).BTGroupSK == 2) {
            Glide.with(mContext).load(R.drawable.marinelogo).into(myViewHolder.mVehicleType);
        } else if (mAppointment_Model.get(i).BTGroupSK == 3) {
            Glide.with(mContext).load(R.drawable.ic_output_onlinepngtools).into(myViewHolder.mVehicleType);
        }

        // INVISIBLE, unlike GONE, keeps the icon's space, so cancelled cards keep the same layout
        // while offering no options menu.
        if (mAppointment_Model.get(i).getStatusCode().equalsIgnoreCase("CNLD")) {
            myViewHolder.mEdit_icon.setVisibility(View.INVISIBLE);
        } else {
            myViewHolder.mEdit_icon.setVisibility(View.VISIBLE);
        }
        // The pay button shows only for status AWB with ShowPaymentOption "1". Otherwise it is
        // removed and the spacer view is shown in its place.
        if (mAppointment_Model.get(i).getStatusCode().equalsIgnoreCase("AWB") && mAppointment_Model.get(i).getShowPaymentOption().equalsIgnoreCase("1")) {
            myViewHolder.mStripePayment.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.mStripePayment.setVisibility(View.GONE);
            myViewHolder.mEmptyView.setVisibility(View.VISIBLE);
        }
        // The label is built for every card, even when the button is hidden. Html.fromHtml renders
        // any HTML markup or entity in the currency symbol or the amount.
        String total = "Pay Now - " + mAppointment_Model.get(i).getCurrencySymbol() + mAppointment_Model.get(i).getPaymentAmount();
        myViewHolder.mStripePayment.setText(Html.fromHtml(total));
        GradientDrawable shapes1 = new GradientDrawable();
        shapes1.setShape(GradientDrawable.RECTANGLE);
        shapes1.setColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        shapes1.setStroke(2, Color.TRANSPARENT);
        // Using the corner order above, the bottom corners round by 10 px, the top-left stays
        // square and the top-right rounds only vertically.
        shapes1.setCornerRadii(new float[]{0, 0, 0, 10, 10, 10, 10, 10});
        myViewHolder.mStripePayment.setBackground(shapes1);
        myViewHolder.mStripePayment.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
        // The pay button carries the position too, since onClick handles both buttons through the
        // tag.
        myViewHolder.mStripePayment.setTag(i);
    }


    @Override
    public int getItemCount() {
        // One card per appointment, so an empty list shows no rows.
        return mAppointment_Model.size();
    }

    /**
     * Looks up the row's views once and handles taps on the options icon and the pay button
     * through one listener that reads the position from the view's tag.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        TextView mLicense_no;
        RelativeLayout mParent_layout;
        TextView mAppointment_date;
        TextView mAppointment_Time;
        TextView mAppointment_Status;
        ImageView mAppointment_icon;
        LinearLayout mCard_Layout;
        LinearLayout mTimelayout;
        ImageView mTime_Icon;
        ImageView mEdit_icon;
        TextView mShop_Name;
        ImageView mShop_Icon;
        TextView mStripePayment;
        ImageView mVehicleType;
        View mEmptyView;
        /**
         * Icon drawable from the freshly inflated layout, kept so each bind can restore it after
         * an address-type icon replaced it.
         */
        Drawable mShopDefaultIcon;

        MyViewHolder(View view) {
            super(view);
            mEmptyView=view.findViewById(R.id.emptyview);
            mStripePayment=view.findViewById(R.id.paymentbutton);
            mLicense_no = view.findViewById(R.id.txt_lic_no);
            mParent_layout = view.findViewById(R.id.parentlayout);
            mAppointment_date = view.findViewById(R.id.appointmentdateval);
            mAppointment_Time = view.findViewById(R.id.appointmenttimeval);
            mAppointment_Status = view.findViewById(R.id.bt_status);
            mAppointment_icon = view.findViewById(R.id.appointmentdate);
            mTime_Icon = view.findViewById(R.id.appointmenttime);
            mCard_Layout = view.findViewById(R.id.cardbelow);
            mTimelayout = view.findViewById(R.id.timelayout);
            mEdit_icon = view.findViewById(R.id.options);
            mShop_Icon = view.findViewById(R.id.shopicons);
            mShopDefaultIcon = mShop_Icon.getDrawable();
            mShop_Name = view.findViewById(R.id.shopnames);
            mVehicleType = view.findViewById(R.id.vehicletype);
            // Only these two views get this listener. The address label gets its own lambda during
            // bind.
            mEdit_icon.setOnClickListener(this);
            mStripePayment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both clickable views receive an int tag in onBindViewHolder before they can be
            // tapped, so the cast reads the bind-time position.
            int tag = (int) view.getTag();
            switch (view.getId()) {
                case R.id.paymentbutton:
                    // Code 1 means the pay button of this position was tapped; code 0 is used
                    // after a successful cancel.
                    mAppointmentList_Onclick.onMethodCallback(tag,1);
                    break;
                case R.id.options:
                    // A new popup anchored to the tapped icon is created on every tap.
                    ListPopupWindow listPopupWindow = new ListPopupWindow(mContext);
                    listPopupWindow.setAnchorView(view);
                    mMenuItems = new ArrayList<>();
                    // GetmenuItems decides which entries exist. The handler below must follow the
                    // same order, because it works with indices, not labels.
                    mMenuItems = GetmenuItems(mAppointment_Model.get(tag));

                    listPopupWindow.setAdapter(new ArrayAdapter<>(mContext, R.layout.menu_popup_item, R.id.menu_custom_tv, mMenuItems));
                    // On API 24 and above the list content width is 600 px, below it 400 px; width
                    // and height wrap that content.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                        listPopupWindow.setContentWidth(600);
                        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
                    } else {
                        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
                        listPopupWindow.setContentWidth(400);
                        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
                    }
                    // Modal, so the popup takes touch input until an entry is picked or it is
                    // dismissed.
                    listPopupWindow.setModal(true);
                    listPopupWindow.setOnItemClickListener((adapterView, view1, i, l) -> {
                        listPopupWindow.dismiss();
                        // For "BKD" and "PND", index 0 is Edit, index 1 is Cancel, index 2 opens
                        // the read-only details screen and index 3 the quote screen.
                        if (mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("BKD") || mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("PND")) {
                            if (i == 0) {
                                // Only the edit entry checks the network; when none is available
                                // the tap does nothing.
                                if (CommonCheck.isNetworkAvailable(mContext)) {
                                    // Inside this branch the status is BKD or PND, so this test
                                    // comes down to whether the parent shop is 417. For shop 417,
                                    // PND opens the edit flow and BKD opens the details screen
                                    // with ACTIVITY 13, which fits a 417 BKD menu holding only the
                                    // view entry.
                                    if ((!mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("BKD") && !mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("PND")) || (mAppointment_Model.get(tag).getParentShopSK().equalsIgnoreCase("417"))) {
                                        if (mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("PND") && mAppointment_Model.get(tag).getParentShopSK().equalsIgnoreCase("417")) {
                                            Constants.IsClicked_AddAppoint = true;
                                            // The whole appointment is passed as Gson JSON under
                                            // "apparray", with "editappoint" set to true.
                                            String json = new Gson().toJson(mAppointment_Model.get(tag));
                                            Bundle bundle = new Bundle();
                                            String showservice = mPrefsMgr.getString("ShowServiceAdvisor", "");
                                            // ShowServiceAdvisor "0" sends ACTIVITY 10 and "1"
                                            // sends 14; any other value puts no ACTIVITY key in
                                            // the bundle.
                                            if (showservice.equalsIgnoreCase("0")) {
                                                bundle.putInt(Constants.ACTIVITY, 10);
                                            } else if (showservice.equalsIgnoreCase("1")) {
                                                bundle.putInt(Constants.ACTIVITY, 14);
                                            }
                                            bundle.putString("apparray", json);
                                            bundle.putBoolean("editappoint", true);
                                            Constants.vehiclesk=mAppointment_Model.get(tag).getCustomerVehicleSK();
                                            Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                            intent.putExtras(bundle);
                                            mContext.startActivity(intent);
                                            Constants.mAppointment_Click = true;
                                            // Edit and details launches both set
                                            // mAppointment_Click and empty the shared
                                            // mChecked_Position collection.
                                            Constants.mChecked_Position.clear();
                                        } else if (mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("BKD") && mAppointment_Model.get(tag).getParentShopSK().equalsIgnoreCase("417")) {
                                            String json = new Gson().toJson(mAppointment_Model.get(tag));
                                            Constants.mAppointment_Click = true;
                                            Constants.mChecked_Position.clear();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt(Constants.ACTIVITY, 13);
                                            bundle.putString("apparray", json);
                                            Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                            intent.putExtras(bundle);
                                            mContext.startActivity(intent);

                                        }
                                    } else {
                                        // Edits for shops other than 417 also record the
                                        // vehicle-type group as a string in
                                        // Constants.mSelectedVTSK, then open the same edit screen
                                        // as the 417 PND path.
                                        Constants.mSelectedVTSK = String.valueOf(mAppointment_Model.get(tag).BTGroupSK);
                                        Constants.IsClicked_AddAppoint = true;
                                        String json = new Gson().toJson(mAppointment_Model.get(tag));
                                        Bundle bundle = new Bundle();
                                        String showAdvisore = mPrefsMgr.getString("ShowServiceAdvisor", "");
                                        if (showAdvisore.equalsIgnoreCase("0")) {
                                            bundle.putInt(Constants.ACTIVITY, 10);
                                        } else if (showAdvisore.equalsIgnoreCase("1")) {
                                            bundle.putInt(Constants.ACTIVITY, 14);
                                        }
                                        bundle.putString("apparray", json);
                                        bundle.putBoolean("editappoint", true);
                                        Constants.vehiclesk=mAppointment_Model.get(tag).getCustomerVehicleSK();
                                        Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                        intent.putExtras(bundle);
                                        mContext.startActivity(intent);
                                        Constants.mAppointment_Click = true;
                                        Constants.mChecked_Position.clear();
                                    }
                                }
                            } else if (i == 1) {
                                if ((!mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("BKD") && !mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("PND"))) {
                                    Show_Snackbar(mPrefsMgr.getString("cant_edit_appoint", ""));
                                    return;
                                }
                                // The cancel dialog cannot be dismissed by back or an outside tap.
                                // It closes on the keep button, on a 200 response with a message,
                                // or on a request failure.
                                @SuppressLint("InflateParams") final View view2 = View.inflate(mContext, R.layout.cancel_layout, null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setView(view2);
                                builder.setCancelable(false);
                                AlertDialog alertDialog = builder.create();
                                alertDialog.show();
                                TextView title = alertDialog.findViewById(R.id.titleheader);
                                title.setTextColor(Color.parseColor("#325BA0"));
                                EditText comment = alertDialog.findViewById(R.id.comment);
                                TextView yes = alertDialog.findViewById(R.id.yes);
                                TextView no = alertDialog.findViewById(R.id.no);
                                title.setText(mPrefsMgr.getString("Cancel_Apt_confir",""));
                                comment.setHint(mPrefsMgr.getString("comment_hint ",""));

                                // The comment box capitalises sentences, allows several lines and
                                // turns off suggestions.
                                comment.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                                yes.setTextColor(Color.parseColor("#325BA0"));
                                no.setTextColor(Color.parseColor("#325BA0"));
                                // The keep button closes the dialog without any request.
                                no.setOnClickListener(view7 -> alertDialog.dismiss());

                                RecyclerView recyclerView;
                                recyclerView=view2.findViewById(R.id.radiogroup);
                                // The list content is fixed in size, and up to 20 off-screen row
                                // views are cached.
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setItemViewCacheSize(20);
                                recyclerView.setDrawingCacheEnabled(true);
                                recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                                recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                                // Reasons are rebuilt from AppoinmentFragment.mCancelReasons on
                                // every open, all unselected, so no choice from an earlier dialog
                                // carries over.
                                mCancelArray= new ArrayList<>();
                                for(int p=0;p<AppoinmentFragment.mCancelReasons.length;p++)
                                {
                                    CancelReasons cancelReasons=new CancelReasons();
                                    cancelReasons.setmReasonname(AppoinmentFragment.mCancelReasons[p]);
                                    cancelReasons.setReasonStatus(false);
                                    mCancelArray.add(cancelReasons);
                                }
                                if (mCancelArray != null) {
                                    // Passing this adapter as the callback routes reason taps to
                                    // onMethodCallback, which keeps the choice single.
                                    mCancelReasonAdapter = new CancelReason_Adapter(mContext, mCancelArray,Appointment_list_Adapter.this);
                                    recyclerView.setAdapter(mCancelReasonAdapter);
                                }

                                yes.setText(mPrefsMgr.getString("Cancel_appointment",""));
                                no.setText(mPrefsMgr.getString("keep_appointment",""));
                                yes.setOnClickListener(view3 -> {
                                    String comments = comment.getText().toString();
                                    String reason = null;
                                    // The last selected row wins. onMethodCallback keeps at most
                                    // one selected, and reason stays null when none was picked.
                                    for(int s = 0; s < mCancelArray.size(); s++){
                                        if(mCancelArray.get(s).isReasonStatus())
                                            reason=mCancelArray.get(s).getmReasonname();

                                    }
                                    // The progress dialog appears before the request is queued;
                                    // the callbacks below dismiss it.
                                    mApp_Processbar.showDialog(null);
                                    Cancel_Appointment_Request cancel_appointment_request = new Cancel_Appointment_Request();
                                    cancel_appointment_request.setAppointmentSK(mAppointment_Model.get(tag).getAppointmentSK());
                                    cancel_appointment_request.setComments(comments);
                                    // The request carries the appointment key, free-text comment,
                                    // chosen reason, the logged-in customer key and
                                    // NeedLangaugeLabel "Y".
                                    cancel_appointment_request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
                                    cancel_appointment_request.setNeedLangaugeLabel("Y");
                                    cancel_appointment_request.setReason(reason);
                                    // Retrofit's enqueue runs the call off the main thread and
                                    // delivers onResponse or onFailure on the Android main thread,
                                    // so dialogs and toasts are updated directly there.
                                    CommonCheck.GetServicesUpgrade().Cancel_Appointment(cancel_appointment_request).enqueue(new Callback<Server_Message_Response>() {
                                        @Override
                                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                                            int statusCode = response.code();
                                            // Only HTTP 200 with a body and a non-empty Msg closes
                                            // the dialog. A Msg of "Success", in any case, reports
                                            // code 0 for this position; any other Msg shows the
                                            // error.
                                            if (statusCode == 200) {
                                                Server_Message_Response appointmentRequest = response.body();
                                                if (appointmentRequest != null) {
                                                    if (!TextUtils.isEmpty(appointmentRequest.getMsg())) {
                                                        if (appointmentRequest.getMsg().equalsIgnoreCase("Success")) {
                                                            alertDialog.dismiss();
                                                            mApp_Processbar.dismissIfShowing();
                                                            mAppointmentList_Onclick.onMethodCallback(tag,0);
                                                            // DisplayMsg is used as a language key, and its
                                                            // stored translation is shown.
                                                            Show_Snackbar(mPrefsMgr.getString(appointmentRequest.getDisplayMsg(), ""));
                                                        } else {
                                                            alertDialog.dismiss();
                                                            mApp_Processbar.dismissIfShowing();
                                                            // For errors the translated text is preferred,
                                                            // falling back to DisplayMsg itself when no
                                                            // translation is stored.
                                                            if (!TextUtils.isEmpty(mPrefsMgr.getString(appointmentRequest.getDisplayMsg(), ""))) {
                                                                Show_Snackbar(mPrefsMgr.getString(appointmentRequest.getDisplayMsg(), ""));
                                                            } else {
                                                                Show_Snackbar(appointmentRequest.getDisplayMsg());
                                                            }
                                                        }
                                                    }
                                                }

                                            } else {
                                                // A non-200 code hides only the progress dialog,
                                                // leaving the cancel dialog open so the user can try
                                                // again or keep the appointment.
                                                mApp_Processbar.dismissIfShowing();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                                            // On a network failure both dialogs close without any
                                            // message.
                                            alertDialog.dismiss();
                                            mApp_Processbar.dismissIfShowing();
                                        }
                                    });

                                });
                            } else if (i == 2) {
                                // The details entry passes the appointment JSON with ACTIVITY 13
                                // and no edit flag.
                                String json = new Gson().toJson(mAppointment_Model.get(tag));
                                Constants.mAppointment_Click = true;
                                Constants.mChecked_Position.clear();
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constants.ACTIVITY, 13);
                                bundle.putString("apparray", json);
                                Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);

                            } else {
                                // The last entry opens the quote screen with ApptJobDetailsSK.
                                // GetmenuItems adds it only for shops other than 417 that have
                                // that value set.
                                Intent intent = new Intent(mContext, ApproveQuoteObservations.class);
                                intent.putExtra("AppjobImageSK", mAppointment_Model.get(tag).ApptJobDetailsSK);
                                mContext.startActivity(intent);
                            }
                        } else if (mAppointment_Model.get(tag).getStatusCode().equalsIgnoreCase("WFUA")) {
                            // WFUA menus read Approve, View, then Quote when present, so index 0
                            // approves, 1 shows details and anything higher opens the quote.
                            if (i == 0) {
                                // The approve screen gets its inputs through static Constants
                                // fields, not through extras.
                                Constants.IsLoadfromAppointment = true;
                                Constants.shopSk = mAppointment_Model.get(tag).getParentShopSK();
                                Constants.customerSk = String.valueOf(LoginDetails.getCUSTOMERSK());
                                Intent intent = new Intent(mContext, ApproveVehicle.class);
                                mContext.startActivity(intent);
                            } else if (i == 1) {
                                String json = new Gson().toJson(mAppointment_Model.get(tag));
                                Constants.mAppointment_Click = true;
                                Constants.mChecked_Position.clear();
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constants.ACTIVITY, 13);
                                bundle.putString("apparray", json);
                                Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ApproveQuoteObservations.class);
                                intent.putExtra("AppjobImageSK", mAppointment_Model.get(tag).ApptJobDetailsSK);
                                mContext.startActivity(intent);

                            }
                        } else {
                            // Every other status has View at index 0 and, when present, Quote at
                            // index 1.
                            if (i == 0) {
                                String json = new Gson().toJson(mAppointment_Model.get(tag));
                                Constants.mAppointment_Click = true;
                                Constants.mChecked_Position.clear();
                                Bundle bundle = new Bundle();
                                bundle.putInt(Constants.ACTIVITY, 13);
                                bundle.putString("apparray", json);
                                Intent intent = new Intent(mContext, MenuDetailsPage.class);
                                intent.putExtras(bundle);
                                mContext.startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, ApproveQuoteObservations.class);
                                intent.putExtra("AppjobImageSK", mAppointment_Model.get(tag).ApptJobDetailsSK);
                                mContext.startActivity(intent);
                            }

                        }
                    });
                    listPopupWindow.show();
                    break;
            }
        }
    }

    /**
     * Makes the cancel reasons single-choice: it clears every row's flag, sets the one at value
     * and redraws the list. value is used as an index into mCancelArray, so it must be below that
     * list's size, and the dialog must already have built mCancelReasonAdapter.
     */
    @Override
    public void onMethodCallback(int value) {
        for(int y = 0; y< mCancelArray.size(); y++){
            mCancelArray.get(y).setReasonStatus(false);
        }
        // Setting the flag after the loop leaves exactly one reason selected, even when the same
        // row is tapped twice.
        mCancelArray.get(value).setReasonStatus(true);
        mCancelReasonAdapter.notifyDataSetChanged();
    }
    /**
     * Builds the popup labels from language keys. Shop "417" never gets a Quote entry.
     * "view_appointment" is always added, after the status entries and before Quote, so the list
     * is never empty.
     */
    public ArrayList<String> GetmenuItems(List_of_Appointments.VehicleAppointmentList mAppointment_model) {
        // Labels come from the preference language store. A missing key adds an empty string,
        // which still takes up its index.
        ArrayList<String> popuparray = new ArrayList<>();
        // For shop 417 only PND gets Edit and Cancel: a 417 PND card yields Edit, Cancel, View,
        // and a 417 BKD card yields only View.
        if (mAppointment_model.getParentShopSK().equalsIgnoreCase("417")) {
            if (mAppointment_model.getStatusCode().equalsIgnoreCase("PND")) {
                popuparray.add(mPrefsMgr.getString("Edit",""));
            }
            if (mAppointment_model.getStatusCode().equalsIgnoreCase("PND")) {
                popuparray.add(mPrefsMgr.getString("Cancel",""));
            }
            if (mAppointment_model.getStatusCode().equalsIgnoreCase("WFUA")) {
                popuparray.add(mPrefsMgr.getString("Approve",""));
            }

        } else {
            // For other shops BKD and PND both get Edit and Cancel, so a BKD card with job details
            // yields Edit, Cancel, View, Quote at indices 0 to 3, matching the click handler.
            if (mAppointment_model.getStatusCode().equalsIgnoreCase("BKD") || mAppointment_model.getStatusCode().equalsIgnoreCase("PND")) {
                popuparray.add(mPrefsMgr.getString("Edit",""));
            }
            if (mAppointment_model.getStatusCode().equalsIgnoreCase("BKD") || mAppointment_model.getStatusCode().equalsIgnoreCase("PND")) {
                popuparray.add(mPrefsMgr.getString("Cancel",""));
            }
            if (mAppointment_model.getStatusCode().equalsIgnoreCase("WFUA")) {
                popuparray.add(mPrefsMgr.getString("Approve",""));
            }
        }
        popuparray.add(mPrefsMgr.getString("view_appointment",""));
        // Quote's label comes from CommonCheck.GetLanguageObject rather than from the preference
        // store.
        if (!mAppointment_model.getParentShopSK().equalsIgnoreCase("417") && !TextUtils.isEmpty(mAppointment_model.ApptJobDetailsSK)) {
            popuparray.add(CommonCheck.GetLanguageObject("Quote"));
        }

        return popuparray;
    }
    /**
     * Shows the message as a short Toast on the adapter's context.
     */
    public void Show_Snackbar(String Msg) {
        Toast.makeText(mContext, Msg, Toast.LENGTH_SHORT).show();
    }

}
