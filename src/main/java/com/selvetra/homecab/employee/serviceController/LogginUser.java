/*
 * Wraps the "homecab_user" preferences file with one getter and setter per key, all going through
 * the private get and set helpers, which store every value as a String. Instances hold no values
 * of their own. One screen can write a value, and another can read it back through a new
 * LogginUser.
 */
package com.selvetra.homecab.employee.serviceController;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in employee's profile and the current trip's hand-over values, kept in one
 * SharedPreferences file so that every instance sees the same values. Unset values read as "",
 * the city and vehicle counts as "0".
 */
public class LogginUser {

    /**
     * The platform hands every caller in the process the same SharedPreferences object for a given
     * name, so all instances share one in-memory copy.
     */
    private final SharedPreferences prefs;

    public LogginUser(Context context) {
        // The application context keeps this object from holding on to the calling activity.
        prefs = context.getApplicationContext().getSharedPreferences("homecab_user", Context.MODE_PRIVATE);
    }

    /**
     * Returns unset when the key was never written or has been removed; getString throws
     * ClassCastException if the key holds a non-String value.
     */
    private String get(String key, String unset) {
        return prefs.getString(key, unset);
    }

    private void set(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so the next get
        // already sees the value. putString with null removes the key, so a later get returns the
        // default.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * These key strings are what is stored on the device; renaming one makes values saved under
     * the old name read as unset.
     */
    public String getactionImage() {
        return get("actionImage", "");
    }

    public void setactionImage(String actionImage) {
        set("actionImage", actionImage);
    }

    public String getAlternatemobile() {
        return get("alternatemobile", "");
    }

    public void setAlternatemobile(String alternatemobile) {
        set("alternatemobile", alternatemobile);
    }

    public String getBookingclosestatus() {
        return get("bookingclosestatus", "");
    }

    public void setBookingclosestatus(String bookingclosestatus) {
        set("bookingclosestatus", bookingclosestatus);
    }

    public String getBookingid() {
        return get("bookingid", "");
    }

    public void setBookingid(String bookingid) {
        set("bookingid", bookingid);
    }

    public String getBusinestype() {
        return get("businestype", "");
    }

    public void setBusinestype(String businestype) {
        set("businestype", businestype);
    }

    public String getCabreportingtime() {
        return get("cabreportingtime", "");
    }

    public void setCabreportingtime(String cabreportingtime) {
        set("cabreportingtime", cabreportingtime);
    }

    /**
     * Counts default to "0" rather than "", so an unset count still parses as an integer; for
     * example, Integer.parseInt gives 0.
     */
    public String getCheckcitycount() {
        return get("checkcitycount", "0");
    }

    /**
     * The value is stored as given, so a count set to "" later reads "" rather than "0".
     */
    public void setCheckcitycount(String checkcitycount) {
        set("checkcitycount", checkcitycount);
    }

    /**
     * Same "0" default as the city count.
     */
    public String getCheckvehiclecount() {
        return get("checkvehiclecount", "0");
    }

    public void setCheckvehiclecount(String checkvehiclecount) {
        set("checkvehiclecount", checkvehiclecount);
    }

    public String getCityname() {
        return get("cityname", "");
    }

    public void setCityname(String cityname) {
        set("cityname", cityname);
    }

    public void setCompleteprofile(String completeprofile) {
        set("completeprofile", completeprofile);
    }

    public void setCorpoateloginstatus(String corpoateloginstatus) {
        set("corpoateloginstatus", corpoateloginstatus);
    }

    public String getCorporate() {
        return get("corporate", "");
    }

    public void setCorporate(String corporate) {
        set("corporate", corporate);
    }

    public String getCorporateuid() {
        return get("corporateuid", "");
    }

    public void setCorporateuid(String corporateuid) {
        set("corporateuid", corporateuid);
    }

    public void setDepartment(String department) {
        set("department", department);
    }

    public void setDesignation(String designation) {
        set("designation", designation);
    }

    public String getEmailid() {
        return get("emailid", "");
    }

    public void setEmailid(String emailid) {
        set("emailid", emailid);
    }

    public String getEmployeeid() {
        return get("employeeid", "");
    }

    public void setEmployeeid(String employeeid) {
        set("employeeid", employeeid);
    }

    /**
     * Distances and coordinates are stored as the text they are given with no number check, so
     * "12.5" and "" are both kept as they are.
     */
    public String getEndkm() {
        return get("endkm", "");
    }

    public void setEndkm(String endkm) {
        set("endkm", endkm);
    }

    public String getEndlat() {
        return get("endlat", "");
    }

    public void setEndlat(String endlat) {
        set("endlat", endlat);
    }

    public String getEndlng() {
        return get("endlng", "");
    }

    public void setEndlng(String endlng) {
        set("endlng", endlng);
    }

    public String getFilterby() {
        return get("filterby", "");
    }

    public void setFilterby(String filterby) {
        set("filterby", filterby);
    }

    public String getFullname() {
        return get("fullname", "");
    }

    public void setFullname(String fullname) {
        set("fullname", fullname);
    }

    public String getGender() {
        return get("gender", "");
    }

    public void setGender(String gender) {
        set("gender", gender);
    }

    public void setImeidevice(String imeidevice) {
        set("imeidevice", imeidevice);
    }

    /**
     * Holds JSON as one string; reading it back gives the same text, which the caller must parse.
     */
    public String getJsonData() {
        return get("jsonData", "");
    }

    public void setJsonData(String jsonData) {
        set("jsonData", jsonData);
    }

    /**
     * Kept under its own key apart from jsonData, so writing one does not touch the other.
     */
    public String getLocalpackagejsondata() {
        return get("localpackagejsondata", "");
    }

    public void setLocalpackagejsondata(String localpackagejsondata) {
        set("localpackagejsondata", localpackagejsondata);
    }

    public String getManager() {
        return get("manager", "");
    }

    public void setManager(String manager) {
        set("manager", manager);
    }

    public String getMobileno() {
        return get("mobileno", "");
    }

    /**
     * Read and written as text, so leading zeros or a plus sign in the number are kept.
     */
    public void setMobileno(String mobileno) {
        set("mobileno", mobileno);
    }

    public String getOperationcity() {
        return get("operationcity", "");
    }

    public void setOperationcity(String operationcity) {
        set("operationcity", operationcity);
    }

    public String getPoolingcity() {
        return get("poolingcity", "");
    }

    public void setPoolingcity(String poolingcity) {
        set("poolingcity", poolingcity);
    }

    public String getPoolingid() {
        return get("poolingid", "");
    }

    public void setPoolingid(String poolingid) {
        set("poolingid", poolingid);
    }

    public String getPoolingpickupdate() {
        return get("poolingpickupdate", "");
    }

    public void setPoolingpickupdate(String poolingpickupdate) {
        set("poolingpickupdate", poolingpickupdate);
    }

    public void setRegisterby(String registerby) {
        set("registerby", registerby);
    }

    public void setReportmanger(String reportmanger) {
        set("reportmanger", reportmanger);
    }

    public void setRollmanage(String rollmanage) {
        set("rollmanage", rollmanage);
    }

    /**
     * Each setter writes one key on its own, so a start value and its end value are never saved
     * together in one commit.
     */
    public String getStartkm() {
        return get("startkm", "");
    }

    public void setStartkm(String startkm) {
        set("startkm", startkm);
    }

    public String getStartlat() {
        return get("startlat", "");
    }

    public void setStartlat(String startlat) {
        set("startlat", startlat);
    }

    public String getStartlng() {
        return get("startlng", "");
    }

    public void setStartlng(String startlng) {
        set("startlng", startlng);
    }

    public void setStatus(String status) {
        set("status", status);
    }

    public String getUndermanager() {
        return get("undermanager", "");
    }

    public void setUndermanager(String undermanager) {
        set("undermanager", undermanager);
    }

    /**
     * An empty result cannot be told apart from a stored empty string.
     */
    public String getUniqueid() {
        return get("uniqueid", "");
    }

    public void setUniqueid(String uniqueid) {
        set("uniqueid", uniqueid);
    }

    public void setUsertype(String usertype) {
        set("usertype", usertype);
    }

    public String getVehiclejsondata() {
        return get("vehiclejsondata", "");
    }

    public void setVehiclejsondata(String vehiclejsondata) {
        set("vehiclejsondata", vehiclejsondata);
    }

    public void setVerifynewuser(String verifynewuser) {
        set("verifynewuser", verifynewuser);
    }

    /**
     * Like every setter here, this saves with apply and returns before the disk write completes.
     */
    public void setVesrionCheck(String vesrionCheck) {
        set("vesrionCheck", vesrionCheck);
    }
}
