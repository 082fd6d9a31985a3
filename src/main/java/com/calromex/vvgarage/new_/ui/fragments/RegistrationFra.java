/*
 * Looks up an existing customer by last name plus either a VIN or a license number, then hands the
 * match to the next registration screen. Once the view exists and the page becomes visible,
 * Variableinit binds the views and fills the labels and the spinner from PreferenceManager
 * strings. Tapping the search text or pressing GO runs Signup_API, which checks the input, fills
 * mUser_Input and sends it with Retrofit. One match goes straight to storeUserValues. Several
 * matches open a dialog whose row clicks come back to onSearchCustomersClick, and both read the
 * shared mCustomer_List and mAlertDialog_Customers.
 */
package com.calromex.vvgarage.new_.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.CustomerSearch_Onclick;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.activity.Register_NewUser;
import com.calromex.vvgarage.activity.Registerations_Next;
import com.calromex.vvgarage.adapters.Customer_Search_ListAdapter;
import com.calromex.vvgarage.models.CustomerRegistartionInput;
import com.calromex.vvgarage.models.CustomerRegistrationOutput;
import com.calromex.vvgarage.new_.helper.AppProcessBar;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationFra extends Fragment implements View.OnClickListener, CustomerSearch_Onclick {
    private View mView;
    /**
     * One request object is reused for every search; Signup_API overwrites its fields each time
     * before sending.
     */
    private CustomerRegistartionInput mUser_Input = new CustomerRegistartionInput();
    private AppProcessBar mAppProgressBar;
    private EditText mLastname_Edittext, mChoose_option_item;
    private Spinner mChoose_Types;
    private PreferenceManager mPrefsMgr;
    /**
     * Replaced by Load_MultipleCustomers with the server's records, and read by
     * onSearchCustomersClick, so a clicked position always refers to the latest multi-match
     * result.
     */
    private ArrayList<CustomerRegistrationOutput.RegisterData> mCustomer_List = new ArrayList<>();
    /**
     * Kept so onSearchCustomersClick can close the dialog that Load_MultipleCustomers opened once
     * a usable customer is picked.
     */
    private AlertDialog mAlertDialog_Customers;
    private String mReferralCode;
    private TextView txt_searchby;
    /**
     * Becomes true only in onViewCreated, so a visibility hint that arrives before the view is
     * inflated does not make Variableinit call findViewById on a null mView.
     */
    private boolean isUser_Visible = false;
    /**
     * Spinner items: index 0 is the VIN label and index 1 the license label, the same order
     * Signup_API relies on when it maps chooose_type_pos to a server value.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Set by the spinner listener and read by Signup_API to choose the vehicle parameter type sent
     * to the server.
     */
    public int chooose_type_pos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.gc_registration_fragment, container, false);
        return mView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes, so fields such as
        // mCustomer_List and mUser_Input outlive a rotation.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(@NonNull  View view, @Nullable  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isUser_Visible = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Variableinit runs again each time the page becomes visible after its view exists, so
        // everything it does must be safe to repeat.
        if (isVisibleToUser && isUser_Visible) {
            Variableinit();
        }
    }

    private void Variableinit() {
        mPrefsMgr = PreferenceManager.getInstance();
        txt_searchby = mView.findViewById(R.id.txt_searchby);
        mAppProgressBar = new AppProcessBar(getActivity());
        mLastname_Edittext = mView.findViewById(R.id.lastname_edt);
        mChoose_option_item = mView.findViewById(R.id.option_list_item);
        // Upper-cases whatever is typed or pasted into the VIN or plate field.
        mChoose_option_item.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        mChoose_Types = mView.findViewById(R.id.choose_types);
        TextView mRegister_Text = mView.findViewById(R.id.search_details);

        // Cleared first because Variableinit can run many times; without this the spinner would
        // gain two more duplicate entries on every visit.
        list.clear();
        list.add(mPrefsMgr.getString("VIN_No", ""));
        list.add(mPrefsMgr.getString("License_No", ""));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mChoose_Types.setAdapter(adapter);

        mRegister_Text.setText(mPrefsMgr.getString("Search", ""));
        txt_searchby.setText(mPrefsMgr.getString("searchby", ""));
        TextView mNew_User = mView.findViewById(R.id.newuser);
        TextView customer_text = mView.findViewById(R.id.customsearch);
        LinearLayout mRegestration = mView.findViewById(R.id.registrationlayout);
        mNew_User.setText(mPrefsMgr.getString("register_new_user", ""));
        customer_text.setText(CommonCheck.GetLanguageObject("curcustser"));
        mNew_User.setVisibility(View.GONE);
        mNew_User.setOnClickListener(this);
        mRegister_Text.setOnClickListener(this);

        mRegister_Text.setTypeface(null, Typeface.BOLD);
        mLastname_Edittext.setHint(mPrefsMgr.getString("Last_Name", ""));
        mChoose_option_item.setHint(mPrefsMgr.getString("VIN_No", ""));
        txt_searchby.setHint(mPrefsMgr.getString("event_title_vin", ""));
        mRegister_Text.setText(mPrefsMgr.getString("Search", ""));

        // The keyboard's GO action starts the same search as tapping the search text; returning
        // true consumes the action, and any other action falls through to the default handling.
        mChoose_option_item.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_GO) {
              Signup_API();
                return true;
            }
            return false;
        });

        mChoose_Types.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                chooose_type_pos = i;
                // The row is identified by its label text and not by position, so this depends on
                // the two preference labels being different from each other.
                String ChooseType_Selected = mChoose_Types.getSelectedItem().toString();
                if (!TextUtils.isEmpty(ChooseType_Selected)) {
                    if (ChooseType_Selected.equalsIgnoreCase(mPrefsMgr.getString("VIN_No", ""))) {
                        // The typed value is cleared whenever a type is reported as selected, so a
                        // VIN is never sent as a license number. The hint switches to the matching
                        // prompt.
                        mChoose_option_item.setText(null);
                        mChoose_option_item.setHint(mPrefsMgr.getString("VIN_No", ""));
                    } else if (ChooseType_Selected.equalsIgnoreCase(mPrefsMgr.getString("License_No", ""))) {
                        mChoose_option_item.setText(null);
                        mChoose_option_item.setHint(mPrefsMgr.getString("license_plate", ""));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.newuser: {
                Intent mIntent = new Intent(getActivity(), Register_NewUser.class);
                mIntent.putExtra("mReferralCode", mReferralCode);
                startActivity(mIntent);
            }
            break;
            case R.id.search_details:
              Signup_API();
                break;
        }
    }

    /**
     * Checks the last name first, then the vehicle value. The missing-value message depends on the
     * selected label, and if that label matches neither preference string, no message is shown and
     * no request is sent.
     */
    private void Signup_API() {
        Keyboard_hidden();
        if (TextUtils.isEmpty(mLastname_Edittext.getText().toString().trim())) {
            Show_Snackbar(mPrefsMgr.getString("Enter_Last_Name", ""));
        } else if (TextUtils.isEmpty(mChoose_option_item.getText().toString().trim())) {
            if (mChoose_Types.getSelectedItem().toString().equalsIgnoreCase(mPrefsMgr.getString("VIN_No", ""))) {
                Show_Snackbar(mPrefsMgr.getString("Enter_VIN_No", ""));
            } else if (mChoose_Types.getSelectedItem().toString().equalsIgnoreCase(mPrefsMgr.getString("License_No", ""))) {
                Show_Snackbar(mPrefsMgr.getString("Enter_License_No", ""));
            }
        } else {
            // The progress dialog stays up until one of the callbacks below dismisses it.
            mAppProgressBar.showDialog(null);
            mUser_Input.setLastname(mLastname_Edittext.getText().toString().trim());

            // The server gets fixed codes ("VIN" or "License No") chosen by spinner position,
            // independent of the localized label the user sees.
            if(chooose_type_pos == 0) {
                mUser_Input.setVehicleParamType("VIN");
            }else if(chooose_type_pos == 1){
                mUser_Input.setVehicleParamType("License No");
            }

            mUser_Input.setVehicleParamValue(mChoose_option_item.getText().toString());
            // Every request sends the same parent shop value "0" and asks for language labels with
            // "Y".
            mUser_Input.setParentShopSK("0");
            mUser_Input.setNeedLangaugeLabel("Y");

            // enqueue sends the request asynchronously, and Retrofit on Android delivers the
            // callbacks on the main thread, so they can touch views directly.
            Call<CustomerRegistrationOutput> mCustomerRegisterOutput_Call = CommonCheck.GetServicesUpgrade().customerRegistration(mUser_Input);
            mCustomerRegisterOutput_Call.enqueue(new Callback<CustomerRegistrationOutput>() {
                @Override
                public void onResponse(@NonNull Call<CustomerRegistrationOutput> call, @NonNull Response<CustomerRegistrationOutput> response) {
                    // getActivity() is null if the fragment was detached before this reply
                    // arrived.
                    if (getActivity() == null) {
                        return;
                    }
                    // Only HTTP 200 is looked at. Any other code just calls dismissIfShowing and shows no
                    // message.
                    if (response.code() == 200) {
                        CustomerRegistrationOutput mCustomer_Output = response.body();
                        if (mCustomer_Output != null) {
                            mAppProgressBar.dismissIfShowing();
                            // An empty server message shows nothing. Otherwise "SUCCESS" and
                            // "FAILED" are told apart case-insensitively, and any other text is
                            // treated as a validation failure.
                            if (!mCustomer_Output.getServerMsg().getMsg().isEmpty()) {
                                if (mCustomer_Output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    if (mCustomer_Output.getRegisterData() != null) {
                                        // The record count picks the path. For example, 1 record
                                        // opens the next screen directly and 3 records open the
                                        // picker dialog with three rows. An empty list does
                                        // nothing beyond closing the progress dialog.
                                        if (mCustomer_Output.getRegisterData().size() == 1) {
                                            storeUserValues(mCustomer_Output);
                                        } else if (mCustomer_Output.getRegisterData().size() > 1) {
                                            Load_MultipleCustomers(mCustomer_Output);
                                        }
                                    } else {
                                        Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                                    }
                                } else if (mCustomer_Output.getServerMsg().getMsg().equalsIgnoreCase("FAILED")) {
                                    // On "FAILED" the server's display message is used as a key
                                    // into the preference strings, not shown as-is.
                                    Show_Snackbar(mPrefsMgr.getString(mCustomer_Output.getServerMsg().getDisplayMsg(), ""));
                                } else {
                                    Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                                }
                            }
                        }
                    } else {
                        mAppProgressBar.dismissIfShowing();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CustomerRegistrationOutput> call, @NonNull Throwable t) {
                    if (getActivity() == null) {
                        return;
                    }
                    mAppProgressBar.dismissIfShowing();
                    Show_Snackbar(mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }
    }

    /**
     * Builds the "identify yourself" picker. The dialog and the record list are stored in fields,
     * and the adapter receives this fragment as its click callback, so a row click lands in
     * onSearchCustomersClick with that row's index.
     */
    public void Load_MultipleCustomers(CustomerRegistrationOutput mCustomer_Output) {
        AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(getActivity());
        View mShopLocation_Layout = View.inflate(getActivity(), R.layout.multipleshop_view, null);
        mAlertDialog.setView(mShopLocation_Layout);
        TextView mTitle = mShopLocation_Layout.findViewById(R.id.title);
        TextView mCancel = mShopLocation_Layout.findViewById(R.id.btn_cancel);
        mTitle.setText(mPrefsMgr.getString("Identify_Yourself", ""));
        mCancel.setText(mPrefsMgr.getString("Cancel", ""));
        RecyclerView mMultipleShop_List = mShopLocation_Layout.findViewById(R.id.shoplocationlist);
        mMultipleShop_List.setHasFixedSize(true);
        mMultipleShop_List.setItemViewCacheSize(20);
        mMultipleShop_List.setDrawingCacheEnabled(true);
        mMultipleShop_List.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        mMultipleShop_List.setLayoutManager(new LinearLayoutManager(getActivity()));
        AlertDialog mDialog = mAlertDialog.create();
        mAlertDialog_Customers = mDialog;
        mDialog.show();
        // The adapter and onSearchCustomersClick share this same list reference, so indexes from
        // the adapter line up with mCustomer_List.
        mCustomer_List = mCustomer_Output.getRegisterData();
        Customer_Search_ListAdapter mCustomerAdapter = new Customer_Search_ListAdapter(getActivity(), mCustomer_List, this);
        mMultipleShop_List.setAdapter(mCustomerAdapter);

        // Cancel only closes the dialog; no customer is chosen and the fragment stays as it was.
        mCancel.setOnClickListener(view -> {
            mDialog.dismiss();
        });
    }

    /**
     * Shows a short Toast with the message, despite the method name.
     */
    public void Show_Snackbar(String mMessage) {
        Toast.makeText(getActivity(), mMessage, Toast.LENGTH_SHORT).show();
    }

    private void Keyboard_hidden() {
        // When no view has focus there is no keyboard window to close, so nothing is done.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Handles the single-match case by using record 0. If both mobile and email are empty, the
     * user cannot be contacted: the shop name replaces the "$$$$" placeholder in the warning and
     * no screen opens. Otherwise every field Registerations_Next needs is passed as an extra.
     */
    private void storeUserValues(CustomerRegistrationOutput mCustomer_Output) {
        String mobile_emailID = mCustomer_Output.getRegisterData().get(0).getMobileNo();
        String emailID = mCustomer_Output.getRegisterData().get(0).getEmailID();
        if (TextUtils.isEmpty(mobile_emailID) && TextUtils.isEmpty(emailID)) {
            Show_Snackbar(mPrefsMgr.getString("shop_reg_mob_email", "").replace("$$$$", mCustomer_Output.getRegisterData().get(0).getShopName()));
        } else {
            Intent mIntenext = new Intent(getActivity(), Registerations_Next.class);
            mIntenext.putExtra("FirstName", mCustomer_Output.getRegisterData().get(0).getFirstName());
            mIntenext.putExtra("LastName", mCustomer_Output.getRegisterData().get(0).getLastName());
            // The next screen expects the mobile number without the "+91" prefix
            if (mobile_emailID != null && mobile_emailID.contains("+91")) {
                mIntenext.putExtra("MobileNo", mCustomer_Output.getRegisterData().get(0).getMobileNo().replace("+91", ""));
            } else {
                mIntenext.putExtra("MobileNo", mCustomer_Output.getRegisterData().get(0).getMobileNo());
            }
            mIntenext.putExtra("CustomerSK", mCustomer_Output.getRegisterData().get(0).getCustomerSK());
            mIntenext.putExtra("Username", mCustomer_Output.getRegisterData().get(0).getUserName());
            mIntenext.putExtra("EmailID", mCustomer_Output.getRegisterData().get(0).getEmailID());
            mIntenext.putExtra("countryCode", mCustomer_Output.getRegisterData().get(0).getCountryCode());
            mIntenext.putExtra("ShopcountryCode", mCustomer_Output.getRegisterData().get(0).getShopcountryCode());

            mIntenext.putExtra("ShopSK", mCustomer_Output.getRegisterData().get(0).getShopSK());
            mIntenext.putExtra("TermsURL", mCustomer_Output.getRegisterData().get(0).getTermsURL());
            mIntenext.putExtra("PolicyURL", mCustomer_Output.getRegisterData().get(0).getPolicyURL());
            startActivity(mIntenext);
        }
    }

    /**
     * Handles a customer picked from the multiple-customer dialog.
     *
     * @param position index of the picked customer in the list
     */
    @Override
    public void onSearchCustomersClick(int position) {
        // position indexes the list from the most recent Load_MultipleCustomers call. The same
        // contact check and extras as storeUserValues are applied to the chosen record.
        String mobile_emailID = mCustomer_List.get(position).getMobileNo();
        String emailID = mCustomer_List.get(position).getEmailID();
        if (TextUtils.isEmpty(mobile_emailID) && TextUtils.isEmpty(emailID)) {
            Show_Snackbar(mPrefsMgr.getString("shop_reg_mob_email", "").replace("$$$$", mCustomer_List.get(position).getShopName()));
        } else {
            Intent mIntenext = new Intent(getActivity(), Registerations_Next.class);
            mIntenext.putExtra("FirstName", mCustomer_List.get(position).getFirstName());
            mIntenext.putExtra("LastName", mCustomer_List.get(position).getLastName());
            if (mobile_emailID != null && mobile_emailID.contains("+91")) {
                mIntenext.putExtra("MobileNo", mCustomer_List.get(position).getMobileNo().replace("+91", ""));
            } else {
                mIntenext.putExtra("MobileNo", mCustomer_List.get(position).getMobileNo());
            }
            mIntenext.putExtra("CustomerSK", mCustomer_List.get(position).getCustomerSK());
            mIntenext.putExtra("Username", mCustomer_List.get(position).getUserName());
            mIntenext.putExtra("EmailID", mCustomer_List.get(position).getEmailID());
            mIntenext.putExtra("countryCode", mCustomer_List.get(position).getCountryCode());
            mIntenext.putExtra("ShopcountryCode", mCustomer_List.get(position).getShopcountryCode());
            mIntenext.putExtra("ShopSK", mCustomer_List.get(position).getShopSK());
            mIntenext.putExtra("TermsURL", mCustomer_List.get(position).getTermsURL());
            mIntenext.putExtra("PolicyURL", mCustomer_List.get(position).getPolicyURL());
            startActivity(mIntenext);
            // The dialog closes only after a usable customer opens the next screen. When contact
            // details are missing, it stays open so another row can be picked.
            mAlertDialog_Customers.dismiss();
        }
    }
}
