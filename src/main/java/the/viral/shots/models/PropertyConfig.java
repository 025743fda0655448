/*
 * Holds tunable app settings that Jackson reads from JSON: two time spans, on/off switches, screen
 * counts, an icon name and an icon URL. The no-arg constructor gives every field a default. A key
 * missing from the JSON therefore keeps that default instead of zero, false or null, and unknown
 * keys are ignored. Fields change only through plain setters or same-package access, with no range
 * checks.
 */
package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PropertyConfig {

    long lockScreenTime;
    boolean viralEmoji;
    boolean referral;
    int viralEmojiScreenCount;
    int referralScreenCount;
    boolean adEnabled;
    int adScreenCount;
    long owlTime;
    String appIconName;
    String appIconUrl;
    int appWallStoryCount;

    public PropertyConfig(){
        // Both time fields default to the same value, two days expressed in milliseconds. The L
        // suffix makes the literal a long, though this value would also fit in an int.
        lockScreenTime = 172800000L;//2*24*60*60*1000;
        viralEmoji = true;
        referral = true;
        // Default counts are 10 for viralEmojiScreenCount, 5 for referralScreenCount, 6 for
        // adScreenCount and 2 for appWallStoryCount. Each is replaced whenever the JSON supplies
        // its own value.
        viralEmojiScreenCount = 10;
        referralScreenCount = 5;
        adEnabled = true;
        adScreenCount = 6;
        owlTime = 172800000L;//2*24*60*60*1000;
        appIconName = "Explore";
        appIconUrl ="";
        appWallStoryCount=2;
    }

    public long getLockScreenTime() {
        return lockScreenTime;
    }

    public void setLockScreenTime(long lockScreenTime) {
        this.lockScreenTime = lockScreenTime;
    }

    public boolean isViralEmoji() {
        return viralEmoji;
    }

    public void setViralEmoji(boolean viralEmoji) {
        this.viralEmoji = viralEmoji;
    }

    public boolean isReferral() {
        return referral;
    }

    public void setReferral(boolean referral) {
        this.referral = referral;
    }

    public int getViralEmojiScreenCount() {
        return viralEmojiScreenCount;
    }

    public void setViralEmojiScreenCount(int viralEmojiScreenCount) {
        this.viralEmojiScreenCount = viralEmojiScreenCount;
    }

    public int getAppWallStoryCount() {
        return appWallStoryCount;
    }

    public void setAppWallStoryCount(int appWallStoryCount) {
        this.appWallStoryCount = appWallStoryCount;
    }

    public int getReferralScreenCount() {
        return referralScreenCount;
    }

    public void setReferralScreenCount(int referralScreenCount) {
        this.referralScreenCount = referralScreenCount;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }

    public void setAdEnabled(boolean adEnabled) {
        this.adEnabled = adEnabled;
    }

    public int getAdScreenCount() {
        return adScreenCount;
    }

    public void setAdScreenCount(int adScreenCount) {
        this.adScreenCount = adScreenCount;
    }

    public long getOwlTime() {
        return owlTime;
    }

    public void setOwlTime(long owlTime) {
        this.owlTime = owlTime;
    }

    public String getAppIconUrl() {
        return appIconUrl;
    }

    public void setAppIconUrl(String appIconUrl) {
        this.appIconUrl = appIconUrl;
    }

    public String getAppIconName() {
        return appIconName;
    }

    public void setAppIconName(String appIconName) {
        this.appIconName = appIconName;
    }
}
