package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * A previous referral winner, parsed from the server's list and kept in the database. The key is
 * made of mobile number and win time, so fetching the list again updates the same rows while a
 * second win of the same number gets its own row.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferralsPreviousWinners {

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    String name;
    @DatabaseField
    String mobileNo;
    @DatabaseField
    Date time;

    public ReferralsPreviousWinners() {

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
        makeId();
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
        makeId();
    }

    private void makeId() {
        id = mobileNo + "_" + (time == null ? "" : time.getTime());
    }
}
