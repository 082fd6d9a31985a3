/*
 * Reads the JSON asset in two passes. The first pass walks it as a raw JsonObject to collect names
 * in the selected language by tag_name. The second maps it through Gson into typed red, yellow and
 * green lists, and Add appends each light to three parallel lists (names, causes, colours) that
 * share one index. The grid adapter and the tap dialog both read those lists by that index, so a
 * grid position equals a list index. A read failure is logged, and the grid shows whatever was
 * added before it.
 */
package com.calromex.vvgarage.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.vvgarage.Interface_Onclick.Grid_Lights_Onclick;
import com.calromex.vvgarage.Language_Preference.Preference_Lang;
import com.calromex.vvgarage.R;
import com.calromex.vvgarage.models.Warning_lights_Response;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Dashboard warning lights in a grid, red, then yellow, then green, read from the app's
 * warning_lights.json asset, each named in the chosen language where the file gives it (else in
 * en_US); a tap shows the light's possible causes.
 */
public class Warning_lights_Grid extends AppCompatActivity implements Grid_Lights_Onclick {

    /**
     * Parallel to mCauses and mColors: entry i of all three describes grid cell i, and Add is the
     * only method that appends to them.
     */
    private final ArrayList<String> mNames = new ArrayList<>();
    private final ArrayList<String[]> mCauses = new ArrayList<>();
    private final ArrayList<Integer> mColors = new ArrayList<>();
    /**
     * Maps tag_name to the name in the selected language. It is filled before any Add call, so the
     * lookups in Add can find it.
     */
    private final Map<String, String> mLocalNames = new HashMap<>();
    private PreferenceManager mPrefsMgr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool_screen);
        mPrefsMgr = PreferenceManager.getInstance();
        ((TextView) findViewById(R.id.title)).setText(mPrefsMgr.getString("Warning_Lights", ""));
        findViewById(R.id.backbutton).setOnClickListener(v -> finish());

        // try-with-resources closes the reader even when parsing fails; only IOException is caught
        // here.
        try (Reader reader = new InputStreamReader(getAssets().open("warning_lights.json"), "UTF-8")) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // The selected language code is used directly as a JSON key, so it has to match the
            // asset's keys exactly.
            String lang = Preference_Lang.GetSelectedLanguage();
            for (Map.Entry<String, JsonElement> colour : json.getAsJsonObject("warning_light_details").entrySet()) {
                for (JsonElement light : colour.getValue().getAsJsonArray()) {
                    // Every colour group is scanned. A light without a key for the language gets
                    // no entry here, and Add falls back to its en_US name.
                    if (light.getAsJsonObject().has(lang)) mLocalNames.put(light.getAsJsonObject().get("tag_name").getAsString(), light.getAsJsonObject().get(lang).getAsString());
                }
            }
            // The same parsed tree is mapped by Gson into the typed model, whose getters are used
            // below.
            Warning_lights_Response.Warning_light_details details = new Gson().fromJson(json, Warning_lights_Response.class).getWarning_light_details();
            if (details.getRed() != null) {
                for (Warning_lights_Response.Red light : details.getRed()) {
                    // The order of these three loops sets the grid order: all red lights first,
                    // then yellow, then green.
                    Add(light.getTag_name(), light.getEn_US(), light.getPossible_causes(), Color.RED);
                }
            }
            if (details.getYellow() != null) {
                for (Warning_lights_Response.Yellow light : details.getYellow()) {
                    Add(light.getTag_name(), light.getEn_US(), light.getPossible_causes(), Color.parseColor("#CC8800"));
                }
            }
            if (details.getGreen() != null) {
                for (Warning_lights_Response.Green light : details.getGreen()) {
                    Add(light.getTag_name(), light.getEn_US(), light.getPossible_causes(), Color.parseColor("#228B22"));
                }
            }
        } catch (IOException e) {
            // A failed read leaves the lists partly or wholly empty; the grid below is still built
            // from whatever they hold.
            e.printStackTrace();
        }

        RecyclerView mGrid = new RecyclerView(this);
        // Three cells per row.
        mGrid.setLayoutManager(new GridLayoutManager(this, 3));
        mGrid.setAdapter(new LightsAdapter());
        ((FrameLayout) findViewById(R.id.container)).addView(mGrid);
    }

    private void Add(String tag, String name, String[] causes, int color) {
        // Example: a tag with an entry in mLocalNames shows that local name; otherwise the en_US
        // name passed in is shown.
        mNames.add(mLocalNames.containsKey(tag) ? mLocalNames.get(tag) : name);
        mCauses.add(causes);
        mColors.add(color);
    }

    @Override
    public void onMethodCallback(int id_) {
        // id_ is an adapter position, which indexes the parallel lists.
        String[] causes = mCauses.get(id_);
        new AlertDialog.Builder(this)
                .setTitle(mNames.get(id_))
                .setMessage(causes == null ? "" : TextUtils.join("\n", causes))
                .setPositiveButton(mPrefsMgr.getString("Ok", ""), null)
                .show();
    }

    private class LightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tools_list_item, parent, false);
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the child views
            // are looked up again on each bind.
            return new RecyclerView.ViewHolder(itemView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = holder.itemView.findViewById(R.id.item_title);
            title.setText(mNames.get(position));
            title.setTextColor(mColors.get(position));
            // The position is read when the click happens, not captured at bind time, so it
            // follows the holder if rows shift.
            holder.itemView.setOnClickListener(v -> onMethodCallback(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mNames.size();
        }
    }
}
