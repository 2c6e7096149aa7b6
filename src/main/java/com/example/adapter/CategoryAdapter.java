package com.example.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.c_2;
import com.b.a.b.d_2;
import com.example.util.AnimateFirstDisplayListener;
import com.example.item.ItemAllVideos;
import com.torrivik.lirikclasicaly.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<ItemAllVideos> {

	private Activity activity;
	private List<ItemAllVideos> items;
	private c_2 displayOptions;
	private int itemLayout;
	private ItemAllVideos currentItem;
	private com.b.a.b.f.a_2 loadListener = new AnimateFirstDisplayListener();

	public CategoryAdapter(Activity act, int itemLayout,
			List<ItemAllVideos> recipe_items) {
		super(act, itemLayout, recipe_items);
		this.activity = act;
		this.itemLayout = itemLayout;
		this.items = recipe_items;

		displayOptions = new c_2.a_2()
				.a(R.drawable.blank_logo)
				.b(R.drawable.blank_logo)
				.c(R.drawable.blank_logo)
				.a(true)
				.b(true)
				.c(true)
				.a(new com.b.a.b.c.b_2(Integer.valueOf(-1), 5f))
				.a();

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
			if (position + 1 <= items.size()) {
				currentItem = (ItemAllVideos) items.get(position);

				holder.categoryName = (TextView) convertView
						.findViewById(R.id.txt_allvideos_categty);
				holder.categoryImage = (ImageView) convertView
						.findViewById(R.id.img_cat);

				holder.categoryName.setText(currentItem.getCategoryName());
				d_2.a().a(
						currentItem.getCategoryImageurl(),
						holder.categoryImage, displayOptions, loadListener);

			}

		}

		return convertView;
	}

}
