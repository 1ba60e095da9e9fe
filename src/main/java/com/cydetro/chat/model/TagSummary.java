/*
 * Summary for a tag parsed from JSON: the tag name, counts of new items, activities and moments,
 * and a hot list of MessageRef objects. fromJson reads each key only when it is present.
 */
package com.cydetro.chat.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TagSummary{
   private String tag;
   private Long newCount;
   private Integer activityCount;
   private Integer momentCount;
   private List hot;//List<MessageRef>
   
   public final String getTag(){
      return tag;
   }
   public final void setTag(String tag){
      this.tag = tag;
   }
   public final void fromJson(JSONObject json){
      try {
          if (json.has("tag"))
              tag = (String) json.get("tag");

          // A present hot key replaces the list with a new one, so an empty array gives an empty
          // list, while an absent key keeps the old list, null at first.
          if (json.has("hot")) {

              JSONArray hotArray = json.getJSONArray("hot");
              hot = new ArrayList();
              for (int i = 0; i < hotArray.length(); i++) {
                  // Each element must be a JSON object, otherwise the cast throws
                  // ClassCastException.
                  JSONObject hotObject = (JSONObject) hotArray.get(i);
                  MessageRef messageRef = new MessageRef();
                  messageRef.fromJson(hotObject);
                  hot.add(messageRef);
              }
          }
          // newCount goes through Number, so any numeric JSON value fits, e.g. 5 gives 5L, while
          // activityCount and momentCount must be exactly Integer, so a long or double there fails
          // the cast.
          if (json.has("newCount"))
              newCount = ((Number) json.get("newCount")).longValue();
          if (json.has("activityCount"))
              activityCount = (Integer) json.get("activityCount");
          if (json.has("momentCount"))
              momentCount = (Integer) json.get("momentCount");
      } catch (JSONException e) {
          e.printStackTrace();
      }
   }
   public final List getHot(){
      return hot;
   }
   public final Long getNewCount(){
      return newCount;
   }
   public final Integer getActivityCount(){
      return activityCount;
   }
   public final Integer getMomentCount(){
      return momentCount;
   }
}
