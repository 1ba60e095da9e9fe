/*
 * Collects query parameters in a HashMap and appends them to a base URL on build. Parameter order
 * follows HashMap iteration, not insertion, and keys and values are appended without URL encoding.
 * Setting a key twice keeps the last value.
 */
package com.cydetro.chat.util;

import java.util.HashMap;
import java.util.Iterator;

public final class UrlBuilder {
   private StringBuilder url = new StringBuilder();
   private HashMap params = new HashMap();

   public UrlBuilder(String baseUrl) {
      this.url.append(baseUrl);
   }

   public final String build() {
      int baseLength = this.url.length();
      if(!this.params.isEmpty()) {
         this.url.append("?");
         Iterator keys = this.params.keySet().iterator();

         for(int count = 0; keys.hasNext(); ++count) {
            String key = (String)keys.next();
            if(count != 0) {
               this.url.append("&");
            }

            String value = (String)this.params.get(key);
            StringBuilder builder = this.url;
            builder.append(key + "=" + value);
         }
      }

      String result = this.url.toString();
      this.url.setLength(baseLength);
      return result;
   }

   /**
    * Null values are ignored by putDouble, putInteger and putString.
    */
   public final void putDouble(String key, Double value) {
      if(value != null) {
         this.params.put(key, Double.toString(value.doubleValue()));
      }

   }

   public final void putInteger(String key, Integer value) {
      if(value != null) {
         this.params.put(key, value.toString());
      }

   }

   /**
    * Unlike the other setters, putLong unboxes directly, so a null value throws
    * NullPointerException.
    */
   public final void putLong(String key, Long value) {
      this.params.put(key, Long.toString(value.longValue()));
   }

   public final void putString(String key, String value) {
      if(value != null) {
         this.params.put(key, value);
      }

   }

   public final void putBoolean(String key, boolean value) {
      this.params.put(key, Boolean.toString(value));
   }
}
