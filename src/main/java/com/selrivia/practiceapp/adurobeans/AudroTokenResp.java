/*
 * Jackson target for a token reply: a code, a status, and a value holding a token, a profile
 * picture and a list of TokenPakageRespBean package entries. Both the outer class and the nested
 * value ignore unknown keys.
 */
package com.selrivia.practiceapp.adurobeans;

import java.util.List;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AudroTokenResp extends Audro {

    private String retCode;
    private String retStat;
    private TokenRetVal retVal;

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetStat() {
        return retStat;
    }

    public void setRetStat(String retStat) {
        this.retStat = retStat;
    }

    public TokenRetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(TokenRetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * Static nested so Jackson can build it alone. It has the token and profile picture of the
     * login value plus the package list, but no message field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TokenRetVal {

        private String token;
        private String profile_pic;
        /**
         * Stays null when the reply has no packageInfo key.
         */
        private List<TokenPakageRespBean> packageInfo;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }

        public List<TokenPakageRespBean> getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(List<TokenPakageRespBean> packageInfo) {
            this.packageInfo = packageInfo;
        }
    }
}
