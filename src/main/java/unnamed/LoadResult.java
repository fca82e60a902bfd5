package unnamed;

/** A third-party sign-in's result: the WeChat authorisation's tokens and the user's profile. */
public class LoadResult {
    public String accessToken;
    public String openId;
    public String refreshToken;
    public String expiresIn;
    public String unionId;
    public String nickname;
    public String sex;
    public String province;
    public String city;
    public String country;
    public String headImgUrl;
    public String userId;
    public String avatarUrl;
    public String phone;
    public String email;
    public String gender;
    public String birthday;
}
