/*
 * Writes a String, or a Throwable's stack trace, to the Android log under a tag built from
 * "Controller " and an optional subtag. The tag is cut to 23 characters, and long messages are
 * split into pieces.
 */
package com.galnolio.riskguard;

import android.util.Log;

import com.bangcle.andJni.JniLib1614238016;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger
{
  public static void logChunked(int priority, String subTag, Object payload)
  {
    String tag = "Controller ";
    int start = 0;
    if (subTag != null) {
      // With subTag "Net" the tag becomes "Controller .Net", 15 characters, and the space before
      // the dot is kept.
      tag = String.format("%s.%s", "Controller ", subTag);
    }
    // log tags are limited to 23 characters
    if (tag.length() > 23) {
      tag = tag.substring(0, 23);
    }
    String message = null;
    // A payload of any other type, or null, leaves message null, so nothing is logged.
    if (payload instanceof String) {
      message = (String) payload;
    } else if (payload instanceof Throwable) {
      Throwable throwable = (Throwable) payload;
      StringWriter writer = new StringWriter();
      throwable.printStackTrace(new PrintWriter(writer));
      message = writer.getBuffer().toString();
    }
    if (message == null) {
      return;
    }
    // A message of exactly 4000 characters goes through the loop and is written as a single piece.
    if (message.length() < 4000) {
      Log.println(priority, tag, message);
      return;
    }
    // long messages are written in 4000 character pieces
    int end;
    // For 9000 characters the pieces are 0-4000, 4000-8000 and 8000-9000; clamping end keeps the
    // last substring in range.
    for (; start < message.length(); start = end) {
      end = start + 4000;
      if (end >= message.length()) {
        end = message.length();
      }
      Log.println(priority, tag, message.substring(start, end));
    }
  }

  public static void log(String message)
  {
    JniLib1614238016.cV(message, 113);
  }
}
