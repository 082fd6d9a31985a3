package com.calromex.vvgarage.new_.tasks;

import android.content.Context;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.VehicleSpecificationOutput;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the vehicle specification request and reports its result through the listener passed in.
 */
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
    public void getVehicleSpecifications(int model_id) throws Exception {
        try{
            CommonCheck.GetServicesUpgrade().getVehicleSpecifications(model_id, "Y").enqueue(new Callback<VehicleSpecificationOutput>() {
                @Override
                public void onResponse(Call<VehicleSpecificationOutput> call, Response<VehicleSpecificationOutput> response) {
                    // Only HTTP 200 is handled; other codes and an empty or missing message reach
                    // no listener call at all.
                    if (response.code() == 200){
                        VehicleSpecificationOutput output=response.body();
                        if (output.getServerMsg() != null && !output.getServerMsg().getMsg().isEmpty())
                        if(output.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")){
                            miTaskFinishListener.onFinished(44,output);
                        }
                        else {
                            // The server's display message is used as a preference key here, so
                            // the listener gets the stored text for that key, or "" if none.
                            miTaskFinishListener.onFinished(-6, mPrefsMgr.getString(output.getServerMsg().getDisplayMsg(),""));
                        }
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
        // Code -1 covers only exceptions thrown while building or enqueuing the call, not failures
        // of the request itself.
        miTaskFinishListener.onFinished(-1,
            mPrefsMgr.getString("validationfailed", ""));
    }
   }
}
