/*
 * Builds the blacklist screen's rows from a successful command result, starts avatar downloads for
 * the first rows, and then posts a UI refresh.
 */
package com.cydetro.chat.activity;

import chat.application.TalentApplication;

import com.cydetro.chat.entity.NearByPeople;
import com.cydetro.chat.model.LocationInfo;
import com.cydetro.chat.util.AppUtils;
import com.bradavia.commandcenter.CommandCallback;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * 处理命令返回
 */
final class NearbyPeopleResultHandler implements CommandCallback {

	final BlacklistActivity owner;

	NearbyPeopleResultHandler(final BlacklistActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCommandResult(CommandResult info) {
		switch (info.getCode()) {
		case CommandResultType.SUCCESS:
			// The list is emptied before the new entries are added, so each result replaces the
			// earlier rows instead of adding to them.
			if(owner.peopleList != null) {
				owner.peopleList.clear();
			}
			// The raw result list is also stored on the owner as pendingPeople.
			owner.pendingPeople = (List<LocationInfo>) info.getValue();

			NearByPeople people;
			for (int i = 0; i < owner.pendingPeople.size(); i++) {
				// blockedUser is overwritten on each pass, so after the loop it holds the last
				// entry.
				owner.blockedUser = owner.pendingPeople.get(i);
				String id = owner.blockedUser.getId();
				String userName = owner.blockedUser.getName();
				int sex = owner.blockedUser.getGender();
				String location = null;
				Double locX = null;
				Double locY = null;
				// Both coordinates and the distance are set only when a longitude is present;
				// otherwise location, locX and locY stay null.
				if (owner.blockedUser.getLongitude() != null) {
					locX = owner.blockedUser.getLongitude();
					locY = owner.blockedUser.getLatitude();
					// The result of getDistance is divided by 1000 before it is formatted with a
					// "km" suffix; a getDistance result of -1 becomes -0.001 here and leaves
					// location null.
					double distanceMeters = AppUtils.getDistance(locX, locY,
							owner.latitude, owner.longitude) / 1000.0;
					if (distanceMeters != -0.001) {
						// The format keeps two decimal places, so 12.5 shows as "12.50km".
						DecimalFormat df1 = new DecimalFormat("######0.00");
						location = df1.format(distanceMeters) + "km";
					}
				}
				long bday = owner.blockedUser.getBirth();
				String homeTown = owner.blockedUser.getHometown();
				// Milliseconds since the birth time are turned into whole days and then divided by
				// 365 with integer division, so 10,000 days gives age 27.
				int age = (int) (((new Date()).getTime() - bday) / 1000
						/ 60 / 60 / 24) / 365;
				Long loctime = owner.blockedUser.getLocTime();
				String activeTime = null;
				// With no location time, activeTime stays null.
				if (loctime != null) {
					activeTime = AppUtils.formatRelativeTime(loctime);
				}
				String address = null;
				// The icon's thumbnail id is used as the avatar address, and it is null when the
				// user has no icon.
				if (owner.blockedUser.getIcon() != null) {
					address = owner.blockedUser.getIcon().getThumbnailResourceId();
				}
				people = new NearByPeople(id, address, userName, sex, age, location,
						activeTime, homeTown, locX, locY, loctime, owner.blockedUser);
				owner.peopleList.add(people);
				// The last-seen value comes from the block time, set after the row has been added.
				people.setLastSeen(owner.blockedUser.getBlockTime());
			}

			// At most the first ten rows get avatar downloads: with 4 rows downloadAvatars(0, 4)
			// runs, and with 25 rows downloadAvatars(0, 10) runs.
			int limit = 10;

			if (owner.peopleList.size() < limit) {
				limit = owner.peopleList.size();
			}
			owner.downloadAvatars(0, limit);
			break;
		}

		// Posted for every result code, so the indicators stop even when the command fails.
		TalentApplication.post(new RefreshBlacklistTask(this));
	}

}
