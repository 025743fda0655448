/*
 * Holds configuration that Jackson reads from JSON: a list of wallpaper strings, a PropertyConfig
 * of tunable values and a list of AdsData_All entries. Unknown JSON keys are skipped instead of
 * failing deserialization.
 */
package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Configuartion {
    ArrayList<String> wallpapers;
    PropertyConfig properties;
    ArrayList<AdsData_All> adSeq;

    /**
     * Starts with empty lists and a default PropertyConfig, so the getters return non-null objects
     * until a setter replaces them.
     */
    public Configuartion() {
        wallpapers = new ArrayList<>();
        properties = new PropertyConfig();
        adSeq = new ArrayList<>();
    }


    public ArrayList<String> getWallpapers() {
        return wallpapers;
    }

    public void setWallpapers(ArrayList<String> wallpapers) {
        this.wallpapers = wallpapers;
    }

    public PropertyConfig getProperties() {
        return properties;
    }

    public void setProperties(PropertyConfig properties) {
        this.properties = properties;
    }

    public ArrayList<AdsData_All> getAdSeq() {
        return adSeq;
    }

    public void setAdSeq(ArrayList<AdsData_All> adSeq) {
        this.adSeq = adSeq;
    }
}
