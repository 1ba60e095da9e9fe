package com.bradavia.commandcenter;

/**
 * Marker of every module interface that modules.cfg registers.
 */
public interface IModule {
}
