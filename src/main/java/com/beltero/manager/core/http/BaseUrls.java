/*
 * Holds the base addresses for the service, store and account hosts, each in a production and a
 * test form; NormalCallback skips the offline cache for any request URL containing WHALEY_ACCOUNT.
 */
package com.beltero.manager.core.http;

public class BaseUrls {

    public static final String API3 = "http://api3.media.example/VRService/";
    public static final String STORE_API_1 = "http://storeapi-1.media.example/";

    /**
     * 新商店API地址
     */
    public static final String STORE_API = "http://storeapi.media.example/";



    public static final String API3_TEST = "http://api3test.media.example/VRService/";
    public static final String STORE_API_1_TEST = "http://storeapi-1.media.example/";

    /**
     * 新商店测试API地址
     */
    public static final String STORE_API_TEST = "http://storeapi.test.media.example/";


    public  static final String WHALEY_ACCOUNT_TEST ="https://account.login.example";

    public  static final String WHALEY_ACCOUNT ="https://account.service.example";

}
