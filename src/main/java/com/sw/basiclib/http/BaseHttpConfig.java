/*
 * Holds static base URLs and a flag, and MINI_APP_URL is built from BASE_URL once, when the class
 * loads.
 */
package com.sw.basiclib.http;

public class BaseHttpConfig {

    public static boolean IS_EMERGENT = false;
    public static String BASE_EMERGENT_URL = "http://app.emergent-api.example/";
    public static String BASE_URL = "http://www.main-api.example/";

    public static String MINI_APP_URL = BASE_URL + "miniapp/";

}
