/*
 * Fetches the specifications of one vehicle model and reports the outcome through an
 * ITaskFinishListener instead of a return value. The call is enqueued, so the listener hears
 * later: code 44 with the parsed output on a SUCCESS message, -6 with text for server or transport
 * failures, and -1 if building or enqueuing the call throws. Failure text is read from the
 * PreferenceManager singleton by key.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.VehicleSpecificationOutput;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpecificationTask
{
    Context mContext;
    private PreferenceManager mPrefsMgr;
    ITaskFinishListener miTaskFinishListener;

    public SpecificationTask(Context context,ITaskFinishListener taskFinishListener){
        mContext=context;
        miTaskFinishListener=taskFinishListener;
        mPrefsMgr=PreferenceManager.getInstance();
    }
    /**
     * Returns right after enqueuing; the result reaches the caller only through the listener.
     */
    public void getVehicleSpecifications(int model_id) throws Exception {
        try{
            CommonCheck.GetServicesUpgrade().getVehicleSpecifications(model_id, "Y").enqueue(new Callback<VehicleSpecificationOutput>() {
                @Override
                public void onResponse(Call<VehicleSpecificationOutput> call, Response<VehicleSpecificationOutput> response) {
                    // Only HTTP 200 with a body is read; other codes, an empty body and an empty or
                    // missing message are reported as a validation failure.
                    if (response.code() == 200 && response.body() != null){
                        VehicleSpecificationOutput output=response.body();
                        if (output.getServerMsg() != null && !output.getServerMsg().getMsg().isEmpty()) {
                        // The status match ignores case, so "Success" and "SUCCESS" both yield
                        // code 44.
                        if(output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                            miTaskFinishListener.onFinished(44,output);
                        }
                        else {
                            // The server's display message is used as a preference key rather than
                            // shown directly; a key with no stored value yields an empty string.
                            miTaskFinishListener.onFinished(-6, mPrefsMgr.getString(output.getServerMsg().getDisplayMsg(),""));
                        }
                        } else {
                            miTaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed",""));
                        }
                } else {
                    miTaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed",""));
                }
            }

            @Override
            public void onFailure(Call<VehicleSpecificationOutput> call, Throwable t) {
                t.printStackTrace();
                miTaskFinishListener.onFinished(-6,
                    mPrefsMgr.getString("validationfailed",""));

            }
        });
    }catch (Exception ex) {
        // Code -1 marks a failure before any request was sent, apart from the -6 that the
        // callbacks report.
        miTaskFinishListener.onFinished(-1,
            mPrefsMgr.getString("validationfailed", ""));
    }
   }
}
