package app.promo;

/**
 * The argument handed to a placement's display conditions; it carries nothing yet.
 */
public final class PlacementContext {
}
