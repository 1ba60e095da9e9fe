/*
 * JSON model of a link card with icon, tittle and url strings. fromJson copies only the keys
 * present and leaves the others as they were, and a null object changes nothing. toJson writes
 * only non-null fields, so both directions use the same three keys.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkCard{
   private String icon;
   private String tittle;
   private String url;

   public final String getIcon(){
      return icon;
   }
   public final String getTittle(){
      return tittle;
   }

   public final String getUrl(){
      return url;
   }

   public final void fromJson(JSONObject json){
      if (json == null)
         return;
      // Each present value must be a string; another type fails the cast with ClassCastException,
      // which the JSONException handler does not catch.
      try {
          if (json.has("icon"))
              icon = (String) json.get("icon");
          if (json.has("tittle"))
              tittle = (String) json.get("tittle");
          if (json.has("url"))
              url = (String) json.get("url");
      } catch (JSONException e) {
          e.printStackTrace();
      }
   }

   public final JSONObject toJson(){
      JSONObject json = new JSONObject();
      try {
          if (icon != null)
              json.put("icon", icon);
          if (tittle != null)
              json.put("tittle", tittle);
          if (url != null)
              json.put("url", url);
      } catch (JSONException e) {
          e.printStackTrace();
      }
      return json;
   }
}
