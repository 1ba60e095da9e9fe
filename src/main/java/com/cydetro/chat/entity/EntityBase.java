/*
 * Base class giving entities a mutable title, which is null until setTitle.
 */
package com.cydetro.chat.entity;

public class EntityBase {
	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

}
