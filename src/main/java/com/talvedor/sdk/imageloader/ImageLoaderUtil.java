/*
 * Loads bitmaps from URLs on a pool of three threads into an 8 MiB in-memory LRU cache, then sets
 * them on views from the main thread through one process-wide instance. loadImage tags the view
 * with its URL first, and a finished download is applied only if the tag still equals that URL, so
 * a reused view ends up showing its latest request. Failed downloads are not cached and leave the
 * placeholder in place.
 */
package com.talvedor.sdk.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures from URLs into ImageViews on worker threads, keeping recent ones in memory. A
 * recycled row's ImageView shows only the picture asked for last.
 */
public class ImageLoaderUtil {
    private static ImageLoaderUtil instance;

    /**
     * Three worker threads; requests beyond that wait in the pool's unbounded queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Results are posted to the main looper, because views may only be changed on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Capacity is counted in bytes through sizeOf: 8 * 1024 * 1024 = 8,388,608. A 1000 by 1000
     * ARGB_8888 bitmap takes 4,000,000 bytes, so about two of those fit.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * Synchronized, so concurrent first callers still share one instance.
     */
    public static synchronized ImageLoaderUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoaderUtil();
        }
        return instance;
    }

    public void loadImage(String url, ImageView imageView) {
        loadImage(url, imageView, 0);
    }

    /**
     * Shows the placeholder (none when 0) until the picture has arrived, and keeps it when the
     * picture cannot be had.
     */
    public void loadImage(final String url, final ImageView imageView, int placeholderRes) {
        // The tag is set before anything else, even for an empty URL, so a pending load for an
        // earlier URL can no longer overwrite this view.
        imageView.setTag(url);
        // A null or empty URL skips the lookup, since LruCache rejects null keys.
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Shows the placeholder, or clears the view, so a recycled view does not show its previous
        // picture while the download runs.
        if (placeholderRes != 0) {
            imageView.setImageResource(placeholderRes);
        } else {
            imageView.setImageDrawable(null);
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download leaves the placeholder and is not cached, so
                // the next request for this URL tries again.
                if (bitmap == null) {
                    return;
                }
                // Written from a worker thread; LruCache synchronizes its own access.
                cache.put(url, bitmap);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the view was asked for another URL in the meantime, this result is
                        // dropped here but stays cached for later.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Uses 10-second timeouts and decodes at full size; it returns null when the connection fails,
     * the server sends an error status, or decodeStream cannot decode the data.
     */
    private Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
