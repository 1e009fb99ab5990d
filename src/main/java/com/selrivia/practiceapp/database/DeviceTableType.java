/*
 * Lists the app's device database tables as enum constants, each pairing a numeric index, a table
 * name string and a key column name that callers read through three getters.
 */
package com.selrivia.practiceapp.database;

public enum DeviceTableType {

    /**
     * Indexes are not unique: TestTable and TestAttemptTable both use 20, and Component_Comp_Table
     * and Coin_Synch_Table both use 32, so getIndex alone cannot tell those constants apart.
     */
    UserInfoTable(0, "UserInfoTable","loginid"), HonorTable(1, "HonorTable","honorID"), CourseTable_UPdate(2, "CourseTable_UPdate","cEdgeID"), AssesmentTable(3, "AssesmentTable","assesEdgeID")
    , CatLogContentTable(4, "CatLogContentTable","catEdgeID"), ScenarioTable_UPdate(5, "ScenarioTable_UPdate","scnEdgeID"),ExerciseTable(6, "ExerciseTable","exEdgeID")
    , ActiviyTable(7, "ActiviyTable","actEdgeID"), PracticeTable(8, "PracticeTable","pracEdgeID"), ConversationTable(9, "ConversationTable","convUnitID")
    , QuestionTable(10, "QuestionTable","textID"), AnswerTable(11, "AnswerTable","textID"), TextSegmentTable(12, "TextSegmentTable","textSegID")
    , VocabWordTable(13, "VocabWordTable","vocabWordID"), VocabularyTable(14, "VocabularyTable","vocabID"), AudroApiTable(15, "AudroApiTable","audroApiID")
    , GameTable(16, "GameTable","gameEdgeID"), PullIrTable(17,"PullIrTable","edgeID"), TrackingTable(18,"TrackingTable","edgeID")
    , TrackSyncTime(19,"TrackSyncTime","writeTime"), TestTable(20,"TestTable","edgeId"), TestAttemptTable(20,"TestAttemptTable","attempt_id")
    , PurchaseTable(21, "PurchaseTable","prodID"), ScreenInstTable(22, "ScreenInstTable","scnID"),PackageInfo_Table(23, "PackageInfo_Table","package_code"),
    PackageCourseMapInfo_Table(24, "PackageCourseMapInfo_Table","id"),CourseTable(25, "CourseTable","cEdgeID"),ScenarioTable(26, "ScenarioTable","scnEdgeID"),
    ScnScoreTable(27, "ScenarioTable","scnEdgeID"),Category_Table(28,"Category_Table","id"),Category_Package_Mapping_Table(29,"Category_Package_Mapping_Table","id"),
    Category_Course_Mapping_Table(30,"Category_Course_Mapping_Table","id"),Visitor_Entry_table(31,"Visitor_Entry_table","id"),
    Component_Comp_Table(32,"Component_Comp_Table","id"), Coin_Synch_Table(32, "Coin_Synch_Table","id");

    private int index;
    /**
     * DeviceTables builds its CREATE and DROP statements from name(), not from this value.
     */
    private String tableName;
    /**
     * Column name kept per table for callers; nothing in this enum checks it against the columns
     * DeviceTables creates.
     */
    private String myPKName;
    /**
     * The three values are fixed when each constant is built, and no setter exists, so they never
     * change afterward.
     */
    private DeviceTableType(int anIndex, String myName,String pKName) {
        index = anIndex;
        tableName = myName;
        myPKName = pKName;
    }

    public int getIndex() {
        return index;
    }
    public String getTableName(){return tableName;}
    public String getMyPKName(){return myPKName;}

}
