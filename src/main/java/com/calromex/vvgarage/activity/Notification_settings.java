/*
 * Lets the user pick one notification sound from a fixed set, with each sound listed under the
 * display name CommonCheck returns. A tap saves the sound's key to preferences and plays a preview
 * of it. The list row position is the index into SOUNDS, so the adapter's names and the stored
 * keys line up by position. One MediaPlayer field holds the current preview; it is replaced on
 * each tap and released in onDestroy.
 */
package com.calromex.vvgarage.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calromex.vvgarage.R;
import com.calromex.vvgarage.Utils.CommonCheck;
import com.calromex.vvgarage.new_.singleton.PreferenceManager;

import java.util.ArrayList;

/**
 * The notification sound option of the profile: the sounds CommonCheck knows, by their real names,
 * the one stored under "NotificationSound" marked. A tap stores the picked sound there and plays it.
 */
public class Notification_settings extends AppCompatActivity {

    /**
     * These keys are stored under "NotificationSound" and passed to CommonCheck for both the
     * display name and the sound resource. Row i of the list is SOUNDS[i], so reordering this
     * array reorders the list.
     */
    private static final String[] SOUNDS = {"ShortBounce", "Ding", "Blocks", "Horn", "Whistle"};

    /**
     * Only the latest preview player is kept here, and it is null until the first tap.
     */
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_settings);
        ImageView mBackbutton = findViewById(R.id.backbutton);
        mBackbutton.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title)).setText(CommonCheck.GetLanguageObject("NOITFSOUND"));

        PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
        ArrayList<String> aNames = new ArrayList<>();
        for (String aSound : SOUNDS) {
            aNames.add(CommonCheck.GetSoundRealname(aSound));
        }
        ListView mSounds = findViewById(R.id.soundlist);
        mSounds.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mSounds.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, aNames));
        for (int i = 0; i < SOUNDS.length; i++) {
            // Checks the row whose key equals the stored one, ignoring case. With nothing stored
            // (empty default), no row is checked.
            mSounds.setItemChecked(i, SOUNDS[i].equalsIgnoreCase(mPrefsMgr.getString("NotificationSound", "")));
        }
        mSounds.setOnItemClickListener((parent, view, position, id) -> {
            // The key is saved before playback is tried, so the choice is kept even when no player
            // can be created.
            mPrefsMgr.setString("NotificationSound", SOUNDS[position]);
            // The previous preview is released before a new one is made, so quick taps do not
            // leave several players alive.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = MediaPlayer.create(this, CommonCheck.GetNotificationSound(SOUNDS[position]));
            // MediaPlayer.create returns null when the sound cannot be opened; in that case
            // nothing plays.
            if (mPlayer != null) {
                mPlayer.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Frees the last preview player when the screen goes away.
        if (mPlayer != null) {
            mPlayer.release();
        }
        super.onDestroy();
    }
}
