/*
 * Ad record holding a url and a city id; getUrl returns the stored url passed through
 * Config.getResourceUrl.
 */
package com.dalnoren.norvodor.entity.other;

import com.dalnoren.norvodor.entity.base.Entity;
import com.dalnoren.norvodor.global.Config;

public class AdBean extends Entity {

	public String url;
	public int cityId;
	
	public String getUrl() {
		return Config.getResourceUrl(url);
	}
}
