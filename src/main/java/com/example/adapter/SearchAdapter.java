/*
 * Shows a list of favorite items, each row with a picture, name, production, duration and
 * category, and narrows that list by name. The constructor keeps the caller's list as the shown
 * list and copies its entries into allItems. filter clears the shown list, refills it from that
 * copy and tells the view to redraw. getCount and getView read the shown list.
 */
package com.example.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.example.database.FavoriteItem;
import com.example.listener.AnimateFirstDisplayListener;
import com.torrivik.lirikclasicaly.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {

	Activity activity;
	LayoutInflater inflater;
	private List<FavoriteItem> items;

	class ViewHolder {
		public ImageView picture;
		public TextView title, subtitle, category, production;

	}

	private DisplayImageOptions displayOptions;
	private ImageLoadingListener loadListener = new AnimateFirstDisplayListener();
	// full, unfiltered copy used by filter() to rebuild the list
	private ArrayList<FavoriteItem> allItems;

	public SearchAdapter(List<FavoriteItem> items, Activity activity,
			int itemLayout) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Same placeholders and caching as for category images, but with no circle displayer, so
		// pictures are drawn by the default displayer.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.blank_logo)
				.showImageForEmptyUri(R.drawable.blank_logo)
				.showImageOnFail(R.drawable.blank_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.build();

		allItems = new ArrayList<FavoriteItem>();
		allItems.addAll(items);
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row and looks up its views, so convertView is never reused
		// and the holder is not stored on the row.
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.latest_lsv_item, null);

		holder.picture = (ImageView) convertView.findViewById(R.id.picture);
		holder.title = (TextView) convertView.findViewById(R.id.text);
		holder.production = (TextView) convertView
				.findViewById(R.id.text_production);
		holder.subtitle = (TextView) convertView.findViewById(R.id.second);
		holder.category = (TextView) convertView
				.findViewById(R.id.text_category);

		ImageLoader.getInstance().displayImage(items.get(position).getImageUrl(),
				holder.picture, displayOptions, loadListener);
		holder.title.setText(items.get(position).getName());

		holder.production.setText(items.get(position).getSongProduction());

		holder.subtitle.setText(items.get(position).getDuration());

		holder.category.setText(items.get(position).getCatName());

		return convertView;
	}

	/**
	 * Matching is a case-insensitive substring test on the name in the default locale. With names
	 * "Aria" and "Bolero", the text "AR" keeps only "Aria", and an empty text restores both.
	 * charText must be non-null, and the list passed to the constructor is changed in place.
	 */
	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(allItems);
		} else {
			for (FavoriteItem wp : allItems) {

				if (wp.getName().toLowerCase(Locale.getDefault())
						.contains(charText)) {

					items.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
