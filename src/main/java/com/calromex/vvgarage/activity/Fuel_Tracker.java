/*
 * Shows a per-vehicle fuel log as a line chart and a list, and lets the user add a new fill-up.
 * Variableinit applies the colours from LoginDetails, reads the vehicle list from the session as
 * JSON and opens a vehicle picker. Picking a vehicle stores its key in mCustomerVehicleSK and
 * calls GetListOfFuelTracker, whose reply feeds setData (the chart) and Fuel_List_Adapter (the
 * list). The FAB opens the add dialog only once a vehicle key is set; a saved entry reloads the
 * list through the same request. The text fields share dateText, which both the dialog and
 * mDateSetListener write.
 */
package com.calromex.vvgarage.activity;

import android.app.DatePickerDialog;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Fuel_Vehicle_GraphOnclick;
import com.calromex.vvgarage.Interface_Onclick.Fuel_tracker_vehicle_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.Utils.Session_Manager;
import com.calromex.vvgarage.adapters.Fuel_List_Adapter;
import com.calromex.vvgarage.adapters.Fuel_Tracker_veh_Adapter;
import com.calromex.vvgarage.models.AddFuelTrackerRequest;
import com.calromex.vvgarage.models.Fuel_Child_input;
import com.calromex.vvgarage.models.Fuel_List_Output;
import com.calromex.vvgarage.models.Fuel_group_input;
import com.calromex.vvgarage.models.GETLISTOFFUELINPUT;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.AppUtils;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for the back button, the FAB and the vehicle label. It takes
 * the chart's gesture and selection events, all of which it ignores. It also receives the
 * callbacks from the vehicle adapter (onMethodCallback) and from the list adapter
 * (onMethodVehicleGraph).
 */
public class Fuel_Tracker extends AppCompatActivity implements View.OnClickListener, OnChartGestureListener,
        OnChartValueSelectedListener, Fuel_tracker_vehicle_Onclick, Fuel_Vehicle_GraphOnclick {
    /**
     * Loading dialog. It is shown before each fuel-list or add request, and each reply or failure
     * closes it with dismissIfShowing, so closing it twice does no harm.
     */
    AppProcessBar mApp_Processbar;
    public RelativeLayout mParent_views;
    PreferenceManager mPrefsMgr;
    /**
     * Vehicles parsed from the session in Variableinit. The positions that the picker adapter
     * passes to onMethodCallback index into this list.
     */
    private ArrayList<Fuel_Child_input> aListChildmodel = new ArrayList<>();
    private Fuel_List_Adapter Fueladapter;
    private TextView dateText;
    private TextView verticalTextView;
    /**
     * Set to the dialog's default date text when the add dialog opens, and rewritten year-first by
     * mDateSetListener when the user picks a date.
     */
    private String Date_String_API;
    /**
     * Vehicle picker dialog. Load_Vehicles_List rebuilds it on each call, and onMethodCallback
     * dismisses it when a vehicle is chosen.
     */
    private AlertDialog builder_child;
    private TextView mShow_label;
    /**
     * Chart rows from the last successful fuel-list reply that had at least one row; setData
     * builds the plotted points from it.
     */
    private ArrayList<Fuel_List_Output.FuelTackerChart> list_VehicleMilageAndDistance;


    private LineChart mChart;
    /**
     * Vehicle count at the last picker build. The FAB checks it to decide between the add dialog
     * and a "no vehicles" toast.
     */
    private int mVehicle_Size;
    private RecyclerView mList_Fuel;
    /**
     * Zero means no vehicle has been picked yet. While it is zero, the FAB reopens the picker
     * instead of the add dialog.
     */
    private int mCustomerVehicleSK = 0;

    /**
     * Filled from the fuel-list reply whenever the server sends a non-empty value; a blank value
     * leaves the previous one in place.
     */
    private float MaxOfOdometerReading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All view lookup, theming, session parsing and the first picker display happen in
        // Variableinit, so the picker appears as soon as the screen is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel__tracker);
        Variableinit();
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        RelativeLayout statusbg = findViewById(R.id.toplayout);

        // The background comes from an image address in Constants when one is set, and otherwise
        // from the home colour in LoginDetails.
        String mBackground_Source = Constants.mBackground_Source;

        if (!TextUtils.isEmpty(mBackground_Source)) {
            View decorView = getWindow().getDecorView();
            // drawableFromUrl opens a blocking HTTP connection, which Android forbids on the main
            // thread, so the download runs on a plain thread. Views may only be changed on the UI
            // thread, so the result is posted back with runOnUiThread. The decor view is looked up
            // before the thread starts.
            new Thread(() -> {
                Drawable aBackground = drawableFromUrl(mBackground_Source);
                runOnUiThread(() -> decorView.setBackground(aBackground));
            }).start();
        } else {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(LoginDetails.getHomeBGColor()));
        }
        if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
            statusbg.setBackgroundColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
        } else {
            // Zero is a fully transparent colour, so the header has no visible background when no
            // colour is configured.
            statusbg.setBackgroundColor(0);
        }


        if (!TextUtils.isEmpty(LoginDetails.getMobileStatusBar())) {
            View view = getWindow().getDecorView();
            // A black status-bar setting switches on the light-status-bar flag, which makes the
            // system draw dark icons. Any other value keeps the default icons.
            if (LoginDetails.getMobileStatusBar().equalsIgnoreCase("#000000")) {
                view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // The translucent flag is cleared and the bar-background flag added, because
        // setStatusBarColor only takes effect when both are set that way. Without a configured
        // colour the bar is made transparent.
        if (Build.VERSION.SDK_INT > 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (!TextUtils.isEmpty(LoginDetails.getTopStatusBarBGColor())) {
                window.setStatusBarColor(Color.parseColor(LoginDetails.getTopStatusBarBGColor()));
            } else {
                window.setStatusBarColor(0);
            }

        }
        // Both branches lock the screen to portrait, whatever the platform level.
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mParent_views = findViewById(R.id.parent);
        verticalTextView = findViewById(R.id.mi);
        // The axis caption starts as the length-unit code. setData later replaces it with the KM_L
        // label once chart data arrives.
        if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
            verticalTextView.setText(LoginDetails.getLengthUnitCode());
        }
        mChart = (LineChart) findViewById(R.id.graph);
        // Every visible string on this screen is looked up by key in PreferenceManager with an
        // empty default, so a missing key shows blank text rather than failing.
        mChart.setNoDataText(mPrefsMgr.getString("No_Chartdata", ""));
        mShow_label = findViewById(R.id.show_expand_list);
        mShow_label.setText(mPrefsMgr.getString("Select_Vehicle", ""));
        // The arrow is tinted before it is attached, and only when the resource resolves.
        Drawable img = getResources().getDrawable(R.drawable.ic_keyboard_right);
        if (img != null) {
            img.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            mShow_label.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);
        }
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        mList_Fuel = findViewById(R.id.fuellist);

        mList_Fuel.setHasFixedSize(true);
        mList_Fuel.setItemViewCacheSize(20);
        mList_Fuel.setDrawingCacheEnabled(true);
        mList_Fuel.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The application context is used here, while the picker list in Load_Vehicles_List uses
        // the activity.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mList_Fuel.setLayoutManager(linearLayoutManager);

        mApp_Processbar = new AppProcessBar(this);
        ImageView back = findViewById(R.id.backbutton);
        TextView tooltitle = findViewById(R.id.tooltitle);
        tooltitle.setText(mPrefsMgr.getString("Fuel_Tracker", ""));
        back.setOnClickListener(this);
        //arrow tint based on hex color
        Drawable drawable_back_arrow = ContextCompat.getDrawable(getApplicationContext(), R.drawable.backbutton_arrow);
        if (drawable_back_arrow != null) {
            // With a title colour set, both the title and the back arrow are tinted with it.
            // Otherwise only the title gets the default colour resource, and the arrow keeps the
            // image from the layout.
            if (!TextUtils.isEmpty(LoginDetails.getTitleTextColor())) {
                tooltitle.setTextColor(Color.parseColor(LoginDetails.getTitleTextColor()));
                drawable_back_arrow.setColorFilter(Color.parseColor(LoginDetails.getTitleTextColor()), PorterDuff.Mode.SRC_ATOP);
                back.setImageDrawable(drawable_back_arrow);
            } else {
                tooltitle.setTextColor(getResources().getColor(R.color.titlecolordefault));
            }

        }


        mShow_label.setOnClickListener(this);
        Session_Manager session_manager = new Session_Manager(this);
        Gson gson = new Gson();
        session_manager.GetGroupFuel();
        new TypeToken<ArrayList<Fuel_group_input>>() {
        }.getType();
        // A TypeToken carries the generic element type to Gson. Without it, the JSON array would
        // not be parsed into Fuel_Child_input objects.
        Type type1 = new TypeToken<ArrayList<Fuel_Child_input>>() {
        }.getType();
        aListChildmodel = gson.fromJson(session_manager.GetChildFuel(), type1);
        fab.setOnClickListener(this);
        // The icon tint is applied only inside the background-colour branch, so a text colour
        // alone leaves the FAB unchanged.
        if (!TextUtils.isEmpty(LoginDetails.getButtonBGColor())) {
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(LoginDetails.getButtonBGColor())));
            if (!TextUtils.isEmpty(LoginDetails.getButtonTextColor())) {
                fab.setColorFilter(Color.parseColor(LoginDetails.getButtonTextColor()));
            }
        }

        // The picker opens immediately, so the user chooses a vehicle before any fuel data is
        // requested.
        Load_Vehicles_List();


    }

    /**
     * Builds a fresh picker dialog on each call. The adapter is attached only when vehicles exist,
     * and it gets this activity as its click callback. With vehicles the dialog is shown. With
     * none, the label and a toast both say no vehicles are available, and mVehicle_Size is left at
     * zero so the FAB keeps refusing.
     */
    private void Load_Vehicles_List() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.recalls_vehicle_list, null);
        TextView head = view.findViewById(R.id.head);
        head.setTextColor(Color.parseColor("#325BA0"));
        head.setText(mPrefsMgr.getString("Select_Vehicle", ""));
        RecyclerView recycle = view.findViewById(R.id.vehiclelist);

        recycle.setHasFixedSize(true);
        recycle.setItemViewCacheSize(20);
        recycle.setDrawingCacheEnabled(true);
        recycle.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        if (aListChildmodel.size() > 0) {
            recycle.setAdapter(new Fuel_Tracker_veh_Adapter(this, aListChildmodel, this));
        }
        builder.setView(view);
        builder_child = builder.create();
        // The window width is set to full screen on the created dialog before show, so the list is
        // not squeezed to the default dialog width.
        builder_child.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mVehicle_Size = aListChildmodel.size();
        if (aListChildmodel.size() > 0) {
            builder_child.show();
        } else {
            mShow_label.setText(mPrefsMgr.getString("No_Vehicles_Available", ""));
            ShowBar(mPrefsMgr.getString("No_Vehicles_Available", ""));
        }
    }

    /**
     * The label shows the vehicle's plate number when there is one. Otherwise it shows year, make
     * and model, and leaves out the year when the year is the literal "dont_know" or empty. For
     * example, year 2018, make Ford and model Focus with no plate give "2018 Ford Focus".
     */
    @Override
    public void onMethodCallback(int position) {
        if (!TextUtils.isEmpty(aListChildmodel.get(position).getLicencePlateNo())) {
            mShow_label.setText(aListChildmodel.get(position).getLicencePlateNo());
        } else if (!TextUtils.isEmpty(aListChildmodel.get(position).getModelYear())) {
            if (aListChildmodel.get(position).getModelYear().equalsIgnoreCase("dont_know")) {
                mShow_label.setText(aListChildmodel.get(position).getMake() + " " + aListChildmodel.get(position).getModelName());
            } else {
                mShow_label.setText(aListChildmodel.get(position).getModelYear() + " " + aListChildmodel.get(position).getMake() + " " + aListChildmodel.get(position).getModelName());
            }

        } else {
            mShow_label.setText(aListChildmodel.get(position).getMake() + " " + aListChildmodel.get(position).getModelName());
        }
        if (builder_child.isShowing()) {
            builder_child.dismiss();
        }
        // The loading dialog is shown before the connectivity check. The offline branch must close
        // it, because no reply will ever arrive to do so.
        mApp_Processbar.showDialog(mPrefsMgr.getString("loading", ""));
        // The vehicle key comes from the model as a string and is parsed to an int here. From this
        // point the FAB opens the add dialog instead of the picker.
        mCustomerVehicleSK = Integer.parseInt(aListChildmodel.get(position).getCustomerVehicleSK());
        try {
            boolean isconnected = CommonCheck.isNetworkAvailable(getApplicationContext());
            if (isconnected) {
                GetListOfFuelTracker();
            } else {
                mApp_Processbar.dismissIfShowing();
                Show_Snackbar_View(mPrefsMgr.getString("verifyint", ""), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message as a short toast on the application context.
     */
    public void Show_Snackbar_View(String Network_msg_verify_status1, boolean LengthShort) {
        Toast.makeText(getApplicationContext(), Network_msg_verify_status1, Toast.LENGTH_SHORT).show();
    }

    /**
     * Called from the list adapter with a vehicle key. It stores the key and reloads with no
     * loading dialog of its own; the reply's dismissIfShowing covers both paths. Offline, only a
     * toast is shown.
     */
    @Override
    public void onMethodVehicleGraph(int CustomerVehicleSK) {
        mCustomerVehicleSK = CustomerVehicleSK;
        boolean isconnected = CommonCheck.isNetworkAvailable(getApplicationContext());
        if (isconnected) {
            GetListOfFuelTracker();
        } else {
            ShowBar(mPrefsMgr.getString("verifyint", ""));
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id. Ids other than these three are ignored.
        switch (view.getId()) {
            case R.id.backbutton:
                finish();
                break;
            case R.id.fab:
                // With vehicles available, the FAB opens the add dialog once a vehicle is chosen,
                // and reopens the picker otherwise. With no vehicles, it only shows a toast.
                if (mVehicle_Size > 0) {
                    try {
                        if (mCustomerVehicleSK != 0) {
                            ShowDialogAddFuelTrack();
                        } else {
                            Load_Vehicles_List();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ShowBar(mPrefsMgr.getString("No_Vehicles_Available", ""));
                }

                break;
            case R.id.show_expand_list:
                Load_Vehicles_List();
                break;
        }

    }

    /**
     * Sends the customer key from LoginDetails and the current vehicle key, and asks for language
     * labels. The call is enqueued, so this method returns at once. Retrofit on Android delivers
     * the callbacks on the main thread, which lets them update views directly.
     */
    public void GetListOfFuelTracker() {
        try {
            GETLISTOFFUELINPUT input = new GETLISTOFFUELINPUT();
            input.CustomerSK = LoginDetails.getCUSTOMERSK();
            input.CustomerVehicleSK = mCustomerVehicleSK;
            input.setNeedLangaugeLabel("Y");

            // The callback is untyped, so the body is cast to Fuel_List_Output inside onResponse.
            CommonCheck.GetServicesUpgrade().Get_Fuel_list(input).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Every reply closes the loading dialog. A non-200 code, a null body or an
                    // empty server message falls through with no other UI change.
                    mApp_Processbar.dismissIfShowing();
                    if (response.code() == 200) {
                        Fuel_List_Output result = (Fuel_List_Output) response.body();
                        if (result != null) {
                            if (!TextUtils.isEmpty(result.getServerMsg().getMsg())) {
                                // Only a message equal to SUCCESS, in any case, updates the chart
                                // and the list. Any other non-empty message hides the graph area
                                // and clears the chart.
                                if (result.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {

                                    if (!TextUtils.isEmpty(result.getMaxOfOdometerReading())) {
                                        MaxOfOdometerReading = Float.parseFloat(result.getMaxOfOdometerReading());

                                    }
                                    // The chart is replaced only when the server returns at least
                                    // one chart row. An empty or null list clears it.
                                    if (result.getFuelTackerChart() !=null && result.getFuelTackerChart().size() > 0) {
                                        list_VehicleMilageAndDistance = result.getFuelTackerChart();
                                        setData();

                                    } else {
                                        if (mChart != null) {
                                            // Clearing only when the chart holds data avoids
                                            // redrawing an already empty chart. After clear the
                                            // chart shows its no-data text.
                                            if (mChart.getData() != null) {
                                                mChart.clearValues();
                                                mChart.clear();
                                                mChart.invalidate();
                                            }
                                        }

                                    }


                                    // A non-empty list shows the graph area and installs a new
                                    // adapter on each reply. An empty or missing list hides the
                                    // area, puts the unit caption back and clears any chart data.
                                    // That clearing can wipe a chart that setData has just built
                                    // from the same reply.
                                    if (result.getListOfFuelTracker() !=null) {
                                        if (result.getListOfFuelTracker().size() > 0) {
                                            findViewById(R.id.rel_graph).setVisibility(View.VISIBLE);

                                            Fueladapter = new Fuel_List_Adapter(Fuel_Tracker.this, result.getListOfFuelTracker(), Fuel_Tracker.this);
                                            mList_Fuel.setAdapter(Fueladapter);
                                        } else {
                                            findViewById(R.id.rel_graph).setVisibility(View.GONE);
                                            if(mChart != null){
                                                if(mChart.getData() != null){
                                                    if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                                                        verticalTextView.setText(LoginDetails.getLengthUnitCode());
                                                    }
                                                    mChart.setDescription(getString(R.string.desclabel));
                                                    mChart.clearValues();
                                                    mChart.clear();
                                                    mChart.invalidate();
                                                }

                                            }

                                        }
                                    } else {
                                        findViewById(R.id.rel_graph).setVisibility(View.GONE);

                                        if(mChart != null){
                                            if(mChart.getData() != null){
                                                if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                                                    verticalTextView.setText(LoginDetails.getLengthUnitCode());
                                                }
                                                mChart.setDescription(getString(R.string.desclabel));
                                                mChart.clearValues();
                                                mChart.clear();
                                                mChart.invalidate();
                                            }

                                        }
                                    }


                                } else {
                                    findViewById(R.id.rel_graph).setVisibility(View.GONE);

                                    if(mChart != null){
                                        if(mChart.getData() != null){
                                            if (!TextUtils.isEmpty(LoginDetails.getLengthUnitCode())) {
                                                verticalTextView.setText(LoginDetails.getLengthUnitCode());
                                            }
                                            mChart.setDescription(getString(R.string.desclabel));
                                            mChart.clearValues();
                                            mChart.clear();
                                            mChart.invalidate();
                                        }

                                    }

                                }
                            }
                        }
                    }
                }

                // A failed call only closes the loading dialog; the user sees no message and the
                // previous chart and list stay.
                @Override
                public void onFailure(Call call, Throwable t) {
                    mApp_Processbar.dismissIfShowing();
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the request, and closes the
            // loading dialog, which the callbacks would otherwise have closed.
            mApp_Processbar.dismissIfShowing();
            e.printStackTrace();
        }


    }

    /**
     * Short toast on the activity context, used for validation and server messages.
     */
    final void ShowBar(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Configures the chart, then builds one entry per chart row. The y value is the row's MPG
     * parsed as a float and the x value is the row's index. The x labels are the rows' sequence
     * numbers. For example, rows (SeqNo 1, MPG "12.5") and (SeqNo 2, MPG "14") give points (0,
     * 12.5) and (1, 14) labelled "1" and "2". An MPG that isn't a number throws before setData, so
     * the chart keeps its earlier data.
     */
    private void setData() {
        try {
            // The axis caption switches from the length unit to the KM_L label while a chart is
            // shown.
            verticalTextView.setText(mPrefsMgr.getString("KM_L",""));
            mChart = (LineChart) findViewById(R.id.graph);
            mChart.setDescription(getString(R.string.desclabel));

            mChart.setOnChartGestureListener(Fuel_Tracker.this);
            mChart.setOnChartValueSelectedListener(Fuel_Tracker.this);
            mChart.setDrawGridBackground(false);

            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(true);
            mChart.setScaleXEnabled(true);
            mChart.setScaleYEnabled(true);


            mChart.setPinchZoom(true);
            mChart.getAxisLeft().setDrawGridLines(true);
            mChart.getXAxis().setDrawGridLines(true);
            mChart.getAxisRight().setDrawGridLines(true);

            mChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            mChart.getAxisRight().setEnabled(false);
            // Both y axes start at zero, so the lowest mileage is drawn relative to zero and not
            // stretched to the bottom edge.
            mChart.getAxisLeft().setStartAtZero(true);
            mChart.getAxisRight().setStartAtZero(true);


            // The animation replays each time setData runs, because every reply with chart rows
            // calls it.
            mChart.animateX(1500);


            mChart.invalidate();
            Legend l = mChart.getLegend();
            l.setForm(Legend.LegendForm.LINE);
            l.setWordWrapEnabled(true);


            ArrayList<Entry> yVals1 = new ArrayList<Entry>();
            String[] mvitals = new String[list_VehicleMilageAndDistance.size()];
            String[] mvitals2= new String[list_VehicleMilageAndDistance.size() + 1];
            for (int i = 0; i < list_VehicleMilageAndDistance.size(); i++) {
                yVals1.add(new Entry(Float.parseFloat(list_VehicleMilageAndDistance.get(i).getMPG()), i));
                mvitals[i] = String.valueOf(list_VehicleMilageAndDistance.get(i).getSeqNo());
            }

            LineDataSet set1;
            set1 = new LineDataSet(yVals1, "");
            set1.disableDashedHighlightLine();
            set1.setColor(Color.BLUE);
            set1.setCircleColor(Color.BLUE);
            set1.setLineWidth(1.0f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(10f);
            // Filling is switched off, so the fill colour and the fade drawable below only take
            // effect if filling is turned on.
            set1.setDrawFilled(false);
            if (Utils.getSDKInt() < 18) {
                set1.setFillColor(Color.BLACK);
            }
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.fade_color);
            set1.setFillDrawable(drawable);

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(mvitals, dataSets);
            mChart.setData(data);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns today's date as month-day-year with dashes, formatted in the device's default
     * locale.
     */
    public static String getDateCreated() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());

        Calendar c = Calendar.getInstance();
        String formattedDate = sdf.format(c.getTime());
        return formattedDate;
    }

    /**
     * The gesture and selection handlers below are required by the chart listener interfaces and
     * do nothing, so taps, zooms and selections change nothing here.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

    }

    @Override
    public void onChartLongPressed(MotionEvent me) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {

    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

    /**
     * Parses the month-day-year text and reformats it with the pattern stored under
     * And_DateFormat. DateFormat.parse reads from the start and ignores trailing text, so the
     * trailing space added by mDateSetListener does no harm.
     */
    private String Change_SelectedDate(String dateStr) {
        Date date = null;
        SimpleDateFormat desSimpleDateFormat = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd-yyyy");
            date = simpleDateFormat.parse(dateStr);
            desSimpleDateFormat = new SimpleDateFormat(mPrefsMgr.getString("And_DateFormat", ""));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return desSimpleDateFormat.format(date);
    }

    /**
     * Held as a field so the Cancel handler and the save callback can dismiss the dialog created
     * in ShowDialogAddFuelTrack.
     */
    android.app.AlertDialog alertDialog = null;

    /**
     * Builds and shows the add-entry dialog. It is not cancelable, so only Cancel or a successful
     * save closes it. The text fields and the checkbox are read only when OK is pressed.
     */
    private void ShowDialogAddFuelTrack() {
        View inflate_view = LayoutInflater.from(this).inflate(R.layout.add_fuel_tracker, null);
        android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(this);
        dialog.setView(inflate_view);
        dialog.setCancelable(false);
        alertDialog = dialog.create();
        alertDialog.show();

        TextView title = (TextView) inflate_view.findViewById(R.id.title);
        title.setText(mPrefsMgr.getString("Add_fill_label", ""));
        title.setTextColor(Color.parseColor("#325BA0"));
        EditText et_odometer = (EditText) inflate_view.findViewById(R.id.ed_odometer);
        et_odometer.setHint(mPrefsMgr.getString("Odometer", ""));
        CheckBox chkfuel = inflate_view.findViewById(R.id.chkfuel);
        chkfuel.setText(mPrefsMgr.getString("tank_completely_filled", ""));
        EditText et_gallon = (EditText) inflate_view.findViewById(R.id.ed_gallon);
        et_gallon.setHint(mPrefsMgr.getString("Liters", ""));
        dateText = (TextView) inflate_view.findViewById(R.id.txt_date_data);

        Drawable dr = getApplicationContext().getResources().getDrawable(R.drawable.ic_appdate_ui);
        if (dr != null) {
            dr.setColorFilter(Color.parseColor("#325BA0"), PorterDuff.Mode.SRC_IN);
            dateText.setCompoundDrawablesWithIntrinsicBounds(dr, null, null, null);
        }

        Button btn_cancel = (Button) inflate_view.findViewById(R.id.btn_cancel);
        btn_cancel.setText(mPrefsMgr.getString("Cancel", ""));
        Button btn_ok = (Button) inflate_view.findViewById(R.id.ok);
        btn_ok.setTextColor(Color.parseColor("#325BA0"));
        inflate_view.findViewById(R.id.btn_cancel).setOnClickListener(v -> alertDialog.dismiss());
        // The date text starts as the current date formatted with the And_DateFormat pattern. This
        // display text is what gets sent as FuelFilledOn, whether or not the user picks a date.
        Date date = new Date();

        String strDateFormat = mPrefsMgr.getString("And_DateFormat", "");
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);
        String formattedDate = dateFormat.format(date);
        dateText.setText(formattedDate);
        Date_String_API = dateText.getText().toString();
        Button ok = (Button) inflate_view.findViewById(R.id.ok);
        ok.setText(mPrefsMgr.getString("Ok", ""));
        ok.setTypeface(null, Typeface.BOLD);
        ok.setTextColor(Color.parseColor("#325BA0"));
        btn_cancel.setTypeface(null, Typeface.BOLD);
        btn_cancel.setTextColor(Color.parseColor("#325BA0"));

        // The picker always opens on today, and its maximum date is now, so future days can't be
        // chosen.
        dateText.setOnClickListener(v -> {
            Calendar c1 = Calendar.getInstance();
            int year = c1.get(Calendar.YEAR);
            int month = c1.get(Calendar.MONTH);
            int day = c1.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog picker = new DatePickerDialog(this, new mDateSetListener(), year, month, day);
            picker.getDatePicker().setMaxDate(System.currentTimeMillis());
            picker.show();
        });
        // The odometer is checked first, then the quantity, and each empty field shows its own
        // toast. No request is sent unless both have text.
        ok.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(et_odometer.getText().toString().trim())) {
                if (!TextUtils.isEmpty(et_gallon.getText().toString().trim())) {
                    mApp_Processbar.showDialog(null);
                    // OK is made unclickable while the request is in flight so a second tap can't
                    // send a duplicate entry. Every reply makes it clickable again.
                    ok.setClickable(false);
                    AddFuelTrackerRequest addFuelTracker = new AddFuelTrackerRequest();
                    addFuelTracker.CustomerVehicleSK = mCustomerVehicleSK;
                    // Always sent as zero from this dialog.
                    addFuelTracker.FuelTrackerSK = 0L;
                    // Stamped with AppUtils.getDateCreated, not the static helper in this class.
                    addFuelTracker.DateCreated = AppUtils.getDateCreated();
                    addFuelTracker.FuelFilledOn = dateText.getText().toString().trim();
                    // Only emptiness is checked above, so a non-numeric quantity is refused here,
                    // like an empty one. The odometer is sent as the trimmed raw text.
                    try {
                        addFuelTracker.FuelQuantity = Float.parseFloat(et_gallon.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        mApp_Processbar.dismissIfShowing();
                        ok.setClickable(true);
                        ShowBar(mPrefsMgr.getString("Enter_Fuel_Quantity", ""));
                        return;
                    }
                    addFuelTracker.OdometerReading = et_odometer.getText().toString().trim();
                    // The checkbox maps to "Y" or "N".
                    if (chkfuel.isChecked()) {
                        addFuelTracker.IsTankFilled = "Y";
                    } else {
                        addFuelTracker.IsTankFilled = "N";
                    }
                    addFuelTracker.setNeedLangaugeLabel("Y");
                    CommonCheck.GetServicesUpgrade().AddFuelTracker(addFuelTracker).enqueue(new Callback<Server_Message_Response>() {
                        @Override
                        public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                            // Every reply closes the dialog and makes OK clickable again.
                            mApp_Processbar.dismissIfShowing();
                            ok.setClickable(true);
                            if (response.code() == 200) {
                                Server_Message_Response result = response.body();
                                // The server's display message is used as a key into
                                // PreferenceManager, so the toast shows the localized label for
                                // that key.
                                if (result != null && !result.getMsg().isEmpty()) {
                                    if (result.getMsg().equalsIgnoreCase("Success")) {
                                        ShowBar(mPrefsMgr.getString(result.getDisplayMsg(),""));
                                        // On success the add dialog closes and the list is
                                        // requested again under a new loading dialog, so the new
                                        // entry appears in the chart and the list. A non-success
                                        // message leaves the dialog open for correction.
                                        alertDialog.dismiss();
                                        try {
                                            mApp_Processbar.showDialog(mPrefsMgr.getString("loading", ""));

                                            boolean isconnected = CommonCheck.isNetworkAvailable(getApplicationContext());
                                            if (isconnected) {
                                                GetListOfFuelTracker();
                                            } else {
                                                mApp_Processbar.dismissIfShowing();
                                                Show_Snackbar_View(mPrefsMgr.getString("verifyint", ""), true);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        ShowBar(mPrefsMgr.getString(result.getDisplayMsg(),""));

                                    }
                                }

                            }
                        }

                        // On failure the dialog is closed, OK is clickable again and a toast is shown.
                        @Override
                        public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                            mApp_Processbar.dismissIfShowing();
                            ok.setClickable(true);
                            ShowBar(mPrefsMgr.getString("validationfailed", ""));
                        }
                    });

                } else {
                    ShowBar(mPrefsMgr.getString("Enter_Fuel_Quantity", ""));
                }
            } else {
                ShowBar(mPrefsMgr.getString("Enter_Valid_Odometer_Reading", ""));
            }


        });
    }

    /**
     * Downloads an image over a blocking HTTP connection and must run off the main thread. On an
     * IOException the bitmap is null, yet a BitmapDrawable is still returned, so the caller always
     * receives a non-null drawable.
     */
    public static Drawable drawableFromUrl(String url) {
        Bitmap x;

        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.connect();
            InputStream input = connection.getInputStream();

            x = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            x = null;

        }
        return new BitmapDrawable(Resources.getSystem(), x);
    }

    /**
     * Receives the picked year, zero-based month and day. The month is shifted by one: month index
     * 2 becomes 3, and "03-<day>-<year> " is then reformatted for display. Date_String_API keeps a
     * year-first form of the same date.
     */
    class mDateSetListener implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
            int month = i1 + 1;
            try {
                Date_String_API = i + "-" + "0" + (month) + "-" + i2;

                dateText.setText(Change_SelectedDate("0" + (month) + "-" + i2 + "-" + i + " "));
            } catch (Exception e) {
                ShowBar(mPrefsMgr.getString("validationfailed", ""));
            }

        }
    }
}
