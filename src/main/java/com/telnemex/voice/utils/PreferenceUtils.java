/*
 * Saves any serializable object in a private preferences file by Java-serializing it and storing
 * the Base64 text under a key, and reverses that on read. Both methods lazily open the same cached
 * preferences instance, using the context of whichever call comes first.
 */
package com.telnemex.voice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceUtils {


    private static SharedPreferences preferences;

    public static <T> boolean saveObject(Context context, String key, T object) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            byte[] array = bos.toByteArray();
            String s = new String(Base64.encode(array, Base64.DEFAULT));
            // apply writes to disk asynchronously, so true means the value is queued, not yet on
            // disk. A null object still serializes, so the key keeps a non-null string.
            preferences.edit().putString(key, s).apply();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static <T> T getObject(Context context, String key) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        String string = preferences.getString(key, null);
        if (string == null) {
            return null;
        }
        byte[] decode = Base64.decode(string.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(decode);
        T data = null;
        try {
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Unchecked cast: a stored object of another type passes here and fails with
            // ClassCastException where the caller assigns it. Stream errors inside the try leave
            // data null.
            data = (T) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

}
