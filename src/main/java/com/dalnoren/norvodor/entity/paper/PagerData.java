/*
 * Parsed issue data holding directories, counts and index entries, all kept as strings;
 * FiguresPaper turns it into pages and articles. indexData starts as an empty list.
 */
package com.dalnoren.norvodor.entity.paper;

import com.dalnoren.norvodor.entity.base.Entity;

import java.util.ArrayList;
import java.util.List;

public class PagerData extends Entity {
	public String issue;
	public String pageNumber;
	public String pageDir;
	public String htmlDir;
	public String picDir;
	public String indexNumber;
	public String thumbnailDir;
	public String articleNumber;
	public String articleDir;
	public List<IndexItem> indexData = new ArrayList<IndexItem>();
}
