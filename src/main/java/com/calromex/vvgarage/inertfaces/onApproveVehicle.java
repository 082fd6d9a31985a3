package com.calromex.vvgarage.inertfaces;

/**
 * Callback for the Approve action on a vehicle awaiting approval, with its list position.
 */
public interface onApproveVehicle {

    /**
     * mPosition is the vehicle's index in the list shown.
     */
    void Approve(int mPosition);
}
