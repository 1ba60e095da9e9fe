/*
 * Plain holder for one chat list entry: title, subtitle, summary, timestamp, extra text and an
 * ImageInfo icon, each set and read through accessors. It does not override the JSON methods, so
 * toJson and fromJson carry only the inherited id.
 */
package com.cydetro.chat.model;

public final class ChatItem extends BaseModel {
    protected String title;
    protected String subtitle;
    protected String summary;
    /**
     * Boxed Long, so null means no timestamp was set.
     */
    protected Long timestamp;
    protected String extra;
    /**
     * Stored and returned as the same reference; nothing here fills it from JSON.
     */
    protected ImageInfo icon;
    
    public final String getTitle() {
        return title;
    }
    
    public final void setIcon(ImageInfo icon) {
        this.icon = icon;
    }
    
    public final void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }
    
    public final void setTitle(String title) {
        this.title = title;
    }
    
    public final String getSubtitle() {
        return subtitle;
    }
    
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
    
    public final String getSummary() {
        return summary;
    }
    
    public final void setSummary(String summary) {
        this.summary = summary;
    }
    
    public final void setExtra(String extra) {
        this.extra = extra;
    }
    
    public final Long getTimestamp() {
        return timestamp;
    }
    
    public final String getExtra() {
        return extra;
    }
    
    public final ImageInfo getIcon() {
        return icon;
    }
}
