package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A server object whose fields the app doesn't read: every key the server sends is kept as it
 * came, and toString gives it back as JSON, so a list stored through toString parses back into the
 * same entries.
 */
public abstract class AnyJsonBean {

    Map<String, Object> values = new LinkedHashMap<>();

    @JsonAnyGetter
    public Map<String, Object> getValues() {
        return values;
    }

    @JsonAnySetter
    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (Exception e) {
            return "{}";
        }
    }
}
