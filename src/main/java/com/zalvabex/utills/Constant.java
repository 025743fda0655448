/*
 * Shared endpoint paths, a request body format and the client secret header used by the lock
 * screen web calls.
 */
package com.zalvabex.utills;

public class Constant {

    public static String LockScreenApi = "/lockScreenstory/stories.json";
    public static String GetStoryById = "/stories/getBookMarks.json";
    public static String GetStoryIdRequest = "[\"%s\"]";
    public static String
            ClientSecert = "client_secret";
    public static String ClientSecertValue = "YOUR_CLIENT_SECRET";
}
