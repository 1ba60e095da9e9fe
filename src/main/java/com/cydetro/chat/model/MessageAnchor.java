/*
 * Anchor with an id, an int type and an int array of positions. fromJson fills each field only
 * when its key is present and rebuilds pos as a new array sized to the JSON array. setPos and
 * getPos pass the array reference as is.
 */
package com.cydetro.chat.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MessageAnchor{
   
   /**
    * The JSON key names are held in instance fields and used by fromJson.
    */
   String posKey = "pos";
   
   String idKey = "id";
   
   String typeKey = "type";
   
   private int[] pos;
   
   private String id;
   
   private int type;
   
   public final void setType(int type){
      this.type = type;
   }
   public final void setId(String id){
      this.id = id;
   }
   
   public final int getType(){
      return type;
   }
   
   public final String getId(){
      return id;
   }
   public final int[] getPos(){
      return pos;
   }
   public final void fromJson(JSONObject json){
      try {
          if (json.has(idKey))
              id = json.getString(idKey);

          if (json.has(typeKey))
              type = json.getInt(typeKey);

          if (json.has(posKey)) {
              JSONArray list = json.getJSONArray(posKey);
              pos = new int[list.length()];
              for (int i = 0; i < list.length(); i++) {
                  // Each element is cast to int, so entries must be JSON integers; e.g. [3, 7]
                  // gives pos {3, 7}.
                  pos[i] = (int) list.get(i);
              }
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
   }
   
   public final void setPos(int[] pos){
      this.pos = pos;
   }
   
}
