/*
 * Shows the products a user can open and makes sure the chosen product's package, course and
 * category rows are stored locally before it moves on. onCreate clears earlier selection keys from
 * the "MyPreferences" store, shows a progress dialog and calls AppUtility.getProductDetails. A
 * GET_PRODUCT_LIST message then fills the RecyclerView. openProduct records the chosen product and
 * goes straight to OpenNextScreen when local rows for its package exist; otherwise getProductInfo
 * asks the server for them. Server replies reach handleMessage, which turns package data into
 * table rows, writes them through mAppEngine, and in the GET_PACKAGE_CODE_INFO_RESP case then
 * calls OpenNextScreen, which routes by product id and, in LTI builds, by a cached score.
 */
package com.selrivia.practiceapp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selrivia.practiceapp.adapter.ProductListAdapter;
import com.selrivia.practiceapp.adurobeans.AddPackageCodeParam;
import com.selrivia.practiceapp.adurobeans.Audro;
import com.selrivia.practiceapp.adurobeans.AudroAddPAckageCodeReq;
import com.selrivia.practiceapp.adurobeans.AudroAddPackageResp;
import com.selrivia.practiceapp.adurobeans.CategoryBean;
import com.selrivia.practiceapp.adurobeans.CategoryCourseMapBean;
import com.selrivia.practiceapp.adurobeans.GetProfileReq;
import com.selrivia.practiceapp.adurobeans.PackageCategoryMapBean;
import com.selrivia.practiceapp.adurobeans.PackageInfoAudro;
import com.selrivia.practiceapp.appengine.EventType;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.CourseBean;
import com.selrivia.practiceapp.beans.DateBean;
import com.selrivia.practiceapp.beans.FixedCourseBean;
import com.selrivia.practiceapp.beans.PackageCourseMapBean;
import com.selrivia.practiceapp.beans.ProductInfoBean;
import com.selrivia.practiceapp.network.ServerResponseCode;
import com.selrivia.practiceapp.relaseconstant.AppConfig;
import com.selrivia.practiceapp.relaseconstant.ReleaseConstant;
import com.selrivia.practiceapp.utility.AppUtility;
import com.wiley.application.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.selrivia.practiceapp.database.DeviceTableType.*;

/**
 * handleMessage overrides BaseUI's handler and calls it first, so shared handling in BaseUI runs
 * before the cases below.
 */
public class Activity_ProductSelection extends BaseUI {
    /**
     * Has no layout manager or adapter after onCreate; both are attached only when the
     * GET_PRODUCT_LIST message is handled.
     */
    RecyclerView mProductListView;

    /**
     * Sets up the header, starts the product details request and resets the earlier product
     * selection, leaving the progress dialog on screen until a message handler dismisses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity__product_selection);
        mProductListView = findViewById(R.id.productList);
        mContext = this;
        ImageView headerLogo = findViewById(R.id.header_logo);
        // APP_TYPE decides which logo drawable the header shows; any type other than MEPRO gets
        // the second drawable.
        if (ReleaseConstant.APP_TYPE.equals(AppConfig.ApplicationType.MEPRO)) {
            headerLogo.setImageResource(R.drawable.pearson_logo);
        } else {
            ((ImageView) findViewById(R.id.header_logo)).setImageResource(R.drawable.aspiring_logo);
        }
        // The dialog shown at the end of onCreate is dismissed in the GET_PRODUCT_LIST branch, or
        // by the default branch for any other message.
        AppUtility.getProductDetails(this);
        mProgressDialog.create();
        mProgressDialog.setMessage("Please wait...");
        // Removes the topic, level and product id from any earlier session so OpenNextScreen
        // cannot act on a stale ProductId; commit writes synchronously before the dialog is shown.
        SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
        editor.remove("last_topic_id");
        editor.remove("selectedLevel");
        editor.remove("ProductId");
        editor.commit();
        Learning_Module.mContext = null;
        mProgressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Takes a JSON string with package_code, product_id and product_name, stores them in
     * "MyPreferences", then either opens the next screen from local data or fetches the package
     * data from the server.
     */
    public void openProduct(String data) {
        try {
            JSONObject object = new JSONObject(data);
            SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
            // commit is synchronous, so ProductId is already stored when OpenNextScreen reads it a
            // few lines later on the local-data path.
            editor.putString("LicenseKey", object.getString("package_code"));
            editor.putInt("ProductId", object.getInt("product_id"));
            editor.putString("ProductName", object.getString("product_name"));
            editor.commit();
            // The code treats a null result from queryTable as "no matching row" for this package
            // code.
            String selectionClause = "package_code = "+"\""+object.getString("package_code")+"\"";
            Object obj=mAppEngine.queryTable(PackageInfo_Table,null,selectionClause,null,null,null,null);
            if(obj!=null){
                String selectionClause1 = "package_code = "+"\""+object.getString("package_code")+"\"";
                // A package row alone is not enough; its course mapping rows must also exist
                // before the network request is skipped.
                Object obj1=mAppEngine.queryTable(PackageCourseMapInfo_Table,null,selectionClause1,null,null,null,null);
                if(obj1!=null) {
                    // Both the package and its course mapping are stored locally, so no request is
                    // made.
                    OpenNextScreen();
                }else {
                    // Mapping rows are missing, so the package data is fetched again; product_id
                    // is passed in its string form here although it was stored as an int above.
                    getProductInfo(object.getString("package_code"),object.getString("product_id"));
                }

            }else {
                // No local package row, so the package data must come from the server.
                getProductInfo(object.getString("package_code"),object.getString("product_id"));
            }
        } catch (Exception e) {
            createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
        }
    }

    /**
     * Builds a "course_by_product" request carrying the package code, product id, app version,
     * platform, device id and session token, and hands it to mAppEngine; the progress dialog stays
     * up until a handleMessage branch dismisses it.
     */
    public void getProductInfo(String packageCode, String product) {
        progDialogShow(getPleaseWaitMsg());
        AudroAddPAckageCodeReq req =new AudroAddPAckageCodeReq();
        AddPackageCodeParam addPackageCodeParam = new AddPackageCodeParam();
        addPackageCodeParam.setPackage_code(packageCode);
        addPackageCodeParam.setAppVersion(ReleaseConstant.APP_VERSION);
        // The device is identified by the platform's ANDROID_ID secure setting.
        addPackageCodeParam.setDeviceId(Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID));
        addPackageCodeParam.setPlatform(ReleaseConstant.PLATFORM);
        addPackageCodeParam.setProduct_id(product);
        req.setParam(addPackageCodeParam);
        req.setDecree("course_by_product");
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE);
        // An empty string is sent as the token when none has been stored.
        req.setToken(sharedPreferences.getString("token", ""));
        mAppEngine.getPackageCodeinfo(req);
    }

    /**
     * Routes after a product's data is available: product id 2 goes to the learning module; other
     * ids go to the dashboard, unless LTI is integrated and no score is cached, in which case a
     * score request is sent and this screen stays open.
     */
    private void OpenNextScreen() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // -1 is returned when no ProductId is stored, which falls into the non-learning-module
        // branch.
        int productId = sharedPreferences.getInt("ProductId",-1);
        if (productId == 2) {
            openLearningModule(mContext);
        } else {
            if (ReleaseConstant.IS_INTEGRATE_LTI) {
                String score = sharedPreferences.getString("LTE_Score", "");
                // An empty cached score means it has never been fetched; once a score response is
                // cached the request is skipped on later calls.
                if (score.equalsIgnoreCase("")) {
                    GetProfileReq getProfileReq = new GetProfileReq();
                    getProfileReq.setAppVersion(ReleaseConstant.APP_VERSION);
                    getProfileReq.setPlatform(ReleaseConstant.PLATFORM);
                    getProfileReq.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    getProfileReq.setToken(sharedPreferences.getString("token", ""));
                    // The decree is the enum constant's name, get_lti_score.
                    getProfileReq.setDecree(Audro.AudroDecree.get_lti_score.name());
                    getProfileReq.setParam(null);
                    mAppEngine.addEvFrGetLTIScore(getProfileReq);
                } else {
                    // finish removes this screen so the back button does not return to the product
                    // list.
                    startActivity(new Intent(this, Activity_MePro_Dashboard.class));
                    finish();
                }
            } else {
                startActivity(new Intent(this, Activity_MePro_Dashboard.class));
                finish();
            }
        }
    }

    /**
     * Dispatches on msg.what; each response branch dismisses or cancels the progress dialog on its
     * own paths, and the default branch only dismisses it.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        final int i=msg.what;
        JSONObject jsonObject = null;
        switch (i) {
            case EventType.GET_PRODUCT_LIST:
                try {
                    // The dialog is dismissed before parsing so it closes even when the response
                    // cannot be read.
                    mProgressDialog.dismiss();
                    jsonObject = (JSONObject) msg.obj;
                    String retCode = jsonObject.getString("retCode");
                    // getJSONArray throws when "retVal" is missing or not an array, which lands in
                    // the catch and shows the alert without setting an adapter.
                    JSONArray jsonArray = jsonObject.getJSONArray("retVal");
                    // Only a non-empty list is cached under Product_List, so an empty response
                    // leaves any earlier cached list in place.
                    if(jsonArray!=null && jsonArray.length()>0) {
                        SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
                        editor.putString("Product_List", jsonArray.toString());
                        editor.commit();
                    }
                    // The adapter is built even for an empty array, giving an empty list on
                    // screen.
                    ProductListAdapter productListAdapter = new ProductListAdapter(jsonArray, mContext);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    mProductListView.setLayoutManager(layoutManager);
                    mProductListView.setAdapter(productListAdapter);
                } catch (Exception e) {
                    createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                }
                break;
            case EventType.GET_LTI_SCORE_REQ:
                try {
                    // Handles the LTI score reply: caches it, then opens the dashboard or the test
                    // landing screen.
                    jsonObject = (JSONObject) msg.obj;
                    System.out.println("LTI RESPONSE"+jsonObject.toString());
                    SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
                    // The whole response JSON is cached, not just the score, so after any readable
                    // reply the LTE_Score value is non-empty and OpenNextScreen will go straight
                    // to the dashboard next time.
                    editor.putString("LTE_Score", ((JSONObject) msg.obj).toString());
                    editor.apply();
                    // A response with a "score" key goes to the dashboard; one without it, for
                    // example an error object, goes to the test landing screen.
                    if (jsonObject.has("score")) {
                        startActivity(new Intent(this, Activity_MePro_Dashboard.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, Activity_Test_land.class));
                        finish();
                    }
                } catch (Exception exp) {
                    // Any failure reading the reply also routes to the test landing screen, so
                    // this branch always leaves the screen.
                    startActivity(new Intent(this, Activity_Test_land.class));
                    finish();
                }
                // Runs after either route, closing the dialog left open by the score request path.
                mProgressDialog.cancel();
                break;
            // Handles the package data requested by getProductInfo; arg1 carries the server result
            // code and msg.obj the payload or error text.
            case EventType.GET_PACKAGE_CODE_INFO_RESP:
                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    // On FAILURE the message object is shown as the alert text.
                    String msg1 = msg.obj.toString();
                    createCustomAlert(ReleaseConstant.APPNAME, msg1);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    // On SUCCESS msg.obj is cast to AudroAddPackageResp; any other type would
                    // throw here.
                    AudroAddPackageResp audroAddPackageResp = (AudroAddPackageResp) msg.obj;
                    long timeMills = new Date().getTime();
                    List<PackageInfoAudro> productInfoBeans = audroAddPackageResp.getRetVal().getPackageInfo();
                    // A single timestamp is shared by every product and course row built from this
                    // response.
                    DateBean writeTIme = new DateBean();
                    writeTIme.setLongDate(new Date().getTime());
                    // Rows for six tables are collected in memory first and written only after
                    // every package has been processed.
                    ArrayList<BaseBean> productInfoList = new ArrayList<BaseBean>();
                    ArrayList<BaseBean> packageCourseList = new ArrayList<>();
                    ArrayList<BaseBean> packageCategoryList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseList = new ArrayList<>();
                    ArrayList<BaseBean> courseList = new ArrayList<>();
                    ArrayList<BaseBean> categoryList = new ArrayList<>();

                    if (productInfoBeans != null) {
                        // Each package is flattened into a product row, category rows and mapping
                        // rows. For example, P1 with category C1 holding courses E1 and E2, plus
                        // P2 with C2 holding E1, gives course rows E1 and E2 once each, and, if
                        // none are stored yet, package-course rows (P1,E1), (P1,E2), (P2,E1).
                        for (int i1 = 0; i1 < productInfoBeans.size(); i1++) {
                            //we received list of packages with it's data(course, and it's mapping, category and it's mapping)
                            PackageInfoAudro productInfoAudro = productInfoBeans.get(i1);
                            // The first package's code overwrites the LicenseKey stored by
                            // openProduct.
                            if (i1 == 0) {
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
                                editor.putString("LicenseKey", productInfoAudro.getPackage_code());
                                editor.commit();
                            }

                            //---first prepare product info list---//
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(productInfoAudro.getDuration_in_days());
                            // Every product row gets isBlock 1 and type 0, whatever the server
                            // sent.
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(productInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(productInfoAudro.getProduct());
                            productInfoBean.setProduct_code(productInfoAudro.getProduct_code());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(writeTIme);
                            //----get categories from product info send by audro----//
                            List<FixedCourseBean.CategoryArr> categoryDataAndCoursesList = productInfoAudro.getCourses();
                            // A package with no course list still gets its product row, just with
                            // no categories or mappings.
                            if (categoryDataAndCoursesList != null) {

                                for (int j = 0; j < categoryDataAndCoursesList.size(); j++) {
                                    //---category info---//
                                    PackageCategoryMapBean categoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryDT = categoryDataAndCoursesList.get(j);
                                    categoryBean.setCategoryID(categoryDT.getCategoryID());
                                    categoryBean.setCategoryName(categoryDT.getCategoryName());

                                    // A category row is added for every category entry, including
                                    // one already seen in another package.
                                    categoryList.add(categoryBean);
                                    //---get courses from category info send by audro---//
                                    List<FixedCourseBean.CourseData> coursesList = categoryDT.getCourseArr().getCourseData();

                                    // A null course list skips the loop; the category-package
                                    // mapping below is still checked.
                                    for (int k = 0; coursesList != null && k < coursesList.size(); k++) {
                                        FixedCourseBean.CourseData course = coursesList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();

                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();

                                        // Course rows are deduplicated by edge ID with a linear
                                        // scan of the rows collected so far, so a course shared by
                                        // several categories or packages is written once.
                                        boolean insertInCourseList = true;
                                        for (int index = 0; index < courseList.size(); index++) {
                                            CourseBean courseBean = (CourseBean) courseList.get(index);
                                            if (courseBean.getcEdgeID().equals(course.getEdgeID())) {
                                                insertInCourseList = false;
                                            }
                                        }
                                        if (insertInCourseList) {
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(course.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(course.getCourseID());
                                            courseBean.setDesc(course.getDesc());
                                            courseBean.setName(course.getName());
                                            courseBean.setImgPath(course.getImgPath());
                                            courseBean.setWriteTime(writeTIme);
                                            // The level and standard fields are copied in this
                                            // branch only; the ADD_PACKAGE_CODE_RESP branch leaves
                                            // them unset.
                                            courseBean.setLevel_cefr_map(course.getLevel_cefr_map());
                                            courseBean.setLevel_text(course.getLevel_text());
                                            courseBean.setLevel_description(course.getLevel_description());
                                            courseBean.setStandard(course.getStandard());

                                            courseList.add(courseBean);
                                        }

                                        //---getting package course mapping info---//
                                        String selectionCategoryClause = "cEdgeID = " + "\"" + course.getEdgeID() + "\"" + " AND " + "package_code = " + "\"" + productInfoAudro.getPackage_code() + "\"";
                                        Object obj = mAppEngine.queryTable(PackageCourseMapInfo_Table, null, selectionCategoryClause, null, null, null, null);
                                        if (obj == null) {
                                            packageCourseMapBean.setPackage_code(productInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(course.getEdgeID());
                                            packageCourseList.add(packageCourseMapBean);
                                        }
                                        //---category course mapping----//
                                        String selectionCategoryCourseClause = "categoryID = " + "\"" + categoryDT.getCategoryID() + "\"" + " AND " + "cEdgeID = " + "\"" + course.getEdgeID() + "\"";
                                        Object CategoryCourseMappingobj = mAppEngine.queryTable(Category_Course_Mapping_Table, null, selectionCategoryCourseClause, null, null, null, null);
                                        if (CategoryCourseMappingobj == null) {
                                            categoryCourseMapBean.setCategoryID(categoryDT.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(course.getEdgeID());
                                            categoryCourseList.add(categoryCourseMapBean);
                                        }
                                    }
                                    //---category package mapping---//
                                    String selectionCategory_Pack_MapClause = "categoryID = " + "\"" + categoryDT.getCategoryID() + "\"" + " AND " + "package_code = " + "\"" + productInfoAudro.getPackage_code() + "\"";
                                    Object Category_Pack_MapClause = mAppEngine.queryTable(Category_Package_Mapping_Table, null, selectionCategory_Pack_MapClause, null, null, null, null);
                                    if (Category_Pack_MapClause == null) {
                                        categoryMapBean.setCategoryID(categoryDT.getCategoryID());
                                        categoryMapBean.setPackage_code(productInfoAudro.getPackage_code());
                                        packageCategoryList.add(categoryMapBean);
                                    }
                                }

                            }
                            // The product row is added whether or not the package had categories.
                            productInfoList.add(productInfoBean);

                        }
                    }
                    // No package came back, so nothing is written and the alert is shown; break
                    // leaves the switch without navigating.
                    if (productInfoList.isEmpty()) {
                        createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                        progDialogDismiss();
                        break;
                    }
                    // Package rows go through updatePackageRows here, while the
                    // ADD_PACKAGE_CODE_RESP branch inserts them.
                    mAppEngine.updatePackageRows(productInfoList);
                    // Courses are written before the mappings that refer to them. A failed course
                    // insert stops the handler before any mapping is written, but only when there
                    // were courses to insert.
                    if (!courseList.isEmpty() && mAppEngine.inserIntoDb(CourseTable_UPdate, courseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        progDialogDismiss();
                        return;
                    }
                    // Failures writing these three tables are only logged and the flow goes on.
                    if (mAppEngine.inserIntoDb(PackageCourseMapInfo_Table, packageCourseList) <= 0) {
                        logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                    }
                    if (mAppEngine.inserIntoDb(Category_Table, categoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    if (mAppEngine.inserIntoDb(Category_Course_Mapping_Table, categoryCourseList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                    }
                    // A failed category-package insert stops the handler without navigating, but
                    // only when such mappings were queued.
                    if (!packageCategoryList.isEmpty() && mAppEngine.inserIntoDb(Category_Package_Mapping_Table, packageCategoryList) <= 0) {
                        logError("Inside Category_Table() : not insert in Category_Table.");
                        progDialogDismiss();
                        return;
                    }
                    progDialogDismiss();
                    // All writes passed, so routing continues as if the data had been found
                    // locally.
                    OpenNextScreen();

                } else {
                    // Any result code other than the three handled ones shows a retry alert.
                    createCustomAlert(ReleaseConstant.APPNAME, "Course Pack was not successful added in first attempt. Please try again after sometime.");
                    progDialogDismiss();
                }


                break;
            // Handles the add-package reply with the same flattening as above. Here package rows
            // are inserted and also carry device and platform status, course level fields are not
            // copied, and success only closes the dialog without navigating.
            case EventType.ADD_PACKAGE_CODE_RESP:
                if (msg.arg1 == ServerResponseCode.NET_NOT_AVAILABLE) {
                    createCustomAlert(ReleaseConstant.APPNAME, AppConfig.mLanguageMaster.NW_EMSG);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.FAILURE) {
                    String msg1 = msg.obj.toString();
                    createCustomAlert(ReleaseConstant.APPNAME, msg1);
                    progDialogDismiss();
                } else if (msg.arg1 == ServerResponseCode.SUCCESS) {
                    AudroAddPackageResp audroAddPackageResp = (AudroAddPackageResp) msg.obj;
                    long timeMills = new Date().getTime();
                    List<PackageInfoAudro> productInfoBeans = audroAddPackageResp.getRetVal().getPackageInfo();
                    DateBean writeTIme = new DateBean();
                    writeTIme.setLongDate(new Date().getTime());
                    ArrayList<BaseBean> productInfoList = new ArrayList<BaseBean>();
                    ArrayList<BaseBean> packageCourseList = new ArrayList<>();
                    ArrayList<BaseBean> packageCategoryList = new ArrayList<>();
                    ArrayList<BaseBean> categoryCourseList = new ArrayList<>();
                    ArrayList<BaseBean> courseList = new ArrayList<>();
                    ArrayList<BaseBean> categoryList = new ArrayList<>();
                    // Unlike the branch above, a null package list shows the alert, while a
                    // non-null but empty list still goes on to the inserts.
                    if (productInfoBeans != null) {
                        for (int i1 = 0; i1 < productInfoBeans.size(); i1++) {
                            //we received list of packages with it's data(course, and it's mapping, category and it's mapping)
                            PackageInfoAudro productInfoAudro = productInfoBeans.get(i1);
                            if (i1 == 0) {
                                SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPreferences", mContext.MODE_PRIVATE).edit();
                                editor.putString("LicenseKey", productInfoAudro.getPackage_code());
                                editor.commit();
                            }

                            //---first prepare product info list---//
                            ProductInfoBean productInfoBean = new ProductInfoBean();
                            productInfoBean.setDuration_in_days(productInfoAudro.getDuration_in_days());
                            productInfoBean.setIsBlock(1);
                            productInfoBean.setPackage_code(productInfoAudro.getPackage_code());
                            productInfoBean.setProduct_name(productInfoAudro.getProduct());
                            productInfoBean.setProduct_code(productInfoAudro.getProduct_code());
                            // Device and platform status are stored only on this path.
                            productInfoBean.setDevice_status(productInfoAudro.getDevice_status());
                            productInfoBean.setPlatform_status(productInfoAudro.getPlatform_status());
                            productInfoBean.setType(0);
                            productInfoBean.setWriteTime(writeTIme);
                            //----get categories from product info send by audro----//
                            List<FixedCourseBean.CategoryArr> categoryDataAndCoursesList = productInfoAudro.getCourses();
                            if (categoryDataAndCoursesList != null) {

                                for (int j = 0; j < categoryDataAndCoursesList.size(); j++) {
                                    //---category info---//
                                    PackageCategoryMapBean categoryMapBean = new PackageCategoryMapBean();
                                    CategoryBean categoryBean = new CategoryBean();
                                    FixedCourseBean.CategoryArr categoryDT = categoryDataAndCoursesList.get(j);
                                    categoryBean.setCategoryID(categoryDT.getCategoryID());
                                    categoryBean.setCategoryName(categoryDT.getCategoryName());

                                    categoryList.add(categoryBean);
                                    //---get courses from category info send by audro---//
                                    List<FixedCourseBean.CourseData> coursesList = categoryDT.getCourseArr().getCourseData();

                                    for (int k = 0; coursesList != null && k < coursesList.size(); k++) {
                                        FixedCourseBean.CourseData course = coursesList.get(k);
                                        CategoryCourseMapBean categoryCourseMapBean = new CategoryCourseMapBean();

                                        PackageCourseMapBean packageCourseMapBean = new PackageCourseMapBean();

                                        boolean insertInCourseList = true;
                                        for (int index = 0; index < courseList.size(); index++) {
                                            CourseBean courseBean = (CourseBean) courseList.get(index);
                                            if (courseBean.getcEdgeID().equals(course.getEdgeID())) {
                                                insertInCourseList = false;
                                            }
                                        }
                                        if (insertInCourseList) {
                                            CourseBean courseBean = new CourseBean();
                                            courseBean.setAction("0");
                                            courseBean.setcEdgeID(course.getEdgeID());
                                            courseBean.setCurrentVersion(0);
                                            courseBean.setData(course.getCourseID());
                                            courseBean.setDesc(course.getDesc());
                                            courseBean.setName(course.getName());
                                            courseBean.setImgPath(course.getImgPath());
                                            courseBean.setWriteTime(writeTIme);

                                            courseList.add(courseBean);
                                        }

                                        //---getting package course mapping info---//
                                        String selectionCategoryClause = "cEdgeID = " + "\"" + course.getEdgeID() + "\"" + " AND " + "package_code = " + "\"" + productInfoAudro.getPackage_code() + "\"";
                                        Object obj = mAppEngine.queryTable(PackageCourseMapInfo_Table, null, selectionCategoryClause, null, null, null, null);
                                        if (obj == null) {
                                            packageCourseMapBean.setPackage_code(productInfoAudro.getPackage_code());
                                            packageCourseMapBean.setcEdgeID(course.getEdgeID());
                                            packageCourseList.add(packageCourseMapBean);
                                        }
                                        //---category course mapping----//
                                        String selectionCategoryCourseClause = "categoryID = " + "\"" + categoryDT.getCategoryID() + "\"" + " AND " + "cEdgeID = " + "\"" + course.getEdgeID() + "\"";
                                        Object CategoryCourseMappingobj = mAppEngine.queryTable(Category_Course_Mapping_Table, null, selectionCategoryCourseClause, null, null, null, null);
                                        if (CategoryCourseMappingobj == null) {
                                            categoryCourseMapBean.setCategoryID(categoryDT.getCategoryID());
                                            categoryCourseMapBean.setcEdgeID(course.getEdgeID());
                                            categoryCourseList.add(categoryCourseMapBean);
                                        }
                                    }
                                    //---category package mapping---//
                                    String selectionCategory_Pack_MapClause = "categoryID = " + "\"" + categoryDT.getCategoryID() + "\"" + " AND " + "package_code = " + "\"" + productInfoAudro.getPackage_code() + "\"";
                                    Object Category_Pack_MapClause = mAppEngine.queryTable(Category_Package_Mapping_Table, null, selectionCategory_Pack_MapClause, null, null, null, null);
                                    if (Category_Pack_MapClause == null) {
                                        categoryMapBean.setCategoryID(categoryDT.getCategoryID());
                                        categoryMapBean.setPackage_code(productInfoAudro.getPackage_code());
                                        packageCategoryList.add(categoryMapBean);
                                    }
                                }

                            }
                            productInfoList.add(productInfoBean);

                        }
                        // Package rows must be inserted first; if that fails nothing else is
                        // written.
                        if (mAppEngine.inserIntoDb(PackageInfo_Table, productInfoList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in PackageInfoTable.");
                            progDialogDismiss();
                            return;
                        }
                        // This course insert has no empty-list guard, so it runs even when no
                        // course was collected.
                        if (mAppEngine.inserIntoDb(CourseTable_UPdate, courseList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                            progDialogDismiss();
                            return;
                        }
                        // As above, failures for these three tables are logged without stopping.
                        if (mAppEngine.inserIntoDb(PackageCourseMapInfo_Table, packageCourseList) <= 0) {
                            logError("Inside saveUserInfoFromAudro() : not insert in CourseTable.");
                        }
                        if (mAppEngine.inserIntoDb(Category_Table, categoryList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                        }
                        if (mAppEngine.inserIntoDb(Category_Course_Mapping_Table, categoryCourseList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                        }
                        // This mapping insert also has no empty-list guard; a result of zero or
                        // less ends the handler.
                        if (mAppEngine.inserIntoDb(Category_Package_Mapping_Table, packageCategoryList) <= 0) {
                            logError("Inside Category_Table() : not insert in Category_Table.");
                            progDialogDismiss();
                            return;
                        }
                        // Success ends here with the dialog closed; this branch does not call
                        // OpenNextScreen.
                        progDialogDismiss();
                    } else {
                        createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                        progDialogDismiss();

                    }

                } else {
                    createCustomAlert(ReleaseConstant.APPNAME, "There is some problem.Please try again after sometime.");
                    progDialogDismiss();

                }
                break;
            // Any other message type only closes the progress dialog.
            default:
                progDialogDismiss();
                break;

        }
    }
}
