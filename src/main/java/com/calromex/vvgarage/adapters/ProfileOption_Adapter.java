/*
 * Lists the profile menu options by name through TextRowAdapter. A pick is reported as the row
 * position through ProfileListPermitOnClick.
 */
package com.calromex.vvgarage.adapters;

import android.content.Context;

import com.calromex.vvgarage.inertfaces.ProfileListPermitOnClick;
import com.calromex.vvgarage.models.GetProfileOption_Response;

import java.util.ArrayList;

/**
 * The profile menu options; a tap reports the picked row.
 */
public class ProfileOption_Adapter extends TextRowAdapter<GetProfileOption_Response.ProfileOptions> {

    private final ProfileListPermitOnClick mCallback;

    public ProfileOption_Adapter(Context context, ArrayList<GetProfileOption_Response.ProfileOptions> list, ProfileListPermitOnClick callback) {
        // Passes false as the base flag, as Change_Language_Adapter does, and overrides only
        // title.
        super(context, list, false);
        mCallback = callback;
    }

    @Override
    protected CharSequence title(GetProfileOption_Response.ProfileOptions item) {
        // The row text is the option's name.
        return item.getOptName();
    }

    @Override
    protected void onPicked(int position) {
        // The caller maps the position to the option in its own list.
        mCallback.permitOnClick(position);
    }
}
