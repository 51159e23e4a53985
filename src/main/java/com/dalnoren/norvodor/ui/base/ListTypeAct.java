/*
 * Source-only lint constraint limiting annotated ints to ListTypeInt.会议列表, value 0.
 */
package com.dalnoren.norvodor.ui.base;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({ListTypeInt.会议列表})
@Retention(RetentionPolicy.SOURCE)
public @interface ListTypeAct {

}
