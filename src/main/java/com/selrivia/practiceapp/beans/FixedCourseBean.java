/*
 * Maps a course catalogue JSON document to Java objects through the Jackson 1.x annotations from
 * org.codehaus. The document is three levels deep: FixedCourseBean holds a list of CategoryArr,
 * each CategoryArr holds one CourseArr object, and that object holds a list of CourseData. For
 * example,
 * {"name":"A","CategoryArr":[{"CategoryName":"B","CourseArr":{"CourseData":[{"courseID":"7"}]}}]}
 * yields one category containing one course whose courseID is "7". Every JSON key is bound by an
 * explicit @JsonProperty, so renaming a Java field does not change the JSON name.
 */
package com.selrivia.practiceapp.beans;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ignoreUnknown makes deserialization of this class skip JSON keys with no matching property
 * instead of failing. NON_NULL leaves null fields out of serialized output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder("CategoryArr")
public class FixedCourseBean {
    /**
     * Values such as percentage are kept as Strings, so any number arrives as text and is not
     * parsed or checked here.
     */
    @JsonProperty("percentage")
    public String percentage;
    @JsonProperty("name")
    public String name;
    @JsonProperty("desc")
    public String desc;
    @JsonProperty("courseID")
    public String courseID;
    @JsonProperty("imgPath")
    public String imgPath;
    @JsonProperty("edgeID")
    public String edgeID;
    /**
     * test_type is a public field with a getter and setter. Jackson reads the annotated name, so
     * the JSON key is exactly "test_type".
     */
    @JsonProperty("test_type")
    public String test_type;


    public String getTest_type() {
        return test_type;
    }

    public void setTest_type(String test_type) {
        this.test_type = test_type;
    }

    public String getEdgeID() {
        return edgeID;
    }

    public void setEdgeID(String edgeID) {
        this.edgeID = edgeID;
    }

    @JsonProperty("CategoryArr")
    public List<CategoryArr> categoryArr = new ArrayList<>();

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCourseID() {
        return courseID;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public List<CategoryArr> getCategoryArr() {
        return categoryArr;
    }

    public void setCategoryArr(List<CategoryArr> categoryArr) {
        this.categoryArr = categoryArr;
    }

    /**
     * On serialization these three keys are written in the listed order.
     */
    @JsonPropertyOrder({"CategoryName", "categoryID", "CourseArr"})
    public static class CategoryArr {

        @JsonProperty("CategoryName")
        public String categoryName;
        @JsonProperty("categoryID")
        public String categoryID;
        // This is a single object, not a list, so the JSON value under "CourseArr" must be an
        // object whose "CourseData" key holds the array. It is null if the key is absent.
        @JsonProperty("CourseArr")
        public CourseArr courseArr;

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryID() {
            return categoryID;
        }

        public void setCategoryID(String categoryID) {
            this.categoryID = categoryID;
        }

        public CourseArr getCourseArr() {
            return courseArr;
        }

        public void setCourseArr(CourseArr courseArr) {
            this.courseArr = courseArr;
        }
    }

    @JsonPropertyOrder("CourseData")
    public static class CourseArr {
        /**
         * Starts as an empty list, so a CourseArr built without "CourseData" returns an empty list
         * instead of null.
         */
        @JsonProperty("CourseData")
        public List<CourseData> courseData = new ArrayList<>();

        public List<CourseData> getCourseData() {
            return courseData;
        }

        public void setCourseData(List<CourseData> courseData) {
            this.courseData = courseData;
        }
    }

    /**
     * The six listed keys are written first and in this order. test_type, level_cefr_map,
     * standard, level_text and level_description follow them.
     */
    @JsonPropertyOrder({"percentage", "edgeID", "name", "desc", "courseID", "imgPath"})
    public static class CourseData {
        @JsonProperty("percentage")
        public String percentage;
        @JsonProperty("name")
        public String name;
        @JsonProperty("desc")
        public String desc;
        @JsonProperty("courseID")
        public String courseID;
        @JsonProperty("edgeID")
        public String edgeID;
        @JsonProperty("imgPath")
        public String imgPath;
        // CourseData has a getter but no setter for test_type. The field is public and annotated,
        // so Jackson can still fill it from "test_type".
        @JsonProperty("test_type")
        public String test_type;
        @JsonProperty("level_cefr_map")
        public String level_cefr_map;
        @JsonProperty("standard")
        public String standard;
        @JsonProperty("level_text")
        public String level_text;
        @JsonProperty("level_description")
        public String level_description;

        public String getTest_type() {
            return test_type;
        }

        public String getEdgeID() {
            return edgeID;
        }

        public void setEdgeID(String edgeID) {
            this.edgeID = edgeID;
        }

        public String getLevel_description() {
            return level_description;
        }

        public void setLevel_description(String level_description) {
            this.level_description = level_description;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getLevel_text() {
            return level_text;
        }

        public void setLevel_text(String level_text) {
            this.level_text = level_text;
        }

        public String getLevel_cefr_map() {
            return level_cefr_map;
        }

        public void setLevel_cefr_map(String level_cefr_map) {
            this.level_cefr_map = level_cefr_map;
        }

        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }
    }
}
