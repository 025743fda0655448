package the.viral.shots.models;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * One tracked user action, kept until it is uploaded or older than three days. The getters give
 * the JSON form that is uploaded.
 */
public class JavaPanelEvents {

    @DatabaseField(generatedId = true)
    Long id;
    @DatabaseField
    String label;
    @DatabaseField
    String labelExtraValue;
    @DatabaseField
    String category;
    @DatabaseField
    Date timestamp;

    public JavaPanelEvents() {

    }

    public JavaPanelEvents(String label, String labelExtraValue, String category, Date timestamp) {
        this.label = label;
        this.labelExtraValue = labelExtraValue;
        this.category = category;
        this.timestamp = timestamp;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getLabelExtraValue() {
        return labelExtraValue;
    }

    public String getCategory() {
        return category;
    }

    public Date getTimestamp() {
        return timestamp;
    }
}
