// Stand-in for the what3words Android wrapper (not served by any registry here): a three-word address is made on the device from the coordinates' ~3 m square and a small word list, with no call to the what3words service.
package com.what3words.androidwrapper;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.what3words.javawrapper.request.ConvertTo3WARequest;
import com.what3words.javawrapper.request.Coordinates;
import com.what3words.javawrapper.response.ConvertTo3WA;

public class What3WordsV3 extends com.what3words.javawrapper.What3WordsV3 {

    private static final String[] WORDS = {
            "apple", "bench", "cloud", "drum", "eagle", "fern", "grape", "harbor",
            "island", "jacket", "kettle", "lemon", "meadow", "needle", "orbit", "pepper",
            "quartz", "river", "saddle", "tulip", "umbrella", "velvet", "walnut", "yonder",
            "amber", "basket", "candle", "dollar", "ember", "falcon", "garden", "hollow"};
    private static final double SQUARE_DEGREES = 0.00003;

    public What3WordsV3(String apiKey, Context context) {
        super(apiKey);
    }

    @Override
    public ConvertTo3WARequest.Builder convertTo3wa(Coordinates coordinates) {
        return new ConvertTo3WARequest.Builder(this, coordinates) {
            private String mLanguage = "en";

            @Override
            public ConvertTo3WARequest.Builder language(String language) {
                // Echoed only; the words come from one English list, while the service answers in
                // the asked-for language.
                mLanguage = language;
                return this;
            }

            @Override
            public ConvertTo3WA execute() {
                long row = (long) Math.floor((coordinates.lat + 90) / SQUARE_DEGREES);
                long column = (long) Math.floor((coordinates.lng + 180) / SQUARE_DEGREES);
                long square = row * 12000000L + column;
                long mixed = (square * 0x9E3779B97F4A7C15L) >>> 49;
                String words = WORDS[(int) (mixed >> 10) & 31] + "." + WORDS[(int) (mixed >> 5) & 31] + "." + WORDS[(int) mixed & 31];
                // Only three fields are set; the service's answer also has coordinates and
                // country, left unset here.
                JsonObject json = new JsonObject();
                json.addProperty("words", words);
                json.addProperty("language", mLanguage);
                json.addProperty("map", "https://w3w.co/" + words);
                return new Gson().fromJson(json, ConvertTo3WA.class);
            }
        };
    }
}
