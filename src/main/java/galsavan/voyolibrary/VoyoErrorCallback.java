package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VoyoError;

/** Receives the outcome of a request. */
public interface VoyoErrorCallback {
    /**
     * May run on the caller's thread before the request method returns, as UserAccountsManager's
     * requests do.
     */
    void onNotify(VoyoError error);
}
