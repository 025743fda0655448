/*
 * Holds one feed item that OrmLite stores as a row keyed by storyid and Jackson fills from JSON,
 * ignoring unknown keys. It carries display text, image and video URLs, category, timing fields
 * and local flags such as read, bookmarked and category-loaded. A second constructor builds an ad
 * placeholder instead, with a generated id and storytype "007". The downloadapps column keeps a
 * list as text: setDownloadapps writes the list's toString(), and returnDownloadAppsList parses
 * that text back as JSON into DownloadApps objects, returning an empty list when parsing throws.
 */
package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Story {

    /**
     * Primary key column. It comes from JSON, setStoryid or a stored row, or else the ad
     * constructor generates it.
     */
    @DatabaseField(id = true)
    private String storyid;
    /**
     * Each annotated field maps to an OrmLite column. Fields without a modifier are
     * package-private, so other code in this package can read or write them without going through
     * the accessors.
     */
    @DatabaseField
    int category;

    @DatabaseField
    String lang;

    @DatabaseField
    int noofslides;
    @DatabaseField
    String imageurl;
    @DatabaseField
    String smallimageurl;
    @DatabaseField
    String content_type;
    @DatabaseField
    long parent_id;
    @DatabaseField
    int storyindex;

    @DatabaseField
    String category_color;
    @DatabaseField
    String imageheading;
    @DatabaseField
    String content;
    @DatabaseField
    String storyurl;
    @DatabaseField
    String source;
    @DatabaseField
    String sourceurl;
    @DatabaseField
    Date publishdatetime;
    @DatabaseField
    String storytype; //007 = ad

    @DatabaseField
    String writer;
    @DatabaseField
    String video_url;
    @DatabaseField
    String video_type;
    @DatabaseField
    String notification;
    /**
     * Two setters, setIsBookMarked and setBookMarked, both write this one field, and
     * isBookMarked() reads it.
     */
    @DatabaseField
    boolean isBookMarked;
    @DatabaseField
    int starttime;
    @DatabaseField
    int endtime;
    @DatabaseField
    boolean is_adult;
    @DatabaseField
    int action_name;
    @DatabaseField
    String downloadapps;
    @DatabaseField
    boolean isFromNotification;
    @DatabaseField
    String permaLink;

    /**
     * Both constructors set isRead, isCatLoad and isFromNotification to false explicitly, which is
     * the same value a boolean field starts with.
     */
    @DatabaseField
    boolean isRead;
    @DatabaseField
    boolean isCatLoad; //Default false
    @DatabaseField
    String buttonlabel;

    /**
     * No-arg constructor used by Jackson and OrmLite. It presets content_type to "0" and
     * notification to "NO", so JSON without those keys keeps these values, while storyid stays
     * null until something fills it.
     */
    public Story() {
        isFromNotification = false;
        isRead = false;
        isCatLoad=false;
        content_type="0";
        notification = "NO";
    }

    /**
     * Ad placeholder constructor. For example, holderType 3 at epoch time 1000 ms gives storyid
     * "AD31000" and content_type "3". Two calls with the same holder type in the same millisecond
     * yield the same id. Unlike the no-arg constructor, this one leaves notification null.
     */
    public Story(int holderType) {
        // Concatenation starts from a String, so holderType and the millisecond timestamp are
        // appended as decimal digits, never added together.
        storyid = "AD"+holderType+(new Date().getTime());
        isFromNotification=false;
        isRead = false;
        isCatLoad=false;
        // Prefixing an empty string turns the int into its decimal text.
        content_type=""+holderType;
        storytype = "007";
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getStoryid() {
        return storyid;
    }

    public void setStoryid(String storyid) {
        this.storyid = storyid;
    }

    public long getParent_id() {
        return parent_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public int getStoryindex() {
        return storyindex;
    }

    public void setStoryindex(int storyindex) {
        this.storyindex = storyindex;
    }

    public int getNoofslides() {
        return noofslides;
    }

    public void setNoofslides(int noofslides) {
        this.noofslides = noofslides;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }


    public String getImageheading() {
        return imageheading;
    }

    public void setImageheading(String imageheading) {
        this.imageheading = imageheading;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStoryurl() {
        return storyurl;
    }

    public void setStoryurl(String storyurl) {
        this.storyurl = storyurl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceurl() {
        return sourceurl;
    }

    public void setSourceurl(String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public Date getPublishdatetime() {
        return publishdatetime;
    }

    public void setPublishdatetime(Date publishdatetime) {
        this.publishdatetime = publishdatetime;
    }

    public String getStorytype() {
        return storytype;
    }

    public void setStorytype(String storytype) {
        this.storytype = storytype;
    }

    public String getWriter() {
        return writer;
    }

    public void setWriter(String writer) {
        this.writer = writer;
    }


    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }


    public String getNotification() {
        return notification;
    }

    public void setNotification(String notification) {
        this.notification = notification;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getCategory_color() {
        return category_color;
    }

    public void setCategory_color(String category_color) {
        this.category_color = category_color;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public boolean isBookMarked() {
        return isBookMarked;
    }

    public String getSmallimageurl() {
        return smallimageurl;
    }

    public void setSmallimageurl(String smallimageurl) {
        this.smallimageurl = smallimageurl;
    }


    public void setIsBookMarked(boolean isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

    public void setBookMarked(boolean bookMarked) {
        isBookMarked = bookMarked;
    }

    public int getStarttime() {
        return starttime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public int getEndtime() {
        return endtime;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public boolean is_adult() {
        return is_adult;
    }

    public void setIs_adult(boolean is_adult) {
        this.is_adult = is_adult;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public int getAction_name() {
        return action_name;
    }

    public void setAction_name(int action_name) {
        this.action_name = action_name;
    }

    public String getDownloadapps() {
        return downloadapps;
    }

    /**
     * Stores the list's toString() text, so passing null throws NullPointerException.
     * getDownloadapps returns that raw text, not a list.
     */
    public void setDownloadapps(List<DownloadApps> downloadapps) {
        this.downloadapps = downloadapps.toString();
    }

    public boolean isFromNotification() {
        return isFromNotification;
    }

    public void setFromNotification(boolean fromNotification) {
        isFromNotification = fromNotification;
    }

    public String getPermaLink() {
        return permaLink;
    }

    public void setPermaLink(String permaLink) {
        this.permaLink = permaLink;
    }

    public String getButtonlabel() {
        return buttonlabel;
    }

    public void setButtonlabel(String buttonlabel) {
        this.buttonlabel = buttonlabel;
    }

    /**
     * Builds a new ObjectMapper on every call. If readValue throws for any reason, the stack trace
     * is printed and the empty ArrayList created first is returned instead.
     */
    public List<DownloadApps> returnDownloadAppsList() {
        List<DownloadApps> listnew = new ArrayList<>();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // The anonymous TypeReference subclass keeps the generic element type at runtime, so
            // Jackson builds DownloadApps objects rather than maps.
            listnew = objectMapper.readValue(downloadapps, new TypeReference<List<DownloadApps>>() {
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return listnew;
    }


    public boolean isCatLoad() {
        return isCatLoad;
    }

    public void setCatLoad(boolean catLoad) {
        isCatLoad = catLoad;
    }


}
