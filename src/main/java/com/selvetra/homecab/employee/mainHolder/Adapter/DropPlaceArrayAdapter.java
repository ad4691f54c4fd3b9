package com.selvetra.homecab.employee.mainHolder.Adapter;

/**
 * Only named as a field type by the booking screens and never constructed.
 */
public class DropPlaceArrayAdapter {
}
