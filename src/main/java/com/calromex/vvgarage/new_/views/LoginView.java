package com.calromex.vvgarage.new_.views;

/**
 * Screen side of a sign-in flow.
 */
public interface LoginView {

    void showProcess();

    void hideProcess();

    void validationError(int fromWhere);

    void loginSuccess(int fromWhere);

    void showToast(String message);
}
