/*
 * Requests the offer list for a shop on behalf of the logged-in customer and reports it to an
 * ITaskFinishListener. Any 200 response passes the body to the listener with code 33 as it is,
 * without a null check or a look at a server message. Other status codes and transport failures
 * give -6 with the stored "validationfailed" text.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.ListOfOffers_Request;
import com.calromex.vvgarage.models.ListOfOffers_Response;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferTask {

    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    private PreferenceManager mPrefsMgr;

    public OfferTask(Context mContext, ITaskFinishListener mITaskFinishListener) {
        this.mContext = mContext;
        this.mITaskFinishListener = mITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }

    /**
     * With no try block, exceptions from building the request or the call propagate to the caller
     * through the throws clause.
     */
    public void offerlist(int shopSk) throws Exception {

        ListOfOffers_Request request = new ListOfOffers_Request();
        // The customer key comes from getCUSTOMERSK, while shopSk is the caller's argument; both
        // are sent as decimal strings.
        request.setCustomerSK(String.valueOf(LoginDetails.getCUSTOMERSK()));
        request.setShopSK(String.valueOf(shopSk));
        request.setNeedLangaugeLabel("Y");
        request.demo = "demo";
        Call<ListOfOffers_Response> listOfOffers_response = CommonCheck.GetServicesUpgrade().GetListOfOffers(request);
        listOfOffers_response.enqueue(new Callback<ListOfOffers_Response>() {
            @Override
            public void onResponse(Call<ListOfOffers_Response> call, Response<ListOfOffers_Response> response) {
                if (response.code() == 200) {
                    ListOfOffers_Response listOfOffers_response = response.body();
                    if (mITaskFinishListener != null) {
                        mITaskFinishListener.onFinished(33, listOfOffers_response);
                    }
                }else {
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            }

            @Override
            public void onFailure(Call<ListOfOffers_Response> call, Throwable t) {
                mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
            }
        });
    }
}
