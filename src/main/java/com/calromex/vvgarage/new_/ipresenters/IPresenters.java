package com.calromex.vvgarage.new_.ipresenters;

import android.content.Context;

/**
 * Presenter sides that the screens call.
 */
public interface IPresenters {

    interface ISpecificationView {

        /**
         * Starts the request only; the result reaches the view later through its callbacks.
         */
        void getVehicleSpecifications(Context context, int modelId);
    }
}
