/*
 * Reference holding mid and trid strings read from JSON; toString writes both back under the same
 * keys, and only trid has a getter.
 */
package com.cydetro.chat.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageRef{
   private String mid;
   private String trid;
   
   public final String getTrid(){
      return trid;
   }
   public final void fromJson(JSONObject json){
      try {
          // Each field is set only when its key is present and must hold a string for the cast.
          if (json.has("mid"))
              this.mid = (String) json.get("mid");
          if (json.has("trid"))
              this.trid = (String) json.get("trid");
      } catch (JSONException e1) {
          e1.printStackTrace();
      }
   }

    private JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            // A null mid or trid is left out, since put with a null value removes the key.
            json.put("mid", this.mid);
            json.put("trid",this.trid);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

   public final String toString(){
       return this.toJson().toString();
   }
}
