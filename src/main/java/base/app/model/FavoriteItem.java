/*
 * An immutable pair of a favourite's category and image name. The one-argument form leaves the
 * category null, which is enough for removal because removal matches on image name only.
 */
package base.app.model;

public class FavoriteItem {
    private final String category;
    private final String imageName;

    public FavoriteItem(String category, String imageName) {
        this.category = category;
        this.imageName = imageName;
    }

    /**
     * Names the image alone, as removal does.
     */
    public FavoriteItem(String imageName) {
        this(null, imageName);
    }

    public String getCategory() {
        return category;
    }

    public String getImageName() {
        return imageName;
    }
}
