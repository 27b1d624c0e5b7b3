/*
 * Lists file paths of device images larger than 10240 bytes, newest first, by querying the
 * MediaStore image table through the context's content resolver. queryImages runs the blocking
 * query on the calling thread. loadImages runs the same query on a new background thread and hands
 * the list to the callback on the main thread, through a handler bound to the main looper.
 */
package com.ixnevex.cloud.webtv.yunshang.view.AddPictureView;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class ImageScanner {
    private ContentResolver resolver;
    private Handler mainHandler;

    public interface ImagesCallback {
        void onImagesLoaded(List<String> images);
    }

    public ImageScanner(Context context) {
        this.resolver = context.getContentResolver();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call starts its own thread, so overlapping calls each deliver a separate list to their
     * own callback.
     */
    public void loadImages(final ImagesCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final List<String> list = queryImages();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImagesLoaded(list);
                    }
                });
            }
        }).start();
    }


    public List<String> queryImages() {
        List<String> images = new ArrayList<>();
        String[] imageProjection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.SIZE,
        };
        String imageSelection = MediaStore.Images.Media.SIZE + " > 10240";
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageProjection,
                imageSelection,
                null,
                MediaStore.Images.Media.DATE_ADDED + "  DESC");

        // A null cursor yields an empty list, so callers always get a list and never null.
        if (cursor == null) {
            return images;
        }
        while (cursor.moveToNext()) {
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            String imagePath = cursor.getString(index);
            images.add(imagePath);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return images;
    }
}
