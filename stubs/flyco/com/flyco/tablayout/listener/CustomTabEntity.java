/* Stand-in for FlycoTabLayout's CustomTabEntity (not served by any registry): the members the app calls. */
package com.flyco.tablayout.listener;

/**
 * Only the title is declared here; FlycoTabLayout's interface also requires selected and
 * unselected icon ids.
 */
public interface CustomTabEntity {
    String getTabTitle();
}
