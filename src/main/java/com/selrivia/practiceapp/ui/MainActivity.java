/*
 * Hosts a React Native screen: the JavaScript component "main" renders inside a gesture-handler
 * root view. Launch options built from the stored user details are passed to that component when
 * it starts.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.selrivia.practiceapp.llooger.LLogger;
import com.selrivia.practiceapp.utility.AppUtility;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class MainActivity extends ReactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        // Must match the name under which the JavaScript side registers its root component.
        return "main";
    }


    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
      // This delegate changes only two steps: the root view it creates and the launch options.
      return new ReactActivityDelegate(this, getMainComponentName()) {
          @Override
          protected ReactRootView createRootView() {
              // A RNGestureHandlerEnabledRootView in place of the default root view, so the
              // gesture handler library works in this screen.
              return new RNGestureHandlerEnabledRootView(MainActivity.this);
          }

          @Override
          protected Bundle getLaunchOptions() {

              // User name and user id come from AppUtility; LoginId comes straight from
              // "MyPreferences" and is an empty string if it is not set.
              AppUtility appUtility = new AppUtility(MainActivity.this,LLogger.getInstance());
              SharedPreferences prefs = MainActivity.this.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
              System.out.println("Detail "+appUtility.getUserName()+"-"+prefs.getString("LoginId", "")+"="+appUtility.getUserId());

            // This bundle becomes the initial props of the "main" component. user_id is the stored
            // LoginId, while email_id is AppUtility.getUserId().
            Bundle options = new Bundle();
              options.putString("client_name", "acmepub");
              options.putString("theme", "ala");
              options.putString("user_name", appUtility.getUserName());
              options.putString("user_id", prefs.getString("LoginId", ""));
              options.putString("mobile", "acmepub");
              options.putString("image", "acmepub");
              options.putString("sdk_license", "YOUR_SDK_LICENSE");
              options.putString("sdk_url", "https://vocabsdk.example/");
              options.putString("email_id", appUtility.getUserId());
            return options;
          }
      };

    }
}
