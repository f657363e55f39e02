/*
 * Persists string key/value pairs in a Properties file named config inside the app's private
 * config directory. Every change loads the whole file, applies the change and writes the full set
 * back, so each put, putAll or remove is one read followed by one rewrite. The single instance
 * keeps the first Context it is given. File errors are caught, so a failed load yields fewer or no
 * entries.
 */
package com.sollalix.zhuishushenqi;

import android.content.Context;

import app.info.AppInfoHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class ConfigStore {
    /**
     * This is read once at class load from AppInfoHolder's debug flag.
     */
    public static Boolean enabled = AppInfoHolder.getInstance().isDebug();
    private static ConfigStore instance;
    private Context context;

    public static ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore();
            // Later calls ignore their context argument and return this same instance.
            instance.context = context;
        }
        return instance;
    }

    private void saveProperties(Properties properties) {
        FileOutputStream fos = null;
        try {
            // The directory belongs to this app only.
            File dir = this.context.getDir("config", Context.MODE_PRIVATE);
            File file = new File(dir, "config");
            // Opening the stream empties the file, so store must write the complete set that
            // loadProperties read.
            fos = new FileOutputStream(file);
            properties.store(fos, null);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public Properties loadProperties() {
        FileInputStream fis = null;
        Properties cfg = new Properties();
        try {
            File dir = this.context.getDir("config", Context.MODE_PRIVATE);
            String configPath = dir.getPath() + File.separator + "config";
            fis = new FileInputStream(configPath);
            cfg.load(fis);
        } catch (Exception e) {
            // a missing or unreadable file leaves what was read so far
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
        return cfg;
    }

    public void remove(String... keys) {
        Properties cfg = loadProperties();
        for (String key : keys) {
            cfg.remove(key);
        }
        saveProperties(cfg);
    }

    public void put(String key, String value) {
        Properties cfg = loadProperties();
        cfg.setProperty(key, value);
        saveProperties(cfg);
    }

    public void putAll(Properties properties) {
        Properties cfg = loadProperties();
        cfg.putAll(properties);
        saveProperties(cfg);
    }
}
