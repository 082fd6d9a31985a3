/*
 * ViewModel that starts a login lookup through the LoggedRepository singleton and exposes the
 * resulting LiveData. Init_Data must be called before GetLoginRePository; before that the getter
 * returns null.
 */
package com.calromex.vvgarage.LivedataViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.calromex.vvgarage.Repository.LoggedRepository;
import com.calromex.vvgarage.models.LoginResponse;

public class LoggedUserViewModel extends ViewModel {

    private LoggedRepository mLoggedRepository;
    private MutableLiveData<LoginResponse> mLoggedLiveData;

    /**
     * Each call starts a new request and replaces mLoggedLiveData, so observers attached to the
     * previous LiveData will not see the new result.
     */
    public void Init_Data(String user, String password) {

        mLoggedRepository = LoggedRepository.getInstance();
        mLoggedLiveData = mLoggedRepository.GetLoggedUserDetails(user, password);


    }

    public LiveData<LoginResponse> GetLoginRePository() {
        return mLoggedLiveData;

    }
}
