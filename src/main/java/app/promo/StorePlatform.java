/*
 * Store platforms a message may target, matched by string value.
 */
package app.promo;

public enum StorePlatform {

    GooglePlay("googlePlay"),

    Amazon("amazon");

    public final String value;
    StorePlatform(String s) {
        this.value = s;
    }
}
