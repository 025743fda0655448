package the.viral.shots.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandStory {

	@DatabaseField(id = true)
	long storyid;
	@DatabaseField
	long parent_id;
	@DatabaseField
	int storyindex;
	@DatabaseField
	int noofslides;
	@DatabaseField
	String imageurl;
	@DatabaseField
	String smallimageurl;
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
	String storytype;
	@DatabaseField
	String writer;
	@DatabaseField
	String video_type;
	@DatabaseField
	String video_url;
	@DatabaseField
	int category;
	@DatabaseField
	String category_color;
	@DatabaseField
	String lang;
	@DatabaseField
	boolean isBookMarked;
	@DatabaseField
	int brand;
	@DatabaseField
	int starttime;
	@DatabaseField
	int endtime;
    @DatabaseField
    boolean is_adult;

    public BrandStory() {
    }

    public long getStoryid() {
        return this.storyid;
    }

    public void setStoryid(final long storyid) {
        this.storyid = storyid;
    }

    public long getParent_id() {
        return this.parent_id;
    }

    public void setParent_id(final long parent_id) {
        this.parent_id = parent_id;
    }

    public int getStoryindex() {
        return this.storyindex;
    }

    public void setStoryindex(final int storyindex) {
        this.storyindex = storyindex;
    }

    public int getNoofslides() {
        return this.noofslides;
    }

    public void setNoofslides(final int noofslides) {
        this.noofslides = noofslides;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public void setImageurl(final String imageurl) {
        this.imageurl = imageurl;
    }


    public String getImageheading() {
        return this.imageheading;
    }

    public void setImageheading(final String imageheading) {
        this.imageheading = imageheading;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(final String content) {
        this.content = content;
    }

    public String getStoryurl() {
        return this.storyurl;
    }

    public void setStoryurl(final String storyurl) {
        this.storyurl = storyurl;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public String getSourceurl() {
        return this.sourceurl;
    }

    public void setSourceurl(final String sourceurl) {
        this.sourceurl = sourceurl;
    }

    public Date getPublishdatetime() {
        return this.publishdatetime;
    }

    public void setPublishdatetime(final Date publishdatetime) {
        this.publishdatetime = publishdatetime;
    }

    public String getStorytype() {
        return this.storytype;
    }

    public void setStorytype(final String storytype) {
        this.storytype = storytype;
    }

    public String getWriter() {
        return this.writer;
    }

    public void setWriter(final String writer) {
        this.writer = writer;
    }

    public String getVideo_type() {
        return this.video_type;
    }

    public void setVideo_type(final String video_type) {
        this.video_type = video_type;
    }

    public String getVideo_url() {
        return this.video_url;
    }

    public void setVideo_url(final String video_url) {
        this.video_url = video_url;
    }

    public int getCategory() {
        return this.category;
    }

    public void setCategory(final int category) {
        this.category = category;
    }

    public String getCategory_color() {
        return this.category_color;
    }

    public void setCategory_color(final String category_color) {
        this.category_color = category_color;
    }

    public String getLang() {
        return this.lang;
    }

    public void setLang(final String lang) {
        this.lang = lang;
    }

    public boolean isBookMarked() {
        return this.isBookMarked;
    }

    public String getSmallimageurl() {
        return this.smallimageurl;
    }

    public void setSmallimageurl(final String smallimageurl) {
        this.smallimageurl = smallimageurl;
    }

    public void setIsBookMarked(final boolean isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

    public int getBrand() {
        return this.brand;
    }

    public void setBrand(final int brand) {
        this.brand = brand;
    }

    public void setBookMarked(final boolean isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

    public int getStarttime() {
        return this.starttime;
    }

    public void setStarttime(final int starttime) {
        this.starttime = starttime;
    }

    public int getEndtime() {
        return this.endtime;
    }

    public void setEndtime(final int endtime) {
        this.endtime = endtime;
    }

    public boolean is_adult() {
        return this.is_adult;
    }

    public void setIs_adult(final boolean is_adult) {
        this.is_adult = is_adult;
    }
}
