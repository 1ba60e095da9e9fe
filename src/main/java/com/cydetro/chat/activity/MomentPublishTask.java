/*
 * Background job that publishes a new image moment. It compresses the selected bitmap and a
 * thumbnail scaled with 200 to JPEG and writes both to cache files. It uploads them with the
 * IUploadModule command, then builds a Moment from the returned resource ids, cached cities,
 * trimmed text, font color and extracted hashtags, and dispatches IMomentModule newMoment. Both
 * dispatch calls return their result directly to this thread. Failure feedback goes through
 * handlers posted with runOnMainThread. Success reports the publish, posts the moment add event,
 * sets RESULT_OK and finishes the flow.
 */
package com.cydetro.chat.activity;

import android.app.Activity;
import android.graphics.Bitmap;

import chat.application.TalentApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.Moment;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.data.ParamMap;
import static com.bradavia.commandcenter.CommandResultType.SUCCESS;
import static com.bradavia.commandcenter.CommandResultType.FAILURE;

final class MomentPublishTask implements Runnable {
	final NewMomentDescribeActivity activity;

	MomentPublishTask(final NewMomentDescribeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		String contentText = this.activity.descriptionEdit.getText().toString();
		// The font color depends only on allowTagSearch: 16777215 (0xFFFFFF) when it is set, 0
		// otherwise.
		Integer textColor = this.activity.allowTagSearch ? 16777215 : 0;
		Bitmap currentBitmap = this.activity.selectedBitmap;
		Bitmap thumbnailBitmap = AppUtils.scaleBitmap(
				this.activity.selectedBitmap, 200);
		// Both images are JPEG-compressed at quality 70 into memory before any file is written.
		ByteArrayOutputStream thumbnailStream = new ByteArrayOutputStream();
		thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 70,
				thumbnailStream);
		byte[] thumbnailData = thumbnailStream.toByteArray();
		ByteArrayOutputStream imageStream = new ByteArrayOutputStream();
		currentBitmap.compress(Bitmap.CompressFormat.JPEG, 70, imageStream);
		byte[] imageData = imageStream.toByteArray();
		// Closing a ByteArrayOutputStream has no effect, so a failure here is only logged and the
		// byte arrays are still used.
		try {
			thumbnailStream.close();
			imageStream.close();
		} catch (IOException exception) {
			exception.printStackTrace();
		}
		List<File> uploadFiles = new ArrayList<File>();
		// The same cache names are requested on every run, so each publish writes over the temp
		// files of the last one.
		String thumbnailPath = AppUtils.getCachePath("newMomentTrid");
		String imagePath = AppUtils.getCachePath("newMomentRid");
		// If either write throws, the upload failure tip is shown and nothing is dispatched.
		try {
			File trTemp = new File(thumbnailPath);
			FileOutputStream trOut = new FileOutputStream(trTemp);
			try {
				trOut.write(thumbnailData);
				trOut.flush();
			} finally {
				trOut.close();
			}
			// The thumbnail goes in first and the full image second, and the upload result is read
			// in that order: index 0 is the thumbnail id and index 1 is the image id.
			uploadFiles.add(trTemp);
			File rTemp = new File(imagePath);
			FileOutputStream rOut = new FileOutputStream(rTemp);
			try {
				rOut.write(imageData);
				rOut.flush();
			} finally {
				rOut.close();
			}
			uploadFiles.add(rTemp);
		} catch (IOException exception) {
			exception.printStackTrace();
			TalentApplication.runOnMainThread(new UploadFailTipHandler(this));
			return;
		}
		// Upload thumbnail and full image first, then publish the moment
		Command uploadCommand = new Command("IUploadModule", "upload",
				uploadFiles, "moment", this.activity.accountInfo.getUser().getId());
		// The upload is tagged "moment" with the current user id. Its result code picks a branch
		// below; codes other than SUCCESS and FAILURE end the task without posting any handler.
		CommandResult uploadResult = CommandCenter.getInstance().dispatch(
				uploadCommand);
		switch (uploadResult.getCode()) {
		case SUCCESS: {
			List<String> uploadedResources = (List<String>) uploadResult
					.getValue();
			String thumbnailId = uploadedResources.get(0);
			String imageId = uploadedResources.get(1);
			ImageInfo imageInfo = new ImageInfo();
			imageInfo.setThumbnailResourceId(thumbnailId);
			if (thumbnailBitmap != null) {
				imageInfo.setThumbnailWidth(Integer.valueOf(thumbnailBitmap
						.getWidth()));
				imageInfo.setThumbnailHeight(Integer.valueOf(thumbnailBitmap
						.getHeight()));
			}
			imageInfo.setResourceId(imageId);
			if (currentBitmap != null) {
				imageInfo.setWidth(Integer.valueOf(currentBitmap.getWidth()));
				imageInfo.setHeight(Integer.valueOf(currentBitmap.getHeight()));
			}
			// moveFile gets the cache path for the returned id and the temp path. A false result
			// posts a handler that only hides the loading overlay, and publishing still continues.
			if (!(AppUtils.moveFile(AppUtils.getCachePath(thumbnailId),
					thumbnailPath))) {
				TalentApplication.runOnMainThread(new UploadCancelHandler(this));
			}
			if (!(AppUtils.moveFile(AppUtils.getCachePath(imageId), imagePath))) {
				TalentApplication.runOnMainThread(new UploadCancelRetryHandler(this));
			}
			Moment moment = new Moment();
			// cachedTags holds either the city, state and country set by CityLoadResultListener or
			// the default tags.
			moment.setCities(this.activity.cachedTags);
			moment.setIcon(imageInfo);
			String trimmedContent = contentText.trim();
			// Whitespace-only text leaves the moment text unset, and tags come from the trimmed
			// text, so an empty tag list leaves tags unset as well.
			if (trimmedContent.length() > 0) {
				moment.setText(trimmedContent);
			}
			moment.setFontColor(textColor);
			moment.setLocateBy("server");
			moment.setType(1);
			List<String> extractedTags = NewMomentDescribeActivity
					.extractTags(trimmedContent);
			if (extractedTags.size() != 0) {
				moment.setTags(extractedTags);
			}
			Command publishCommand = new Command("IMomentModule", "newMoment",
					moment);
			CommandResult publishResult = CommandCenter.getInstance().dispatch(
					publishCommand);
			// Only on success are the response id and postTime and the current user filled in,
			// after the reports and before the add event is posted.
			switch (publishResult.getCode()) {
			case SUCCESS: {
				this.activity
						.reportTagClick("param_public_from_CreateMomentSuccess");
				this.activity.reportMomentPublish(moment);
				ParamMap paramMap = (ParamMap) publishResult.getValue();
				moment.setId(((String) (paramMap.get("id"))));
				moment.setPostTime(((Long) (paramMap.get("postTime"))));
				moment.setUser(this.activity.accountInfo.getUser());
				NewMomentDescribeActivity.postMomentAdd(moment);
				// setResult only takes effect if it is called before the activity finishes, hence
				// its place ahead of finishMomentFlow.
				this.activity.setResult(Activity.RESULT_OK);
				NewMomentDescribeActivity.finishMomentFlow(this.activity);
				return;
			}
			case FAILURE:
				TalentApplication.runOnMainThread(new PublishFailTipHandler(this));
				return;
			// Other publish result codes return without posting any handler.
			default:
				return;
			}
		}
		// A failed upload posts the same tip handler as a failed temp-file write.
		case FAILURE: {
			TalentApplication.runOnMainThread(new UploadFailTipHandler(this));
			return;
		}
		default:
			return;
		}
	}
}
