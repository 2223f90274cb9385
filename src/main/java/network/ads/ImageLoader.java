/*
 * On a cache hit, DisplayImage sets the bitmap at once. On a miss, it queues a download on a
 * three-thread pool, caches the decoded bitmap and posts the set to the main looper, since views
 * may only be touched there.
 */
package network.ads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches icons off the main thread and sets them on their ImageView on the main thread. Each
 * fetched image is kept by its url, so a grid that binds its rows again does not fetch again. A url
 * that fails leaves the view as it was.
 */
public class ImageLoader {

	/**
	 * Synchronized because pool threads write it while the main thread reads it.
	 */
	private final Map<String, Bitmap> memoryCache = Collections
			.synchronizedMap(new HashMap<String, Bitmap>());
	private final ExecutorService executorService = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * The context is not used.
	 */
	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		// Two calls for one url before its fetch ends both download it; the later put replaces the
		// bitmap.
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				try (InputStream is = new URL(url).openStream()) {
					final Bitmap fetched = BitmapFactory.decodeStream(is);
					// decodeStream gives null for data that is not an image. Nothing is cached, so
					// a later call tries again.
					if (fetched == null) {
						return;
					}
					memoryCache.put(url, fetched);
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(fetched);
						}
					});
				} catch (Exception e) {
					Log.e("ImageLoader", "Could not load " + url, e);
				}
			}
		});
	}
}
