/*
 * Base request bean whose decree and token are set for each call, while class_name and client
 * start as the name of ReleaseConstant.APP_TYPE when an instance is created and can be overwritten
 * by their setters.
 */
package com.selrivia.practiceapp.adurobeans;

import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;

//This bean consist of base parameters and common object for all API Request
public class Audro {

   /**
    * Name of the call; null until set.
    */
   private String decree;

   private String token;

   //App type name, taken from ReleaseConstant
   private String class_name=ReleaseConstant.APP_TYPE.name();

   //Client name, also the app type name from ReleaseConstant
      private String client=ReleaseConstant.APP_TYPE.name();

   public String getToken() {
      return token;
   }

   public void setToken(String token) {
      this.token = token;
   }

   public String getDecree() {
      return decree;
   }

   public void setDecree(String decree) {
      this.decree = decree;
   }

   public String getClass_name() {
      return class_name;
   }

   public void setClass_name(String class_name) {
      this.class_name = class_name;
   }

   public String getClient() {
      return client;
   }

   public void setClient(String client) {
      this.client = client;
   }

   /**
    * Call names, each given by name() exactly as spelled here, mixed case included, e.g.
    * GetIRAverage.
    */
   public enum AudroDecree{
      login,token,rlbltok,valtok,GetIRAverage,coursever,irpull,irpush,track,getmoduleir,gettracking,pushanswer,uploadloc
      ,enroll,chkenroll,lsclass,bkclass,cancelclass,buyclass,buypkg,pkgstat,Tracking,frgtpass,register,rlblreg,mkclassorder
      ,user_course_signup,checkCourseUpdate,checkCourseStatus,unlockedChapterList,visiting_user,getAppUpdate,verifyOTP,changePassword,generateOTP,getuserdetails
      , setuserdetails, getCaptcha, validateCaptcha, clientStatus,get_lti_score,getUserAssignments,syncComponentCompletion,setUserCoins
   }
}
