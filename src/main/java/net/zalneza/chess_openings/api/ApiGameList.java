/*
 * Holds one page of a game search result: the matching games, a second list named gamesSamePos,
 * the page number and page size, and whether more pages follow.
 */
package net.zalneza.chess_openings.api;

import java.util.ArrayList;
import java.util.List;

public final class ApiGameList {
    private boolean hasMorePages;
    private int page;
    private int resultsPerPage;
    /**
     * Both lists start empty, so a page read without them has no games rather than null. The
     * setters can still replace them with any list, null included.
     */
    private List<ApiGame> games = new ArrayList();
    private List<ApiGame> gamesSamePos = new ArrayList();

    public final List<ApiGame> getGames() {
        return this.games;
    }

    public final List<ApiGame> getGamesSamePos() {
        return this.gamesSamePos;
    }

    public final boolean getHasMorePages() {
        return this.hasMorePages;
    }

    public final int getPage() {
        return this.page;
    }

    public final int getResultsPerPage() {
        return this.resultsPerPage;
    }

    public final void setGames(List<ApiGame> games) {
        this.games = games;
    }

    public final void setGamesSamePos(List<ApiGame> gamesSamePos) {
        this.gamesSamePos = gamesSamePos;
    }

    public final void setHasMorePages(boolean hasMorePages) {
        this.hasMorePages = hasMorePages;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final void setResultsPerPage(int resultsPerPage) {
        this.resultsPerPage = resultsPerPage;
    }
}
