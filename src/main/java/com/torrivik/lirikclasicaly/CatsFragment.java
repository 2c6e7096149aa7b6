/*
 * Fetches the category list as JSON from the API on a background task, shows it through
 * CategoryAdapter, and opens CatsList for a tapped category. With a network connection,
 * onCreateView starts MyTask. Its onPreExecute hides the list and tells the host loading began,
 * and onPostExecute parses the reply with Gson, fills the parallel id, name and image URL lists
 * and sets the adapter. Without a connection it shows a toast and an error alert instead. A tap
 * saves the chosen category's id and name in ApiConstants and replaces this fragment.
 */
package com.torrivik.lirikclasicaly;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.example.adapter.CategoryAdapter;
import com.example.dialog.ApiConstants;
import com.example.dialog.DialogHelper;
import com.example.dialog.NetworkUtil;
import com.example.item.ItemAllVideos;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CatsFragment extends Fragment {

	interface OnLoadingListener {

		public void onLoadingStarted();

		public void onLoadingFinished();
	}

	ListView lsv_allvideos;

	private ItemAllVideos objAllBean;
	List<ItemAllVideos> arrayOfAllvideos;
	CategoryAdapter objAdapter;

	DialogHelper alert = new DialogHelper();

	OnLoadingListener mListener;
	int textlength = 0;
	ArrayList<String> allListCatid;
	ArrayList<String> allListCatImageUrl;
	ArrayList<String> allListCatName;

	String[] allArrayCatid;
	String[] allArrayCatname;
	String[] allArrayCatImageurl;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// MyTask calls mListener without a null check, so the host activity must implement
		// OnLoadingListener.
		if (context instanceof OnLoadingListener) {
			mListener = (OnLoadingListener) context;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_allvideos, container,
				false);

		lsv_allvideos = (ListView) view.findViewById(R.id.lsv_allphotos);

		arrayOfAllvideos = new ArrayList<ItemAllVideos>();
		setHasOptionsMenu(true);

		allListCatid = new ArrayList<String>();
		allListCatImageUrl = new ArrayList<String>();
		allListCatName = new ArrayList<String>();
		// These arrays start with length zero; onPostExecute replaces them as the lists grow.
		allArrayCatid = new String[allListCatid.size()];
		allArrayCatname = new String[allListCatName.size()];
		allArrayCatImageurl = new String[allListCatImageUrl.size()];

		lsv_allvideos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Positions map straight into arrayOfAllvideos because the adapter is built on
				// that same list.
				objAllBean = arrayOfAllvideos.get(position);

				objAllBean.getCategoryId();
				// The choice is kept in static fields of ApiConstants rather than passed to the
				// new fragment.
				ApiConstants.categoryId = objAllBean.getCategoryId();
				ApiConstants.categoryName = objAllBean.getCategoryName();

				lsv_allvideos.setVisibility(View.GONE);

				replaceFragment(new CatsList());

			}
		});

		if (NetworkUtil.isNetworkAvailable(getActivity())) {

			new MyTask().execute(GitHubClient.apiUrl() + "/api/classic/cats.json");

		}

		else {

			showToast("No Network Connection!!!");

			alert.showAlert(getActivity(), "Internet Connection Error",
					"Please connect to working Internet connection", false);

		}

		return view;
	}

	private class MyTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return NetworkUtil.getJsonFromUrl(params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			mListener.onLoadingFinished();
			lsv_allvideos.setVisibility(View.VISIBLE);
			// Without an activity there is no context for the adapter or a toast, so parsing is
			// skipped.
			if (getActivity() == null) {
				return; // the screen was left before the answer came
			}

			if (result == null || result.length() == 0) {
				showToast("No data found from web!!!");

			} else {
				Gson objGson = new Gson();
				Type listType = new TypeToken<List<ItemAllVideos>>() {
				}.getType();

				// Replaces the empty list from onCreateView, so the click handler reads the parsed
				// entries once this runs.
				arrayOfAllvideos = objGson.fromJson(result, listType);

				for (int i = 0; i < arrayOfAllvideos.size(); i++) {
					objAllBean = arrayOfAllvideos.get(i);

					allListCatid.add(String.valueOf(objAllBean.getCategoryId()));
					// toArray allocates a new array whenever the given one is too small, so each
					// pass returns one of length i + 1. After three entries, each array holds
					// three values in the same order as its list.
					allArrayCatid = allListCatid.toArray(allArrayCatid);

					allListCatName.add(objAllBean.getCategoryName());
					allArrayCatname = allListCatName
							.toArray(allArrayCatname);

					allListCatImageUrl.add(objAllBean.getCategoryImageurl());
					allArrayCatImageurl = allListCatImageUrl
							.toArray(allArrayCatImageurl);

				}

				setAdapterToListview();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mListener.onLoadingStarted();
			lsv_allvideos.setVisibility(View.GONE);

		}
	}

	public void replaceFragment(Fragment fragment) {

		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragment);
		// Back then reverses the replace and shows this fragment again.
		transaction.addToBackStack(null); // Optionally add previous fragment to the backstack
		transaction.commit(); // Commit transaction

	}

	public void setAdapterToListview() {

		objAdapter = new CategoryAdapter(getActivity(),
				R.layout.allvideos_lsv_item, arrayOfAllvideos);
		lsv_allvideos.setAdapter(objAdapter);

	}

	public void showToast(String toastMsg) {
		Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_LONG).show();
	}

}
