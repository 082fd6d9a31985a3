package com.calromex.vvgarage.models;

/**
 * Callback that passes the position of the tapped row.
 */
public interface AllOnclick {
    /**
     * position is the tapped row's index in the adapter's list.
     */
    void onMethodCallback(int position);
}
