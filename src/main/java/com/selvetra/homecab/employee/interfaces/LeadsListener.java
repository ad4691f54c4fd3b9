/*
 * Callback contract for lead entry: one method takes counselor name, mobile and email; two take a
 * lead's details and a block position, one also an active flag.
 */
package com.selvetra.homecab.employee.interfaces;

public interface LeadsListener {
    void addleadsvalidation(String counselor_fname, String counselor_mobile_1, String counselor_email);

    void addLeads(String name, String mobile, String email, String leadscounseler,
                  boolean isactive, int blockpos);
    void addLeadsDefault(String name, String mobile, String email, String leadscounseler, int blockpos);

}
