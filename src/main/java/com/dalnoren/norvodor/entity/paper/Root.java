/*
 * Wrapper that holds the parsed issue data under the root field.
 */
package com.dalnoren.norvodor.entity.paper;

public class Root {
	public PagerData root;
}
