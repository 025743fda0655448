/*
 * Holder that Jackson fills with one story id from JSON. Any other keys in that JSON are ignored.
 */
package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeletedStory {

    String id;

    public DeletedStory() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
