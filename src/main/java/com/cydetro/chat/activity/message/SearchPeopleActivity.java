/*
 * Looks up users by the account id passed in the "searchId" intent extra. onCreate sets the title,
 * queues an async getUserByAccounts command with SearchPeopleResultListener as its callback, and
 * attaches a UserListAdapter over peopleResults. The static addSearchResult turns one LocationInfo
 * into a NearByPeople entry, with distance, age and last-active labels, then notifies the adapter.
 * Tapping a row opens PeopleProfileActivity for that entry.
 */
package com.cydetro.chat.activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.adapter.UserListAdapter;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.model.User;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.TopBarView;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;

import java.text.DecimalFormat;
import java.util.Date;

public class SearchPeopleActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ParamMap searchResultData;
    private ListView resultListView;
    private Context appContext = this;
    /**
     * Keyed by each entry's getNickname(); onItemClick reads entries back by list position.
     */
    public ParamMap peopleResults = new ParamMap();
    RuntimeStorage locationHelper = RuntimeStorage.getInstance();
    public TopBarView topBar;
    UserListAdapter resultAdapter;
    RelativeLayout noResultLayout;
    Double userLatitude;
    Double userLongitude;

    // Converts a found user into a list entry and refreshes the result list
    static void addSearchResult(SearchPeopleActivity activity, LocationInfo profile) {
        if (profile != null) {
            String nickname = profile.getName();
            String userId = profile.getId();
            int gender = profile.getGender();
            String noDistance = null;
            // The own location is read once, and only when both coordinates are still null.
            if (activity.userLatitude == null && activity.userLongitude == null) {
                activity.userLatitude = activity.locationHelper.getLatitude();
                activity.userLongitude = activity.locationHelper.getLongitude();
            }
            Double latitude = profile.getLatitude();
            Double longitude = profile.getLongitude();
            // The getDistance result is divided by 1000 before it is labelled "km".
            double distance = AppUtils.getDistance(latitude, longitude, activity.userLatitude, activity.userLongitude) / 1000.0;
            // A getDistance result of exactly -1 becomes -0.001 here and gets a null label. Any
            // other value is formatted with two decimals, so 1500 becomes "1.50km".
            String distanceText = distance != -0.001 ? new DecimalFormat("######0.00").format(distance) + "km" : noDistance;
            long birthday = profile.getBirth();
            String signature = profile.getSignature();
            // Elapsed milliseconds divided by 86400000 give whole days, and dividing by 365 gives
            // years; for example, 9125 days give 25. Both steps are integer divisions and
            // truncate.
            int age = (int) ((new Date().getTime() - birthday) / 86400000L) / 365;
            Long lastActiveTime = profile.getLocTime();
            // A missing location time or icon yields a null label or avatar, not an exception.
            String lastActiveText = lastActiveTime != null ? AppUtils.formatRelativeTime(lastActiveTime) : null;
            String avatar = profile.getIcon() != null ? profile.getIcon().getThumbnailResourceId() : null;
            NearByPeople people = new NearByPeople(userId, avatar, nickname, gender, age, distanceText, lastActiveText, signature, latitude, longitude, lastActiveTime, profile);
            activity.peopleResults.put(people.getNickname(), people);
        }
        // Runs even when the profile is null, so the list is redrawn without a new entry.
        activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    protected final void initView() {
        this.resultListView = (ListView) this.findViewById(R.id.search_people_listview);
        this.noResultLayout = (RelativeLayout) this.findViewById(R.id.search_people_no_result_layout);
        this.topBar =(TopBarView)this.findViewById(R.id.search_people_activity_topbar);
    }

    @Override
    protected final void initData() {
        this.topBar.leftFirstIcon=new SearchPeopleBackListener(this);
        this.resultListView.setOnItemClickListener(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_search_people);
        this.initView();
        this.initData();
        this.searchResultData = locationHelper.getFollowings();
        String searchId = this.getIntent().getStringExtra("searchId");
        // The title is the public_title_31 string, then ":" and the raw search id.
        this.topBar.setTitle(appContext.getResources().getString(R.string.public_title_31) + ":" + searchId);
        Command getPeopleByAccountCommand = new Command("IUserModule", "getUserByAccounts", new Object[]{searchId, true});
        getPeopleByAccountCommand.addCallback(new SearchPeopleResultListener(this));
        CommandCenter.getInstance().executeAsync(getPeopleByAccountCommand);
        // The adapter is created after the command is queued, and addSearchResult calls
        // notifyDataSetChanged on it, so the result must arrive after this assignment.
        this.resultAdapter = new UserListAdapter(this.appContext, this.peopleResults);
        resultAdapter.setItemListener(new SearchPeopleDownloadListener(this));
        this.resultListView.setAdapter(this.resultAdapter);
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click position is used directly as the index into peopleResults, since this list
        // adds no header rows.
        NearByPeople people = (NearByPeople) this.peopleResults.getValueAt(position);
        if (people != null) {
            String accountId = people.getNickname();
            Intent intent = new Intent(appContext, PeopleProfileActivity.class);
            intent.putExtra("user_id", accountId);
            User user = people.getLocation();
            // The JSON extra is added only when the entry carries a User; user_id is always set.
            if (user != null) {
                intent.putExtra("user_info_json", user.toJson().toString());
            }

            ActivityTracker.getInstance().startTrackedActivity(SearchPeopleActivity.this,intent);
        }
    }
}
