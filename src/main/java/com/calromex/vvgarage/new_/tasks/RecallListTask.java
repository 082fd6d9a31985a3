/*
 * Fetches recalls for the chosen customer vehicles and reports them to an ITaskFinishListener. A
 * 200 response whose server Msg is "SUCCESS" gives code 34 with the whole output. Otherwise -6 is
 * reported, with the text chosen by how the response failed. An exception while building or
 * enqueuing the call gives -1.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.RecallListOutput;
import com.calromex.vvgarage.models.RecallsInput;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecallListTask {

    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    private PreferenceManager mPrefsMgr;

    public RecallListTask(Context context, ITaskFinishListener mITaskFinishListener) {
        this.mContext = context;
        this.mITaskFinishListener = mITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * selectedVehicles is stored in the request by reference, not copied.
     */
    public void getRecallList(ArrayList<Long> selectedVehicles) throws Exception {

        try {
            RecallsInput recallsInput = new RecallsInput();
            recallsInput.CustomerVehicleSK = selectedVehicles;
            recallsInput.setNeedLangaugeLabel("Y");
            Call<RecallListOutput> recallListResponseCall = CommonCheck.GetServicesUpgrade().getRecallList(recallsInput);
            recallListResponseCall.enqueue(new Callback<RecallListOutput>() {
                @Override
                public void onResponse(Call<RecallListOutput> call, Response<RecallListOutput> response) {
                    if (response.code() == 200) {
                        RecallListOutput recallListOutput = response.body();
                        if (recallListOutput != null) {
                            // Msg is tested with isEmpty directly, so it must be non-null here. An
                            // empty Msg or a null body reports the literal "GET_RECALL" rather
                            // than a preference lookup.
                            if (!recallListOutput.ServerMsg.Msg.isEmpty()) {

                                if (recallListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                    mITaskFinishListener.onFinished(34, recallListOutput);
                                } else {
                                    // DisplayMsg serves as a preference key; the listener gets the
                                    // stored text, or "" when the key has no entry.
                                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString(recallListOutput.getServerMsg().getDisplayMsg(), ""));
                                }
                            } else {
                                mITaskFinishListener.onFinished(-6, "GET_RECALL");
                            }
                        } else {
                            mITaskFinishListener.onFinished(-6, "GET_RECALL");
                        }
                    } else {
                        mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                    }
                }

                @Override
                public void onFailure(Call<RecallListOutput> call, Throwable t) {
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }catch (Exception exc){
            // This path reports -1, while every failure path inside the callbacks reports -6.
            mITaskFinishListener.onFinished(-1, mPrefsMgr.getString("validationfailed", ""));
        }
    }
}
