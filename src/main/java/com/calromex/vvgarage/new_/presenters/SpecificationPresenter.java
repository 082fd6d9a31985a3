/*
 * Connects the specification screen to SpecificationTask. It shows progress, starts the task with
 * itself as the listener, and routes the result back to the view.
 */
package com.calromex.vvgarage.new_.presenters;

import android.content.Context;

import com.calromex.vvgarage.new_.interfaces.ITaskFinishListener;
import com.calromex.vvgarage.new_.ipresenters.IPresenters;
import com.calromex.vvgarage.new_.tasks.SpecificationTask;
import com.calromex.vvgarage.new_.views.IViews;

/**
 * Runs SpecificationTask for a vehicle and hands the result to the view: code 44 carries the
 * specification response, any other code an error message.
 */
public class SpecificationPresenter implements IPresenters.ISpecificationView, ITaskFinishListener {

    private final IViews.SpecificationView mView;

    public SpecificationPresenter(IViews.SpecificationView view) {
        mView = view;
    }

    @Override
    public void getVehicleSpecifications(Context context, int modelId) {
        mView.showProcess();
        try {
            new SpecificationTask(context, this).getVehicleSpecifications(modelId);
        } catch (Exception e) {
            mView.hideProcess();
            mView.Error(-1, e.getMessage());
        }
    }

    @Override
    public void onFinished(int requestCode, Object response) {
        mView.hideProcess();
        if (requestCode == 44) {
            mView.SpecificationViewResult(requestCode, response);
        } else {
            // Any code other than 44, such as a negative error code, goes to Error; a null
            // response becomes the text "null".
            mView.Error(requestCode, String.valueOf(response));
        }
    }
}
