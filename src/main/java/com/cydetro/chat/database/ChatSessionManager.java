/*
 * Process-wide singleton that holds the signed-in session's in-memory state and runs login and
 * logout against RuntimeStorage. The two login methods read the stored credentials and login type,
 * build a Command for the user module and hand it to CommandCenter. Both lock this same instance,
 * so concurrent callers run one at a time. logout is static: it copies profile, account and
 * location details from RuntimeStorage into a GeoLocation, saves that through AccountDao into
 * LoginAccountsTable, clears the stored credentials and stops the push services. Static helpers
 * look up members, profiles and groups through ServiceLocator caches, and getHttpParams hands out
 * one shared HttpParams with fixed timeouts.
 */
package com.cydetro.chat.database;

import android.app.Service;
import android.content.Context;

import com.cydetro.chat.config.ContactGroupCache;
import com.cydetro.chat.config.ContactGroupMemberCache;
import com.cydetro.chat.config.MiscCache;
import com.cydetro.chat.config.RuntimeStorage;
import com.cydetro.chat.config.UserStorage;
import com.cydetro.chat.dao.entity.AccountDao;
import com.cydetro.chat.dao.schema.LoginAccountsTable;
import com.cydetro.chat.entity.ContactAvatar;
import com.cydetro.chat.model.GeoLocation;
import com.cydetro.chat.model.GroupInfo;
import com.cydetro.chat.model.GroupMember;
import com.cydetro.chat.model.ImageInfo;
import com.cydetro.chat.model.LoginInfo;
import com.cydetro.chat.model.UserProfile;
import com.cydetro.chat.util.AppUtils;
import com.cydetro.services.push.HailStormService;
import com.cydetro.services.push.PushNotificationService;
import com.bradavia.commandcenter.Command;
import com.bradavia.commandcenter.CommandCenter;
import com.bradavia.commandcenter.CommandResult;
import com.bradavia.commandcenter.CommandResultType;
import com.bradavia.exception.FrameworkException;

import chat.format.TemplateResources;
import chat.locator.ServiceLocator;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.http.client.methods.HttpPut;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public final class ChatSessionManager extends TemplateResources {
	/**
	 * Keyed flags; hasFlag tests only whether a key is present, and getFlags exposes this same map
	 * for callers to modify.
	 */
	private Map flags;
	private HashSet blockedIds;
	private ContactAvatar avatar;
	private HashSet friendIds;
	public HttpPut putRequest;
	private HttpParams httpParams;
	private static ChatSessionManager instance;
	private boolean firstLaunch;
	public int loginAttempts;
	public int connectRetries;
	public int sendRetries;
	public int syncRetries;
	public int reconnectCount;
	public boolean loginInProgress;
	public String username;
	public String passwordHash;
	public Integer userType;
	public String statusText;
	public boolean connected;
	public String deviceId;
	private Long loginTime;

	/**
	 * Only getInstance calls this constructor; every counter starts at zero, statusText at "No",
	 * connected at true and firstLaunch at true.
	 */
	private ChatSessionManager() {
		this.blockedIds = new HashSet();
		this.friendIds = new HashSet();
		this.flags = new HashMap();
		this.firstLaunch = true;
		this.loginAttempts = 0;
		this.connectRetries = 0;
		this.sendRetries = 0;
		this.syncRetries = 0;
		this.reconnectCount = 0;
		this.loginInProgress = false;
		this.username = null;
		this.passwordHash = null;
		this.userType = null;
		this.statusText = "No";
		this.connected = true;
		this.deviceId = null;
	}

	public final void setLoginTime(Long loginTime) {
		this.loginTime = loginTime;
	}

	/**
	 * Returns true for any key present in flags, even one mapped to null or false; the mapped
	 * value itself is never read.
	 */
	public final Boolean hasFlag(String key) {
		boolean hasFlag = false;
		if (flags.containsKey(key)) {
			hasFlag = true;
		}
		return hasFlag;
	}

	/**
	 * Returns the live map rather than a copy, so keys that callers add here are what hasFlag
	 * later sees.
	 */
	public final Map getFlags() {
		return flags;
	}

	/**
	 * Both id sets are returned directly, so callers add and remove ids on the shared instance
	 * state.
	 */
	public final HashSet getBlockedIds() {
		return blockedIds;
	}

	public final HashSet getFriendIds() {
		return friendIds;
	}

	/**
	 * Sends a login for the stored account using onlyLogin for email or facebookOnlyLogin for
	 * Facebook; neither command carries the trailing true that requestLogin adds.
	 */
	public final CommandResult requestSilentLogin() {
		Command command = null;
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		// The session id is read before the lock is taken, so a caller that waited behind another
		// login on this instance can tell whether that login already replaced the session.
		String sessionBeforeLock = runtimeStorage.getSessionId();

		synchronized (this) {
			String sessionAfterLock = runtimeStorage.getSessionId();

			// A null id becomes "", so null before and null after compare equal; with null before
			// and "abc" after, "" is compared with "abc" and the FAILED result is returned.
			String localSession = sessionBeforeLock != null ? sessionBeforeLock
					: "";
			String currentSession = sessionAfterLock != null ? sessionAfterLock
					: "";
			// The session changed while waiting for the lock, so no new login is sent.
			if (!localSession.equals(currentSession)) {
				CommandResult sessionMismatchResult = new CommandResult();
				// The FAILED result carries RuntimeStorage's current user as its value rather than
				// null.
				sessionMismatchResult.setValue(runtimeStorage.getUser());
				sessionMismatchResult.setCode(CommandResultType.FAILED);
				return sessionMismatchResult;
			}

			String username = runtimeStorage.getAccount();
			String password = runtimeStorage.getPassword();
			String facebookUid = runtimeStorage.getFacebookAccount();

			// Only "login_type_email" and "login_type_facebook" select a command; email login
			// sends account, password and device token, while Facebook login sends the Facebook
			// uid and device token.
			String loginType = runtimeStorage.getLoginType();
			if (loginType.equals("login_type_email")) {
				command = new Command("IUserModule", "onlyLogin", username,
						password, runtimeStorage.getDeviceToken());
			} else if (loginType.equals("login_type_facebook")) {
				command = new Command("IUserModule", "facebookOnlyLogin",
						facebookUid, runtimeStorage.getDeviceToken());
			}
			return CommandCenter.getInstance().dispatch(command);
		}
	}

	/**
	 * Same session check and login-type choice as requestSilentLogin, but dispatches login or
	 * facebookLogin with a trailing true argument; both methods lock this instance, so their
	 * locked sections never overlap.
	 */
	public final CommandResult requestLogin() {
		Command command = null;
		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();
		// Like requestSilentLogin, a session id that changed while this call waited for the lock
		// returns the stored user as FAILED instead of dispatching a second login.
		String sessionBeforeLock = runtimeStorage.getSessionId();

		synchronized (this) {
			String sessionAfterLock = runtimeStorage.getSessionId();

			String localSession = sessionBeforeLock != null ? sessionBeforeLock
					: "";
			String currentSession = sessionAfterLock != null ? sessionAfterLock
					: "";
			if (!localSession.equals(currentSession)) {
				CommandResult sessionMismatchResult = new CommandResult();
				sessionMismatchResult.setValue(runtimeStorage.getUser());
				sessionMismatchResult.setCode(CommandResultType.FAILED);
				return sessionMismatchResult;
			}

			String username = runtimeStorage.getAccount();
			String password = runtimeStorage.getPassword();
			String facebookUid = runtimeStorage.getFacebookAccount();

			String loginType = runtimeStorage.getLoginType();
			if (loginType.equals("login_type_email")) {
				command = new Command("IUserModule", "login", username,
						password, runtimeStorage.getDeviceToken(), true);
			} else if (loginType.equals("login_type_facebook")) {
				command = new Command("IUserModule", "facebookLogin",
						facebookUid, runtimeStorage.getDeviceToken(), true);
			}
			return CommandCenter.getInstance().dispatch(command);
		}
	}

    /**
     * Each static lookup resolves its cache from ServiceLocator on every call; this one returns
     * the member record for an account within a group.
     */
    public static GroupMember fetchAccount(String accountId, String groupId) throws FrameworkException {
        return ((ContactGroupMemberCache) ServiceLocator.getInstance().get(ContactGroupMemberCache.class)).getMember(accountId, groupId);
    }

    public static UserProfile fetchProfile(String userId) throws FrameworkException {
        UserStorage userStorage = (UserStorage) ServiceLocator.getInstance().get(UserStorage.class);
        return userStorage.getUser(userId);
    }

    /**
     * Returns the GroupInfo that ContactGroupCache.findGroup gives for chatId.
     */
    public static GroupInfo fetchMessageRecord(String chatId) throws FrameworkException {
        return ((ContactGroupCache) ServiceLocator.getInstance().get(ContactGroupCache.class)).findGroup(chatId);
    }

    /**
     * Returns the same singleton as getInstance.
     */
    public static ChatSessionManager getInstance2() {
        return getInstance();
    }

    /**
     * The push service's context is the third fallback of getAvailableContext.
     */
    public final void attachService(Service service) {
        setTertiaryContext(service);
    }

    /**
     * The TCP push service's context is the second fallback of getAvailableContext.
     */
    public final void fetchProfile(Context context) {
        setSecondaryContext(context);
    }

    /**
     * Creates the single instance lazily; the method is synchronized, so two threads calling it
     * first at the same moment cannot build two managers.
     */
    public static synchronized ChatSessionManager getInstance() {
        if (instance == null) {
			instance = new ChatSessionManager();
		}
        return instance;
    }

    /**
     * Each value is read into the GeoLocation snapshot before its setter nulls it in storage. With
     * no stored user the profile fields are skipped, but account, login type and location are
     * still recorded.
     */
    public static void logout() {
        GeoLocation geoLocationInfo = new GeoLocation();

		RuntimeStorage runtimeStorage = RuntimeStorage.getInstance();

		UserProfile userProfile = runtimeStorage.getUser();
        if (userProfile != null) {
            String userId = userProfile.getId();
            if (userId != null) {
				geoLocationInfo.setId(userId);
			}
            
            geoLocationInfo.setAddressInfo(userProfile);
            
			List loginAccounts = userProfile.getAccounts();
			for (int i = 0; i < loginAccounts.size(); i++) {
				LoginInfo loginInfo = (LoginInfo) loginAccounts.get(i);
				// Only accounts whose type is "miss" supply the address; if several match, the
				// last one with a non-null account wins because each overwrites the one before.
				if (loginInfo.getType().equals("miss")) {
					String email = loginInfo.getAccount();
					if (email != null) {
						geoLocationInfo.setAddress(email);
					}
				}
			}
            
			// Profile name goes to setDetail, gender to setAccuracy and birth to setCreateTime;
			// each is copied only when non-null, so otherwise the GeoLocation keeps its own value.
			String userBio = userProfile.getName();
			if (userBio != null) {
				geoLocationInfo.setDetail(userBio);
			}
			
			Integer userAge = userProfile.getGender();
			if (userAge != null) {
				geoLocationInfo.setAccuracy(userAge);
			}
			
			Long accountCreationTime = userProfile.getBirth();
			if (accountCreationTime != null) {
				geoLocationInfo.setCreateTime(accountCreationTime);
			}
            
			ImageInfo imageInfo = userProfile.getIcon();
			if (imageInfo != null) {
				geoLocationInfo.setImage(imageInfo);
			}
            // The stored user is cleared only after every profile field has been copied.
            runtimeStorage.setUser(null);
      }

        // The account is copied into the title before it is nulled; the login type is copied but
        // left in storage.
        String userEmail = runtimeStorage.getAccount();
        if (userEmail != null) {
			geoLocationInfo.setTitle(userEmail);
			runtimeStorage.setAccount(null);
		}

        String loginType = runtimeStorage.getLoginType();
        if (loginType != null) {
			geoLocationInfo.setUrl(loginType);
		}
        
        Double currentLongitude = runtimeStorage.getLongitude();
        if (currentLongitude != null) {
			geoLocationInfo.setLongitude(currentLongitude);
		}
        
        Double currentLatitude = runtimeStorage.getLatitude();
        if (currentLatitude != null) {
			geoLocationInfo.setLatitude(currentLatitude);
		}
        
        String currentCountry = runtimeStorage.getCountryLocated();
        if (currentCountry != null) {
			geoLocationInfo.setCountry(currentCountry);
		}
        
        String currentCity = runtimeStorage.getCityLocated();
        if (currentCity != null) {
			geoLocationInfo.setCity(currentCity);
		}
        
        String currentProvince = runtimeStorage.getStateLocated();
        if (currentProvince != null) {
			geoLocationInfo.setState(currentProvince);
		}
        
        // Update time is the moment of logout, in epoch milliseconds.
        geoLocationInfo.setUpdateTime(Long.valueOf(System.currentTimeMillis()));
        // Credentials, follow and friend lists and visitor state are cleared, and notification
        // sound and vibrate are turned back on; commit runs once after all of these setters.
        runtimeStorage.setAccountUser(Boolean.valueOf(false));
        runtimeStorage.setPassword(null);
        runtimeStorage.setFacebookAccount(null);
        runtimeStorage.setFollowings(null);
        runtimeStorage.setFriendUserIds(null);
        runtimeStorage.setNotificationSound(true);
        runtimeStorage.setNotificationVibrate(true);
        runtimeStorage.setHasNewVisitors(Boolean.valueOf(false));
        runtimeStorage.setMaxVisitorTime(null);
        runtimeStorage.commit();

        ServiceLocator.getInstance().put("visitor", false);

		ServiceLocator.getInstance().get(MiscCache.class);
		// A failure to save the account record is printed and swallowed, so the visitor cache is
		// still cleared and the push services are still stopped.
		try {
			LoginAccountsTable accountsTable = (LoginAccountsTable) MiscCache.getDao(LoginAccountsTable.class);
			AccountDao accountDao = new AccountDao();
			accountDao.copyFrom(geoLocationInfo);
			accountsTable.save(accountDao);
		} catch (FrameworkException e) {
			e.printStackTrace();
		}
		AppUtils.clearVisitorCacheDir();
        // Each push service is terminated only if its instance currently exists.
        if (HailStormService.getInstance() != null) {
			HailStormService.getInstance().terminate();
		}

		if (PushNotificationService.getInstance() != null) {
			PushNotificationService.getInstance().terminate();
		}
    }

    /**
     * Creates the avatar only when it is absent, so repeated calls keep the same ContactAvatar;
     * getAvatar returns null before the first call and after clearAvatar.
     */
    public final void initAvatar() {
		if (this.avatar == null) {
			this.avatar = new ContactAvatar();
		}
    }

    public final ContactAvatar getAvatar() {
        return this.avatar;
    }

	public final void clearAvatar() {
		if (this.avatar != null) {
			this.avatar = null;
		}
	}
	
	public static Integer fetchUserType() {
		return ((ContactGroupCache) ServiceLocator.getInstance().get(ContactGroupCache.class)).countOwnedGroups();
	}
	
    /**
     * One HttpParams is created on first use and shared. Both connect and socket timeouts are
     * reset to 30000 ms (30 s) on every call, so any other value a caller set for them is
     * overwritten.
     */
    public final HttpParams getHttpParams() {
    	if (this.httpParams == null) {
			this.httpParams = new BasicHttpParams();
		}
    	HttpConnectionParams.setConnectionTimeout(this.httpParams, 30000);
    	HttpConnectionParams.setSoTimeout(this.httpParams, 30000);
    	return this.httpParams;
    }
}
