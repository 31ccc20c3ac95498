package com.drararel.trangtv.api;

import com.drararel.trangtv.api.models.AppConfigs;
import com.drararel.trangtv.api.models.AuthenData;
import com.drararel.trangtv.api.models.BoxContent;
import com.drararel.trangtv.api.models.Channel;
import com.drararel.trangtv.api.models.Comment;
import com.drararel.trangtv.api.models.CommonItem;
import com.drararel.trangtv.api.models.DataStream;
import com.drararel.trangtv.api.models.FollowUnfollowDTO;
import com.drararel.trangtv.api.models.LikeUnlikeDTO;
import com.drararel.trangtv.api.models.ResponseDTO;
import com.drararel.trangtv.api.models.UserInfor;
import com.drararel.trangtv.api.models.VideoDetail;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service; each call takes the full Authorization header value, and a null value leaves
 * the header out.
 */
public interface TrangTVService {
    /**
     * Multipart edit; a null cover or avatar part is omitted, while name and description go as
     * parts named by their annotations.
     */
    @Multipart
    @POST("v1/personal/edit")
    Call<ResponseDTO<Channel>> updateChannelInfor(@Header("Authorization") String authorization,
                                                  @Part MultipartBody.Part cover,
                                                  @Part MultipartBody.Part avatar,
                                                  @Part("name") RequestBody name,
                                                  @Part("description") RequestBody description);

    /**
     * API get captcha
     * @param authorization header authorize
     * @return ResponseBody
     */
    @GET("v1/auth/get-captcha")
    Call<ResponseBody> getCaptcha(@Header("Authorization") String authorization);

    /**
     * API get home data (v1)
     *
     * @param authorization header authorize
     * @param scope         scope
     * @param path          path
     * @return ResponseDTO<List<BoxContent>>
     */
    @GET("v1/{scope}/{path}")
    Call<ResponseDTO<List<BoxContent>>> getHomeChannel(@Header("Authorization") String authorization,
                                                       @Path("scope") String scope,
                                                       @Path("path") String path);
    /**
     * API get home data (v2)
     *
     * @param authorization header authorize
     * @param scope         scope
     * @param path          path
     * @return ResponseDTO<List<BoxContent>>
     */
    @GET("v2/{scope}/{path}")
    Call<ResponseDTO<List<BoxContent>>> getHome(@Header("Authorization") String authorization,
                                                @Path("scope") String scope,
                                                @Path("path") String path);

    /**
     * API authorize with access token
     *
     * @param authorization header authorize
     * @param grantType     grant type
     * @param clientId      client id
     * @param accessToken   access token
     * @return ResponseDTO<AuthenData>
     */
    @FormUrlEncoded
    @POST("v1/auth/authorize")
    Call<ResponseDTO<AuthenData>> authorize(@Header("Authorization") String authorization,
                                            @Field("grant_type") String grantType,
                                            @Field("client_id") String clientId,
                                            @Field("access_token") String accessToken);

    /**
     * API authorize with msisdn, username and password, or refresh token
     *
     * @param authorization header authorize
     * @param grantType     grant type
     * @param msisdn        phone number
     * @param username      username
     * @param password      password
     * @param refreshToken     refresh token
     * @param captcha          captcha code
     * @return ResponseDTO<AuthenData>
     */
    @FormUrlEncoded
    @POST("v1/auth/authorize")
    Call<ResponseDTO<AuthenData>> authorize(@Header("Authorization") String authorization,
                                            @Field("grant_type") String grantType,
                                            @Field("msisdn") String msisdn,
                                            @Field("username") String username,
                                            @Field("password") String password,
                                            @Field("refresh_token") String refreshToken,
                                            @Field("captcha") String captcha);

    /**
     * API search suggestion
     *
     * @param authorization header authorize
     * @param query         search query
     * @return ResponseDTO<List<BoxContent>>
     */
    @GET("v1/search-suggestion")
    Call<ResponseDTO<List<BoxContent>>> searchSuggestion(@Header("Authorization") String authorization,
                                                    @Query("query") String query);
    /**
     * API search
     *
     * @param authorization header authorize
     * @param query         search query
     * @return ResponseDTO<BoxContent>
     */
    @GET("v1/search")
    Call<ResponseDTO<BoxContent>> search(@Header("Authorization") String authorization,
                                                    @Query("query") String query);

    /**
     * API get video stream
     *
     * @param authorization header authorize
     * @param id            video id
     * @return ResponseDTO<DataStream>
     */
    @GET("v1/videos/get-stream")
    Call<ResponseDTO<DataStream>> getVideoStream(@Header("Authorization") String authorization,
                                     @Query("id") String id);
    /**
     * API get channel detail
     *
     * @param authorization header authorize
     * @param id            channel id
     * @return ResponseDTO<UserInfor>
     */
    @GET("v1/channels/detail")
    Call<ResponseDTO<UserInfor>> getChannelDetail(@Header("Authorization") String authorization,
                                                         @Query("id") String id);
    /**
     * API get more box content data
     *
     * @param authorization header authorize
     * @param id            box id
     * @param offset        offset
     * @param limit         limit
     * @return ResponseDTO<BoxContent>
     */
    @GET("v1/pages/more-content")
    Call<ResponseDTO<BoxContent>> getMoreData(@Header("Authorization") String authorization,
                                              @Query("id") String id,
                                              @Query("offset") int offset,
                                              @Query("limit") int limit);

    /**
     * API get detail video
     *
     * @param authorization header authorize
     * @param id            video id
     * @param tvShowId      tv show id
     * @return ResponseDTO<VideoDetail>
     */
    @GET("v1/videos/detail")
    Call<ResponseDTO<VideoDetail>> getDetailVideo(@Header("Authorization") String authorization,
                                                   @Query("id") String id,
                                                   @Query("tvshow_id") String tvShowId);

    /**
     * API get comment
     *
     * @param authorization header authorize
     * @param contentId    content id
     * @param limit         limit
     * @param offset        offset
     * @return ResponseDTO<List<Comment>>
     */
    @GET("v1/comments/get-comment")
    Call<ResponseDTO<List<Comment>>> getComments(@Header("Authorization") String authorization,
                                                  @Query("content_id") String contentId,
                                                  @Query("limit") int limit,
                                                  @Query("offset") int offset);

    /**
     * API post comment
     *
     * @param authorization header authorize
     * @param contentId     content id
     * @param commentId     comment id
     * @param content       content
     * @return ResponseDTO<Comment>
     */
    @FormUrlEncoded
    @POST("v1/comments/post-comment")
    Call<ResponseDTO<Comment>> postComment(@Header("Authorization") String authorization,
                                    @Field("content_id") String contentId,
                                    @Field("comment_id") String commentId,
                                    @Field("content") String content);

    /**
     * API like comment
     *
     * @param authorization header authorize
     * @param type          item type
     * @param commentId     comment id
     * @param contentId     content id
     * @return ResponseDTO<LikeUnlikeDTO>
     */
    @FormUrlEncoded
    @POST("v1/default/toggle-like-comment")
    Call<ResponseDTO<LikeUnlikeDTO>> postLikeComment(@Header("Authorization") String authorization,
                                                      @Field("type") CommonItem.Type type,
                                                      @Field("comment_id") String commentId,
                                                      @Field("content_id") String contentId);

    /**
     * API like video
     *
     * @param authorization header authorize
     * @param id            video id
     * @return ResponseDTO<LikeUnlikeDTO>
     */
    @FormUrlEncoded
    @POST("v1/videos/toggle-favourite")
    Call<ResponseDTO<LikeUnlikeDTO>> postLikeVideo(@Header("Authorization") String authorization,
                                                    @Field("id") String id);

    /**
     * API follow channel
     *
     * @param authorization header authorize
     * @param id            channel id
     * @return ResponseDTO<FollowUnfollowDTO>
     */
    @FormUrlEncoded
    @POST("v1/channels/toggle-favourite")
    Call<ResponseDTO<FollowUnfollowDTO>> postFollowUser(@Header("Authorization") String authorization,
                                                        @Field("id") String id);

    /**
     * API logout
     *
     * @param authorization header authorize
     * @param refreshToken     refresh token
     * @return ResponseDTO<Object>
     */
    @FormUrlEncoded
    @POST("v1/auth/sign-out")
    Call<ResponseDTO<Object>> logout(@Header("Authorization") String authorization,
                                     @Field("refresh_token") String refreshToken);

    /**
     * API get app config
     *
     * @param authorization header authorize
     * @return ResponseDTO<AppConfigs>
     */
    @GET("v1/pages/get-setting")
    Call<ResponseDTO<AppConfigs>> getSettings(@Header("Authorization") String authorization);

    /**
     * API remove history
     *
     * @param authorization header authorize
     * @param ids     multi ids
     * @return ResponseDTO<Object>
     */
    @FormUrlEncoded
    @POST("v1/videos/remove-history")
    Call<ResponseDTO<Object>> removeHistory(@Header("Authorization") String authorization,
                                            @Field("ids") String ids);
    /**
     * API remove favourite
     *
     * @param authorization header authorize
     * @param ids     multi ids
     * @return ResponseDTO<Object>
     */
    @FormUrlEncoded
    @POST("v1/videos/remove-favourite")
    Call<ResponseDTO<Object>> removeFavourite(@Header("Authorization") String authorization,
                                              @Field("ids") String ids);
}
