/*
 * Jackson target for a login reply: a code, a status, and a nested value holding a token, a
 * message and a profile picture. Both the class and its nested value ignore unknown keys, so extra
 * fields in the reply are skipped rather than failing the mapping.
 */
package com.selrivia.practiceapp.adurobeans;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AduroLoginResp {

    private String retCode;
    private String retStat;
    private LoginRetVal retVal;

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

    public LoginRetVal getRetVal() {
        return retVal;
    }

    public void setRetVal(LoginRetVal retVal) {
        this.retVal = retVal;
    }

    /**
     * Static so that Jackson can create it without an enclosing AduroLoginResp instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LoginRetVal {

        private String token;
        private String msg;
        private String profile_pic;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }
    }
}
