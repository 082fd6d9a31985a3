/*
 * Lists the customer's appointments and reloads them from the server when the fragment resumes or
 * when a broadcast with the filter action arrives. Each load reads the filter choices from
 * AppointmentFilter.mFilterOptions. A successful reply replaces both the adapter and the static
 * cancel reasons. The adapter reports row actions through onMethodCallback, which either reloads
 * the list or copies the row's payment data into static Constants fields and opens
 * Payment_Checkout. The receiver is registered only between onStart and onStop, so broadcasts sent
 * while the fragment is stopped do not reload it, but onResume loads anyway.
 */
package com.calromex.vvgarage.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allattentionhere.fabulousfilter.AAH_FabulousFragment;
import com.calromex.vvgarage.Interface_Onclick.AppoimtmentOnclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.AppointmentFilter;
import com.calromex.vvgarage.activity.MenuDetailsPage;
import com.calromex.vvgarage.activity.Payment_Checkout;
import com.calromex.vvgarage.adapters.Appointment_list_Adapter;
import com.calromex.vvgarage.models.GetCustomer_Vehicle_Request;
import com.calromex.vvgarage.models.List_of_Appointments;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The signed-in customer's appointments (shown by MenuDetailsPage). The host's filters icon opens
 * AppointmentFilter, whose broadcast reloads the list with the chosen status and vehicle type. A
 * cancel done in a row reloads the list; a row's Pay Now opens the checkout for it.
 */
public class AppoinmentFragment extends Fragment implements AppoimtmentOnclick, AAH_FabulousFragment.Callbacks, AAH_FabulousFragment.AnimationListener {
    /**
     * The reasons the cancel dialog offers; they come with the list from the server.
     */
    public static String[] mCancelReasons = new String[0];
    private RecyclerView mAppointmentListview;
    private AppProcessBar mProgress;
    private PreferenceManager mPrefsMgr;
    /**
     * Holds the list last given to the adapter, so the Id in onMethodCallback indexes the same
     * rows the adapter shows.
     */
    private ArrayList<List_of_Appointments.VehicleAppointmentList> mAppointmentArray = new ArrayList<>();

    private final BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent's contents are ignored; the filter values are read from
            // AppointmentFilter's static map during the load.
            Load_Appointments();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_appointment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPrefsMgr = PreferenceManager.getInstance();
        mProgress = new AppProcessBar(getActivity());
        mAppointmentListview = view.findViewById(R.id.appointmentlist);
        mAppointmentListview.setLayoutManager(new LinearLayoutManager(getActivity()));

        TextView mAddAppointment = view.findViewById(R.id.addappointment);
        mAddAppointment.setText(mPrefsMgr.getString("BOOK_Appointment", ""));
        mAddAppointment.setOnClickListener(v -> {
            Constants.IsClicked_AddAppoint = true;
            Bundle bundle = new Bundle();
            // Example: ShowServiceAdvisor "0" opens screen 10; any other value, including the
            // empty default, opens 14.
            bundle.putInt(Constants.ACTIVITY, mPrefsMgr.getString("ShowServiceAdvisor", "").equalsIgnoreCase("0") ? 10 : 14);
            bundle.putBoolean("editappoint", false);
            startActivity(new Intent(getActivity(), MenuDetailsPage.class).putExtras(bundle));
        });

        // The filters icon belongs to the host activity and is looked up there; a host without it
        // leaves the fragment without a filter button.
        ImageView mFilters = getActivity().findViewById(R.id.filters);
        if (mFilters != null) {
            mFilters.setOnClickListener(v -> {
                AppointmentFilter mFilter = AppointmentFilter.newInstance();
                // Shown through the child fragment manager, so the filter is one of this
                // fragment's child fragments.
                mFilter.show(getChildFragmentManager(), mFilter.getTag());
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter("com.calromex.vvgarage.AppoinmentFragment.Receive_Chat_Message");
        // From API 33 the registration takes an export flag; RECEIVER_NOT_EXPORTED delivers only
        // broadcasts sent from within this app.
        if (Build.VERSION.SDK_INT >= 33)
            getActivity().registerReceiver(mFilterReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            getActivity().registerReceiver(mFilterReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().unregisterReceiver(mFilterReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume, so returning from booking, editing, approving or paying shows
        // the server's current data.
        Load_Appointments();
    }

    /**
     * Loads the appointments, narrowed by the status and vehicle type chosen in AppointmentFilter.
     */
    private void Load_Appointments() {
        mProgress.showDialog(null);
        GetCustomer_Vehicle_Request request = new GetCustomer_Vehicle_Request();
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
        request.setNeedLangaugeLabel("Y");
        request.setStatus(FilterCode("STATUS"));
        request.setVehicleType(FilterCode("VEHICLE"));
        Call<List_of_Appointments> call = CommonCheck.GetServicesUpgrade().ListOfAppointments(request);
        call.enqueue(new Callback<List_of_Appointments>() {
            @Override
            public void onResponse(Call<List_of_Appointments> call, Response<List_of_Appointments> response) {
                mProgress.dismissIfShowing();
                List_of_Appointments result = response.body();
                // The dialog is dismissed first so it never stays up. A detached fragment has no
                // activity to build the adapter with, so its reply is dropped.
                if (!isAdded() || response.code() != 200 || result == null || result.getServerMsg() == null)
                    return;
                if ("Success".equalsIgnoreCase(result.getServerMsg().getMsg())) {
                    // A missing reasons array becomes an empty one, so readers never see null.
                    mCancelReasons = result.getCancelReasons() != null ? result.getCancelReasons() : new String[0];
                    // A missing list becomes empty, which still replaces the adapter and clears
                    // the old rows.
                    mAppointmentArray = result.getVehicleAppointmentList() != null ? result.getVehicleAppointmentList() : new ArrayList<>();
                    mAppointmentListview.setAdapter(new Appointment_list_Adapter(getActivity(), mAppointmentArray, AppoinmentFragment.this));
                }
            }

            @Override
            public void onFailure(Call<List_of_Appointments> call, Throwable t) {
                mProgress.dismissIfShowing();
            }
        });
    }

    /**
     * The code chosen in the filter under "STATUS" or "VEHICLE", or "" when none is chosen.
     */
    private String FilterCode(String key) {
        HashMap<String, String> option = AppointmentFilter.mFilterOptions.get(key);
        if (option == null || option.isEmpty())
            return "";
        // With a single entry this is that entry's value; with several, the HashMap's iteration
        // order decides which value is sent.
        return option.values().iterator().next();
    }

    /**
     * Index 0: a cancel went through, so the list is reloaded. Index 1: Pay Now on the row at Id.
     */
    @Override
    public void onMethodCallback(int Id, int Index) {
        // Index values other than 0 and 1 do nothing.
        if (Index == 0) {
            Load_Appointments();
        } else if (Index == 1) {
            // Id must be a valid position in mAppointmentArray, or get throws
            // IndexOutOfBoundsException.
            List_of_Appointments.VehicleAppointmentList appointment = mAppointmentArray.get(Id);
            Constants.AppointmentSK = appointment.getAppointmentSK();
            // The licence plate is preferred; the VIN is used when the plate is null or empty.
            Constants.AppointmentVehicle = !TextUtils.isEmpty(appointment.getLicencePlateNo()) ? appointment.getLicencePlateNo() : appointment.getVIN();
            Constants.CurrencySymbol = appointment.getCurrencySymbol();
            Constants.CurrencyCode = appointment.getCurrencyCode();
            Constants.PaymentAmount = appointment.getPaymentAmount();
            Constants.InvoiceURL = appointment.getInvoiceURL();
            Constants.CustomerVehicleSK = appointment.getCustomerVehicleSK();
            // The shop is taken from the appointment, not from the signed-in customer's shop.
            Constants.mShopSk = appointment.getShopSK();
            startActivity(new Intent(getActivity(), Payment_Checkout.class));
        }
    }

    // The filter's result arrives through its broadcast, which reloads the list.
    @Override
    public void onResult(Object result) {
    }

    @Override
    public void onOpenAnimationEnd() {
    }

    @Override
    public void onCloseAnimationEnd() {
    }
}
