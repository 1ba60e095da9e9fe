/*
 * Renders one row of a conversation list from a UserProfile item. Rows are reused through a
 * MessageListHolder kept in the view's tag. getView first resets the badges and the mention label,
 * then picks one of four paths from the item's title. Each of the three fixed title markers gets a
 * fixed drawable and simple text. Any other title becomes either a group row (getIncome() of 10,
 * checked against the ContactGroupCache) or a user row (looked up in UserStorage). Each call
 * overwrites the holder and message fields, so they only hold the row being bound at that moment.
 */
package com.cydetro.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;
import com.cydetro.chat.BaseApplication;
import com.cydetro.chat.BaseListAdapter;
import com.cydetro.chat.R;
import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.entity.UserProfile;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.view.photoview.TalentRoundImageView;
import com.bradavia.exception.FrameworkException;
import com.bradavia.data.ParamMap;

public final class MessageListAdapter2 extends BaseListAdapter {

	/**
	 * Item bound by the latest getView call; it is replaced on every call.
	 */
	private UserProfile message;

	/**
	 * Holder of the row bound most recently, taken either from a new inflation or from the
	 * recycled view's tag.
	 */
	private MessageListHolder holder;

	/**
	 * Looked up once in the constructor and used only by the group path, to read a group's
	 * settings.
	 */
	private ContactGroupCache userService;

	private Context context;

	/**
	 * Fills string resources with positional arguments, as for the say-hi name and the settings-2
	 * count line.
	 */
	TemplateResources resolver = TemplateResources.getInstance();

	public MessageListAdapter2(BaseApplication app, Context context, ParamMap paramMap) {
		super(app, context, paramMap);
		this.userService = (ContactGroupCache) ServiceLocator.getInstance().get(ContactGroupCache.class);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The holder is built and wired only for a new row; a recycled row already carries its
		// holder in the tag set below.
		if (convertView == null) {
			holder = new MessageListHolder(this);
			convertView = inflater.inflate(R.layout.listview_item_message, null);

			holder.setTimeText((TextView) convertView.findViewById(R.id.user_item_htv_time_message));
			holder.setNameText((TextView) convertView.findViewById(R.id.user_item_htv_name_message));
			holder.setAvatar((TalentRoundImageView) convertView.findViewById(R.id.user_item_iv_avatar_message));
			holder.setDistanceText((TextView) convertView.findViewById(R.id.user_item_htv_distance_last_message));
			holder.setUnreadNoNumText((TextView) convertView.findViewById(R.id.redcircle_nonum_textview));
			holder.setUnreadNumText((TextView) convertView.findViewById(R.id.redcircle_num_textview));
			holder.setSilentIcon((ImageView) convertView.findViewById(R.id.group_noti_type_silent));
			holder.setShutdownIcon((ImageView) convertView.findViewById(R.id.group_noti_type_shutdown));
			holder.setRootLayout((RelativeLayout) convertView.findViewById(R.id.sessionlist_rootLayout));
			holder.setMentionText((TextView) convertView.findViewById(R.id.user_item_mention_tv));
					
			convertView.setTag(holder);
		} else {
			holder = (MessageListHolder) convertView.getTag();
		}

		// The cast requires every list item to be a com.cydetro.chat.entity.UserProfile.
		message = (UserProfile) getItem(position);

		// Both badges and the mention label start hidden, because a recycled row keeps the last
		// row's state; only the branches below turn them back on.
		holder.getUnreadNoNumText().setVisibility(View.GONE);
		holder.getUnreadNumText().setVisibility(View.GONE);
		holder.getMentionText().setVisibility(View.GONE);

		boolean sayhi = false;
		boolean notice = false;
		boolean groupNotice = false;
		
		String title = message.getTitle();
		
		// A null title matches none of the three markers and falls through to the group-or-user
		// path at the end.
		if (title != null) {
			if (title.equals("sayhiId")) {
				sayhi = true;
			}
			
			else if (title.equals("noticeId")) {
				notice = true;
			}
			
			else if (title.equals("groupnoticeId")) {
				groupNotice = true;
			}
		}
		
		if (sayhi) {
			holder.getSilentIcon().setVisibility(View.GONE);
			holder.getShutdownIcon().setVisibility(View.GONE);

			// A phone value containing this fixed marker string gives the fixed message_title_34
			// name and no content line. Any other value is shown as the content line.
			if (message.getPhone() != null && message.getPhone().contains("2147f48@36dfa4dfafad16dafdaf5458fdaf4615")) {
				if (message.getEmail() != null) {
					holder.getNameText().setText(context.getResources().getString(R.string.message_title_34));
				}

				// send time
				if (message.getAvatarUrl() != null) {
					holder.getTimeText().setText(message.getAvatarUrl());
				}

				// content
				holder.getDistanceText().setVisibility(View.GONE);
			} else {
				if (message.getPhone() != null) {
					holder.getDistanceText().setVisibility(View.VISIBLE);
					holder.getDistanceText().setText(message.getPhone());
				}
				
				if (message.getEmail() != null) {
					// The name shows message_title_12 filled with getHeight(). It is set only when
					// getEmail() is non-null, though the email itself is not shown on this path.
					String number = "" + message.getHeight();
					String text = resolver.formatString(R.string.message_title_12, new String[] { number }, null);
					holder.getNameText().setText(text);
				}
				
				// The time text joins both values: a signature "3 new" and an avatar URL "10:20"
				// give "3 new | 10:20". A single non-null value is shown alone.
				if (message.getSignature() != null && message.getAvatarUrl() != null) {
					// send time
					holder.getTimeText().setText(message.getSignature() + " | " + message.getAvatarUrl());
				} else if (message.getSignature() != null) {
					holder.getTimeText().setText(message.getSignature());
				} else if (message.getAvatarUrl() != null) {
					holder.getTimeText().setText(message.getAvatarUrl());
				}
			}

			// unread

			if (message.getAge() == 0) {// 未读数为0
				holder.getUnreadNoNumText().setVisibility(View.GONE);
			} else {// 未读数为不为0
				holder.getUnreadNoNumText().setVisibility(View.VISIBLE);
			}

			holder.getAvatar().imageUrl = null;
			holder.getAvatar().setImage(null, R.drawable.img_message_hi);
		} else if (notice) {
			holder.getSilentIcon().setVisibility(View.GONE);
			holder.getShutdownIcon().setVisibility(View.GONE);

			// name
			if (message.getEmail() != null) {
				holder.getNameText().setText(message.getEmail());
			}

			// content
			if (message.getPhone() != null) {
				holder.getDistanceText().setVisibility(View.VISIBLE);
				holder.getDistanceText().setText(message.getPhone());
			}

			// send time
			if (message.getAvatarUrl() != null) {
				holder.getTimeText().setText(message.getAvatarUrl());
			}

			// unread

			if (message.getAge() == 0) {// 未读数为0
				holder.getUnreadNoNumText().setVisibility(View.GONE);
			} else {// 未读数为不为0
				holder.getUnreadNoNumText().setVisibility(View.VISIBLE);
			}

			holder.getAvatar().imageUrl = null;
			holder.getAvatar().setImage(null, R.drawable.img_message_bell);
		} else if (groupNotice) {
			holder.getSilentIcon().setVisibility(View.GONE);
			holder.getShutdownIcon().setVisibility(View.GONE);

			// name
			if (message.getEmail() != null) {
				holder.getNameText().setText(message.getEmail());
			}

			// content
			if (message.getPhone() != null) {
				holder.getDistanceText().setVisibility(View.VISIBLE);
				holder.getDistanceText().setText(message.getPhone());
			}

			// send time
			if (message.getAvatarUrl() != null) {
				holder.getTimeText().setText(message.getAvatarUrl());
			}

			// unread
			if (message.getAge() == 0) {// 未读数为0
				holder.getUnreadNumText().setVisibility(View.GONE);
			} else {// 未读数为不为0
				holder.getUnreadNumText().setVisibility(View.VISIBLE);
				if (message.getAge() > 999) {
					holder.getUnreadNumText().setText("999+");
				} else {
					holder.getUnreadNumText().setText(Integer.toString(message.getAge()));
				}
			}

			holder.getAvatar().imageUrl = null;
			holder.getAvatar().setImage(null, R.drawable.img_message_group_bell);
		} else {
			// 设置更新时间
			if (message.getAvatarUrl() != null) {
				holder.getTimeText().setText(message.getAvatarUrl());
			}

			if (message.getEmail() != null) {
				holder.getNameText().setText(message.getEmail());
			}

			String distance = message.getPhone();

			if (distance != null) {
				holder.getDistanceText().setVisibility(View.VISIBLE);
				holder.getDistanceText().setText(distance);
			}

			// A value of 10 selects the group path. Here getName() supplies the avatar id and
			// getTitle() is the key for findGroup below.
			if (message.getIncome() == 10) {
				String avatarUrl = message.getName();
				holder.getAvatar().setImage(avatarUrl, R.drawable.icon_default_group_160);

				// A value of 0 hides both icons, 1 shows the silent icon and 2 shows the shutdown
				// icon. Any other non-null value leaves both as they were, and null hides both.
				if (message.getEducation() != null) {
					Integer groupNoti = message.getEducation();
					if (groupNoti == 0) {
						holder.getSilentIcon().setVisibility(View.GONE);
						holder.getShutdownIcon().setVisibility(View.GONE);
					} else if (groupNoti == 1) {
						holder.getSilentIcon().setVisibility(View.VISIBLE);
						holder.getShutdownIcon().setVisibility(View.GONE);
					} else if (groupNoti == 2) {
						holder.getSilentIcon().setVisibility(View.GONE);
						holder.getShutdownIcon().setVisibility(View.VISIBLE);
					}
				} else {
					holder.getSilentIcon().setVisibility(View.GONE);
					holder.getShutdownIcon().setVisibility(View.GONE);
				}

				Integer settings = null;
				// A lookup failure is printed and leaves settings null, which sends the row to the
				// numeric badge below.
				try {
					GroupInfo info = userService.findGroup(message.getTitle());
					if (info != null) {
						settings = info.getSettings();
					}
				} 
				catch (FrameworkException e) {
					e.printStackTrace();
				}
				
				String remark = message.getRemark();
				
				String mention = null;
				if (remark != null && remark.equals("mention")) {
					mention = context.getResources().getString(R.string.message_title_29);
				}
				
				// Settings 2 replaces the numeric badge with the dot. For a non-zero count it also
				// replaces the content line with message_btn_6 filled with the count, e.g. 5 fills
				// it with "5".
				if (settings != null && settings == 2) {
					holder.getUnreadNumText().setVisibility(View.GONE);
					holder.getUnreadNoNumText().setVisibility(View.VISIBLE);
					int amount = message.getAge();
					if (amount == 0) {
						holder.getUnreadNoNumText().setVisibility(View.GONE);
					} else {
						String intege = String.valueOf(amount);
						holder.getDistanceText().setText(resolver.formatString(R.string.message_btn_6, new String[] { intege }, null));
					}
					
				} else {

					// The badge is made visible first and hidden again below when the count is 0,
					// so its final state depends only on the count.
					holder.getUnreadNumText().setVisibility(View.VISIBLE);
					holder.getUnreadNoNumText().setVisibility(View.GONE);

					if (message.getAge() == 0) {
						holder.getUnreadNumText().setVisibility(View.GONE);
					} else {
						holder.getUnreadNumText().setVisibility(View.VISIBLE);
						if (message.getAge() > 999) {
							holder.getUnreadNumText().setText("999+");
						} else {
							holder.getUnreadNumText().setText(Integer.toString(message.getAge()));
						}
					}
				}
				
				// The label is shown only when getRemark() equals "mention"; otherwise the reset
				// at the top keeps it hidden.
				if (mention != null) {
					holder.getMentionText().setVisibility(View.VISIBLE);
					holder.getMentionText().setText(mention);
				}
			} else {
				// Non-group rows treat the title as a user id for the UserStorage lookup.
				String userId = message.getTitle();
				
				// This local UserStorage shadows the userService field, which holds the
				// ContactGroupCache.
				UserStorage userService = (UserStorage) ServiceLocator.getInstance().get(UserStorage.class);
				
				// The looked-up record is the model UserProfile, a different class from the entity
				// UserProfile that the list holds.
				com.cydetro.chat.model.UserProfile user = null;
				try {
					user = userService.getUser(userId);
				}
				catch (FrameworkException ex) {
					ex.printStackTrace();
				}

				// With an icon, its thumbnail id is loaded with a fallback drawable chosen by
				// gender: 2 or null give liebiaomoren_nv, and any other value gives
				// liebiaomoren_nan. Without an icon, kapian_moren_nv is shown.
				if (user != null) {
					ImageInfo avatar = user.getIcon();

					if (avatar != null) {
						String avatarId = avatar.getThumbnailResourceId();
						Integer gender = user.getGender();
						int avatarResource;
						if (gender != null) {
							if (gender == 2) {
								avatarResource = R.drawable.liebiaomoren_nv;
							} else {
								avatarResource = R.drawable.liebiaomoren_nan;
							}
						} else {
							avatarResource = R.drawable.liebiaomoren_nv;
						}
						holder.getAvatar().setImage(avatarId, avatarResource);

					} else {
						holder.getAvatar().setImageResource(R.drawable.kapian_moren_nv);
					}
				} else {
					if (userId != null && userId.equals("admin")) {
						holder.getAvatar().setImageResource(R.drawable.miss_u);
					} else {
						holder.getAvatar().setImageResource(R.drawable.kapian_moren_nv);
					}
				}

				// User rows never show the group notification icons.
				holder.getSilentIcon().setVisibility(View.GONE);
				holder.getShutdownIcon().setVisibility(View.GONE);

				if (message.getAge() == 0) {// 未读数为0
					holder.getUnreadNumText().setVisibility(View.GONE);
				} else {// 未读数为不为0
					holder.getUnreadNumText().setVisibility(View.VISIBLE);

					if (message.getAge() > 999) {
						holder.getUnreadNumText().setText("999+");
					} else {
						holder.getUnreadNumText().setText(Integer.toString(message.getAge()));
					}
				}
			}
		}

		return convertView;
	}
}
