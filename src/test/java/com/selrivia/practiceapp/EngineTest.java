/*
 * Starts the real AppEngine on the Robolectric application before each test and checks two of its
 * services: writing and reading device-table rows, and parsing chapter XML. Parsed content is not
 * returned. parsingXML fills the static lists in AppConstant, which the test reads afterwards.
 */
package com.selrivia.practiceapp;

import com.selrivia.practiceapp.appconstant.AppConstant;
import com.selrivia.practiceapp.appconstant.ListTypes;
import com.selrivia.practiceapp.appengine.AppEngine;
import com.selrivia.practiceapp.beans.BaseBean;
import com.selrivia.practiceapp.beans.UserInfoBean;
import com.selrivia.practiceapp.database.DeviceTableType;
import com.selrivia.practiceapp.xmlhandler.ConversationUnit;
import com.selrivia.practiceapp.xmlhandler.VocabUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EngineTest extends AppTest {

    /**
     * The path is relative to the test's working directory and points at the stub CRS-859 course
     * files.
     */
    private static final String CONTENT = "stubs/content/courses/CRS-859/";
    private AppEngine engine;

    @Before
    public void startEngine() {
        engine = AppEngine.getInstance();
        // init must succeed before any of the queries or inserts below can run.
        assertTrue(engine.init(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void databaseKeepsRowsAsTheEngineWritesThem() {
        // A fresh user table reads back as null, not as an empty list.
        assertNull(engine.getInfoList(ListTypes.USER_INFO_LIST, null));
        UserInfoBean user = new UserInfoBean();
        user.setLoginid("learner@sample.example");
        user.setPassword("learner123");
        ArrayList<BaseBean> rows = new ArrayList<>();
        rows.add(user);
        // inserIntoDb returns a positive count when the row is written.
        assertTrue(engine.inserIntoDb(DeviceTableType.UserInfoTable, rows) > 0);
        // A second row with the same key violates the constraint, which counts as success.
        assertTrue(engine.inserIntoDb(DeviceTableType.UserInfoTable, rows) > 0);
        // After the duplicate insert there is still one row, with the password exactly as written.
        ArrayList<BaseBean> read = engine.getInfoList(ListTypes.USER_INFO_LIST, null);
        assertEquals(1, read.size());
        assertEquals("learner123", ((UserInfoBean) read.get(0)).getPassword());
    }

    @Test
    public void conversationAndVocabularyXmlAreParsed() {
        // The chapter folder is passed as an absolute path ending in a separator, with the file
        // name given as a separate argument.
        String dir = new File(CONTENT + "ch1").getAbsolutePath() + File.separator;
        assertTrue(engine.parsingXML(dir, "conversation.xml", 26));
        ConversationUnit unit = AppConstant.mConversationList.get(0).getmConvUnitList().get(0);
        // The first conversation's ideal time is 90. Its media paths stay relative to the storage
        // root, not to the folder passed in.
        assertEquals(90, AppConstant.mConversationList.get(0).getIdealTime());
        assertEquals("PracticeApp/CRS-859/course/ch1/media/q1.mp4", unit.getmQuestion().get(0).getVideo());
        assertEquals("joined", unit.getmAnswer().get(0).getmRenderText().getmSegList().get(0).getmRClick().getValue());

        assertTrue(engine.parsingXML(dir, "vocab.xml", 10));
        VocabUnit word = AppConstant.mVocabularyList.get(0).getmVocabUnitList().get(0);
        assertEquals("pleased", word.getWord());
        assertEquals("8621", word.getVocabId());
    }
}
