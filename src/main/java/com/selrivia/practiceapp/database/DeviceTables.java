/*
 * Creates and drops the app's SQLite tables on an android SQLiteDatabase that the caller passes
 * in. createTables builds the schema in one pass: first a run of inline CREATE TABLE statements
 * inside one try block, then a series of helper methods, each with its own try block that prints
 * the exception and returns false. Table names come from DeviceTableType.name(), so renaming an
 * enum constant renames the SQL table. The update, V1/V2 and drop methods are separate entry
 * points for the caller to invoke; the class holds no fields, so no state carries between calls.
 */
package com.selrivia.practiceapp.database;

import android.database.sqlite.SQLiteDatabase;

public class DeviceTables {

    /**
     * The inline statements stop at the first one that fails: an exception, such as SQLite's
     * table-already-exists error on a database that already has UserInfoTable, jumps to the catch,
     * so neither the later inline tables nor the helper calls at the end run. Nothing is rolled
     * back, so tables created before the failure stay.
     */
    public void createTables(SQLiteDatabase db){

        System.out.println("Creating tables ");

        try {

            String table = "";

            // Column types follow SQLite affinity rules: the n in VARCHAR(n) is not enforced, so
            // longer strings are stored whole, boolean columns get NUMERIC affinity and hold
            // whatever value the caller writes, and float columns get REAL affinity.
            table = "CREATE TABLE "+DeviceTableType.UserInfoTable.name()+ " (" +
                    "loginid VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "userName  VARCHAR(100), "+
                    "password  VARCHAR(50), " +
                    "courseCode  VARCHAR(50), " +
                    "loginType INTEGER, "+
                    "isImgCapture "+" boolean, "+
                    "isScreenInst "+" boolean, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.PurchaseTable.name()+" (" +
                    "prodID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "isSendServer "+" boolean, "+
                    "isProdPurchase "+" boolean "+
                    "); ";
            db.execSQL(table);

            // This CourseTable_UPdate layout has the standard, level_text, level_description,
            // level_cefr_map and imgPath columns; createCourseUpdateTables builds the same table
            // without them, so which method created the table decides which columns exist.
            table = "CREATE TABLE "+DeviceTableType.CourseTable_UPdate.name()+ " (" +
                    "cEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "standard VARCHAR(512), "+
                    "level_text VARCHAR(512), "+
                    "level_description VARCHAR(512), "+
                    "level_cefr_map VARCHAR(512), "+
                    "currentVersion  INTEGER, "+
                    "updateVersion  INTEGER, "+
                    "writeTime INTEGER, "+
                    "imgPath VARCHAR(512), "+
                    "action INTEGER "+
                    "); ";
            db.execSQL(table);

            // catContEdgeID is the key here, while catEdgeID is an ordinary column with no
            // uniqueness, so many rows may share one catEdgeID.
            table = "CREATE TABLE "+DeviceTableType.CatLogContentTable.name()+ " (" +
                    "catContEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "catEdgeID VARCHAR(100), "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "packageCode VARCHAR(512), "+
                    "zipurl VARCHAR(512), "+
                    "zipsize INTEGER, "+
                    "AssesmentType INTEGER, "+
                    "catType INTEGER, "+
                    " topic_type INTEGER, "+
                    " remediation_edgeid VARCHAR(512), "+
                    "skill_question_count VARCHAR(2048), "+
                    "skill_array VARCHAR(2048), "+

                    "ir float, "+
                    "isLock boolean, "+
                    "isComp boolean, "+
                    "writeTime INTEGER, "+
                    "action INTEGER "+
                    "); ";
            db.execSQL(table);

            // This layout includes skillType; createScenarioUpdateTablesV1 builds the same table
            // without that column.
            table = "CREATE TABLE "+DeviceTableType.ScenarioTable_UPdate.name()+ " (" +
                    "scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "catContEdgeID VARCHAR(100), "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "zipurl VARCHAR(512), "+
                    "zipsize VARCHAR(512), "+
                    "skillType VARCHAR(3), "+
                    "desc VARCHAR(512), "+
                    "isComp boolean, "+
                    "writeTime INTEGER, "+
                    "action INTEGER"+
                    ");";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.ExerciseTable.name()+ " (" +
                    "exEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "scnEdgeID VARCHAR(100), "+
                    "catType INTEGER, "+
                    "comp_sequence INTEGER, "+
                    "thumbnail_url VARCHAR(512), "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "desc VARCHAR(512), "+

                    "isComp boolean, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            // Unlike the text keys of the other tables, gameEdgeID is an INTEGER PRIMARY KEY,
            // which SQLite uses as the rowid, so a non-integer value in it is rejected with a
            // datatype mismatch.
            table = "CREATE TABLE "+DeviceTableType.GameTable.name()+ " (" +
                    "gameEdgeID INTEGER NOT NULL PRIMARY KEY, "+
                    "catContEdgeID VARCHAR(100), "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "loss INTEGER, "+

                    "win INTEGER, "+
                    "isComp boolean, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.ConversationTable.name()+ " (" +
                    "convUnitID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "pracEdgeID VARCHAR(100), "+
                    "idealTime INTEGER, "+
                    "catType INTEGER, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            // QuestionTable and AnswerTable each key on textID in their own table, so the same
            // textID value can appear once in each.
            table = "CREATE TABLE "+DeviceTableType.QuestionTable.name()+ " (" +
                    "textID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "convUnitID VARCHAR(100), "+
                    "tag VARCHAR(512), "+
                    "videoPath VARCHAR(100), "+
                    "vttPath VARCHAR(512), "+
                    "recVideoPath VARCHAR(100), "+
                    "recAudioPath VARCHAR(100), "+
                    "isComplete\t" +   "boolean " +
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.AnswerTable.name()+ " (" +
                    "textID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "convUnitID VARCHAR(100), "+
                    "tag VARCHAR(512), "+
                    "playPath VARCHAR(100), "+
                    "recVideoPath VARCHAR(100), "+
                    "vttPath VARCHAR(512), "+
                    "recAudioPath VARCHAR(100), "+
                    "isComplete\t" +   "boolean " +
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.TextSegmentTable.name()+ " (" +
                    "textSegID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "textID VARCHAR(100), "+
                    "clickItemId VARCHAR(100), "+
                    "simpleText VARCHAR(1024), "+
                    "clickText VARCHAR(512) "+
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.ActiviyTable.name()+ " (" +
                    "actEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "scnEdgeID VARCHAR(100), "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "isComp boolean, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.PracticeTable.name()+ " (" +
                    "pracEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "exEdgeID VARCHAR(100), "+
                    "watchEdgeID VARCHAR(100), "+
                    "enactEdgeID VARCHAR(100), "+
                    "reviewEdgeID VARCHAR(100), "+
                    "catType INTEGER, "+
                    "comp_sequence INTEGER, "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "thumbnail_url VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "isComp boolean, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            // edgeID has INTEGER affinity here, so text that looks like a number is stored as an
            // integer, unlike the VARCHAR edge IDs in the other tables.
            table = "CREATE TABLE "+DeviceTableType.VocabWordTable.name()+ " (" +
                    "vocabWordID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "edgeID INTEGER, "+
                    "word  VARCHAR(256), "+
                    "meaning VARCHAR(512), "+
                    "pronunciation  VARCHAR(200), "+
                    "partOfSpeech VARCHAR(512), "+
                    "etymologies VARCHAR(512), "+
                    "usage VARCHAR(512), "+
                    "wordAudioPath  VARCHAR(300), "+
                    "wordImagePath  VARCHAR(300), "+
                    "recWordAudioPath  VARCHAR(300), "+
                    "pscore"+  "   INTEGER, " +
                    "isComp"+   "\tboolean, "+
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.VocabularyTable.name()+ " (" +
                    "vocabID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "vocabWordID VARCHAR(100), "+
                    "word  VARCHAR(256), "+
                    "pracEdgeID VARCHAR(100), "+
                    "isComp"+   "\tboolean " +
                    "); ";
            db.execSQL(table);

            // TrackingTable has no primary key, so inserting the same values twice adds two rows
            // told apart only by SQLite's hidden rowid.
            table = "CREATE TABLE "+DeviceTableType.TrackingTable.name()+ " (" +
                    "moduleID VARCHAR(100), "+
                    "scenarioID VARCHAR(100), "+
                    "edgeID  VARCHAR(100), "+
                    "trackType INTEGER, "+

                    "usageScore float, "+
                    "isComplete" +   "\tboolean, " +
                    "startTime INTEGER, "+
                    "endTime INTEGER, "+
                    "package_code VARCHAR(20), "+
                    "courseCode VARCHAR(100) "+
                    " ); ";

            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.AudroApiTable.name()+ " (" +
                    "audroApiID VARCHAR(100) NOT NULL PRIMARY KEY, "+

                    "apiType VARCHAR(300), "+
                    "pullTime INTEGER, "+
                    "pushTime INTEGER "+
                    "); ";

            db.execSQL(table);

            table = "CREATE TABLE "+DeviceTableType.PullIrTable.name()+ " (" +
                    "edgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+

                    "avgIR float, "+
                    "maxIR float, "+
                    "writeTime INTEGER "+

                    "); ";

            db.execSQL(table);

            // A single column with no key, so the table can hold any number of writeTime rows;
            // readers decide which row counts.
            table = "CREATE TABLE "+DeviceTableType.TrackSyncTime.name()+ " (" +
                    "writeTime INTEGER "+
                    "); ";
            db.execSQL(table);

            // TestTable has no primary key; its attempt_id is a plain column with the same name as
            // the key of TestAttemptTable.
            table = "CREATE TABLE "+DeviceTableType.TestTable.name()+ " (" +
                    "edgeId VARCHAR(100), "+
                    "testUid  VARCHAR(1024), "+
                    "queUid VARCHAR(300), "+
                    "ansUid  VARCHAR(300), "+
                    "package_code VARCHAR(20), "+
                    "course_code VARCHAR(512), "+
                    "essay_answer VARCHAR(1024), "+
                    "given_ans VARCHAR(512), "+
                    "av_media_files VARCHAR(50), "+
                    "attempt_id INTEGER, "+
                    "score    INTEGER, "+
                    "dateMS    INTEGER "+
                    "); ";
            db.execSQL(table);
            table = "CREATE TABLE "+DeviceTableType.ScreenInstTable.name()+ " (" +
                    "screenID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "title VARCHAR(256), "+
                    "titleType VARCHAR(100), "+
                    "msg VARCHAR(512), "+
                    "enable boolean "+
                    "); ";
            db.execSQL(table);

            // Same statement as createScnScoreTablesV2; a column change in one has to be made in
            // the other for both paths to give the same layout.
            table = "CREATE TABLE "+DeviceTableType.ScnScoreTable.name()+ " (" +
                    "scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "moduleID VARCHAR(100), "+
                    "ir float, "+
                    "irPercenatge float, "+
                    "writeTime INTEGER "+
                    "); ";

            db.execSQL(table);


            // Each helper catches its own exception and returns false, and these return values are
            // ignored, so a helper that fails, for instance because its table exists, does not
            // stop the helpers after it.
            createPackageInfoTable(db);
            createPackageCourseMappingTable(db);
            createCategoryTable(db);
            createCategoryCourseMappingTable(db);
            createVisitorEntryTable(db);
            createSynchCompletionTable(db);
            createSynchCoinTable(db);
            createCategoryPackageMappingTable(db);
            createTestAttemptTable(db);


        } catch (Exception e2) {

            // Any exception from the inline statements lands here, whatever its cause; it is
            // printed and not rethrown, and the method then returns normally.
            System.out.println("Tables already created"+e2);
        }
        System.out.println("Creating tables Complete ");
    }

    /**
     * IF EXISTS turns a missing table into a no-op, so only a real SQL error reaches the catch,
     * and it skips the DROP statements after it. These 20 tables are dropped; others that
     * createTables makes, such as ExerciseTable, GameTable, ScreenInstTable, ScnScoreTable and the
     * visitor, completion, coin and test-attempt tables, keep their rows.
     */
    public void dropAllTable(SQLiteDatabase db) {

        try {
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.UserInfoTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.PurchaseTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.CourseTable_UPdate.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.CatLogContentTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.ScenarioTable_UPdate.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.ActiviyTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.ConversationTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.QuestionTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.AnswerTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.TextSegmentTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.VocabularyTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.VocabWordTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.TrackingTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.PullIrTable.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.TestTable.name());

            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.PackageInfo_Table.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.PackageCourseMapInfo_Table.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.Category_Table.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.Category_Course_Mapping_Table.name());
            db.execSQL("DROP TABLE IF EXISTS "+DeviceTableType.Category_Package_Mapping_Table.name());


        } catch (Exception e) {
            System.out.println("dropAllTable() : Exception is :" + e);
        }

    }


    /**
     * Creates ScenarioTable_UPdate without the skillType column that createTables adds, then calls
     * createScnScoreTablesV2 only if that worked. Returns true only when both creations succeed;
     * if the scenario table already exists it returns false without trying the score table.
     */
    public boolean createScenarioUpdateTablesV1(SQLiteDatabase db){

        System.out.println("Inside createScenarioUpdateTables()");
        try {
            String table = "";

            table = "CREATE TABLE "+DeviceTableType.ScenarioTable_UPdate.name()+ " (" +
                    "scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "catContEdgeID VARCHAR(100), "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "zipurl VARCHAR(512), "+
                    "zipsize VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "isComp boolean, "+
                    "writeTime INTEGER, "+
                    "action INTEGER"+
                    ");";
            db.execSQL(table);

        } catch (Exception e2) {
            System.out.println("Inside createScenarioUpdateTables() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createScenarioUpdateTables()");
        if(!createScnScoreTablesV2(db))
            return false;

        return  true;

    }

    /**
     * Returns false when CREATE TABLE throws, for example when ScnScoreTable already exists, and
     * true otherwise.
     */
    public  boolean createScnScoreTablesV2(SQLiteDatabase db){

        System.out.println("Inside createScnScoreTables()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.ScnScoreTable.name()+ " (" +
                    "scnEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "moduleID VARCHAR(100), "+
                    "ir float, "+
                    "irPercenatge float, "+
                    "writeTime INTEGER "+
                    "); ";

            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createScnScoreTables() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createScnScoreTables()");
        return  true;

    }

    /**
     * Builds CourseTable_UPdate with only the base columns, leaving out the standard, level_* and
     * imgPath columns found in the createTables version; returns false if the statement throws.
     */
    public  boolean createCourseUpdateTables(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.CourseTable_UPdate.name()+ " (" +
                    "cEdgeID VARCHAR(100) NOT NULL PRIMARY KEY, "+
                    "name  VARCHAR(100), "+
                    "data VARCHAR(512), "+
                    "desc VARCHAR(512), "+
                    "currentVersion  INTEGER, "+
                    "updateVersion  INTEGER, "+
                    "writeTime INTEGER, "+
                    "action INTEGER "+
                    "); ";
            db.execSQL(table);

        } catch (Exception e2) {
            System.out.println("Inside createCourseUpdateTables() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createCourseUpdateTables()");
        return  true;

    }

    /**
     * Uses literal names matching the enum constants CourseTable and ScenarioTable, which no
     * method here creates; IF EXISTS makes each DROP a no-op on a database without them.
     */
    public void dropOldVersionTable(SQLiteDatabase db) {

        try {
            db.execSQL("DROP TABLE IF EXISTS CourseTable");
            db.execSQL("DROP TABLE IF EXISTS ScenarioTable");


        } catch (Exception e) {
            System.out.println("dropOldVersionTable() : Exception is :" + e);
        }

    }

    /*PackageCourseMapInfo_Table
    * id | package_code | cEdgeID
    * */

    public  boolean createPackageInfoTable(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            // package_code is the key, so each package has at most one row; duration_in_days is
            // kept as text, while writeTime, device_status, platform_status and isBlock are
            // INTEGER columns.
            table = "CREATE TABLE "+DeviceTableType.PackageInfo_Table.name()+ " (" +
                    "package_code VARCHAR(20) NOT NULL PRIMARY KEY, "+
                    "duration_in_days  VARCHAR(10), "+
                    "product_name VARCHAR(100), "+
                    "product_code VARCHAR(100), "+
                    "writeTime INTEGER , "+
                    "device_status INTEGER , "+
                    "platform_status INTEGER , "+
                    "isBlock INTEGER); ";
            db.execSQL(table);

        } catch (Exception e2) {
            System.out.println("Inside createCourseUpdateTables() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createCourseUpdateTables()");
        return  true;

    }

    /**
     * The table and its index share one try: if the table already exists the index is never
     * attempted and false comes back, and if only the index fails the new table stays while false
     * is still returned.
     */
    public  boolean createPackageCourseMappingTable(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.PackageCourseMapInfo_Table.name()+ " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "+
                    "package_code VARCHAR(20) NOT NULL, "+
                    "cEdgeID VARCHAR(100) NOT NULL "+
                    ");";
            db.execSQL(table);

            // Index names are shared across the whole SQLite database, so each mapping table's
            // index needs its own name; a second CREATE INDEX package_code_index would fail.
            table = "CREATE INDEX package_code_index ON "+DeviceTableType.PackageCourseMapInfo_Table.name()+
                    " (package_code)";
            db.execSQL(table);

        } catch (Exception e2) {
            System.out.println("Inside createCourseUpdateTables() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createCourseUpdateTables()");
        return  true;

    }
    /**
     * categoryID has no unique constraint here, so duplicates are allowed. It is declared
     * VARCHAR(15) while the mapping tables declare VARCHAR(4), but TEXT affinity enforces neither
     * length, so longer IDs are stored and compared in full.
     */
    public  boolean createCategoryTable(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.Category_Table.name()+ " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "+
                    "categoryName VARCHAR(100) NOT NULL, "+
                    "categoryID VARCHAR(15) NOT NULL "+
                    ");";
            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createCategoryTable() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createCategoryTable()");
        return  true;

    }

    /**
     * The index is on package_code, which serves lookups of categories by package; there is no
     * index on categoryID in this table.
     */
    public  boolean createCategoryPackageMappingTable(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.Category_Package_Mapping_Table.name()+ " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "+
                    "package_code VARCHAR(20) NOT NULL, "+
                    "categoryID VARCHAR(4) NOT NULL "+
                    ");";
            db.execSQL(table);

            table = "CREATE INDEX category_package_code_index ON "+DeviceTableType.Category_Package_Mapping_Table.name()+
                    " (package_code)";
            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createCategoryTable() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createCategoryTable()");
        return  true;

    }

    /**
     * Here the index is on categoryID, which serves lookups of courses by category, the reverse of
     * the package mapping table's index.
     */
    public  boolean createCategoryCourseMappingTable(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.Category_Course_Mapping_Table.name()+ " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "+
                    "cEdgeID VARCHAR(100) NOT NULL, "+
                    "categoryID VARCHAR(4) NOT NULL "+
                    ");";
            db.execSQL(table);
            table = "CREATE INDEX categoryID_index ON "+DeviceTableType.Category_Course_Mapping_Table.name()+
                    " (categoryID)";
            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createCategoryTable() Tables already created : Exception : " + e2);
            return false;

        }
        System.out.println("Exit createCategoryTable()");
        return  true;

    }

    /**
     * To store visitor info.
     */
    public  boolean createVisitorEntryTable(SQLiteDatabase db){

        System.out.println("Inside createCourseUpdateTables()");
        try {
            String table = "";
            // Every column is NOT NULL, so an insert must supply is_synch, visit_date and
            // writeTime or it fails; visit_date is stored as text and its 12-character limit is
            // not enforced.
            table = "CREATE TABLE "+DeviceTableType.Visitor_Entry_table.name()+ " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "+
                    "is_synch INTEGER NOT NULL, "+
                    "visit_date VARCHAR(12) NOT NULL, "+
                    "writeTime INTEGER NOT NULL"+
                    ")";
            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createVisitorEntryTable() Tables: Exception : " + e2);
            return false;

        }
        System.out.println("Exit createVisitorEntryTable()");
        return  true;

    }

    /**
     * Only id is unique, so the same edge_id, course_code and package_code combination can be
     * inserted many times; returns false if the statement throws.
     */
    public boolean createSynchCompletionTable(SQLiteDatabase db){
        System.out.println("Inside createSynchCompletionTable()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.Component_Comp_Table.name()+ " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , "+
                    "completion VARCHAR(3) NOT NULL, "+
                    "course_code VARCHAR(12) NOT NULL, "+
                    "complete_per VARCHAR(16) NOT NULL, "+
                    "package_code VARCHAR(16) NOT NULL, "+
                    "edge_id VARCHAR(12) NOT NULL"+
                    ")";
            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createSynchCompletionTable() Tables: Exception : " + e2);
            return false;

        }
        System.out.println("Exit createSynchCompletionTable()");
        return  true;
    }

    /**
     * The composite key lets one event_id appear for several components, but a second row with the
     * same event_id and component_edge_id pair fails under SQLite's default ABORT conflict rule
     * unless the insert asks for another conflict mode. A composite key is not a rowid alias, so
     * the table keeps a separate hidden rowid.
     */
    public boolean createSynchCoinTable(SQLiteDatabase db){
        System.out.println("Inside createSynchCompletionTable()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.Coin_Synch_Table.name()+ " (" +
                    "coin INTEGER NOT NULL, "+
                    "course_code VARCHAR(12) NOT NULL, "+
                    "topic_edge_id VARCHAR(16) NOT NULL, "+
                    "chapter_edge_id VARCHAR(16) NOT NULL, "+
                    "event_id VARCHAR(512) NOT NULL, "+
                    "event_type int NOT NULL, "+
                    "writetime INTEGER NOT NULL, "+
                    "component_edge_id VARCHAR(12) NOT NULL,"+
                    "PRIMARY KEY (event_id, component_edge_id)"+
                    ")";
            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createSynchCompletionTable() Tables: Exception : " + e2);
            return false;

        }
        System.out.println("Exit createSynchCompletionTable()");
        return  true;
    }

    /**
     * attempt_id is assigned by AUTOINCREMENT when an insert leaves it out; TestTable has a plain
     * attempt_id column with the same name.
     */
    public boolean createTestAttemptTable(SQLiteDatabase db){
        System.out.println("Inside createTestAttemptTable()");
        try {
            String table = "";
            table = "CREATE TABLE "+DeviceTableType.TestAttemptTable.name()+ " (" +
                    "attempt_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "+
                    "test_uniqid VARCHAR(1024), "+
                    "type_of_test INTEGER, "+
                    "course_code VARCHAR(300), "+
                    "package_code VARCHAR(20), "+
                    "synch_time INTEGER, "+
                    "dateMS    INTEGER "+
                    "); ";

            db.execSQL(table);
        } catch (Exception e2) {
            System.out.println("Inside createTestAttemptTable() Tables: Exception : " + e2);
            return false;

        }
        System.out.println("Exit createTestAttemptTable()");
        return  true;
    }
}
