/*
 * Stores favourites as rows of category and image name in one SQLite table at schema version 1.
 * The helper itself only creates that table. Its instance methods read and write through the
 * connection held by the DatabaseManager enum, so DatabaseManager.INSTANCE.open must run before
 * any of them. Lookups and deletions match on image name alone, so the category is stored and
 * returned but never used to filter.
 */
package base.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import base.app.model.FavoriteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite images, one row each, in SQLite. Reads and writes go through the database that
 * DatabaseManager has open.
 */
public class FavoritesDatabase extends SQLiteOpenHelper {

    public FavoritesDatabase(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file has no schema yet, and onUpgrade is empty, so the table
        // stays exactly as created here.
        db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY AUTOINCREMENT, category TEXT, image_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<FavoriteItem> findByImage(String imageName) {
        List<FavoriteItem> favorites = new ArrayList<>();
        // Rows come back in id order, which with AUTOINCREMENT is insertion order, and column
        // indexes 0 and 1 follow this projection. The same image added twice yields two items.
        Cursor cursor = DatabaseManager.INSTANCE.database.query("favorites", new String[]{"category", "image_name"},
                "image_name = ?", new String[]{imageName}, null, null, "id");
        while (cursor.moveToNext()) {
            favorites.add(new FavoriteItem(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return favorites;
    }

    public void addFavorite(FavoriteItem favorite) {
        ContentValues values = new ContentValues();
        values.put("category", favorite.getCategory());
        values.put("image_name", favorite.getImageName());
        DatabaseManager.INSTANCE.database.insert("favorites", null, values);
    }

    public void removeFavorite(FavoriteItem favorite) {
        // Removes every row with this image name, whatever its category, so a FavoriteItem built
        // from the name alone is enough.
        DatabaseManager.INSTANCE.database.delete("favorites", "image_name = ?", new String[]{favorite.getImageName()});
    }

    /**
     * The one connection that the screens share: opened with the screen, closed while it is away.
     */
    public enum DatabaseManager {
        INSTANCE;

        private SQLiteDatabase database;

        public synchronized void open(Context context) {
            // Until this runs, the shared field is null and the helper's reads and writes cannot
            // proceed.
            this.database = new FavoritesDatabase(context).getWritableDatabase();
        }

        public synchronized void close() {
            if (this.database != null) {
                this.database.close();
            }
        }

        public synchronized boolean isClosed() {
            // Also true after close(), which leaves the field set but no longer open.
            return this.database == null || !this.database.isOpen();
        }
    }
}
