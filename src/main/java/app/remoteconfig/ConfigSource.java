/*
 * Typed key lookups plus a fetch trigger, implemented by both config sources in this package.
 */
package app.remoteconfig;

public interface ConfigSource {
    boolean getBoolean(String str);

    int getInt(String str);

    long getLong(String str);

    String getString(String str);

    void fetch();
}
