/*
 * A read-only record of one favourited video, with ten string fields and no setters.
 * FavoritesDatabase writes it as one table row and rebuilds it from a cursor, both times in the
 * constructor's parameter order.
 */
package com.example.database;

public class FavoriteItem {

	private String id, videoId, name, url, duration, catName, catId,
			description, imageUrl, songProduction;

	/**
	 * Sets only the id and leaves every other field null. That is enough for
	 * FavoritesDatabase.removeFavorite, which matches rows by id alone.
	 */
	public FavoriteItem(String id) {
		this.id = id;
	}

	/**
	 * Parameter order must stay in step with FavoritesDatabase.COLUMNS, because query fills these
	 * arguments from cursor indexes 0 to 9.
	 */
	public FavoriteItem(String id, String videoId, String name, String url,
			String duration, String catName, String catId, String description,
			String imageUrl, String songProduction) {
		this.id = id;
		this.videoId = videoId;
		this.name = name;
		this.url = url;
		this.duration = duration;
		this.catName = catName;
		this.catId = catId;
		this.description = description;
		this.imageUrl = imageUrl;
		this.songProduction = songProduction;
	}

	public String getId() {
		return id;
	}

	public String getVideoId() {
		return videoId;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getDuration() {
		return duration;
	}

	public String getCatName() {
		return catName;
	}

	public String getCatId() {
		return catId;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getSongProduction() {
		return songProduction;
	}
}
