/*
 * One article of a paper page: its picture, title and body text.
 */
package com.dalnoren.norvodor.entity.paper;

import com.dalnoren.norvodor.entity.base.Entity;

public class Article extends Entity {
	public String pic;
	public String title;
	public String article;
}
