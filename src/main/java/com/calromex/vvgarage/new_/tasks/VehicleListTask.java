/*
 * Requests the vehicle list for the logged-in customer and reports the result to an
 * ITaskFinishListener. When a network is available, it builds a request from the static
 * LoginDetails keys, the shared Constants.mSelectedVTSK vehicle type and fixed flags, then
 * enqueues it and returns. The callback passes code 38 with the output on a SUCCESS message and -6
 * with text otherwise. Without a network it reports -6 at once and sends nothing.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;
import android.widget.Toast;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.GetCustomer_Vehicle_Request;
import com.calromex.vvgarage.models.GetVehicleListOutput;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VehicleListTask
{
    Context mContext;
    private PreferenceManager mPrefsMgr;

    ITaskFinishListener mITaskFinishListener;
    /**
     * The preference store is fetched once here and reused for every later lookup of failure text.
     */
    public VehicleListTask(Context context,ITaskFinishListener iTaskFinishListener) {
        mContext=context;
        mITaskFinishListener=iTaskFinishListener;
        mPrefsMgr=PreferenceManager.getInstance();

    }

    /**
     * Login details and the selected vehicle type must be set before this call, since both are
     * read when it runs.
     */
    public void getVehivcleList(){
        if (CommonCheck.isNetworkAvailable(mContext))
        {
            LoginDetails.getCUSTOMERSK();
            final GetCustomer_Vehicle_Request mRequestGetVehicleList = new GetCustomer_Vehicle_Request();
            // The numeric keys are sent as strings, so a key of 12 goes out as "12".
            mRequestGetVehicleList.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
            mRequestGetVehicleList.setNeedLangaugeLabel("Y");
            mRequestGetVehicleList.setShopSK(String.valueOf(LoginDetails.getSHOP_CUSTOMER_SK()));
            mRequestGetVehicleList.setDeviceType("Android");
            // This is shared static state, so a vehicle type changed elsewhere before this call
            // changes which list is requested.
            mRequestGetVehicleList.setVehicleType(Constants.mSelectedVTSK);

            CommonCheck.GetServicesUpgrade().getVehicleList(mRequestGetVehicleList).enqueue(new Callback<GetVehicleListOutput>() {
                        @Override
                        public void onResponse(Call<GetVehicleListOutput> call, Response<GetVehicleListOutput> response) {
                            if(response.code() == 200){
                                GetVehicleListOutput getVehicleListOutput = response.body();
                                // A non-200 code, a null body or an empty message is reported
                                // to the listener as a failed validation.
                                if (getVehicleListOutput != null && !getVehicleListOutput.getServerMsg().Msg.isEmpty())
                                {
                                    if (getVehicleListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS"))
                                    {
                                        mITaskFinishListener.onFinished(38,getVehicleListOutput);
                                    }
                                    else {
                                        // Unlike the failure text below, the server's display
                                        // message is passed on as is, with no preference lookup.
                                        mITaskFinishListener.onFinished(-6, getVehicleListOutput.getServerMsg().getDisplayMsg());
                                    }
                                }
                                else {
                                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed",""));
                                }
                            }
                            else {
                                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed",""));
                            }

                        }

                        @Override
                        public void onFailure(Call<GetVehicleListOutput> call, Throwable t) {
                            // Reached when no HTTP response was obtained or it could not be
                            // converted; the Throwable is not passed on.
                            mITaskFinishListener.onFinished(-6,
                                    mPrefsMgr.getString("validationfailed",""));

                        }


                    });
        } else {
            // A separate key gives the listener network-specific text under the same -6 code.
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("verifyint",""));
        }
    }
    /**
     * Shows the text as a short Toast on mContext.
     */
    public void Show_Snackbar(String alertMessage) {
        Toast.makeText(mContext, alertMessage, Toast.LENGTH_SHORT).show();
    }
}
