package events;

import app.promo.PlacementContext;

import kotlin.jvm.functions.Function1;

/**
 * The display conditions App gives its rate-prompt placement. Nothing in the tree says what they
 * test, so both let the prompt through and leave the decision to the placement's own limits.
 */
public final class PlacementFunctions {
    /**
     * Both return Boolean.TRUE for any context, null included, and never throw.
     */
    public static final Function1<PlacementContext, Boolean> CONDITION_ONE = context -> Boolean.TRUE;
    public static final Function1<PlacementContext, Boolean> CONDITION_TWO = context -> Boolean.TRUE;
}
