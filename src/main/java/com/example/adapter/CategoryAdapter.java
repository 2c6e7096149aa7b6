/*
 * Binds category entries to list rows, showing each entry's name and loading its image into a
 * round frame with a white border. The constructor builds the image options once. getView reuses a
 * recycled row when the list passes one, otherwise it inflates the given layout. It then fills the
 * row from the entry at that position through the shared ImageLoader.
 */
package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.example.listener.AnimateFirstDisplayListener;
import com.example.item.ItemAllVideos;
import com.torrivik.lirikclasicaly.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<ItemAllVideos> {

	private Activity activity;
	private List<ItemAllVideos> items;
	private DisplayImageOptions displayOptions;
	private int itemLayout;
	private ItemAllVideos currentItem;
	private ImageLoadingListener loadListener = new AnimateFirstDisplayListener();

	public CategoryAdapter(Activity act, int itemLayout,
			List<ItemAllVideos> recipe_items) {
		super(act, itemLayout, recipe_items);
		this.activity = act;
		this.itemLayout = itemLayout;
		this.items = recipe_items;

		// The blank logo shows while loading, for an empty URL and on failure. Images are cached
		// in memory and on disk and drawn as circles with a white stroke of width 5.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.blank_logo)
				.showImageForEmptyUri(R.drawable.blank_logo)
				.showImageOnFail(R.drawable.blank_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new CircleBitmapDisplayer(Color.WHITE, 5f))
				.build();

		// Keeps a separate list holding the same entries items had at construction, so items added
		// to or removed from items later do not reach it.
		allItems = new ArrayList<ItemAllVideos>();
		allItems.addAll(items);
	}

	public class ViewHolder {
		public TextView categoryName;
		public ImageView categoryImage;
	}

	private ArrayList<ItemAllVideos> allItems;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means no row is available for reuse, so a new one is inflated and
		// given a holder as its tag for later reuse.
		if (convertView == null) {

			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(itemLayout, null);

			holder = new ViewHolder();
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (items != null) {
			// Same as position < size; a position past the end returns the row without filling it.
			if (position + 1 <= items.size()) {
				currentItem = items.get(position);

				holder.categoryName = (TextView) convertView
						.findViewById(R.id.txt_allvideos_categty);
				holder.categoryImage = (ImageView) convertView
						.findViewById(R.id.img_cat);

				holder.categoryName.setText(currentItem.getCategoryName());
				ImageLoader.getInstance().displayImage(
						currentItem.getCategoryImageurl(),
						holder.categoryImage, displayOptions, loadListener);

			}

		}

		return convertView;
	}

}
