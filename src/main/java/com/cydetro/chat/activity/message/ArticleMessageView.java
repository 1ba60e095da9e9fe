/*
 * Binds an article card message from the record's attribute map: summary, button text, image and
 * the link opened on tap. When the params_hide list contains "sender", the card is laid out full
 * width with the sender view hidden; otherwise setupCardLayout draws it as a bubble clamped
 * against the screen and the avatar columns. bindData only wires the click handler, and
 * updateContent applies content and layout.
 */
package com.cydetro.chat.activity.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydetro.chat.R;
import com.cydetro.chat.activity.ContinueWithEmailActivity;
import com.cydetro.chat.entity.MessageRecord;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.util.MomentHelper;

import java.util.List;
import java.util.Map;

public final class ArticleMessageView extends MessageItemBinder implements View.OnClickListener{
    public Context context6;
	public Map params;
	public ArticleMessageView(MessageRecord entity, Context context, int position) {
		super(entity, context, position);
		context6=context;
		// The attribute map must be non-null; it is read once here at construction, and every
		// later decision looks keys up in it.
		params = entity.getAttributes();
      }
    @Override
    protected final void bindData() {
      sentLocationHolder.getArticleLayout().setOnClickListener(this);
      }

	@Override
	protected final void updateContent() {
		// The summary layout is only made visible here, never hidden, so without the key its
		// current visibility stays.
		if (params.containsKey("params_summary")) {
			sentLocationHolder.getSummaryLayout().setVisibility(View.VISIBLE);
			String summary = (String) params.get("params_summary");
			sentLocationHolder.getSummaryView().setText(summary);
		}
		if (params.containsKey("params_buttonText")) {
			String buttonText = (String) params.get("params_buttonText");
			sentLocationHolder.getButtonView().setText(buttonText);
		}
		
		if (sentLocationHolder.getStatusView() != null) {
			sentLocationHolder.getStatusView().setVisibility(View.GONE);
		}
		if (params.containsKey("params_hide")) {
			List array =(List) params.get("params_hide");
			// Any entry equal to "sender" selects the full-width layout; null and other entries
			// are skipped, and a null list counts as no match.
			boolean isHideReceiver = false;
			if (array != null) {
				for (int i = 0; i < array.size(); i++) {
					String item=(String) array.get(i);
					if (item != null && item.equals("sender")) {
						isHideReceiver = true;
					}
				}
			}
			/**
			 * 该卡片消息需要隐藏自己本人标注
			 */
			if (isHideReceiver) {
				if (sentLocationHolder.getSenderView() != null) {
					sentLocationHolder.getSenderView().setVisibility(View.GONE);
				}
				RelativeLayout.LayoutParams rla = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				rla.leftMargin = 0;
				sentLocationHolder.getMessageLayout().setLayoutParams(rla);

				// Content width is the display width minus 17dp on each side, with a 17dp left
				// margin. Example: if dpToPx turns 17 into 51, a 1080-pixel display gives 1080 -
				// 102 = 978.
				int dimen = AppUtils.dpToPx(context, 17);
				Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				int displayWidth = display.getWidth();
				displayWidth = displayWidth - dimen * 2;
				LinearLayout.LayoutParams rl = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				 rl.width = displayWidth;
				rl.leftMargin = dimen;
				sentLocationHolder.getContentLayout().setLayoutParams(rl);
				if (params.containsKey("params_image")) {
					sentLocationHolder.getImageLayout().setVisibility(View.VISIBLE);
					String imageUrl = (String) params.get("params_image");
					sentLocationHolder.getImageView().loadImage(imageUrl, R.drawable.default_avatar);
					Integer imgWidth = null;
					Integer imgHeight = null;
					// Without both size attributes present as Integer values, relRate stays 1 and
					// the image area is square.
					if (params.containsKey("params_image_w") && params.containsKey("params_image_h")) {
						imgWidth = (Integer) params.get("params_image_w");
						imgHeight = (Integer) params.get("params_image_h");
					}
					float relRate = 1;
					if (imgWidth != null && imgHeight != null) {
						relRate = (float) imgHeight / (float) imgWidth;
					}
					// Height keeps the source aspect ratio at content width: a 600 by 400 image at
					// width 978 gives 400/600 × 978 = 652.
					int rlayoutHeight = (int) (relRate * displayWidth);
					RelativeLayout.LayoutParams cparams = (RelativeLayout.LayoutParams) sentLocationHolder.getImageLayout().getLayoutParams();
					cparams.width = displayWidth;
					cparams.height = rlayoutHeight;
				} else {
					sentLocationHolder.getImageLayout().setVisibility(View.GONE);
				}
				sentLocationHolder.getArticleContainer().setBackgroundResource(R.drawable.chat_article_bg_corner);
			} else {
				setupCardLayout();
			}
		} else {
			setupCardLayout();
		}
	}

    private void setupCardLayout() {
		if (params.containsKey("params_image")) {
			sentLocationHolder.getImageLayout().setVisibility(View.VISIBLE);
			String imageUrl = (String) params.get("params_image");
			sentLocationHolder.getImageView().loadImage(imageUrl, R.drawable.default_avatar);
		} else {
			sentLocationHolder.getImageLayout().setVisibility(View.GONE);
		}

		sentLocationHolder.setBubbleResource(R.drawable.card_message_bg);
		sentLocationHolder.getBubbleLayout().setBackgroundResource(sentLocationHolder.getBubbleResource());
		// The wanted bubble width is the card width dimension plus 15dp; above, the image is shown
		// only when params_image exists.
		int width = (int) context.getResources().getDimension(R.dimen.chat_activity_group_card_width);
		width=width+ AppUtils.dpToPx(context,15);
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int displayWidth = display.getWidth();
		int minWidth = (int) context.getResources().getDimension(R.dimen.chat_activity_avatar_layout_width) * 2;
		int maxWidth = (int) (displayWidth * 0.7);

		// card width is limited by 70% of the screen and by the space left beside both avatars
		RelativeLayout.LayoutParams rla = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The result is the smallest of the wanted width, 70% of the display, and the display
		// minus two avatar columns. Example: a 1080 display with a 150 avatar column gives 756
		// against 780, so a 900-pixel card becomes 756.
		if (displayWidth - minWidth > maxWidth) {
			if (width > maxWidth) {
				rla.width = maxWidth;
			} else {
				rla.width = width;
			}
		} else {
			if (width > displayWidth - minWidth) {
				rla.width = displayWidth - minWidth;
			} else {
				rla.width = width;
			}
		}
		sentLocationHolder.getBubbleLayout().setLayoutParams(rla);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_article_layout:
			if (params.containsKey("params_articleurl")) {
				final String articleUrl=(String) params.get("params_articleurl");
				// This exact link opens the email sign-in screen instead of a deep link; context6
				// must be an Activity for the transition call.
				if("talent://pages/loginpage".equals(articleUrl)) {
					Intent ilogin = new Intent(context6, ContinueWithEmailActivity.class);
					context6.startActivity(ilogin);
					((Activity)context6).overridePendingTransition(R.anim.slide_bottom_in,R.anim.slide_top_out2);
					break;
				}
				// Other non-null links go to MomentHelper.openDeepLink; without params_articleurl,
				// a click does nothing.
				if (articleUrl != null) {
					MomentHelper.openDeepLink(context6, articleUrl);
				}
			}
			break;
		default:
			break;
		}
	}
    
   }
