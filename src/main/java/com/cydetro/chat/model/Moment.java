/*
 * A post in a feed. fromJson fills the text, author, first icon, cities, colors, counts, like
 * state, liking users, tags, type and a link card from one JSON object, and toJson writes the same
 * keys back, leaving out null fields. After parsing, buildTagSpans finds every "#tag" occurrence
 * of the post's tags in its text and keeps the results for getTagSpans, while findTagSpans runs
 * the same search on any given text without storing it. Nested objects go through User, ImageInfo
 * and LinkCard parsing and output.
 */
package com.cydetro.chat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.bradavia.data.ParamMap;

import chat.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Moment extends BaseModel implements Serializable {
    private static final String TAG = Moment.class.getSimpleName();

    /**
     * Read from the "id" key and returned by getId2; toJson here does not write it back.
     */
    private String momentId;

    private User user;

    private ImageInfo icon;

    private String text;

    private Integer fontColor;

    private Integer backgroundColor;

    private Long postTime;

    private Integer likeCount;

    private Integer commentCount;

    private Boolean liked;

    /**
     * The liking users, keyed by each user's getId() and filled from the likeUsers array.
     */
    private ParamMap likeUsers;

    private List tags;

    private List cities;

    private String locateBy;

    private Integer type;

    private LinkCard link;

    /**
     * MessageAnchor spans rebuilt on every fromJson, each with type 3, the tag as id and a {start,
     * length} position whose length counts the leading '#'.
     */
    private List tagSpans;

    public final String getId2() {
        return momentId;
    }

    public final void setUser(User user) {
        this.user = user;
    }

    public final void setIcon(ImageInfo icon) {
        this.icon = icon;
    }

    public final void setLikeUsers(ParamMap likeUsers) {
        this.likeUsers = likeUsers;
    }

    public final void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public final void setFontColor(Integer fontColor) {
        this.fontColor = fontColor;
    }

    public final void setCities(List cities) {
        this.cities = cities;
    }

    public final void setPostTime(Long postTime) {
        this.postTime = postTime;
    }

    public final void setText(String text) {
        this.text = text;
    }

    @Override
    public final void fromJson(JSONObject json) {
        super.fromJson(json);

        try {
            if (json.has("id")) {
                this.momentId = json.getString("id");
            }

            if (json.has("user")) {
                JSONObject userJson = json.getJSONObject("user");
                User user = new User();
                user.fromJson(userJson);
                this.user = user;
            }

            if (json.has("city")) {
                JSONArray cityArray = json.getJSONArray("city");
                // The list is assigned before it is filled, so a failure part way leaves the
                // cities read so far.
                this.cities = new ArrayList();
                for (int i = 0; i < cityArray.length(); i++) {
                    this.cities.add(i, cityArray.getString(i));
                }
            }

            // Only the first icon is kept. An empty "icons" array is skipped.
            if (json.has("icons") && json.getJSONArray("icons").length() > 0) {
                JSONArray iconArray = json.getJSONArray("icons");

                JSONObject iconJson = iconArray.getJSONObject(0);

                ImageInfo iconInfo = new ImageInfo();
                iconInfo.fromJson(iconJson);

                this.icon = iconInfo;
            }

            if(json.has("text")) {
                // A text value that is not a string raises ClassCastException, which escapes the
                // JSONException catch and also skips buildTagSpans.
                this.text = (String)json.get("text");
            }

            if(json.has("fontColor")) {
                // getInt also accepts numeric strings; the cast only boxes the result.
                this.fontColor = (Integer) json.getInt("fontColor");
            }

            if(json.has("backgroundColor")) {
                this.backgroundColor = (Integer) json.getInt("backgroundColor");
            }

            if(json.has("postTime")) {
                this.postTime = json.getLong("postTime");
            }

            if(json.has("commentCount")) {
                this.commentCount = (Integer) json.getInt("commentCount");
            }

            if(json.has("likeCount")) {
                this.likeCount = (Integer) json.getInt("likeCount");
            }

            if(json.has("liked")) {
                this.liked = json.getBoolean("liked");
            }

            if(json.has("locateBy")) {
                this.locateBy = json.getString("locateBy");
            }

            if(json.has("likeUsers")) {
                JSONArray userArray = json.getJSONArray("likeUsers");
                ParamMap params = new ParamMap();
                // Assigned before the loop, so a JSONException on a later entry keeps the users
                // already added and skips every key after likeUsers.
                this.likeUsers = params;

                for (int i = 0; i < userArray.length(); i ++) {
                    JSONObject jo = userArray.getJSONObject(i);
                    User u = new User();
                    u.fromJson(jo);
                    params.put(u.getId(), u);
                }
            }

            if (json.has("tags")) {
                JSONArray tagArray = json.getJSONArray("tags");
                this.tags = new ArrayList();
                for (int i = 0; i < tagArray.length(); i++) {
                    String item = (String) tagArray.get(i);
                    this.tags.add(item);
                }
            }

            if (json.has("type")) {
                this.type = json.getInt("type");
            }

            if (json.has("url")) {
                // getJSONObject throws unless url holds an object; since this is the last key, the
                // exception is logged after all other keys have been read.
                JSONObject linkJson = json.getJSONObject("url");
                if (linkJson != null) {
                    LinkCard link = new LinkCard();
                    link.fromJson(linkJson);
                    this.link = link;
                }
            }

        } catch (JSONException e1) {
            e1.printStackTrace();
            Logger.error(TAG, "Parse moment failed, " + e1.getMessage() + " json " + json);
        }

        // Runs after the try, even when parsing stopped early, so spans reflect whatever text and
        // tags were read. Without text no spans are built.
        buildTagSpans(text);
    }

    // Records the position and length of every "#tag" occurrence in the content.
    private void buildTagSpans(String content) {
        // Existing spans are replaced, so a second fromJson on the same object starts a new set.
        tagSpans = new ArrayList();

        // Without text or tags nothing is searched, leaving an empty list rather than null.
        if (content != null && tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i ++) {
                // Worked example: text "hi #cat and #cat" with tags ["cat"] searches for "#cat"
                // (length 4), finds it at 3 giving pos {3,4}, resumes at 7, finds it at 12 giving
                // {12,4}, resumes at 16 and stops on -1.
                String tag = "#" + (String) tags.get(i);
                int lastIndex = 0;

                while(lastIndex != -1){
                    // indexOf checks no word boundary, so tag cat also matches the start of
                    // "#catfish"; spans are added tag by tag in the order of tags, not sorted by
                    // position.
                    lastIndex = content.indexOf(tag,lastIndex);

                    if(lastIndex != -1){
                        MessageAnchor anchor = new MessageAnchor();
                        anchor.setId((String) tags.get(i));
                        anchor.setType(3);
                        anchor.setPos(new int[]{lastIndex, tag.length()});
                        tagSpans.add(anchor);

                        // Resuming after the whole match records each occurrence once and moves
                        // the search past it.
                        lastIndex += tag.length();
                    }
                }
            }
        }
    }

    public final User getUser() {
        return user;
    }

    public final void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }

    public final void setTags(List tags) {
        this.tags = tags;
    }

    public final void setLocateBy(String locateBy) {
        this.locateBy = locateBy;
    }

    public final ImageInfo getIcon() {
        return icon;
    }

    public final void setLikeCount(Integer likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Runs the same search over a caller's text and returns a new list without touching the stored
     * spans. content is used without a null check, so it must not be null when tags is non-empty.
     * The span length is tag.length() + 1 to count the '#', which gives the same pos values as
     * buildTagSpans.
     */
    public final List findTagSpans(String content) {
        List tagSpans = new ArrayList();

        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                String tag = (String)tags.get(i);
                int lastIndex = 0;

                while(lastIndex != -1){
                    lastIndex = content.indexOf("#" + tag, lastIndex);

                    if(lastIndex != -1){
                        MessageAnchor anchor = new MessageAnchor();
                        anchor.setId(tag);
                        anchor.setType(3);
                        anchor.setPos(new int[]{lastIndex, tag.length() +1});
                        tagSpans.add(anchor);

                        lastIndex += tag.length();
                    }
                }
            }
        }

        return tagSpans;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final List getCities() {
        return cities;
    }

    public final String getText() {
        return text;
    }

    public final Integer getFontColor() {
        return fontColor;
    }

    public final Long getPostTime() {
        return postTime;
    }

    public final Integer getCommentCount() {
        return commentCount;
    }

    @Override
    public final JSONObject toJson() {
        // Keys are written only for non-null fields, so output from a sparse object stays sparse.
        JSONObject json = super.toJson();

        try {
            if (this.user != null) {
                json.put("user", this.user.toJson());
            }

            if (this.icon != null) {
                // The single icon goes out as a one-element icons array, matching fromJson, which
                // keeps only index 0.
                json.put("icons", new JSONArray().put(this.icon.toJson()));
            }

            if (this.cities != null) {
                JSONArray cityArray = new JSONArray();
                for (int i = 0; i < this.cities.size(); i++) {
                    // Each city is written as the plain string that fromJson reads back.
                    cityArray.put(i, this.cities.get(i));
                }
                json.put("city", cityArray);
            }

            if (this.text != null) {
                json.put("text", this.text);
            }

            if (this.fontColor != null) {
                json.put("fontColor", this.fontColor);
            }

            if (this.backgroundColor != null) {
                json.put("backgroundColor", this.backgroundColor);
            }

            if (this.postTime != null) {
                json.put("postTime", this.postTime);
            }

            if (this.commentCount != null) {
                json.put("commentCount", this.commentCount);
            }

            if (this.likeCount != null) {
                json.put("likeCount", this.likeCount);
            }

            if (this.liked != null) {
                json.put("liked", this.liked);
            }

            if (this.locateBy != null) {
                json.put("locateBy", this.locateBy);
            }

            if (likeUsers != null) {
                JSONArray userArray = new JSONArray();
                // Walks the map by position with size() and valueAt() and writes each User's own
                // JSON; the map keys are not written.
                for (int i = 0; i < likeUsers.size(); i++) {
                    User u = (User)likeUsers.valueAt(i);
                    userArray.put(i, u.toJson());
                }

                json.put("likeUsers", userArray);
            }

            if (tags != null) {
                JSONArray tagArray = new JSONArray();
                for (int i = 0; i < tags.size(); i++) {
                    tagArray.put(i, tags.get(i));
                }

                json.put("tags", tagArray);
            }

            if (type != null) {
                json.put("type", this.type);
            }

            if (link != null) {
                // The link card is written under url, the same key fromJson reads it from.
                json.put("url", this.link.toJson());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    public final Integer getLikeCount() {
        return likeCount;
    }

    public final Boolean getLiked() {
        return liked;
    }

    public final String getLocateBy() {
        return locateBy;
    }

    public final ParamMap getLikeUsers() {
        return likeUsers;
    }

    public final List getTags() {
        return tags;
    }

    public final Integer getType() {
        return type;
    }

    public final LinkCard getLink() {
        return link;
    }

    public final List getTagSpans() {
        return tagSpans;
    }
}
