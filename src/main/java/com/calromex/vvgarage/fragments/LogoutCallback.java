/*
 * Completes sign-out when the server accepts the device removal started by
 * FragmentProfile.Signout_Function. Only a 200 reply whose message is "SUCCESS", in any case,
 * clears the login data, resets the stored logout flags, opens HomePage and closes the task's
 * activities. Any other reply leaves the confirmation dialog open and changes nothing. A network
 * failure only shows the validation toast.
 */
package com.calromex.vvgarage.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.activity.HomePage;
import com.calromex.vvgarage.models.Server_Message_Response;
import com.calromex.vvgarage.new_.helper.LoginDetails;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LogoutCallback implements Callback<Server_Message_Response> {
    final FragmentProfile profile;
    final DialogInterface dialog;
    LogoutCallback(FragmentProfile profile, DialogInterface dialog) {
        this.profile = profile;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<Server_Message_Response> call, Response<Server_Message_Response> response) {
        if (response.code() == 200) {
            Server_Message_Response res = response.body();
            if (res != null && !res.getMsg().isEmpty()) {
                try {
                    if (res.getMsg().equalsIgnoreCase("SUCCESS")) {
                        // Clears the fragment's view reference, which it shares with the fragment,
                        // before the screen is torn down.
                        this.profile.mView = null;
                        LoginDetails.AppLogout();
                        SharedPreferences preferences = profile.getActivity().getSharedPreferences(Constants.LOGIN, Context.MODE_PRIVATE);
                        SharedPreferences.Editor ed = preferences.edit();
                        ed.putInt("logout", 0);
                        ed.apply();
                        PreferenceManager preferenceManager = PreferenceManager.getInstance();
                        preferenceManager.performLogout();
                        preferenceManager.setInt("LOGOUTSession",0);
                        dialog.dismiss();
                        this.profile.startActivity(new Intent(profile.getActivity(), HomePage.class));
                        // finishAffinity also closes the activities beneath this one, so Back
                        // can't return to signed-in screens.
                        profile.getActivity().finishAffinity();
                    }
                } catch (Exception e) {
                    // Any exception here, for example from a fragment whose activity is already
                    // gone, is printed and swallowed, leaving sign-out partly done.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(Call<Server_Message_Response> call, Throwable t) {
        profile.Show_Snackbar(profile.mPref_manager.getString("validationfailed", ""));
    }
}
