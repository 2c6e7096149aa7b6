/*
 * Persists both values in one private SharedPreferences file: the playlist as a single Gson JSON
 * string and the index as an int. Every instance opens the same file, so a fresh StorageUtil sees
 * values written through another.
 */
package com.torrivik.lirikclasicaly;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// keeps the playlist and the chosen index for MediaPlayerService
public class StorageUtil {

    private static final String STORAGE = "com.torrivik.lirikclasicaly.STORAGE";
    private SharedPreferences preferences;

    public StorageUtil(Context context) {
        preferences = context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE);
    }

    public void storeAudio(ArrayList<Audio> arrayList) {
        // apply updates the in-memory preferences immediately and writes to disk in the
        // background, so a loadAudio right after this sees the new list.
        preferences.edit().putString("audioArrayList", new Gson().toJson(arrayList)).apply();
    }

    public ArrayList<Audio> loadAudio() {
        // With nothing stored, json is null and Gson returns null, which MediaPlayerService checks
        // before playing.
        String json = preferences.getString("audioArrayList", null);
        return new Gson().fromJson(json, new TypeToken<ArrayList<Audio>>() {
        }.getType());
    }

    public void storeAudioIndex(int index) {
        preferences.edit().putInt("audioIndex", index).apply();
    }

    public int loadAudioIndex() {
        // Returns -1 when no index has been stored.
        return preferences.getInt("audioIndex", -1);
    }
}
