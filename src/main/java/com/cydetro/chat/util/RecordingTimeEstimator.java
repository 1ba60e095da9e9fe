/*
 * Estimates how many seconds of recording remain at a fixed byte rate, limited by free external
 * storage and by a target file's size cap. Call setBitrate before getRemainingTime, because the
 * rate is the divisor and a zero rate divides by zero. Call reset before each session. getStatus
 * then reports 1 when the file cap limits first and 2 when storage does.
 */
package com.cydetro.chat.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public final class RecordingTimeEstimator {
   private int bytesPerSecond;
   private long freeSpaceTimestamp;
   private long lastFileSize;
   private long lastFreeBlocks;
   private long fileSizeTimestamp;
   private int state;
   private File targetFile;
   private long targetSize;

   public final void reset() {
      this.state = 0;
      this.freeSpaceTimestamp = -1L;
      this.fileSizeTimestamp = -1L;
   }

   /**
    * Converts bits per second to bytes; for example, 128000 becomes 16000.
    */
   public final void setBitrate(int bitrate) {
      this.bytesPerSecond = bitrate / 8;
   }

   public final void setTarget(File file, long maxSize) {
      this.targetFile = file;
      this.targetSize = maxSize;
   }

   public final long getRemainingTime() {
      long now = System.currentTimeMillis();
      StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
      // 32 blocks are held back as a reserve, and a negative result is floored at 0.
      long availableBlocks = statFs.getAvailableBlocks() - 32L;
      long blockSize = statFs.getBlockSize();
      long remaining = availableBlocks;
      if(availableBlocks < 0L) {
         remaining = 0L;
      }

      // The timestamp moves only when the free block count changes, so between changes the
      // estimate counts down by the elapsed seconds. Example: 1000 blocks of 4096 bytes at 16000
      // bytes/s gives 256 s, minus the seconds since the count last changed.
      if(this.freeSpaceTimestamp == -1L || remaining != this.lastFreeBlocks) {
         this.freeSpaceTimestamp = now;
         this.lastFreeBlocks = remaining;
      }

      // seconds left before the storage is full
      remaining = this.lastFreeBlocks * blockSize / (long)this.bytesPerSecond - (now - this.freeSpaceTimestamp) / 1000L;
      if(this.targetFile == null) {
         this.state = 2;
      } else {
         this.targetFile = new File(this.targetFile.getAbsolutePath());
         long fileSize = this.targetFile.length();
         // Uses the same countdown scheme for the file: fileSizeTimestamp moves only when the
         // file's length changes, and one more second is subtracted as a margin.
         if(this.fileSizeTimestamp == -1L || fileSize != this.lastFileSize) {
            this.fileSizeTimestamp = now;
            this.lastFileSize = fileSize;
         }

         // seconds left before the file reaches its size limit
         long fileRemaining = (this.targetSize - fileSize) / (long)this.bytesPerSecond - (now - this.fileSizeTimestamp) / 1000L - 1L;
         byte newState;
         // Ties go to the file cap, and the smaller of the two estimates is returned.
         if(remaining >= fileRemaining) {
            newState = 1;
         } else {
            newState = 2;
         }

         this.state = newState;
         remaining = Math.min(remaining, fileRemaining);
      }

      return remaining;
   }

   public final int getStatus() {
      return this.state;
   }
}
