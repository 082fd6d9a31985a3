/*
 * Fetches the FAQ list for the shop customer key held by LoginDetails and reports it to an
 * ITaskFinishListener. A 200 response whose server Msg is "SUCCESS" (any case) gives code 35 with
 * the whole output. A different message gives -6 with the preference text stored under the
 * server's DisplayMsg key. A non-200 response, a null body, an empty Msg or a transport failure
 * gives -6 with the stored "validationfailed" text.
 */
package com.calromex.vvgarage.new_.tasks;

import android.content.Context;
import android.text.TextUtils;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.FAQListOutput;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQTask {

    Context mContext;
    ITaskFinishListener mITaskFinishListener;
    PreferenceManager mPrefsMgr;

    public FAQTask(Context mContext, ITaskFinishListener mITaskFinishListener) {
        this.mContext = mContext;
        this.mITaskFinishListener = mITaskFinishListener;
        mPrefsMgr = PreferenceManager.getInstance();
    }


    public void getFAQList() {
        try {
            // The key is read each time getFAQList runs, so it reflects whatever LoginDetails
            // holds at that moment, and it is sent as the customer key.
            int CUSTOMERSK = LoginDetails.getSHOP_CUSTOMER_SK();
            Call<FAQListOutput> getfaqlistCall=  CommonCheck.GetServicesUpgrade().getFAQList(CUSTOMERSK,"Y");
            getfaqlistCall.enqueue(new Callback<FAQListOutput>() {
                @Override
                public void onResponse( Call<FAQListOutput> call, Response<FAQListOutput>  response) {
                    if(response.code()==200) {
                        FAQListOutput faqListOutput = response.body();
                    if (faqListOutput != null && !TextUtils.isEmpty(faqListOutput.ServerMsg.Msg)) {
                        if (faqListOutput.getServerMsg().getMsg().equalsIgnoreCase("SUCCESS")) {
                            mITaskFinishListener.onFinished(35, faqListOutput);
                        } else {
                            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString(faqListOutput.getServerMsg().getDisplayMsg(), ""));
                        }
                    } else {
                        mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                    }
                } else {
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
                }

                @Override
                public void onFailure( Call<FAQListOutput> call, Throwable t) {
                    mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
                }
            });
        }catch (Exception ex){
            // Catches only failures while building or enqueuing the call; exceptions thrown inside
            // the callbacks are not caught here.
            mITaskFinishListener.onFinished(-6, mPrefsMgr.getString("validationfailed", ""));
        }
    }
}
