/*
 * Declares a single callback with no arguments and no result, for implementers to be notified.
 */
package com.belnorex.diantaojisu.jiekou;

public interface FragmentCallBackClick {
    public void callBack();
}
