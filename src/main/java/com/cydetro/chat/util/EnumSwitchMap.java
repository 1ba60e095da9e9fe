/*
 * The static block fills the table, sized by the number of CommandResultType values. A
 * NoSuchFieldError on one entry is swallowed so that the other entry is still set.
 */
package com.cydetro.chat.util;

import com.bradavia.commandcenter.CommandResultType;

// Maps the result type constants to switch case labels.
final class EnumSwitchMap {
   static final int[] ordinalMap = new int[CommandResultType.values().length];

   static {
      try {
         ordinalMap[CommandResultType.SUCCESS - 1] = 1;
      } catch (NoSuchFieldError e) {
         ;
      }

      try {
         ordinalMap[CommandResultType.FAILURE - 1] = 2;
      } catch (NoSuchFieldError e) {
         ;
      }

   }
}
