/*
 * Visibility contract: hide, show, report whether shown, and take a type flag.
 */
package com.evdatix.citypickerview.widget;

public interface CanShow {
    public void hide();

    public void show();

    public boolean isShow();
    
    public void setType(int flag);
}
