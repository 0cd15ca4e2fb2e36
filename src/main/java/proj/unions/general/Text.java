/*
 * Loads a language-specific properties file from the current activity's assets and serves its
 * values as UTF-8 strings, booleans, integers or MessageFormat results. A lazily created shared
 * instance backs the static getKey, so SuperTools must already hold the current activity and
 * PropertiesData must be readable when it is first requested.
 */
package proj.unions.general;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Properties;

public class Text {

    /**
     * Holds every key of the loaded file; it stays empty when loading fails, so the string getters
     * then return null.
     */
    private Properties properties = new Properties();

    private static Text mInstance;

    public Text() {
        Activity curActivity = SuperTools.getInstance().getCurActivity();
        InputStream in = null;
        try {
            String language = PropertiesData.getInstance().getString("LOCAL_LANGUAGE");
            // An empty LOCAL_LANGUAGE setting falls back to zh, so the file opened is
            // zh.properties.
            if(language.equals("")) {
                language = "zh";
            }
            in = curActivity.getAssets().open(language + ".properties");
            // Properties.load(InputStream) reads bytes as ISO-8859-1, so the getters re-encode to
            // those bytes and decode them as UTF-8 to recover UTF-8 files. If opening fails,
            // properties stays empty.
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Text getInstance() {
        if (mInstance == null) {
            mInstance = new Text();
        }
        return mInstance;
    }

    public static String getKey(String key) {
        String value = null;
        // A missing key gives null.
        if (getInstance().properties.getProperty(key) == null) {
            return null;
        }
        try {
            value = new String( getInstance().properties.getProperty(key).getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            value = getInstance().properties.getProperty(key);
        }
        return value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key);
        // A missing key yields null, which parseBoolean treats as false; only "true" in any letter
        // case gives true.
        return Boolean.parseBoolean(value);
    }

    public Integer getInteger(String key) {
        // Reads the raw value without transcoding; a non-numeric value makes parseInt throw
        // NumberFormatException.
        String value = properties.getProperty(key);
        return value == null ? null :Integer.parseInt(value);
    }

    public String getString(String key) {
        String value = null;
        if (properties.getProperty(key) == null) {
            return null;
        }
        try {
            // 获取value,再转码(iso-8859-1 -> utf-8),返回
            value = new String(properties.getProperty(key).getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            value = properties.getProperty(key);
        }
        return value;
    }

    public String getString(String key, Object... args) {
        String value = null;
        if (properties.getProperty(key) == null) {
            return null;
        }
        try {
            value = new String(properties.getProperty(key).getBytes("ISO-8859-1"), "UTF-8");
            // Placeholders such as {0} are filled from args, e.g. "{0} items" with 3 gives "3
            // items".
            value = MessageFormat.format(value, args);
        } catch (UnsupportedEncodingException e) {
            // This fallback returns the raw pattern with no arguments filled in.
            value = properties.getProperty(key);
        }
        return value;
    }
}
