/*
 * Loads two kinds of vehicle video lists through the Retrofit service and reports them to an
 * ITaskFinishListener. getVehicleVideos builds its own request from the logged-in shop key, the
 * selected language and the driver side. getVehicleVideoParentAndChild takes a request built by
 * the caller. Both set NeedLangaugeLabel to "Y". A 200 response with "SUCCESS" gives code 26 or 46
 * with the response object, and a transport failure both shows a toast and reports -6.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.ListOfChildVideoResponse;
import com.calromex.vvgarage.models.List_of_Child_Video_Request;
import com.calromex.vvgarage.models.VehicleVideoListOutput;
import com.calromex.vvgarage.models.VideoTaskInput;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetVehiclesVideoTask {

    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    private PreferenceManager mPrefsMgr;

    public GetVehiclesVideoTask(Context context, ITaskFinishListener mITaskFinishListener) {
        this.mContext = context;
        this.mITaskFinishListener = mITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * Exceptions while reading login or language data, building the request or enqueuing are
     * reported as -6 with the stored "validationfailed" text instead of propagating.
     */
    public void getVehicleVideos() throws Exception{
        try {
            int SHOP_CUSTOMER_SK = LoginDetails.getSHOP_CUSTOMER_SK();
            String lang = Preference_Lang.GetSelectedLanguage();
            VideoTaskInput objRequest = new VideoTaskInput();
            objRequest.setLang(lang);
            // The int shop key is sent as a decimal string; for example, 42 becomes "42".
            objRequest.setShopSK(String.valueOf(SHOP_CUSTOMER_SK));
            objRequest.setDriverSide(LoginDetails.GetDRIVERSIDE());
            objRequest.setNeedLangaugeLabel("Y");
            Call<VehicleVideoListOutput> getVehicleVideoListCall = CommonCheck.GetServicesUpgrade().getVehicleVideos(objRequest);
            getVehicleVideoListCall.enqueue(new Callback<VehicleVideoListOutput>() {
                @Override
                public void onResponse(Call<VehicleVideoListOutput> call, Response<VehicleVideoListOutput> response) {
                    if (response.code() == 200) {
                        VehicleVideoListOutput getVehicleVideoList_Response = response.body();
                        // A null or empty Msg is skipped here.
                        if (getVehicleVideoList_Response != null && !TextUtils.isEmpty(getVehicleVideoList_Response.ServerMsg.Msg)) {
                            if (getVehicleVideoList_Response.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                                mITaskFinishListener.onFinished(26, getVehicleVideoList_Response);
                            } else {
                                // A non-SUCCESS message uses DisplayMsg as a preference key, so
                                // the listener gets the stored text for it, or "" if there is
                                // none.
                                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString(getVehicleVideoList_Response.getServerMsg().getDisplayMsg(), ""));
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<VehicleVideoListOutput> call, Throwable t) {
                    // The toast uses mContext and the same stored text that the listener receives
                    // right after it.
                    Toast.makeText(mContext, mPrefsMgr.getString("validationfailed", ""), Toast.LENGTH_SHORT).show();
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }catch (Exception ex){
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
        }
    }


    /**
     * The caller must supply a non-null request, and the flag is written into the caller's own
     * object. A non-200 response, a null body or an empty Msg makes no listener call.
     */
    public void getVehicleVideoParentAndChild(List_of_Child_Video_Request input) throws Exception{
        try {
            input.setNeedLangaugeLabel("Y");
            Call<ListOfChildVideoResponse> getListVideoListCall = CommonCheck.GetServicesUpgrade().getListOfChildVideo(input);
            getListVideoListCall.enqueue(new Callback<ListOfChildVideoResponse>() {
                @Override
                public void onResponse(Call<ListOfChildVideoResponse> call, Response<ListOfChildVideoResponse> response) {
                    if (response.code() == 200) {

                        ListOfChildVideoResponse getVideoList_Response = response.body();
                        if (getVideoList_Response != null && !TextUtils.isEmpty(getVideoList_Response.ServerMsg.Msg)) {
                            if (getVideoList_Response.ServerMsg.Msg.equalsIgnoreCase("SUCCESS")) {
                                mITaskFinishListener.onFinished(46, getVideoList_Response);
                            } else {
                                // Unlike getVehicleVideos, a non-SUCCESS message reports the
                                // generic "validationfailed" text instead of looking up the
                                // server's DisplayMsg.
                                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                            }
                        }
                    }
                }
                @Override
                public void onFailure(Call<ListOfChildVideoResponse> call, Throwable t) {
                    // Failure shows a toast and notifies the listener with -6.
                    Toast.makeText(mContext, mPrefsMgr.getString("validationfailed", ""), Toast.LENGTH_SHORT).show();
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }catch (Exception ex){
            // Covers a null input or a failure while building the call; the callbacks run later
            // and are outside this try.
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
        }
    }


}
