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

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.example.model.FavoriteItem;
import com.example.util.AnimateFirstDisplayListener;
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

	private c_2 displayOptions;
	private com.b.a.b.f.a_2 loadListener = new AnimateFirstDisplayListener();
	// full, unfiltered copy used by filter() to rebuild the list
	private ArrayList<FavoriteItem> allItems;

	public SearchAdapter(List<FavoriteItem> items, Activity activity,
			int itemLayout) {
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		displayOptions = new c_2.a_2()
				.a(R.drawable.blank_logo)
				.b(R.drawable.blank_logo)
				.c(R.drawable.blank_logo)
				.a(true)
				.b(true)
				.c(true)
				.a();

		allItems = new ArrayList<FavoriteItem>();
		allItems.addAll(items);
	}

	@Override
	@SuppressLint({ "ViewHolder", "InflateParams" })
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		convertView = inflater.inflate(R.layout.latest_lsv_item, null);

		holder.picture = (ImageView) convertView.findViewById(R.id.picture);
		holder.title = (TextView) convertView.findViewById(R.id.text);
		holder.production = (TextView) convertView
				.findViewById(R.id.text_production);
		holder.subtitle = (TextView) convertView.findViewById(R.id.second);
		holder.category = (TextView) convertView
				.findViewById(R.id.text_category);

		d_2.a().a(items.get(position).getImageUrl(),
				holder.picture, displayOptions, loadListener);
		holder.title.setText(items.get(position).getTitle());

		holder.production.setText(items.get(position).getProduction());

		holder.subtitle.setText(items.get(position).getSubtitle());

		holder.category.setText((items.get(position).getCategory()));

		return convertView;
	}

	public void filter(String charText) {
		charText = charText.toLowerCase(Locale.getDefault());
		items.clear();
		if (charText.length() == 0) {
			items.addAll(allItems);
		} else {
			for (FavoriteItem wp : allItems) {

				if (wp.getTitle().toLowerCase(Locale.getDefault())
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
