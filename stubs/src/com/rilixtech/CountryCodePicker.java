// Stand-in for CountryCodePicker (not served by any registry here): shows the chosen "+code", and a tap opens a list of countries built from libphonenumber's calling-code table.
package com.rilixtech;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class CountryCodePicker extends AppCompatTextView {

    public interface OnCountryChangeListener {
        void onCountrySelected(Country selectedCountry);
    }

    private static List<Country> sCountries;
    private Country mSelected;
    private OnCountryChangeListener mListener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    /**
     * XML attributes such as a default country are ignored in this stub, unlike the library; the
     * device locale's region is chosen, or else US.
     */
    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!selectByName(Locale.getDefault().getCountry())) {
            selectByName("US");
        }
        setOnClickListener(v -> {
            List<Country> countries = countries(getContext());
            CharSequence[] names = new CharSequence[countries.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = countries.get(i).toString();
            }
            new AlertDialog.Builder(getContext()).setItems(names, (dialog, which) -> {
                select(countries.get(which));
                if (mListener != null) {
                    mListener.onCountrySelected(mSelected);
                }
            }).show();
        });
    }

    private static synchronized List<Country> countries(Context context) {
        if (sCountries == null) {
            PhoneNumberUtil util = PhoneNumberUtil.createInstance(context.getApplicationContext());
            List<Country> countries = new ArrayList<>();
            for (int code = 1; code < 1000; code++) {
                for (String region : util.getRegionCodesForCountryCode(code)) {
                    if (!PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region)) {
                        countries.add(new Country(region, code));
                    }
                }
            }
            Collections.sort(countries, (a, b) -> a.toString().compareTo(b.toString()));
            sCountries = countries;
        }
        return sCountries;
    }

    private void select(Country country) {
        mSelected = country;
        setText("+" + country.mPhoneCode + " " + country.mNameCode);
    }

    private boolean selectByName(String nameCode) {
        for (Country country : countries(getContext())) {
            if (country.mNameCode.equalsIgnoreCase(nameCode)) {
                select(country);
                return true;
            }
        }
        return false;
    }

    public void setOnCountryChangeListener(OnCountryChangeListener listener) {
        mListener = listener;
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + mSelected.mPhoneCode;
    }

    /** The main region of the code is chosen; an unknown code leaves the choice as it was. */
    public void setCountryForPhoneCode(int phoneCode) {
        String region = PhoneNumberUtil.createInstance(getContext().getApplicationContext()).getRegionCodeForCountryCode(phoneCode);
        selectByName(region);
    }

    public void setCountryForNameCode(String nameCode) {
        selectByName(nameCode);
    }
}
