/*
 * Image origins for in-app messages, each matched by its string value.
 */
package app.promo;

public enum ImageSource {

    Asset("asset"),

    Resources("resources");

    public final String value;
    ImageSource(String s) {
        this.value = s;
    }
}
