/*
 * Record that OrmLite stores as a row, pairing a story id with a bookmarked flag. The story id is
 * the table's primary key. OrmLite uses the empty constructor to create instances when it reads
 * rows.
 */
package the.viral.shots.models;

import com.j256.ormlite.field.DatabaseField;

public class BookmarkBackUp {

    @DatabaseField(id = true)
    private String storyid;
    @DatabaseField
    boolean isBookMarked;

    public BookmarkBackUp() {

    }

    public String getStoryid() {
        return storyid;
    }

    public void setStoryid(String storyid) {
        this.storyid = storyid;
    }

    public boolean isBookMarked() {
        return isBookMarked;
    }

    public void setIsBookMarked(boolean isBookMarked) {
        this.isBookMarked = isBookMarked;
    }

}
