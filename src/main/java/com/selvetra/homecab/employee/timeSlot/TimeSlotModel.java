/*
 * Holds one time-slot label and whether it is the chosen slot; TimeSlotAdapter flips the flag to
 * keep one slot selected.
 */
package com.selvetra.homecab.employee.timeSlot;

public class TimeSlotModel {
   String time;
   boolean isselected;

   public boolean isIsselected() {
      return isselected;
   }

   public void setIsselected(boolean isselected) {
      this.isselected = isselected;
   }

   public TimeSlotModel(String time, boolean isselected) {
      this.time = time;
      this.isselected = isselected;
   }

   public String getTime() {
      return time;
   }

   public void setTime(String time) {
      this.time = time;
   }
}
