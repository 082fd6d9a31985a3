// Stand-in for CountryCodePicker's country (not served by any registry here): one region with its calling code.
package com.rilixtech;

import java.util.Locale;

public class Country {

    final String mNameCode;
    final int mPhoneCode;

    Country(String nameCode, int phoneCode) {
        mNameCode = nameCode;
        mPhoneCode = phoneCode;
    }

    @Override
    public String toString() {
        return new Locale("", mNameCode).getDisplayCountry() + " (+" + mPhoneCode + ")";
    }
}
