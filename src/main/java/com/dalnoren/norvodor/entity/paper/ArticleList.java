/*
 * One page of a paper: its two version parts, page, thumbnail, article count and its articles,
 * which FiguresPaper.PageData reads.
 */
package com.dalnoren.norvodor.entity.paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArticleList implements Serializable {
	public String version1;  // 主版
	public String version2;  // 副版
	public String page;
	public String thumbnail;
	public String articleNumber;
	public List<Article> articleData= new ArrayList<Article>();
}
