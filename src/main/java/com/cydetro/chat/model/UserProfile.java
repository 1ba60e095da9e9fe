/*
 * Extends the inherited user model with profile details: an array of ImageInfo icons, a relation
 * code, work, school and place strings, a signature, a detail update time and an online status.
 * fromJson runs the parent parser and then reads each optional key, and toJson adds the non-null
 * fields to the parent's output. The icons array is filled either from an icons JSON array or,
 * when that key is absent, from the single icon the parent exposes through getIcon.
 */
package com.cydetro.chat.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile extends User {
    /**
     * An array rather than a list; setIcons stores the given array itself without copying.
     */
    protected ImageInfo[] icons;
    protected Integer relation; 
    protected String profession;
    protected String company;
    protected String school;
    protected String hometown;
    protected String haunt;
    protected String signature;
    protected Long detailUpdateTime;
    protected String onlineStatus;
    
	@Override
	public final String getName() {
		// Only delegates; being final stops any subclass from changing the name.
		return super.getName();
	}
    
    public final void setRelation(Integer Integer) {
        relation = Integer;
    }
    
    public final void setDetailUpdateTime(Long detailUpdateTime) {
        this.detailUpdateTime = detailUpdateTime;
    }
    
    public final void setProfession(String profession) {
        this.profession = profession;
    }
    
    public final void setIcons(ImageInfo[] images) {
        icons = images;
    }
    
    @Override
    public void fromJson(JSONObject json) {
        // Must run first: the fallback below reads getIcon after the parent has parsed its fields.
        super.fromJson(json);
        try {
            if (json.has("icons")) {
                // getJSONArray throws if icons is not an array, and the catch then skips every
                // later key.
                JSONArray array = json.getJSONArray("icons");
                // The array length matches the JSON array, e.g. two objects give two ImageInfo
                // entries, each filled by its own fromJson.
                ImageInfo[] images = new ImageInfo[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    images[i] = new ImageInfo();
                    images[i].fromJson(array.getJSONObject(i)); 
                }
                this.icons = images;
            } else {
                // With no icons key, a non-null single icon becomes a one-element array; if
                // getIcon returns null, the old icons value is kept.
                ImageInfo icon = this.getIcon();
                if (icon != null) {
                    this.icons = new ImageInfo[] { icon };
                }
            }
            // Absent keys keep their prior values rather than clearing them.
            if (json.has("relation")) {
                this.relation = json.getInt("relation");
            }
            if (json.has("profession")) {
                this.profession = json.getString("profession");
            }
            if (json.has("company")) {
                this.company = json.getString("company");
            }
            if (json.has("school")) {
                this.school = json.getString("school");
            }
            if (json.has("hometown")) {
                this.hometown = json.getString("hometown");
            }
            if (json.has("haunt")) {
                this.haunt = json.getString("haunt");
            }
            if (json.has("signature")) {
                this.signature = json.getString("signature");
            }
            if (json.has("detailUpdateTime")) {
                this.detailUpdateTime = json.getLong("detailUpdateTime");
            }
            if (json.has("onlineStatus")) {
                this.onlineStatus = json.getString("onlineStatus");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    public final void setCompany(String company) {
        this.company = company;
    }
    
    public final ImageInfo[] getIcons() {
        return icons;
    }
    
    public final Integer getRelation() {
        return relation;
    }
    
    public final void setSchool(String school) {
        this.school = school;
    }
    
    public final void setHometown(String hometown) {
        this.hometown = hometown;
    }
    
    public final String getProfession() {
        return profession;
    }
    
    public final void setHaunt(String haunt) {
        this.haunt = haunt;
    }
    
    public final String getCompany() {
        return company;
    }
    
    public final String getOnlineStatus() {
        return onlineStatus;
    }

    public final void setSignature(String signature) {
        this.signature = signature;
    }
    
    public final String getSchool() {
        return school;
    }
    
    public final String getHometown() {
        return hometown;
    }
    
    public final String getHaunt() {
        return haunt;
    }
    
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            if (icons != null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < icons.length; i++) {
                    // Writes each icon at its own index so the JSON order matches the array; every
                    // element must be non-null.
                    array.put(i, icons[i].toJson());
                }
                json.put("icons", array);
            }
            // Null fields are omitted, so the output lists only set values on top of the parent's
            // keys.
            if (relation != null) {
                json.put("relation", relation);
            }
            if (profession != null) {
                json.put("profession", profession);
            }
            if (company != null) {
                json.put("company", company);
            }
            if (school != null) {
                json.put("school", school);
            }
            if (hometown != null) {
                json.put("hometown", hometown);
            }
            if (haunt != null) {
                json.put("haunt", haunt);
            }
            if (signature != null) {
                json.put("signature", signature);
            }
            if (detailUpdateTime != null) {
                json.put("detailUpdateTime", detailUpdateTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public final String getSignature() {
        return signature;
    }
    
    public final Long getDetailUpdateTime() {
        return detailUpdateTime;
    }
}
