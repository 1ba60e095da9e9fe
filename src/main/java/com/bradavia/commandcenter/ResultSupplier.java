/*
 * Called by CommandCenter as the before hook; its returned value is ignored.
 */
package com.bradavia.commandcenter;

public interface ResultSupplier {

    public Object get();

}
