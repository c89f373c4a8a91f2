/*
 * Holds one rule (a pattern, allow and deny lists, and flags) with helpers for reading it.
 * readStringList turns a JSON array under a key into a list of strings. matchesRule checks a value
 * against a comma-separated pattern string.
 */
package com.galnolio.riskguard;

import android.content.Context;
import android.text.TextUtils;

import com.bangcle.andJni.JniLib1614238016;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RuleEntry
{
  public String pattern;
  public List<String> allowList;
  public List<String> denyList;
  public boolean enabled;
  public String mode;
  public boolean cached;

  public RuleEntry(Context context, String first, String second)
  {
    JniLib1614238016.cV(this, context, first, second, 105);
  }

  public final List<String> readStringList(JSONObject json, String key)
  {
    List<String> list = new ArrayList<>();
    JSONArray array = json.optJSONArray(key);
    // A missing or non-array key gives an empty list, never null.
    if (array == null) {
      return list;
    }
    for (int i = 0; i < array.length(); i++) {
      String item = array.optString(i);
      // optString returns an empty string rather than null for a missing item, so this check skips
      // nothing.
      if (item != null) {
        list.add(item);
      }
    }
    return list;
  }

  public final boolean matchesRule(String patterns, String value, Context context)
  {
    boolean empty = TextUtils.isEmpty(value);
    boolean matched = false;
    if (empty) {
      // A null or empty value never matches, not even an empty entry.
      return false;
    }
    // comma-separated entries; an empty entry matches everything
    for (String entry : patterns.split(",")) {
      // Matching is by substring in either direction or by equality with the app's package name.
      // With "com.a,x" the value "com.app" matches via "com.a". split drops trailing empty
      // entries, so "a," has none, but ",a" and "a,,b" do.
      if (entry.length() == 0 || entry.contains(value) || value.contains(entry) || context.getPackageName().equals(entry)) {
        matched = true;
        break;
      }
    }
    return matched;
  }
}
