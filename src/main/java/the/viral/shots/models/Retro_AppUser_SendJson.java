package the.viral.shots.models;

/**
 * Request body for user calls. Each constructor fills only its own fields; the rest stay null, and
 * id stays 0 when not set.
 */
public class Retro_AppUser_SendJson {
    private String email, mobile, referenceCode, andriodId, imeiNo, fcmId, channelId, otpValue, appVersion, versionCode, renewToken, language;
    private long id;

    /**
     * @param _email:    Mail Id of user.
     * @param _mobile:   Mobile No of the user.
     * @param _referenceCode: Referral Code.
     * @param _andriodId: Andriod Id.
     * @param _imeiNo: IMEI No.
     * @param _fcmId: FCM Id.
     * @param _channelId: Channel Id.
     */
    public Retro_AppUser_SendJson(String _email, String _mobile, String _referenceCode, String _andriodId, String _imeiNo, String _fcmId, String _channelId) {
        email = _email;
        mobile = _mobile;
        referenceCode = _referenceCode;
        andriodId = _andriodId;
        imeiNo = _imeiNo;
        fcmId = _fcmId;
        channelId = _channelId;
    }

    /**
     * @param _email: Mail Id of user.
     * @param _mobile: Mobile No of the user.
     * @param _otpValue: OTP Value.
     * @param _appVersion: App Version.
     * @param _versionCode: Version Code.
     */
    public Retro_AppUser_SendJson(String _email, String _mobile, String _otpValue, String _appVersion, String _versionCode) {
        email = _email;
        mobile = _mobile;
        otpValue = _otpValue;
        appVersion = _appVersion;
        versionCode = _versionCode;
    }

    /**
     * @param _id:        Id of the user.
     * @param _fcmId: FCM Id.
     * @param _channelId: Channel Id.
     * @param _renewToken: Renew Token.
     * @param _appVersion: App Version.
     * @param _versionCode: Version Code.
     * @param _language: Language Selected.
     */
    public Retro_AppUser_SendJson(long _id, String _fcmId, String _channelId, String _renewToken, String _appVersion, String _versionCode, String _language) {
        id = _id;
        fcmId = _fcmId;
        channelId = _channelId;
        renewToken = _renewToken;
        appVersion = _appVersion;
        versionCode = _versionCode;
        language = _language;
    }

    /**
     * @param _renewToken: Renew Token.
     */
    public Retro_AppUser_SendJson(String _renewToken) {
        renewToken = _renewToken;
    }

    /**
     * @param _id: Id of the user.
     */
    public Retro_AppUser_SendJson(long _id) {
        id = _id;
    }
}
