/*
 * The three answers a rate prompt can pass to RatePromptHandler.
 */
package app.promo;

public enum PromptResult {
    OK,
    NoMorePrompts,
    Later
}
