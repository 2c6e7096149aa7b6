/*
 * A video category read from JSON by Gson, which fills each field from the key named in its
 * @SerializedName, for example "cid" into categoryId.
 */
package com.example.item;

import com.google.gson.annotations.SerializedName;

public class ItemAllVideos {

	@SerializedName("cid")
	private String categoryId;
	@SerializedName("category_name")
	private String categoryName;
	@SerializedName("category_image")
	private String categoryImageurl;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryImageurl() {
		return categoryImageurl;
	}
}
