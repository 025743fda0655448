package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The app user as the addAppUser answer describes it; other keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class User {

    long userId;
    String status;

    public User() {

    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
