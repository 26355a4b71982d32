/*
 * Enumerates four named config provider choices: None, Mock, Firebase and LRServer.
 */
package app.remoteconfig;

public enum ConfigProvider {
    None,
    Mock,
    Firebase,
    LRServer;

    ConfigProvider() {}
}
