package com.calromex.vvgarage.Repository;

import androidx.lifecycle.MutableLiveData;

import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.models.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily created singleton that runs a login request through the Retrofit service from
 * CommonCheck. The result comes back as LiveData that is empty at first and is filled in later.
 */
public class LoggedRepository {

   private static LoggedRepository aLoggedRepository;

    /**
     * Created on first call and reused after that; no locking is done around the null check.
     */
    public static LoggedRepository getInstance() {
        if (aLoggedRepository == null) {
            aLoggedRepository = new LoggedRepository();
        }
        return aLoggedRepository;
    }

    /**
     * Returns right away with an empty MutableLiveData; the value is set later from the
     * asynchronous enqueue callback, so callers must observe it and not read it at once.
     */
    public MutableLiveData<LoginResponse> GetLoggedUserDetails(String UserName, String Password) {

        // A fresh MutableLiveData is made on every call, so separate login attempts never share
        // one result holder.
        MutableLiveData<LoginResponse> aLoggedMutable = new MutableLiveData<>();


        CommonCheck.GetServicesUpgrade().LoggedUser(UserName, Password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // A response that is not successful sets null, so observers receive null
                // in that case.
                if (response.isSuccessful()) {
                    aLoggedMutable.setValue(response.body());


                } else {
                    aLoggedMutable.setValue(null);
                }

            }

            // A network or conversion failure also sets null, so observers get the same null as
            // for an unsuccessful response and cannot tell the two cases apart.
            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {

                aLoggedMutable.setValue(null);
            }
        });
        return aLoggedMutable;
    }



}
