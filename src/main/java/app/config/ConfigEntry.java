package app.config;

import com.google.android.ump.ConsentDebugSettings;

public final class ConfigEntry {
  // Which constructor built this entry; decides what getString() returns.
  public final int type;
  public boolean flag;
  public String text;
  public Object value;

  public ConfigEntry() {
    type = 0;
  }

  /**
   * Type 1 returns text; types 0 and 2 return value, which must then be a String or null, or the
   * cast throws ClassCastException.
   */
  public final String getString() {
    switch (type) {
      case 1:
        return text;
      default:
        return (String) value;
    }
  }

  public ConfigEntry(ConfigEntry other) {
    type = 1;
    flag = other.flag;
    text = other.text;
    // The cast throws ClassCastException unless the source's value is a ConsentDebugSettings or null.
    value = (ConsentDebugSettings) other.value;
  }

  public ConfigEntry(String text, boolean flag) {
    type = 2;
    value = "com.google.android.gms";
    this.text = text;
    this.flag = flag;
  }
}
