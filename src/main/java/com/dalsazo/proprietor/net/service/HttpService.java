/*
 * Declares the Retrofit endpoints of the community guard server, which API.of turns into Call
 * objects. Routes under base have no company segment and cover login, registration, token refresh
 * and lookups. The other routes put companyId into the {companyId} path segment. Three body styles
 * are used: @FormUrlEncoded with @Field for credentials, @Multipart with @PartMap for person, face
 * and repair uploads, and @Query values appended to the URL even though every call is a POST.
 * Paged lists share the startIndex and length pair.
 */
package com.dalsazo.proprietor.net.service;

import com.dalsazo.proprietor.net.dto.BaseDTO;
import com.dalsazo.proprietor.net.dto.CommonListDTO;
import com.dalsazo.proprietor.net.dto.CommunityDTO;
import com.dalsazo.proprietor.net.dto.FaceDTO;
import com.dalsazo.proprietor.net.dto.HouseDTO;
import com.dalsazo.proprietor.net.dto.KeyDTO;
import com.dalsazo.proprietor.net.dto.PersonDTO;
import com.dalsazo.proprietor.net.dto.PropertyDTO;
import com.dalsazo.proprietor.net.dto.RepairDTO;
import com.dalsazo.proprietor.net.dto.RepairDetailsDTO;
import com.dalsazo.proprietor.net.dto.ServiceDTO;
import com.dalsazo.proprietor.net.dto.TokenDTO;
import com.dalsazo.proprietor.net.dto.UserDTO;
import com.dalsazo.proprietor.net.dto.VersionDTO;
import com.dalsazo.proprietor.net.dto.VisitorDTO;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HttpService {

    /**
     * Each map key becomes the name of one part, so the keys must be the part names the server
     * expects. Part bodies can come from ApiUtils.getImageBody and getTextBody.
     */
    @POST("communityguard/v1/base/uploadFaceUrl")
    @Multipart
    Call<FaceDTO> uploadFaceUrl(@PartMap Map<String, RequestBody> params);

    /**
     * 登录
     * @param uuid 个推uuid
     * @param id 用户id
     * @param pwd 密码
     * @param personNumber 人员编号
     * @param communityNumber 小区编号
     */
    @POST("communityguard/v1/base/login")
    @FormUrlEncoded
    Call<UserDTO> login(@Field("getuiCID") String uuid, @Field("userName") String id, @Field("password") String pwd,
                        @Field("personNumber") String personNumber, @Field("communityNumber") int communityNumber);

    /**
     * 注册
     */
    @POST("communityguard/v1/base/registerPerson")
    @Multipart
    Call<PersonDTO> registerPerson(@PartMap Map<String, RequestBody> params);

    /**
     * token刷新
     * @param token 当前token
     * @param id 用户id
     * @param pwd 密码
     * @param personNumber 人员编号
     * @param communityNumber 小区编号
     */
    @POST("communityguard/v1/base/refreshToken")
    @FormUrlEncoded
    Call<TokenDTO> refreshToken(@Field("token") String token, @Field("userName") String id, @Field("password") String pwd,
                              @Field("personNumber") String personNumber, @Field("communityNumber") int communityNumber);

    /**
     * 查询小区
     */
    @POST("communityguard/v1/base/communityQuery")
    Call<CommunityDTO> queryCommunity(@Query("keyWord") String keyWord, @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * houseNumber and personNumber go in the query string, scoped to the company in the path.
     */
    @POST("communityguard/v1/{companyId}/person/updateApply")
    Call<BaseDTO> applyHouse(@Path("companyId") String companyId, @Query("houseNumber") String houseNumber, @Query("personNumber") String personNumber);

    /**
     * 查询房屋
     * @param communityNumber 小区编号
     * @param keyword 关键字
     */
    @POST("communityguard/v1/base/queryHouse")
    Call<HouseDTO> queryHouse(@Query("keyWord") String keyword, @Query("communityNumber") String communityNumber, @Query("buildingAreaNumber") String buildingAreaNumber,
                             @Query("buildingNumber") String buildingNumber, @Query("buildUnitNumber") String buildUnitNumber,
                             @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * Returns HouseDTO, like queryHouse and validateHouseOwner, so the three share one response
     * shape; only the community number is sent.
     */
    @POST("communityguard/v1/base/queryBuildingAreaTree")
    Call<HouseDTO> queryBuildingAreaTree(@Query("communityNumber") String communityNumber);

    /**
     * Both values travel in the URL. communityNumber is a String here, while login and
     * forgetPassword send it as an int form field.
     */
    @POST("communityguard/v1/base/validateHouseOwner")
    Call<HouseDTO> validateHouseOwner(@Query("communityNumber") String communityNumber, @Query("houseNumber") String houseNumber);

    /**
     * Like the other base routes, it takes no company segment; both values go in the query string.
     */
    @POST("communityguard/v1/base/validatePhone")
    Call<BaseDTO> validatePhone(@Query("phoneNumber") String phoneNumber, @Query("communityNumber") String communityNumber);

    /**
     * Name, phone, ID card and the new password go as form fields in the body rather than in the
     * URL, and communityNumber is an int.
     */
    @POST("communityguard/v1/base/forgetPassword")
    @FormUrlEncoded
    Call<BaseDTO> forgetPassword(@Field("name") String name, @Field("phoneNumber") String phoneNumber, @Field("idCard") String idCard,
                                 @Field("password") String password, @Field("communityNumber") int communityNumber);

    //检测更新接口
    @POST("communityguard/api/softwarepackage/checkupdatesoftware")
    Call<VersionDTO> checkUpdate(@Query("devicenumber")String deviceUuid, @Query("modelnumber") String modelId,
                                 @Query("businesstype") String businessType, @Query("companyid") String companyId,
                                 @Query("communitynumber") String communityNumber, @Query("currentsofwareversioncode") int versionCode);

    @Multipart
    @POST("communityguard/v1/{companyId}/person/add")
    Call<PersonDTO> addPerson(@Path("companyId") String companyId, @PartMap Map<String, RequestBody> params);

    /**
     * No parameter outside the map names the person, so the map itself must identify who is
     * updated.
     */
    @Multipart
    @POST("communityguard/v1/{companyId}/person/update")
    Call<BaseDTO> updatePerson(@Path("companyId") String companyId, @PartMap Map<String, RequestBody> params);

    /**
     * Identifies the person only by personNumber within the company in the path.
     */
    @POST("communityguard/v1/{companyId}/person/delete")
    Call<BaseDTO> delPerson(@Path("companyId") String companyId, @Query("personNumber") String personNumber);

    /**
     * type is passed as a String query value next to houseNumber, and the response is a PersonDTO.
     */
    @POST("communityguard/v1/{companyId}/person/addMansion")
    Call<PersonDTO> addHouse(@Path("companyId") String companyId, @Query("houseNumber") String houseNumber, @Query("type") String type);

    /**
     * Old and new password go in the form body together with the phone number that names the
     * account.
     */
    @POST("communityguard/v1/{companyId}/person/updatePassword")
    @FormUrlEncoded
    Call<BaseDTO> updatePassword(@Path("companyId") String companyId, @Field("phoneNumber") String phoneNumber,
                                 @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * Both the current and the new phone number are sent, along with the ID card.
     */
    @POST("communityguard/v1/{companyId}/person/updatePhoneNumber")
    @FormUrlEncoded
    Call<BaseDTO> updatePhone(@Path("companyId") String companyId, @Field("idCard") String idCard,
                              @Field("phoneNumber") String phoneNumber, @Field("newPhoneNumber") String newPhoneNumber);

    /**
     * 门禁管理
     */
    @POST("communityguard/v1/{companyId}/community/openDoor")
    Call<HouseDTO> openDoor(@Path("companyId") String companyId, @Query("personNumber") String personNumber,
                            @Query("guardNumbers") String guardNumbers);

    /**
     * The Java parameter names differ from the wire names: name maps to visitorName, number to
     * phoneNumber, and doorIDs to guardNumbers, the same key that openDoor uses.
     */
    @POST("communityguard/v1/{companyId}/visitor/insertVisitor")
    Call<VisitorDTO> insertVisitor(@Path("companyId") String companyId, @Query("visitorName") String name,
                                   @Query("phoneNumber") String number, @Query("guardNumbers") String doorIDs);

    /**
     * 物业资讯
     * @param communityNumber 小区编号
     * @param title 标题
     * @param start 起始时间
     * @param end 结束时间
     */
    @POST("communityguard/v1/{companyId}/community/queryCommunitNoticeList")
    Call<PropertyDTO> queryCommunityNoticeList(@Path("companyId") String companyId, @Query("communityNumber") int communityNumber, @Query("title") String title,
                                               @Query("startTime") String start, @Query("endTime") String end, @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * Takes exactly the same parameters as queryCommunityNoticeList and differs only in the path,
     * so callers can page both the same way.
     */
    @POST("communityguard/v1/{companyId}/community/queryCommunitCmsList")
    Call<PropertyDTO> queryPropertyStyle(@Path("companyId") String companyId, @Query("communityNumber") int communityNumber, @Query("title") String title,
                                         @Query("startTime") String start, @Query("endTime") String end, @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * 人员管理
     */
    @POST("communityguard/v1/{companyId}/person/query")
    Call<CommonListDTO> queryPerson(@Path("companyId") String companyId, @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * Like queryPerson, it sends only paging values; no person is named in the request.
     */
    @POST("communityguard/v1/{companyId}/person/queryHouse")
    Call<CommonListDTO> queryPersonHouse(@Path("companyId") String companyId, @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * 报修管理
     */
    @Multipart
    @POST("communityguard/v1/{companyId}/community/addRepair")
    Call<BaseDTO> addRepair(@Path("companyId") String companyId, @PartMap Map<String, RequestBody> params);

    /**
     * Mirrors addRepair with a part map; since no other parameter names the repair, the map must
     * carry which one is updated.
     */
    @Multipart
    @POST("communityguard/v1/{companyId}/community/updateRepair")
    Call<BaseDTO> updateRepair(@Path("companyId") String companyId, @PartMap Map<String, RequestBody> params);

    /**
     * Repairs are addressed by dataNumber here and in the list, detail and confirm calls.
     */
    @POST("communityguard/v1/{companyId}/community/deleteRepair")
    Call<BaseDTO> deleteRepair(@Path("companyId") String companyId, @Query("dataNumber") String dataNumber);

    /**
     * dealState is a primitive int, so it is always sent, while a null dataNumber or number is
     * dropped from the query.
     */
    @POST("communityguard/v1/{companyId}/community/queryRepairList")
    Call<RepairDTO> queryRepairList(@Path("companyId") String companyId, @Query("personNumber") String number, @Query("dealState") int dealState,
                                    @Query("dataNumber") String dataNumber,
                                  @Query("startIndex") int startIndex, @Query("length") int length);

    /**
     * Takes only the company id.
     */
    @POST("communityguard/v1/{companyId}/community/queryRepairSer")
    Call<ServiceDTO> queryServiceData(@Path("companyId") String companyId);

    /**
     * score is sent as a String, and the response is a RepairDTO rather than a BaseDTO.
     */
    @POST("communityguard/v1/{companyId}/community/updateConfirmSolution")
    Call<RepairDTO> sureSolution(@Path("companyId") String companyId, @Query("personNumber") String number,
                               @Query("score") String score, @Query("dataNumber") String dataNumber);

    /**
     * Looks up one repair by dataNumber and returns the detailed RepairDetailsDTO shape.
     */
    @POST("communityguard/v1/{companyId}/community/queryRepairDetils")
    Call<RepairDetailsDTO> queryRepairDetails(@Path("companyId") String companyId, @Query("dataNumber") String dataNumber);

    /**
     * 物业门禁管理
     */
    @POST("communityguard/v1/{companyId}/community/queryEntranceGuard")
    Call<KeyDTO> queryEntranceGuard(@Path("companyId") String companyId, @Query("keyWord") String keyWord,
                                      @Query("startIndex") int startIndex, @Query("length") int length);
}
