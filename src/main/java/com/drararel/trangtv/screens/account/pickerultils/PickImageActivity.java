/*
 * Lets the user pick one image from the device's media store and returns its path to the caller.
 * On creation it reads every image row, groups the rows into albums and fills a spinner with the
 * album names. It then loads the images of the selected album into a four-column grid. The images
 * list is shared with the grid adapter, so loading an album clears and refills that same list and
 * then notifies the adapter. Tapping an image ends the activity with RESULT_OK and the path under
 * the "path" extra; back ends it with RESULT_CANCELED.
 */
package com.drararel.trangtv.screens.account.pickerultils;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drararel.trangtv.R;
import com.drararel.trangtv.commons.utils.RecyclerItemClickHelper;
import com.drararel.trangtv.commons.view.HideOnScrollListener;

import java.util.ArrayList;

public class PickImageActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private Spinner albumSpinner;

    /**
     * This is the same list instance the adapter reads. It is only cleared and refilled, never
     * replaced.
     */
    private ArrayList<ImageItem> images;
    /**
     * allAlbums holds every bucket found. albums holds those with a positive count, and its order
     * defines the spinner positions.
     */
    private ArrayList<Album> albums;
    private ArrayList<Album> allAlbums;
    private PickImageAdapter adapter;
    private String[] albumNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_image);

        // setupViews must run before setupToolbarAndSpinner, because it fills albums, which the
        // spinner names are built from.
        setupViews();
        setupItemClick();
        setupToolbarAndSpinner();
    }

    private void setupViews() {
        images = new ArrayList<>();


        recyclerView = (RecyclerView) findViewById(R.id.gridview);

        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);

        //GridLayoutManager
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setOnScrollListener(new HideOnScrollListener(PickImageActivity.this) {
            @Override
            public void onHide() {

            }

            @Override
            public void onShow(boolean isTop) {

            }
        });

        adapter = new PickImageAdapter(this, images);
        recyclerView.setAdapter(adapter);

        albums = new ArrayList<>();
        allAlbums = new ArrayList<>();

        loadAlbums();

    }


    /**
     * Queries the id, bucket id and bucket name of every external image, with no filter and the
     * provider's default order. ids runs parallel to allAlbums: the bucket at index i of ids is
     * the album at index i of allAlbums, which lets indexOf find the album to bump. For rows with
     * buckets A, B, A the result is A with count 2 and B with count 1, each taking the _ID of its
     * first row as cover.
     */
    private void loadAlbums() {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, };

        Cursor cursor = getContentResolver().query(uri, projection, null,
                null, null);

        ArrayList<String> ids = new ArrayList<>();

        allAlbums.clear();

        // Group images into albums by bucket, counting images per bucket
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
                String bucketId = cursor.getString(index);

                if (!ids.contains(bucketId)) {
                    Album album = new Album();
                    album.setBucketId(bucketId);
                    index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                    album.setBucketName(cursor.getString(index));
                    index = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    album.setCoverId(cursor.getLong(index));

                    allAlbums.add(album);
                    ids.add(album.getBucketId());
                } else {
                    int tmpCount = allAlbums.get(ids.indexOf(bucketId)).getImageCount() + 1;
                    allAlbums.get(ids.indexOf(bucketId)).setImageCount(tmpCount);
                }
            }
            cursor.close();
        }

        for (Album tmpAlbum : allAlbums) {
            if (tmpAlbum.getImageCount() > 0) {
                albums.add(tmpAlbum);
            }
        }



    }

    /**
     * The tapped position indexes images, which holds only the album now shown, so the returned
     * path is the one on the tapped tile.
     */
    private void setupItemClick() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper(this, recyclerView,
                new RecyclerItemClickHelper.ItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Intent intent = new Intent();
                        intent.putExtra("path", images.get(position).getPath());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }

                }));
    }


    /**
     * albumNames[i] is the name of albums[i], so a spinner position can index albums directly in
     * the selection listener. With no albums the spinner stays empty and no images load.
     */
    private void setupToolbarAndSpinner() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);

        albumSpinner = (Spinner) findViewById(R.id.spinner);

        albumNames = new String[albums.size()];

        for (int i = 0; i < albums.size(); i++) {
            albumNames[i] = albums.get(i).getBucketName();
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, albumNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);

        albumSpinner.setAdapter(spinnerAdapter);
        albumSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // The spinner reports its first selection after the adapter is set, which loads the
            // first album without a tap. Each later choice reloads the grid.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loadAlbumImages(albums.get(position).getBucketId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
    }


    /**
     * The Up arrow closes the picker with no result set, which the caller receives as
     * RESULT_CANCELED.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads the file path of each image in the bucket, newest taken first, into the shared images
     * list. The bucket id goes in as a selection argument instead of being joined into the where
     * clause. An empty bucket leaves the list empty and the grid blank after the notify.
     */
    public void loadAlbumImages(String bucketId) {
        images.clear();
        String absolutePathOfImage;
        String[] projection = { MediaStore.MediaColumns.DATA };

        String[] selectionArgs = { bucketId };

        final Cursor cursor = this.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.Media.BUCKET_ID + " = ?", selectionArgs,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor.moveToFirst()) {
            int column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            do {
                absolutePathOfImage = cursor.getString(column_index_data);
                images.add(new ImageItem(absolutePathOfImage));
            } while (cursor.moveToNext());
        }
        cursor.close();

        adapter.notifyDataSetChanged();
    }



    @Override
    public void onBackPressed() {
        // Sets the cancelled result explicitly before the default back handling finishes the
        // activity.
        setResult(Activity.RESULT_CANCELED);
        super.onBackPressed();
    }
}
