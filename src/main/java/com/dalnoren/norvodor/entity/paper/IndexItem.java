/*
 * One index entry of a paper that groups pages; FiguresPaper builds a PageData from each entry in
 * pageData.
 */
package com.dalnoren.norvodor.entity.paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IndexItem implements Serializable {
	public String index;
	public String pageNumber;
	public List<ArticleList> pageData = new ArrayList<ArticleList>();
}
