package the.viral.shots.models;

import com.j256.ormlite.field.DatabaseField;

/**
 * Interest score of one category, keyed by the category id.
 */
public class CategoryScore {

    @DatabaseField(id = true)
    int categoryId;
    @DatabaseField
    int score;

    public CategoryScore() {

    }

    public CategoryScore(int categoryId, int score) {
        this.categoryId = categoryId;
        this.score = score;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
