/*
 * Single-method callback that hands an implementer one location string, passed as latlong.
 */
package com.selvetra.homecab.employee.interfaces;

public interface CabLateListner {
    void getCablate(String latlong);
}
