package the.viral.shots.usersettings;

import java.util.ArrayList;

import the.viral.shots.models.AdsData_All;

/**
 * Values from the server configuration that live only for the process.
 */
public class Constants {

    /**
     * Ad sequence of the last configuration fetched; empty until then.
     */
    public static ArrayList<AdsData_All> adSeq = new ArrayList<>();
}
