/*
 * Signs in through Screens.login() and checks the training album screens against the test server.
 * The list shows a known album with its place, and a search with no match ends in the empty-data
 * toast. An album's detail shows its number and a nested photo grid, which is counted once loaded.
 */
package com.mirilor.appacc.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;

import com.mirilor.appacc.AppTestBase;
import com.mirilor.appacc.R;
import com.mirilor.appacc.mvp.view.activity.TrainAlbumActivity;
import com.mirilor.appacc.mvp.view.activity.TrainDetailAlbumActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertTrue;

/** The training photo albums of the user's product, their search, and an album's photos. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends AppTestBase {

    @Test
    public void albumsOfTheProductAreListedAndSearched() throws Exception {
        Screens.login();
        Activity albums = launch(new Intent(RuntimeEnvironment.getApplication(), TrainAlbumActivity.class));
        waitUntil(() -> texts(albums).contains("冬季新员工培训合影"));
        assertTrue(texts(albums).contains("培训中心201"));
        ((SearchView) albums.findViewById(R.id.searchView)).setQuery("没有的相册", true);
        waitUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void albumShowsItsPhotos() throws Exception {
        Screens.login();
        Activity album = launch(new Intent(RuntimeEnvironment.getApplication(), TrainDetailAlbumActivity.class)
                .putExtra("albumID", "1").putExtra("albumTitle", "冬季新员工培训合影").putExtra("albumNumber", "A01"));
        // The number passed as albumNumber is shown with a label prefix.
        assertTrue(texts(album).contains("编号:A01"));
        RecyclerView rows = album.findViewById(R.id.recycler_detail_album);
        waitUntil(() -> {
            // Measure and layout run on every poll, so the holder at position 1 exists once data
            // arrives; its inner grid must reach exactly 2 photos.
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder photos = rows.findViewHolderForAdapterPosition(1);
            if (photos == null) return false;
            RecyclerView grid = photos.itemView.findViewById(R.id.recycler_train_detail_imageList);
            return grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2;
        });
    }
}
