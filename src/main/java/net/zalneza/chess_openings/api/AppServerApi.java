/*
 * Declares two server calls as a Retrofit interface: one fetches a game by id, the other fetches a
 * page of games for a node, with filter and ordering query parameters.
 */
package net.zalneza.chess_openings.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface AppServerApi {
    @GET("games/id/{gameId}/")
    Call<ApiGame> getGame(@Path("gameId") long gameId);

    @GET("games/ndrefsv3/{nodeId}/{page}/")
    Call<ApiGameList> getGames(@Path("nodeId") int nodeId, @Path("page") int page, @Query("f") String f, @Query("fd") String fd, @Query("orderBy") String orderBy);
}
