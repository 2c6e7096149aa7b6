package com.example.dialog;

public class ApiConstants {

	// the category tapped in CatsFragment, loaded by CatsList
	public static String categoryId;
	public static String categoryName;
}
