/*
 * First stage of saving the group. It takes the result of UploadRunnable's upload command and
 * pairs the returned ids into ImageInfo objects. It then rebuilds the group's icon list in photo
 * order and sends updateContactGroup with the edited fields, and UpdateResultHandler handles that
 * result. On failure it posts UploadFailureTask instead.
 */
package com.cydetro.chat.activity.createGroup;

import chat.application.TalentApplication;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;

import java.io.File;
import java.util.List;

final class UploadResultHandler implements CommandCallback {
    final UploadRunnable owner;
    
    UploadResultHandler(UploadRunnable uploadRunnable) {
        this.owner = uploadRunnable;
    }

    @Override
    public final void onCommandResult(CommandResult commandResult) {
        switch (UploadCommandTypeMap.actionIndex[commandResult.getCode() - 1]) {
            case 1: {
                // The id list is treated as parallel to pendingPaths, so id i goes with the file
                // at index i.
                this.owner.activity.uploadedIds = (List)commandResult.getValue();
                int n = 0;
                // Uploaded ids come in pairs: thumbnail first, then the full image
                for (int i = 0; i < this.owner.activity.uploadedIds.size(); ++i) {
                    // Every index, even or odd, gets renameFile called with the cache path for its
                    // id and the local file at the same index.
                    AppUtils.renameFile(AppUtils.getCachePath((String)this.owner.activity.uploadedIds.get(i)), (File)this.owner.activity.pendingPaths.get(i));
                    ImageInfo imageInfo = new ImageInfo();
                    // Only even indexes build an entry, using ids i and i + 1, and the n-th pair
                    // is stored under the n-th name in pendingNames. Example: photos "a1",
                    // "temp_x" and the placeholder give pendingPaths [f0, f1]. Ids [t, r] then
                    // become one ImageInfo with thumbnail t and resource r, stored under the cache
                    // path of "temp_x".
                    if (i % 2 != 0) continue;
                    imageInfo.setThumbnailResourceId((String)this.owner.activity.uploadedIds.get(i));
                    imageInfo.setResourceId((String)this.owner.activity.uploadedIds.get(i + 1));
                    this.owner.activity.uploadedImages.put((String)this.owner.activity.pendingNames.get(n), imageInfo);
                    ++n;
                }
                // Rebuilds the icon list in the order of photoPaths. Paths found in memberById
                // reuse the ImageInfo stored there, the placeholder is skipped, and new photos are
                // looked up in uploadedImages by their cache path.
                for (int i = 0; i < this.owner.activity.photoPaths.size(); ++i) {
                    ImageInfo imageInfo;
                    if (this.owner.activity.memberById.containsKey((String)this.owner.activity.photoPaths.get(i))) {
                        imageInfo = (ImageInfo)this.owner.activity.memberById.get((String)this.owner.activity.photoPaths.get(i));
                        this.owner.activity.imageList.add(imageInfo);
                        continue;
                    }
                    if (((String)this.owner.activity.photoPaths.get(i)).equals("R.drawable.btn_plus")) continue;
                    imageInfo = (ImageInfo)this.owner.activity.uploadedImages.get(AppUtils.getCachePath((String)this.owner.activity.photoPaths.get(i)));
                    this.owner.activity.imageList.add(imageInfo);
                }
                this.owner.activity.groupData.setIcons(this.owner.activity.imageList);
                // The group's update time is passed to the update command together with its id.
                Long timestamp = this.owner.activity.groupData.getUpdateTime();
                this.owner.activity.updateRequest.setName(this.owner.activity.groupData.getName());
                // The request carries the fields this screen edits: name, introduction, place and
                // photos.
                this.owner.activity.updateRequest.setDescription(this.owner.activity.groupData.getDescription());
                this.owner.activity.updateRequest.setPlaceId(this.owner.activity.groupData.getPlaceId());
                this.owner.activity.updateRequest.setPlaceName(this.owner.activity.groupData.getPlaceName());
                this.owner.activity.updateRequest.setLatitude(this.owner.activity.groupData.getLatitude());
                this.owner.activity.updateRequest.setLongitude(this.owner.activity.groupData.getLongitude());
                this.owner.activity.updateRequest.setIcons(this.owner.activity.groupData.getIcons());
                this.owner.activity.updateRequest.setLanguage(this.owner.activity.groupData.getLanguage());
                this.owner.activity.groupId = this.owner.activity.groupData.getId();
                // The update runs asynchronously, and its result goes to UpdateResultHandler,
                // which keeps this handler as its owner.
                Command updateCommand = new Command("IContactGroupModule", "updateContactGroup", this.owner.activity.groupId, timestamp, this.owner.activity.updateRequest);
                updateCommand.addCallback(new UpdateResultHandler(this));
                CommandCenter.getInstance().executeAsync(updateCommand);
                break;
            }
            case 2: {
                TalentApplication.post(new UploadFailureTask(this));
                break;
            }
        }
    }
}
