package com.cydetro.chat.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.RelativeLayout;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.BaseActivity;
import com.cydetro.chat.R;
import com.cydetro.chat.adapter.MomentAdapter;
import com.cydetro.chat.activity.CommentActivity;
import com.cydetro.chat.activity.FollowsMomentActivity;
import com.cydetro.chat.activity.MeProfile;
import com.cydetro.chat.activity.MomentLikedUserActivity;
import com.cydetro.chat.activity.MyMomentActivity;
import com.cydetro.chat.activity.MyMomentsProfileActivity;
import com.cydetro.chat.activity.NewMomentTabActivity;
import com.cydetro.chat.activity.PeopleProfileActivity;
import com.cydetro.chat.activity.TagTabActivity;
import com.cydetro.chat.activity.WebViewActivity;
import com.cydetro.chat.activity.maintabs.HotMomentsActivity;
import com.cydetro.chat.activity.maintabs.NearByActivity;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.CommentItem;
import com.cydetro.chat.model.MessageAnchor;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.model.StickerList;
import com.cydetro.chat.model.User;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.ExpendableTextView;
import com.cydetro.chat.view.TextActionListener;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.download.Event;
import com.bradavia.download.EventBus;
import com.bradavia.download.EventListener;
import com.bradavia.data.ParamMap;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class MomentHelper {
	
	/**
	 * Maps the hosting activity to an analytics source name and logs a share with shareWhich (1
	 * from the own-moment menu, 2 from the other-moment menu); any other or null host logs a null
	 * source. A non-Activity context fails at the cast.
	 */
	public static void trackPublicSource(Context context, int shareWhich){
		Activity activity = (Activity)context;
		String from = null;
		if(activity != null){
			if(activity instanceof NearByActivity){
				from = "param_public_from_NearbyMomentList";
			}else if(activity instanceof HotMomentsActivity){
				from = "param_public_from_Explore";
			}else if(activity instanceof TagTabActivity){
				from = "param_public_from_TagMomentList";
			}else if(activity instanceof FollowsMomentActivity){
				from = "param_public_from_FollowingMomentList";
			}else if(activity instanceof MyMomentActivity){
				from = "param_public_from_MomentDetail";
			}
		}
		FlurryEvents.logShareMoment(from,shareWhich);
	} 

	/**
	 * Fills a FacebookShareHelper from the moment: share id is getId2, image is the icon's
	 * resource id, and the description is the author's name, a space, then a localized string. A
	 * null moment returns early, but the icon and user must be non-null. Outcomes only reach
	 * FacebookShareCallback, which logs them.
	 */
	public static void shareMoment(Context context, Moment moment) {
		if(moment == null){
			return;
		}
		String imageId = moment.getIcon().getResourceId();
		String momentId = moment.getId2();
		FacebookShareHelper facebookShareHelper = new FacebookShareHelper(context);
		facebookShareHelper.shareType = "share_type_moment";
		facebookShareHelper.setShareId(momentId);
		facebookShareHelper.setImageId(imageId);
		facebookShareHelper.setTitle(
				context.getResources().getString(R.string.me_title_41));
		facebookShareHelper.setDescription(moment.getUser().getName()
				+ " " 
				+ context.getResources().getString(R.string.me_title_40));
		facebookShareHelper.setShareListener(new FacebookShareCallback());
		facebookShareHelper.share();
	}
	

	/**
	 * Item positions in the comment_more_other array are read by OtherMomentMoreListener: 0
	 * shares, 1 opens the report-reason dialog.
	 */
	public static void showMoreOptionsOther(Context context, Moment moment, RelativeLayout layout) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(R.string.public_btn_21);
		builder.setItems(R.array.comment_more_other, new OtherMomentMoreListener(context, moment, layout));
		builder.setCancelable(true);
		builder.buildDialog().show();
	}

	/**
	 * Same as showMoreOptionsOther but for the user's own moment; SelfMomentMoreListener maps
	 * position 0 to share and 1 to a delete confirmation that receives the index and adapter so
	 * the deleted row can be removed.
	 */
	public static void showMoreOptionsSelf(Context context, Moment moment, RelativeLayout layout, ParamMap momentIndex, MomentAdapter adapter) {
		DialogBuilder builder = new DialogBuilder(context);
		builder.setTitle(R.string.public_btn_21);
		builder.setItems(R.array.comment_more_self, new SelfMomentMoreListener(context, moment, layout, momentIndex, adapter));
		builder.setCancelable(true);
		builder.buildDialog().show();
	}

	/**
	 * Builds a SpannableString over the whole text and attaches one clickable span per anchor:
	 * type 1 user profile, 2 group profile, 3 tag, 4 show-all; other types and anchors without a
	 * position are skipped. A null or empty anchor list yields plain text.
	 */
	public static void applyTextSpans(Context activity, ExpendableTextView textView, List<MessageAnchor> messageAnchors, final String text,
			Moment moment1, TextActionListener userClickListener) {

		SpannableString spannableString = new SpannableString(text);

        if(messageAnchors != null && messageAnchors.size() > 0) {
            for (int i = 0; i < messageAnchors.size(); i++) {
                MessageAnchor mAnchor = messageAnchors.get(i);
                switch (mAnchor.getType()) {
                    case 1: {
                        UserProfileSpan userProfileSpan = new UserProfileSpan(mAnchor.getId(), activity);

                        // getPos() holds start and length, so {5, 3} covers characters 5 through 7
                        // with end 8 exclusive; the range must lie inside the text or setSpan
                        // throws.
                        if(mAnchor.getPos() != null) {
                            spannableString.setSpan(userProfileSpan,
                                    mAnchor.getPos()[0], mAnchor.getPos()[0] + mAnchor.getPos()[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        break;
                    }
                    case 2: {
                        GroupProfileSpan groupProfileSpan = new GroupProfileSpan(mAnchor.getId(), activity);
                        if(mAnchor.getPos() != null) {
                            spannableString.setSpan(groupProfileSpan,
                                    mAnchor.getPos()[0], mAnchor.getPos()[0] + mAnchor.getPos()[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        break;
                    }
                    case 3: {
                        TagSpan tagSpan= new TagSpan(mAnchor.getId(), activity);
                        if(mAnchor.getPos() != null) {
                            spannableString.setSpan(tagSpan,
                                    mAnchor.getPos()[0], mAnchor.getPos()[0] + mAnchor.getPos()[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        break;
                    }
                    case 4: {
                        if(mAnchor.getPos() != null) {
                            // The show-all span keeps the view, moment and listener so that its
                            // click can re-render the full text.
                            ShowAllSpan showAllSpan = new ShowAllSpan(activity, textView, moment1, userClickListener);
                            spannableString.setSpan(showAllSpan,
                                    mAnchor.getPos()[0], mAnchor.getPos()[0] + mAnchor.getPos()[1], Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }

        textView.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the clickable spans set above.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

	}

	/**
	 * Same source mapping as trackPublicSource plus the own-moment-list screen; type is 1 for like
	 * and 2 for unlike, as passed by likeMoment and unlikeMoment.
	 */
	private static void trackMomentAction(Context context, Integer type, UserProfile userProfile){
		Activity activity = (Activity)context;
		String from = null;
		if(activity != null){
			if(activity instanceof NearByActivity){
				from = "param_public_from_NearbyMomentList";
			}else if(activity instanceof HotMomentsActivity){
				from = "param_public_from_Explore";
			}else if(activity instanceof TagTabActivity){
				from = "param_public_from_TagMomentList";
			}else if(activity instanceof FollowsMomentActivity){
				from = "param_public_from_FollowingMomentList";
			}else if(activity instanceof MyMomentActivity){
				from = "param_public_from_MomentDetail";
			}else if(activity instanceof MyMomentsProfileActivity){
				from = "param_public_from_MymomentList";
			}
		}
		FlurryEvents.logLikeMoment(userProfile,from,type);
	} 

	/**
	 * Shows the loading overlay and sends the report asynchronously with the current time, the
	 * reason (1 to 4 from ReportTypeListener), the moment id and a fixed 2;
	 * ReportMomentResultHandler hides the overlay and shows the outcome toast.
	 */
	public static void reportMoment(Context context, Integer reason, String momentId, RelativeLayout layout) {
		AppUtils.showLoading((Activity) context, layout);
		Command command = new Command(
				"ICommentModule", 
				"reportMoment", 
				System.currentTimeMillis(), 
				reason, 
				momentId, 
				2);
		ReportMomentCommandCallback callback = new ReportMomentCommandCallback(context, layout);
		command.addCallback(callback);
		CommandCenter.getInstance().executeAsync(command);
	}
	
	

	/**
	 * Routes a link by its prefix, checked in order, and returns after the first match; a null
	 * link or one matching no branch does nothing. Several branches cut at fixed indexes, so each
	 * index assumes the exact prefix spelled in its startsWith check.
	 */
	public static void openDeepLink(Context context,String url) {
		if (url == null){
			return;					
		}
		// accounts page inside the app's WebView
		boolean isAppDeepLinkUrl = url.startsWith("talent://webview/account/");
		if(isAppDeepLinkUrl){
			String realUrl = "http://accounts.service.example:80" + url.substring(24,url.length());
			Intent i = new Intent(context, WebViewActivity.class);
			i.putExtra("miss_intent_url", realUrl);
			ActivityTracker.getInstance().startTrackedActivity((Activity) context, i);
			return;
		}
		
		// chat server page inside the app's WebView
		isAppDeepLinkUrl = url.startsWith("talent://webview/chat/");
		if(isAppDeepLinkUrl){
			String realUrl = url.substring(21,url.length());
			String defaultUrl = "http://" + RuntimeStorage.getInstance().getHost() + ":" + RuntimeStorage.getInstance().getHttpPort() +realUrl;

			Intent i = new Intent(context, WebViewActivity.class);
			i.putExtra("miss_intent_url", defaultUrl);
			ActivityTracker.getInstance().startTrackedActivity((Activity) context, i);
			return;
		}		
		
		// accounts page in the external browser
		isAppDeepLinkUrl = url.startsWith("talent://browser/account/");
		if(isAppDeepLinkUrl){
			// Same cut as the WebView account branch, but the link opens through ACTION_VIEW and
			// bypasses ActivityTracker.
			String realUrl = "http://accounts.service.example:80" + url.substring(24,url.length());
			Uri uri = Uri.parse(realUrl);
			Intent  intent  =  new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			return;
			
		}
		// chat server page in the external browser
		isAppDeepLinkUrl = url.startsWith("talent://browser/chat/");
		if(isAppDeepLinkUrl){
			// Same index-21 cut as the WebView chat branch; the built URL goes to ACTION_VIEW
			// instead of the WebView.
			String realUrl = url.substring(21,url.length());
			Uri uri = Uri.parse("http://" + RuntimeStorage.getInstance().getHost() + ":" + RuntimeStorage.getInstance().getHttpPort() + realUrl);
			Intent  intent  =  new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(intent);
			return;
		}	
		// talent://pages/newmoment
		isAppDeepLinkUrl = url.startsWith("talent://pages/newmoment");
		if(isAppDeepLinkUrl){
			openNewMomentTag(context, url);
			return;
		}

		// talent://pages/profile
		isAppDeepLinkUrl = url.startsWith("talent://pages/profile");
		if(isAppDeepLinkUrl){
			// The bare link opens the current user's profile; other forms carry an id after one
			// separator character following the 22-character prefix.
			if(url.equals("talent://pages/profile")){//show mine
				Intent intent = new Intent(context, MeProfile.class);
				ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
			}else if(url.contains("detail")){
				String detail = "?target=detail";
				String id = url.substring(23, url.length() - new String(detail).length());

				Intent intent = new Intent(context, PeopleProfileActivity.class);
				intent.putExtra("user_id", id);

				ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
			}else if(url.contains("moments")){
				String moments = "?target=moments";
				String id = url.substring(23, url.length() - new String(moments).length());

				Intent intent = new Intent(context, MyMomentActivity.class);
				intent.putExtra("moment_id", id);

				ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
			}
			return;
		}
		// talent://pages/tag
		isAppDeepLinkUrl = url.startsWith("talent://pages/tag");
		if(isAppDeepLinkUrl){
			
			int length = url.length();
			String s1 = url.substring(length - 3, length);
			if(s1.equals("hot")){
				String tagName = url.substring(19,length - 4);
				Intent intent = new Intent(context,TagTabActivity.class);
				intent.putExtra("tagName", tagName);
				intent.putExtra("tag_type", "hot");
				ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
			}else if(s1.equals("new")){
				String tagName = url.substring(19,length - 4);
				Intent intent = new Intent(context,TagTabActivity.class);
				intent.putExtra("tagName", tagName);
				intent.putExtra("tag_type", "new");
				ActivityTracker.getInstance().startTrackedActivity((Activity) context, intent);
			}
			return;
			
		}
		
		
		
		//check url and open new WebView
	 	isAppDeepLinkUrl = Pattern.compile("(http|https):\\/\\/([\\w.]+\\/?)\\S*").matcher(url).lookingAt();
		if(isAppDeepLinkUrl){
			Intent i = new Intent(context, WebViewActivity.class);
			i.putExtra("miss_intent_url", url);
			ActivityTracker.getInstance().startTrackedActivity((Activity) context, i);
			return;
		}
	}

	/**
	 * Null users are ignored; the full user goes as JSON along with its id, and start_from is
	 * added only when launched from NearByActivity.
	 */
	public static void openUserProfile(User user, Context context) {
		if(user == null){
			return;
		}
		Activity activity = (Activity) context;
		RuntimeStorage.getInstance().getFollowings();
		Intent i = new Intent(context, PeopleProfileActivity.class);

		if(activity != null && activity instanceof NearByActivity){
			i.putExtra("start_from", "start_from_nearby_moment");
		}
		
		if(user != null){
			i.putExtra("user_info_json", user.toJson().toString());
		}
		i.putExtra("user_id", user.getId());
		
		ActivityTracker.getInstance().startTrackedActivity((Activity) context, i);
		
	}
	
	/**
	 * Posts a comment_changed event carrying the comment and its change type; onCommentChanged
	 * acts on comment_changed_type_add and comment_changed_type_delete, and any other type only
	 * triggers its adapter refresh.
	 */
	public static void postCommentChanged(CommentItem comment, String soure){
		Event event = new Event("comment_changed");
		event.put("comment_changed_type", soure);
		event.put("comment_changed_comment", comment);
		EventBus.getInstance().post(event);
	}
	
	/**
	 * Posts a moment_changed event with the moment and user, consumed in other screens by
	 * onMomentChanged.
	 */
	public static void postMomentChanged(Moment moment, User user, EventListener listener){
		Event event = new Event("moment_changed");
		event.put("moment_changed_moment", moment);
		event.put("moment_changed_moment_user", user);
		// The poster already knows of the change: it is marked as told, so only the others hear it.
		event.addListener(listener);
		EventBus.getInstance().post(event);
	}
	
	/**
	 * Looks up the entry by the changed moment's getId and copies only the like state (flag, count
	 * and liked users) into the cached header. The event must carry a moment, and the adapter is
	 * refreshed even when the moment is not in the index.
	 */
	public static void onMomentChanged(Event event,ParamMap momentIndex, MomentAdapter adapter){
	
		Moment momentChanged = (Moment) event.get("moment_changed_moment");
	
		StickerList sticker = (StickerList) momentIndex.get(momentChanged.getId());
		if(sticker != null){
			Moment moment = sticker.header;
			moment.setLiked(momentChanged.getLiked());
			moment.setLikeCount(momentChanged.getLikeCount());
			moment.setLikeUsers(momentChanged.getLikeUsers());
		}
		adapter.notifyDataSetChanged();
	}
	

	
	/**
	 * Opens comments with no request code, so the call takes the plain start path.
	 */
	public static void openComments(ParamMap loader, Context context, String momentId, Boolean meedShowSoftWindow){
		MomentHelper.openCommentsWithRequest(loader, context, momentId, meedShowSoftWindow, null);
	}

	public static void openCommentsWithRequest(ParamMap loader, Context context, String momentId, Boolean meedShowSoftWindow, Integer requestCode){
		((BaseActivity)context).loader = loader;
		Intent intent = new Intent(context,CommentActivity.class);
 		intent.putExtra("momentId", momentId);
		intent.putExtra("meedShowSoftWindow", meedShowSoftWindow);

		// A non-null request code starts the screen for a result, which comes back to the calling
		// activity's onActivityResult.
		if(requestCode != null){
			ActivityTracker.getInstance().startTrackedActivityForResult((Activity)context,intent,requestCode);
		}else{
			ActivityTracker.getInstance().startTrackedActivity((Activity)context,intent);
		}


	}

	public static void openLikedUsers(String momentId, Context context) {
		Intent i = new Intent(context, MomentLikedUserActivity.class);
		i.putExtra("liked_moment_id", momentId);

		// Started directly on the context, bypassing ActivityTracker, unlike most launches here.
		context.startActivity(i);
	}

	private static void openNewMomentTag(Context context,String url) {
		int length = url.length();
		String tagString = url.substring(30,length);
		StringBuilder tagStringBuilder = new StringBuilder();
		String[] splitStrings = tagString.split(" ");
		
		for (int i = 0; i < splitStrings.length; i++) {
			if (i == 0) {
				tagStringBuilder.append(splitStrings[i]);
			}else {
				tagStringBuilder.append("#").append(splitStrings[i]);
			}
		}
		
		Intent intent = new Intent(context, NewMomentTabActivity.class);
		intent.putExtra("newmomenttagname", tagStringBuilder.toString());

		ActivityTracker.getInstance().startTrackedActivity((Activity) context,intent);
	}

	public static void likeMoment(Moment targetMoment, Context context, UserProfile userProfile) {
		// No callback is attached, so no result reaches the UI; the analytics event is logged
		// right after sending, whatever the outcome.
		Command command = new Command("IMomentModule", "addLikeByMomentId",targetMoment);
		CommandCenter.getInstance().executeAsync(command);
		trackMomentAction(context, 1,userProfile);
	}

	public static void unlikeMoment(Moment targetMoment, Context context, UserProfile userProfile) {
		Command command = new Command("IMomentModule", "unLikeByMomentId",targetMoment);
		CommandCenter.getInstance().executeAsync(command);	
		trackMomentAction(context, 2,userProfile);
	}

	/**
	 * Applies a comment add or delete to the cached entry for the comment's moment id; when the
	 * moment is not in the index nothing happens, including the refresh.
	 */
	public static void onCommentChanged(Event event, ParamMap momentIndex, MomentAdapter adapter){
		CommentItem commentChanged = (CommentItem) event.get("comment_changed_comment");
		String momentId = commentChanged.getMomentId();
		String soure = (String) event.get("comment_changed_type");
		StickerList stickerList = (StickerList) momentIndex.get(momentId);
		if(stickerList != null){
			Moment moment = stickerList.header;
			List<CommentItem> comments = stickerList.items;
			if(soure != null){
				if(soure.equals("comment_changed_type_add")){
					// With no cached list the comment becomes the only item and a null count is
					// treated as zero, giving 1.
					if(comments == null){
						comments = new ArrayList<CommentItem>();
						comments.add(commentChanged);
						stickerList.items = comments;
						Integer commentCount = moment.getCommentCount();
						if(commentCount == null){
							commentCount = 0;
						}
						moment.setCommentCount(commentCount + 1);
					}else {
						// Duplicates by equals are ignored and leave the count alone. At most two
						// preview comments are kept: with two, the second is dropped and the new
						// one goes first, so [A, B] plus C becomes [C, A]. With more than two,
						// nothing is inserted but the count still rises.
						if(!comments.contains(commentChanged)){
							if(comments.size() == 0||comments.size() == 1){
								comments.add(0,commentChanged);
							}else if(comments.size() == 2){
								comments.remove(1);
								comments.add(0,commentChanged);
							}
							Integer commentCount = moment.getCommentCount();
							if(commentCount == null){
								commentCount = 0;
							}
							moment.setCommentCount(commentCount + 1);
						}
					}
				}else if(soure.equals("comment_changed_type_delete")){
					// Returns before the adapter refresh below.
					if(comments == null){
						return;
					}
					String targetId = commentChanged.getId();
					int pos = -1;
					// Scans the whole list, so with repeated ids the last match is the one
					// removed.
					for (int i = 0; i < comments.size(); i++) {
						CommentItem temp = comments.get(i);
						String id = temp.getId();
						if(id != null && id.equals(targetId)){
							pos = i;
						}
					}
					if(pos != -1){
						comments.remove(pos);
						Integer commentCount = moment.getCommentCount();
						// A null count stays null; otherwise it drops by one with no lower bound.
						if(commentCount != null){
							moment.setCommentCount(commentCount - 1);
						}
					}

				}
				
			}
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
		
	}
	
}
