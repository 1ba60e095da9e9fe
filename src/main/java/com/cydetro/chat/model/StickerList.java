/*
 * Plain holder pairing a Moment header with an untyped items list.
 */
package com.cydetro.chat.model;

import java.util.List;

public final class StickerList{
   public Moment header;
   public List items;
}
