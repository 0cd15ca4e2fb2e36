/*
 * Reads config.properties from the current activity's assets once per process and serves its
 * values as strings. Properties.load reads the stream as ISO-8859-1, so getString turns each value
 * back into its raw bytes and decodes those as UTF-8; this lets the file hold UTF-8 text without
 * escapes.
 */
package proj.unions.general;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

/**
 * Loads the app's settings from "config.properties" in the current activity's assets.
 */
public class PropertiesData {

    private Properties properties = null;

    private static PropertiesData mPropertiesData;

    public PropertiesData() {
        Activity curActivity = SuperTools.getInstance().getCurActivity();
        // SuperTools must already hold an activity when this runs. If the file cannot be opened,
        // properties stays null, because it is only created after the open succeeds.
        try (InputStream in = curActivity.getAssets().open("config.properties")) {
            properties = new Properties();
            properties.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The instance is built on first use, from whatever activity SuperTools holds at that moment.
     */
    public static PropertiesData getInstance() {
        if (mPropertiesData == null) {
            mPropertiesData = new PropertiesData();
        }
        return mPropertiesData;
    }

    /**
     * Example: UTF-8 bytes that load produced as several ISO-8859-1 characters are re-encoded to
     * those same bytes, then decoded as UTF-8 into the original characters.
     */
    public String getString(String key) {
        String value = null;
        try {
            // 获取value,再转码(iso-8859-1 -> utf-8),返回
            value = new String(properties.getProperty(key).getBytes("ISO-8859-1"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            value = properties.getProperty(key);
        }
        return value;
    }

    /**
     * Changes a loaded setting for the rest of the run.
     */
    public void setString(String key, String value) {
        // A value set here also goes through getString's ISO-8859-1 to UTF-8 step. ASCII values
        // such as "12345" come back unchanged.
        properties.setProperty(key, value);
    }
}
