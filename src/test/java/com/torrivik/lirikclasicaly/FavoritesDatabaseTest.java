/*
 * Tests FavoritesDatabase directly on the Robolectric application context. Items are added, listed
 * in the order they were inserted, found by category id and removed by id. The item helper derives
 * every field from the name and the category id, so each getter can be checked against its own
 * distinct value.
 */
package com.torrivik.lirikclasicaly;

import static org.junit.Assert.assertEquals;

import com.example.database.FavoriteItem;
import com.example.database.FavoritesDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {

    private static FavoriteItem item(String catId, String name) {
        // catId fills both the first and the seventh argument, so for example item("2", "Sonata")
        // has id "2" and category id "2".
        return new FavoriteItem(catId, "v" + name, name, "url" + name, "1:00", "cat" + catId, catId,
                "desc" + name, "img" + name, "prod" + name);
    }

    private static List<String> names(List<FavoriteItem> items) {
        List<String> names = new ArrayList<>();
        for (FavoriteItem item : items) {
            names.add(item.getName());
        }
        return names;
    }

    @Test
    public void addsFindsByCategoryIdAndRemovesById() {
        FavoritesDatabase db = new FavoritesDatabase(RuntimeEnvironment.getApplication());
        db.addFavorite(item("1", "Canon"));
        db.addFavorite(item("2", "Sonata"));
        db.addFavorite(item("3", "Nocturne"));
        assertEquals(Arrays.asList("Canon", "Sonata", "Nocturne"), names(db.getAll()));

        FavoriteItem found = db.getFavoritesByCatId("2").get(0);
        assertEquals(Arrays.asList("2", "vSonata", "Sonata", "urlSonata", "1:00", "cat2", "2", "descSonata",
                "imgSonata", "prodSonata"), Arrays.asList(found.getId(), found.getVideoId(), found.getName(),
                found.getUrl(), found.getDuration(), found.getCatName(), found.getCatId(),
                found.getDescription(), found.getImageUrl(), found.getSongProduction()));
        // No item has category id 4, so the lookup returns an empty list.
        assertEquals(0, db.getFavoritesByCatId("4").size());

        // An item holding only an id is enough for removal. Canon was added with id 1, so Canon is
        // the one that goes.
        db.removeFavorite(new FavoriteItem("1"));
        assertEquals(Arrays.asList("Sonata", "Nocturne"), names(db.getAll()));
    }
}
