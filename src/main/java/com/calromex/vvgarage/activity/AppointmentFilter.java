/*
 * Builds the bottom-sheet filter for the appointment list, where the user picks one vehicle body
 * group and one appointment status as chips in a FlexboxLayout. setupDialog styles the sheet from
 * the LoginDetails colours and loads one chip set through LoadFilterViews and
 * inflateLayoutWithFilters, and the title tap or the toggle swaps which set is shown. Each chip
 * tap writes a one-entry map (display key to code) under "VEHICLE" or "STATUS" in the static
 * mFilterOptions. Apply hands that map to closeFilter and sends a broadcast, and refresh clears
 * it. Because the map is static, a reopened sheet re-marks the earlier choices.
 */
package com.calromex.vvgarage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.BodyTypeGroup;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.github.angads25.toggle.interfaces.OnToggledListener;
import com.github.angads25.toggle.model.ToggleableView;
import com.github.angads25.toggle.widget.LabeledSwitch;
import com.google.android.flexbox.FlexboxLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bottom-sheet fragment whose parent fragment must implement the library's Callbacks and
 * AnimationListener, since setupDialog casts getParentFragment to both.
 */
public class AppointmentFilter extends AAH_FabulousFragment {
    /**
     * Which chip set the title tap shows next: 0 for vehicle groups, 1 for appointment statuses.
     * Only the title click handler changes it; the toggle listener does not.
     */
    private int mFilterType = 0;
    /**
     * Shared by every instance and kept for the life of the process. Outer keys are "VEHICLE" and
     * "STATUS". Each inner map holds the chosen option's raw key, such as "Delivered", mapped to
     * its code, such as "DLVD". It is empty when the chosen option has no code.
     */
    public static HashMap<String, HashMap<String, String>> mFilterOptions = new HashMap<>();
    /**
     * Created in onCreate, so setupDialog must run after onCreate; it wraps the synchronous chip
     * building in inflateLayoutWithFilters.
     */
    private AppProcessBar mProgressbar;

    /**
     * Plain factory that passes no arguments; all state comes from static settings and
     * mFilterOptions.
     */
    public static AppointmentFilter newInstance() {
        AppointmentFilter f = new AppointmentFilter();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the host activity, which is why it is built here rather than at field
        // initialisation.
        mProgressbar = new AppProcessBar(getActivity());
    }

    @Override
    public void setupDialog(final Dialog dialog, int style) {
        View contentView = View.inflate(getContext(), R.layout.filter_view, null);

        // The window and content backgrounds use the remote image when a source is set, fetched off
        // the main thread and set when it arrives, otherwise the home colour. Color.parseColor
        // throws IllegalArgumentException if the stored colour string cannot be parsed.
        String mBackground_Source = Constants.mBackground_Source;
        if (!TextUtils.isEmpty(mBackground_Source)) {
            View aDecorView = getActivity().getWindow().getDecorView();
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                aDecorView.post(() -> aDecorView.setBackground(aBackground));
            }).start();
        } else {
            getActivity().getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }

        //Customize Toggleable Switch
        mFilterType = 0;
        final LabeledSwitch toggle = (LabeledSwitch) contentView.findViewById(R.id.toggleswitch);
        final TextView switchtitle = (TextView) contentView.findViewById(R.id.switchtitle);

        toggle.setOn(false);
        toggle.setLabelOn("");
        toggle.setLabelOff("");
        switchtitle.setTextColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        toggle.setColorBorder(Color.parseColor(LoginDetails.getButtonBGColor()));
        toggle.setTextSize(14);
        toggle.setTypeface(Typeface.DEFAULT_BOLD);

        FlexboxLayout fbl = (FlexboxLayout) contentView.findViewById(R.id.fbl);
        // The number of body type groups decides the layout: more than one shows a switchable
        // title, exactly one fixes the vehicle filter and shows only statuses, and zero loads no
        // chips and leaves the title text as the layout sets it.
        int visibility = CommonCheck.GetBodyTypeReturn().size();
        if(visibility > 1) {
            // The underline marks the title as tappable. Only this branch attaches a click
            // listener to it.
            switchtitle.setPaintFlags(switchtitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            if (mFilterType == 0) {
                switchtitle.setText(CommonCheck.GetLanguageObject("vehicle_type"));
            } else if (mFilterType == 1) {
                switchtitle.setText(CommonCheck.GetLanguageObject("Appointment_status"));
            }
            LoadFilterViews(0, fbl);
            // Each tap clears the Flexbox first, because LoadFilterViews only appends chips.
            // Without the clear, both sets would pile up.
            switchtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFilterType == 0) {
                        fbl.removeAllViews();
                        mFilterType = 1;
                        switchtitle.setText(CommonCheck.GetLanguageObject("Appointment_status"));
                        LoadFilterViews(1, fbl);
                    } else if (mFilterType == 1) {
                        fbl.removeAllViews();
                        mFilterType = 0;
                        switchtitle.setText(CommonCheck.GetLanguageObject("vehicle_type"));
                        LoadFilterViews(0, fbl);
                    }
                }
            });
        }
        else if(visibility == 1)
        {
            // With a single group there is nothing to choose. The enabled group is read as
            // "key#value" and stored as the vehicle filter directly. The string must contain a
            // '#', or index 1 throws ArrayIndexOutOfBoundsException. For example, "CAR#1" stores
            // {"CAR":"1"} under "VEHICLE".
            String mCheckedItem = CommonCheck.GetEnabledBodyTypeSk();
            String[] MCheckedItems = mCheckedItem.split("#");
            HashMap<String, String> list = new HashMap<>();
            list.put(MCheckedItems[0],MCheckedItems[1]);
            mFilterOptions.put("VEHICLE", list);
            switchtitle.setText(CommonCheck.GetLanguageObject("Appointment_status"));
            LoadFilterViews(1,fbl);
        }
        // On shows statuses and off shows vehicles, clearing the Flexbox first. The listener
        // reloads chips without updating mFilterType, so the next title tap still follows
        // mFilterType.
        toggle.setOnToggledListener(new OnToggledListener() {
            @Override
            public void onSwitched(ToggleableView toggleableView, boolean isOn) {
                if (isOn) {
                    fbl.removeAllViews();
                    switchtitle.setText(CommonCheck.GetLanguageObject("Appointment_status"));
                    LoadFilterViews(1, fbl);
                } else {
                    fbl.removeAllViews();
                    switchtitle.setText(CommonCheck.GetLanguageObject("vehicle_type"));
                    LoadFilterViews(0, fbl);
                }
            }
        });

        //get views
        RelativeLayout rl_content = (RelativeLayout) contentView.findViewById(R.id.rl_content);
        LinearLayout ll_buttons = (LinearLayout) contentView.findViewById(R.id.ll_buttons);
        ImageView imgbtnRefresh = (ImageView) contentView.findViewById(R.id.imgbtn_refresh);
        ImageView imgbtnApply = (ImageView) contentView.findViewById(R.id.imgbtn_apply);


        // The content panel gets its own background download on a separate thread, posted back to
        // the view when it finishes, or it falls back to the home colour like the window does.
        if(!TextUtils.isEmpty(mBackground_Source))
        {
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                rl_content.post(() -> rl_content.setBackground(aBackground));
            }).start();
        }
        else
        {
            rl_content.setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        // The bottom button strip and both icon buttons share the button background colour, and
        // SRC_IN recolours the icons' opaque pixels with the button text colour.
        ll_buttons.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        imgbtnRefresh.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        imgbtnApply.setBackgroundColor(Color.parseColor(LoginDetails.getButtonBGColor()));
        imgbtnRefresh.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()),PorterDuff.Mode.SRC_IN);
        imgbtnApply.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()),PorterDuff.Mode.SRC_IN);

        // Slide animation of 600 ms, and a collapsed peek height of 300 passed to the library.
        setAnimationDuration(600);
        setPeekHeight(300);
        // ClassCastException is thrown here if the parent fragment does not implement these
        // interfaces, and a null parent is passed on as null.
        setCallbacks((Callbacks) getParentFragment()); //to get back result
        setAnimationListener((AnimationListener) getParentFragment()); //to get animation callbacks
        setViewgroupStatic(ll_buttons); // layout to stick at bottom on slide
        setViewMain(rl_content); // main bottomsheet view
        setMainContentView(contentView);

        // Reset restyles every chip ever created by this instance as unselected, using the button
        // colour for text, then empties the whole static map so neither filter stays set.
        imgbtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTextviewStatus and mTextviewVType are appended to on every reload and are not
                // cleared in this class, so these loops also touch chips already removed from the
                // Flexbox.
                for(TextView txt : mTextviewStatus)
                {
                    txt.setBackgroundResource(R.drawable.chip_unselected);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setStroke(2,Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                    // Eight radii give x and y for each of the four corners, all 30 px, which
                    // makes the pill shape. The stroke width is 2 px.
                    drawable.setCornerRadii(new float[] { 30, 30, 30, 30, 30, 30, 30, 30 });
                    txt.setBackground(drawable);
                    txt.setTextColor(Color.parseColor(LoginDetails.getButtonBGColor()));
                }

                for(TextView txt : mTextviewVType)
                {
                    txt.setBackgroundResource(R.drawable.chip_unselected);
                    GradientDrawable drawable = new GradientDrawable();
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setStroke(2,Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                    drawable.setCornerRadii(new float[] { 30, 30, 30, 30, 30, 30, 30, 30 });
                    txt.setBackground(drawable);
                    txt.setTextColor(Color.parseColor(LoginDetails.getButtonBGColor()));
                }
                // Clearing the map and not replacing it means a following Apply passes an empty
                // map.
                mFilterOptions.clear();
            }
        });

        imgbtnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeFilter receives the shared static map itself, with whatever the last chip
                // taps or the single-group preset left in it.
                closeFilter(mFilterOptions);
                Intent mIntent = new Intent();
                // An implicit broadcast, so any receiver registered for this action string reacts
                // after the sheet closes.
                mIntent.setAction("com.calromex.vvgarage.AppoinmentFragment.Receive_Chat_Message");
                getActivity().sendBroadcast(mIntent);
            }
        });
        super.setupDialog(dialog, style); //call super at last
    }

    /**
     * Fetches and decodes an image synchronously on the calling thread. The StrictMode policy is
     * replaced with permitAll for this thread, and stays in effect after the method returns.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();
            // decodeStream also returns null when the bytes are not a decodable image, so both
            // that case and an IOException end with a null bitmap.
            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;
        }
        // A null bitmap still yields a BitmapDrawable that draws nothing, so callers always get a
        // non-null Drawable. Using system Resources sets the bitmap density from the system
        // display metrics rather than the app's.
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * Maps set 0 to vehicle chips with list type 2 and set 1 to status chips with list type 1. Any
     * other value adds nothing. The parameter hides the field of the same name, so the field is
     * neither read nor changed here.
     */
    public void LoadFilterViews(int mFilterType, FlexboxLayout fbl)
    {
        switch (mFilterType) {
            case 0: inflateLayoutWithFilters("VEHICLE", fbl,2);
                break;
            case 1: inflateLayoutWithFilters("STATUS",fbl,1);
                break;
        }
    }

    /**
     * Every vehicle and status chip is appended here so that click handlers and reset can restyle
     * the whole group.
     */
    List<TextView> mTextviewStatus = new ArrayList<>();
    List<TextView> mTextviewVType = new ArrayList<>();
    /**
     * Appends one chip per option to the layout and does not clear it first. vehicletype chooses
     * the options and the map key, and listtype chooses which branch builds them. Each chip's tag
     * is the raw option key, its text is the localised label for that key, and a chip whose key
     * matches the stored selection is drawn as selected.
     */
    private void inflateLayoutWithFilters(final String vehicletype, FlexboxLayout layout, int listtype) {
        // The dialog is dismissed at the end of either list-type branch. All building runs on the
        // calling UI thread.
        mProgressbar.showDialog(null);
        List<String> sectors = new ArrayList<>();
        // An unknown vehicletype leaves the list empty, so no chips are added, but the chosen
        // branch still dismisses the dialog.
        switch (vehicletype) {
            case "VEHICLE":
                sectors = GetVehicleTypes();
                break;
            case "STATUS":
                sectors = GetAppointmentStatus();
                break;
        }
        List<String> mList_sectors = sectors;

        if(listtype == 1) {
            for (int i = 0; i < mList_sectors.size(); i++) {
                View singleFilterTextView = getActivity().getLayoutInflater().inflate(R.layout.single_chip, null);

                //create the chip text view for this option
                final TextView txtTitle = (TextView) singleFilterTextView.findViewById(R.id.txt_title);
                txtTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                // The tag keeps the untranslated key, because the code lookup and the restore
                // check compare against keys, not the displayed text.
                txtTitle.setTag(mList_sectors.get(i));
                txtTitle.setText(CommonCheck.GetLanguageObject(mList_sectors.get(i)));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(2,Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                drawable.setCornerRadii(new float[] { 30, 30, 30, 30, 30, 30, 30, 30 });
                txtTitle.setBackground(drawable);
                final int j = i;

                //check which status is saved
                HashMap<String, String> myMap1 = mFilterOptions.get("STATUS");
                if (myMap1 != null && myMap1.size() > 0) {
                    String mSearchText = null;
                    // Keeps the last key seen. Taps always store at most one entry, so this is the
                    // single selected key, or null when the map is empty.
                    for (Map.Entry<String, String> temp : myMap1.entrySet()) {
                        mSearchText = temp.getKey();
                    }
                    // The match ignores case, so a stored "active" would still select the "Active"
                    // chip.
                    if (!TextUtils.isEmpty(mSearchText) && mSearchText.equalsIgnoreCase(mList_sectors.get(i))) {
                        // The resource background is replaced two lines later by setBackground.
                        // Only the filled GradientDrawable is what gets drawn.
                        txtTitle.setBackgroundResource(R.drawable.chip_selected);
                        GradientDrawable drawable1 = new GradientDrawable();
                        drawable1.setShape(GradientDrawable.RECTANGLE);
                        drawable1.setColor(Color.parseColor(LoginDetails.getButtonBGColor())); // Changes this drawbale to use a single color instead of a gradient
                        drawable1.setStroke(2, Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                        drawable1.setCornerRadii(new float[] { 30, 30, 30, 30, 30, 30, 30, 30 });
                        txtTitle.setBackground(drawable1);
                        txtTitle.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                    }
                }

                // Tapping makes this chip the only selected status and replaces the stored status
                // map with a fresh one-entry map.
                txtTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vehicletype.equalsIgnoreCase("STATUS")) {
                            // The tag was set from this same list position, so for chips built
                            // here the check always passes.
                            if (txtTitle.getTag() != null && txtTitle.getTag().equals(mList_sectors.get(j))) {
                                HashMap<String, String> myMap = mFilterOptions.get("STATUS");
                                HashMap<String, String> apptstatus = new HashMap<>();
                                // Both branches build a new map holding only the tapped option, so
                                // the result does not depend on what was stored before. For
                                // example, tapping "Cancelled" stores {"Cancelled":"CNLD"}, and
                                // "missed_appt" stores {"missed_appt":"MISSED"}.
                                if (myMap == null || myMap.size() == 0) {
                                    if (mList_sectors.get(j).equalsIgnoreCase("Active")) {
                                        apptstatus.put(mList_sectors.get(j), "ACTV");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("Delivered")) {
                                        apptstatus.put(mList_sectors.get(j), "DLVD");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("Cancelled")) {
                                        apptstatus.put(mList_sectors.get(j), "CNLD");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("missed_appt")) {
                                        apptstatus.put(mList_sectors.get(j), "MISSED");
                                    }
                                    mFilterOptions.put("STATUS", apptstatus);
                                } else {
                                    // The new map is put into mFilterOptions before it is filled.
                                    // Since it is the same object, the second put changes nothing.
                                    HashMap<String, String> stats = new HashMap<>();
                                    mFilterOptions.put("STATUS", stats);
                                    if (mList_sectors.get(j).equalsIgnoreCase("Active")) {
                                        stats.put(mList_sectors.get(j), "ACTV");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("Delivered")) {
                                        stats.put(mList_sectors.get(j), "DLVD");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("Cancelled")) {
                                        stats.put(mList_sectors.get(j), "CNLD");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("missed_appt")) {
                                        stats.put(mList_sectors.get(j), "MISSED");
                                    }
                                    mFilterOptions.put("STATUS", stats);
                                }
                            }

                            // Clears the highlight from every status chip in the list, then
                            // highlights the tapped one, so only one status ever looks selected.
                            for (TextView txt : mTextviewStatus) {
                                txt.setBackgroundResource(R.drawable.chip_unselected);
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setShape(GradientDrawable.RECTANGLE);
                                drawable.setStroke(2, Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                                drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                                txt.setBackground(drawable);
                                txt.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                            }

                            txtTitle.setBackgroundResource(R.drawable.chip_selected);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.RECTANGLE);
                            drawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor())); // Changes this drawbale to use a single color instead of a gradient
                            drawable.setStroke(2, Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                            drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                            txtTitle.setBackground(drawable);

                            txtTitle.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                        }
                    }
                });

                // Added only after its listener is set, so later taps and reset can reach this
                // chip.
                mTextviewStatus.add(txtTitle);
                layout.addView(singleFilterTextView); // add the chip to the layout
            }
            mProgressbar.dismissIfShowing();
        }
        else if(listtype == 2) {
            for (int i = 0; i < mList_sectors.size(); i++) {
                View singleFilterTextView = getActivity().getLayoutInflater().inflate(R.layout.single_chip, null);

                //create the chip text view for this option
                final TextView txtTitle = (TextView) singleFilterTextView.findViewById(R.id.txt_title);
                txtTitle.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                txtTitle.setTag(mList_sectors.get(i));
                txtTitle.setText(CommonCheck.GetLanguageObject(mList_sectors.get(i)));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);
                drawable.setStroke(2,Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                drawable.setCornerRadii(new float[] { 30, 30, 30, 30, 30, 30, 30, 30 });
                txtTitle.setBackground(drawable);
                final int j = i;

                //check which vehicle type is saved
                HashMap<String, String> myMap1 = mFilterOptions.get("VEHICLE");
                if (myMap1 != null && myMap1.size() > 0) {
                    String mSearchText = null;
                    for (Map.Entry<String, String> temp : myMap1.entrySet()) {
                        mSearchText = temp.getKey();
                    }
                    if (!TextUtils.isEmpty(mSearchText) && mSearchText.equalsIgnoreCase(mList_sectors.get(i))) {
                        txtTitle.setBackgroundResource(R.drawable.chip_selected);
                        GradientDrawable drawable1 = new GradientDrawable();
                        drawable1.setShape(GradientDrawable.RECTANGLE);
                        drawable1.setColor(Color.parseColor(LoginDetails.getButtonBGColor())); // Changes this drawbale to use a single color instead of a gradient
                        drawable1.setStroke(2, Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                        drawable1.setCornerRadii(new float[] { 30, 30, 30, 30, 30, 30, 30, 30 });
                        txtTitle.setBackground(drawable1);
                        txtTitle.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                    }
                }

                txtTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (vehicletype.equalsIgnoreCase("VEHICLE")) {
                            if (txtTitle.getTag() != null && txtTitle.getTag().equals(mList_sectors.get(j))) {
                                HashMap<String, String> myMap = mFilterOptions.get("VEHICLE");
                                HashMap<String, String> bodys = new HashMap<>();
                                if (myMap == null || myMap.size() == 0) {
                                    // Only the group names CAR, MARINE and MCYCLE and the "all"
                                    // option have codes: "1", "2", "3" and "0". Any other group
                                    // name stores an empty map, which later restores no highlight
                                    // even though the chip was drawn as selected.
                                    if (mList_sectors.get(j).equalsIgnoreCase("CAR")) {
                                        bodys.put(mList_sectors.get(j), "1");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("MARINE")) {
                                        bodys.put(mList_sectors.get(j), "2");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("MCYCLE")) {
                                        bodys.put(mList_sectors.get(j), "3");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("all")) {
                                        bodys.put(mList_sectors.get(j), "0");
                                    }
                                    mFilterOptions.put("VEHICLE", bodys);
                                } else {
                                    // As in the status branch, the old map is dropped and replaced
                                    // by a new single-entry map, so vehicle choice is
                                    // single-select.
                                    HashMap<String, String> myMap3 = new HashMap<>();
                                    mFilterOptions.put("VEHICLE", myMap3);
                                    if (mList_sectors.get(j).equalsIgnoreCase("CAR")) {
                                        myMap3.put(mList_sectors.get(j), "1");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("MARINE")) {
                                        myMap3.put(mList_sectors.get(j), "2");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("MCYCLE")) {
                                        myMap3.put(mList_sectors.get(j), "3");
                                    } else if (mList_sectors.get(j).equalsIgnoreCase("all")) {
                                        myMap3.put(mList_sectors.get(j), "0");
                                    }

                                    mFilterOptions.put("VEHICLE", myMap3);
                                }
                            }


                            for (TextView txt : mTextviewVType) {
                                txt.setBackgroundResource(R.drawable.chip_unselected);
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setShape(GradientDrawable.RECTANGLE);
                                drawable.setStroke(2, Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                                drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                                txt.setBackground(drawable);
                                txt.setTextColor(Color.parseColor(LoginDetails.getSubTitleTextColor()));
                            }

                            txtTitle.setBackgroundResource(R.drawable.chip_selected);
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setShape(GradientDrawable.RECTANGLE);
                            drawable.setColor(Color.parseColor(LoginDetails.getButtonBGColor())); // Changes this drawbale to use a single color instead of a gradient
                            drawable.setStroke(2, Color.parseColor(LoginDetails.getButtonBGColor())); // set stroke width and stroke color
                            drawable.setCornerRadii(new float[]{30, 30, 30, 30, 30, 30, 30, 30});
                            txtTitle.setBackground(drawable);

                            txtTitle.setTextColor(Color.parseColor(LoginDetails.getButtonTextColor()));
                        }

                    }
                });

                // The chip is kept for restyling by other vehicle chip taps and by reset.
                mTextviewVType.add(txtTitle);
                layout.addView(singleFilterTextView); // add the chip to the layout
            }

            mProgressbar.dismissIfShowing();
        }
    }

    /**
     * Returns the body type group names in the order CommonCheck gives them, with "all" appended
     * last. For example, groups CAR and MCYCLE give [CAR, MCYCLE, all]. The "all" chip maps to
     * code "0".
     */
    public List<String> GetVehicleTypes() {
        List<String> sects = new ArrayList<>();

        List<BodyTypeGroup> mList_bodytype = CommonCheck.GetBodyTypeReturn();
        for(BodyTypeGroup bgroup : mList_bodytype)
        {
            sects.add(bgroup.getBTGroupName());
        }

        // Appended even when there are no groups. setupDialog only builds vehicle chips when there
        // are at least two groups, though.
        sects.add("all");

        return sects;
    }
    /**
     * These four keys serve as language lookup keys for the chip labels and are matched, ignoring
     * case, in the status click handler to get the codes ACTV, DLVD, CNLD and MISSED.
     */
    public List<String> GetAppointmentStatus(){
        List<String> sects = new ArrayList<>();

        sects.add("Active");
        sects.add("Delivered");
        sects.add("Cancelled");
        sects.add("missed_appt");

        return sects;
    }
}
