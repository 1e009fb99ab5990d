/*
 * Carries seventeen profile strings: name, email, two phone fields, password, address id, and
 * location, demographic and background details. SaveProfileReq nests one as its param. Each field
 * has its own setter with no validation, so any subset may be filled and the rest stay null.
 */
package com.selrivia.practiceapp.adurobeans;

public class SaveProfileParam {

    private String first_name;
    private String last_name;
    private String email_id;
    /**
     * phone and user_phone are separate fields with no link between them, so setting one leaves
     * the other null.
     */
    private String phone;
    private String user_phone;
    private String password;
    private String address_id;
    /**
     * age_range is a String, so a range such as 18-24 is stored as that text rather than as two
     * numbers.
     */
    private String age_range;
    private String city;
    /**
     * country and country_code are independent, and updating one does not update the other.
     */
    private String country;
    private String country_code;
    /**
     * education, employment, gender, joining_purpose, marital_status and mother_tongue are free
     * text, and this class enforces no fixed set of values for any of them.
     */
    private String education;
    private String employment;
    private String gender;
    private String joining_purpose;
    private String marital_status;
    private String mother_tongue;

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getEmail_id() {
        return email_id;
    }

    public void setEmail_id(String email_id) {
        this.email_id = email_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public String getAge_range() {
        return age_range;
    }

    public void setAge_range(String age_range) {
        this.age_range = age_range;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getEmployment() {
        return employment;
    }

    public void setEmployment(String employment) {
        this.employment = employment;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJoining_purpose() {
        return joining_purpose;
    }

    public void setJoining_purpose(String joining_purpose) {
        this.joining_purpose = joining_purpose;
    }

    public String getMarital_status() {
        return marital_status;
    }

    public void setMarital_status(String marital_status) {
        this.marital_status = marital_status;
    }

    public String getMother_tongue() {
        return mother_tongue;
    }

    public void setMother_tongue(String mother_tongue) {
        this.mother_tongue = mother_tongue;
    }
}
