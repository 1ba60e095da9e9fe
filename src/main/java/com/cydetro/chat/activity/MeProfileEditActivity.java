/*
 * Lets the signed-in user edit their profile photos and text fields before saving. initView reads
 * the cached UserProfile from RuntimeStorage and fills photoPaths plus the parallel keyList and
 * valueList. It also loads valueMap with the text shown for each field, falling back to a
 * placeholder that is also kept in defaultMap. Photo taps arrive through onProgress, which opens
 * the image selector or an edit menu, and addPhotoPaths places a chosen photo and its identifier
 * path into the lists. Text edits come back under request code 100 and go into profileDraft and
 * valueMap. The modified flag, raised along these paths, decides whether back press asks before
 * leaving.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cydetro.chat.ActivityTracker;
import com.cydetro.chat.R;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.chat.view.DialogBuilder;
import com.cydetro.chat.view.TopBarView;
import com.cydetro.chat.view.UserPhotosView;
import com.cydetro.chat.view.VideoCallback;
import com.cydetro.chat.view.VideoProgressListener;
import com.bradavia.data.ParamMap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MeProfileEditActivity extends SlidingActivity implements
		VideoCallback,VideoProgressListener {
	UserPhotosView photosView;
	ListView listView;
	Context context = this;
	/**
	 * Thumbnail ids as loaded; edits in this class change photoPaths but leave this list as it
	 * was.
	 */
	List<String> originalPhotoPaths = new ArrayList<String>();
	/**
	 * Thumbnail ids in display order, followed by one trailing add-button entry, so the last index
	 * is the plus slot and real photos sit at indices 0 to size-2.
	 */
	List<String> photoPaths = new ArrayList<String>();
	ProfileAdapter adapter;
	List<String> titleList = new ArrayList<String>();
	JSONObject jsonPayload;
	Toast toast = null;
	List<File> pendingList = new ArrayList<File>();
	List<String> pendingItems = new ArrayList<String>();
	
	UserProfile userProfile;// original user profile
	Integer gender;
	public TopBarView topBar;
	ImageInfo[] fieldArray;
	private ImageInfo[] profileFields;
	RelativeLayout rootLayout;
	private List photoOutputList;
	/**
	 * Index of the photo slot the user tapped, and 10 is what it is reset to after each placement.
	 * With fewer than eleven photos, 10 is never a valid photo index, so addPhotoPaths appends
	 * instead of replacing.
	 */
	private int selectedPhotoIndex = 10;
	/**
	 * Parallel to the photo part of photoPaths: keyList holds each thumbnail id or new photo path,
	 * and valueList holds the matching resource id or identifier path at the same index.
	 */
	List keyList = new ArrayList();
	List valueList = new ArrayList();
	/**
	 * Maps each loaded thumbnail id to its ImageInfo.
	 */
	Map<String, ImageInfo> fieldByKey = new HashMap<String, ImageInfo>();
	Map<String, ImageInfo> extraMap = new HashMap<String, ImageInfo>();
	List<String> existingPhotoPaths = new ArrayList<String>();
	List<String> newPhotoKeys = new ArrayList<String>();
	/**
	 * Keyed by the cache path of a newly chosen photo. Each value holds two files: the photo, then
	 * its identifier image, both resolved through AppUtils.getCachePath.
	 */
	Map<String, List<File>> fileMap = new HashMap<String, List<File>>();
	/**
	 * Receives only the text fields the user changes in onActivityResult; fields left alone are
	 * never written to this object here.
	 */
	UserProfile profileDraft = new UserProfile();
	/**
	 * Maps each field title to the text shown for it, which is the user's value or the placeholder
	 * when the value is empty. It also holds a "flag" entry set to 0.
	 */
	ParamMap valueMap = new ParamMap();
	/**
	 * Maps each field title to its placeholder, used to restore the displayed text when a field is
	 * cleared.
	 */
	ParamMap<String, String> defaultMap = new ParamMap<String, String>();

	/**
	 * Read once when the activity object is built, so year, month and day keep that moment's date
	 * rather than updating later.
	 */
	final Calendar calendar = Calendar.getInstance();
	int year = calendar.get(Calendar.YEAR);
	int month = calendar.get(Calendar.MONTH);
	int day = calendar.get(Calendar.DAY_OF_MONTH);
	/**
	 * Raised by accepted text edits, a successful crop result, or setModified, and never cleared
	 * here, so once it is true every back press asks first.
	 */
	boolean modified = false;
	protected int screenWidth2;
	boolean photoChanged=false;

	/**
	 * Package-visible way to raise the modified flag from outside this class.
	 */
	final void setModified() {
		modified = true;
	}

	@Override
	public void onBackPressed() {
		// While the full-screen loading overlay exists, back only hides it and neither asks nor
		// leaves.
		if(findViewById(R.id.loading_layout_fullscreen_layout)!=null){
			AppUtils.hideLoading(rootLayout);
		}else{
		if (modified) {
			// With unsaved edits, the positive button's ExitDialogListener handles leaving, while
			// the negative button has no listener and only dismisses the dialog.
			new DialogBuilder(this).setMessage(
					getString(R.string.profile_tip_10)).setPositiveButton(
					R.string.public_btn_5, new ExitDialogListener(this)).setNegativeButton(
					R.string.login_tip_5, null).setCancelable(true).buildDialog().show();
		} else {
			finish();
		}

		}
	}

	@Override
	public void onPlaybackEnd() {
	}

	@Override
	public void onProgress(int position) {
		// Remembered so that addPhotoPaths knows which slot the returned photo replaces.
		selectedPhotoIndex = position;
		// The last position is the trailing plus entry, so this tap adds a photo.
		if (position == photoPaths.size() - 1) {
			ImageSelectorActivity.startSelector(this,2);
		} else {
			// Size 2 means one real photo plus the add button. Tapping that photo goes straight to
			// the selector without a menu, and the result replaces it because index 0 is below
			// size-1.
			if (photoPaths.size() == 2) {
				ImageSelectorActivity.startSelector(this,2);
			} else {
				new DialogBuilder(this).setTitle(R.string.public_btn_21).setItems(
						R.array.photo_editor,
						new ProfileItemMenuListener(this, position)).setCancelable(true).buildDialog().show();
			}

		}
	}
	/**
	 * Expects index 0 of list to be the new photo's path and index 1 its identifier path. For
	 * example, with photoPaths [a, b, plus], selectedPhotoIndex 1 gives [a, new, plus] and
	 * overwrites index 1 of keyList and valueList. selectedPhotoIndex 10 gives [a, b, new, plus]
	 * and appends to keyList and valueList.
	 */
	public final void addPhotoPaths(List list) {
		String photoPath = (String) list.get(0);
		String photoIdentiferPath = (String) list.get(1); 
		File file = new File(AppUtils.getCachePath(photoPath));
		File file2 = new File(AppUtils.getCachePath(photoIdentiferPath));
		List listf= new ArrayList();
		listf.add(file);
		listf.add(file2);
		fileMap.put(AppUtils.getCachePath(photoPath), listf);
		if (selectedPhotoIndex < photoPaths.size() - 1) {
			photoPaths.set(selectedPhotoIndex, photoPath);
			keyList.set(selectedPhotoIndex, photoPath);
			valueList.set(selectedPhotoIndex,photoIdentiferPath);
			// The photo strip is rebuilt from the whole list rather than patched.
			photosView.removeAllViews();
			photosView.setPhotos(photoPaths);
			listView.refreshDrawableState();
			adapter.notifyDataSetChanged();
		} else {
			photoPaths.add(photoPaths.size() - 1, photoPath);
			keyList.add(photoPath);
			valueList.add(photoIdentiferPath);
			photosView.removeAllViews();
			photosView.setPhotos(photoPaths);
			listView.refreshDrawableState();
			adapter.notifyDataSetChanged();
			
		}
		// Reset so that a later call without a fresh tap appends instead of overwriting the slot
		// chosen last.
		selectedPhotoIndex=10;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Image picked: only the first entry of OutputList is used, and it goes to the crop
		// screen, whose result comes back under 345.
		case 66:
			if ((resultCode != Activity.RESULT_CANCELED) && (data != null)
					&& (resultCode == Activity.RESULT_OK)) {
				photoOutputList = (ArrayList) data.getSerializableExtra("OutputList"); 
				String photoPath=(String) photoOutputList.get(0);
				Intent intent = new Intent(this,RegisteClipPhotoActivity.class);
				intent.putExtra("path", photoPath);
				intent.putExtra("activityType", 3);
				ActivityTracker.getInstance().startTrackedActivityForResult(this, intent, 345);
			}
			break;
		// Text field edited: the title extra names the field and result carries the new text. The
		// trimmed text is compared with what valueMap currently shows, so unchanged input leaves
		// modified alone.
		case 100:
			if ((resultCode != Activity.RESULT_CANCELED) && (data != null)
					&& (resultCode == Activity.RESULT_OK)) {
				String title = data.getStringExtra("title");
				String result = data.getStringExtra("result");
				if(result!=null){
				result=result.trim();
				}
				// The name has no placeholder branch, so an empty result is stored as is in both
				// the draft and valueMap.
				if (title.equals(getString(R.string.profile_title_18))) {
					if (!result.equals(valueMap.get(title))) {
						profileDraft.setName(result);
						valueMap.updateEntry(title, title, result);
						modified = true;
					}
				} else if (title.equals(getString(R.string.profile_title_19))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						// Clearing a field stores an empty string in the draft but shows the
						// placeholder from defaultMap. Each remaining text field below follows the
						// same pattern.
						if (result.length() == 0) {
							profileDraft.setSignature("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft.setSignature(result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_21))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setProfession("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft.setProfession( result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_22))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setCompany("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft
									.setCompany(result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_23))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setSchool("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft.setSchool(result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_24))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setHometown("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft
									.setHometown(result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_25))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setHaunt("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft
									.setHaunt(result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_26))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setInterests("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft.setInterests( result);
							valueMap.updateEntry(title, title, result);
						}
					}
				} else if (title.equals(getString(R.string.profile_title_27))) {
					if (!result.equals(valueMap.get(title))) {
						modified = true;
						if (result.length() == 0) {
							profileDraft.setDescription("");
							valueMap.updateEntry(title, title, defaultMap.get(title));
						} else {
							profileDraft.setDescription(result);
							valueMap.updateEntry(title, title, result);
						}
					}
				}
				// Redraws the list after any successful code 100 result, even when no field
				// changed.
				adapter.notifyDataSetChanged();
			}
			break;
			// A successful crop only raises modified at this point.
			case 345:
			if ((resultCode != Activity.RESULT_CANCELED) && (resultCode == Activity.RESULT_OK)) {
				modified=true;
			}
		}
	}

	@Override
	protected final void initView() {
		jsonPayload = new JSONObject();
		WindowManager wm3 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Display width in pixels, stored in screenWidth2; nothing in this method reads it.
		screenWidth2 = wm3.getDefaultDisplay().getWidth();
		// Editing starts from the profile cached in RuntimeStorage, and the loops below need its
		// icons array to be non-null.
		userProfile = RuntimeStorage.getInstance().getUser(); 
		gender = userProfile.getRelation();
		topBar=(TopBarView) findViewById(R.id.me_profile_edit_activity_topbar);
		topBar.setTitle(userProfile.getName());
		rootLayout = (RelativeLayout) findViewById(R.id.me_profile_edit_rootlayout);
		profileFields = userProfile.getIcons();
		for (int i = 0; i < profileFields.length; i++) {
			originalPhotoPaths.add(profileFields[i].getThumbnailResourceId());
			photoPaths.add(profileFields[i].getThumbnailResourceId());
			fieldByKey.put(profileFields[i].getThumbnailResourceId(), profileFields[i]);
		}
		
		for(int i=0;i<profileFields.length;i++){
			String key = profileFields[i].getThumbnailResourceId();
			String value =  profileFields[i].getResourceId();
			keyList.add(key);
			valueList.add(value);
		}
		// trailing entry shown as the "add photo" button
		photoPaths.add("R.drawable.btn_plus");
		listView = (ListView) findViewById(R.id.me_profile_edit_listview);
		listView.addHeaderView(LayoutInflater.from(context).inflate(
				R.layout.listitem_me_profile_photos, null));
		adapter = new ProfileAdapter(this);
		listView.setAdapter(adapter);
		photosView = (UserPhotosView) findViewById(R.id.me_profile_photos); 
		// This activity serves as both listeners of the photo strip.
		photosView.changeListener = this;
		photosView.clickListener = this;
		photosView.getClipToReplaceLayout().setVisibility(View.VISIBLE);
		photosView.setPhotos(photoPaths);
		valueMap.put("flag", 0);
		// Both branches store getName(), so a missing name is kept as a null entry.
		if(userProfile.getName()!=null){
			valueMap.put(getString(R.string.profile_title_18),userProfile.getName());
		}else{
			valueMap.put(getString(R.string.profile_title_18),null);
		}
		defaultMap.put(getString(R.string.profile_title_18),getString(R.string.profile_tip_2));
		// Birth is a millisecond timestamp, formatted as yyyy-MM-dd in the default time zone of
		// SimpleDateFormat.
		if (userProfile.getBirth() != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			String dateString=formatter.format(new Date(userProfile.getBirth()-0));
			valueMap.put(getString(R.string.profile_title_8), dateString);
		} else {
			valueMap.put(getString(R.string.profile_title_8), null);
		}
		// Each text field below follows one rule: a non-empty value is shown as is, null or empty
		// shows the placeholder, and that same placeholder goes into defaultMap.
		if (userProfile.getSignature() != null) {
			if (userProfile.getSignature().length() > 0) {
				valueMap.put(getString(R.string.profile_title_19),
						userProfile.getSignature());
			} else {
				valueMap.put(getString(R.string.profile_title_19),
						getString(R.string.profile_title_9));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_19),
					getString(R.string.profile_title_9));
		}
		defaultMap.put(getString(R.string.profile_title_19),
				getString(R.string.profile_title_9));
		// Relation codes 10 to 50 map to label strings, and any other code leaves gstr null, so a
		// null label is stored. With no relation at all, the field's own title serves as its
		// placeholder.
		if (userProfile.getRelation() != null) {
			String gstr = null;
			switch (userProfile.getRelation()) {
			case 10:
				gstr = getString(R.string.profile_title_2);
				break;
			case 20:
				gstr = getString(R.string.profile_title_4);
				break;
			case 30:
				gstr = getString(R.string.profile_title_3);
				break;
			case 40:
				gstr = getString(R.string.profile_title_5);
				break;
			case 50:
				gstr = getString(R.string.profile_title_1);
				break;
			}
			valueMap.put(getString(R.string.profile_title_20), gstr);
		} else {
			valueMap.put(getString(R.string.profile_title_20),
					getString(R.string.profile_title_20));
		}
		defaultMap.put(getString(R.string.profile_title_20),
				getString(R.string.profile_title_20));
		if (userProfile.getProfession() != null) {
			if (userProfile.getProfession().length() > 0) {
				valueMap.put(getString(R.string.profile_title_21),
						userProfile.getProfession());
			} else {
				valueMap.put(getString(R.string.profile_title_21),
						getString(R.string.profile_title_11));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_21),
					getString(R.string.profile_title_11));
		}
		defaultMap.put(getString(R.string.profile_title_21),
				getString(R.string.profile_title_11));
		if (userProfile.getCompany() != null) {
			if (userProfile.getCompany().length() > 0) {
				valueMap.put(getString(R.string.profile_title_22),
						userProfile.getCompany());
			} else {
				valueMap.put(getString(R.string.profile_title_22),
						getString(R.string.profile_title_12));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_22),
					getString(R.string.profile_title_12));
		}
		defaultMap.put(getString(R.string.profile_title_22),
				getString(R.string.profile_title_12));
		if (userProfile.getSchool() != null) {
			if (userProfile.getSchool().length() > 0) {
				valueMap.put(getString(R.string.profile_title_23),
						userProfile.getSchool());
			} else {
				valueMap.put(getString(R.string.profile_title_23),
						getString(R.string.profile_title_13));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_23),
					getString(R.string.profile_title_13));
		}
		defaultMap.put(getString(R.string.profile_title_23),
				getString(R.string.profile_title_13));
		if (userProfile.getHometown() != null) {
			if (userProfile.getHometown().length() > 0) {
				valueMap.put(getString(R.string.profile_title_24),
						userProfile.getHometown());
			} else {
				valueMap.put(getString(R.string.profile_title_24),
						getString(R.string.profile_title_14));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_24),
					getString(R.string.profile_title_14));
		}
		defaultMap.put(getString(R.string.profile_title_24),
				getString(R.string.profile_title_14));
		if (userProfile.getHaunt() != null) {
			if (userProfile.getHaunt().length() > 0) {
				valueMap.put(getString(R.string.profile_title_25),
						userProfile.getHaunt());
			} else {
				valueMap.put(getString(R.string.profile_title_25),
						getString(R.string.profile_title_15));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_25),
					getString(R.string.profile_title_15));
		}
		defaultMap.put(getString(R.string.profile_title_25),
				getString(R.string.profile_title_15));
		if (userProfile.getInterests() != null) {
			if (userProfile.getInterests().length() > 0) {
				valueMap.put(getString(R.string.profile_title_26),
						userProfile.getInterests());
			} else {
				valueMap.put(getString(R.string.profile_title_26),
						getString(R.string.profile_title_16));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_26),
					getString(R.string.profile_title_16));
		}
		defaultMap.put(getString(R.string.profile_title_26),
				getString(R.string.profile_title_16));
		if (userProfile.getDescription() != null) {
			if (userProfile.getDescription().length() > 0) {
				valueMap.put(getString(R.string.profile_title_27),
						userProfile.getDescription());
			} else {
				valueMap.put(getString(R.string.profile_title_27),
						getString(R.string.profile_title_17));
			}
		} else {
			valueMap.put(getString(R.string.profile_title_27),
					getString(R.string.profile_title_17));
		}
		defaultMap.put(getString(R.string.profile_title_27),
				getString(R.string.profile_title_17));

		// Five relation labels in resource order, which differs from the code order above: index 0
		// is profile_title_1, the label for code 50.
		titleList.add(getString(R.string.profile_title_1));
		titleList.add(getString(R.string.profile_title_2));
		titleList.add(getString(R.string.profile_title_3));
		titleList.add(getString(R.string.profile_title_4));
		titleList.add(getString(R.string.profile_title_5));

	}

	@Override
	protected final void initData() {

	}
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The layout must be set before initView looks up views in it, and initView must run
		// before the top bar actions are attached because it assigns topBar.
		setContentView(R.layout.me_profile_edit);
		initView();
		topBar.leftFirstIcon=new MeProfileEditBackAction(this);
		topBar.rightFirstIcon=new MeProfileSaveAction(this);
		// Result code 1 with an empty intent is what the caller receives unless a later setResult
		// replaces it.
		setResult(1,new Intent());
	}
	
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs whenever window focus changes, both when focus is gained and when it is lost.
		photosView.savePositions();
	}

}
