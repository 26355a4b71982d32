/*
 * Action types for message buttons, matched by their string value.
 */
package app.promo;

public enum PromoAction {

    Dismiss("dismiss"),

    AppStore("appStore"),

    Web("web");

    public final String value;
    PromoAction(String s) {
        this.value = s;
    }
}
