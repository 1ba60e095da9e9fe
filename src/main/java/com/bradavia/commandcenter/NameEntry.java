/*
 * Holds a pair of strings, first and second, with package access.
 */
package com.bradavia.commandcenter;

final class NameEntry {
	String first;
	String second;

}
