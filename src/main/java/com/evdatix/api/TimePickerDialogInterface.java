/*
 * Two no-argument callbacks, positive and negative, for an implementer to supply.
 */
package com.evdatix.api;

public interface TimePickerDialogInterface {
    public void positiveListener();
    public void negativeListener();
}
