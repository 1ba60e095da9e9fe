/*
 * Shows a list of nearby places for choosing a group location. initData builds the adapter over
 * the locations map and wires the row click, trigger and swipe listeners, then initListener starts
 * searchNearbyLocations. That sends an async command whose LocationCommandCallback stores the next
 * page token and hands the returned places to onLocationsLoaded. onLocationsLoaded wraps each
 * place in a LocationViewModel keyed by place id, marking the one matching selectedId, and
 * RefreshDoneTask stops the indicators and redraws. refresh clears pageToken so the next search
 * starts again from the first page.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import chat.application.TalentApplication;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.Place;
import com.cydetro.chat.view.LoadingView;
import com.cydetro.chat.view.RefreshLayout;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.util.Set;

public final class CreateGroupLocationFragment2 extends BaseFragment
{
	public BaseApplication application;
	/**
	 * Last page of places from the search; replaced only when a response carries a locations
	 * entry.
	 */
	ParamMap fetchedLocations;
	/**
	 * Null asks for the first page; otherwise it holds the token from the last response.
	 * LocationCommandCallback also reads its null state to decide whether to clear locations.
	 */
	String pageToken;
	LocationAdapter adapter;
	/**
	 * LocationViewModel entries keyed by place id that the LocationAdapter shows; later pages are
	 * added here until a first-page result clears it.
	 */
	ParamMap locations;
	ParamMap response;
	View loadingView;
	ListView listView;
	RefreshLayout refreshLayout;
	RelativeLayout locationLayout;
	/**
	 * Place id chosen earlier, read from the host activity; null means no row starts selected.
	 */
	private String selectedId;
	private Double latitude;
	private Double longitude;
	private String localeTag;
	private String countryCode;

	private RuntimeStorage userSettings = RuntimeStorage.getInstance();

	Activity hostActivity;

	private boolean loaded = false;

	public CreateGroupLocationFragment2(BaseApplication application, Activity activity, Context context)
	{
		super(application, activity, context);
		locations = new ParamMap();
		fetchedLocations = new ParamMap();
		response = new ParamMap();
		this.hostActivity = activity;
		this.application = application;
	}

	@Override
	protected void initView()
	{
		locationLayout = (RelativeLayout) findView(R.id.fragment_create_group_location_layout);
		listView = (ListView) findView(R.id.location_list_view);
		refreshLayout = (RefreshLayout) findView(R.id.swipe_refresh_listview);
	}

	public void onLocationsLoaded(ParamMap paramMap)
	{
		if (paramMap != null)
		{
			for (String key : (Set<String>) paramMap.keySet())
			{
				Place location = new Place();

				location = (Place) paramMap.get(key);

				String name = location.getName();

				Double lng = location.getLng();

				Double lat = location.getLat();

				String vicinity = location.getVicinity();

				boolean selected = false;

				// Only the place whose id equals the earlier choice starts with its radio button
				// checked.
				if (selectedId != null && selectedId.equals(location.getPlaceId()))
				{
					selected = true;
				}

				String placeId = location.getPlaceId();

				LocationViewModel locationViewModel = new LocationViewModel(name, lng, lat, placeId, vicinity, selected);
				locations.put(location.getPlaceId(), locationViewModel);
			}

			// The list and indicators are touched only on the UI thread. When paramMap is null
			// nothing is scheduled.
			TalentApplication.runOnUiThread(new RefreshDoneTask(this));
		}
	}

	@Override
	protected void initData()
	{
		// Builds a language-country tag from the device locale, e.g. language en and country US
		// give en-US, which is passed to the search.
		localeTag = getResources().getConfiguration().locale.getLanguage();
		countryCode = getResources().getConfiguration().locale.getCountry();
		localeTag = localeTag + "-" + countryCode;

		// The cast needs the host to be a CreateGroupSelectLocationTabActivity.
		selectedId = ((CreateGroupSelectLocationTabActivity) getActivity()).getPlaceId();

		pageToken = null;

		// Coordinates are read once here, so every later search uses these same values.
		latitude = userSettings.getLatitude();
		longitude = userSettings.getLongitude();

		adapter = new LocationAdapter(application, hostActivity, locations);
		loadingView = new LoadingView(hostActivity);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new LocationItemClickListener2(this));

		refreshLayout.setTriggerCallback(new LocationRefreshListener(this));

		refreshLayout.setOnRefreshListener(new LocationLoadMoreListener(this));

		locationLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this));
	}

	@Override
	protected void initListener()
	{
		// The first search starts here, after initData has set up the adapter and the listeners
		// that receive its result.
		searchNearbyLocations();
	}

	public void refresh()
	{
		pageToken = null;
		searchNearbyLocations();
	}

	public void searchNearbyLocations()
	{
		// Longitude is passed before latitude, as the module's search takes them. A null
		// pageToken asks for the first page.
		Command command = new Command("IContactGroupModule", "searchNearbyLocations", new Object[] { longitude, latitude, localeTag, 2, pageToken });

		// The callback runs when the command completes and is where the page token and places come
		// back.
		command.addCallback(new LocationCommandCallback(this));

		CommandCenter.getInstance().executeAsync(command);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.fragment_contant_group_location, container, false);
		// The layout params are set before the base class handles the root view.
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
