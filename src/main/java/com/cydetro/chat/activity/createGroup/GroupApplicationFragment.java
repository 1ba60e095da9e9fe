/*
 * Shows group join applications in a list and keeps it current. initData gives
 * ApplicationListAdapter the displayItems map and attaches the delete, long-click and
 * scroll-to-load listeners. initListener requests a page asynchronously and registers receivers
 * for add and update events on the EventBus, and onDestroy unregisters them. appendApplications
 * turns loadedApplications into ApplicationNotice rows keyed by application id, insertApplication
 * puts a new row at the top, and updateApplication changes matching rows in place. Group names and
 * profiles for a row come from ChatSessionManager, looked up by the application's getNickName and
 * getRemark values.
 */
package com.cydetro.chat.activity.createGroup;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.NearbyUser;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.view.DialogBuilder;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.exception.FrameworkException;

import java.util.Collection;
import java.util.Objects;

/*群组申请列表*/
public final class GroupApplicationFragment extends BaseFragment {
	/**
	 * The activity is kept as activity2 for the delete dialog and the adapter.
	 */
	public GroupApplicationFragment(BaseApplication app,Activity activity,Context context) {
		super(app,activity,context);
		this.activity2 = activity;
	}

	/**
	 * Each receiver is created and registered once; onDestroy unregisters both.
	 */
	private EventListener addListener;//监听新增的群组申请
	private EventListener updateListener;//监听群组申请的更新

	//视图
	ListView listView;
	Activity activity2;
	// the list position when an applicant's profile was opened
	int scrollPosition;

	//每次请求的申请数量
	int pageSize = 20;
	//申请列表适配器
	ApplicationListAdapter adapter;
	//本地内存数据库
	private ChatSessionManager appStore = ChatSessionManager.getInstance2();

	//记录选中的位置并弹出删除菜单
	static void showDeleteMenu(GroupApplicationFragment fragment, int position) {
		// The position is stored on the fragment before the dialog opens, because
		// DeleteMenuListener receives only the fragment.
		fragment.selectedPosition = position;
		new DialogBuilder(fragment.activity2)
				.setTitle(R.string.public_btn_21)
				.setItems(R.array.seesion_delete, new DeleteMenuListener(fragment))
				.setCancelable(true)
				.buildDialog()
				.show();
	}

	//把新的申请插入到列表顶部
	static void insertApplication(GroupApplicationFragment fragment, NearbyUser application) throws FrameworkException {
		// A null application is ignored and no refresh happens.
		if (application != null) {
			String groupId = application.getNickName();
			String userId = application.getRemark();
			GroupInfo group;
			String groupName;
			// groupName stays null when the id is null or no record exists for it.
			if (groupId != null && (group = ChatSessionManager.fetchMessageRecord(groupId)) != null) {
				groupName = group.getName();
			} else {
				groupName = null;
			}
			// The profile is null when the application carries no getRemark value.
			UserProfile user = userId != null ? ChatSessionManager.fetchProfile(userId) : null;
			ApplicationNotice item = new ApplicationNotice(application, user, groupName);
			// Index 0 places the new row at the top, keyed by the application id.
			fragment.displayItems.putAt(Integer.valueOf(0), application.getId(), item);
			fragment.adapter.notifyDataSetChanged();
		}
	}

	//列表是否已滑动到最后一项
	static boolean isAtListBottom(GroupApplicationFragment fragment) {
		// True only when the last visible row is the adapter's last row; for example, with 20 rows
		// and last visible position 19 it returns true.
		return fragment.listView != null
				&& fragment.listView.getAdapter() != null
				&& fragment.listView.getLastVisiblePosition() == fragment.listView.getAdapter().getCount() - 1;
	}

	//用更新后的申请刷新列表中对应的项
	static void updateApplication(GroupApplicationFragment fragment, NearbyUser application) {
		if (application != null) {
			String groupId = application.getNickName();
			String userId = application.getRemark();
			if (fragment.displayItems != null) {
				// Every row whose getNickName and getRemark values match is updated, not only the
				// first. Each row's current values must be non-null for the equals calls.
				for (int index = 0; index < fragment.displayItems.size(); index++) {
					ApplicationNotice item = (ApplicationNotice) fragment.displayItems.getAt(index);
					if (item != null) {
						NearbyUser current = item.getUser();
						if (current != null && current.getNickName().equals(groupId) && current.getRemark().equals(userId)) {
							// Type and join time are copied onto the existing object, so the row
							// changes without being replaced.
							current.setType(application.getType());
							current.setRemark(application.getRemark());
							current.setJoinTime(application.getJoinTime());
						}
					}
				}
			}
			// The adapter is notified even when no row matched.
			fragment.adapter.notifyDataSetChanged();
		}
	}

	//把已获取的申请加入列表
	static void appendApplications(GroupApplicationFragment fragment) throws FrameworkException {
		// Each non-null loaded application becomes a row keyed by its id, so an id already present
		// replaces that row.
		if (fragment.loadedApplications != null) {
			for (NearbyUser application : (Collection<NearbyUser>) fragment.loadedApplications.values()) {
				if (application != null) {
					String groupId = application.getNickName();
					String userId = application.getRemark();
					GroupInfo group;
					String groupName;
					if (groupId != null && (group = ChatSessionManager.fetchMessageRecord(groupId)) != null) {
						groupName = group.getName();
					} else {
						groupName = null;
					}
					UserProfile user = userId != null ? ChatSessionManager.fetchProfile(userId) : null;
					ApplicationNotice item = new ApplicationNotice(application, user, groupName);
					fragment.displayItems.put(application.getId(), item);
					fragment.adapter.notifyDataSetChanged();
					fragment.pageSize += 20;
				}
			}
		}
	}

	//初始化视图
	@Override
	protected final void initView() {
		listView = (ListView) findView(R.id.application_list_view);
	}

	RuntimeStorage settings = RuntimeStorage.getInstance();

	//已获取的申请集合
	ParamMap loadedApplications = new ParamMap();
	//列表显示的数据
	ParamMap displayItems = new ParamMap();

	ParamMap unusedApplications = new ParamMap();

	private Long lastId = 0L;


	//执行完initView方法后，执行initData
	@Override
	protected final void initData() {
		// The adapter gets the same displayItems map that insertApplication, updateApplication and
		// appendApplications modify.
		adapter = new ApplicationListAdapter(app,activity2,displayItems);
		listView.setAdapter(adapter);

		// A long press reaches DeleteRequestHandler and opens the delete menu.
		adapter.setDeleteCallback(new DeleteRequestHandler(this));
		//滑动到尾部继续获取数据
		listView.setOnScrollListener(new ScrollLoadMoreListener(this));
		adapter.setLongClickCallback(new PeopleItemClick(this));
	}

	//执行完视图initData()方法后，执行initListener()
	@Override
	protected final void initListener() {
		//加载申请数据
		loadApplications();

		EventBus bus = EventBus.getInstance();
		// The null checks stop a repeated initListener call from registering a second receiver.
		if(addListener == null){
			addListener = new ApplicationReceiver(this,Objects.requireNonNull(bus));
			// Receives "add" events on the "contactgroup_application" channel; the update receiver
			// below listens for "upd".
			bus.register(addListener, "contactgroup_application", "add");
		}
		// 监听申请状态变化
		if (updateListener == null) {
			updateListener = new ApplicationRefreshReceiver(this,Objects.requireNonNull(bus));
			bus.register(updateListener, "contactgroup_application", "upd");
		}
	}

	/**
	 * Each request sends lastId and the current pageSize; the reply goes to GroupOperationResult,
	 * not to the caller.
	 */
	final void loadApplications(){
		Long messageId = lastId;
		Command command = new Command("IContactGroupModule","getAllContactGroupApplications",messageId,pageSize);

		command.addCallback(new GroupOperationResult(this));

		CommandCenter.getInstance().executeAsync(command);
	}

	public final ParamMap getLoadedApplications(){
		return loadedApplications;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_contant_group_application, container, false);
		rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		//注销通知监听器
		if(addListener != null){
			EventBus.getInstance().unregister(addListener);
		}
		if(updateListener != null){
			EventBus.getInstance().unregister(updateListener);
		}

	}

	/**
	 * Set by showDeleteMenu to the row awaiting deletion.
	 */
	int selectedPosition;
}
