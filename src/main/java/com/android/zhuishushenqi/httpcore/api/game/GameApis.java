/*
 * Declares game-section requests: category, detail, layout, rank and group listings, gift codes
 * and gift checks, posts about a game, and a mystery-box app list. Each method returns a Call that
 * the caller must enqueue or execute. The list methods that page take start and limit as plain
 * query values.
 */
package com.android.zhuishushenqi.httpcore.api.game;

import com.android.zhuishushenqi.config.AppConfig;
import com.sollalix.zhuishushenqi.model.GameCatRoot;
import com.sollalix.zhuishushenqi.model.GameDetail;
import com.sollalix.zhuishushenqi.model.GameGiftResponse;
import com.sollalix.zhuishushenqi.model.GameGiftRoot;
import com.sollalix.zhuishushenqi.model.GameGroupRoot;
import com.sollalix.zhuishushenqi.model.GameLayoutRoot;
import com.sollalix.zhuishushenqi.model.GamePostRoot;
import com.sollalix.zhuishushenqi.model.GameRoot;
import com.sollalix.zhuishushenqi.model.GamesGiftRoot;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.model.SecretAppItemRoot;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GameApis {
    String HOST = AppConfig.getUserAgent();

    @GET("/game/cat/topgames")
    Call<GameCatRoot> getGameCategory();

    @GET("/game/{gameId}")
    Call<GameDetail> getGameDetail(@Path("gameId") String gameId);

    @GET("/game/giftCodeList")
    Call<GamesGiftRoot> getGameGift(@Query("start") int start, @Query("limit") int limit);

    /**
     * Fixed query parts such as platform=android are written into the path, and Retrofit appends
     * gameId after them; for example, gameId 42 gives /gameGift/list?platform=android&gameId=42.
     */
    @GET("/gameGift/list?platform=android")
    Call<GameGiftRoot> getGameGiftList(@Query("gameId") String gameId);

    @GET("/game/group/{id}")
    Call<GameGroupRoot> getGameGroup(@Path("id") String id);

    /**
     * Takes no parameters, so the whole layout request is fixed by the path.
     */
    @GET("/game/layoutv2/?platform=android")
    Call<GameLayoutRoot> getGameLayout();

    @GET("/post/by-game")
    Call<GamePostRoot> getGamePostList(@Query("game") String game, @Query("start") int start, @Query("limit") int limit);

    @GET("/game/ranklist")
    Call<GameRoot> getGameRank(@Query("start") int start, @Query("limit") int limit);

    @GET("/game?platform=android")
    Call<GameRoot> getGamesRoot(@Query("gameId") String gameId);

    @GET("/game/layoutv2/microgame")
    Call<GameLayoutRoot> getMicroGame();

    @GET("/recommend-app/android/mystery-box")
    Call<SecretAppItemRoot> getSecretItemRoot();

    /**
     * giftId and token are sent as form fields, so FormUrlEncoded is needed.
     */
    @FormUrlEncoded
    @POST("/gameGift/check")
    Call<GameGiftResponse> postGetGameGift(@Field("giftId") String giftId, @Field("token") String token);

    /**
     * Publishes a post tied to a game, with all four values in the form body.
     */
    @FormUrlEncoded
    @POST("/post")
    Call<PostPublish> postPublishGamePost(@Field("token") String token, @Field("game") String game, @Field("block") String block, @Field("content") String content);
}
