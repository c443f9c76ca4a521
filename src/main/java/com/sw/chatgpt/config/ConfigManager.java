/*
 * Holds one fixed set of build values behind a single instance: the ids AD_ID, XF_APP_ID,
 * ApplogAppID, KF_ACCESS_ID and WECHAT_APP_ID, the privacy-policy link, the logo resource and an
 * emoji pattern.
 */
package com.sw.chatgpt.config;

import com.sw.chatgpt.R;

/**
 * The ids and links of the app build in use; every package shares one set of values.
 */
public class ConfigManager {

    /**
     * Static and not final, unlike the instance fields, so it can be reassigned while the app
     * runs; every reader sees the current value.
     */
    public static APP app = APP.ChatGo245;

    /**
     * Created when the class loads, so getInstance needs no locking and never returns null.
     */
    private static final ConfigManager instance = new ConfigManager();

    public final String AD_ID = "5245001";
    public final String XF_APP_ID = "xf245001";
    public final String ApplogAppID = "245001";
    public final String KF_ACCESS_ID = "kf-245001";
    public final String WECHAT_APP_ID = "wx2450010000000001";
    public final String PRIVACY_POLICY_URL = "http://res-two.example/static/html/ai_yszc.html";
    /**
     * Read as a field directly, since it is the only value with no getter.
     */
    public final int LOGO_RES_ID = R.mipmap.ic_launcher;
    // Emoji and pictographs (U+1F000-U+1F7FF), and the symbols and dingbats U+2600-U+27FF
    public final String DEFAULT_REGEX = "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]";

    public static ConfigManager getInstance() {
        return instance;
    }

    public String getAD_ID() {
        return AD_ID;
    }

    public String getXF_APP_ID() {
        return XF_APP_ID;
    }

    public String getApplogAppID() {
        return ApplogAppID;
    }

    public String getKF_ACCESS_ID() {
        return KF_ACCESS_ID;
    }

    public String getWECHAT_APP_ID() {
        return WECHAT_APP_ID;
    }

    public String getPRIVACY_POLICY_URL() {
        return PRIVACY_POLICY_URL;
    }

    public String getDEFAULT_REGEX() {
        return DEFAULT_REGEX;
    }
}
