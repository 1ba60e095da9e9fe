package com.cydetro.chat.util;

/**
 * The photo filters offered when a moment is posted (FilterFactory builds each).
 */
public enum FilterType {
    AMARO, EARLYBIRD, HEFE, INKEWELL, ONENINESS, BRANNAN, HUDSON, NASHVILLE, RISE, SIERRA, SUTRO,
    TOASTER, VALENCIA, WALDEN, PROII
}
