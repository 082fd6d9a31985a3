/*
 * Tracks a subscription to one vehicle parameter. The request is itself the notifier that hands
 * VehicleParameter values from a VoyoDevice to callbacks, and it stores the rate limit and period
 * for that parameter. Requests are matched by parameter alone, so setRates can change the figures
 * of an existing request in place.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Helpers.MyLog;

public class LocalParameterRequest extends VoyoNotifier<VehicleParameter,VoyoDevice> {
    private final static String TAG = LocalParameterRequest.class.getSimpleName();

    private int maxRate;
    private int period;

    private final VehicleParamID paramID;


    LocalParameterRequest(VehicleParamID paramID, int maxRate, int period)
    {
        this.maxRate = maxRate;
        this.period = period;
        this.paramID = paramID;
    }


    int getLocalID()
    {
        return paramID.getLocalID();
    }

    void setRates(int rate, int period)
    {
        this.maxRate = rate;
        this.period = period;
    }

    @Override
    protected void callbackAdded(VoyoCallback<VehicleParameter, VoyoDevice> callback) {
        MyLog.d(TAG, "Callback added");
    }

    @Override
    public boolean equals(Object other)
    {
        // Equality uses only paramID, so two requests for the same parameter with different rates
        // or periods compare equal.
        if (!(other instanceof LocalParameterRequest))
            return false;
        LocalParameterRequest request = (LocalParameterRequest)other;
        return request.paramID == this.paramID;

    }
    public int getMaxRate() {
        return maxRate;
    }

    public VehicleParamID getParamID() {
        return paramID;
    }

    public int getPeriod() {
        return period;
    }

}
