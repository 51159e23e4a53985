/*
 * Flattens a parsed PagerData into a view model for one paper issue. The constructor copies the
 * issue fields, then walks every IndexItem and turns each ArticleList in its pageData into a
 * PageData, in order. Each PageData turns its Articles into ArticleData and adds each one both to
 * its own list and to the enclosing paper's articleDatas, so that list holds every article of the
 * issue in page order. Any exception is caught and printed, which leaves whatever was built up to
 * that point.
 */
package com.dalnoren.norvodor.entity.paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FiguresPaper implements Serializable {
	private static final long serialVersionUID = 5846891479388818661L;
	/**
	* @Fields id : 期次ID
	*/
	public String id;
	/**
	* @Fields issue : 期次
	*/
	public String issue;
	/**
	* @Fields pageNumber : 页数
	*/
	public String pageNumber;
	public String pageDir;
	public String thumbnailDir;
	public String articleNumber;
	public String articleDir;
	public List<PageData> pageDatas = new ArrayList<PageData>();
	public List<ArticleData> articleDatas = new ArrayList<ArticleData>();
	
	public class PageData implements Serializable {
		private static final long serialVersionUID = 7821141428315655835L;
		public String page;
		public String thumbnail;
		public String articleNumber;
		public String version;
		public List<ArticleData> articleDatas;
		
		public PageData(ArticleList root) {
			try {
				articleDatas = new ArrayList<ArticleData>();
				// This is plain string concatenation: a version1 of "A" and a version2 of "01"
				// give "A01", and a null part appears as "null".
				version = root.version1+root.version2;   
				page = root.page;
				thumbnail = root.thumbnail;
				articleNumber = root.articleNumber;
				List<Article> ps = root.articleData;
				ArticleData pageData;
				for (int i = 0; i < ps.size(); i++) {
					pageData = new ArticleData(ps.get(i));
					articleDatas.add(pageData);
					// also collected in the paper-wide article list
					FiguresPaper.this.articleDatas.add(pageData);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public class ArticleData implements Serializable {
		private static final long serialVersionUID = 3868496370102911215L;
		/**
		 * @Fields pic : 文章缩略图
		 */
		public String pic;
		/**
		 * @Fields title : 文章标题
		 */
		public String title;
		/**
		 * @Fields article : 文章内容
		 */
		public String article;
		
		/**
		 * @Fields id : 文章ID
		 */
		public String id;	
		
		/**
		 * @Fields version : 版本
		 */
		public String version;
		
		public ArticleData(Article root) {
			try {
				title = root.title;
				article = root.article;
				id = root.id;
				pic = root.pic;
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
	public FiguresPaper(PagerData root) {
		try {
			pageDatas = new ArrayList<PageData>();
			// This must be set before the page loop, because every PageData constructor appends to
			// this list through FiguresPaper.this.
			articleDatas = new ArrayList<ArticleData>();
			id = root.id;
			issue = root.issue;
			pageNumber = root.pageNumber;
			pageDir = root.pageDir;
			thumbnailDir = root.thumbnailDir;
			articleNumber = root.articleNumber;
			articleDir = root.articleDir;
			
			List<IndexItem> indexDataList =  root.indexData;
			for (int i = 0; i < indexDataList.size(); i++) {
				IndexItem  indexItem = indexDataList.get(i);
				List<ArticleList> ps = indexItem.pageData;
				PageData pageData;
				// Example: two index items with 2 and 3 pages give 5 PageData, and with 4 articles
				// per page articleDatas ends with 20 entries.
				for (int j = 0; j < ps.size(); j++) {
					pageData = new PageData(ps.get(j));
					pageDatas.add(pageData);
				}
			}
			System.out.println(pageDatas.size());
		} catch (Exception e) {
			e.printStackTrace();
       }
	}
}
