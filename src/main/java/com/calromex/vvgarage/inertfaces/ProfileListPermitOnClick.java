package com.calromex.vvgarage.inertfaces;

/**
 * Callback for a tap on a profile option, with its position.
 */
public interface ProfileListPermitOnClick {

    /**
     * pos is the option's position in the list shown.
     */
    void permitOnClick(int pos);
}
