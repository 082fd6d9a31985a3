/*
 * Presents the offers already held in Constants.offerList as a list of names. A tap writes the
 * chosen offer's name and key into Constants.promocode and Constants.offersk, then closes the
 * screen so the booking screen can read them. The tapped position is looked up again in offerList,
 * so the list must keep the same order while this screen is open.
 */
package com.calromex.vvgarage.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.Constants;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * Lists the offers the booking screen loaded into Constants.offerList. Picking one stores its name
 * and key as the booking's promo code and offer, and returns to the booking.
 */
public class OfferCode extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_code);
        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        TextView mTitle = findViewById(R.id.title);
        mTitle.setText(mPrefsMgr.getString("Apply_Offer", ""));
        TextView mEmpty = findViewById(R.id.nooffers);
        mEmpty.setText(mPrefsMgr.getString("No_offers_available", ""));

        ArrayList<String> names = new ArrayList<>();
        // Names are copied in list order, so adapter position i is offerList entry i.
        for (int i = 0; i < Constants.offerList.size(); i++)
            names.add(Constants.offerList.get(i).getOfferName());
        ListView mOfferList = findViewById(R.id.offerlist);
        // With an empty offerList, the empty view shows the "No_offers_available" text in place of
        // the list.
        mOfferList.setEmptyView(mEmpty);
        mOfferList.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_text_item, R.id.spinnertext, names));
        mOfferList.setOnItemClickListener((parent, view, position, id) -> {
            Constants.promocode = Constants.offerList.get(position).getOfferName();
            Constants.offersk = Constants.offerList.get(position).getOfferSK();
            // The choice goes back only through the static Constants fields; leaving with the back
            // button leaves them unchanged.
            finish();
        });
    }
}
