package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A brand of a language's master data; MasterData_All keeps the list as text and parses it back.
 * No field is read by the app, so every key the server sends is kept as it came, and toString
 * gives it back as JSON.
 */
public class MasterData_Brands {

    Map<String, Object> values = new LinkedHashMap<>();

    public MasterData_Brands() {

    }

    @JsonAnyGetter
    public Map<String, Object> getValues() {
        return values;
    }

    @JsonAnySetter
    public void setValue(String key, Object value) {
        values.put(key, value);
    }

    /**
     * JSON text, so a list stored through toString parses back into the same entries.
     */
    @Override
    public String toString() {
        try {
            return new ObjectMapper().writeValueAsString(this);
        } catch (Exception e) {
            return "{}";
        }
    }
}
