/*
 * Sends customer-vehicle requests through the Retrofit service from CommonCheck.GetServicesUpgrade
 * and reports results to an ITaskFinishListener as an integer code plus a payload. Each method
 * sets NeedLangaugeLabel to "Y" on the request and enqueues the call. In the callback, a 200
 * response whose server message is "SUCCESS" (any case) maps to a success code, and other outcomes
 * map to -6 with text looked up in PreferenceManager. The task must be constructed after
 * PreferenceManager.init, because the constructor fetches the instance. The try blocks cover only
 * building and enqueuing the call; callbacks run later, outside them.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.adbshell.common.app.SystemManager;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.models.AddCustVehicleRequest;
import com.calromex.vvgarage.models.GetVehicleListByCatagoryInput;
import com.calromex.vvgarage.models.GetVehicleListByCatagoryOutput;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustVehicleTask {

    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    PreferenceManager mPrefsMgr;

    public CustVehicleTask(Context mContext, ITaskFinishListener mITaskFinishListener) {
        this.mContext = mContext;
        this.mITaskFinishListener = mITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * opt picks the success code: "yr" gives 28, "model" 29, "trim" 30, "make" 31, and any other
     * value 27. opt must be non-null, since switching on a null String throws NullPointerException
     * inside the callback.
     */
    public void GetVehicleListByCatagory(GetVehicleListByCatagoryInput input,String opt) {
        try {
            input.setNeedLangaugeLabel("Y");
            Call<GetVehicleListByCatagoryOutput> getVehicleListByCatagoryOutputCall = CommonCheck.GetServicesUpgrade().getVehicleListByCatagory(input);
            getVehicleListByCatagoryOutputCall.enqueue(new Callback<GetVehicleListByCatagoryOutput>() {
                @Override
                public void onResponse(Call<GetVehicleListByCatagoryOutput> call, Response<GetVehicleListByCatagoryOutput> response) {
                    if (response.code() == 200) {
                        GetVehicleListByCatagoryOutput getVehicleListByCatagoryOutput = response.body();

                        // Only a 200 response whose body has a non-empty DisplayMsg reaches the
                        // listener; the branch below then compares Msg. Any other response ends
                        // here without a callback.
                        if (getVehicleListByCatagoryOutput != null && !TextUtils.isEmpty(getVehicleListByCatagoryOutput.getServerMsg().DisplayMsg)) {
                            if (getVehicleListByCatagoryOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                switch (opt) {
                                    case "yr":
                                        mITaskFinishListener.onFinished(28, getVehicleListByCatagoryOutput);
                                        break;
                                    case "model":
                                        mITaskFinishListener.onFinished(29, getVehicleListByCatagoryOutput);
                                        break;
                                    case "trim":
                                        mITaskFinishListener.onFinished(30, getVehicleListByCatagoryOutput);
                                        break;
                                    case "make":
                                        mITaskFinishListener.onFinished(31, getVehicleListByCatagoryOutput);
                                        break;
                                    default:
                                        mITaskFinishListener.onFinished(27, getVehicleListByCatagoryOutput);
                                        break;
                                }
                            } else {
                                // DisplayMsg is used as a preference key, so the listener gets the
                                // text stored under that key, or "" when nothing is stored there.
                                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString(getVehicleListByCatagoryOutput.getServerMsg().getDisplayMsg(), ""));
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<GetVehicleListByCatagoryOutput> call, Throwable t) {
                    // A transport failure is shown as a short toast of the stored
                    // "validationfailed" text.
                    Show_Snackbar_View(mPrefsMgr.getString("validationfailed",""));
                }
            });
        } catch (Exception ex) {
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
        }
    }
    /**
     * Builds the toast from SystemManager.getContext(), not from mContext.
     */
    public void Show_Snackbar_View(String message) {
        Toast.makeText(SystemManager.getContext(),message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Success reports code 32 with the stored text for the server's DisplayMsg key. A 200 response
     * with a null body or an empty Msg makes no listener call.
     */
    public void addCustVehicle(AddCustVehicleRequest request) {
        try {
            request.setNeedLangaugeLabel("Y");
            Call<Server_Message_Response> addCustVehicleCall = CommonCheck.GetServicesUpgrade().addCustVehicle(request);
            addCustVehicleCall.enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    if (response.code() == 200) {
                        Server_Message_Response addresponse = response.body();
                        if (addresponse != null && !TextUtils.isEmpty(addresponse.getMsg())) {
                            if (addresponse.getMsg().equalsIgnoreCase("SUCCESS")) {
                                mITaskFinishListener.onFinished(32, mPrefsMgr.getString(addresponse.getDisplayMsg(), ""));
                            } else {
                                // For a non-SUCCESS message, the stored text for the DisplayMsg
                                // key is used first; if it is missing or empty, the raw DisplayMsg
                                // goes to the listener. Example: DisplayMsg "X" with no stored "X"
                                // entry yields onFinished(-6, "X").
                                String errString = mPrefsMgr.getString(addresponse.getDisplayMsg(), "");
                                if (TextUtils.isEmpty(errString)) {
                                    mITaskFinishListener.onFinished(-6, addresponse.getDisplayMsg());
                                } else {
                                    mITaskFinishListener.onFinished(-6, errString);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {

                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }catch (Exception ex){
            // Reached only by exceptions while building or enqueuing the call, such as a null
            // request failing at setNeedLangaugeLabel.
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
        }

    }

    /**
     * Unlike addCustVehicle, a 200 response with a null body or an empty Msg reports -6 with the
     * stored "validationfailed" text. Non-200 responses make no listener call.
     */
    public void modifyCustVehicle(AddCustVehicleRequest request){
        try {
            request.setNeedLangaugeLabel("Y");
            Call<Server_Message_Response> modifyCustVehicleCall = CommonCheck.GetServicesUpgrade().modifyCustVehicle(request);
            modifyCustVehicleCall.enqueue(new Callback<Server_Message_Response>() {
                @Override
                public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
                    if (response.code() == 200) {

                        Server_Message_Response modifyresponse = response.body();
                        if (modifyresponse != null) {
                            if (!TextUtils.isEmpty(modifyresponse.getMsg())) {
                                if (modifyresponse.getMsg().equalsIgnoreCase("SUCCESS")) {
                                    // Set before the listener runs, so whatever handles code 48
                                    // already sees Modify_Vehicle as 1.
                                    Constants.Modify_Vehicle = 1;
                                    mITaskFinishListener.onFinished(48, mPrefsMgr.getString(modifyresponse.getDisplayMsg(), ""));
                                } else {
                                    String errMsg = mPrefsMgr.getString(modifyresponse.getDisplayMsg(), "");
                                    if (TextUtils.isEmpty(errMsg)) {
                                        mITaskFinishListener.onFinished(-6, modifyresponse.getDisplayMsg());
                                    } else {
                                        mITaskFinishListener.onFinished(-6, errMsg);
                                    }
                                }
                            }else{
                                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                            }
                        }else{
                            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                        }
                    }
                }
                @Override
                public void onFailure(Call<Server_Message_Response> call, Throwable t) {
                    // Failure is logged and reported to the listener as an error message.
                    Log.e("onfailure", String.valueOf(t.getMessage()));
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }catch (Exception ex){
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
        }

    }
}
