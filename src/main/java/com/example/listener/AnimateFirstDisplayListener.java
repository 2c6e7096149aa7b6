/*
 * A Universal Image Loader callback that keeps a process-wide record of URLs already displayed.
 * Because of this, rows that are rebound or scrolled back into view show their image without
 * animating again.
 */
package com.example.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

// fades an image in the first time its URL is shown
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

	/**
	 * Static and synchronized because every listener instance shares it and loads may complete on
	 * different threads. Entries are never removed.
	 */
	private static final Set<String> shownUrls = Collections.synchronizedSet(new HashSet<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// add returns false for a URL already recorded, so the fade runs once per URL. A failed
		// load with a null bitmap is not recorded, so it can still fade later.
		if (loadedImage != null && shownUrls.add(imageUri)) {
			// Fade duration is 500 milliseconds.
			FadeInBitmapDisplayer.animate((ImageView) view, 500);
		}
	}
}
