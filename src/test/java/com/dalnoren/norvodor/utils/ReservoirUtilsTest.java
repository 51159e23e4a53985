package com.dalnoren.norvodor.utils;

import com.dalnoren.norvodor.entity.other.AdBean;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ReservoirUtilsTest {

    @Test
    public void aMissIsNullAndARefreshIsReadBack() {
        Type type = new TypeToken<AdBean>() {
        }.getType();
        assertNull(ReservoirUtils.getInstance().get("SplashBean", type));

        AdBean ad = new AdBean();
        ad.url = "ad.mp4";
        ReservoirUtils.getInstance().refresh("SplashBean", ad);
        ad.url = "ad2.mp4";
        ReservoirUtils.getInstance().refresh("SplashBean", ad);

        assertEquals("ad2.mp4", ((AdBean) ReservoirUtils.getInstance().get("SplashBean", type)).url);
    }
}
