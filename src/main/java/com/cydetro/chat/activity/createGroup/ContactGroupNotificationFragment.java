/*
 * Shows contact-group notifications in a list that grows a page at a time. initData builds the
 * adapter over the fragment's own items map and wires long-click deletion, load-on-scroll-end and
 * item clicks. initListener runs the first load and registers an EventBus listener, which
 * onDestroy unregisters. Replies to each load go to CreateGroupCommandListener. addNotification
 * puts one item at the top, and the delete path removes rows by id from the same map the adapter
 * reads.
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

import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseFragment;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.database.ChatSessionManager;
import com.cydetro.chat.model.ChatItem;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.data.ParamMap;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;

public final class ContactGroupNotificationFragment extends BaseFragment {
    // 项目实体数据
    ParamMap items = new ParamMap();
    // 管理类声明
    private RuntimeStorage manager = RuntimeStorage.getInstance();
    // 页面
    private RelativeLayout layout;
    ListView listView; // list 布局
    ContactGroupNotificationAdapter adapter; // 适配器
    // 事件接受
    private EventListener eventListener;
    /**
     * Sent with every load request, together with the rows shown plus the page size of 20.
     */
    private Long pageToken = 0L;
    private ChatSessionManager dataManager = ChatSessionManager.getInstance2();
    /**
     * Extra rows asked for on each load, added to the current row count.
     */
    private int pageSize = 20;

    /**
     * Host activity, used by the listeners for dialogs, intents and the notification service.
     */
    Activity activity3;

    public ContactGroupNotificationFragment(BaseApplication baseApplication, Activity activity, Context context) {
        super(baseApplication, activity, context);
        this.activity3 = activity;
    }

    // 新通知插入列表顶部
    static void addNotification(ContactGroupNotificationFragment fragment, ChatItem item) {
        // A null item is ignored; the item id is the key, the same key the delete task removes by.
        if (item != null) {
            fragment.items.insertAt(Integer.valueOf(0), item.getId(), item);
            // Needs the adapter created in initData; the same map is handed back and the list
            // redrawn.
            fragment.adapter.setItems(fragment.items);
            fragment.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The first call, with no rows yet, asks for 0 + 20 = 20 rows; once 20 are listed, the next
     * call asks for 40.
     */
    final void loadNotifications() {
        // Requests the rows shown and one page more asynchronously. The scroll listener also calls
        // this when the end of the list is reached.
        Command cmd = new Command("IContactGroupModule", "getAllContactGroupNotifications", this.pageToken, this.items.size() + this.pageSize);
        cmd.addCallback(new CreateGroupCommandListener(this));
        CommandCenter.getInstance().executeAsync(cmd);
    }

    // 列表是否已滚动到最后一项
    static boolean isLastItemVisible(ContactGroupNotificationFragment fragment) {
        // False when the list or its adapter is missing; with 25 rows, the last visible position
        // must be 24.
        return fragment.listView != null && fragment.listView.getAdapter() != null
                && fragment.listView.getLastVisiblePosition() == fragment.listView.getAdapter().getCount() - 1;
    }

    // 初始化页面
    @Override
    protected final void initView() {
        this.layout = (RelativeLayout) findView(R.id.fragment_create_group_application_layout);
        this.listView = (ListView) findView(R.id.notification_list_view);

    }

    // 初始化数据
    @Override
    protected final void initData() {
        // The adapter gets this map itself, so edits to items reach the list after a notify.
        this.adapter = new ContactGroupNotificationAdapter(this.app, this.activity3, this.items);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemLongClickListener(new ContactGroupNotificationLongClickListener(this));
        this.listView.setOnScrollListener(new ContactGroupNotificationScrollListener(this));
        this.listView.setOnItemClickListener(new ContactGroupNotificationItemClickListener(this));
    }

    // 初始化监听
    @Override
    protected final void initListener() {
        // 加载通知并注册事件监听器
        loadNotifications();
        EventBus eventBus = EventBus.getInstance();
        // The null check stops a repeated initListener from registering a second listener.
        if (this.eventListener == null) {
            this.eventListener = new ContactGroupNotificationEventListener(this, eventBus);
            eventBus.register(this.eventListener, "contactgroup_notification", "add");

        }
    }

    public final ParamMap getItems() {
        return this.items;
    }

    // 创建页面
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedTestanceState) {
        // 构建页面
        this.rootView = inflater.inflate(R.layout.fragment_contant_group_notification, container, false);
        // The inflated root gets wrap-content size before the base onCreateView runs.
        ViewGroup.LayoutParams layouParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.rootView.setLayoutParams(layouParams);
        return super.onCreateView(inflater, container, savedTestanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregisters only when initListener registered a listener.
        if (eventListener != null) {
            EventBus.getInstance().unregister(eventListener);
        }
    }
}
