/*
 * Declares the callbacks a specification screen receives: a result or an error tagged with the
 * request code, toasts, and showing or hiding progress.
 */
package com.calromex.vvgarage.new_.views;

/**
 * Screen sides that the presenters report to.
 */
public interface IViews {

    interface SpecificationView {

        void SpecificationViewResult(int requestCode, Object responseObj);

        void Error(int requestCode, String error_msg);

        void showToast(String msg);

        void showProcess();

        void hideProcess();
    }
}
